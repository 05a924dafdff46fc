/*
 * Supplies the Italian display strings for the components package through the ResourceBundle
 * mechanism. getBundle selects this class for Italian locales by its _it suffix, and
 * ListResourceBundle reads the rows from getContents once to build the map that getString searches
 * by exact key. Keys are English phrases or symbolic names; some values, such as those for "Job
 * Log" and "Login...", are the same text as the key.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/*************************************************************
*
* TYPE : Class definition.
*
* CLASS NAME : ComponentsStrings_it
*
*/
public class ComponentsStrings_it extends ListResourceBundle
{

  /**
   * Rows are {key, Italian value}, and a key must equal the caller's string exactly, including the
   * trailing space in "available: " and "total: ". Numbered placeholders are replaced by the
   * caller's arguments in index order: filling "Immettere un valore tra {0} e {1}" with 1 and 99
   * gives "Immettere un valore tra 1 e 99". A null key or value would make the bundle fail with
   * NullPointerException when it loads.
   */
  public final Object kTable[][] = 
  {
    { "Active Jobs", "Lavori attivi" },
    { "All Servers", "Tutti i server" },
    { "Archived", "Archiviato" },
    { "Archived Jobs", "Lavori archiviati" },
    { "available: ", "disponibile: " },
    { "Delete selected page(s)", "Elimina le pagine selezionate" },
    { "Deleted", "Eliminato" },
    { "Disk Raster", "Raster su disco" },
    { "Duplicate selected pages(s)", "Duplica le pagine selezionate" },
    { "Full screen preview", "Anteprima a schermo intero" },
    { "General Info", "Informazioni generali" },
    { "getting PreviewFile...", "Caricamento file anteprima..." },
    { "Hard Drive", "Unita disco fisso" },
    { "ID", "ID lavoro" },
    { "Info", "Info" },
    { "Instructions", "Istruzioni" },
    { "Job Log", "Job Log" },
    { "Login...", "Login..." },
    { "Logout", "Logout" },
    { "Login / Logout...", "Login / Logout..." },
    { "Memory", "Memoria" },
    { "n/a", "n/a" },
    { "Next page", "Pagina successiva" },
    { "Notes 1", "Note 1" },
    { "Notes 2", "Note 2" },
    { "num cover pages", "numero pagine copertina" },
    { "Number of Pages", "Numero di pagine" },
    { "Previous page", "Pagina precedente" },
    { "Printed Jobs", "Lavori stampati" },
    { "Rip Error", "Errore Rip" },
    { "Rotate Page", "Ruota pagina" },
    { "Save Changes", "Salva modifiche" },
    { "Server Name", "Nome server" },
    { "size", "Dimensione" },
    { "System", "Sistema" },
    { "Thumbnail preview", "Anteprima ridotta" },
    { "title", "Nome lavoro" },
    { "Toner Level", "Livello toner" },
    { "total pages printed", "totale pagine stampate" },
    { "total: ", "totale: " },
    { "user", "Utente" },
    { "Zoom In", "Zoom avanti" },
    { "Zoom Out", "Zoom indietro" },
    { "Please enter a value between {0} and {1}", "Immettere un valore tra {0} e {1}" },
    { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "Modificando i valori per i supporti misti verranno cancellate tutte le opzioni dei supporti misti, continuare?" },
    { "Delete selected font(s)?", "Eliminare i font selezionati?" },
    { "kFreeFromOverwrite", "Il lavoro {0} E al momento il master FreeForm {1}. Si desidera sostituire questo master con il lavoro {2}?" },
    { "Sets", "Insiemi" },
    { "Sheets", "Fogli" },
    { "Records", "Record" },
    { "PrintRangeHint", "<html> Immettere gli intervalli di stampa separati da virgole. (es.: 1,4,5-20)</html>"},
    { "Print Range", "Intervallo di stampa" },
    { "Pages", "Pagine" }
  };

    /*************************************************************
    *
    * TYPE : Constructor.
    *
    * CLASS NAME : ComponentsStrings_it
    *
    * FUNCTION NAME : ComponentsStrings_it
    *
    */
  /**
   * Class constructor.
   */
  public ComponentsStrings_it()
  {
  }

  /**
   * The ListResourceBundle invokes this to get the actual table from which
   * the resource values are fetched.
   * @return Object[][] - The Object[][] containing the resource values.
   */
  public Object[][] getContents()
  {
    // Returns kTable unchanged. A key found in neither this bundle nor its parents makes getString
    // throw MissingResourceException rather than return null, so every key that callers use needs
    // a row here or in a parent bundle.
    return kTable;
  }
}
