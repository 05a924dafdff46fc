/*
 * Supplies the Spanish display strings for the components package through ResourceBundle lookup.
 * getBundle chooses this class for Spanish locales such as es or es_MX. The ListResourceBundle
 * superclass turns the rows returned by getContents into a map that getString searches by exact
 * key. Each row pairs a key, which is an English phrase or a symbolic name, with its Spanish text;
 * values containing numbered placeholders are filled in by the caller.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/*************************************************************
*
* TYPE : Class definition.
*
* CLASS NAME : ComponentsStrings_es
*
*/
public class ComponentsStrings_es extends ListResourceBundle
{
    /**
     * A table of keys and display names set by the components.
     */
    public final Object kTable[][] = 
    {
        { "Active Jobs", "Trabajos activos" },
        { "All Servers", "Todos los servidores" },
        { "Archived", "Archivados" },
        { "Archived Jobs", "Trabajos archivados" },
        { "available: ", "disponible: " },
        { "Delete selected page(s)", "Eliminar las páginas seleccionadas" },
        { "Deleted", "Eliminado" },
        { "Disk Raster", "Trama en disco" },
        { "Duplicate selected pages(s)", "Duplicar las páginas seleccionadas" },
        { "Full screen preview", "Presentación preliminar a pantalla completa" },
        { "General Info", "Información general" },
        { "getting PreviewFile...", "obteniendo archivo de presentación preliminar..." },
        { "Hard Drive", "Disco duro" },
        { "ID", "ID del trabajo" },
        { "Info", "Info" },
        { "Instructions", "Instrucciones" },
        { "Job Log", "Registro de trabajos" },
        { "Login...", "Iniciar sesión..." },
        { "Logout", "Cerrar sesión" },
        { "Login / Logout...", "Iniciar/cerrar sesión..." },
        { "Memory", "Memoria" },
        { "n/a", "n/a" },
        { "Next page", "Página siguiente" },
        { "Notes 1", "Notas 1" },
        { "Notes 2", "Notas 2" },
        { "num cover pages", "Nº de portadas" },
        { "Number of Pages", "Nº de páginas" },
        { "Previous page", "Página anterior" },
        { "Printed Jobs", "Trabajos impresos" },
        { "Rip Error", "Error de proceso" },
        { "Rotate Page", "Girar la página" },
        { "Save Changes", "Guardar los cambios" },
        { "Server Name", "Nombre de servidor" },
        { "size", "Tamaño" },
        { "System", "Sistema" },
        { "Thumbnail preview", "Presentación preliminar de miniaturas" },
        { "title", "Título" },
        { "Toner Level", "Nivel de tóner" },
        { "total pages printed", "Total de páginas impresas" },
        { "total: ", "total: " },
        { "user", "Usuario" },
        { "Zoom In", "Ampliar" },
        { "Zoom Out", "Reducir" },
        { "Please enter a value between {0} and {1}", "Introduzca un valor entre {0} y {1}" },
        { "Changing Mixed Media settings will delete all Mixed Media options, continue?", "El cambio de los parámetros de papeles mezclados eliminará todas las opciones de papeles mezclados. ¿Desea continuar?" },
        { "Delete selected font(s)?", "¿Desea eliminar los tipos seleccionados?" },
        { "kFreeFromOverwrite", "El trabajo {0} corresponde al Archivo maestro FreeForm {1} actualmente. Desea sustituir este Archivo maestro con el trabajo {2}?" },
        { "Sets", "sistemas" },
        { "Sheets", "Hojas" },
        { "Records", "Registros" },
        { "PrintRangeHint", "<html>Introduzca los rangos de impresión separados por comas (por ejemplo, 1,4,5-20)</html>" },
        { "Print Range", "rangos de impresión" },
        { "Pages", "Páginas" }
    };

    /**
     * Class constructor.
     */
    public ComponentsStrings_es()
    {
    }

    /*************************************************************
    *
    * TYPE : Public method.
    *
    * CLASS NAME : ComponentsStrings_es
    *
    * FUNCTION NAME : Object[][] getContents
    *
    */
    /**
     * The ListResourceBundle invokes this to get the actual table from which
     * the resource values are fetched.
     * @return Object[][] - The Object[][] containing the resource values.
     */
    public Object[][] getContents()
    {
        // Returns kTable itself; ListResourceBundle calls this the first time it needs a value and
        // builds its lookup map from the rows at that moment. For example, getString("Zoom In")
        // returns "Ampliar", and filling "Introduzca un valor entre {0} y {1}" with 1 and 99 gives
        // "Introduzca un valor entre 1 y 99". Keys must keep the exact spelling that callers use,
        // including the trailing space in "available: " and "total: ". The PrintRangeHint value
        // keeps its <html> opening and closing tags as part of the string, so it is shown the same
        // way as in the other languages.
        return kTable;
    }
}
