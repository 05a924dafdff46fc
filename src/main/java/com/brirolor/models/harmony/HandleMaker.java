/*
 * Opens and holds the JOBM, ATTR, CLDF and LOCL Harmony sessions for one server connection
 * borrowed from the HarmonyAssistant pool, and hands each session out once it is ready. The
 * constructor starts each requested session. Callers later get them through the get...handle
 * methods, which wait on the pending ticket the first time. When jobm is requested, a server
 * monitor ticket is registered with this object as its callback, so notify() probes the server and
 * reports a failure to the registered ServerDeadListeners. close() tears down the monitor, the
 * sessions and the pooled connection reference in that order and marks the object unusable.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.PerformanceTuning;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyATTR;
import com.brirolor.harmony10.HarmonyFEAT;
import com.brirolor.harmony10.HarmonyJOBM;
import com.brirolor.harmony10.HarmonyLOCL;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony10.HarmonySERVER;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServerInfo;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi_color.HarmonyCLDF;
import com.brirolor.harmony_scan.HarmonySCAN;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class HandleMaker implements talksToHarmonyServer,
				    HarmonyNBCallback
{
	private static final int SERVER	= (100+0x00);
	/**
	 * Slot indexes 0 to 3 into handles and tickets; every per-session array access goes through
	 * these.
	 */
	private static final int JOBM	= 0;
	private static final int ATTR	= 1;
	private static final int CLDF	= 2;
	private static final int LOCL	= 3;
	
    /**
     * Fixed application name and locale sent when opening the CLDF and LOCL sessions; userlevel is
     * passed to CLDF as null.
     */
    private static final byte[] application = "EDIT".getBytes();
    private static final byte[] userlevel = null;
    private static final byte[] locale = "en".getBytes();

    private HarmonyAssistant mHarmonyAssistant;
	
	private HarmonySERVER		mHarmonySERVER	= new HarmonySERVER();
 	private HarmonyLOCL		    harmonyLOCL	    = new HarmonyLOCL();
 	private HarmonyCLDF			harmonyCLDF	= new HarmonyCLDF();
	private HarmonyATTR			harmonyATTR	= new HarmonyATTR();
	private HarmonyJOBM	        harmonyJOBM	= new HarmonyJOBM();
	private HarmonyNB			harmonyNB	= new HarmonyNB();
	
	/**
	 * handles[i] holds the session for slot i, or null when it was not requested or failed to
	 * open.
	 */
	private HarmonySessionHandle[]	handles	= null;
	/**
	 * tickets[i] is the pending open ticket for slot i; a getter clears it after a successful
	 * wait, so a null ticket means the handle can be returned as it is.
	 */
	private HarmonyNBTicket[]	tickets	= null;

	/**
	 * Set only when jobm is requested, and cancelled and destroyed in close().
	 */
	private HarmonyNBTicket mServerMonitor	= null;
	private Thread monitor  = null;
	/**
	 * Holds ServerDeadListener objects; every access synchronizes on the vector itself.
	 */
	private Vector	listeners = new Vector();
	/**
	 * Set by close(); the getters and registerServerDeadListener() check it and refuse further
	 * use.
	 */
	private boolean bHasBeenClosed = false;
	private String mPassword;
	/**
	 * Static, so each construction whose server info query succeeds overwrites it, and it holds
	 * the timezone of the most recently queried server.
	 */
	public static String 	mTimeZone;
	
	/**
	 * Opens the requested sessions in the order JOBM, ATTR, CLDF, LOCL on the pooled connection
	 * for ip and username. deviceName is dereferenced only when cldf is set, and deviceIndex is
	 * used only for LOCL. polling_rate and timeout only configure the monitor.
	 */
	public HandleMaker (String ip, String deviceName, int deviceIndex, String username, String password,
						boolean jobm,
						boolean attr,
						boolean cldf, int defaultColor,
						boolean locl,						
						int polling_rate,
						int timeout) throws HarmonyException
	{
		mPassword = password;
		// A null password becomes empty so the getBytes() calls in the pool connection and the
		// CLDF session do not fail.
		if (mPassword == null)
			mPassword = "";
			
		if (ip == null) throw new HarmonyException("ip is null",0,HarmonyException.HarmonyResult);
		
		handles	= new HarmonySessionHandle[4];
		tickets	= new HarmonyNBTicket[4];
		
		for (int i = 0; i < 4; i++)
		{
			handles[i] = null;
			tickets[i] = null;
		}

		int result = 0;


		PerformanceTuning.markTime ("HandleMaker:constructor(), 1");
		
		// Borrows or creates the pooled connection and records this class as a reference until
		// close() releases it. A null return means the connection failed, and the exception
		// carries result 0 because no session code exists yet.
		mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant (ip, username, mPassword, this);
		if (mHarmonyAssistant == null)
			throw new HarmonyException("Unable to connect to Fiery at " + ip + ". This HandleMaker is no longer valid", result, HarmonyException.HarmonyResult);

			
		PerformanceTuning.markTime ("HandleMaker:constructor(), 2");
		// The monitor is started with polling_rate and timeout, and this object is registered as
		// its callback, which lands in notify().
		if (jobm)
		{
			HarmonyNB harmonyNB = new HarmonyNB ();
			mServerMonitor = new HarmonyNBTicket ();
			byte[] callBackInfo = new byte[1];
			mHarmonyAssistant.mHarmonyINIT.monitorServer (mHarmonyAssistant.mHarmonyServerHandle, polling_rate, timeout, mServerMonitor);
			harmonyNB.registerCallback (mServerMonitor, callBackInfo, this);
		}
		

	    PerformanceTuning.markTime ("HandleMaker:constructor(), 3");
	    try
	    {
			// JOBM is opened without waiting; its ticket stays pending until getJOBMhandle()
			// blocks on it.
			if (jobm)
			{
			    handles[JOBM] = new HarmonySessionHandle();
			    tickets[JOBM] = new HarmonyNBTicket();
			    result = harmonyJOBM.openSession(mHarmonyAssistant.mHarmonyServerHandle, handles[JOBM], tickets[JOBM]);
			    if (result != 0)
			    {
			        handles[JOBM] = null;
			        throw new HarmonyException("Error opening JOBM session, error = " + result, result, HarmonyException.HarmonyResult);
			    }
			   
			   // The version query runs only when debug logging is on, and its result code is
			   // ignored.
			   if (DataSource.mDataSourceLogger.isDebugEnabled())
			   {
				   int major[] = new int[1];
				   int minor[] = new int[1];
				   harmonyJOBM.query_api_version(mHarmonyAssistant.mHarmonyServerHandle, major, minor, null);
				   DataSource.mDataSourceLogger.debug("Harmony JOBM version = " + major[0] + " " + minor[0]);
			   }
			    

			}
			

		    PerformanceTuning.markTime ("HandleMaker:constructor(), 4");
			if (attr)
			{
			    handles[ATTR] = new HarmonySessionHandle();
			    tickets[ATTR] = new HarmonyNBTicket();
			    result = harmonyATTR.openSession(mHarmonyAssistant.mHarmonyServerHandle, handles[ATTR], tickets[ATTR]);
			    if (result != 0)
			    {
			        handles[ATTR] = null;
			        throw new HarmonyException("Error opening ATTR session, error = " + result, result, HarmonyException.HarmonyResult);
			    }
			    // Unlike JOBM, ATTR is waited on here, so an open that fails after being started
			    // is caught during construction.
			    result = harmonyNB.block (tickets[ATTR]);
			    if (result != 0)
			    {
			        handles[ATTR] = null;
			        throw new HarmonyException("Error opening ATTR session, error = " + result, result, HarmonyException.HarmonyResult);
			    }
			}
			
			
		    PerformanceTuning.markTime ("HandleMaker:constructor(), 5");
			if (cldf)
			{
				// A defaultColor of -1 selects the value 2 for the CLDF session.
				if (defaultColor == -1)
				{
					defaultColor = 2;
				}

			    handles[CLDF] = new HarmonySessionHandle();
			    tickets[CLDF] = new HarmonyNBTicket();
			    // deviceName must be non-null here; a NullPointerException from it is caught below
			    // and turned into a HarmonyException.
			    result = harmonyCLDF.openSession(mHarmonyAssistant.mHarmonyServerHandle, deviceName.getBytes(), application, userlevel, 
			    	username.getBytes(), mPassword.getBytes(),
			        defaultColor, handles[CLDF], tickets[CLDF]);
			    if (result != 0)
			    {
			        handles[CLDF] = null;
			        throw new HarmonyException("Error opening CLDF session, error = " + result, result, HarmonyException.ColorDefaultStatus);
			    }
			}
			
			
		    PerformanceTuning.markTime ("HandleMaker:constructor(), 6");
			if (locl)
			{
		    handles[LOCL] = new HarmonySessionHandle ();
		    tickets[LOCL] = new HarmonyNBTicket();
		    // The encoding argument is the name that Localizer gives for the JVM default locale.
		    result = harmonyLOCL.openSession (mHarmonyAssistant.mHarmonyServerHandle, deviceIndex,
                                            locale, Localizer.getEncoding(Locale.getDefault()).getBytes(),
                                            handles[LOCL], tickets[LOCL]);
		   if (result != 0)
		   {
		       handles[LOCL] = null;
		       throw new HarmonyException("Error opening LOCL session, error = " + result, result, HarmonyException.HarmonyResult);
		    }
			}
		    
	    }
	    catch (Exception e) 
	    { 
	    	// Any failure above ends here, including the HarmonyExceptions thrown for nonzero
	    	// codes. close() releases the sessions already opened and the pooled reference, then a
	    	// new exception carries the last result. For example, if JOBM opens and ATTR returns
	    	// 5, the JOBM session is closed and the thrown code is 5.
	    	System.err.println ("One or more handles could not be created.  This HandleMaker is now invalid."); 
	    	close();
	    	throw new HarmonyException("One or more handles could not be created.  This HandleMaker is now invalid " + result, result, HarmonyException.HarmonyResult);
	    }
	    
		PerformanceTuning.markTime ("HandleMaker:constructor(), 7");
 	    // The timezone read is best effort; a failure leaves mTimeZone unchanged.
 	    try {
			HarmonyServerInfo info = getServerInfo();
			mTimeZone = new String (info.timezone);
	    } catch (HarmonyException e) {
	    	
	    }
	}
	
	/**
	 * Returns null until some HandleMaker has read a server's timezone.
	 */
	public static String getTimeZone()
	{
		return mTimeZone;
	}
	
    /**
     * Monitor callback: any getServerInfo() failure counts as the server being gone. Listeners
     * then receive the current time in the JVM default zone, formatted like 03:15:42 PM UTC.
     */
    public void notify(Object info)
	{
    	
    	try {
			getServerInfo();
		} catch (HarmonyException e) {
	      SimpleDateFormat formatter
	      	= new SimpleDateFormat ("hh:mm:ss a zzz");
	    	    Date currentTime = new Date();
	    	    String dateString = formatter.format(currentTime);
	    	    
			sendServerDead (dateString);
		}
    }

	public HarmonyServerHandle getServerHandle ()
	{
	    return mHarmonyAssistant.mHarmonyServerHandle;
	}
	
    /**
     * Blocks on the JOBM open ticket only until one wait succeeds; later calls return the cached
     * handle. Returns null after close() or when JOBM was not requested. A failed wait clears the
     * handle and throws.
     */
    public HarmonySessionHandle getJOBMhandle() throws HarmonyException
    {
		  if (bHasBeenClosed)
		  {
		    System.err.println ("Can't access a HandleMaker after it's been closed()!!!");
		    return null;
		  }
		  
		  if (tickets[JOBM] == null)
		  {
		    return handles[JOBM];
		  }

	    int result = 0;
	    result = harmonyNB.block(tickets[JOBM]);
	    if (result != 0)
	    {
	        handles[JOBM] = null;
	        throw new HarmonyException("Error waiting for JOBM session, error = " + result, result, HarmonyException.HarmonyResult);
	    }
	    tickets[JOBM] = null;
	    return handles[JOBM];
	}

    /**
     * Same wait-once pattern as getJOBMhandle(), for the ATTR slot.
     */
    public HarmonySessionHandle getATTRhandle() throws HarmonyException
    {
  		  if (bHasBeenClosed)
		  {
		    System.err.println ("Can't access a HandleMaker after it's been closed()!!!");
		    return null;
		  }

	  	if (tickets[ATTR] == null)
	  	{
	  		return handles[ATTR];
	  	}
	  
	    int result = 0;
	    result = harmonyNB.block(tickets[ATTR]);
	    if (result != 0)
	    {
	        handles[ATTR] = null;
	        throw new HarmonyException("Error waiting for ATTR session, error = " + result, result, HarmonyException.HarmonyResult);
	    }
	    tickets[ATTR] = null;
	    return handles[ATTR];
   }

    /**
     * Same wait-once pattern, for the LOCL slot.
     */
    public HarmonySessionHandle getLOCLhandle() throws HarmonyException
    {
  		  if (bHasBeenClosed)
		  {
		    System.err.println ("Can't access a HandleMaker after it's been closed()!!!");
		    return null;
		  }
		  
	  	if (tickets[LOCL] == null)
	  	{
	  		return handles[LOCL];
	  	}
	  
	    int result = 0;
	    result = harmonyNB.block(tickets[LOCL]);
	    if (result != 0)
	    {
	        handles[LOCL] = null;
	        throw new HarmonyException("Error waiting for LOCL session, error = " + result, result, HarmonyException.HarmonyResult);
	    }
	    tickets[LOCL] = null;
	    return handles[LOCL];
   }

   /**
    * Same wait-once pattern, but a failure is typed ColorDefaultStatus rather than HarmonyResult.
    */
   public HarmonySessionHandle getCLDFhandle() throws HarmonyException
    {
		  if (bHasBeenClosed)
		  {
		    System.err.println ("Can't access a HandleMaker after it's been closed()!!!");
		    return null;
		  }
  		
	  	if (tickets[CLDF] == null)
	  	{
	  		return handles[CLDF];
	  	}
	  
	    int result = 0;
	    result = harmonyNB.block(tickets[CLDF]);
	    if (result != 0)
	    {
	        handles[CLDF] = null;
	        throw new HarmonyException("Error waiting for CLDF session, error = " + result, result, HarmonyException.ColorDefaultStatus);
	    }
	    tickets[CLDF] = null;
	    return handles[CLDF];
   }
   
   /**
    * The server control calls pass a null ticket and turn any nonzero result into a
    * HarmonyException.
    */
   public void rebootServer() throws HarmonyException
   {
    int result = 0;
   	result = mHarmonySERVER.reboot(mHarmonyAssistant.mHarmonyServerHandle, null);
    if (result != 0)
	{
	    throw new HarmonyException("Error trying to reboot server, error = " + result, result, HarmonyException.HarmonyResult);
	}		
   }
   
   public void restartServer() throws HarmonyException
   {
    int result = 0;
   	result = mHarmonySERVER.restart(mHarmonyAssistant.mHarmonyServerHandle, null);
    if (result != 0)
	{
	    throw new HarmonyException("Error trying to restart server, error = " + result, result, HarmonyException.HarmonyResult);
	}		
   }

   public void clearServer () throws HarmonyException
   {
    int result = 0;
   	result = mHarmonySERVER.clear(mHarmonyAssistant.mHarmonyServerHandle, null);
    if (result != 0)
	{
	    throw new HarmonyException("Error trying to clear server, error = " + result, result, HarmonyException.HarmonyResult);
	}		
   }

   /**
    * Looks up a no-argument is_server_sleep on the handle's runtime class. A missing method, a
    * non-Boolean result or any other exception yields false.
    */
   public boolean isServerSleeping()
   {
   	boolean sleeping = false;
   	try
	{
   		if (mHarmonyAssistant!=null && mHarmonyAssistant.mHarmonyServerHandle!=null)
   		{
	   	Class c = mHarmonyAssistant.mHarmonyServerHandle.getClass();
		Method m = c.getMethod("is_server_sleep", null);
	    if (m != null)
	    {
	        Object result = m.invoke(mHarmonyAssistant.mHarmonyServerHandle, null);
	        if (result != null)
	        {
	            sleeping = ((Boolean)result).booleanValue();
	        }
	    }
   		}	    
	} catch (Exception e) {	    }
	    
   	return sleeping;
   }
   
   /**
    * Fills a one-element out array and returns its entry when the result is 0.
    */
   public HarmonyServerInfo getServerInfo() throws HarmonyException
   {
    HarmonyServerInfo [] serverInfo = new HarmonyServerInfo[1];
    int result = 0;
   	result = mHarmonySERVER.getInfo(mHarmonyAssistant.mHarmonyServerHandle, serverInfo, null);
    if (result != 0)
	{
	    throw new HarmonyException("Error trying to get server info, error = " + result, result, HarmonyException.HarmonyResult);
	}		

    return serverInfo[0];		
   }
   

    /**
     * Ignored after close(); a listener already present is not added twice.
     */
    public void registerServerDeadListener(ServerDeadListener listener)
	{
	  if (bHasBeenClosed)
	  {
	    System.err.println ("Can't access a HandleMaker after it's been closed()!!!");
	    return;
	  }
	  
	  if (listener == null)
	    {
	      System.err.println ("Null listener passed to RegisterListener()");
	    }
	    
	    else
	    {
	        synchronized (listeners)
	        {
	            if (!listeners.contains(listener)) listeners.addElement(listener);
	        }
	    }
	}
	
   	/**
   	 * Loops until removeElement() finds no more copies; it still works after close().
   	 */
   	public void unRegisterServerDeadListener(ServerDeadListener listener)
	{
	    if (listener == null)
	    {
	      System.err.println ("Null listener passed to UnRegisterListener()");
	    }
	    else
	    {
	        synchronized (listeners)
	        {
	            while (listeners.removeElement(listener));
	        }
	    }
	}

	/**
	 * The parameter receives the formatted time from notify(). The host name comes from the server
	 * handle. Listeners run while the list lock is held, so another thread that registers or
	 * unregisters waits until all are notified.
	 */
	private void sendServerDead(String time)
	{
	    synchronized (listeners)
	    {
	        for (Enumeration e = listeners.elements(); e.hasMoreElements(); )
	        {
	        	ServerDeadListener listener = (ServerDeadListener) e.nextElement();
	            	listener.serverDead(mHarmonyAssistant.mHarmonyServerHandle.hostname, time);
	        }
	    }
	}

	/**
	 * Runs only once, and later calls do nothing. The null checks let it clean up a partly built
	 * object from the constructor's failure path.
	 */
	public void close()
	{
	  if (!bHasBeenClosed)
	  {
	  	if (mServerMonitor != null)
	  	{
	  		HarmonyNB tempHarmonyNB = new HarmonyNB ();
	  		// The monitor ticket is cancelled, waited on and destroyed in that order, before the
	  		// sessions close.
	  		tempHarmonyNB.cancel(mServerMonitor);
	  		tempHarmonyNB.block(mServerMonitor);
	  		tempHarmonyNB.destroy(mServerMonitor);
	  		mServerMonitor = null;
	  	}
	  
      if (handles[JOBM] != null) harmonyJOBM.closeSession(handles[JOBM], null);
      handles[JOBM] = null;
      if (handles[ATTR] != null) harmonyATTR.closeSession(handles[ATTR], null);
      handles[ATTR] = null;
      if (handles[CLDF] != null) harmonyCLDF.closeSession(handles[CLDF], null);
      handles[CLDF] = null;
      if (handles[LOCL] != null) harmonyLOCL.closeSession(handles[LOCL], null);
      handles[LOCL] = null;
      if (mHarmonyAssistant != null)
      {
          // Drops this object's reference; the shared connection disconnects only when no other
          // reference to the same key remains.
          mHarmonyAssistant.close(this);
      }
      mHarmonyAssistant = null;
      
      bHasBeenClosed = true;
  	}
	}

	/**
	 * Releases everything if the object is collected without an explicit close(); close() makes
	 * the repeat a no-op.
	 */
	public void finalize() throws Throwable 
	{
	    close();
	}

	/**
	 * Builds a throwaway HandleMaker with no sessions and empty credentials just to read server
	 * info, and closes it in finally. For host printer1 the pool key is "printer1 " with an empty
	 * user. It returns null for a null id or any failure, and copies version only when the info
	 * has a name. It is static synchronized, so lookups run one at a time.
	 */
	public static synchronized String getServerVersion (String serverIdentification)
	{
		String result = null;
		
		if (serverIdentification != null)
		{
			HarmonyServerInfo info = null;
			HandleMaker lHandleMaker = null;
			
			try
			{
				lHandleMaker = new HandleMaker (serverIdentification, null, 0, "", "",
					false, false, false, -1,
					false, 0, 0);
				
				info = lHandleMaker.getServerInfo();
			}
			catch (HarmonyException e)
			{
			}
			finally
			{
				if (lHandleMaker != null)
				{
					lHandleMaker.close();
				}
				lHandleMaker = null;
			}
	
			if (info != null)
			{
				if (info.name != null)
				{
					result = new String (info.version);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a table mapping feature names to setting strings read from the server, plus a
	 * "scanning" entry. A failed feature query still yields a table that holds just "scanning". It
	 * returns null only for a null dataSource.
	 */
	public Hashtable getFeaturesFromServer (DataSource dataSource)
	{
		if (dataSource == null)
		{
			return null;
		}
		
		PerformanceTuning.markTime ("HandleMaker:getFeaturesFromServer(), 1");
		String sourceID = dataSource.getSourceID();
		String featuresKeyName = new StringBuffer ("featuresReference").append(sourceID).toString();
		String valuesKeyName = new StringBuffer ("valuesReference").append(sourceID).toString();

	    // One-element out arrays that receive the feature and setting byte arrays.
	    byte[][][] features = new byte[1][][];
	    byte[][][] settings = new byte[1][][];
	    
	    PerformanceTuning.markTime ("HandleMaker:getFeaturesFromServer(), 2");
	    if (mHarmonyAssistant.mHarmonyServerHandle != null)
	    {
		    HarmonyFEAT features_interface = new HarmonyFEAT();
		    int[] count = new int[1];
	        int lError = features_interface.getFeatureList(mHarmonyAssistant.mHarmonyServerHandle, 
	            features, settings, count, null);
	        // On error both are dropped, so setKeyValues() sees null and returns an empty table.
	        if (lError != 0)
	        {
	    	    features = null;
	    	    settings = null;
	        }
	
		    PerformanceTuning.markTime ("HandleMaker:getFeaturesFromServer(), 3");
		}        
        else
        {
        	System.out.println ("HandleMaker.getFeaturesFromServer(), problem with features file");
        }
              
        Hashtable lSetup = setKeyValues (features != null ? features[0] : null, settings != null ? settings[0] : null);
        lSetup = setScanEnabled (lSetup);
        return lSetup;
	}

	/**
	 * Pairs features[i] with settings[i] by index, so when features is non-null, settings must be
	 * non-null and at least as long. A name or value that converts to null is skipped, and a
	 * repeated name keeps its last value. For example, features {A, B} with settings {1, 2} give
	 * {A=1, B=2}.
	 */
	public Hashtable setKeyValues (byte features[][],byte settings[][])
	{
		Hashtable h = new Hashtable();
			 
		if (features != null)
			{
			for (int i=0;i<features.length;i++)
			{
				String k = ByteUtil.bytesToString(features[i]);
				String s = ByteUtil.bytesToString(settings[i]);
				
				if (DataSource.mDataSourceLogger.isDebugEnabled())
				{
					DataSource.mDataSourceLogger.debug("HandleMaker.setKeyValues() " + k + " = " + s);			
				}

					if (k != null && s != null)
					{
						h.put(k,s);
					}
			}
		}
		
	return h;
	}

	/**
	 * Probes scanner support by opening a scan session and closing it at once. The flag is stored
	 * as the string "true" or "false" and overwrites any "scanning" feature from the server.
	 */
	private Hashtable setScanEnabled (Hashtable setup)
	{
		HarmonySCAN scan_interface = new HarmonySCAN();
		HarmonySessionHandle scannerHandle = new HarmonySessionHandle ();    
		int hr = scan_interface.openSession (mHarmonyAssistant.mHarmonyServerHandle, scannerHandle, null);
		String scanning = "false";
		if (hr == 0)
		{	    
		    scan_interface.closeSession (scannerHandle, null);
		    scanning = "true";
		}

		setup.put ("scanning", scanning);
		return setup;
	}
}
