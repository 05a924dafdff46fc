/*
 * Holds the Italian text for the shared user-interface strings as rows that pair an English key
 * with its translation. The _it suffix lets ResourceBundle.getBundle choose this class for an
 * Italian locale under the base name com.brirolor.coreui.standardstrings.CommonStrings, and
 * getString then takes the English key. Most keys are the English wording, while symbolic keys
 * such as kMemoryError map to whole sentences. The single table is the only state, and getContents
 * hands it to ListResourceBundle.
 */
package com.brirolor.coreui.standardstrings;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied. ListResourceBundle turns the pairs into a map on first lookup,
 * answers handleGetObject and getKeys from it, and defers unknown keys to the parent bundle. If no
 * bundle in the chain has a key, getString throws MissingResourceException.
 */
public class CommonStrings_it extends ListResourceBundle {

  /**
   * Every row is a String key followed by a String value, and a null in either slot makes loading
   * throw NullPointerException. Several keys share Italian text: "Undo" and "Cancel" both give
   * "Annulla", and both "None" and "No" give "No", so a value cannot be mapped back to one key.
   * "Confirm..." and "Confirm...:" are distinct keys, giving "Conferma..." and "Conferma...:". The
   * duplicated keys "Name" and "Cancel" collapse to one map entry each, with the later row
   * replacing the earlier one, which holds identical text.
   */
  public final Object[][] kTable = {
      {"Actions", "Azione"},
      {"Activity", "Attività"},
      {"Add...", "Aggiungi..."},
      {"administrator", "amministratore"},
      {"Alert!", "Avviso!"},
      {"Application Settings:", "Impostazioni dell'applicazione:"},
      {"Cancel", "Annulla"},
      {"Cancel Printing", "Annulla stampa"},
      {"Cancel Processing", "Annulla elaborazione"},
      {"Clear", "Cancella"},
      {"Clear the server?", "Ripristinare il server?"},
      {"Close", "Chiudi"},
      {"Configuration", "Configurazione"},
      {"Confirm!", "Confermare!"},
      {"Confirm...", "Conferma..."},
      {"Confirm...:", "Conferma...:"},
      {"Continue", "Continua"},
      {"copy", "copia"},
      {"Copy", "Copia"},
      {"Cut", "Taglia"},
      {"Default", "Predefinito"},
      {"Delete", "Elimina"},
      {"Device(s)", "Periferiche"},
      {"Don't show this dialog again.", "Non mostrare più questa finestra di dialogo."},
      {"Download...", "Scarica..."},
      {"Duplicate", "Duplica"},
      {"Edit", "Modifica"},
      {"Enter Name", "Immettere nome"},
      {"Error!", "Errore!"},
      {"Exit", "Esci"},
      {"File", "File"},
      {"Find...", "Trova..."},
      {"guest", "guest"},
      {"Held", "In coda di attesa"},
      {"Held Jobs", "Lavori in codda di attesa"},
      {"Help", "Aiuto"},
      {"Hold", "Attesa"},
      {"Impose", "Crea imposizione"},
      {"Initializing", "Inizializzazione"},
      {"is running.", "sia in funzione."},
      {"KB", "KB"},
      {"kLibraryError", "Impossibile trovare la libreria richiesta, rieseguire l'installazione."},
      {"kMemoryError", "Memoria insufficiente: aumentare la memoria virtuale, quindi riprovare."},
      {"kPatentWarning1", "Questo prodotto può essere protetto da uno"},
      {"kPatentWarning2", "o più dei seguenti brevetti USA:"},
      {"kProtected", "Questo programma è protetto dalle leggi internazionali e statunitensi sul copyright."},
      {"List Editor", "Editore Lista"},
      {"New...", "Nuovo..."},
      {"No", "No"},
      {"OK", "OK"},
      {"Open...", "Apri..."},
      {"operator", "operatore"},
      {"page", "pagina"},
      {"Paste", "Incolla"},
      {"Please make sure the Server at:", "Verificare che il server in:"},
      {"Preferences...", "Preferenze..."},
      {"Preview", "Anteprima"},
      {"Print", "Stampa"},
      {"Print...", "Stampa..."},
      {"Printed", "Stampato"},
      {"Printing", "In stampa"},
      {"printing", "in stampa"},
      {"Processing", "In elaborazione"},
      {"processing", "in elaborazione"},
      {"Progress", "Avanzamento"},
      {"Properties", "Proprietà"},
      {"Quit", "Esci"},
      {"Reboot the server?", "Reinizializzare il server?"},
      {"Redo", "Ripristina"},
      {"Refresh", "Aggiorna"},
      {"Rename", "Ridenomina"},
      {"Restart Server", "Riavvia server"},
      {"Restart the server?", "Riavviare il server?"},
      {"Retry", "Riprova"},
      {"Save", "Salva"},
      {"Save a copy as:", "Salva una copia con nome:"},
      {"Select a file.", "Selezionare un file."},
      {"Select file", "Seleziona file"},
      {"Spooling", "In spool"},
      {"spooling", "in spool"},
      {"status", "Stato lavoro"},
      {"Total Jobs", "Totale lavori"},
      {"Undo", "Annulla"},
      {"Unknown", "Sconosciuto"},
      {"Untitled", "Senza nome"},
      {"US Patents:", "Brevetti USA:"},
      {"username", "Utente"},
      {"Waiting", "In attesa"},
      {"Window", "Finestra"},
      {"Yes", "Sí"},
      {"time", "Data/ora"},
      {"Both", "Entrambi"},
      {"PS", "PS"},
      {"PCL", "PCL"},
      {"PCL XL", "PCL XL"},
      {"Server List", "Elenco server"},
      {"Process/Hold", "Elaborazione/attesa"},
      {"FreeForm", "FreeForm"},
      {"Don't Save", "Non salvare"},
      {"Invalid user/password, continue?", "Utente/password non validi, continuare?"},
      {"Server not found, continue?", "Server non trovato, continuare?"},
      {"Login Problem", "Problema di login"},
      {"Support#", "N. assistenza"},
      {"print status", "Stato stampa"},
      {"Type", "Tipo"},
      {"Locked", "Protetto"},
      {"Name", "Nome"},
      {"of", "di"},

      {"Warning!", "Avvertenza!"},

    //OptionPane for UNITS
      {"Units:", "Unità di misura:"},
      {"Points", "Punti"},
      {"Inches", "Pollici"},
      {"Millimeters", "Millimetri"},

    //for 'About' information
      {"Copyright Year", "Copyright © 2005"},
      {"All Rights Reserved", "Tutti i diritti riservati."},

      {"GB", "GB"},
      {"MB", "MB"},
      {"Search Results", "Risultati della ricerca"},
      {"Print Window", "Stampa finestra"},
      {"Export Window", "Esporta finestra"},
      {"Selected", "Selezionato"},
      {"Open", "Apri"},
      {"Name", "Nome"},
      {"Date/Time", "Data/Ora"},
      {"ScDate", "Data"},
      {"ScTime", "Ora"},
      {"None", "No"},
      {"Cancel", "Annulla"},
      {"Choose", "Seleziona"},
      {"New Folder", "Nuova cartella"},
      {"Name of new folder:", "Nome nuova cartella:"},
      {"untitled folder", "cartella senza nome"},
      {"Create", "Crea"},
      {"Launch Image Viewer...", "Avvia Image Viewer..."},
      {"Set Device...", "Imposta periferica..."},
      {"Align front and back images", "Allinea immagini fronte-retro"},
      {"Schedule Printing...", "Pianifica stampa..."},
      {"Front", "Anteriore"},
      {"Schedule Printing", "Pianificazione stampa"},
      {"Back", "Posteriore"},
      {"Search Value", "Valori di ricerca"}
  };

  /**
   * ListResourceBundle reads this to build its map. The field itself is returned, so
   * getString("Restart the server?") gives "Riavviare il server?" straight from the row above.
   */
  public Object[][] getContents() {
    // Case matters in the keys, so "Spooling" yields "In spool" and "spooling" yields "in spool".
    // "kPatentWarning1" and "kPatentWarning2" are two halves of one sentence and read correctly
    // only in that order.
    return kTable;
  }
}
