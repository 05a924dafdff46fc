/*
 * Supplies the Portuguese text for the discovery dialogs as a list resource bundle that
 * ResourceBundle.getBundle selects for a locale whose language is pt. The bundle calls getContents
 * and builds a lookup from the pairs, after which getString maps each English key, such as
 * "Cancel", to its Portuguese text. A lookup for a key not in the table falls through to the
 * parent bundle. Without a parent holding it, the call ends in MissingResourceException.
 */
package com.brirolor.components.frames.discovery;

import java.util.ListResourceBundle;

/**
 * Found by reflection from its name, so the _pt suffix and public access must stay as they are.
 */
public class FDString_pt extends ListResourceBundle {
	static final Object[][] contents = {

	{ "Add", "Adicionar" },
	{ "Reset Login", "Reconfig in\u00edcio sess\u00e3o" },
	{ "Error", "Erro" },
    	{ "OK", "OK"},
    	{ "Cancel", "Cancelar" },
	{ "Apply", "Aplicar" },
	{ "Remove", "Remover" },
	{ "Yes", "Sim" },
	{ "No", "N\u00e3o" },
	{ "Close", "Fechar" },
	{ "Modify...", "Modificar..." },
	{ "Available Servers", "Servidores Dispon\u00edveis" },
	{ "Advanced...", "Avan\u00e7ada..." },
	{ "Refresh", "Atualizar" },
	{ "Server DNS Name", "Nome DNS do servidor" },
	{ "(or IP address)", "(ou endere\u00e7o IP)" },
	{ "Edit My Server List", "Editar Minha Lista servidor" },
	{ "AutoSearch", "Auto-Pesquisa" },
	{ "Manual", "Manual" },
	{ "New Server", "Novo Server" },
	{ "EnterMac", "Introduzir o nome DNS do servidor ou o endere\u00e7o IP como configurado no servidor." },
	{ "EnterWindows", "Digite o nome do servidor, o nome do DNS ou o endere\u00e7o IP exatamente como configurados no servidor." },
	{ "My Server List", "Minha Lista servidor" },
	{ "Name", "Nome" },
	{ "Device Name", "Nome do Dispositivo" },
	{ "IP Address", "Endere\u00e7o IP" },
	{ "The host is not reachable.  Do you still want to add to the list?",	"O anfitri\u00e3o est\u00e1 inating\u00edvel. Ainda deseja adicionar \u00e0 lista?" },
	{ "The Server already exists in the list!", "O servidor j\u00e1 existe na lista!" },
	{ "Please select at least one Server", "Seleccione, pelo menos, um servidor" },
	{ "Device Name", "Nome do Dispositivo" },
	{ "Use Nickname", "Utilizar Alcunha" },
	{ "Name", "Nome" },
	{ "Modify Server Attributes", "Modificar Atributos do servidor" },
	{ "The nickname already exists!", "A alcunha j\u00e1 existe!" },
	{ "Please enter nickname.", "Introduza uma alcunha." },
	{ "Subnet", "Subrede" },
	{ "From IP", "De IP" },
	{ "To IP", "Para IP" },
	{ "Search", "Pesquisar" },
	{ "Advanced Search", "Pesquisa Avan\u00e7ada" },
	{ "IP Range", "Intervalo IP" },
	{ "Subnets", "Subredes" },
	{ "IP Ranges / Subnets", "Intervalos IP / Subredes" },
	{ "Parameter Type", "Tipo de Par\u00e2metro" },
	{ "Invalid Subnet value.", "Valor de Subrede Inv\u00e1lido." },
	{ "Searching for Servers.............", "A Pesquisar servidors............." },
	{ "Stop", "Parar" },
	{ "Found so far:", "Encontrados at\u00e9 agora:" },
	{ "Server Search", "Pesquisa do servidor" },
	{ "No Server Found.", "Nenhum servidor Encontrado." },
	{ "Unknown", "Desconhecido" },
	{ "No Servers configured, please select a Server.", "Nenhum servidor de servidor configurado. Selecione um servidor." },
	{ "Warning", "Advert\u00eancia" },
	{ "online", "online" },
	{ "offline", "offline" },
	{ "The host is not reachable.", "O anfitri\u00e3o est\u00e1 inating\u00edvel." }
	};

	/**
	 * ListResourceBundle throws NullPointerException if any key or value in this table is null, so
	 * every row must keep two non-null strings.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
