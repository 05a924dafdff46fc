/*
 * Supplies the Dutch text for the discovery dialogs as a list resource bundle.
 * ResourceBundle.getBundle picks this class for a Dutch locale and calls getContents. Each
 * getString call is then answered by matching its English key against the first column of the
 * table. A key not listed here goes to the parent bundle, and if none holds it getString throws
 * MissingResourceException.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus the _nl suffix, and the class public with its implicit
 * no-argument constructor, because getBundle finds and creates it by reflection.
 */
public class FDString_nl extends ListResourceBundle {
	/**
	 * Each row is a key and its value, both strings so getString can cast them; "Device Name" and
	 * "Name" appear twice with the same text, so either row gives the same result.
	 */
	static final Object[][] contents = {

	{ "Add", "Toevoegen" },
	{ "Reset Login", "Aanmeld. opnw instellen" },
	{ "Error", "Fout" },
    { "OK", "OK"},
    { "Cancel", "Annuleren" },
	{ "Apply", "Toepassen" },
	{ "Remove", "Verwijderen" },
	{ "Yes", "Ja" },
	{ "No", "Nee" },
	{ "Close", "Sluiten" },
	{ "Modify...", "Aanpassen..." },
	{ "Available Servers", "Beschikbare Server's" },
	{ "Advanced...", "Geavanceerd..." },
	{ "Refresh", "Vernieuwen" },
	{ "Server DNS Name", "DNS-naam van Server" },
	{ "(or IP address)", "(of IP-adres van Server)" },
	{ "Edit My Server List", "Mijn Server-lijst" },
	{ "AutoSearch", "Automatisch zoeken" },
	{ "Manual", "Handmatig" },
	{ "New Server", "Nieuwe Server" },
	{ "EnterMac", "Typ de DNS-naam of het IP-adres, precies zoals geconfigureerd op de Server." },
	{ "EnterWindows", "Voer de servernaam, de DNS-naam of het IP-adres exact in zoals geconfigureerd op de server." },
	{ "My Server List", "Mijn Server-lijst" },
	{ "Name", "Naam" },
	{ "Device Name", "Apparaatnaam" },
	{ "IP Address", "IP-adres" },
	{ "The host is not reachable.  Do you still want to add to the list?",	"De host is niet bereikbaar.  Wilt u deze nog steeds toevoegen aan de lijst?" },
	{ "The Server already exists in the list!", "De Server komt reeds in de lijst voor!" },
	{ "Please select at least one Server", "Selecteer ten minste \u00e9\u00e9n Server" },
	{ "Device Name", "Apparaatnaam" },
	{ "Use Nickname", "Bijnaam gebruiken" },
	{ "Name", "Naam" },
	{ "Modify Server Attributes", "Server-kenmerken aanpassen" },
	{ "The nickname already exists!", "De bijnaam bestaat al!" },
	{ "Please enter nickname.", "Geef een bijnaam op." },
	{ "Subnet", "Subnet" },
	{ "From IP", "Van IP" },
	{ "To IP", "Naar IP" },
	{ "Search", "Zoeken" },
	{ "Advanced Search", "Geavanceerde zoekopdracht" },
	{ "IP Range", "IP-bereik" },
	{ "Subnets", "Subnetten" },
	{ "IP Ranges / Subnets", "IP-bereiken / subnetten" },
	{ "Parameter Type", "Parametertype" },
	{ "Invalid Subnet value.", "Ongeldige subnetwaarde." },
	{ "Searching for Servers.............", "Bezig met zoeken naar Server's............." },
	{ "Stop", "Stoppen" },
	{ "Found so far:", "Reeds gevonden:" },
	{ "Server Search", "Server zoeken" },
	{ "No Server Found.", "Geen Server gevonden." },
	{ "Unknown", "Onbekend" },
	{ "No Servers configured, please select a Server.", "Er zijn geen Server's geconfigureerd. Selecteer een Server." },
	{ "Warning", "Waarschuwing" },
	{ "online", "on line" },
	{ "offline", "off line" },
	{ "The host is not reachable.", "De host is niet bereikbaar." }

	};


	/**
	 * Hands back the shared array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
