package com.brirolor.components.frames.discovery;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Static switches read from DiscoveryOptions.txt in the working directory; the private constructor
 * prevents instances.
 */
public class DiscoveryOptions
{
	private Locale mLocale = Locale.getDefault();

	/**
	 * Causes us to use the native Harmony search
	 */
	public static boolean kUseNativeHarmonySearch = false;
	
	public static boolean kCheckServerIPChange = false;

	public static boolean kUseSpecialDebugWindow = false;
	
	public static boolean kUseDiscoveryLogin = false;
	
	public static boolean kTryNoPassword = false;
	
	private DiscoveryOptions()
	{
    	super ();
	}
	
	/**
	 * The vendor default is set first so a file line can override it; a missing or unreadable file
	 * keeps the defaults.
	 */
	public static void startDiscoveryOptions()
	{
		// Make some good platform-specific defaults
		String s = System.getProperty("java.vendor");
		if (s.startsWith("Microsoft"))
		{
			kUseNativeHarmonySearch = true;
		}
		else
		{
			kUseNativeHarmonySearch = false;
		}

		RandomAccessFile tFile = null;
		String fileBuffer = null;

		try
		{
			byte[] tBuf = null;
			long iFileLen;
			
			tFile = new RandomAccessFile("DiscoveryOptions.txt", "r");
			// Only the first 4096 bytes are read; later lines are ignored.
			iFileLen = Math.min(4096, tFile.length());

			tBuf = new byte[(int) iFileLen];
			tFile.readFully(tBuf);
			tFile.close();
			fileBuffer = new String(tBuf);
			
		}
		catch (IOException e)
		{
			// Fine, no discovery options
			return;
		}

		// Lines split on CR or LF, so empty lines never appear. A name matches anywhere in a line,
		// and the value is everything after the first "=", trimmed.
		StringTokenizer tokenizer = new StringTokenizer(fileBuffer, "\r\n", false);
		while (tokenizer.hasMoreTokens())
		{
			// Holds the boolean value, true or false
			Boolean bol = null;
			
			// Here is the current line out of the text file
			String line = tokenizer.nextToken();

			// We're looking for "myVariableName=value"
			int nIndex = line.indexOf("=");

			// Look for a match
			if (line.indexOf("kUseNativeHarmonySearch=") != -1)
			{
				// Get the trimmed-up string that follows the "="
				String token = line.substring(nIndex + 1).trim();
				bol = DiscoveryOptions.getBoolean(token);
				if (bol != null)
				{
					kUseNativeHarmonySearch = bol.booleanValue();
					continue;
				}
			}

			// Look for a match
			if (line.indexOf("kCheckServerIPChange=") != -1)
			{
				// Get the trimmed-up string that follows the "="
				String token = line.substring(nIndex + 1).trim();
				bol = DiscoveryOptions.getBoolean(token);
				if (bol != null)
				{
					// This option is ignored
					continue;
				}
			}
			
			// Look for a match
			if (line.indexOf("kUseDiscoveryLogin=") != -1)
			{
				// Get the trimmed-up string that follows the "="
				String token = line.substring(nIndex + 1).trim();
				bol = DiscoveryOptions.getBoolean(token);
				if (bol != null)
				{
					kUseDiscoveryLogin = bol.booleanValue();
					continue;
				}
			}
			
			// Look for a match
			if (line.indexOf("kUseSpecialDebugWindow=") != -1)
			{
				// Get the trimmed-up string that follows the "="
				String token = line.substring(nIndex + 1).trim();
				bol = DiscoveryOptions.getBoolean(token);
				if (bol != null)
				{
					kUseSpecialDebugWindow = bol.booleanValue();
					continue;
				}
			}
			
		}
		
	}
	
	/**
	 * Only null, "true" or "TRUE" give true; anything else, "True" included, gives false. Never
	 * returns null.
	 */
	public static Boolean getBoolean(String pString)
	{
		Boolean result = new Boolean(false);
		if (pString == null || pString.equals("true") || pString.equals("TRUE"))
		{
			result = new Boolean(true);
		}
		
		return result;
	}
	
	public static void printOptions()
	{	
		System.out.println("DebugOptions");
		System.out.println("kUseNativeHarmonySearch = " + kUseNativeHarmonySearch);
		System.out.println("kCheckServerIPChange = " + kCheckServerIPChange);
		System.out.println("kUseSpecialDebugWindow = " + kUseSpecialDebugWindow);
		System.out.println("kUseDiscoveryLogin = " + kUseDiscoveryLogin);
	}


}
