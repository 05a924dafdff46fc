package com.brirolor.coreui.desktop.menubar;

/**
 * A window that a GeneralMenuBarHandler serves: it adjusts its menu bar, hears its activation,
 * names itself and cleans up when it closes.
 */
public interface GeneralWindowListener
{
	public void adjustMenuBar(GeneralMenuBar gmb);
	public void windowActivated();
	public String getID();
	public void doCleanup();
}
