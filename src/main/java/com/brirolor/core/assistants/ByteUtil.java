/*
 * Static helpers for C-style byte arrays. They convert between zero-terminated byte arrays and
 * Java strings, compare and prefix-match such arrays, keep lists of byte-array keys, print arrays
 * to standard output, and re-encode names that start with the UTF-8 byte order mark when
 * SystemConfiguration.isJ() is true. Conversions use the platform default charset unless a charset
 * is named. Some methods change the array passed in; bytesToString, for example, can turn a
 * trailing tab into a space inside the caller's own array.
 */
package com.brirolor.core.assistants;

public class ByteUtil
{
    public static String bytesToString( byte[] arr, boolean removeTrailingTabs )
    {
        // Both a null array and an empty array give null, not an empty string.
        if( arr == null )
            return null;

        if( arr.length == 0 )
            return null;

        String s = "";
        try
        {
            int l = arr.length;            
            // The text ends at the first zero byte. For example, {0x41,0x42,0,0x43} gives "AB".
            for( int i = 0; i < l; i++ )
            {
                if( arr[i] == 0 )
                {
                    l = i;
                    break;
                }
            }
            
            // Only a final kept byte equal to a tab is changed, and it is rewritten to a space in
            // the caller's array. A leading zero byte makes l zero, so the index falls outside the
            // array; the exception is swallowed and the result is the empty string.
            if( removeTrailingTabs && (l - 1) < arr.length && arr[l-1] == 0x09 )
                arr[l-1] = 0x20;
                
            s = new String( arr, 0, l );
        }
        catch( Exception e )
        {
        }
        return s;
    }
    
    public static String bytesToString( byte[] arr )
    {
        return bytesToString( arr, true );
    }

    /**
     * The result is exactly length bytes long, and its last byte is forced to zero. For example,
     * "AB" with length 4 gives {A,B,0,0}. A string whose encoding is longer than length makes
     * arraycopy throw.
     */
    public static byte[] stringToBytes( String str, int length )
    {
        if( str == null )
            return null;

        byte[] tmp = str.getBytes();
        byte[] result = new byte[length];
        System.arraycopy( tmp, 0, result, 0, tmp.length );
        result[length-1] = 0;
        return result;
    }
    
    public static byte[] stringToBytes( String str )
    {
        if( str == null )
            return null;
            
        byte[] tmp = str.getBytes();
        // One extra byte holds the terminator, so "AB" gives {A,B,0}.
        byte[] result = new byte[tmp.length+1];
        System.arraycopy( tmp, 0, result, 0, tmp.length );
        result[tmp.length] = 0;
        return result;
    }
    
    public static boolean byteArrayEqual( byte[] arr1, byte[] arr2 )
    {
        if( arr1 == null || arr2 == null )
            return false;

        int arr1Length = arr1.length;
        // Each array drops only one trailing zero before the lengths are compared, so {A,B,0}
        // equals {A,B} but {A,B,0,0} does not.
        if( arr1[arr1Length-1] == 0 )
            arr1Length--;
        
        int arr2Length = arr2.length;
        if( arr2[arr2Length-1] == 0 )
            arr2Length--;
            
        if( arr1Length != arr2Length )
            return false;
        
        for( int i = 0; i < arr1Length; i++ )
            if( arr1[i] != arr2[i] ) 
                return false;
                
        return true;
    }    
    
    public static boolean byteArrayStartsWith( byte[] fullArray, byte[] startsWith )
    {
        if( fullArray == null || startsWith == null )
            return false;

        // An empty prefix matches any non-null array.
        for( int i = 0; i < startsWith.length; i++ )
            if( fullArray[i] != startsWith[i] ) 
                return false;
            
        return true;
    }    
    
    public static int cStringLength( String str )
    {
        if( str == null )
            return 0;
        
        // stringToBytes always appends a zero, so the loop returns the index of the first zero
        // byte. That is the encoded length up to any embedded NUL; for example, "AB" gives 2.
        byte[] b = stringToBytes( str );
        for( int i = 0; i < b.length; i++ )
        {
            if( b[i] == 0 )
                return i;
        }
        return 0;
    }    

    /**
     * A null key prints as "null". The other keys are decoded with the default charset, one per
     * line after a tab.
     */
    public static void dumpByteArrayArray( byte[][] bar )
    {
        for( int i = 0; i < bar.length; i++ )
        {
            String key = "null";
            byte[] k = bar[i];
            if( k != null )
                key = new String( k );
            System.out.println( "\t" + key );
        }
    }
    
    public static void dumpStringArray( String[] sa )
    {
        for( int i = 0; i < sa.length; i++ )
        {
            System.out.println( "\t" + sa[i] );
        }
    }
    
    public static void dumpKeyValuePairs( byte[][] bar, String[] sa )
    {
        for( int i = 0; i < bar.length; i++ )
        {
            String key = "null";
            byte[] k = bar[i];
            if( k != null )
                key = new String( k );
            System.out.println( "\t" + key + "    " + sa[i] );
        }                
    }    

    public static void dumpKeyValuePairs( byte[][] keys, byte[][] values )
    {
        for( int i = 0; i < keys.length; i++ )
        {
            String key = "null";
            String value = "null";
            byte[] k = keys[i];
            if( k != null )
                key = new String( k );

            k = values[i];
            if( k != null )
                value = new String( k );

            System.out.println( "\t" + key + "    " + value );
        }                
    }    
    
    /**
     * Exchange sort done in place, in case-insensitive order, where null entries sort as empty
     * strings. The cost is quadratic in the array length.
     */
    public static void sortStringArray( String[] sa )
    {
        for( int i = 0; i < sa.length; i++ )
        {
            for( int j = i + 1; j < sa.length; j++ )
            {
                if( compareToIgnoreCase( sa[i], sa[j] ) > 0 )
                {
                    String tmp = sa[i];
                    sa[i] = sa[j];
                    sa[j] = tmp;
                }
            }
        }
    }
    
    /**
     * Both strings are lower-cased before the comparison, and null counts as "".
     */
    public static int compareToIgnoreCase( String s1, String s2 )
    {
        if( s1 == null ) s1 = "";
        if( s2 == null ) s2 = "";
        String sic1 = s1.toLowerCase();
        String sic2 = s2.toLowerCase();
        return sic1.compareTo( sic2 );        
    }
    
    
    public static byte[][] addKey( byte[][] keys, String key )
    {
        byte[][] combined = new byte[keys.length+1][];
        for( int i = 0; i < keys.length; i++ )
        {
            // Each existing key is passed through bytesToString, which cuts it at its first zero
            // and may turn a trailing tab into a space. The new key is appended without a
            // terminating zero.
            combined[i] = bytesToString( keys[i] ).getBytes();
        }
        combined[keys.length] = key.getBytes();
        return combined;
    }
    
    public static byte[][] removeKey( byte[][] keys, String key )
    {
        try
        {
            // The result is one slot shorter and is returned only if the key was found. An empty
            // keys array, or a key that appears twice, throws inside the try and returns the
            // original array unchanged.
            byte[][] filtered = new byte[keys.length-1][];
            int iCount = 0;
            boolean bKeyExists = false;
            for( int i = 0; i < keys.length; i++ )
            {
                String tempKey = bytesToString( keys[i] );
                if( !tempKey.equals( key ) )
                {
                    filtered[iCount] = bytesToString( keys[i] ).getBytes();
                    iCount++;
                }
                else
                {
                	bKeyExists = true;
                }
            }
            
            if (bKeyExists)
            	return filtered;
            return keys;
        }
        catch( Exception e )
        {
            return keys;
        }
    }
    
    public static String convertUTF8ToSJIS0( byte[] key )
    {
        String     name = new String( key );
		name = name.trim();
		// The result differs from the trimmed default decoding only when isJ() is true, the array
		// has more than 3 bytes and it begins with the UTF-8 byte order mark. Here the whole
		// array, mark included, is decoded as SJIS.
		if( SystemConfiguration.isJ() && key.length > 3 )
        {
            if( key[0] == (byte)0xEF &&
                key[1] == (byte)0xBB &&
                key[2] == (byte)0xBF )
            {
                try
                {
                    name = new String( key, "SJIS" );
                }
                catch (Exception e)
                {
                }
            }
        }
        return name;
    }
    
	public static String convertUTF8ToSJIS( byte[] key )
	{
        String     name = new String( key );
		name = name.trim();
		if( SystemConfiguration.isJ() && key.length > 3 )
        {
            if( key[0] == (byte)0xEF &&
                key[1] == (byte)0xBB &&
                key[2] == (byte)0xBF )
            {
                // The three mark bytes are removed before decoding as SJIS. If decoding throws,
                // the trimmed default-charset name is kept; the SJIS result itself is not trimmed.
                byte[] b = new byte[key.length-3];
                System.arraycopy( key, 3, b, 0, b.length );
                try
                {
                    name = new String( b, "SJIS" );
                }
                catch (Exception e)
                {
                }
            }
        }
        return name;
	}
    
	public static String convertUTF8ToString( byte[] key )
	{
        String     name = new String( key );
		name = name.trim();
		// When isJ() is true and the array has more than 3 bytes, an array that starts with the
		// mark is decoded as UTF-8 without those 3 bytes. Any other such array is decoded whole as
		// UTF-8.
		if( SystemConfiguration.isJ() && key.length > 3 )
        {
			if( key[0] == (byte)0xEF &&
				key[1] == (byte)0xBB &&
				key[2] == (byte)0xBF )
			{
				byte[] b = new byte[key.length-3];
				System.arraycopy( key, 3, b, 0, b.length );
				try
				{
					name = new String( b, "UTF-8" );
				}
				catch (Exception e)
				{
				}
			}
			else
			{
                try
                {
                    name = new String( key, "UTF-8" );
                }
                catch (Exception e)
                {
                }
			}
        }
        return name;
	}

    
	public static byte[] convertSJISToUTF8( byte[] key )
	{
		byte[] b = key;
		// When isJ() is true, a leading 0x3f byte is replaced by the three mark bytes, so the
		// array grows by 2. For example, {0x3f,0x41} gives {0xEF,0xBB,0xBF,0x41}. Otherwise the
		// same array is returned.
		if( SystemConfiguration.isJ() && key != null && key.length > 1 && key[0] == 0x3f )
        {
            // replace the leading '?' with the UTF-8 byte order mark
            byte[] result = new byte[key.length+2];
            result[0] = (byte)0xef;
            result[1] = (byte)0xbb;
            result[2] = (byte)0xbf;
            System.arraycopy( key, 1, result, 3, key.length-1 );
            b = result;
		}
		return b;
	}
    
	public static byte[] convertBytes( byte[] filepath )
	{
		if( filepath == null )
			return filepath;

		if( filepath.length == 0 )
			return filepath;
			
		// Each 0x3f byte is dropped and adds 1 to the byte written before it; 0x3f bytes before any
		// other byte are just dropped. For example, {0x41,0x3f,0x42} gives {0x42,0x42}.
		byte[] temp = new byte[filepath.length];
		int count = 0;
		for(int i=0; i<filepath.length; i++ )
		{
			if( filepath[i] == (byte)0x3f )
			{
				if( count-1 >= 0 )
					temp[count-1] = (byte)(temp[count-1] + 0x01);
			}
			else
			{
				temp[count] = filepath[i];
				count++;
			}
		}	
		// Only the first count bytes are copied, so the result is shorter than the input by the
		// number of dropped bytes.
		filepath = new byte[count];
		for(int i=0; i<count; i++ )
			filepath[i] = temp[i];
		return filepath;
	}
  
	public static byte[] removeTrailingTabs( byte[] filepath )
   {
      if( filepath == null )
         return filepath;
      if( filepath.length == 0 )
         return filepath;
      byte[] temp = new byte[filepath.length];
   
      int count = 0;
      // Every zero byte is dropped, wherever it appears, and the other bytes keep their order. For
      // example, {0x41,0,0x42,0} gives {0x41,0x42}.
      for(int i=0; i<filepath.length; i++ )
         if( filepath[i] != 0 )
         {
            temp[count] = filepath[i];
            count++;
         }

      filepath = new byte[count];
      for(int i=0; i<count; i++ )
         filepath[i] = temp[i];

      return filepath;
   }
   
}
