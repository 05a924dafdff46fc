package com.brirolor.coreui.desktop;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * Implemented by views that supply a popup menu and adjust the menu bar for data sources.
 */
public interface AdjustableMenuItems {
	
	/** An object with multiple forms with popup menus may transfer its popup
	 * handling to another object with its own popup menu, by setting this to 
	 * return a popup menu other than null.
	 */
	public JPopupMenu getPopupMenu();
	
	public void addActionListener(ActionListener listener);
	
	public void adjustMenuBar(Vector dataSources);
}
