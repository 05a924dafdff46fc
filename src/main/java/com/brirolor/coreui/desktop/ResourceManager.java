package com.brirolor.coreui.desktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Holds an application's strings in one locale. The strings path is either a bundle base name
 * on the class path, or a directory of translated files named Strings_<locale>.properties.
 */
public class ResourceManager
{
	public ResourceBundle mStringResource;
	public Locale mLocale;
	public String mMenuShortCutClassPathName;
	public boolean mNativeLookAndFeelPossible;

	public ResourceManager(String language, String country, String stringPathName, String menuShortCutClassPathName,
			String translating, String nativeLookAndFeelPossible)
	{
		mLocale = (language == null) ? Locale.getDefault() : new Locale(language, country == null ? "" : country);
		mMenuShortCutClassPathName = menuShortCutClassPathName;
		mNativeLookAndFeelPossible = "true".equals(nativeLookAndFeelPossible);
		try
		{
			File directory = new File(stringPathName);
			if (directory.isDirectory())
			{
				InputStream in = new FileInputStream(new File(directory, "Strings_" + mLocale + ".properties"));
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
				mStringResource = ResourceBundle.getBundle(stringPathName, mLocale);
			}
		}
		catch (IOException | MissingResourceException e)
		{
			System.out.println("ResourceManager: no strings at " + stringPathName + " for " + mLocale + ": " + e);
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
