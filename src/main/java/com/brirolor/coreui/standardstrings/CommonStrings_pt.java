/*
 * Supplies the Portuguese text for the user-interface strings that ResourceBundle lookups return
 * when the bundle family is resolved for a Portuguese locale. The data lives in one two-column
 * table of key and translated text. ListResourceBundle calls getContents to read that table into
 * its own lookup when the bundle is first queried, and getString then answers by key. A key absent
 * from this table falls back to the parent bundle. If no bundle in the chain has the key,
 * getString throws MissingResourceException. Nothing here holds state beyond the table, so there
 * is no required call order.
 */
package com.brirolor.coreui.standardstrings;

import java.util.ListResourceBundle;

/**
 * Portuguese strings for the CommonStrings bundle, found by ResourceBundle.getBundle when the base
 * name is com.brirolor.coreui.standardstrings.CommonStrings and the locale's language is "pt". Keys are
 * the lookup names the UI passes in and are case-sensitive, so "Printing" and "printing" are
 * separate entries. A key missing here is looked up in the parent bundle for a less specific
 * locale, if one is present.
 */
public class CommonStrings_pt extends ListResourceBundle 
{
    /**
     * Each row is a pair whose first slot is the key and whose second slot is the displayed text.
     * Keys must be non-null Strings and match exactly, including case, punctuation and trailing
     * dots or colons, so "Confirm..." and "Confirm...:" are separate entries. Values are all
     * Strings, which getString casts to; a non-String value would make getString fail with
     * ClassCastException. Some keys are identifiers such as kMemoryError or ScDate rather than
     * English phrases, and callers must use them verbatim. kPatentWarning1 and kPatentWarning2
     * hold the two halves of one sentence. "Name" and "Cancel" each appear twice, and both rows
     * carry the same text, so lookups return that text either way. Several English keys share one
     * translation, for example "Exit" and "Quit" both give "Sair", and "Held" and "Hold" both give
     * "Em espera". Lookups cannot tell these keys apart by their result.
     */
    public final Object[][] kTable = {

        {"Actions",                "Ações"},
        {"Activity",              "Atividade"},
        {"Add...",                "Adicionar..."},
        {"administrator",         "Administrador"},
        {"Alert!",                "Alerta!"},
        {"Application Settings:", "Configurações do aplicativo:"},
        {"Cancel",                "Cancelar"},
        {"Cancel Printing",       "Cancelar impressão"},
        {"Cancel Processing",     "Cancelar processamento"},
        {"Clear",                 "Limpar"},
        {"Clear the server?",     "Limpar o servidor?"},
        {"Close",                 "Fechar"},
        {"Configuration",         "Configuração"},
        {"Confirm!",              "Confirmar!"},
        {"Confirm...",            "Confirmar..."},
        {"Confirm...:",           "Confirmar...:"},
        {"Continue",              "Continuar"},
        {"copy",                  "copiar"},
        {"Copy",                  "Copiar"},
        {"Cut",                   "Recortar"},
        {"Default",               "Padrão"},
        {"Delete",                "Excluir"},
        {"Device(s)",             "Dispositivo(s)"},
        {"Don't show this dialog again.", "Não mostrar esta caixa de diálogo novamente."},
        {"Download...",           "Descarregar..."},
        {"Duplicate",             "Duplicar"},
        {"Edit",                  "Editar"},
        {"Enter Name",            "Inserir nome"},
        {"Error!",                "Erro!"},
        {"Exit",                  "Sair"},
        {"File",                  "Arquivo"},
        {"Find...",               "Localizar..."},
        {"guest",                 "Visitante"},
        {"Held",                  "Em espera"},
        {"Held Jobs",             "Tarefas em espera"},
        {"Help",                  "Ajuda"},
        {"Hold",                  "Em espera"},
        {"Impose",                "Impor"},
        {"Initializing",          "Inicializando"},
        {"is running.",           "Em execução."},
        {"KB",                    "KB"},
        {"Keys",                  "Inglês"},
        {"kLibraryError",         "Não foi possível localizar uma biblioteca necessária, reinstale."},
        {"kMemoryError",          "Memória insuficiente: aumente a memória virtual e tente novamente."},
        {"kPatentWarning1",       "Este produto pode estar coberto por uma ou"},
        {"kPatentWarning2",       "mais das seguintes Patentes dos EUA:"},
        {"kProtected",            "Este programa é protegido por leis de direitos autorais norte-americanas e internacionais."},
        {"List Editor",           "Editor de lista"},
        {"New...",                "Novo..."},
        {"No",                    "Não"},
        {"OK",                    "OK"},
        {"Open...",               "Abrir..."},
        {"operator",              "Operador"},
        {"page",                  "página"},
        {"Paste",                 "Colar"},
        {"Please make sure the Server at:", "Verifique o Servidor em:"},
        {"Preferences...",        "Preferências..."},
        {"Preview",               "Visualização"},
        {"Print",                 "Imprimir"},
        {"Print...",              "Imprimir..."},
        {"Printed",               "Impresso"},
        {"Printing",              "Imprimindo"},
        {"printing",              "imprimindo"},
        {"Processing",            "Processando"},
        {"processing",            "processando"},
        {"Progress",              "Progresso"},
        {"Properties",            "Propriedades"},
        {"Quit",                  "Sair"},
        {"Reboot the server?",    "Reinicializar o servidor?"},
        {"Redo",                  "Refazer"},
        {"Refresh",               "Atualizar"},
        {"Rename",                "Renomear"},
        {"Restart Server",        "Reiniciar servidor"},
        {"Restart the server?",   "Reiniciar o servidor?"},
        {"Retry",                 "Repetir"},
        {"Save",                  "Salvar"},
        {"Save a copy as:",       "Salvar uma cópia como:"},
        {"Select a file.",        "Selecione um arquivo."},
        {"Select file",           "Selecionar arquivo"},
        {"Spooling",              "Spool"},
        {"spooling",              "spool"},
        {"status",                "Status de tarefas"},
        {"Total Jobs",            "Total de tarefas"},
        {"Undo",                  "Desfazer"},
        {"Unknown",               "Desconhecido"},
        {"Untitled",              "Sem título"},
        {"US Patents:",           "Patentes dos EUA:"},
        {"username",              "Usuário"},
        {"Waiting",               "Aguardando"},
        {"Window",                "Janela"},
        {"Yes",                   "Sim"},
        {"time",                  "Data/hora"},
        {"Both",                  "Ambos"},
        {"PS",                    "PS"},
        {"PCL",                   "PCL"},
        {"PCL XL",                "PCL XL"},
        {"Server List",           "Lista de servidores"},
        {"Process/Hold",          "Processar/Esperar"},
        {"FreeForm Masters",      "Mestres de FreeForm"},
        {"Don't Save",            "Não salvar"},
        {"Invalid user/password, continue?", "Senha/usuário inválido. Deseja continuar?"},
        {"Server not found, continue?", "Servidor não encontrado. Deseja continuar?"},
        {"Login Problem",         "Problema no login"},
        {"Support#",              "No. de suporte"},
        {"print status",          "Status da impressão"},
        {"Type",                  "Tipo"},
        {"Locked",                "Bloqueada"},
        {"Name",                  "Nome"},
        {"of",                    "de"},
        {"Warning!",              "Aviso!"},
        {"Units:",                "Unidades:"},
        {"Points",                "Pontos"},
        {"Inches",                "Polegadas"},
        {"Millimeters",           "Milimetros"},

        {"Copyright Year",       "Copyright © 2005"},
        {"All Rights Reserved",   "Todos os direitos reservados"},
        {"GB",                    "GB"},
        {"MB",                    "MB"},

        {"Open",                  "Abrir"},
        {"Name",                  "Nome"},
        {"Selected",              "Selecionado"},
        {"Date/Time",             "Data/Hora"},
        {"ScDate",                "Data"},
        {"ScTime",                "Hora"},
        {"None",                  "Nenhuma"},
        {"Cancel",                "Cancelar"},
        {"Choose",                "Selecionar"},
        {"New Folder",            "Nova pasta"},
        {"Name of new folder:",   "Nome da nova pasta:"},
        {"untitled folder",       "pasta sem título"},
        {"Create",                "Criar"},

        {"Launch Image Viewer...", "Abertura do Image Viewer..."},
        {"Set Device...",         "Selecionar dispositivo..."},
        {"Align front and back images",         "Alinhar imagens de frente e verso"},
        {"Schedule Printing...",  "Programar impressão..."},
        {"Front",                 "Frente"},
        {"Schedule Printing",     "Programação da impressão"},
        {"Back",                  "Verso"},
        {"Search Value",          "Valores de pesquisa"},
   };

    /**
     * Called by ListResourceBundle the first time the bundle needs its entries, not on every
     * getString call. The rows are then copied into the bundle's lookup table. A row added to
     * kTable after that point is therefore not seen by lookups on this bundle instance.
     */
    public Object[][] getContents() {
        // Returns the field itself, not a copy. Any code that holds the array sees the same rows
        // that the bundle loaded.
        return kTable;
    }
}
