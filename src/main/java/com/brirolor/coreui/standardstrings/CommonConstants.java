/*
 * Holds string constants for menu titles and action names. Most values are display text. A few,
 * such as kActionSaveAs and kTogglePreview, equal their own field names and so read as identifiers
 * rather than labels.
 */
package com.brirolor.coreui.standardstrings;

/**
 * Use this class for all application "constants".<br><br>
 * The container contains the following sections:<br>
 * <ul>
 * <li>Menu Strings</li>
 * </ul>
 */
public class CommonConstants{
    /**
     * The value equals the field name, not a visible caption.
     */
    public final static String kActionSaveAs="kActionSaveAs";


///*************************************************
///******************Menu Strings*******************
///*************************************************
    /**
     * Menu titles
     */
    public final static String kMenuFile="File";
    /**
     * Some labels carry a trailing ellipsis as part of the string, so compare against the constant
     * rather than a hand-typed label.
     */
    public final static String kMenuFileNew="New...";
    public final static String kMenuFileClose="Close";
    /**
     * Same value as kMenuActionPreview, so a lookup by text alone cannot tell these two apart.
     */
    public final static String kMenuFilePreview="Preview";
    public final static String kMenuFilePrint="Print";
    public final static String kMenuFileExit="Exit";

    public final static String kMenuEditTitle="Edit";
    public final static String kMenuEditUndo="Undo";
    public final static String kMenuEditRedo="Redo";
    public final static String kMenuEditCut="Cut";
    public final static String kMenuEditCopy="Copy";
    public final static String kMenuEditPaste="Paste";
    public final static String kMenuEditClear="Clear";
    public final static String kMenuEditDelete="Delete";
    public final static String kMenuEditSearch="Find...";

    public final static String kMenuEditPreferences="Preferences...";
    public final static String kProperties="Properties";

    public final static String kMenuActionPreview="Preview";

    /**
     * Both values mirror their field names.
     */
    public final static String kTogglePreview="kTogglePreview";
    public final static String kPreviewPage="kPreviewPage";

    public final static String kMenuActionImageViewer="Launch Image Viewer";

    public final static String kMenuActionPreflight="Preflight";


    public final static String kDuplicatePage="Duplicate Page";
    public final static String kDeletePage="Delete Page";
    public final static String kRotatePage="Rotate Page";

    public final static String kMenuZoom="Zoom";
    /**
     * PaperSize and PaperSource have no space, while labels such as Delete Page do.
     */
    public final static String kMenuPaperSize="PaperSize";
    public final static String kMenuPaperSource="PaperSource";
    public final static String kMenuScale="Scale";
    public final static String kMenuUnits="Units";

    public final static String kMenuChangeMargins="kMenuChangeMargins";// Update margins

    /**
     * Cancel and pause come in pairs, one for processing and one for printing.
     */
    public final static String kMenuActionCANCELPROCESSING="Cancel Processing";
    public final static String kMenuActionCANCELPRINTING="Cancel Printing";

    public final static String kMenuActionPAUSEPROCESSING="Pause Processing";
    public final static String kMenuActionPAUSEPRINTING="Pause Printing";


    public final static String kMenuActionSchedulePrinting="Schedule Printing...";


}
