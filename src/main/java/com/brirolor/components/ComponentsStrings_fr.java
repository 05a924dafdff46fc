/*
 * Supplies the French display strings for the components package. ResourceBundle.getBundle picks
 * this class for French locales such as fr or fr_CA, and ListResourceBundle converts the rows from
 * getContents into the map behind getString. Each row maps a key, which is an English phrase or a
 * symbolic name such as PrintRangeHint, to the French text shown to the user. Values with numbered
 * placeholders expect the caller to supply the arguments.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/*************************************************************
*
* TYPE : Class definition.
*
* CLASS NAME : ComponentsStrings_fr
*
*/
public class ComponentsStrings_fr extends ListResourceBundle
{
    /**
     * Rows are {key, French value} and are looked up by exact key, so "total: " keeps its trailing
     * space. In a MessageFormat pattern a single quote starts quoted text. Values that contain an
     * apostrophe, such as "Plage d'impression" and the Mixed Media warning, have no placeholders;
     * if one of them is ever formatted with MessageFormat, write the apostrophe as two single
     * quotes or it will vanish from the output. Filling kFreeFromOverwrite with job 7, master 2
     * and job 9 puts 7, 2 and 9 in place of {0}, {1} and {2}.
     */
    public final Object kTable[][] = 
    {
        { "Active Jobs", "Tâches actives" },
        { "All Servers", "Tous les serveurs" },
        { "Archived", "Archivé" },
        { "Archived Jobs", "Tâches archivées" },
        { "available: ", "disponible : " },
        { "Delete selected page(s)", "Supprimer la ou les pages sélectionnées" },
        { "Deleted", "Supprimé(e)" },
        { "Disk Raster", "Données raster sur le disque" },
        { "Duplicate selected pages(s)", "Dupliquer la ou les pages sélectionnées" },
        { "Full screen preview", "Prévisualisation plein écran" },
        { "General Info", "Informations générales" },
        { "getting PreviewFile...", "récupération FichierPrévisualisation..." },
        { "Hard Drive", "Disque dur" },
        { "ID", "ID tâche" },
        { "Info", "Infos" },
        { "Instructions", "Instructions" },
        { "Job Log", "Journal des tâches" },
        { "Login...", "Ouvrir..." },
        { "Logout", "Fermer" },
        { "Login / Logout...", "Ouvrir/Fermer la session..." },
        { "Memory", "Mémoire" },
        { "n/a", "n/a" },
        { "Next page", "Page suivante" },
        { "Notes 1", "Notes 1" },
        { "Notes 2", "Notes 2" },
        { "num cover pages", "nombre de pages de couverture" },
        { "Number of Pages", "Nombre de pages" },
        { "Previous page", "Page précédente" },
        { "Printed Jobs", "Tâches imprimées" },
        { "Rip Error", "Erreur RIP" },
        { "Rotate Page", "Rotation page" },
        { "Save Changes", "Enregistrer les modifications" },
        { "Server Name", "Nom du serveur" },
        { "size", "Taille" },
        { "System", "Système" },
        { "Thumbnail preview", "Prévisualisation chemin de fer" },
        { "title", "Titre" },
        { "Toner Level", "Niveau de toner" },
        { "total pages printed", "nombre total de pages imprimées" },
        { "total: ", "total : " },
        { "user", "Utilisateur" },
        { "Zoom In", "Zoom avant" },
        { "Zoom Out", "Zoom arrière" },
        { "Please enter a value between {0} and {1}", "Veuillez saisir une valeur comprise entre {0} et {1}" },
        { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "La modification des paramètres de supports mixtes entraînera la suppression de tous les réglages de l'option Supports mixtes. Voulez-vous continuer ?" },
        { "Delete selected font(s)?", "Supprimer la ou les polices sélectionnées ?" },
        { "kFreeFromOverwrite", "La tâche {0} correspond actuellement la maquette FreeForm {1}. Voulez-vous lui attribuer le numero {2}?" },
        { "Sets", "ensembles" },
        { "Sheets", "feuilles" },
        { "Records", "Enregistrements" },
        { "PrintRangeHint", "<html>Saisir plages d'impr. séparées par des virgules. (ex : 1,4,5-20)</html>" },
        { "Print Range", "Plage d'impression" },
        { "Pages", "Pages" }
    };

    /*************************************************************
    *
    * TYPE : Constructor.
    *
    * CLASS NAME : ComponentsStrings_fr
    *
    * FUNCTION NAME : ComponentsStrings_fr
    *
    */
    /**
     * Class constructor.
     */
    public ComponentsStrings_fr()
    {
    }

    /**
     * The ListResourceBundle invokes this to get the actual table from which
     * the resource values are fetched.
     * @return Object[][] - The Object[][] containing the resource values.
     */
    public Object[][] getContents()
    {
        // Returns the table the superclass reads when it first looks up a key; a null key or value
        // in any row surfaces there as a NullPointerException.
        return kTable;
    }
}
