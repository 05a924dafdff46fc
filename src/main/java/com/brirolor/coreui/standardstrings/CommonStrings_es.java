/*
 * Supplies the Spanish text for the shared user-interface strings, one row per string, each row
 * pairing an English lookup key with the text to display. The _es suffix on the class name lets
 * ResourceBundle.getBundle pick it for a Spanish locale under the base name
 * com.brirolor.coreui.standardstrings.CommonStrings, after which getString takes the English key.
 * Most keys are the English text itself, while a few, such as kLibraryError and kMemoryError, are
 * symbolic names whose values are whole sentences. The table is the only state, and getContents
 * passes it to the standard ListResourceBundle lookup.
 */
package com.brirolor.coreui.standardstrings;

import java.util.ListResourceBundle;

/**
 * Overriding getContents is all a ListResourceBundle subclass needs. The base class builds a
 * key-to-value map from the returned pairs on first use and answers handleGetObject and getKeys
 * from it. A key not found here is looked up in the parent bundle, and getString throws
 * MissingResourceException when no bundle in the chain has it.
 */
public class CommonStrings_es extends ListResourceBundle {

  /**
   * Each inner array is a key followed by its value, both Strings, and a null in either slot makes
   * the map-building step throw NullPointerException. Keys match case-sensitively, so "Copy" gives
   * "Copiar" while "copy" gives "copiar". A repeated key, as with "Name" and "Cancel", is stored
   * once, with the later row replacing the earlier; both copies hold the same text, so
   * getString("Cancel") returns "Cancelar" either way. "kPatentWarning1" and "kPatentWarning2",
   * like "Please make sure the Server at:" and "is running.", each hold the two halves of one
   * sentence, so the second must be shown after the first.
   */
  public final Object[][] kTable = {
      {"Actions", "Acciones"},
      {"Activity", "Actividad"},
      {"Add...", "Agregar..."},
      {"administrator", "administrador"},
      {"Alert!", "¡Alerta!"},
      {"Application Settings:", "Configuración de la aplicación:"},
      {"Cancel", "Cancelar"},
      {"Cancel Printing", "Cancelar impresión"},
      {"Cancel Processing", "Cancelar procesamiento"},
      {"Clear", "Borrar"},
      {"Clear the server?", "¿Desea borrar el servidor?"},
      {"Close", "Cerrar"},
      {"Configuration", "Configuración"},
      {"Confirm!", "¡Confirmar!"},
      {"Confirm...", "Confirmar..."},
      {"Confirm...:", "Confirmar..."},
      {"Continue", "Continuar"},
      {"copy", "copiar"},
      {"Copy", "Copiar"},
      {"Cut", "Cortar"},
      {"Default", "Por omisión"},
      {"Delete", "Eliminar"},
      {"Device(s)", "Dispositivo(s)"},
      {"Don't show this dialog again.", "No mostrar este cuadro de diálogo de nuevo."},
      {"Download...", "Transferir..."},
      {"Duplicate", "Duplicar"},
      {"Edit", "Editar"},
      {"Enter Name", "Introducir nombre"},
      {"Error!", "¡Error!"},
      {"Exit", "Salir"},
      {"File", "Archivo"},
      {"Find...", "Buscar..."},
      {"guest", "invitado"},
      {"Held", "Retenidos"},
      {"Held Jobs", "Trabajos retenidos"},
      {"Help", "Ayuda"},
      {"Hold", "En espera"},
      {"Impose", "Añadir imposición"},
      {"Initializing", "Inicializando"},
      {"is running.", "esté en funcionamiento."},
      {"KB", "KB"},
      {"kLibraryError", "No se encuentra una biblioteca necesaria. Instale de nuevo."},
      {"kMemoryError", "Memoria insuficiente: Aumente la memoria virtual e inténtelo de nuevo."},
      {"kPatentWarning1", "Este producto puede estar cubierto por una"},
      {"kPatentWarning2", "o varias de las siguientes patentes de los EE.UU.:"},
      {"kProtected", "Este programa está protegido por las leyes del copyright de los EE.UU. y todos países."},
      {"List Editor", "Editor de listas"},
      {"New...", "Nuevo..."},
      {"No", "No"},
      {"OK", "Aceptar"},
      {"Open...", "Abrir..."},
      {"operator", "operador"},
      {"page", "página"},
      {"Paste", "Pegar"},
      {"Please make sure the Server at:", "Asegúrese de que el servidor de:"},
      {"Preferences...", "Preferencias..."},
      {"Preview", "Presentación preliminar"},
      {"Print", "Imprimir"},
      {"Print...", "Imprimir..."},
      {"Printed", "Impresos"},
      {"Printing", "Imprimiendo"},
      {"printing", "imprimiendo"},
      {"Processing", "Procesando"},
      {"processing", "procesando"},
      {"Progress", "Avance"},
      {"Properties", "Propiedades"},
      {"Quit", "Salir"},
      {"Reboot the server?", "¿Desea rearrancar el servidor?"},
      {"Redo", "Rehacer"},
      {"Refresh", "Actualizar"},
      {"Rename", "Cambiar nombre"},
      {"Restart Server", "Reiniciar el servidor"},
      {"Restart the server?", "¿Desea reiniciar el servidor?"},
      {"Retry", "Reintentar"},
      {"Save", "Guardar"},
      {"Save a copy as:", "Guardar una copia como:"},
      {"Select a file.", "Seleccione un archivo."},
      {"Select file", "Seleccionar archivo"},
      {"Spooling", "Recibiendo"},
      {"spooling", "recibiendo"},
      {"status", "Estado"},
      {"Total Jobs", "Total de trabajos"},
      {"Undo", "Deshacer"},
      {"Unknown", "Desconocido"},
      {"Untitled", "Sin título"},
      {"US Patents:", "Patentes de EE.UU.:"},
      {"username", "nombre de usuario"},
      {"Waiting", "En espera"},
      {"Window", "Ventana"},
      {"Yes", "Sí"},
      {"time", "Fecha/hora"},
      {"Both", "Ambos"},
      {"PS", "PS"},
      {"PCL", "PCL"},
      {"PCL XL", "PCL XL"},
      {"Server List", "Lista de servidores"},
      {"Process/Hold", "Procesar/En espera"},
      {"FreeForm", "FreeForm"},
      {"Don't Save", "No guardar"},
      {"Invalid user/password, continue?", "Usuario/contraseña no válidos. ¿Desea continuar?"},
      {"Server not found, continue?", "Servidor no encontrado. ¿Desea continuar?"},
      {"Login Problem", "Problema al iniciar la sesión"},
      {"Support#", "Tfno. de asistencia"},
      {"print status", "Estado de impresión"},
      {"Type", "Tipo"},
      {"Locked", "Bloqueado"},
      {"Name", "Nombre"},
      {"of", "de"},

      {"Warning!", "¡Advertencia!"},

    //OptionPane for UNITS
      {"Units:", "Unidades:"},
      {"Points", "Puntos"},
      {"Inches", "Pulgadas"},
      {"Millimeters", "Milímetros"},

    //for 'About' information
      {"Copyright Year", "Copyright © 2005"},
      {"All Rights Reserved", "Reservados todos los derechos."},

      {"GB", "GB"},
      {"MB", "MB"},
      {"Search Results", "Resultados de búsqueda"},
      {"Print Window", "Imprimir ventana"},
      {"Export Window", "Exportar ventana"},
      {"Selected", "Seleccionado"},
      {"Open", "Abrir"},
      {"Name", "Nombre"},
      {"Date/Time", "Fecha/hora"},
      {"ScDate", "Fecha"},
      {"ScTime", "hora"},
      {"None", "Ninguno"},
      {"Cancel", "Cancelar"},
      {"Choose", "Seleccionar"},
      {"New Folder", "Nueva carpeta"},
      {"Name of new folder:", "Nombre de la nueva carpeta:"},
      {"untitled folder", "carpeta sin título"},
      {"Create", "Crear"},
      {"Launch Image Viewer...", "Iniciar Image Viewer..."},
      {"Set Device...", "Seleccionar dispositivo..."},
      {"Align front and back images", "Alinear imágenes  de anverso y reverso"},
      {"Schedule Printing...", "Planificar impresión..."},
      {"Front", "Anverso"},
      {"Schedule Printing", "Planificar impresión"},
      {"Back", "Reverso"},
      {"Search Value", "Buscar valores"}
  };

  /**
   * ListResourceBundle calls this when it builds its map. It returns the table field itself, so
   * what getString reports for any key is exactly the matching row above; for example, "Restart
   * the server?" yields "¿Desea reiniciar el servidor?".
   */
  public Object[][] getContents() {
    // The same array comes back on every call. Because duplicate keys collapse when the map is
    // built, getKeys lists "Name" and "Cancel" once each, even though the table has two rows for
    // each.
    return kTable;
  }
}
