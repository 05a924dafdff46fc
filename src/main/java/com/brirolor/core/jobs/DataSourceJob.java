/*
 * Holds one print job's attributes as strings keyed by attribute name, filled from raw byte pairs
 * through setAttributes and setAttribute and read back by the getters and is* tests. Incoming
 * bytes are decoded, timestamp values are turned into local date text, and the result goes into
 * mValueTable, which most getters read. The first construction may set the time zone of the two
 * shared static date formatters from HandleMaker.mTimeZone, and both formatTime and getMills
 * depend on that zone. Several methods return fixed defaults such as false, -1 or null.
 */
package com.brirolor.core.jobs;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.FeatureManager;
import com.brirolor.core.assistants.PerformanceTuning;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.models.harmony.HandleMaker;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class DataSourceJob
{
	/**
	 * Static and public, so one "JobInfo" logger serves all jobs; setAttribute logs each stored
	 * value at info level.
	 */
	public static 		Logger		mJobInfoLogger 				= Logger.getLogger( "JobInfo" );
    private final boolean kStoreAllKeys = true;
    /**
     * Shared by every instance and by the static formatTime, so setting its time zone in any
     * constructor changes output everywhere.
     */
    static private DateFormat mDateFormatSeconds =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    static private DateFormat mDateFormat =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

	/**
	 * Static, so the zone is set at most once per run: it is cleared after success or any failure,
	 * but stays true while HandleMaker.mTimeZone is null, so a later constructor tries again.
	 */
	static public boolean bIstzset = true;

	
	private String mDataSourceID;
	
	/**
	 * Maps attribute name to decoded string; it is created in the constructor with capacity 80.
	 */
	protected Hashtable mValueTable;
        /**
         * Read only by isBooklet; nothing in this class adds to it.
         */
        protected Hashtable mBookletTable = new Hashtable(1);
	protected String archivePath = null;
	
	public DataSourceJob(String dataSourceID)
	{
		String tzstr = null;
		if(bIstzset)
		{
			TimeZone tz = TimeZone.getDefault(); 
			try
			{

				if(HandleMaker.mTimeZone != null)
				{
					tzstr = HandleMaker.mTimeZone;

					// offset follows the sign inside the parentheses, as hhmm
					int offSet = Integer.parseInt(tzstr.substring(tzstr.indexOf('(') + 2, tzstr.lastIndexOf(")")));
					char sign = (tzstr.charAt(tzstr.indexOf('(')+1));
					// For zone text ending in "(+0530)", offSet is 530, sign is '+', hh is 5 and
					// mm is 30, so diff = (5*60+30)*60*1000 = 19800000 ms; "(-0800)" gives
					// -28800000.
					int hh = offSet / 100;
					int mm = offSet % 100;
					int diff = ((hh * 60) + mm) * 60 * 1000;

				    if (sign == '-')
						diff = -diff;

					tz.setRawOffset(diff);


					// Both formatters get the adjusted zone, so formatTime output and getMills
					// parsing agree.
					mDateFormat.setTimeZone(tz);
					mDateFormatSeconds.setTimeZone(tz);
					bIstzset = false;
				}
			}
			catch(Exception e)
			{
				// A missing parenthesis or a non-numeric offset lands here and also clears the
				// flag, so the formatters keep their previous zone and no retry happens.
				bIstzset = false;
			}			
		}
		mDataSourceID = dataSourceID;
		int tableSize = 80;
		mValueTable = new Hashtable(tableSize);
	}
	
	/**
	 * Two jobs are equal when their job ID attributes match; the data source ID is not compared.
	 */
	public boolean equals( Object o )
	{
		if( o instanceof DataSourceJob )
		{
			DataSourceJob dsjo = (DataSourceJob)o;
			if( this.getJobID().equals( dsjo.getJobID() ) )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Equal jobs hash alike: the hash is the job ID's, 0 while there is none.
	 */
	public int hashCode()
	{
		String jobID = getJobID();
		return jobID == null ? 0 : jobID.hashCode();
	}
	
	public DataSource getDataSource()
	{
		// Looked up by ID on each call, so the job keeps only the ID string.
		return DataSource.getDataSource( mDataSourceID );
	}
	
	public String getDataSourceID()
	{
		return mDataSourceID;
	}
	
	public String getValue( String keyString )
	{
		return (String)mValueTable.get( keyString );
	}
        
        /**
         * Decodes one value and stores it under keyString; it returns false on every path, so
         * setAttributes never reports a change through it.
         */
        public boolean setAttribute( String keyString, byte[] valueb, boolean translated )
        {
        	
	     	String value = null;
        	// Only the title, and only under the J configuration, is decoded as Shift_JIS
        	// ("SJIS"); all other keys use ByteUtil.bytesToString.
        	if( SystemConfiguration.isJ() && valueb!=null && keyString != null && keyString.equals( DataSource.kTitle.mKeyString ) ) 
        	{
        		try
        		{
        			int length = valueb.length;
        			// A trailing zero byte is dropped, so 5 bytes ending in 0 decode as 4; an
        			// empty array throws here and falls back to ByteUtil.bytesToString through the
        			// catch.
        			if(valueb[valueb.length-1]==0)
        				length = valueb.length-1;
        			value = new String(valueb,0,length,"SJIS");
        		}
        		catch (Exception e)
        		{
        			value = ByteUtil.bytesToString( valueb );
        		}
        			
        	}
        	else
        	{
        		value = ByteUtil.bytesToString( valueb );
        	}
           	
       	
            // Hashtable rejects null keys and values, so a pair with either one null is only
            // logged at debug and not stored, and any earlier value for the key stays.
            if( keyString != null && value != null )
            {
                if( mJobInfoLogger.isInfoEnabled() )
                {
                    mJobInfoLogger.info( "DataSourceJob.setAttribute() " +keyString+ " " +value );
                }
                // Any key containing "timestamp" (case-sensitive) is reformatted before storing; a
                // value without a colon is stored as "" rather than kept raw.
                if( keyString.indexOf( "timestamp" ) != -1 )
                {
                    value = formatTimeStamp( value, true );
                }
		mValueTable.put( keyString, value );
            }
            else
            {
                mJobInfoLogger.debug( "DataSourceJob.setAttribute(), null " +keyString+ " " + value );
            }
            return false;
        }

	/**
	 * keys and values are paired by index, so values needs at least keys.length entries; each key
	 * is decoded with ByteUtil.bytesToString before being passed to setAttribute.
	 */
	public boolean setAttributes( byte[][] keys, byte[][] values, boolean translated )
	{
            PerformanceTuning.markTime( "DataSourceJob:setAttributes(), start" );
            boolean updateDisplay = false;
            for( int i = 0; i < keys.length; i++ )
            {
		String key = ByteUtil.bytesToString( keys[ i ] );
		boolean updated = setAttribute( key, values[ i ], translated );
		if( updated )
		{
		    updateDisplay = true;
		}
	    }
            PerformanceTuning.markTime( "DataSourceJob:setAttributes(), end, keys.length = " +keys.length );
            // The dump goes to standard output, not the logger, and decodes with the platform
            // default charset, so it may differ from the stored text.
            if( mJobInfoLogger.isInfoEnabled() )
            {
		System.out.println( "DataSourceJob.setAttributes(), this = " +this.toString() );
		for( int i = 0; i < keys.length; i++ )
		{
		    String key = "null";
		    String value = "null";
		    byte[] k = keys[ i ];
		    if( k != null )
		    {
			key = new String( k );
		    }
		    byte[] v = values[ i ];
		    if( v != null )
		    {
			value = new String( v );
		    }
		    String logit = "DataSourceJob.setAttributes(), key/value[" +i+ "] " +key+ " " +value;
		    System.out.println( logit );
		}
            }
            return updateDisplay; 
	}

	public int getStatus()
	{
	    return DataSource.kUnknownStatus;
	}
	
	public String getTitle()
	{
	    return (String)mValueTable.get( DataSource.kTitle.mKeyString );
	}
	
	public String getUsername()
	{
	    return (String)mValueTable.get( DataSource.kUsername.mKeyString );
	}
	
	public String getDate()
	{
	    return (String)mValueTable.get( DataSource.kTime.mKeyString );
	}
	
	public String getCopies()
	{
	    return (String)mValueTable.get( DataSource.kNumCopies.mKeyString );
	}
	
	public String getSize()
	{
	    return (String)mValueTable.get( DataSource.kSize.mKeyString );
	}
	
	/**
	 * Backs equals and hashCode, so changing this attribute after the job is placed in a hashed
	 * collection changes its hash.
	 */
	public String getJobID()
	{
	    return (String)mValueTable.get( DataSource.kJobID.mKeyString );
	}
	
	public boolean isHeld()
	{
	    return false;
	}
	
	public boolean isPreviewAvailable()
	{
	    return false;
	}
	
	public boolean isArchived()
	{
	    return false;
	}
	
	public boolean isFreeFormMaster()
	{
	    return false;
	}
	
	public boolean isPDLError()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kError.mKeyString );
	    // An empty error string counts as no error.
	    if( s != null && !s.equals( "" ) )
	    {
		b = true;
	    }
	    return b;
	}
	
	public boolean isPCL()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kPDL.mKeyString );
	    if( s != null && s.equalsIgnoreCase( "pcl" ) )
	    {
		b = true;
	    }
	    return b;
	}

	public boolean isTIFF()
	{
	    boolean b = false;
	    String desc = getValue( DataSource.kPDL.mKeyString );
	    if( desc != null && desc.equalsIgnoreCase( "tiff" ) )
	    {
		b = true;
	    }
	    return b;
	}
	
	public boolean isPDF()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kPDL.mKeyString );
	    if( s != null && s.equalsIgnoreCase( "pdf" ) )
	    {
		b = true;
	    }
	    return b;
	}
        
	public boolean isValidPreflightFormat()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kPDL.mKeyString );
	    // Matches the PDL value case-insensitively against a fixed list; "pdf" also counts for
	    // isPDF, and "ppml", "vps" and "vipp" also count for isVDP.
	    if( s != null && (s.equalsIgnoreCase( "ps" ) ||
                              s.equalsIgnoreCase( "pdf" ) ||
                              s.equalsIgnoreCase( "eps" ) ||
                              s.equalsIgnoreCase( "epsf" ) ||
                              s.equalsIgnoreCase( "ppml" ) ||
                              s.equalsIgnoreCase( "vps" ) ||
                              s.equalsIgnoreCase( "vipp" ) ) )
	    {
		b = true;
	    }
	    return b;
	}
        
	public boolean isVDP()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kPDL.mKeyString );
	    if( s != null && (s.equalsIgnoreCase( "ppml" ) ||
                              s.equalsIgnoreCase( "vps" ) ||
                              s.equalsIgnoreCase( "vipp" ) ||
                              s.equalsIgnoreCase( "vpc" ) ) )
	    {
		b = true;
	    }
	    return b;
	}

	public boolean isImposed()
	{
	    boolean b = false;
	    String s = getValue( DataSource.kImposed.mKeyString );
	    // Any stored value, even "False" or "", marks the job as imposed.
	    if( s != null )
	    {
		b = true;
	    }
	    return b;
	}

	public boolean isBooklet()
	{
	    boolean b = false;
	    // Only "False" in any case means not booklet; any other value that is present, including
	    // "", gives true.
	    String s = (String)mBookletTable.get( DataSource.kBooklet.mKeyString );
	    if( s != null && !s.equalsIgnoreCase( "False" ) )
	    {
		b = true;
	    }
	    return b;
	}
        
	public boolean isJobPreflighted()
	{
	    // The FeatureManager gate comes first, so with preflight disallowed the attribute is
	    // neither read nor printed.
	    if( !FeatureManager.getInstance().isPreflightAllowed() )
            {
              return false;
            }
	    boolean b = false;
	    String s = getValue( DataSource.kPreflight.mKeyString );
	    System.out.println("PREFLIGHT VALUE ::::"+s);
	    // Absent, "False" or "off" in any case mean not preflighted; every other value, including
	    // "", means preflighted.
	    if( s != null && !s.equalsIgnoreCase( "False" ) && !s.equalsIgnoreCase( "off" ) )
	    {
		b = true;
	    }
	    return b;
	}
	
	public boolean isLocked()
	{
	    boolean b = false;
	    // Uses the literal key "Locked"; only "True" in any case locks the job.
	    String s = getValue( "Locked" );
	    if( s != null && s.equalsIgnoreCase( "True" ) )
	    {
		b = true;
	    }
	    return b;
	}
	
	public String getPDLError()
	{
	    return getValue( DataSource.kError.mKeyString );
	}
	
	public int getPageCount( boolean queryIfUnknown )
	{
	    return -1;
	}
	
	public int getMostRecentPreview()
	{
	    return -1;
	}
	
	public byte[] getPreviewBuffer( int page, int previewSize, int fileFormat )
	{
	    return null;
	}
	
	public void flushPreviewBuffer( int pgnum, int previewSize, int fileFormat )
	{
	}
	
	public PageDimensions getPageDimensions( int pgnum )
	{
	    return null;
	}

	public void setPageDimensions( int image, PageDimensions pd )
	{
	}
	
	public void flushPreviews( boolean async )
	{
	}
	
	public boolean performAction( int actionType )
	{
		return false;
	}
	
	/**
	 * Accepts either plain millisecond text or "millis:micros"; the micros part is floored to
	 * whole milliseconds and added, so "1000:2500" gives 1002. Null or unparsable text returns ""
	 * and the error is dropped.
	 */
	static public String formatTime( String s, boolean includeSeconds, boolean isMicro )
	{
	    String formattedTime = "";
	    long mils = 0;
	    long micros = 0;
	    if( s != null )
	    {
                try
                {
                    if( s.indexOf( ":" ) != -1 )
                    {
                        String smicros = s.substring( s.indexOf( ':' ) + 1);
                        String sMillies = s.substring( 0, s.indexOf( ':' ) );
                        mils = new Long( sMillies ).longValue();
                        micros = new Long( smicros ).longValue();
                        mils += micros / 1000;
                    }
                    else
                    {
                        mils = new Long( s ).longValue();
                    }
                    formattedTime = formatTime( mils, includeSeconds, isMicro );
                }
                catch( Exception e )
                {
                }
            }
            return formattedTime;
        }
        
    static public String formatTime( long mils, boolean includeSeconds, boolean isMicro )
    {
        String formattedTime = "";
        try
        {
            // With isMicro the value is taken as seconds and scaled by 1000 to milliseconds;
            // formatTimeStamp relies on this.
            if(isMicro)
                mils = mils*1000;
            Date date = new Date( mils );
            if( includeSeconds )
            {
                formattedTime = mDateFormatSeconds.format( date );
            }
            else
            {
                formattedTime = mDateFormat.format( date );
            }
            // Debug-only log of the given time next to the local clock, with their difference in
            // milliseconds and minutes.
            if( mJobInfoLogger.isDebugEnabled() )
            {
				Date date0 = new Date();
				String format0 = mDateFormat.format( date0 );
				long diff = date0.getTime() - mils;
				mJobInfoLogger.debug( "DataSourceJob.formatTime(), server = " +mils+ " " +formattedTime );
				mJobInfoLogger.debug( "DataSourceJob.formatTime(), java = " +date0.getTime()+ " " +format0 );
				mJobInfoLogger.debug( "DataSourceJob.formatTime(), diff = " +diff + " " + (diff / (1000 * 60)) + " " + (diff / 360000) );
            }
	}
	catch( Exception e )
	{
            // A formatting error is printed and "" is returned.
            StandardException.print( "DataSourceJob.formatTime(), mils = " +mils, e );
		
	}
	return formattedTime;
    }
    
    /**
     * Expects "seconds:micros", and only the seconds part is formatted: "1700000000:250000" passes
     * "1700000000" to formatTime with isMicro true, which scales it to 1700000000000 ms. The
     * micros part must still parse as a long but does not change the result. Null, empty or
     * colon-free input returns "", and a non-numeric part is printed and also gives "".
     */
    public String formatTimeStamp( String timeStamp, boolean includeSeconds )
    {
	String result = "";
    	try
    	{
			if( timeStamp != null && !timeStamp.equals( "" ) )
			{
			    long startL = 0;
			    long startMicro = 0;
			    int colon = timeStamp.indexOf( ":" );
			    
			    if(colon == -1)
			    {
			        // no seconds:micros separator, result stays empty
			    }
			    else
			    {
			    	String startSeconds = timeStamp.substring( 0, colon);
			    	startL = Long.parseLong( startSeconds);
				    String startMicros = timeStamp.substring( colon+1, timeStamp.length());
				    startMicro = Long.parseLong( startMicros);
				    result = String.valueOf( startL );
				    
				     result = formatTime( result, includeSeconds, true );
			    }
			    
			}
			
		}
		catch ( Exception e)
		{
		    System.out.println( "DataSourceJob.formatTimeStamp(), value = " +timeStamp );
		    StandardException.print( e );
		}
	    
	    return result;
	}
    
    /**
     * Inverse of formatTime: it parses text with the formatter chosen by includeSeconds and
     * returns milliseconds since the epoch, or 0 for null or unparsable text.
     */
    public long getMills( String formattedTime, boolean includeSeconds )
    {
	long result = 0;
	
	try
	    {
		Date d = null;
		
		if( formattedTime != null )
		    {
			if( includeSeconds )
			    {
				// The formatter of formatTime, so the configured time zone applies both ways.
				d = mDateFormatSeconds.parse( formattedTime );
			    }
			else
			    {
				d = mDateFormat.parse( formattedTime );
			    }
			if( d != null )
			    {
				result = d.getTime();
			    }
		    }
	    }
	catch ( Exception e)
	    {
		StandardException.print( e );
	    }
	
	
	return result;
    }
    
    /**
     * Case-insensitive "yes" or "true" give true and anything else gives false; s must not be
     * null, since it is dereferenced directly.
     */
    public boolean getBoolean( String s )
    {
        boolean result = false;
        if( s.equalsIgnoreCase( "yes" ) || s.equalsIgnoreCase( "true" ) )
        {
            result = true;
        }
        return result;
    }
    
    public boolean isSuspenedOnMismatch()
    {
        return false; 
    }
    
    public  String getArchivePath() 
    {
        return archivePath;
    }
    
    public String toString()
    {
		// Built from the getters, so a missing title or ID appears as "null".
		return getTitle() +  " " + getStatus() + " " + getJobID();
    }

}
