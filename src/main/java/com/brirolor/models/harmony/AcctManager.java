/*
 * Keeps an accounting session with a Harmony server for one data source. connect gets a
 * HarmonyAssistant and opens the session. getServerData then hands the newest part of the job log
 * to the listener and registers this object for events, which notify forwards later as new jobs or
 * log clears. Each server record becomes an AcctJob built from its key and value arrays. A
 * HarmonyException in connect or getServerData runs close before it is rethrown.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;
import com.brirolor.core.jobs.DataSourceListener;
import com.brirolor.harmony10.HarmonyACCT;
import com.brirolor.harmony_core.HarmonyAccountingCallback;
import com.brirolor.harmony_core.HarmonyAccountingEvent;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Hashtable;

public class AcctManager
	implements talksToHarmonyServer, HarmonyAccountingCallback
{
	private HarmonyNBTicket mJobLogEvents;

	private HarmonyACCT				mHarmonyACCT;
	private DataSourceListener		mDataSourceListener;
	private DataSource 				mDataSource;
	private HarmonySessionHandle	mHarmonySessionHandle;
	private HarmonyAssistant 		mHarmonyAssistant;

public AcctManager (DataSourceListener dataSourceListener, DataSource dataSource)
{
	mDataSource = dataSource;
	mDataSourceListener = dataSourceListener;
}

public void connect ()
	throws HarmonyException
{
	// error is still 0 when no assistant is returned, so that message reports error 0.
	int error = 0;
	try
	{
		mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant (mDataSource, this, false);
		if (null == mHarmonyAssistant)
			throw new HarmonyException ("Unable to connect to " + mDataSource.getSourceID() + ", error = " + error, error, HarmonyException.HarmonyResult);
		mHarmonySessionHandle = new HarmonySessionHandle();
		mHarmonyACCT = new HarmonyACCT ();

		error = mHarmonyACCT.openSession (mHarmonyAssistant.mHarmonyServerHandle, mHarmonySessionHandle, null);
		if (error != 0)
		{
			// Cleared before throwing so that close does not try to close a session that never
			// opened.
			mHarmonySessionHandle = null;
			throw new HarmonyException ("Error opening ATTR session, error = " + error, error, HarmonyException.HarmonyResult);
		}
	}
	catch (HarmonyException e)
	{
		close ();
		throw e;
	}
}

public void getServerData ()
	throws HarmonyException
{
	try
	{
		Hashtable jtJobs = getJobLog();
		if (null != mDataSourceListener && null != jtJobs)
		{
			mDataSourceListener.jobsAdded (jtJobs);
			// Events are requested only after the first batch is delivered, and only when there is
			// a listener and a non-null log.
			setJobLogEvents();
		}
	}
	catch (HarmonyException e)
	{
		close ();
		throw e;
	}
}

private void setJobLogEvents ()
	throws HarmonyException
{
	mJobLogEvents = new HarmonyNBTicket();
	int error = mHarmonyACCT.getEvents (mHarmonySessionHandle, this, mJobLogEvents);
	if (error != 0)
		throw new HarmonyException ("Error setting up job log event notifier", error, HarmonyException.HarmonyResult);
}

protected void finalize ()
	throws Throwable
{
	//
	//	Nuke it all - just in case
	//
	close ();
}

public void close ()
{
	//
	//	Nuke it all - just in case
	//
	//	Close out the notification channel, canceling all requests
    if (null != mJobLogEvents)
	    mJobLogEvents.cancel();
	// Each handle is nulled after release, so a second call, such as finalize after an explicit
	// close, skips what was already released.
	mJobLogEvents = null;	
    if (null != mHarmonySessionHandle)
    	mHarmonyACCT.closeSession (mHarmonySessionHandle, null);
	mHarmonySessionHandle = null;
    if (null != mHarmonyAssistant)
	    mHarmonyAssistant.close (this);
	mHarmonyAssistant = null;
}

/***************************************************************************************
/
/	talksToHarmonyServer
/
***************************************************************************************/

public boolean isMonitored (DataSource dataSource)
{
	if (null == mDataSource)
		return false;
	// Identity comparison: only the exact DataSource instance given to the constructor counts as
	// monitored.
	if (mDataSource == dataSource)
		return true;
	return false;
}

private Hashtable getJobLog ()
	throws HarmonyException
{
	//
	//	Get the total number of jobs for this source so we don't grab the entire server job log
	//	at startup.
	//
	int[] pJobLogTotalJobCount = new int[1];
	int error = mHarmonyACCT.getJobLogLength (mHarmonySessionHandle, pJobLogTotalJobCount, null);
	if (error != 0)
		throw new HarmonyException ("Error getting total number of jobs in job log", error, HarmonyException.HarmonyResult);

	//
	//	Get the first job that exists.  Just use the first one in the array.
	//
	long[] piFirstIndex = new long[1];
	error = mHarmonyACCT.getFirstIndex (mHarmonySessionHandle, piFirstIndex, null);
	if (error != 0)
		throw new HarmonyException ("Error getting the first index", error, HarmonyException.HarmonyResult);

	// Only the newest 500 jobs are fetched
	int count = 0;
	long index = 0;
	// Example: with 1200 jobs and a first index of 40, index is 40 + 1200 - 500 = 740 and count is
	// 500, which asks for indexes 740 to 1239. With 300 jobs, index stays 40 and count is 300.
	if (pJobLogTotalJobCount[0] - 500 >= 0)
	{
		index = piFirstIndex[0] + pJobLogTotalJobCount[0] - 500L;
		count = 500;
	}
	else
	{
		index = piFirstIndex[0];
		count = pJobLogTotalJobCount[0];
	}

	// The one-element outer array is an out parameter that getJobLogPortionEx fills with the
	// record array.
	HarmonyAttributes jobLog[][] = new HarmonyAttributes[1][0];
	int[] pJobCount = new int[1];
	
	//
	//	Get the cached job log
	//
    error = mHarmonyACCT.getJobLogPortionEx  (mHarmonySessionHandle, jobLog, pJobCount, index, count, null);
	if (error != 0)
		throw new HarmonyException ("Error getting job log", error, HarmonyException.HarmonyResult);

	HarmonyAttributes []  ha = jobLog[0];
	if (null == ha)
		return null;

	Hashtable jtJobs = new Hashtable();
	DataSourceJob dataSourceJob;
	HarmonyAttributes record;

	int size = ha.length;
	for (int i=0; i<size; i++)
	{
		record = ha[i];
		dataSourceJob = getAcctJob (record);
		// Keys are positions 0 to n-1 within the fetched portion, not server job indexes.
		jtJobs.put (new Integer (i), dataSourceJob);
	}
	return jtJobs;
}

private AcctJob getAcctJob (HarmonyAttributes record)
{
     //For grid
     AcctJob dataSourceJob = new AcctJob (mDataSource.getSourceID());
     // Passing false lets AcctJob translate values that are not yet translated.
     dataSourceJob.setAttributes (record.keys, record.values, false);
     return dataSourceJob;
}

/***************************************************************************************
/
/	HarmonyAccountingCallback
/
***************************************************************************************/

public void notify (HarmonyAccountingEvent event)
{
	//
	//	New Job
	//
	if (event.event_type == 0)
	{
		AcctJob dataSourceJob;
		HarmonyAttributes record = event.new_record;

		dataSourceJob = getAcctJob (record);
		// A deleted job is not reported to the listener.
		if ((dataSourceJob.getStatus() != DataSource.kDeletedStatus) &&
		                (null != mDataSourceListener))
				mDataSourceListener.jobAdded (dataSourceJob, true);
	}
	//
	//	Job log cleared
	//
	else if (event.event_type == 1)
	{
		// The listener gets null rather than a list of cleared jobs.
		if (null != mDataSourceListener)
			mDataSourceListener.jobsCleared(null);
	}
}

private void clearJobLog ()
	throws HarmonyException
{
	int error = mHarmonyACCT.clearJobLog (mHarmonySessionHandle, null);
	if (error != 0)
		throw new HarmonyException ("Error clearing job log", error, HarmonyException.HarmonyResult);
}

public static void clearJobLog (DataSource dataSource)
{
	try
	{
		// A temporary manager with no listener, used only to open a session, clear the server's
		// job log and close again.
		AcctManager pAM = new AcctManager (null, dataSource);
		pAM.connect();
		pAM.clearJobLog();
		pAM.close();
	}
	catch (HarmonyException e)
	{
		StandardException.print (e);
	}
}
};
