/*
 * Supplies the French text for the server discovery screens as a ListResourceBundle, with values
 * such as "Annuler" for "Cancel" and "Fermer" for "Close". ResourceBundle.getBundle selects it for
 * French locales through the _fr suffix, so fr_CA falls back here when no FDString_fr_CA class
 * exists. Its rows become the base class's lookup table on the first request.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * Keys are the English labels, matched exactly. A label with no row here goes to the parent
 * bundle, and with none getString throws MissingResourceException. For example, "IP Address with
 * Subnet" has no French row, while "IP Ranges / Subnets" does.
 */
public class FDString_fr extends ListResourceBundle {
    /**
     * Rows pair a key with its French value, and neither may be null. "Device Name" and "Name"
     * occur twice with equal values, and the later row replaces the earlier one, so both must be
     * changed together. The "Found so far:" value ends with a space before the colon.
     */
    static final Object[][] contents = {
            {"Add", "Ajouter"},
            {"Reset Login", "Réinit. connexion"},
            {"Error", "Erreur"},
            {"OK", "OK"},
            {"Cancel", "Annuler"},
            {"Apply", "Appliquer"},
            {"Remove", "Enlever"},
            {"Yes", "Oui"},
            {"No", "Non"},
            {"Close", "Fermer"},
            {"Modify...", "Modifier..."},
            {"Available Servers", "Serveurs disponibles"},
            {"Advanced...", "Options..."},
            {"Refresh", "Rafraîchir"},
            {"Server DNS Name", "Nom DNS du serveur"},
            {"(or IP address)", "(ou adresse IP)"},
            {"Edit My Server List", "Modifier Ma Liste serveur"},
            {"AutoSearch", "Automatique"},
            {"Manual", "Manuelle"},
            {"New Server", "Nouveau Server"},
            {"EnterMac", "Entrez le nom DNS ou l'adresse IP du serveur exactement comme il est configuré sur le serveur."},
            {"EnterWindows", "Saisissez le nom, le nom DNS ou l'adresse IP du serveur exactement tels qu'ils ont été configurés sur le serveur."},
            {"My Server List", "Ma liste serveur"},
            {"Name", "Nom"},
            {"Device Name", "Nom périph"},
            {"IP Address", "Adresse IP"},
            {"The host is not reachable.  Do you still want to add to the list?", "Impossible d'atteindre l'hôte. Voulez-vous continuer à alimenter la liste?"},
            {"The Server already exists in the list!", "Ce serveur se trouve déjà dans la liste !"},
            {"Please select at least one Server", "Veuillez sélectionner au moins un serveur"},
            {"Device Name", "Nom périph"},
            {"Use Nickname", "Utiliser surnom"},
            {"Name", "Nom"},
            {"Modify Server Attributes", "Modifier attributs serveur"},
            {"The nickname already exists!", "Ce surnom existe déjà !"},
            {"Please enter nickname.", "Veuillez entrer un surnom."},
            {"Subnet", "Sous-réseau"},
            {"From IP", "De IP"},
            {"To IP", "Vers IP"},
            {"Search", "Rech."},
            {"Advanced Search", "Recherche avancée"},
            {"IP Range", "Liste IP"},
            {"Subnets", "Sous-réseaux"},
            {"IP Ranges / Subnets", "Listes IP / Sous-réseaux"},
            {"Parameter Type", "Type paramètre"},
            {"Invalid Subnet value.", "Valeur sous-réseau incorrecte."},
            {"Searching for Servers.............", "Recherche des serveurs en cours............."},
            {"Stop", "Arrêter"},
            {"Found so far:", "serveur trouvés jusqu'ici :"},
            {"Server Search", "Recherche de serveur"},
            {"No Server Found.", "Aucun serveur trouvé."},
            {"Unknown", "Inconnu"},
            {"No Servers configured, please select a Server.", "Aucun serveur n'est configuré. Veuillez en sélectionner un."},
            {"Warning", "Attention"},
            {"online", "online"},
            {"offline", "offline"},
            {"The host is not reachable.", "Impossible d'atteindre l'hôte."}
    };
    /**
     * Called by the base class the first time a value is needed, to obtain the rows for its lookup
     * table.
     */
    public Object[][] getContents() {
        // Returns the shared static table rather than a fresh copy for each instance.
        return contents;
    }
}
