package com.brirolor.coreui.desktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Holds an application's strings in one locale. The strings path is either a bundle base name
 * on the class path, or a directory of translated files named Strings_<locale>.properties.
 */
public class ResourceManager
{
	public ResourceBundle mStringResource;

	public ResourceManager(String language, String country, String stringPathName, String menuShortCutClassPathName,
			String translating, String nativeLookAndFeelPossible)
	{
		Locale locale = (language == null) ? Locale.getDefault() : new Locale(language, country == null ? "" : country);
		try
		{
			File directory = new File(stringPathName);
			if (directory.isDirectory())
			{
				InputStream in = new FileInputStream(new File(directory, "Strings_" + locale + ".properties"));
				try
				{
					mStringResource = new PropertyResourceBundle(in);
				}
				finally
				{
					in.close();
				}
			}
			else
			{
				mStringResource = ResourceBundle.getBundle(stringPathName, locale);
			}
		}
		catch (Exception e)
		{
			System.out.println("ResourceManager: no strings at " + stringPathName + " for " + locale + ": " + e);
		}
	}

	/**
	 * The string for the key, or the key itself when there is none.
	 */
	public String getString(String key)
	{
		if (mStringResource == null || !mStringResource.containsKey(key))
			return key;
		return mStringResource.getString(key);
	}
}
