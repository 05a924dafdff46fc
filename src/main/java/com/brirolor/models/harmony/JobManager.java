package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.PerformanceTuning;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.assistants.Threads;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.UserCancelledException;
import com.brirolor.harmony10.HarmonyATTR;
import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyDL;
import com.brirolor.harmony10.HarmonyJOBM;
import com.brirolor.harmony10.HarmonyMISC;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyDeviceEvent;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyJobEvent;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class JobManager implements talksToHarmonyServer,HarmonyDeviceCallback,
		HarmonyJobCallback, Runnable
{

	static final int CHANGED = 0;
	static final int ADDED = 1;
	static final int DELETED = -1;

	public static boolean mServerCache;

	/////////////////////////////////////////////////////
	//
	// Variables
	//
	/////////////////////////////////////////////////////

	public DataSource mDataSource;

	private QueueListener mQueueListener;

	private StatusListener mStatusListener;	// not used

	private Hashtable mJobs = new Hashtable();

	private int mCurrentDeviceEvent = 51;

	private String mCurrentDeviceMessage = "";

	String mCachePath;

	private boolean mCachePreviewBuffers;

	// Counts the sessions opened, or holds the error of the first one that failed. The session
	// threads change it only while they hold mJobManager, so no change is lost.
	volatile int mThreadMonitor = 0;

	private int mDeviceIndex; // used by attr calls

	HarmonyAssistant mHarmonyAssistant;
	HarmonyDEV mHarmonyDEV = new HarmonyDEV();
	HarmonyJOBM mHarmonyJOBM = new HarmonyJOBM();

	HarmonyATTR mHarmonyATTR = new HarmonyATTR();
	HarmonySessionHandle mAttrHarmonySessionHandle;
	private HarmonySessionHandle mLoclHarmonySessionHandle;
	HarmonySessionHandle mJOBMHarmonySessionHandle;
	HarmonyDL mHarmonyDL = new HarmonyDL();

	JobManager mJobManager;
	// NBTicket session
	HarmonyNBTicket mDevEvents; // HarmonyDEV non-block ticket
	HarmonyNBTicket mJobEvents; // HarmonyJOBM non-block ticket

	private static Job mLastSpoolingJob;

	private static Job mLastRippingJob;

	private static Job mLastPrintingJob;

	private String mLastMessage = "";

	private long mLastRip0BytesRipped = 0;

	// thread of execution of the Update Loop
	private Thread mRunner;

	// Jobs that have received a job status change in the Update Loop
	private Hashtable mChangedJobs;

	//////////////////////////////////////////////////
	//
	// Tuning variables
	//
	///////////////////////////////////////////////////

	// name of encoding for japanese
	private String encoding_ja = "SJIS";

	/**
	 * if true, all jobs are fetched with getInitialJobs() at connect time
	 * instead of being delivered through the job events.
	 */
	static boolean kGetInitialJobsAllAtOnce = true;
	/////////////////////////////////////////////////////
	//
	// Constructor
	//
	/////////////////////////////////////////////////////

	public JobManager(DataSource dataSource,
			QueueListener queueListener,
			int devIndex,
			String endpoint,
			Locale l,
			String cachePath,
			boolean cachePreviewBuffers)
					throws HarmonyException
	{
		mChangedJobs = new Hashtable();
		mJobManager = this;
		mDataSource = dataSource;
		mQueueListener = queueListener;
		mDeviceIndex = devIndex;

		mCachePath = "";
		if (cachePath != null)
			mCachePath = cachePath;

		mCachePreviewBuffers = cachePreviewBuffers;
		{
			/**
			 * get the update thread up and going!
			 */
			start();
			connectToServer(dataSource.getSourceID(), devIndex,	dataSource.getUserName(), dataSource.getPassword(), endpoint);
		}
	}

	/////////////////////////////////////////////////////
	//
	// Private Methods
	//
	/////////////////////////////////////////////////////
	private void connectToServer(String serverAddress, int devIndex, String username, String password, String endpoint) throws HarmonyException
	{
		int ret = 0;
		PerformanceTuning.markTime(new StringBuffer("JobManager:connectToServer(), ").append(serverAddress).toString());

		try
		{
			mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(serverAddress, username, password, this, true, false);

			if(mHarmonyAssistant == null)
			{
				throw new HarmonyException(new StringBuffer("Unable to connect to ").append(serverAddress).append(", error = ").append(ret).toString(), ret, HarmonyException.HarmonyResult);
			}

			mThreadMonitor = 0;

			// thread to get an harmony Talk JOBM session
			Thread jobmThread = new Thread()
			{
				public void run()
				{
					mJOBMHarmonySessionHandle = new HarmonySessionHandle();
					// get an harmony Talk JOBM session
					int ret = mHarmonyJOBM.openSession(mHarmonyAssistant.mHarmonyServerHandle,
							mJOBMHarmonySessionHandle, null);

					if (ret == 0)
					{
						mJobEvents = new HarmonyNBTicket();
						ret = mHarmonyJOBM.getEvents(mJOBMHarmonySessionHandle,
								!kGetInitialJobsAllAtOnce, mJobManager, mJobEvents);

						if (ret == 0)
						{
							// we are connected, ok to get it ticket
							synchronized (mJobManager)
							{
								if (mThreadMonitor >= 0)
									mThreadMonitor++;
							}
						}
						else
						{// bad day, something is wrong
							mJobEvents = null;
							synchronized (mJobManager)
							{
								mThreadMonitor = -1;
							}
						}
					}
					else
					{// bad day, something is wrong
						mJOBMHarmonySessionHandle = null;
						synchronized (mJobManager)
						{
							mThreadMonitor = -1;
						}
					}
				}
			};
			jobmThread.start();

			// thread to get an harmony Talk ATTR session
			Thread attrThread = new Thread()
			{
				public void run()
				{
					// also need to get an attr session

					mAttrHarmonySessionHandle = new HarmonySessionHandle();
					int ret = mHarmonyATTR.openSession(mHarmonyAssistant.mHarmonyServerHandle,
							mAttrHarmonySessionHandle, null);

					if (ret != 0)
					{// bad day, something is wrong
						mAttrHarmonySessionHandle = null;
						synchronized (mJobManager)
						{
							mThreadMonitor = -2;
						}
					}
					else
					{// Success!!
						synchronized (mJobManager)
						{
							if (mThreadMonitor >= 0)
								mThreadMonitor++;
						}
					}
				}
			};
			attrThread.start();

			// thread to get an harmony Talk DEV session
			Thread devThread = new Thread()
			{
				public void run()
				{
					// here we get a Non Blocking Ticket from the HarmonyDEV
					// class so that an EventLoop can be setup.
					mDevEvents = new HarmonyNBTicket();
					int ret = mHarmonyDEV.getEvents(mHarmonyAssistant.mHarmonyServerHandle,
							mJobManager, mDevEvents);

					if (ret != 0)
					{// bad day, something is wrong
						mDevEvents = null;
						mHarmonyDEV = null;
						synchronized (mJobManager)
						{
							mThreadMonitor = -3;
						}
					}
					else
					{// Success!!
						synchronized (mJobManager)
						{
							if (mThreadMonitor >= 0)
								mThreadMonitor++;
						}
					}
				}
			};
			devThread.start();

			while (true)
			{
				if (mThreadMonitor < 0)
				{
					// there was an error
					throw new HarmonyException(new StringBuffer("Error with server, error = ").append(mThreadMonitor).toString(), mThreadMonitor, HarmonyException.HarmonyResult);
				}

				if (mThreadMonitor == 3)
				{
					// success !!
					break;
				}

				Threads.sleep(100);
			}

			if (kGetInitialJobsAllAtOnce)
			{
				getInitialJobs();
			}
			PerformanceTuning.markTime("JobManager:connectToServer(), 2");

		}  catch(HarmonyException he)
		{
			close();
			throw he;
		}
	}

	/**
	 * Registers the QueueListener.
	 */
	public void registerQueueListener(QueueListener listening)
	{
		mQueueListener = listening;
		if (mQueueListener != null)
		{
			sendInitialJobs();
		}
	}

	protected synchronized void sendInitialJobs()
	{
		if (mQueueListener == null)
		{
			return;
		}
		Enumeration e = mJobs.elements();
		while (e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();
			mQueueListener.jobAdded(job);
		}
	}

	void sendJobsAdded(Hashtable jobs)
	{
		if (mQueueListener != null)
		{
			mQueueListener.jobsAdded(jobs);
		}
	}

	/**
	 * Send the current jobAdded
	 */
	void sendJobAdded(Job job)
	{
		if(job == null) return;

		if (mQueueListener != null)
		{
			mQueueListener.jobAdded(job);
		}
	}

	/////////////////////////////////////////////////////
	//
	// Update Loop thread
	//
	/////////////////////////////////////////////////////

	public void start()
	{
		mRunner = new Thread(this);

		mRunner.setPriority(Thread.MIN_PRIORITY);

		mRunner.start();
	}

	public void run()
	{
		while (mRunner == Thread.currentThread())
		{
			try
			{
				if (mQueueListener != null)
				{
					Enumeration e = mChangedJobs.keys();
					while (e.hasMoreElements())
					{
						String s = (String)e.nextElement();
						Job job = (Job)mChangedJobs.get(s);
						mChangedJobs.remove(s);
						if (job != null)
							mQueueListener.jobChanged(job);
					}
				}

				Threads.sleep(500);
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * @param job
	 *           the changed job. Will be queued for the Update Loop if
	 *           QueueListener is initialized
	 */
	void sendJobChanged(Job job)
	{
		if(job == null) return;

		if (mQueueListener != null)
			mChangedJobs.put(job.getJobID(), job);
	}

	/**
	 * @param job
	 *           the deleted job. Will be reported to the QueueListener if
	 *           it is initialized
	 */
	void sendJobDeleted(Job job)
	{
		if(job == null) return;

		if (mQueueListener != null)
		{
			mQueueListener.jobDeleted(job);
		}
	}

	/////////////////////////////////////////////////////
	//
	// Public Methods
	//
	/////////////////////////////////////////////////////
	/**
	 * @return true if a job is spooling.
	 */
	public static boolean isJobSpooling()
	{
		if (mLastSpoolingJob != null)
			return (true);
		else
			return (false);
	}

	/**
	 * @return true if a job is ripping.
	 */
	public static boolean isJobRipping()
	{
		if (mLastRippingJob != null)
			return (true);
		else
			return (false);
	}

	/**
	 * @return true if a job is printing.
	 */
	public static boolean isJobPrinting()
	{
		if (mLastPrintingJob != null)
			return (true);
		else
			return (false);
	}

	/**
	 * @param job - if null and "ripping" is true, then the last ripping job is 
	 * 				cancelled (aborted),
	 * 				if null and ripping is false then the last job that was 
	 * 				printing is cancelled.
	 *
	 * @param ripping - true if job that is to be cancelled 
	 * 					is in ripping (as opposed to printing) state. 
	 *
	 * @return true if the cancel request was accepted
	 */
	public synchronized static boolean cancelJob(Job job, boolean ripping)
	{
		boolean success = false;

		if (job == null)
		{
			if (ripping)
				job = mLastRippingJob;
			else
				job = mLastPrintingJob;
		}

		if(job != null)
		{
			success = job.performAction(6);
		}

		return success;
	}

	public int getNumJobs()
	{
		return mJobs.size();
	}
	public Job getJob(String jobID)
	{
		if (jobID == null)
			return null;
		return (Job)mJobs.get(jobID);
	}

	public void notify(HarmonyDeviceEvent de)
	{
		 simpleNotify(de);
	}

	//should be synch 
	public void simpleNotify(HarmonyDeviceEvent de)
	{
		try
		{
			String msg = null;
			if (de.message != null)
				msg = ByteUtil.bytesToString(de.message);

			if (de.ID == 52 && msg == null)
			{
				DataSource.mDataSourceLogger.debug(new StringBuffer("JobManager.simpleNotify, ignoring error, msg = ").append(msg).toString());
				return;
			}

			if (de.ID == 51 &&
			((msg == null) || msg.equals("")))
			// device is reporting clear which can't be trusted
			{
				DataSource.mDataSourceLogger.debug(new StringBuffer("JobManager.simpleNotify, ignoring status, msg = ").append(msg).toString());
				return;
			}

			if (de.ID == 52 && msg.equals(""))
			{
				DataSource.mDataSourceLogger.debug("JobManager.simpleNotify, changing error to status");
				de.ID = 51;
			}

			if (de.ID == 51 || de.ID == 52)
			{
				boolean deviceWasOK = (mCurrentDeviceEvent == 51);
				boolean deviceOK = (de.ID == 51);

				if (DataSource.mDataSourceLogger.isDebugEnabled())
				{
					DataSource.mDataSourceLogger.debug(new StringBuffer("JobManager.simpleNotify, ").append(de.ID).append(" [").append(ByteUtil.bytesToString(de.message)).append("]").toString());

					if (deviceWasOK && !deviceOK)
						DataSource.mDataSourceLogger.debug("JobManager.simpleNotify() device to error state");

					if (!deviceWasOK && deviceOK)
						DataSource.mDataSourceLogger.debug("JobManager.simpleNotify() device clears error state");
				}

				// check if there is anything new to report
				if (deviceWasOK && deviceOK && mCurrentDeviceMessage.equals(msg))
				{
					return;
				}

				// check if bogus clear: a status with a message while
				// the device is in error
				if (!deviceWasOK && deviceOK && !msg.equals(""))
				{
					DataSource.mDataSourceLogger.debug("JobManager.simpleNotify() rejecting a bogus clear");
					return;
				}

				mCurrentDeviceEvent = de.ID;
				mCurrentDeviceMessage = msg;

				String name = "";
				int index = 0;
				if (de.device_info != null)
				{
					name = ByteUtil.bytesToString(de.device_info.pretty_name);
					index = de.device_info.device_index;
				}

				mDataSource.sendDeviceEvent(name, index, mCurrentDeviceEvent, mCurrentDeviceMessage);
			}
		} catch (Exception e)
		{
			StandardException.print(e);
		}
	}

	//should be synch 
	public void complexNotify(HarmonyDeviceEvent de)
	{

		try
		{
			if (DataSource.mDataSourceLogger.isDebugEnabled())
			{
				System.out.println(new StringBuffer("JobManager.notify ").append(de.ID).append(" [").append(ByteUtil.bytesToString(de.message)).append("]").toString());
			}

			String name = "";
			int index = 0;
			int state = 51;
			String msg = "";
			if (de.device_info != null)
			{
				name = ByteUtil.bytesToString(de.device_info.pretty_name);
				index = de.device_info.device_index;

				state = de.ID;

				if (de.message != null)
				{
					msg = ByteUtil.bytesToString(de.message);
					if (msg == null)
						msg = "";
				}

			}

			// filter
			if (state == 37)
				return;

			// filter
			if (state == 12)
				return;

			// filter
			if (msg.equals(""))
			{// may be designed to clear error
				if (state == 52)
					state = 0;
				else
					// state is not changing, lets ignore it
					if (state == 0)
						return;
			}
			else
				if (state == 51 && msg.equals(mLastMessage))
					state = 52; // convert to error

			// we only want non-blank state changes
			if ((state == 0) || (state == 51) || (state == 52))
			{
				mLastMessage = msg;

				boolean deviceWasOK = (mCurrentDeviceEvent == 0);
				boolean deviceOK = (state == 0);
				if (DataSource.mDataSourceLogger.isDebugEnabled())
				{
					System.out.println(new StringBuffer("JobManager.notify() filtered, ").append(state).append(" name ").append(name).append(" msg = ").append(msg).toString());
					System.out.println(new StringBuffer("JobManager.notify() deviceWasOK deviceOK, ").append(deviceWasOK).append(" ").append(deviceOK).toString());
					if (deviceWasOK && !deviceOK)
						System.out.println("JobManager.notify() device to error state");

					if (!deviceWasOK && deviceOK)
						System.out.println("JobManager.notify() device clears error state");
				}

				if (deviceWasOK && deviceOK)
					return;

				mCurrentDeviceEvent = state;
				mDataSource.sendDeviceEvent(name, index, state, msg);
			}
		} catch (Exception e)
		{
			StandardException.print(e);
		}
	}

	// get the devices existing messages
	private byte[] getDeviceInfo(int devIndex)
	{
		byte[][] messages = new byte[1][];
		byte[][] errmessages = new byte[1][];
		int ret = mHarmonyDEV.getMessages(mHarmonyAssistant.mHarmonyServerHandle, devIndex, messages,
				errmessages, null);

		if (ret == 0)
		{
			// this is the encoded device message
			return (messages[0]);
		}

		return (null);
	}

	public void getCurrentEvents()
	{
		// this method gets the current device events for all connected devices,
		// we need to know all the device events immediately. This causes
		// the JobViewer to load up a device event message

		Vector devices = mDataSource.getDevices();

		// loop through the devices and get their current events
		for (int i = 0; i < devices.size(); i++)
		{
			// Allocate array pointers for get current events, these get
			// allocated by the getCurrentEvents() call
			int[][] eventID = new int[1][];
			byte[][][] messages = new byte[1][][];
			int[] numEvents = new int[1];

			int ret = mHarmonyDEV.getCurrentEvents(mHarmonyAssistant.mHarmonyServerHandle, i, eventID,
					messages, numEvents, null);

			if (ret == 0)
			{// Success!!
				// If numEvents is greater than 1, ideally we only want
				// the last event in the list, lets take the last one
				if (numEvents[0] > 0)
				{
					int eventIndex = (numEvents[0]) - 1;

					// put the event and message obtained by the getCurrentEvents
					// API into a HarmonyDeviceEvent object

					HarmonyDeviceEvent de = new HarmonyDeviceEvent();
					de.device_info = new HarmonyDeviceInfo();
					String device = (String)(devices.elementAt(i));

					de.device_info.pretty_name = device.getBytes();
					de.device_info.device_index = i;
					de.ID = eventID[0][eventIndex];
					de.message = messages[0][eventIndex];
					notify(de);

					String devMsg = ByteUtil.bytesToString(de.message);

					if (((de.ID == 52) || (de.ID == 51)) && (devMsg == null))
					{
						// error or status without a message,
						// ask for it explicitly
						try
						{
							byte[] message = getDeviceInfo(i);
							de.ID = 51;
							de.message = message;
							notify(de);
						} catch (Exception e)
						{
						}
					}

				}
			}
			else
			{
				DataSource.mDataSourceLogger.debug("JobManager.getCurrentEvents(), ERROR!");
			}
		}
	}

	private void getInitialJobs()
	{
		boolean timeInitialJobs = true;

		if (timeInitialJobs)
			PerformanceTuning.markTime("JobManager:getInitialJobs(), 1");

		int[] jobCount = new int[1];
		HarmonyAttributes[][] attrs = new HarmonyAttributes[1][]; // returned by
		// getJobList

		// Allocate array pointers for job list call
		byte[][] jobList = null; // returned by getJobList

		try
		{

			// Lock the job list to prevent changes while updating
			// the job table
			mHarmonyJOBM.lockJobList(mJOBMHarmonySessionHandle, null);

			// get the number of jobs in the job table

			mHarmonyJOBM.getNumJobs(mJOBMHarmonySessionHandle, jobCount, null);

			// get a list of all jobs in the job table
			// Allocate the jobList array by jobCount

			jobList = new byte[jobCount[0]][64];

			int[] returnedJobCount = new int[1];
			returnedJobCount[0] = jobCount[0];

			if (timeInitialJobs)
				PerformanceTuning.markTime("JobManager:getInitialJobs(), 2");

			//fetch all the jobs...
			mHarmonyJOBM.getJobListWithAttributes(mJOBMHarmonySessionHandle, 0, jobCount[0], jobList, attrs,
					returnedJobCount, null);

			if (timeInitialJobs)
				PerformanceTuning.markTime(new StringBuffer("JobManager:getInitialJobs(), 3, total jobs = ").append(returnedJobCount[0]).toString());

			DataSource.mDataSourceLogger.info(new StringBuffer("JobManager:getInitialJobs(), total jobs = ").append(returnedJobCount[0]).toString());

			for(int i = 0; i < returnedJobCount[0]; i++)
			{
				String id = ByteUtil.bytesToString(jobList[i]);
				Job job = addJob(id, false);
				if(job != null)
				{
					job.setAttributes(attrs[0][i].keys,attrs[0][i].values,false);
					job.updatePageDimensions(attrs[0][i]);
				}
			}

			if (timeInitialJobs)
				PerformanceTuning.markTime("JobManager:getInitialJobs(), 4");

			sendJobsAdded(mJobs);
		} catch (Exception e)
		{
			System.err.println(e.getMessage());
			e.printStackTrace();
		} finally
		{
			// Make sure the JobList is unlocked before exit
			mHarmonyJOBM.unlockJobList(mJOBMHarmonySessionHandle, null);
		}

		if (timeInitialJobs)
			PerformanceTuning.markTime("JobManager:getInitialJobs(), 5");

		DataSource.mDataSourceLogger.info("JobManager:getInitialJobs(), done");
	}

	//should be synch 
	public void notify(HarmonyJobEvent je)
	{
		try
		{
			PerformanceTuning.markTime("JobManager:notify(), 1");

			if (je == null || je.JobID == null)
			{
				return;
			}

			if (DataSource.mDataSourceLogger.isDebugEnabled())
				dumpJobEvent(je);

			// look up in job table
			// if not found, add it
			String id = ByteUtil.bytesToString(je.JobID);

			String msg = null;
			Job job = null;

			synchronized (this)
			{
				job = (Job)mJobs.get(id);
				if (job == null)
				{
					if (je.event_type == 2)
					{
						sendEvent(null, je);
						return;
					}

					job = addJob(id, true);
					if (job == null)
					{
						sendEvent(null, je);
						return;
					}

					sendJobAdded(job);
				}

				PerformanceTuning.markTime("JobManager:notify(), 2");

				boolean updateDisplay = false;

				if (je.attributes == null)
				{
					if (je.event_type != 4 && je.event_type != 2)
					{
						return;
					}

					if (je.event_type == 2)
					{
						updateDisplay = true;
					}
				}
				else
					if (je.attributes.keys != null && je.attributes.values != null)
					{
						
						// don't update the job if this job event is being ignored
						if (ignoreJobEvent(je))
						{
							PerformanceTuning.markTime("JobManager:notify(), 2.1");
							return;
						}
						
						updateDisplay = job.setAttributes(je.attributes.keys, je.attributes.values,false);
						job.updatePageDimensions(je.attributes);
						
					}

				PerformanceTuning.markTime("JobManager:notify(), 2.2");

				if (updateDisplay)
				{
					setLastJob(job);
					sendEvent(job, je);
				}

				PerformanceTuning.markTime("JobManager:notify(), 3");

			}
		} catch (Exception e)
		{
			StandardException.print(e);
		}
	}

	/**
	 * @param serverID
	 * @param queryAttr
	 */
	private Job addJob(String serverID, boolean queryAttr)
	{
		Job job = null;
		try
		{


			String sourceID = "xxx";
			if (mDataSource != null)
			{
				sourceID = mDataSource.getSourceID();
			}

			job = new Job(sourceID, this, serverID, null, mCachePreviewBuffers,
					mHarmonyAssistant.mHarmonyServerHandle, null, queryAttr);

			mJobs.put(serverID, job);
		} 
		catch (HarmonyException e)
		{
		}
		return job;
	}

	private void sendEvent(Job job, HarmonyJobEvent je)
	{
		int ripIndex = 0, deviceIndex = 0;

		if (je != null)
		{
			ripIndex = je.rip_index;
			deviceIndex = je.device_index;
		}

		if (job == null)
		{
			mDataSource.sendJobStatus(null, DataSource.kDeletedStatus, ripIndex, deviceIndex, je.bytes, null);
			return;
		}

		int status = job.getStatus();

		boolean sendEvt = true;

		switch (je.event_type)
		{
			case 0 :
				break;

			case 1 :
			case 3 :
			case 4 :
			case 5 :
				if (je.attributes != null)
					sendJobChanged(job);
				break;

			case 2 :
				{
					sendJobDeleted(job);
					job.updateStatus(DataSource.kDeletedStatus);
					status = DataSource.kDeletedStatus;
					sendStatus(job, je, status);
					mJobs.remove(job.getJobID());
					sendEvt = false;

					String directory = null;

					if (SystemConfiguration.isJ())
					{
						directory = job.getArchivePath();
					}
					else
					{
						directory = job.getValue(DataSource.kArchivePath.mKeyString);
					}

					if (directory != null)
					{
						File f = new File(directory);
						if (f.exists() && f.isDirectory())
						{
							String[] files = f.list();
							for (int i = 0; i < files.length; i++)
							{
								File archivedFile = new File(new StringBuffer(String.valueOf(directory)).append(files[i]).toString());
								archivedFile.delete();
							}
							f.delete();
						}
					}
					break;
				}

			default :
				{
					sendEvt = false;
				}
				break;
		}// switch

		if (sendEvt)
		{
			sendStatus(job, je, status);
		}
	}

	private boolean ignoreJobEvent(HarmonyJobEvent je)
	{
		// throttle single-attribute rip progress events
		boolean result = false;
		if (je.attributes != null && je.attributes.num_attributes == 1)
		{
			String attr = ByteUtil.bytesToString(je.attributes.keys[0]);
			if (attr.indexOf(DataSource.kRip0BytesRipped.mKeyString) != -1)
			{
				long time = new Date().getTime();
				long diff = time - mLastRip0BytesRipped;
				//milliseconds
				if (diff < 5000)
				{
					result = true;
				}
				else
				{
					mLastRip0BytesRipped = time;
				}
			}
			DataSource.mDataSourceLogger.debug(new StringBuffer("JobManager.ignoreJobEvent()").append(attr).append(" ").append(result).toString());
		}
		return result;
	}

	private void sendStatus(Job job, HarmonyJobEvent je, int status)
	{
		mDataSource.sendJobStatus(job, status, je.rip_index, je.device_index, je.bytes, null);
	}

	private void setLastJob(Job job)
	{
		int status = job.getStatus();
		switch (status)
		{
			case DataSource.kSpoolingStatus :
				// job is spooling, set spooling to this job
				mLastSpoolingJob = job;
				break;

			case DataSource.kDoneSpoolingStatus :
				// job is done spooling release mLastSpoolingJob
				mLastSpoolingJob = null;
				break;

			case DataSource.kRippingStatus :
				// job is ripping, keep track of it
				mLastRippingJob = job;

				// may not be needed, trying to mitigate a problem where
				// spooling is true and never gets changed to false
				if (mLastRippingJob == mLastSpoolingJob)
					mLastSpoolingJob = null;

				break;

			case DataSource.kDoneRippingStatus :
				// job has been ripped, release mLastRippingJob
				if (mLastRippingJob == mLastSpoolingJob)
					mLastSpoolingJob = null;

				mLastRippingJob = null;
				break;

			case DataSource.kPrintingSuspendedStatus :
			case DataSource.kWaitingToPrintStatus :
			case DataSource.kPrintingStatus :
				{
					// job is printing, keep it
					mLastPrintingJob = job;

					// may not be needed, trying to mitigate a problem where
					// ripping is true and never gets changed to false
					if (mLastPrintingJob == mLastRippingJob)
						mLastRippingJob = null;

				}
				break;

			case DataSource.kDonePrintingStatus :
				// job has been printed, release mLastPrintingJob
				if (mLastPrintingJob == mLastRippingJob)
					mLastRippingJob = null;

				mLastPrintingJob = null;
				break;

			default :
				break;
		}
	}

	public byte[][] getAttributeKeys(String scopes, boolean uniqueKeys) throws HarmonyException
	{
		byte[][] keys = getAttributeKeys(scopes);

		if (uniqueKeys)
		{
			Vector keysv = new Vector();

			for (int i = 0; i < keys.length; i++)
			{
				byte[] k = keys[i];
				if (k == null)
					continue;
				String s = new String(k);
				if (!keysv.contains(s))
					keysv.addElement(s);

			}

			byte[][] uniqueKeyBytes = new byte[keysv.size()][];
			for (int i = 0; i < keysv.size(); i++)
			{
				String s = (String)keysv.elementAt(i);
				uniqueKeyBytes[i] = s.getBytes();
			}
			keys = uniqueKeyBytes;
		}

		return (keys);
	}

	public byte[][] getAttributeKeys(String scopes) throws HarmonyException
	{
		PerformanceTuning.markTime("JobManager:setGlobalAttributes(), 1");

		byte[][][] keys = new byte[1][][];
		byte[][][] dummy = new byte[1][][];
		dummy[0] = null;
		int[][] types = new int[1][];
		types[0] = null;
		int[] numKey = new int[1];

		int result = mHarmonyATTR.getAttributeKeys(mAttrHarmonySessionHandle, mDeviceIndex, scopes.getBytes(), keys,
				dummy, types, numKey, null);

		if (result != 0)
		{
			throw new HarmonyException(new StringBuffer("Error getting keys, Error = ").append(result).toString(), result, HarmonyException.HarmonyResult);
		}

		PerformanceTuning.markTime("JobManager:setGlobalAttributes(), 2");

		return (keys[0]);
	}

	public String[] getAttributeValues(byte[][] keys)
	{
		PerformanceTuning.markTime("JobManager:getAttributeValues(), 1");

		//this is romanized
		//get the keys string[]
		Vector keysv = new Vector(keys.length);
		for (int i = 0; i < keys.length; i++)
		{
			keysv.addElement(ByteUtil.bytesToString(keys[i]));
		}
		//this is localized
		Hashtable strings = mDataSource.getStrings("", keysv);

		String[] valueTable = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			String key = (String)keysv.elementAt(i);
			String value = (String)strings.get(Localizer.getCacheString("", key));
			valueTable[i] = value;
		}

		PerformanceTuning.markTime("JobManager:getAttributeValues(), 2");

		return (valueTable);
	}

	public String[] getAttributeValues(byte[] key) throws HarmonyException
	{
		PerformanceTuning.markTime("JobManager:getAttributeValues(), 1");
		byte[][][] values = new byte[1][][];
		int[][] length = new int[1][];
		int[] numValues = new int[1];
		String[] array = null;
		String value;
		int result = mHarmonyATTR.getAttributeValues(mAttrHarmonySessionHandle, mDeviceIndex, key, values,
				length, numValues, null);
		if (result != 0)
		{
			throw new HarmonyException(new StringBuffer("Error getting keys, Error = ").append(result).toString(), result, HarmonyException.HarmonyResult);
		}
		array = new String[numValues[0]];
		for (int i = 0; i < numValues[0]; i++)
		{

			value = ByteUtil.bytesToString(values[0][i]);
			array[i] = value;
		}

		return (array);
	}

	public synchronized Job downloadJob(HarmonyServerHandle harmonyServerHandle,
			HarmonySessionHandle jobmHarmonySessionHandle,	HarmonySessionHandle loclHarmonySessionHandle,
			HarmonySessionHandle attrHarmonySessionHandle, String jobID, String localFileName, String cachePath,
			boolean cachePreviewBuffers, HarmonyServerHandle fileTransferServerHandle, String localIP, String cachePathPrefix,
			boolean showPage) throws HarmonyException, UserCancelledException
	{
		Job j = new Job(mDataSource.getSourceID(), this, jobID, localFileName, cachePreviewBuffers,
				fileTransferServerHandle, localIP, false);

		j.downloadFileToQueue(cachePathPrefix, showPage);

		return j;
	}

	public Vector getArchiveList(String currentDirectory)
	{
		Vector archives = new Vector();

		if (currentDirectory != null)
		{
			if (!currentDirectory.endsWith(File.separator))
				currentDirectory = currentDirectory.concat(File.separator);
		}

		// returns the return values from Harmony, ignore if null
		byte[][][] titles = new byte[1][][];
		long[][] times = new long[1][];
		byte[][][] paths = new byte[1][][];
		int[] archs = new int[1];



		int ret = 0;

		if (currentDirectory != null)
		{
			byte[] bcurrentdir = currentDirectory.getBytes();
			if (SystemConfiguration.isJ())
			{
				try
				{
					bcurrentdir = ByteUtil.convertBytes(currentDirectory.getBytes(encoding_ja));
				} catch (Exception e)
				{
				}
			}

			ret = mHarmonyJOBM.getLocalArchiveList(mHarmonyAssistant.mHarmonyServerHandle, bcurrentdir, titles, times,
					paths, archs, null);
			if (ret != 0)
			{
				return (archives);
			}

			HarmonyMISC misc = new HarmonyMISC();

			for (int j = 0; j < archs[0]; j++)
			{

				String title = ByteUtil.bytesToString(titles[0][j]);
				if (SystemConfiguration.isJ())
				{
					try
					{
						// clean the tabs at the end of title
						titles[0][j] = ByteUtil.removeTrailingTabs(titles[0][j]);

						// convert to Japanese
						title = new String(titles[0][j], encoding_ja);
					} catch (Exception e)
					{

					}
				}
				long time = times[0][j];
				String path;
				path = ByteUtil.bytesToString(paths[0][j]);
				if (SystemConfiguration.isJ())
				{
					try
					{
						path = new String(paths[0][j], encoding_ja);
					} catch (Exception e)
					{
					}
				}

				ArchiveData ad = new ArchiveData();
				ad.mTitle = title;

				byte[][] timeStr = new byte[1][];
				misc.harmony_intTimeToString(time, timeStr);

				ad.mDate = new String(timeStr[0]);

				ad.mPath = path;
				archives.addElement(ad);
			}

			return (archives);
		}
		else
		{
			getArchivedJobs(archives);
		}

		return (archives);
	}

	public String getArchiveJob(String jobIdentifier, boolean haveJobID) throws HarmonyException
	{
		byte[][] jobID = new byte[1][];

		int ret = 0;

		byte[] bjobIdentifier = jobIdentifier.getBytes();

		if (SystemConfiguration.isJ())
		{
			try
			{
				bjobIdentifier = jobIdentifier.getBytes(encoding_ja);
			} catch (Exception e)
			{
			}
		}

		if (haveJobID)
		{
			ret = mHarmonyJOBM.unarchiveJob(mJOBMHarmonySessionHandle,bjobIdentifier, jobID, null);
		}
		else
		{
			ret = mHarmonyJOBM.unarchiveFromPath(mJOBMHarmonySessionHandle, true, bjobIdentifier, jobID, null);
		}

		if (ret != 0)
		{
			throw new HarmonyException(new StringBuffer("Error with getArchiveJob() = ").append(ret).toString(), ret, HarmonyException.HarmonyResult);
		}

		return ByteUtil.bytesToString(jobID[0]);
	}

	public void getArchivedJobs(Vector archives)
	{
		/*
		*Lock the job list to prevent changes while updating
		* the job table
		* get the number of jobs in the job table
		*set the job identifier tags to the first job
		*get a list of all jobs in the job table
		*/
		int[] jobCount = new int[1];
		HarmonyAttributes[][] attrs = new HarmonyAttributes[1][]; // returned by
		// getJobList

		// Allocate array pointers for job list call
		byte[][] jobList = null; // returned by getJobList

		try
		{

			mHarmonyJOBM.lockJobList(mJOBMHarmonySessionHandle, null);
			mHarmonyJOBM.getNumJobs(mJOBMHarmonySessionHandle, jobCount, null);

			jobList = new byte[jobCount[0]][64];

			int[] returnedJobCount = new int[1];
			returnedJobCount[0] = jobCount[0];

			HarmonyAttributes mask = new HarmonyAttributes();

			mask.num_attributes = 3;

			mask.keys = new byte[mask.num_attributes][];
			mask.values = new byte[mask.num_attributes][];
			mask.locked = new boolean[mask.num_attributes];

			mask.keys[0] = DataSource.kArchivePath.mKey;
			mask.values[0] = "/archive".getBytes();
			mask.locked[0] = false;

			mask.keys[1] = DataSource.kTitle.mKey;
			mask.values[1] = null;
			mask.locked[1] = false;

			mask.keys[2] = DataSource.kTime.mKey;
			mask.values[2] = null;
			mask.locked[2] = false;

			mHarmonyJOBM.getJobListWithSelectedAttributes(mJOBMHarmonySessionHandle, 0, jobCount[0], jobList, mask, attrs,
					returnedJobCount, null);

			for (int i = 0; i < returnedJobCount[0]; i++)
			{
				ArchiveData ad = ArchiveData.getArchiveData(attrs[0][i].keys, attrs[0][i].values);
				if (ad != null)
					archives.addElement(ad);
			}
		} catch (Exception e)
		{
			System.err.println(e.getMessage());
			e.printStackTrace();
		} finally
		{
			// Make sure the JobList is unlocked before exit
			mHarmonyJOBM.unlockJobList(mJOBMHarmonySessionHandle, null);
		}

	}

	public void close()
	{
		if (mRunner != null)
		{
			if (mRunner.isAlive())
			{
				mRunner = null;
			}
		}

		// cancel all non-blocking tickets and sessions
		// destroy attr session

		if (mDevEvents != null)
		{
			HarmonyNB hnb = new HarmonyNB();
			hnb.cancel(mDevEvents);
			hnb.block(mDevEvents);
			hnb.destroy(mDevEvents);
			mDevEvents = null;
		}

		if (mJobEvents != null)
		{
			HarmonyNB hnb = new HarmonyNB();
			hnb.cancel(mJobEvents);
			hnb.block(mJobEvents);
			hnb.destroy(mJobEvents);
			mJobEvents = null;
		}

		if (mAttrHarmonySessionHandle != null)
		{
			mHarmonyATTR.closeSession(mAttrHarmonySessionHandle, null);
		}
		mAttrHarmonySessionHandle = null;

		if (mJOBMHarmonySessionHandle != null)
		{
			mHarmonyJOBM.closeSession(mJOBMHarmonySessionHandle, null);
		}

		// be sure unreference for Garbage Collection
		mHarmonyJOBM = null;
		mJOBMHarmonySessionHandle = null;

		if (mHarmonyAssistant != null)
			mHarmonyAssistant.close(this);
		mHarmonyAssistant = null;

	}

	public void finalize() throws Throwable
	{
		close();
	}

	public void dump()
	{
		DataSource.mDataSourceLogger.debug("JobManager.dump()");
		Enumeration e = mJobs.elements();
		while (e.hasMoreElements())
		{
			Job job = (Job)e.nextElement();
			DataSource.mDataSourceLogger.debug(new StringBuffer("jobID = ").append(job.getJobID()).toString());
		}
	}

	/////////////////////////////////////////////////////
	//
	// Status
	//
	/////////////////////////////////////////////////////

	// general debug status
	static long mEventNumber = 0;

	protected void dumpJobEvent(HarmonyJobEvent je)
	{
		DataSource.mDataSourceLogger.debug(new StringBuffer("JobManager.dumpJobEvent(), ").append(mEventNumber++).append(" JobID = ").append(new String(je.JobID)).append(" job event type = ").append(je.event_type).toString());
		if (je.attributes != null)
		{
			DataSource.mDataSourceLogger.debug(new StringBuffer("\t\tnum attributes = ").append(je.attributes.num_attributes).toString());
			for (int i = 0; i < je.attributes.num_attributes; i++)
			{
				System.out.print(new StringBuffer("            key = ").append(new String(je.attributes.keys[i])).toString());
				DataSource.mDataSourceLogger.debug(new StringBuffer(", value = ").append(new String(je.attributes.values[i])).toString());
			}
		}

	}
}
