/*
 * Supplies the German text for the server discovery screens as a ListResourceBundle, mapping each
 * English label key to its German wording, for example "Add" to "Hinzufügen".
 * ResourceBundle.getBundle chooses this class by its _de suffix when the requested locale's
 * language is German. On the first lookup, the base ListResourceBundle builds its lookup table
 * from the rows that getContents returns.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * A key must match its row character for character to resolve here, including trailing dots and
 * the two spaces inside the unreachable-host question. A key with no row here is looked up in the
 * parent bundle, and with no parent getString throws MissingResourceException.
 */
public class FDString_de extends ListResourceBundle {
    /**
     * Each row is a key/value pair, and neither may be null. "Device Name" and "Name" each appear
     * twice with equal values. The later row replaces the earlier one when the table is built, so
     * editing only the first copy of either has no effect.
     */
    static final Object[][] contents = {
            {"Add", "Hinzufügen"},
            {"Reset Login", "Anmeld. zurücksetzen"},
            {"Error", "Fehler"},
            {"OK", "OK"},
            {"Cancel", "Abbrechen"},
            {"Apply", "Übernehmen"},
            {"Remove", "Entfernen"},
            {"Yes", "Ja"},
            {"No", "Nein"},
            {"Close", "Schließen"},
            {"Modify...", "Ändern..."},
            {"Available Servers", "Verfügbare Server"},
            {"Advanced...", "Erweitert..."},
            {"Refresh", "Auffrischen"},
            {"Server DNS Name", "Server DNS-Name"},
            {"(or IP address)", "(oder IP-Adresse)"},
            {"Edit My Server List", "Eigene Liste bearbeiten"},
            {"AutoSearch", "Autom. Suche"},
            {"Manual", "Manuell"},
            {"New Server", "Neuer Server"},
            {"EnterMac", "Geben Sie den DNS-Namen bzw. die IP-Adresse exakt in der für den Server konfigurierten Form ein."},
            {"EnterWindows", "Geben Sie den Servernamen, den DNS-Namen bzw. die IP-Adresse exakt so ein, wie er/sie auf dem Server konfiguriert wurde."},
            {"My Server List", "Eigene Liste"},
            {"Name", "Name"},
            {"Device Name", "Gerätename"},
            {"IP Address", "IP-Adresse"},
            {"The host is not reachable.  Do you still want to add to the list?", "Der Host ist nicht verfügbar. Wollen Sie ihn dennoch der Liste hinzufügen?"},
            {"The Server already exists in the list!", "Diesen Server gibt es schon in der Liste!"},
            {"Please select at least one Server", "Wählen Sie mind. einen Server."},
            {"Device Name", "Gerätename"},
            {"Use Nickname", "Kurznamen verwenden"},
            {"Name", "Name"},
            {"Modify Server Attributes", "Server Attribute ändern"},
            {"The nickname already exists!", "Diesen Kurznamen gibt es schon!"},
            {"Please enter nickname.", "Kurznamen eingeben."},
            {"Subnet", "Teilnetz"},
            {"From IP", "Von IP"},
            {"To IP", "Bis IP"},
            {"Search", "Suche"},
            {"Advanced Search", "Erweiterte Suche"},
            {"IP Range", "IP-Bereich"},
            {"Subnets", "Teilnetze"},
            {"IP Ranges / Subnets", "IP-Bereiche / Teilnetze"},
            {"Parameter Type", "Parametertyp"},
            {"Invalid Subnet value.", "Teilnetzwerk ungültig."},
            {"Searching for Servers.............", "Nach Servern suchen............."},
            {"Stop", "Stop"},
            {"Found so far:", "Bisher gefunden:"},
            {"Server Search", "Server Suche"},
            {"No Server Found.", "Keinen Server gefunden."},
            {"Unknown", "Unbekannt"},
            {"No Servers configured, please select a Server.", "Es ist noch kein Server konfiguriert. Bitte wählen Sie einen Server."},
            {"Warning", "Warnung"},
            {"online", "online"},
            {"offline", "offline"},
            {"The host is not reachable.", "Der Host ist nicht verfügbar."}
    };
    /**
     * Called by the base class when it first needs a value, not on every getString call.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, so every instance of this bundle reads the same
        // rows.
        return contents;
    }
}
