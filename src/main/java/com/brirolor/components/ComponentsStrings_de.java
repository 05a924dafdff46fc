/*
 * Supplies the German display strings for the components package through the standard
 * ResourceBundle lookup. ResourceBundle.getBundle picks this class by its _de suffix for German
 * locales, and ListResourceBundle calls getContents to build the map that getString searches by
 * exact key. Keys are English phrases or symbolic names such as kFreeFromOverwrite, and the second
 * column holds the German text.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so values come from a fixed array in memory rather than from a
 * properties file; a request for de_AT or de_CH that finds no more specific bundle also resolves
 * to this class.
 */
public class ComponentsStrings_de extends ListResourceBundle
{
    /**
     * Each row is {key, German value}, and a key must match the caller's string character for
     * character, so "available: " with its trailing space is a different key from "available:". A
     * null key or value makes the bundle throw NullPointerException when it loads. Numbered
     * placeholders may sit anywhere in a sentence: filling "Geben Sie einen Wert ein zwischen {0}
     * und {1}" with 1 and 99 gives "Geben Sie einen Wert ein zwischen 1 und 99".
     */
    public final Object kTable[][] = 
    {
        { "Active Jobs", "Aktive Aufträge" },
        { "All Servers", "Alle Server" },
        { "Archived", "Archiviert" },
        { "Archived Jobs", "Archivierte Aufträge" },
        { "available: ", "Verfügbar: " },
        { "Delete selected page(s)", "Ausgewählte Seite(n) löschen" },
        { "Deleted", "Gelöscht" },
        { "Disk Raster", "Raster auf Festplatte" },
        { "Duplicate selected pages(s)", "Ausgewählte Seite(n) duplizieren" },
        { "Full screen preview", "Ganzseitenvorschau" },
        { "General Info", "Allgemeine Infos" },
        { "getting PreviewFile...", "Vorschaudatei abrufen..." },
        { "Hard Drive", "Festplattenlaufwerk" },
        { "ID", "Auftrag-ID" },
        { "Info", "Info" },
        { "Instructions", "Anweisungen" },
        { "Job Log", "Auftragsprotokoll" },
        { "Login...", "Anmelden..." },
        { "Logout", "Abmelden" },
        { "Login / Logout...", "Anmelden / Abmelden..." },
        { "Memory", "Speicher" },
        { "n/a", "n.v." },
        { "Next page", "Nächste Seite" },
        { "Notes 1", "Notiz 1" },
        { "Notes 2", "Notiz 2" },
        { "num cover pages", "Anzahl der Druckinfos" },
        { "Number of Pages", "Anzahl der Seiten" },
        { "Previous page", "Vorherige Seite" },
        { "Printed Jobs", "Gedruckte Aufträge" },
        { "Rip Error", "Verarbeitungsfehler" },
        { "Rotate Page", "Seite drehen" },
        { "Save Changes", "Änderungen speichern" },
        { "Server Name", "Servername" },
        { "size", "Größe" },
        { "System", "System" },
        { "Thumbnail preview", "Miniaturenvorschau" },
        { "title", "Titel" },
        { "Toner Level", "Tonerfüllstand" },
        { "total pages printed", "Gesamtzahl der gedruckten Seiten" },
        { "total: ", "Gesamt: " },
        { "user", "Anwender" },
        { "Zoom In", "Vergrößern" },
        { "Zoom Out", "Verkleinern" },
        { "Please enter a value between {0} and {1}", "Geben Sie einen Wert ein zwischen {0} und {1}" },
        { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "Wenn Sie die Einstellungen für gemischte Medien ändern, werden alle Optionen für gemischte Medien gelöscht. Wollen Sie fortfahren?" },
        { "Delete selected font(s)?", "Wollen Sie die gewählten Schrift(en) löschen?" },
        { "kFreeFromOverwrite", "Auftrag {0} benutzt FreeForm Master {1}. Wollen Sie diesen Master Auftrag {2} ersetzen?" },
        { "Sets", "Sätze" },
        { "Sheets", "Bogen" },
        { "Records", "Datensätze" },
        { "PrintRangeHint", "<html> Geben Sie den Druckbereich an (Komma als Trennzeichen; z. B.: 1,4,5-20)</html>"},
        { "Print Range", "Seitenbereich" },
        { "Pages", "Seiten" }
    };

    /**
     * Public and without arguments, because getBundle creates the bundle by reflection through
     * this constructor.
     */
    public ComponentsStrings_de()
    {
    }

    public Object[][] getContents()
    {
        // Returns the same array on every call; a key found in neither this bundle nor its parents
        // makes getString throw MissingResourceException.
        return kTable;
    }

}
