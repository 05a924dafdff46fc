package com.brirolor.components.frames.discovery;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//----------------------------------------------------------------------------------------
/**
 * Loads the localized FDString resource bundle and gives static access to its strings
 * through getString(key).
 *
 */
public class FDResource
{

/** Current locale */
	static Locale					m_Current = Locale.getDefault();

/** resource bundle of strings */
	protected static ResourceBundle		m_StringResource;
	
	private static boolean				m_bMacOS = false;
	private static boolean				m_bBundleSet = false;
	boolean 							m_bDebug = true;
	
/**
 *	FDResource constructor
 *
 *	@param	debugLocale locale used to pick the string bundle
 *
 */
	public FDResource(Locale debugLocale)
	{
		// The bundle is static, so the most recently constructed instance decides the strings for
		// every caller.
		m_Current = getMatchingLocale(debugLocale);
		
		try
		{
			m_StringResource = ResourceBundle.getBundle("com.brirolor.components.frames.discovery.FDString", m_Current);
		}
		catch (MissingResourceException e)
		{
			System.out.println("Locale Strings not found for: " + m_Current.getLanguage() + "\nError:" + e.toString());
			System.out.println("MissingResourceException: class" + e.getClassName() + "\nKey:" + e.getKey());
		}

	}

/**
 *	Maps a locale to one of the supported string locales
 *
 */
	public Locale getMatchingLocale(Locale lLocale)
	{
		String			sLanguage;

		// Must have a valid locale passed in
		sLanguage = lLocale.getLanguage();
		if (sLanguage == null || sLanguage.length() == 0)
			return Locale.ENGLISH;
		
		// Match system language to supported languages.
		if (sLanguage.equalsIgnoreCase("fr"))
			return Locale.FRENCH;
		else if (sLanguage.equalsIgnoreCase("it"))
			return Locale.ITALIAN;
		else if (sLanguage.equalsIgnoreCase("de"))
			return Locale.GERMAN;
		else if (sLanguage.equalsIgnoreCase("es"))
			return new Locale("es","ES");
		else if (sLanguage.equalsIgnoreCase("pt"))
			return new Locale("pt","PT");
		else if (sLanguage.equalsIgnoreCase("ja"))
			return Locale.JAPANESE;
		else if (sLanguage.equalsIgnoreCase("nl"))
			return new Locale("nl", "nl");
		else
			return Locale.ENGLISH;
	}

/**
 *	Return true if the OS is Macintosh
 */
	public static boolean isMacOS()
	{
		// The check is case-sensitive on "Mac". Once the flag is set true it stays true.
		String sOS = System.getProperty("os.name");
		if (sOS != null)
		{
			if (sOS.indexOf("Mac") != -1)
				m_bMacOS = true;
		}
		
		return m_bMacOS;
	}
	
/**
 * Retrieve an object (in a localized form) from the resource table. If the resource does not
 * exist, the key itself is returned.
 *
 * @param sKey The Key of the resource to search for (e.g "Save").
 *
 * @return A String containing the object from the resource table, matching
 *		   the current locale, that is associated with the key, or the key.
 */

	public static String getString(String sKey)
	{
		// Before any FDResource loads a bundle, and when loading failed, keys come back unchanged.
		// A missing key also returns the key, so callers get non-null text for non-null keys.
		if (m_StringResource == null)
			return sKey;
		try
		{
			return (String) m_StringResource.getObject(sKey);
		}
		catch (MissingResourceException e)
		{
			return sKey;
		}
	}
}
