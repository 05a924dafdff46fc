/*
 * Supplies the English display strings for the components package. ResourceBundle.getBundle
 * selects this class for English locales, and on the first lookup ListResourceBundle reads the
 * key/value pairs from getContents into its own map and answers getString from that map. The keys
 * are not always the text that is shown, because several entries rename them: getString("title")
 * returns "Job Title", "ID" returns "Job ID" and "user" returns "User".
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/*************************************************************
*
* TYPE : Class definition.
*
* CLASS NAME : ComponentsStrings_en
*
*/
public class ComponentsStrings_en extends ListResourceBundle
{
    /**
     * Rows are {key, English value}, and keys are compared character for character. The trailing
     * space and colon in "available: " and "total: " are part of the key, while the value adds the
     * capital letter ("Available: "). The symbolic keys kFreeFromOverwrite and PrintRangeHint
     * carry whole sentences. The placeholders {0}, {1} and {2} in kFreeFromOverwrite are matched
     * to the caller's arguments by index rather than by their place in the text, so translations
     * may reorder them.
     */
    public final Object kTable[][] = 
    {
        { "Active Jobs", "Active Jobs" },
        { "All Servers", "All Servers" },
        { "Archived", "Archived" },
        { "Archived Jobs", "Archived Jobs" },
        { "available: ", "Available: " },
        { "Delete selected page(s)", "Delete selected page(s)" },
        { "Deleted", "Deleted" },
        { "Disk Raster", "Disk Raster" },
        { "Duplicate selected pages(s)", "Duplicate selected pages(s)" },
        { "Full screen preview", "Full screen preview" },
        { "General Info", "General Info" },
        { "getting PreviewFile...", "getting PreviewFile..." },
        { "Hard Drive", "Hard Drive" },
        { "ID", "Job ID" },
        { "Info", "Info" },
        { "Instructions", "Instructions" },
        { "Job Log", "Job Log" },
        { "Login...", "Login..." },
        { "Logout", "Logout" },
        { "Login / Logout...", "Login / Logout..." },
        { "Memory", "Memory" },
        { "n/a", "n/a" },
        { "Next page", "Next page" },
        { "Notes 1", "Notes 1" },
        { "Notes 2", "Notes 2" },
        { "num cover pages", "num cover pages" },
        { "Number of Pages", "Number of Pages" },
        { "Previous page", "Previous page" },
        { "Printed Jobs", "Printed Jobs" },
        { "Rip Error", "Rip Error" },
        { "Rotate Page", "Rotate Page" },
        { "Save Changes", "Save Changes" },
        { "Server Name", "Server Name" },
        { "size", "Size" },
        { "System", "System" },
        { "Thumbnail preview", "Thumbnail preview" },
        { "title", "Job Title" },
        { "Toner Level", "Toner Level" },
        { "total pages printed", "total pages printed" },
        { "total: ", "Total: " },
        { "user", "User" },
        { "Zoom In", "Zoom In" },
        { "Zoom Out", "Zoom Out" },
        { "Please enter a value between {0} and {1}", "Please enter a value between {0} and {1}" },
        { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "Changing Mixed Media settings will delete all Mixed Media options, continue?" },
        { "Delete selected font(s)?", "Delete selected font(s)?" },
        { "kFreeFromOverwrite", "Job {0} is currently FreeForm Master {1}. Do you want to replace this Master with job {2}?" },
        { "Sets", "Sets" },
        { "Sheets", "Sheets" },
        { "Records", "Records" },
        { "PrintRangeHint", "<html>Enter Print ranges seperated by commas. For example, 1,3,5-12</html>" },
        { "Print Range", "Print Range" },
        { "Pages", "Pages" }
    };

    /*************************************************************
    *
    * TYPE : Constructor.
    *
    * CLASS NAME : ComponentsStrings_en
    *
    * FUNCTION NAME : ComponentsStrings_en
    *
    */
    /**
     * Class constructor.
     */
    public ComponentsStrings_en()
    {
    }

    /*************************************************************
    *
    * TYPE : Public method.
    *
    * CLASS NAME : ComponentsStrings_en
    *
    * FUNCTION NAME : Object[][] getContents
    *
    */
    /**
     * The ListResourceBundle invokes this to get the actual table from which
     * the resource values are fetched.
     * @return Object[][] - The Object[][] containing the resource values.
     */
    public Object[][] getContents()
    {
        // Hands the table to ListResourceBundle, which calls this when it first needs a value and
        // throws NullPointerException at that point if any row has a null key or value. A key
        // absent from this bundle and from its parents makes getString throw
        // MissingResourceException, so a new key must be added under exactly the same spelling
        // that callers pass.
        return kTable;
    }
}
