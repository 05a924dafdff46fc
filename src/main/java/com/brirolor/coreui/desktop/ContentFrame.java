/*
 * A JFrame that holds detached content and toolbars. It wires in a GeneralMenuBarHandler and lets
 * one static ContentFrameListener veto window closing. pack loads saved window preferences through
 * GeneralWindowHandler, and doCleanup saves them back. doLayout grows the frame to its minimum
 * size whenever it has been shrunk below it.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.JarResources;
import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBar;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBarHandler;
import com.brirolor.coreui.desktop.menubar.GeneralWindowHandler;
import com.brirolor.coreui.desktop.menubar.GeneralWindowListener;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * This superclass defines a Frame object that is used to display the
 * detached Content objects and provides the necessary hooks for the
 * Content object's detached Frame containment in order to provide
 * some semblence of independent GUI control over Content objects.
 *
 */
public class ContentFrame extends JFrame implements GeneralWindowListener
{
	/**
	 * Classpath path of the frame icon; the constructor loads it through
	 * JarResources.mCoreJarResources.
	 */
	private static final String kFrameIcon = "com/brirolor/coreui/desktop/images/fiery_icon.gif";

//	Set this value to false to turn off double buffering
//	of the frame's root pane.
	public static boolean mUseDoubleBufferedComponents = true;

	/**
	 * Built by the constructor with this frame as both the frame and the window argument;
	 * adjustMenuBar delegates to it.
	 */
	public GeneralMenuBarHandler mGeneralMenuBarHandler;

	/**
	 * Static, so a single listener is consulted for closing every ContentFrame.
	 */
	public static ContentFrameListener mContentFrameListener;

	/**
	 * Static and shared across all frames; cleared whenever any frame is allowed to close.
	 */
	public static boolean mAddTheNextComponent = true;

	/**
	 * When true, getMinimumSize reports 400x300 and doLayout enforces that size.
	 */
	protected boolean mEnforceMinimumSize = true;
	protected boolean mEnforceMaximumSize = false;
//---------------------------------------------------------------------------
	public ContentFrame(String name, boolean useMenuBar)
	{
		super(name);
		setIconImage(JarResources.mCoreJarResources.getImage(kFrameIcon));
		mGeneralMenuBarHandler =
			GeneralMenuBarHandler.getGeneralMenuBarHandler(this,
			this, null, false, useMenuBar);
		// The handler is always created, but its menu bar is attached to this frame only when
		// useMenuBar is true.
		if (useMenuBar)
			mGeneralMenuBarHandler.getGeneralMenuBar().setMenuBar(this);

		if (!mUseDoubleBufferedComponents)
			getRootPane().setDoubleBuffered(false);
	}
//---------------------------------------------------------------------------
	public ContentFrame(String name)
	{
		// Defaults to attaching the menu bar.
		this(name, true);
	}
//---------------------------------------------------------------------------
	/**
	* We need to intercept window closing events here.
	*/
	protected void processWindowEvent(WindowEvent e)
	{
		int id = e.getID();

		// Only WINDOW_CLOSING is intercepted; every other event goes straight to the superclass.
		if (id == WindowEvent.WINDOW_CLOSING)
		{
			boolean stopClosing = false;
			if (mContentFrameListener != null)
			{
				stopClosing = mContentFrameListener.checkWindowClosing(this);
			}
			if (stopClosing)
			{
				// Returning before super.processWindowEvent means window listeners never receive
				// the event and the default close operation is not applied.
				return;
			}
			mAddTheNextComponent = false;
		}
		super.processWindowEvent(e);
	}
//	--------------------------------------------------------------------------------------------------------------
	public void pack()
	{
		super.pack();
		// Runs after super.pack, so any size or location the preferences apply is not overwritten
		// by the packed size.
		GeneralWindowHandler.getWindowPreferences(PreferenceManager.mPreferenceManager, this);
	}
//	--------------------------------------------------------------------------------------------------------------
	public void setLocation(int x, int y)
	{
		super.setLocation(x, y);
	}
//	--------------------------------------------------------------------------------------------------------------
	public void setLocation(Point pt)
	{
		super.setLocation(pt);
	}
//	--------------------------------------------------------------------------------------------------------------
	public void addNotify()
	{
		super.addNotify();
	}
//---------------------------------------------------------------------------
	public Dimension getMinimumSize()
	{
		// Reports 60x40 when enforcement is off and 400x300 when it is on.
		Dimension d = new Dimension(60, 40);
		if (mEnforceMinimumSize)
			d = new Dimension(400, 300);

		return d;
	}
//---------------------------------------------------------------------------
	public Dimension getMaximumSize()
	{
		// 32767 is the largest short value.
		return new Dimension(32767, 32767);
	}
//---------------------------------------------------------------------------
	public Insets getInsets()
	{
		return super.getInsets();
	}
//---------------------------------------------------------------------------
	public void doLayout()
	{
		super.doLayout();

		if (mEnforceMinimumSize)
		{
			// Example: at 350x500 the width is raised to 400 and the height stays 500. The second
			// check re-reads getSize, so it keeps the width already corrected.
			Dimension d = getSize();
			Dimension minD = getMinimumSize();
			if (d.width < minD.width)
				setSize(minD.width, getSize().height);
			if (d.height < minD.height)
				setSize(getSize().width, minD.height);
		}

//		Maximum size enforcement is disabled.
		if (false && mEnforceMaximumSize)
		{
			boolean callSetSize = false;
			Dimension d = getSize();
			Dimension maxD = getMaximumSize();
			if (d.width > maxD.width)
			{
				d.width = maxD.width;
				callSetSize = true;
			}
			d.height = maxD.height;
			callSetSize = true;

			if (callSetSize)
				setSize(d);
		}
	}
//---------------------------------------------------------------------------
 /**
  * Enable the GeneralMenuBar as needed.
  */
  public void adjustMenuBar(GeneralMenuBar gmb)
  {
		// Guards the delegation; the handler is normally set by the constructor.
		if (mGeneralMenuBarHandler != null)
			mGeneralMenuBarHandler.adjustMenuBar();
  }
//		-------------------------------------------------------------------
	public void windowActivated()
	{
	}
//---------------------------------------------------------------------------
	public String getID()
	{
		return null;
	}
//---------------------------------------------------------------------------
	public void doCleanup()
	{
		// Saves the window preferences that pack loaded, using the same shared PreferenceManager.
		GeneralWindowHandler.setWindowPreferences(PreferenceManager.mPreferenceManager, this);
	}
//---------------------------------------------------------------------------
}
