/*
 * Lets several owners on the same host and user share one connected assistant, and disconnects
 * only when the last owner lets go. getHarmonyAssistant() finds or connects an assistant, stores
 * it in mAssistants and appends a reference string. close(owner) removes one reference and, when
 * none remain for that key, drops the pool entry and disconnects both connections. Both tables are
 * static and change only under the class lock.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi.HarmonyEFIM;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Pools server connections per "hostname username" key. It also keeps one owner class name per
 * reference held, after the key of the connection it holds.
 */
public class HarmonyAssistant 
{
    /**
     * False, so the connectToServer branch below is not taken; connections use the secret or
     * non-standard path.
     */
    private static boolean kSupportBridge = false;
    
    /**
     * Timeout passed to each connectToNonStandardServer call; a change affects only connections
     * made afterwards.
     */
    public static int mServerTimeout = 24;
    private static Hashtable mAssistants = new Hashtable ();
    private static Vector mReferences = new Vector ();
    /**
     * With sharing on, each successful new assistant is stored in mAssistants and reused by later
     * non-secret requests.
     */
    private static boolean kShareAssistants = true;

    public HarmonyServerHandle mHarmonyServerHandle;
    /**
     * Second connection to the same server, opened alongside the first in the non-standard path
     * and disconnected with it.
     */
    public HarmonyServerHandle mHarmonyServerHandle1;
   	public HarmonyINIT mHarmonyINIT;
   	public HarmonyINIT mHarmonyINIT1;
    public int mLastHarmonyError = 0;
    public int mLastHarmonyError1 = 0;
    /**
     * Error from the most recent failed connection, since the failed assistant itself is
     * discarded.
     */
    public static int mLastStaticHarmonyError = 0;
    
    /**
     * Returns a connected assistant, or null on failure. A secret connection never looks in the
     * pool, and canShare false always makes a new connection. Only a shareable result gets a
     * reference recorded for the owner's class.
     */
    public static synchronized HarmonyAssistant getHarmonyAssistant (String hostname, String username, String password, Object owner, boolean canShare, boolean useSecretConnection)
    {
    	String reference = owner.getClass().getName();
    	String key = getKey (hostname, username, password);
    	HarmonyAssistant existing = null;
    	
    	if (kShareAssistants && !useSecretConnection)
    	{
    		existing = (HarmonyAssistant) mAssistants.get (key);
    	}
    	
    	if (existing == null || !canShare)
    	{
    		DataSource.mDataSourceLogger.info("HarmonyAssistant:getHarmonyAssistant(), new assistant");
    		
    		existing = new HarmonyAssistant ();
    		existing.mHarmonyServerHandle = new HarmonyServerHandle();
    		existing.mHarmonyServerHandle1 = new HarmonyServerHandle();
    		existing.mHarmonyINIT = new HarmonyINIT();
    		existing.mHarmonyINIT1 = new HarmonyINIT();

    		existing.mLastHarmonyError = 0;

    		if (kSupportBridge)
    		{
	    		existing.mLastHarmonyError = existing.mHarmonyINIT.connectToServer(
	                             hostname.getBytes(), username.getBytes(), password.getBytes()
	                             , existing.mHarmonyServerHandle, null);
	    	}
    		else if (useSecretConnection)
    		{
	    		HarmonyEFIM harmonyEFIM = new HarmonyEFIM();

		    		existing.mLastHarmonyError = harmonyEFIM.connect(hostname.getBytes (), -1, -1,
					existing.mHarmonyServerHandle, null);
		    	}
		    else
		    {
				// Two connections are opened, but only the first one's result decides success; the
				// second's code is kept in mLastHarmonyError1.
				existing.mLastHarmonyError = existing.mHarmonyINIT.connectToNonStandardServer(
					hostname.getBytes (),
					username.getBytes (), password.getBytes (), "trpc".getBytes (), -1, -1, mServerTimeout,
					existing.mHarmonyServerHandle, null);
		    	
				existing.mLastHarmonyError1 = existing.mHarmonyINIT1.connectToNonStandardServer(
					hostname.getBytes (),
					username.getBytes (), password.getBytes (), "trpc".getBytes (), 
					-1,-1, 
					mServerTimeout, existing.mHarmonyServerHandle1, null);
		    }	    
    		
    		if (existing.mLastHarmonyError == 0)
    		{
    			if (kShareAssistants)
    			{
    				mAssistants.put (key, existing);
    			}
    		}
    		else
    		{
    			// A failed assistant is stripped and discarded; its code survives only in
    			// mLastStaticHarmonyError.
    			existing.mHarmonyServerHandle = null;
    			existing.mHarmonyServerHandle1 = null;
    			existing.mHarmonyINIT = null;
    			existing.mHarmonyINIT1 = null;
    			mLastStaticHarmonyError = existing.mLastHarmonyError;
    			existing = null;
    		}
    	}
    	
    	if (existing != null && canShare)
    	{
    		// One entry per call, so an owner class that borrows twice needs two close() calls.
    		mReferences.addElement (key + " " + reference);
    		dump ();
    	}
    	return existing;
    }

    /**
     * Shareable, non-secret lookup, as used by HandleMaker.
     */
    public static HarmonyAssistant getHarmonyAssistant (String hostname, String username, String password, Object owner)
	{
    		return getHarmonyAssistant (hostname, username, password, owner, true, false);
	}

    public static HarmonyAssistant getHarmonyAssistant (DataSource dataSource, Object owner, boolean useSecretConnection)
    {
    	if (dataSource != null)
    	{
	    	String hostname = dataSource.getSourceID ();
	    	String username = dataSource.getUserName ();
	    	String password = dataSource.getPassword ();    	
	    	return getHarmonyAssistant (hostname, username, password, owner, true, useSecretConnection);
    	}
    	return null;
    }

	/**
	 * The password does not enter the key, so callers with the same host and user but different
	 * passwords get the same pooled assistant. A null host or user appears as "null"; host
	 * printer1 with user admin gives "printer1 admin".
	 */
	public static String getKey (String hostname, String username, String password)
	{
		return new StringBuffer(String.valueOf(hostname)).append (" ").append (username).toString();
	}
    
    /**
     * Removes one matching class name. Disconnecting happens only when no reference from any
     * owner to this host and user remains. It locks the class, as getHarmonyAssistant does, since
     * both change the shared tables.
     */
    public void close (Object owner)
    {
    	synchronized (HarmonyAssistant.class)
    	{
	    	String reference = owner.getClass().getName();
	    	String key = getKey (mHarmonyServerHandle.hostname, new String (mHarmonyServerHandle.username), new String (mHarmonyServerHandle.password));
	    	DataSource.mDataSourceLogger.info("HarmonyAssistant:close(), closing " + key + " " + reference);
	    	// removeElement() drops only the first matching entry.
	    	mReferences.removeElement (key + " " + reference);
	    	dump ();
	    	boolean referenced = false;
	    	// Any remaining entry that starts with the key and a space means another owner still
	    	// uses this connection.
	    	for (int i = 0; i < mReferences.size(); i++)
	    	{
	    		referenced = referenced || ((String) mReferences.elementAt (i)).startsWith (key + " ");
	    	}
	    	if (!referenced)
	    		{

	    	    if (kShareAssistants)
	    	    {
	        		if (mAssistants.containsKey (key))
	        		{
	        			mAssistants.remove (key); 
	    	    		DataSource.mDataSourceLogger.info("HarmonyAssistant:close(), removed " + key);
	        		}
	        		else
	        		{
	        			DataSource.mDataSourceLogger.error ("HarmonyAssistant:getHarmonyAssistant(), key not found " + key);
	        		}
	    	    }

	        	if (mHarmonyServerHandle != null && mHarmonyINIT != null) {
	    			mHarmonyINIT.disconnectFromServer(mHarmonyServerHandle, null);
	    		}
    		
	    		mHarmonyServerHandle = null;
	    		mHarmonyINIT = null;

	        	if (mHarmonyServerHandle1 != null && mHarmonyINIT1 != null) {
	    			mHarmonyINIT1.disconnectFromServer(mHarmonyServerHandle1, null);
	    		}
    		
	    		mHarmonyServerHandle1 = null;
	    		mHarmonyINIT1 = null;
	    	}
    	}
    }
    
    /**
     * Forgets every pooled assistant and reference without disconnecting any of them; the
     * leftovers are logged first.
     */
    public static synchronized void closeAll ()
    {
    	dump ();
    	if (mAssistants.size() != 0 || mReferences.size() != 0)
    	{
    		DataSource.mDataSourceLogger.info("HarmonyAssistant:closeAll(), not zero!, remaining");
		    dump ();
		    DataSource.mDataSourceLogger.info("HarmonyAssistant:closeAll(), done remaining");
    	}
    	mAssistants.clear();
    	mReferences.removeAllElements();
    }
    
    public static void dump ()
    {
    	for (int i = 0; i < mReferences.size(); i++)
    	{
    		String ref = (String)mReferences.elementAt(i);
    		DataSource.mDataSourceLogger.info("HarmonyAssistant:dump(), reference " + ref);
    	}
    }
}
