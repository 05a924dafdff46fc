/*
 * Supplies the English text for the server discovery screens as a ListResourceBundle, where most
 * values are identical to their keys. ResourceBundle.getBundle picks this class by its _en suffix
 * for English locales. For example, a request for en_US falls back to this class when no
 * FDString_en_US class exists. The base class loads the rows from getContents once and answers
 * later lookups from them.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * Of the six tables shown, only this one has a row for "IP Address with Subnet", and it has no row
 * for "IP Ranges / Subnets", which the other five define. A key that nothing in the bundle chain
 * resolves makes getString throw MissingResourceException.
 */
public class FDString_en extends ListResourceBundle {
    /**
     * The values for "AutoSearch", "Manual", "Subnet", "IP Range" and "IP Address with Subnet"
     * carry leading and trailing spaces, so getString("Manual") returns "  Manual  " and trimming
     * them changes what callers receive. "Device Name" and "Name" each appear twice; the later row
     * wins, and both copies hold the same value.
     */
    static final Object[][] contents = {
            {"Add", "Add"},
            {"Reset Login", "Reset Login"},
            {"Error", "Error"},
            {"OK", "OK"},
            {"Cancel", "Cancel"},
            {"Apply", "Apply"},
            {"Remove", "Remove"},
            {"Yes", "Yes"},
            {"No", "No"},
            {"Close", "Close"},
            {"Modify...", "Modify..."},
            {"Available Servers", "Available Servers"},
            {"Advanced...", "Advanced..."},
            {"Refresh", "Refresh"},
            {"Server DNS Name", "Server DNS Name"},
            {"(or IP address)", "(or IP address)"},
            {"Edit My Server List", "Edit My Server List"},
            {"AutoSearch", "  AutoSearch  "},
            {"Manual", "  Manual  "},
            {"New Server", "New Server"},
            {"EnterMac", "Enter the Server DNS name or IP address exactly as configured on the Server."},
            {"EnterWindows", "Enter the Server name, DNS name, or IP address exactly as configured on the Server."},
            {"My Server List", "My Server List"},
            {"Name", "Name"},
            {"Device Name", "Device Name"},
            {"IP Address", "IP Address"},
            {"The host is not reachable.  Do you still want to add to the list?", "The host is not reachable.  Do you still want to add to the list?"},
            {"The Server already exists in the list!", "The Server already exists in the list!"},
            {"Please select at least one Server", "Please select at least one Server"},
            {"Device Name", "Device Name"},
            {"Use Nickname", "Use Nickname"},
            {"Name", "Name"},
            {"Modify Server Attributes", "Modify Server Attributes"},
            {"The nickname already exists!", "The nickname already exists!"},
            {"Please enter nickname.", "Please enter nickname."},
            {"Subnet", " Subnet "},
            {"From IP", "From IP"},
            {"To IP", "To IP"},
            {"Search", "Search"},
            {"Advanced Search", "Advanced Search"},
            {"IP Range", "  IP Range  "},
            {"Subnets", "Subnets"},
            {"Parameter Type", "Parameter Type"},
            {"Invalid Subnet value.", "Invalid Subnet value."},
            {"Searching for Servers.............", "Searching for Servers............."},
            {"Stop", "Stop"},
            {"Found so far:", "Found so far:"},
            {"Server Search", "Server Search"},
            {"No Server Found.", "No Server Found."},
            {"Unknown", "Unknown"},
            {"No Servers configured, please select a Server.", "No Servers configured, please select a Server."},
            {"Warning", "Warning"},
            {"online", "online"},
            {"offline", "offline"},
            {"IP Address with Subnet", "  IP Address with Subnet  "},
            {"The host is not reachable.", "The host is not reachable."}
    };
    /**
     * Supplies the rows the base class turns into its key lookup, with no work beyond returning
     * the table.
     */
    public Object[][] getContents() {
        return contents;
    }
}
