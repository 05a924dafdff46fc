package com.brirolor.coreui.desktop.menubar;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Keeps one menu bar per frame and knows which frame is in front: the last one activated.
 */
public class GeneralMenuBarHandler
{
	private static GeneralMenuBarHandler mFrontHandler;

	private JFrame mFrame;
	private GeneralWindowListener mListener;
	private GeneralMenuBar mGeneralMenuBar;
	/** Set when the frame's cleanup has run on closing, so that windowClosed does not run it again. */
	private boolean mCleanedUp;

	private GeneralMenuBarHandler(JFrame frame, GeneralWindowListener listener, GeneralMenuBar menuBar)
	{
		mFrame = frame;
		mListener = listener;
		mGeneralMenuBar = (menuBar != null) ? menuBar : new GeneralMenuBar();
		frame.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				mFrontHandler = GeneralMenuBarHandler.this;
				mCleanedUp = false;
				mListener.windowActivated();
				mListener.adjustMenuBar(mGeneralMenuBar);
			}
			public void windowClosing(WindowEvent e) {
				// File > Close and the close box only hide the frame, so its cleanup runs here.
				mListener.doCleanup();
				mCleanedUp = true;
			}
			public void windowClosed(WindowEvent e) {
				if (!mCleanedUp)
					mListener.doCleanup();
				if (mFrontHandler == GeneralMenuBarHandler.this)
					mFrontHandler = null;
			}
		});
	}

	/**
	 * The handler of the frame. The menu bar given, or a new one, is kept by the handler; the
	 * frame installs it itself. A front frame becomes the front one at once.
	 */
	public static synchronized GeneralMenuBarHandler getGeneralMenuBarHandler(JFrame frame, GeneralWindowListener listener,
			GeneralMenuBar menuBar, boolean inFront, boolean useMenuBar)
	{
		GeneralMenuBarHandler handler = new GeneralMenuBarHandler(frame, listener, menuBar);
		if (inFront || mFrontHandler == null)
			mFrontHandler = handler;
		return handler;
	}

	public GeneralMenuBar getGeneralMenuBar()
	{
		return mGeneralMenuBar;
	}

	/**
	 * Enables the items that work for this frame now.
	 */
	public void adjustMenuBar()
	{
		mGeneralMenuBar.mCloseItem.setEnabled(mFrame.isDisplayable());
	}

	/**
	 * The frame in front; with orAnyFrame, a new hidden frame when there is none, so a dialog
	 * always has an owner.
	 */
	public static Frame getFrontFrame(boolean orAnyFrame)
	{
		GeneralMenuBarHandler front = mFrontHandler;
		if (front != null)
			return front.mFrame;
		return orAnyFrame ? new Frame() : null;
	}

	/**
	 * Lets the front frame adjust its menu bar.
	 */
	public static void adjustFrontMenuBar()
	{
		GeneralMenuBarHandler front = mFrontHandler;
		if (front != null)
			front.mListener.adjustMenuBar(front.mGeneralMenuBar);
	}
}
