package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.util.Vector;

/**
 * A job built from one accounting record's attribute arrays, whose values are translated and shown
 * in the grid.
 */
public class AcctJob
	extends DataSourceJob
{

public AcctJob (String dataSourceID)
{
	super (dataSourceID);
}

/**
 * Grab the Regional Attribute Strings, so that they can be translated
 * automagically.
 */
public boolean setAttributes (byte keys[][], byte values[][], boolean dontRedisplay)
{
	// keys and values are parallel arrays, so values must be at least as long as keys.
	Vector 	pcontexts, pkeys;
	pcontexts = new Vector (keys.length);
	pkeys = new Vector (keys.length);
	for (int i = 0; i < keys.length; i++)
	{
		String	strKey = ByteUtil.bytesToString (keys[i]);
		String	strValue = ByteUtil.bytesToString (values[i]);
		
		// We don't want null values from acct
		// But, we do want empty values
		if (strValue != null)
		{
			pcontexts.addElement(strKey);
			pkeys.addElement(strValue);
		}
	}
	
	String sourceID = getDataSourceID();
	DataSource	 dataSource = DataSource.getDataSource( sourceID);
	// The strings are handed to the data source before super.setAttributes stores them, since each
	// stored value passes through translation in setAttribute.
	dataSource.getStrings (pcontexts, pkeys);

	boolean result = super.setAttributes (keys, values, dontRedisplay);
	
	// Runs after super.setAttributes so the "Rip Error" text replaces whatever print status the
	// record carried.
	if (isPDLError())
	{
		setAttribute(DataSource.kPrintStatus.mKeyString,
				StringDictionary.getString(
							"Rip Error").getBytes(), 
				false);
	}
	
	// Default shown when either ripping timestamp is missing or cannot be parsed.
	String hour = new StringBuffer("0").append(StringDictionary.getString(" second(s)")).toString();
	this.setAttribute (DataSource.kProcessingTime.mKeyString, hour.getBytes(), false);
	
	//Check for ripping times to get processing time.
	//
	String begin = getValue(DataSource.kTimestampRipping.mKeyString);
	String done = getValue(DataSource.kTimestampDoneRipping.mKeyString);
	
	try
	{
	    if ( begin != null && done != null)
	    { 
	    	long b_ms = getMills(begin, true);
		    long d_ms = getMills(done, true);
			    
	    	//Make entry in seconds
	    	long secs = (d_ms - b_ms);
	    	
	    	if (secs != 0)
	    	    secs/=1000;
	    	hour = new StringBuffer(String.valueOf(secs)).append(StringDictionary.getString (" second(s)")).toString();
	    
	    	this.setAttribute (DataSource.kProcessingTime.mKeyString, hour.getBytes(), false);
	    }
 	}
 	catch (Exception e)
 	{
 		// A parse failure leaves the "0 second(s)" default in place.
 		StandardException.print(e);
 		
    	} 
	
	return result;
}

/**
 * Wrapper needed to make sure names are always translated using Mac Roman.
 */
public boolean setAttribute(String key, byte value[], boolean alreadyTranslated)
{
	if (key.equals(DataSource.kTitle.mKeyString) || 
		key.equals(DataSource.kUsername.mKeyString))
	{
		// Title and username skip the value translation below.
		Localizer.getMacRomanString(value);
	}
	else
	//Handle this key specially to turn it into "date and time for the grid.
	if ( key.equals (DataSource.kTime.mKeyString ) ) 
	{
		String time = DataSourceJob.formatTime (new String(value), false, true);
		value = time.getBytes();
	}
	else
	{
		if (!alreadyTranslated)
		{
			String sourceID = getDataSourceID();
			DataSource dataSource = DataSource.getDataSource( sourceID);
			value = Job.translateValue(dataSource, key, value);
		}
	}

	// Always passes true, because any translation has already been done above, so it is not
	// applied a second time.
	return super.setAttribute(key, value, true);
}
}
