package com.brirolor.core.assistants;

import java.io.UnsupportedEncodingException;

/**
 * Utility class to work with UTF8 strings
 *
 */
public class UTF8Util
{
	// Prefix bytes as seen after a sign-extending (char) cast of each byte
	public static final char[] UTF8_PREFIX = { '\uffef', '\uffbb', '\uffbf' };
	/**
	 * Charset name passed to String; Java accepts "UTF8" as an alias of UTF-8.
	 */
	private static final String UTF8 = "UTF8";
	
	/**
	 * Converts a string into byte array, inserting UTF8 prefix into it
	 *
	 * @param aStr string to convert into bytes
	 * @return byte array
	 */
	public static byte[] StringToUTF8( String aStr )
	{
		byte[] bytes = null;
		try
		{
			bytes = aStr.getBytes( UTF8 );
		}
		catch ( UnsupportedEncodingException e )
		{
			// Falls back to the platform default charset, so this method never throws on encoding.
			bytes = aStr.getBytes();
		}
		
		// The result is always three bytes longer than the encoded text; an empty string yields
		// only the prefix.
		byte[] prefixed = new byte[bytes.length + 3];
		// Casting keeps the low eight bits of each char, giving the bytes EF BB BF.
		prefixed[0] = ( byte )UTF8_PREFIX[0];
		prefixed[1] = ( byte )UTF8_PREFIX[1];
		prefixed[2] = ( byte )UTF8_PREFIX[2];
		System.arraycopy( bytes, 0, prefixed, 3, bytes.length );
		return prefixed;
	}
	
	/**
	 * Converts array of bytes into a string, taking into account UTF8 prefix.
	 *
	 * @param aArray UTF8 bytes representing string
	 * @return string represented by UTF8 bytes
	 */
	public static String UTF8ToString( byte[] aArray )
	{
		if ( isUTF8Array( aArray, 0 ) )
		{
			return UTF8ToString( aArray, 0 );
		}
		else
		{
			for ( int ii = 0; ii < aArray.length; ii++ )
			{
				// the UTF8 prefix may follow the first '='
				if ( aArray[ii] == '=' )
				{
					// Text up to and including the '=' is decoded with the platform default
					// charset; only the tail is checked for the prefix.
					String str1 = new String( aArray, 0, ii + 1 );
					String str2 = UTF8ToString( aArray, ii + 1 );
					return new StringBuffer( str1 ).append( str2 ).toString();
				}
			}
			return new String( aArray );
		}
	}
	
	/**
	 * Converts tail of byte array into a string
	 *
	 * @param aArray   byte array
	 * @param aIndex   indicates start of UTF8 prefix if present
	 * @return string represented by UTF8 bytes
	 */
	private static String UTF8ToString( byte[] aArray, int aIndex )
	{
		try
		{
			if ( isUTF8Array( aArray, aIndex ) )
			{
				return new String( aArray,
								   aIndex + UTF8_PREFIX.length,
								   aArray.length - aIndex - UTF8_PREFIX.length,
								   UTF8 );
			}
		}
		catch ( UnsupportedEncodingException e )
		{
		}
		
		// Without a prefix at aIndex, the tail is decoded with the platform default charset.
		return new String( aArray, aIndex, aArray.length - aIndex );
	}
	
	/**
	 * Checks array of bytes representing string for presence of UTF8 prefix.
	 *
	 * @param aArray input byte array
	 * @return true if that byte array contains UTF8 marker, false otherwise
	 */
	public static boolean isUTF8Array( byte[] aArray )
	{
		if ( isUTF8Array( aArray, 0 ) )
		{
			return true;
		}
		// otherwise check for the prefix right after the first '='
		else
		{
			for ( int ii = 0; ii < aArray.length; ii++ )
			{
				if ( aArray[ii] == '=' )
				{
					return isUTF8Array( aArray, ii + 1 );
				}
			}
			return false;
		}
	}
	
	/**
	 * Checks array of bytes at given location for presence of UTF8 prefix.
	 *
	 * @param aArray input byte array
	 * @param aIndex position where the prefix is expected
	 * @return true if that byte array contains UTF8 marker, false otherwise
	 */
	public static boolean isUTF8Array( byte[] aArray, int aIndex )
	{
		// A prefix that would run past the array end counts as absent, so short arrays never index
		// out of bounds.
		if ( aArray == null || aIndex + UTF8_PREFIX.length > aArray.length )
		{
			return false;
		}
		else
		{
			for ( int ii = 0; ii < UTF8_PREFIX.length; ii++ )
			{
				if ( UTF8_PREFIX[ii] != ( char )aArray[aIndex + ii] )
				{
					return false;
				}
			}
			return true;
		}
	}
}
