package com.brirolor.components.frames.discovery;

import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class is a collection of convenience Utility methods. */

public class FDUtils {

    /**
     * Gets the user name of the current logged on user.
     * @return The user name.
     */

    public static String getUserName() {

        String user = System.getProperty("user.name");

        // An empty property is turned into null so callers test one case only.
        if (user==null || user.length()==0 )
            user=null;

        return user;
    }

    /**
     * Reads the first four bytes of the string's default-charset encoding as a big-endian signed
     * 32-bit value, e.g. bytes 00 00 01 02 give 258. Fewer than four bytes throws
     * ArrayIndexOutOfBoundsException. A null string returns -1, the same result as bytes FF FF FF
     * FF.
     */
    public static int getIntegerValue( String sResponses ) {
      // Here data size is 4 bytes long and presented in the big-endian byte order
    	if (sResponses==null) {
            return -1;
        }

        boolean bNegative = false;
        String sVal = new String();
    	int nValue = 0;
    	byte[] byteVal = sResponses.getBytes();
    	for(int i = 0; i < 4; i++) {
	    	int nVal = byteVal[i];
	    	
		    // there is no unsigned byte in java, so a byte of ff is treated as -1
		    
	    	String sTemp = java.lang.Integer.toBinaryString(nVal);
	    	String sBinStr = new String();
	    	
	    	// The sign is taken from the high byte at i == 0.
	    	if(i== 0 && nVal < 0)
			    bNegative = true;
	    	

		    int nStrLen = sTemp.length();
		    // a negative byte gives a 32 bit string padded with 1's, keep only the low 8 bits
		    
		    if( nStrLen > 8)
		    	sTemp = sTemp.substring(nStrLen - 8 );
		    else if(nStrLen != 8) {
		    	// make sure that each byte of the 4 byte integer is of 8 bits
		    	for(int j = 0 ; j < 8 - nStrLen; j++)
		    	// in this case put some zero values in the beginning of the string until its length is 8
		    		sBinStr += "0";
		    }

		    sBinStr += sTemp;           	

		    // String with High byte first MSB <<24
		    sVal += sBinStr;
    	}
    	// Negative case, e.g. FF FF FF FE: inverting all 32 bits gives 1, one more is the magnitude
    	// 2, and the result is -2.
    	if(sVal.startsWith("1")) {
		    // sVal starts with 1 , it is a negative value
			char[] charArray = sVal.toCharArray();
			for(int i = 0; i < 32; i++)
				if(charArray[i] == '0')
					charArray[i] = '1';
				else
					charArray[i] = '0';
			
			String sComplement = new String(charArray);
			
			// cast it to be an integer
			nValue = Integer.valueOf(sComplement, 2 ).intValue();
			// Same as -(nValue + 1).
			nValue = nValue + 1;
			nValue = nValue - (2*nValue) ;
			return nValue;
    	}
        
	    // The leading bit is 0 here, so the 32 digits fit the positive range Integer.valueOf
	    // accepts.
	    nValue =  Integer.valueOf(sVal, 2 ).intValue() ;
    	return nValue;
    }
    
    /**
     * Bytes 1 to 31 become spaces and trim then drops them at both ends; inside the text they stay
     * as spaces. Bytes of 0x80 and up are negative and left unchanged. A null argument throws
     * NullPointerException.
     */
    public static String getTrimedString( String sResponses ) {
	    // so if there is a character which is less than 32 and bigger than 0 in this
	    // case it will be white space

	    byte[] byteVal = sResponses.getBytes();
	    for(int i = 0; i  < byteVal.length; i++) 
		    if(byteVal[i] > 0 && byteVal[i]< 32)
			    byteVal[i] = 32;
	    
	    return new String(byteVal).trim();
    }
    /**
     * Update device list
     * @param sDevice The device label to display.
     * @param sDeviceName The device name. 
     * @param nIndex     The index of the device
     * @return bUpdate   Check if the device list is updated
     */    
    public static boolean updateDeviceList(String sDevice, String sDeviceName, int nIndex) {
    		
		// True when nIndex is at or past the end of the parsed list, or the name at nIndex
		// differs; a negative nIndex throws.
		boolean bUpdate = false;
		
		Vector sDeviceList = getDeviceList(sDevice); 

		if( nIndex >= sDeviceList.size() ) {
			sDevice += " / " + sDeviceName;
			bUpdate = true;
		} else if( !sDeviceList.elementAt(nIndex).equals(sDeviceName)) {
			
			sDeviceList.setElementAt( sDeviceName, nIndex);
			sDevice = FDUtils.VectorToString(sDeviceList, " / ");
			bUpdate = true;
		}
		
		return bUpdate;    	
    }
    
    /**
     * Get device list
     * @param sDevice 	The device label to display.
     * @return Vector	Return the device list.
     */ 
    public static Vector getDeviceList(String sDevice) {    
		
		String aDevice  = null;
		boolean bMultipleDevice = false; 		
		Vector vDeviceList = new Vector();
		
		// Names are split at " / " only, so a name may hold spaces.
		StringTokenizer tBufTokenizer = new StringTokenizer( sDevice.replace(" / ", "/"), "/", false);
		while ( tBufTokenizer.hasMoreTokens() ) {
			
			aDevice = tBufTokenizer.nextToken();
			System.out.println(aDevice);
			vDeviceList.addElement(aDevice);
			
			bMultipleDevice = true;    				
		}

		return vDeviceList;
    }    

    public static void displayDebugMsg( String sMsg ) {
    	FDMessageBox errorDlg = new FDMessageBox( new Frame(), "Debug", sMsg, "OK" );
   		errorDlg.setVisible(true)	; 
    }

    /**
     * Get package path/. i.e. com/brirolor/components
     * @param aClass 	Class should be passed in
     * @return String   package path for this class .
     */

    public static String getPackagePathName( Class aClass ) {
		try {
	        	String sPackagePath = aClass.toString();
	        	// Class.toString gives e.g. "class com.brirolor.components.Foo"; the text between the
	        	// first space and the last dot becomes "com/brirolor/components". A class without a
	        	// package or a primitive type has no dot, lands in the catch and returns null.
	        	sPackagePath = sPackagePath.substring( sPackagePath.indexOf(" ")+1, sPackagePath.lastIndexOf(".") );
	        	sPackagePath = sPackagePath.replace( '.', '/' );
	        	return  sPackagePath;
        } catch ( StringIndexOutOfBoundsException e ) {
                return null;
        }
    }

    static String m_sAbsoluteCodebase = "";

    public static String getAbsoluteCodebase( String sClass ) {
        return "";
    }

    public static boolean isMSVM() {
        // Exact match on the vendor string; any other vendor returns false.
        String vm = System.getProperty("java.vendor");
        if (vm.equals("Microsoft Corp."))
        	return true;
        else 
        	return false;
    }

    // Convert vector to string array
    // Arguments:
    //  vect   - Vector object passed in
    // Return String array, or null if the vector is empty
    public static String[] VectorToArray(Vector vect)
	{
        // Returns null, not an empty array, for an empty vector; copyInto throws
        // ArrayStoreException if an element is not a String.
        String [] array = null;
	int nDev = vect.size();

	if ( nDev > 0)
	{
		array = new String[nDev];
		vect.copyInto ( array);
	}

        return array;
    }
    
    // Convert vector to a delimited string
    // Arguments:
    //  vect   - Vector object passed in
    //  delim  - string delimiter
    // Return String
    public static String VectorToString(Vector array, String delim) {
        // Null or empty input returns two spaces, not an empty string. The first element is cast
        // to String; later ones are joined through their toString.
        String str = "  ";
        int nSize;
        
    	if ( array != null && ( nSize = array.size()) > 0 ) {
    		    	
        	str = (String) array.elementAt(0);
        	for (int i =1; i< array.size(); i++) {
            		str = str + delim + array.elementAt(i);
        	}
        	
        	return str;
    	}
    	
        return str;
    }        
}
