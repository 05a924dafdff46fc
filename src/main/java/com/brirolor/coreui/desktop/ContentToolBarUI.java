package com.brirolor.coreui.desktop;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Customized TooBar class to take advantage of our Frame class
 * when we are to be a free-floating tool bar.
 *
 */
public class ContentToolBarUI extends BasicToolBarUI
{
/**
 * Returns a new ContentToolBarUI.
 */
	public static ComponentUI createUI(JComponent c)
	{
		// Each component gets a new instance, so no UI state is shared between tool bars.
		return new ContentToolBarUI();
	}
//-----------------------------------------------------------------------
/**
 * Returns a new instance of our own ContentFrame.  We do this
 * so that we can add the GeneralMenuBar to our JFrame.
 */
	protected JFrame createFloatingFrame(JToolBar toolbar)
	{
		// The one-argument constructor installs the menu bar. The title is the tool bar's name,
		// which may be null.
		ContentFrame frame = new ContentFrame(toolbar.getName());
		frame.setResizable(true);
		return frame;
	}
//-----------------------------------------------------------------------
	public void setFloating(boolean b, Point p)
	{
		super.setFloating(b, p);
	}
//-----------------------------------------------------------------------
}
