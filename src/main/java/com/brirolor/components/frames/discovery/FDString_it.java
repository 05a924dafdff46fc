/*
 * Supplies the Italian text for the server discovery screens as a ListResourceBundle, mapping
 * English labels to Italian, for example "Remove" to "Rimuovi". ResourceBundle.getBundle uses it
 * for Italian locales through the _it suffix. For example, it_CH resolves here when no
 * FDString_it_CH class exists. The base class reads the rows once, on the first lookup, and
 * answers every later getString from them.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * Lookups succeed only with the exact English key, including punctuation. Unknown keys go to the
 * parent bundle, and with none getString throws MissingResourceException. This table has a row for
 * "IP Ranges / Subnets" and none for "IP Address with Subnet".
 */
public class FDString_it extends ListResourceBundle {
    /**
     * Each row is a non-null key/value pair. "Device Name" and "Name" are each listed twice with
     * the same value, and the second row overrides the first, so changing one copy alone does
     * nothing if it is the earlier one. The "EnterWindows" value ends with two dots.
     */
    static final Object[][] contents = {
            {"Add", "Aggiungi"},
            {"Reset Login", "Ripristina login"},
            {"Error", "Errore"},
            {"OK", "OK"},
            {"Cancel", "Annulla"},
            {"Apply", "Applica"},
            {"Remove", "Rimuovi"},
            {"Yes", "Sì"},
            {"No", "No"},
            {"Close", "Chiudi"},
            {"Modify...", "Modifica..."},
            {"Available Servers", "Server disponibili"},
            {"Advanced...", "Avanzata..."},
            {"Refresh", "Aggiorna"},
            {"Server DNS Name", "Nome DNS Server"},
            {"(or IP address)", "(o indirizzo IP)"},
            {"Edit My Server List", "Modifica elenco personale Server"},
            {"AutoSearch", "Ricerca automatica"},
            {"Manual", "Manuale"},
            {"New Server", "Nuovo Server"},
            {"EnterMac", "Immettere il nome DNS Server o l'indirizzo IP esattamente come configurato su Server."},
            {"EnterWindows", "Immettere il nome server, il nome DNS o l'indirizzo IP esattamente come configurato sul server.."},
            {"My Server List", "Elenco personale Server"},
            {"Name", "Nome"},
            {"Device Name", "Nome periferica"},
            {"IP Address", "Indirizzo IP"},
            {"The host is not reachable.  Do you still want to add to the list?", "Host non raggiungibile. Aggiungere comunque all'elenco?"},
            {"The Server already exists in the list!", "Server già presente nell'elenco!"},
            {"Please select at least one Server", "Selezionare almeno un'unità Server"},
            {"Device Name", "Nome periferica"},
            {"Use Nickname", "Usa soprannome"},
            {"Name", "Nome"},
            {"Modify Server Attributes", "Modifica attributi Server"},
            {"The nickname already exists!", "Soprannome già esistente!"},
            {"Please enter nickname.", "Immettere soprannome."},
            {"Subnet", "Sottorete"},
            {"From IP", "Da IP"},
            {"To IP", "A IP"},
            {"Search", "Ricerca"},
            {"Advanced Search", "Ricerca avanzata"},
            {"IP Range", "Indirizzi IP"},
            {"Subnets", "Sottoreti"},
            {"IP Ranges / Subnets", "Indirizzi IP / Sottoreti"},
            {"Parameter Type", "Tipo parametro"},
            {"Invalid Subnet value.", "Valore sottorete non valido."},
            {"Searching for Servers.............", "Ricerca Server in corso............."},
            {"Stop", "Stop"},
            {"Found so far:", "Trovati:"},
            {"Server Search", "Ricerca Server"},
            {"No Server Found.", "Nessun Server trovato."},
            {"Unknown", "Sconosciuto"},
            {"No Servers configured, please select a Server.", "Nessun Server configurato. Selezionare un'unità Server."},
            {"Warning", "Avvertenza"},
            {"online", "online"},
            {"offline", "offline"},
            {"The host is not reachable.", "Host non raggiungibile."}
    };
    /**
     * Gives the base class the rows it converts into its lookup table when the first value is
     * requested.
     */
    public Object[][] getContents() {
        // Returns the single static array shared by all instances of this bundle.
        return contents;
    }
}
