/*
 * Supplies the Spanish text for the server discovery screens as a ListResourceBundle, for example
 * mapping "OK" to "Aceptar" and "Add" to "Agregar". ResourceBundle.getBundle loads it through the
 * _es suffix for Spanish locales. For example, es_MX resolves to this class when no more specific
 * bundle exists. The base class reads getContents on the first lookup and serves every later
 * getString from the table it builds.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * Lookups must use the exact English key text, including its punctuation and spacing. Any key not
 * listed here passes to the parent bundle, if there is one; otherwise getString throws
 * MissingResourceException. The table defines "IP Ranges / Subnets" but has no row for "IP Address
 * with Subnet".
 */
public class FDString_es extends ListResourceBundle {
    /**
     * Key/value rows; a null in either position makes the base class throw when it builds its
     * table. "Device Name" and "Name" are listed twice with identical values, and the second row
     * overrides the first. "online" and "offline" keep their English values.
     */
    static final Object[][] contents = {
            {"Add", "Agregar"},
            {"Reset Login", "Restablecer sesión"},
            {"Error", "Error"},
            {"OK", "Aceptar"},
            {"Cancel", "Cancelar"},
            {"Apply", "Aplicar"},
            {"Remove", "Quitar"},
            {"Yes", "Sí"},
            {"No", "No"},
            {"Close", "Cerrar"},
            {"Modify...", "Modificar..."},
            {"Available Servers", "Servidores disponibles"},
            {"Advanced...", "Avanzada..."},
            {"Refresh", "Actualizar"},
            {"Server DNS Name", "Nombre DNS de servidor"},
            {"(or IP address)", "(o dirección IP)"},
            {"Edit My Server List", "Editar Mis Servidores"},
            {"AutoSearch", "Búsqueda automática"},
            {"Manual", "Manual"},
            {"New Server", "Nuevo servidor"},
            {"EnterMac", "Introduzca el nombre DNS o la dirección IP del servidor exactamente como está configurado en el servidor."},
            {"EnterWindows", "Introduzca el nombre, el nombre DNS o la dirección IP del servidor exactamente como están configurados en el servidor."},
            {"My Server List", "Mis Servidores"},
            {"Name", "Nombre"},
            {"Device Name", "Dispositivo"},
            {"IP Address", "Dirección IP"},
            {"The host is not reachable.  Do you still want to add to the list?", "Imposible comunicarse con el host.  ¿Desea agregarlo a la lista a pesar de ello?"},
            {"The Server already exists in the list!", "Este servidor ya se encuentra en la lista."},
            {"Please select at least one Server", "Seleccione al menos un servidor"},
            {"Device Name", "Dispositivo"},
            {"Use Nickname", "Usar nombre común"},
            {"Name", "Nombre"},
            {"Modify Server Attributes", "Modificar atributos del servidor"},
            {"The nickname already exists!", "Este nombre común ya existe."},
            {"Please enter nickname.", "Introduzca el nombre común."},
            {"Subnet", "Subred"},
            {"From IP", "De IP"},
            {"To IP", "A IP"},
            {"Search", "Buscar"},
            {"Advanced Search", "Búsqueda avanzada"},
            {"IP Range", "Rango de IP"},
            {"Subnets", "Subredes"},
            {"IP Ranges / Subnets", "Rangos de IP/subredes"},
            {"Parameter Type", "Tipo de parámetro"},
            {"Invalid Subnet value.", "Valor de subred no válido."},
            {"Searching for Servers.............", "Buscando equipos Servidores............."},
            {"Stop", "Parar"},
            {"Found so far:", "Encontrados:"},
            {"Server Search", "Buscar servidor"},
            {"No Server Found.", "No se encontró ningún servidor."},
            {"Unknown", "Desconocido"},
            {"No Servers configured, please select a Server.", "No hay ningún servidor Servidores configurado. Seleccione un servidor."},
            {"Warning", "Advertencia"},
            {"online", "online"},
            {"offline", "offline"},
            {"The host is not reachable.", "Imposible comunicarse con el host."}
    };
    /**
     * The base class calls this once, when it first needs a value, and does not call it again for
     * the same bundle instance.
     */
    public Object[][] getContents() {
        // Returns the static array shared by all instances instead of building a new one on each
        // call.
        return contents;
    }
}
