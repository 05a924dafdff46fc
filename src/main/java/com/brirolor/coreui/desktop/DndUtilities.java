/*
 * Supplies drag-and-drop helpers: getFileDataFlavor returns the file-list flavor, and getURL
 * converts a File into a URL. Both use reflection, and both fall back to a default result when any
 * error occurs.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.SystemConfiguration;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Helper methods for drag and drop.
 *
 */
public class DndUtilities
{
//---------------------------------------------------------------------------
	public static DataFlavor getFileDataFlavor()
	{
		// Fallback flavor using the same file-list MIME type; it is returned unchanged on Mac OS 8
		// or 9 or when the reflective lookup fails.
		DataFlavor dataFlavor = new DataFlavor(
				"application/x-java-file-list;class=java.util.List",
				"application/x-java-file-list" );

		if (!SystemConfiguration.isMacOS8or9())
		{
//		Look up DataFlavor.javaFileListFlavor by reflection.
			Class cc = dataFlavor.getClass();
			try
			{
				// Reads the static DataFlavor.javaFileListFlavor field; any Throwable is swallowed
				// and the fallback is kept.
				Field field = cc.getField("javaFileListFlavor");
				dataFlavor = (DataFlavor)field.get(null);
			}
			catch (Throwable t) { }
		}

		return dataFlavor;
	}
//---------------------------------------------------------------------------
	public static URL getURL(File f)
	{
		URL transferURL = null;
//		Call File.toURL() by reflection.
		Class cc = f.getClass();
		try
		{
			// Invokes File.toURL with no arguments; any failure leaves the result null.
			Method method = cc.getMethod("toURL", null);
			transferURL = (URL)method.invoke(f, null);
		}
		catch (Throwable t) {}

		return transferURL;
	}
//---------------------------------------------------------------------------
}
