package com.brirolor.coreui.standardstrings;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks strings up in the application's dictionary (set by setDictionary), then in the default
 * CommonStrings and ComponentsStrings tables, in the JVM's locale or in English where that
 * language has no table. A key no table holds is returned as it is. The bundles are held here, so
 * a key always gives the same String object, which callers compare with ==.
 */
public class StringDictionary
{
	private static final String kCommonStrings = "com.brirolor.coreui.standardstrings.CommonStrings";
	private static final String kComponentsStrings = "com.brirolor.components.ComponentsStrings";

	private static StringDictionary mStringDictionary;

	private Locale mLocale;
	private ResourceBundle mDictionary;
	private ResourceBundle mCommonStrings;
	private ResourceBundle mComponentsStrings;

	private StringDictionary()
	{
		Locale current = Locale.getDefault();
		mLocale = getMatchingLocale(current.getLanguage(), current.getCountry());
		setDefaultDictionaries(true, true);
	}

	public static synchronized StringDictionary getInstance()
	{
		if (mStringDictionary == null)
		{
			mStringDictionary = new StringDictionary();
		}
		return mStringDictionary;
	}

	/**
	 * Maps a language to the locale of its table: zh to zh_NC, any language with no table to
	 * English.
	 */
	public Locale getMatchingLocale(String language, String country)
	{
		if (language == null)
			return Locale.ENGLISH;
		if (language.equalsIgnoreCase("zh"))
			return new Locale("zh", "NC");
		String[] languages = {"de", "es", "fr", "it", "ja", "nl", "pt"};
		for (int i = 0; i < languages.length; i++)
		{
			if (languages[i].equalsIgnoreCase(language))
				return new Locale(languages[i]);
		}
		return Locale.ENGLISH;
	}

	public Locale getLocale()
	{
		return mLocale;
	}

	/**
	 * Sets the application's own dictionary; a null locale keeps the current one.
	 */
	public void setDictionary(String baseName, Locale locale)
	{
		if (locale != null)
			mLocale = getMatchingLocale(locale.getLanguage(), locale.getCountry());
		mDictionary = loadBundle(baseName);
	}

	public void setDefaultDictionaries(boolean useCommonStrings, boolean useComponentsStrings)
	{
		mCommonStrings = useCommonStrings ? loadBundle(kCommonStrings) : null;
		mComponentsStrings = useComponentsStrings ? loadBundle(kComponentsStrings) : null;
	}

	private ResourceBundle loadBundle(String baseName)
	{
		ResourceBundle.Control control = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS);
		try
		{
			return ResourceBundle.getBundle(baseName, mLocale, control);
		}
		catch (MissingResourceException e)
		{
			try
			{
				return ResourceBundle.getBundle(baseName, Locale.ENGLISH, control);
			}
			catch (MissingResourceException e2)
			{
				return null;
			}
		}
	}

	public static String getString(String key)
	{
		StringDictionary dictionary = getInstance();
		ResourceBundle[] bundles = {dictionary.mDictionary, dictionary.mCommonStrings, dictionary.mComponentsStrings};
		for (int i = 0; i < bundles.length; i++)
		{
			if (bundles[i] != null && bundles[i].containsKey(key))
				return bundles[i].getString(key);
		}
		return key;
	}
}
