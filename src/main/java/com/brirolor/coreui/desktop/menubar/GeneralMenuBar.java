/*
 * Gives a frame a File menu with a Close item. Close does nothing until setMenuBar ties the bar to
 * a frame.
 */
package com.brirolor.coreui.desktop.menubar;

import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of a frame: a File menu whose Close closes the frame.
 */
public class GeneralMenuBar extends JMenuBar
{
	public JMenu mFileMenu = new JMenu(StringDictionary.getString("File"));
	public JMenuItem mCloseItem = new JMenuItem(StringDictionary.getString("Close"));

	private JFrame mFrame;

	public GeneralMenuBar()
	{
		mFileMenu.add(mCloseItem);
		add(mFileMenu);
		mCloseItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Posting WINDOW_CLOSING acts like the close box, so the frame's window listeners
				// and its default close operation decide what happens next.
				if (mFrame != null)
					mFrame.dispatchEvent(new WindowEvent(mFrame, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	public void setMenuBar(JFrame frame)
	{
		mFrame = frame;
		frame.setJMenuBar(this);
	}
}
