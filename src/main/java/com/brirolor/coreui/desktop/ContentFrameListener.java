package com.brirolor.coreui.desktop;

import java.awt.Frame;

/**
 * This class defines an interface for interested listeners
 * that might require a callback from a ContentFrame.
 *
 */
public interface ContentFrameListener
{
/**
 * Return true if the window should NOT be closed.
 */
	public boolean checkWindowClosing(Frame frame);
}
