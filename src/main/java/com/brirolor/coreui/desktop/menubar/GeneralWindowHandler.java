/*
 * Saves a frame's location and size under keys built from its title. It restores them only when a
 * saved location exists.
 */
package com.brirolor.coreui.desktop.menubar;

import com.brirolor.core.assistants.PreferenceManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

/**
 * Saves and restores a frame's bounds in the preferences, under the frame's title.
 */
public class GeneralWindowHandler
{
	public static void getWindowPreferences(PreferenceManager preferences, Frame frame)
	{
		if (preferences == null)
			return;
		String key = "kWindow." + frame.getTitle();
		// A frame with no saved location keeps its current bounds. Two frames with the same title
		// share one entry.
		if (preferences.getPref(key + ".location") == null)
			return;
		frame.setLocation(preferences.getPointPref(key + ".location"));
		frame.setSize(preferences.getDimensionPref(key + ".size"));
	}

	public static void setWindowPreferences(PreferenceManager preferences, Frame frame)
	{
		if (preferences == null)
			return;
		// For a frame titled Main, the keys are kWindow.Main.location and kWindow.Main.size.
		String key = "kWindow." + frame.getTitle();
		preferences.setPref(key + ".location", new Point(frame.getLocation()));
		preferences.setPref(key + ".size", new Dimension(frame.getSize()));
	}
}
