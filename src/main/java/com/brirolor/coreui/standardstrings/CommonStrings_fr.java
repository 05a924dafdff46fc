/*
 * Maps each English user-interface key to its French text for the shared string set. Under the
 * ResourceBundle naming convention, the _fr suffix lets getBundle select this class for a French
 * locale under the base name com.brirolor.coreui.standardstrings.CommonStrings, and callers then
 * fetch text with getString and the English key. Keys are mostly the English wording, with
 * symbolic ones such as kProtected and kLibraryError standing for full sentences. All data lives
 * in the one table, which getContents passes to the ListResourceBundle lookup.
 */
package com.brirolor.coreui.standardstrings;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the base class does the lookup: on first use it reads the pairs
 * from getContents into a map and serves handleGetObject and getKeys from that map. Keys missing
 * here fall through to the parent bundle, and getString throws MissingResourceException if no
 * bundle in the chain has them.
 */
public class CommonStrings_fr extends ListResourceBundle {

  /**
   * Rows are {key, value} String pairs, and a null in either slot makes the map-building step
   * throw NullPointerException. Different keys may share a value: "Undo" and "Cancel" both give
   * "Annuler", so the French text alone does not tell which key produced it. Units are localized
   * too, with "KB", "MB" and "GB" giving "Ko", "Mo" and "Go". For the doubled keys "Name" and
   * "Cancel", the later row wins when the map is built, and both rows carry the same text. Java
   * array initializers allow the comma after the last row, and it adds no row.
   */
  public final Object[][] kTable = {
      {"Actions", "Actions"},
      {"Activity", "Activité"},
      {"Add...", "Ajouter..."},
      {"administrator", "administrateur"},
      {"Alert!", "Alerte!"},
      {"Application Settings:", "Paramètres de l'application :"},
      {"Cancel", "Annuler"},
      {"Cancel Printing", "Annuler l'impression"},
      {"Cancel Processing", "Annuler traitement"},
      {"Clear", "Effacer"},
      {"Clear the server?", "Effacer serveur?"},
      {"Close", "Fermer"},
      {"Configuration", "Configuration"},
      {"Confirm!", "Confirmer !"},
      {"Confirm...", "Confirmer..."},
      {"Confirm...:", "Confirmer..."},
      {"Continue", "Continuer"},
      {"copy", "copier"},
      {"Copy", "Copier"},
      {"Cut", "Couper"},
      {"Default", "Défaut"},
      {"Delete", "Supprimer"},
      {"Device(s)", "Périphérique(s)"},
      {"Don't show this dialog again.", "Ne plus afficher cette boîte de dialogue."},
      {"Download...", "Télécharger..."},
      {"Duplicate", "Dupliquer"},
      {"Edit", "Edition"},
      {"Enter Name", "Saisir nom"},
      {"Error!", "Erreur !"},
      {"Exit", "Quitter"},
      {"File", "Fichier"},
      {"Find...", "Rechercher..."},
      {"guest", "invité"},
      {"Held", "Mise en attente"},
      {"Held Jobs", "Tâches en attente"},
      {"Help", "Aide"},
      {"Hold", "Attendre"},
      {"Impose", "Imposer"},
      {"Initializing", "Initialisation en cours"},
      {"is running.", "fonctionne."},
      {"KB", "Ko"},
      {"kLibraryError", "Impossible de trouver la bibliothèque requise, installez de nouveau."},
      {"kMemoryError", "Mémoire insuffisante : augmentez la mémoire virtuelle, puis essayez de nouveau."},
      {"kPatentWarning1", "Ce produit peut être protégé par un"},
      {"kPatentWarning2", "ou plusieurs des brevets U.S. suivants:"},
      {"kProtected", "Ce programme est protégé par la législation américaine et internationale sur les droits d'auteur."},
      {"List Editor", "Editeur de liste"},
      {"New...", "Nouveau..."},
      {"No", "Non"},
      {"OK", "OK"},
      {"Open...", "Ouvrir..."},
      {"operator", "opérateur"},
      {"page", "page"},
      {"Paste", "Coller"},
      {"Please make sure the Server at:", "Assurez-vous que le serveur situé :"},
      {"Preferences...", "Préférences..."},
      {"Preview", "Prévisualiser"},
      {"Print", "Imprimer"},
      {"Print...", "Imprimer..."},
      {"Printed", "Imprimée"},
      {"Printing", "Impression en cours"},
      {"printing", "impression en cours"},
      {"Processing", "Traitement en cours"},
      {"processing", "traitement en cours"},
      {"Progress", "Progression"},
      {"Properties", "Propriétés"},
      {"Quit", "Quitter"},
      {"Reboot the server?", "Réinitialiser le serveur ?"},
      {"Redo", "Répéter"},
      {"Refresh", "Rafraîchir"},
      {"Rename", "Renommer"},
      {"Restart Server", "Redémarrer serveur"},
      {"Restart the server?", "Redémarrer le serveur ?"},
      {"Retry", "Réessayer"},
      {"Save", "Enregistrer"},
      {"Save a copy as:", "Enregistrer une copie sous :"},
      {"Select a file.", "Sélectionnez un fichier."},
      {"Select file", "Choisir fichier"},
      {"Spooling", "Spoule en cours"},
      {"spooling", "spoule en cours"},
      {"status", "Statut"},
      {"Total Jobs", "Total tâches"},
      {"Undo", "Annuler"},
      {"Unknown", "Inconnu"},
      {"Untitled", "Sans titre"},
      {"US Patents:", "Brevets américains :"},
      {"username", "nom d'utilisateur"},
      {"Waiting", "En attente"},
      {"Window", "Fenêtre"},
      {"Yes", "Oui"},
      {"time", "Date/Heure"},
      {"Both", "Les deux"},
      {"PS", "PS"},
      {"PCL", "PCL"},
      {"PCL XL", "PCL XL"},
      {"Server List", "Liste de serveurs"},
      {"Process/Hold", "Traiter/Attendre"},
      {"FreeForm", "Freeform"},
      {"Don't Save", "Ne pas enregistrer"},
      {"Invalid user/password, continue?", "Nom d'utilisateur/mot de passe incorrect. Continuer ?"},
      {"Server not found, continue?", "Serveur introuvable. Continuer ?"},
      {"Login Problem", "Problème d'ouverture de session"},
      {"Support#", "Numéro du support"},
      {"print status", "Statut de l'impression"},
      {"Type", "Type"},
      {"Locked", "Verrouillée"},
      {"Name", "Nom"},
      {"of", "de"},

      {"Warning!", "Attention!"},

    //OptionPane for UNITS
      {"Units:", "Unités :"},
      {"Points", "Points"},
      {"Inches", "Pouces"},
      {"Millimeters", "Millimètres"},

    //for 'About' information
      {"Copyright Year", "Copyright © 2005"},
      {"All Rights Reserved", "Tous droits réservés."},

      {"GB", "Go"},
      {"MB", "Mo"},
      {"Search Results", "Résultats de la recherche"},
      {"Print Window", "Imprimer la fenêtre"},
      {"Export Window", "Exporter la fenêtre"},
      {"Selected", "Sélection"},
      {"Open", "Ouvrir"},
      {"Name", "Nom"},
      {"Date/Time", "Date/heure"},
      {"ScDate", "Date"},
      {"ScTime", "heure"},
      {"None", "Aucun"},
      {"Cancel", "Annuler"},
      {"Choose", "Choisir"},
      {"New Folder", "Nouveau dossier"},
      {"Name of new folder:", "Nom du nouveau dossier :"},
      {"untitled folder", "dossier sans titre"},
      {"Create", "Créer"},
      {"Launch Image Viewer...", "Démarrer Image Viewer..."},
      {"Set Device...", "Définir périphérique..."},
      {"Align front and back images", "Aligner images recto / verso"},
      {"Schedule Printing...", "Programmer l'impression..."},
      {"Front", "Dessus"},
      {"Schedule Printing", "Programmation de l'impression"},
      {"Back", "Dessous"},
      {"Search Value", "Valeurs de recherche"},
  };

  /**
   * ListResourceBundle calls this to build its map. Returning the field itself means getString
   * answers straight from the rows above; for example, "Restart the server?" yields "Redémarrer le
   * serveur ?".
   */
  public Object[][] getContents() {
    // Keys compare case-sensitively once loaded, so "Printing" returns "Impression en cours" and
    // "printing" returns "impression en cours". The values of "kPatentWarning1" and
    // "kPatentWarning2" form one sentence and read correctly only in that order.
    return kTable;
  }
}
