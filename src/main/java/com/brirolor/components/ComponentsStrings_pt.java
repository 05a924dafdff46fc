/*
 * Supplies the Portuguese texts for the same keys as the other components bundles, as a
 * java.util.ListResourceBundle. ResourceBundle selects the class by its _pt suffix and serves
 * getString calls from the key/value pairs that getContents returns.
 */
package com.brirolor.components;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by name at run time, so the class name and its locale suffix
 * must stay as they are.
 */
public class ComponentsStrings_pt extends ListResourceBundle
{
	/**
	 * Accented letters are written as Unicode escapes so that the source file stays ASCII whatever
	 * encoding compiles it. The {0}, {1} and {2} markers are MessageFormat argument indexes, and a
	 * translation may move them but must keep every index; for example, "kFreeFromOverwrite" still
	 * uses all three. A value that starts with "<html>", such as "PrintRangeHint", is drawn as
	 * HTML by Swing labels and tooltips.
	 */
	public final Object[][] kTable = {
            {"Active Jobs", "Tarefas ativas"},
            {"All Servers", "Todos os servidores"},
            {"Archived", "Armazenadas"},
            {"Archived Jobs", "Tarefas armazenadas"},
            {"available: ", "Dispon\u00EDvel: "},
            {"Delete selected page(s)", "Excluir p\u00E1ginas selecionadas"},
            {"Deleted", "Exclu\u00EDdas"},
            {"Disk Raster", "Convers\u00E3o de dados em pixels no disco r\u00EDgido"},
            {"Duplicate selected pages(s)", "Duplicar p\u00E1ginas selecionadas"},
            {"Full screen preview", "Visualiza\u00E7\u00E3o de tela inteira"},
            {"General Info", "Informa\u00E7\u00F5es gerais"},
            {"getting PreviewFile...", "obtendo arquivo de visualiza\u00E7\u00E3o..."},
            {"Hard Drive", "Unidade de disco r\u00EDgido"},
            {"ID", "ID da tarefa"},
            {"Info", "Informa\u00E7\u00F5es"},
            {"Instructions", "Instru\u00E7\u00F5es"},
            {"Job Log", "Registro de tarefas"},
            {"Login...", "Conectar..."},
            {"Logout", "Desconectar"},
            {"Login / Logout...", "Conectar/desconectar..."},
            {"Memory", "Mem\u00F3ria"},
            {"n/a", "n/d"},
            {"Next page", "Pr\u00F3xima p\u00E1gina"},
            {"Notes 1", "Notas 1"},
            {"Notes 2", "Notas 2"},
            {"num cover pages", "N\u00FAmero de folhas de rosto"},
            {"Number of Pages", "N\u00FAmero de p\u00E1ginas"},
            {"Previous page", "P\u00E1gina anterior"},
            {"Printed Jobs", "Tarefas impressas"},
            {"Rip Error", "Erro de processamento em RIP"},
            {"Rotate Page", "Girar p\u00E1gina"},
            {"Save Changes", "Salvar altera\u00E7\u00F5es"},
            {"Server Name", "Nome do servidor"},
            {"size", "Tamanho"},
            {"System", "Sistema"},
            {"Thumbnail preview", "Visualiza\u00E7\u00E3o em miniatura"},
            {"title", "T\u00EDtulo da tarefa"},
            {"Toner Level", "N\u00EDvel do toner"},
            {"total pages printed", "Total de p\u00E1ginas impressas"},
            {"total: ", "Total: "},
            {"user", "Usu\u00E1rio"},
            {"Zoom In", "Ampliar"},
            {"Zoom Out", "Reduzir"},
            {"Please enter a value between {0} and {1}", "Digite um valor entre {0} e {1}."},
            {"Changing Mixed Media settings will delete all Mixed Media options, continue?", "Quando voc\u00EA altera as configura\u00E7\u00F5es de Meio misto, todas as op\u00E7\u00F5es de Meio misto ser\u00E3o exclu\u00EDdas. Deseja continuar?"},
            {"Delete selected font(s)?", "Deseja excluir as fontes selecionadas?"},
            {"kFreeFromOverwrite", "A tarefa {0} corresponde atualmente ao Mestre FreeForm {1}. Deseja substituir esse Mestre pela tarefa {2}?"},
            {"Sets", "jogos"},
            {"Sheets", "Folhas"},
            {"Records", "Registros"},
            {"PrintRangeHint", "<html> Digite o intervalo de impress\u00E3o separado por v\u00EDrgulas. (por exemplo: 1,4,5-20) </html>"},
	    {"Print Range", "Intervalo de impress\u00E3o"},
	    {"Pages", "P\u00E1ginas"},
          
	};

	/**
	 * ListResourceBundle reads these pairs into its own map on the first lookup. A key that
	 * appears twice keeps the later value, and a null key or value throws NullPointerException.
	 */
	public Object[][] getContents()
	{
		return kTable;
	}
}
