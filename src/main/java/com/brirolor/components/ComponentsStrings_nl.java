/*
 * Supplies the Dutch texts of the components bundle as a java.util.ListResourceBundle.
 * ResourceBundle chooses this class for a Dutch locale by its name suffix, calls getContents, and
 * answers getString lookups from the pairs in the table. The first element of each pair is the
 * lookup key and the second is the text shown.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/**
 * ResourceBundle loads this class by name at run time, so it needs the implicit public no-argument
 * constructor. Renaming the class or its _nl suffix stops it from being found for that locale.
 */
public class ComponentsStrings_nl extends ListResourceBundle
{	
    /**
     * Keys must match the caller's string exactly, including case, punctuation and trailing
     * spaces, as in "available: " or "Duplicate selected pages(s)". A MessageFormat pattern treats
     * an apostrophe as a quote, so an apostrophe added to a text that carries {n} markers would
     * have to be doubled.
     */
    public final Object[][] kTable = {
        {"Active Jobs", "Actieve taken"},
        {"All Servers", "Alle servers"},
        {"Archived", "Gearchiveerd"},
        {"Archived Jobs", "Gearchiveerde taken"},
        {"available: ", "beschikbaar: "},
        {"Delete selected page(s)", "Geselecteerde pagina('s) verwijderen"},
        {"Deleted", "Verwijderd"},
        {"Disk Raster", "Schijfraster"},
        {"Duplicate selected pages(s)", "Geselecteerde pagina('s) dupliceren"},
        {"Full screen preview", "Voorvertoning op volledig scherm"},
        {"General Info", "Algemene info"},
        {"getting PreviewFile...", "Voorvertoning wordt gegenereerd..."},
        {"Hard Drive", "Harde schijf"},
        {"ID", "Taak-ID"},
        {"Info", "Info"},
        {"Instructions", "Instructies"},
        {"Job Log", "Takenlogboek"},
        {"Memory", "Geheugen"},
        {"Login...", "Aanmelden..."},
        {"Logout", "Afmelden"},
        {"Login / Logout...", "Aanmelden/afmelden..."},
        {"n/a", "n/b"},
        {"Next page", "Volgende pagina"},
        {"Notes 1", "Opm. 1"},
        {"Notes 2", "Opm. 2"},
        {"num cover pages", "Aantal voorbladen"},
        {"Number of Pages", "Aantal pagina's"},
        {"Previous page", "Vorige pagina"},
        {"Printed Jobs", "Afgedrukte taken"},
        {"Rip Error", "Verwerkingsfout"},
        {"Rotate Page", "Pagina roteren"},
        {"Save Changes", "Wijzigingen opslaan"},
        {"Server Name", "Servernaam"},
        {"size", "Grootte"},
        {"System", "Systeem"},
        {"Thumbnail preview", "Miniatuur voorvertoning"},
        {"title", "Taaktitel"},
        {"Toner Level", "Tonerniveau"},
        {"total pages printed", "pagina's afgedrukt totaal"},
        {"total: ", "totaal: "},
        {"user", "Gebruiker"},
        {"Zoom In", "Inzoomen"},
        {"Zoom Out", "Uitzoomen"},
        {"Please enter a value between {0} and {1}", "Geef een waarde tussen {0} en {1}."},
        {"Changing Mixed Media settings will delete all Mixed Media options, continue?",
         "Als de instellingen voor gemengde media worden gewijzigd, worden alle opties voor "+
             "gemengde media gewist. Wilt u doorgaan?"},
          {"Delete selected font(s)?", 
           "Geselecteerde lettertype(n) verwijderen?"},
          {"kFreeFromOverwrite", "Taak {0} is op dit moment FreeForm-hoofdtaak {1}. "+
                                 "Wilt u deze hoofdtaak vervangen door taak {2}?"},
          {"Sets", "Sets"},
          {"Sheets", "Sheets"},
          {"Records", "Records"},
          {"PrintRangeHint", "<html>Enter Print ranges seperated by commas. For example, 1,3,5-12</br></html>"},
          {"Print Range", "Print Range"},
          {"Pages", "Pages"},
    };

    /**
     * Returns the shared table itself. ResourceBundle reads it through this method when answering
     * lookups.
     */
    public Object[][] getContents()
    {
        return kTable;
    }
}
