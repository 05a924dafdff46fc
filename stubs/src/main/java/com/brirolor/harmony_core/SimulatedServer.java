package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// A simulated print server inside the JVM. The servers are described in the settings file
// (stubs/servers.properties, or the file named by the system property harmony.servers), which is
// read again when it changes; a server's jobs, job log, fonts, profiles and paused devices live
// as long as the JVM, and its files in a folder under the system temp directory.

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class SimulatedServer
{
	/** Result codes of the library. */
	public static final int kOK = 0;
	public static final int kError = -1;
	public static final int kBadUserOrPassword = -2;
	public static final int kBusy = -6;
	public static final int kNoProfiles = -9;
	public static final int kNotFound = -15;
	public static final int kNoAttribute = -18;
	public static final int kStillRunning = -101;

	private static Hashtable mServers = new Hashtable();
	private static long mLastModified = -1;
	private static String mLastPath;

	// Settings
	public String mAddress;
	public String mName;
	public boolean mOnline;
	public String mVersion;
	public String mTimeZone;
	public String mTrpcVersion;
	public String[] mPrettyDevices = new String[0];
	public String[] mUglyDevices = new String[0];
	public String mAdminPassword;
	public String mOperatorPassword;
	public String[] mQueues = new String[0];
	public String[] mFeatures = new String[0];
	public String[] mPages = new String[0];
	public boolean mCanScan;
	public int mPollingPeriod = 1000;
	public Properties mStrings = new Properties();
	public String[] mInitialFonts = new String[0];
	public String[] mInitialProfiles = new String[0];

	// State kept while the JVM runs
	public final Vector mJobs = new Vector();
	public final Vector mJobLog = new Vector();
	public long mFirstLogIndex = 1;
	private Vector mFonts;
	private Vector mProfiles;
	private int mNextProfileNumber = 1;
	public final Hashtable mPausedDevices = new Hashtable();
	public final Vector mConnections = new Vector();
	public final Vector mJobListeners = new Vector();
	public final Vector mDeviceListeners = new Vector();
	public final Vector mAccountingListeners = new Vector();
	/** The session that holds the job list locked, or null. */
	public Object mListLock;
	private int mNextJobNumber = 1;

	public static File getSettingsFile()
	{
		return new File(System.getProperty("harmony.servers", "stubs/servers.properties"));
	}

	/**
	 * Reads the settings file again when it has changed. A server that is no longer listed stays
	 * known but offline, so its state is kept for its return.
	 */
	private static synchronized void reload()
	{
		File file = getSettingsFile();
		if (file.getPath().equals(mLastPath) && file.lastModified() == mLastModified)
			return;
		mLastPath = file.getPath();
		mLastModified = file.lastModified();
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			p.load(in);
		}
		catch (IOException e)
		{
			System.out.println("SimulatedServer: cannot read " + file + ": " + e);
		}
		for (Enumeration e = mServers.elements(); e.hasMoreElements();)
			((SimulatedServer) e.nextElement()).mOnline = false;
		String[] keys = split(p.getProperty("servers", ""), ",");
		for (int i = 0; i < keys.length; i++)
		{
			String address = p.getProperty(keys[i] + ".address");
			if (address == null)
				continue;
			SimulatedServer server = (SimulatedServer) mServers.get(address);
			if (server == null)
			{
				server = new SimulatedServer();
				mServers.put(address, server);
			}
			server.configure(keys[i], address, p);
		}
	}

	private void configure(String key, String address, Properties p)
	{
		mAddress = address;
		mName = p.getProperty(key + ".name", key);
		mOnline = Boolean.valueOf(p.getProperty(key + ".online", "true")).booleanValue();
		mVersion = p.getProperty(key + ".version", "");
		mTimeZone = p.getProperty(key + ".timezone", "GMT (+0000)");
		mTrpcVersion = p.getProperty(key + ".trpc", "12.4");
		String[] devices = split(p.getProperty(key + ".devices", ""), ",");
		mPrettyDevices = new String[devices.length];
		mUglyDevices = new String[devices.length];
		for (int i = 0; i < devices.length; i++)
		{
			int colon = devices[i].indexOf(':');
			mPrettyDevices[i] = colon < 0 ? devices[i] : devices[i].substring(0, colon);
			mUglyDevices[i] = colon < 0 ? devices[i] : devices[i].substring(colon + 1);
		}
		mAdminPassword = p.getProperty(key + ".admin", "");
		mOperatorPassword = p.getProperty(key + ".operator", "");
		mQueues = split(p.getProperty(key + ".queues", "hold,print"), ",");
		mFeatures = split(p.getProperty(key + ".features", ""), ",");
		mPages = split(p.getProperty(key + ".pages", ""), ",");
		mCanScan = Boolean.valueOf(p.getProperty(key + ".scan", "false")).booleanValue();
		mPollingPeriod = Integer.parseInt(p.getProperty(key + ".polling", "1000"));
		mInitialFonts = split(p.getProperty(key + ".fonts", ""), ",");
		mInitialProfiles = split(p.getProperty(key + ".profiles", ""), ",");
		writeLogo();
		mStrings = new Properties();
		String prefix = key + ".strings.";
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			if (name.startsWith(prefix))
				mStrings.setProperty(name.substring(prefix.length()), p.getProperty(name));
		}
	}

	// The server's logo, a blank GIF, unless the server folder already holds one.
	private void writeLogo()
	{
		File logo = getFile("/not-scsi0/CWS/bitmaps/oemlogo.gif");
		if (logo.exists())
			return;
		logo.getParentFile().mkdirs();
		try
		{
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_BYTE_INDEXED), "gif", logo);
		}
		catch (IOException e)
		{
			System.out.println("SimulatedServer: cannot write " + logo + ": " + e);
		}
	}

	/**
	 * The fonts (HarmonyFontType), first those of the settings: "name" or "name:locked".
	 */
	public synchronized Vector getFonts()
	{
		if (mFonts == null)
		{
			mFonts = new Vector();
			for (int i = 0; i < mInitialFonts.length; i++)
			{
				String[] parts = mInitialFonts[i].split(":");
				addFont(parts[0], parts.length > 1 && parts[1].equals("locked"));
			}
		}
		return mFonts;
	}

	public synchronized HarmonyFontType addFont(String name, boolean locked)
	{
		HarmonyFontType font = new HarmonyFontType();
		font.name = bytes(name);
		font.format = 1;
		font.locked = locked ? 1 : 0;
		getFonts().addElement(font);
		return font;
	}

	/**
	 * An ICC profile of the server.
	 */
	public static class Profile
	{
		public String mID;
		public String mClass;
		public String mDescription;
		public boolean mVisible = true;
		public boolean mLocked;
		public byte[] mData = new byte[0];
	}

	/**
	 * The profiles, first those of the settings: "class:description" or
	 * "class:description:locked".
	 */
	public synchronized Vector getProfiles()
	{
		if (mProfiles == null)
		{
			mProfiles = new Vector();
			for (int i = 0; i < mInitialProfiles.length; i++)
			{
				String[] parts = mInitialProfiles[i].split(":");
				Profile profile = newProfile(parts[0], parts.length > 1 ? parts[1] : "");
				profile.mLocked = parts.length > 2 && parts[2].equals("locked");
				mProfiles.addElement(profile);
			}
		}
		return mProfiles;
	}

	public synchronized Profile newProfile(String profileClass, String description)
	{
		Profile profile = new Profile();
		profile.mID = "P" + (mNextProfileNumber++);
		profile.mClass = profileClass;
		profile.mDescription = description;
		return profile;
	}

	public static String[] split(String s, String separator)
	{
		Vector v = new Vector();
		String[] parts = s.split(java.util.regex.Pattern.quote(separator));
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].trim().length() > 0)
				v.addElement(parts[i].trim());
		}
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	 * The server at this address or with this name, online or not; null for an unknown host.
	 */
	public static synchronized SimulatedServer find(String host)
	{
		reload();
		if (host == null)
			return null;
		SimulatedServer server = (SimulatedServer) mServers.get(host.trim());
		if (server != null)
			return server;
		for (Enumeration e = mServers.elements(); e.hasMoreElements();)
		{
			server = (SimulatedServer) e.nextElement();
			if (server.mName.equalsIgnoreCase(host.trim()))
				return server;
		}
		return null;
	}

	/**
	 * The online server at this host, or null.
	 */
	public static SimulatedServer findOnline(String host)
	{
		SimulatedServer server = find(host);
		return (server != null && server.mOnline) ? server : null;
	}

	/**
	 * The online servers, in address order.
	 */
	public static synchronized Vector getOnlineServers()
	{
		reload();
		Vector v = new Vector();
		for (Enumeration e = mServers.elements(); e.hasMoreElements();)
		{
			SimulatedServer server = (SimulatedServer) e.nextElement();
			if (!server.mOnline)
				continue;
			int i = 0;
			while (i < v.size() && addressValue(((SimulatedServer) v.elementAt(i)).mAddress) < addressValue(server.mAddress))
				i++;
			v.insertElementAt(server, i);
		}
		return v;
	}

	/**
	 * A dotted address as a number, -1 when it is not one.
	 */
	public static long addressValue(String address)
	{
		String[] parts = address.trim().split("\\.");
		if (parts.length != 4)
			return -1;
		long value = 0;
		try
		{
			for (int i = 0; i < 4; i++)
			{
				int part = Integer.parseInt(parts[i]);
				if (part < 0 || part > 255)
					return -1;
				value = value * 256 + part;
			}
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
		return value;
	}

	/**
	 * Checks a login: admin and operator need their password, guest none; any other user is
	 * refused.
	 */
	public int checkLogin(String user, String password)
	{
		if (!mOnline)
			return kError;
		if (user == null || user.length() == 0 || user.equals("guest"))
			return kOK;
		if (user.equals("admin"))
			return mAdminPassword.equals(password) ? kOK : kBadUserOrPassword;
		if (user.equals("operator"))
			return mOperatorPassword.equals(password) ? kOK : kBadUserOrPassword;
		return kBadUserOrPassword;
	}

	/**
	 * The folder of this server's files.
	 */
	public File getFolder()
	{
		File folder = new File(System.getProperty("java.io.tmpdir"), "harmony-sim/" + mAddress);
		folder.mkdirs();
		return folder;
	}

	/**
	 * Maps a server path to a file in this server's folder.
	 */
	public File getFile(String serverPath)
	{
		return new File(getFolder(), serverPath.replace(':', '_'));
	}

	public synchronized String newJobID()
	{
		return mAddress + "_" + (mNextJobNumber++);
	}

	/**
	 * Drops the open connections, as a reboot or restart does.
	 */
	public void dropConnections()
	{
		synchronized (mConnections)
		{
			for (int i = 0; i < mConnections.size(); i++)
				((HarmonyServerHandle) mConnections.elementAt(i)).mServer = null;
			mConnections.removeAllElements();
		}
	}

	/**
	 * Runs the work on its own thread and reports its result through the ticket, or runs it here
	 * and returns its result when there is no ticket.
	 */
	public static int run(HarmonyNBTicket ticket, final Call call)
	{
		if (ticket == null)
			return call.run(null);
		final HarmonyNBTicket t = ticket;
		t.begin();
		Thread thread = new Thread("harmony call")
		{
			public void run()
			{
				int result = kError;
				try
				{
					result = call.run(t);
				}
				finally
				{
					t.finished(result);
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return kOK;
	}

	/**
	 * One library call's work; the ticket is null for a blocking call.
	 */
	public interface Call
	{
		public int run(HarmonyNBTicket ticket);
	}

	public static byte[] bytes(String s)
	{
		return s == null ? null : s.getBytes();
	}

	/**
	 * A caller's zero-terminated string; one that starts with the UTF-8 mark (EF BB BF) is UTF-8.
	 */
	public static String string(byte[] b)
	{
		if (b == null)
			return null;
		int n = 0;
		while (n < b.length && b[n] != 0)
			n++;
		if (n >= 3 && b[0] == (byte) 0xEF && b[1] == (byte) 0xBB && b[2] == (byte) 0xBF)
			return new String(b, 3, n - 3, java.nio.charset.StandardCharsets.UTF_8);
		return new String(b, 0, n);
	}

	/**
	 * Copies a string into a caller's buffer as a zero-terminated C string.
	 */
	public static void fill(byte[] buffer, String s)
	{
		java.util.Arrays.fill(buffer, (byte) 0);
		byte[] b = s.getBytes();
		System.arraycopy(b, 0, buffer, 0, Math.min(b.length, buffer.length - 1));
	}

	public static byte[][] bytes(String[] s)
	{
		byte[][] b = new byte[s.length][];
		for (int i = 0; i < s.length; i++)
			b[i] = bytes(s[i]);
		return b;
	}
	/**
	 * A job on the simulated server: its ID, its attributes in the order they were set, its
	 * spooled bytes and its pages.
	 */
	public static class Job
	{
		public String mID;
		public final Vector mKeys = new Vector();
		public final Hashtable mValues = new Hashtable();
		public byte[] mData = new byte[0];
		public int mPages;
		public String mQueue;

		public synchronized void set(String key, String value)
		{
			if (!mKeys.contains(key))
				mKeys.addElement(key);
			if (value == null)
				mValues.remove(key);
			else
				mValues.put(key, value);
		}

		public synchronized String get(String key)
		{
			return (String) mValues.get(key);
		}

		public synchronized HarmonyAttributes toAttributes()
		{
			HarmonyAttributes a = new HarmonyAttributes();
			int n = mKeys.size();
			a.keys = new byte[n][];
			a.values = new byte[n][];
			a.locked = new boolean[n];
			for (int i = 0; i < n; i++)
			{
				a.keys[i] = bytes((String) mKeys.elementAt(i));
				a.values[i] = bytes((String) mValues.get(mKeys.elementAt(i)));
			}
			a.num_attributes = n;
			return a;
		}
	}

	public Job findJob(String id)
	{
		synchronized (mJobs)
		{
			for (int i = 0; i < mJobs.size(); i++)
			{
				Job job = (Job) mJobs.elementAt(i);
				if (job.mID.equals(id))
					return job;
			}
		}
		return null;
	}

	/**
	 * A new job spooling into the queue; it is processed by finishJob once its data is in.
	 */
	public Job newJob(String queue, String title, String user)
	{
		Job job = new Job();
		job.mID = newJobID();
		job.mQueue = queue;
		job.set("ID", job.mID);
		job.set("title", title);
		job.set("username", user);
		job.set("status", "spooling");
		job.set("held?", "no");
		job.set("size", "0");
		job.set("pqm num pages", "0");
		job.set("time", String.valueOf(System.currentTimeMillis() / 1000));
		job.set("device pretty name", mPrettyDevices.length > 0 ? mPrettyDevices[0] : "");
		job.set("queue", queue);
		mJobs.addElement(job);
		fireJobEvent(job, 1);
		return job;
	}

	/**
	 * Counts a PostScript job's pages by its showpage operators, any other job as one page.
	 */
	public static int countPages(byte[] data)
	{
		String s = new String(data);
		int pages = 0;
		for (int i = s.indexOf("showpage"); i >= 0; i = s.indexOf("showpage", i + 8))
			pages++;
		return Math.max(pages, 1);
	}

	/**
	 * Ends a job's spooling: a job of the hold queue is held; one of another queue is printed
	 * and logged, unless its device is paused, where it waits until the device resumes.
	 */
	public void finishJob(Job job)
	{
		job.mPages = countPages(job.mData);
		job.set("size", String.valueOf(job.mData.length));
		job.set("pqm num pages", String.valueOf(job.mPages));
		if (job.mQueue == null || job.mQueue.equals("hold"))
		{
			job.set("status", "done spooling");
			job.set("held?", "yes");
			fireJobEvent(job, 3);
		}
		else
		{
			printJob(job);
		}
	}

	public void printJob(Job job)
	{
		job.set("held?", "no");
		if (mPausedDevices.get(job.get("device pretty name")) != null)
		{
			job.set("status", "waiting to print");
			fireJobEvent(job, 3);
			return;
		}
		job.set("timestamp ripping", timestamp());
		try
		{
			// The RIP takes a second a page.
			Thread.sleep(1000L * job.mPages);
		}
		catch (InterruptedException e)
		{
		}
		job.set("timestamp done ripping", timestamp());
		job.set("total pages printed", String.valueOf(job.mPages));
		job.set("copies printed", "1");
		job.set("status", "done printing");
		fireJobEvent(job, 3);
		HarmonyAttributes record = job.toAttributes();
		synchronized (mJobLog)
		{
			mJobLog.addElement(record);
		}
		HarmonyAccountingEvent event = new HarmonyAccountingEvent();
		event.event_type = 0;
		event.new_record = record;
		fireAccountingEvent(event);
	}

	/** A timestamp as the server writes it: seconds:microseconds of this moment. */
	private static String timestamp()
	{
		long micros = System.currentTimeMillis() * 1000;
		return (micros / 1000000) + ":" + (micros % 1000000);
	}

	/** Prints the jobs that wait for a device that is no longer paused. */
	public void printWaitingJobs()
	{
		Vector jobs = new Vector(mJobs);
		for (int i = 0; i < jobs.size(); i++)
		{
			Job job = (Job) jobs.elementAt(i);
			if ("waiting to print".equals(job.get("status")))
				printJob(job);
		}
	}

	public void deleteJob(Job job)
	{
		if (mJobs.removeElement(job))
			fireJobEvent(job, 2);
	}

	/** Deletes every job and the job log. */
	public void clear()
	{
		Vector jobs = new Vector(mJobs);
		for (int i = 0; i < jobs.size(); i++)
			deleteJob((Job) jobs.elementAt(i));
		clearJobLog();
	}

	public void clearJobLog()
	{
		synchronized (mJobLog)
		{
			mFirstLogIndex += mJobLog.size();
			mJobLog.removeAllElements();
		}
		HarmonyAccountingEvent event = new HarmonyAccountingEvent();
		event.event_type = 1;
		fireAccountingEvent(event);
	}

	public void fireJobEvent(Job job, int type)
	{
		HarmonyJobEvent event = new HarmonyJobEvent();
		event.JobID = bytes(job.mID);
		event.event_type = type;
		event.attributes = (type == 2) ? null : job.toAttributes();
		event.bytes = job.mData.length;
		Vector listeners = new Vector(mJobListeners);
		for (int i = 0; i < listeners.size(); i++)
			((HarmonyJobCallback) listeners.elementAt(i)).notify(event);
	}

	public void fireDeviceEvent(int deviceIndex, int id, String message)
	{
		HarmonyDeviceEvent event = new HarmonyDeviceEvent();
		event.ID = id;
		event.message = bytes(message);
		event.device_info = new HarmonyDeviceInfo();
		event.device_info.pretty_name = bytes(mPrettyDevices[deviceIndex]);
		event.device_info.device_index = deviceIndex;
		Vector listeners = new Vector(mDeviceListeners);
		for (int i = 0; i < listeners.size(); i++)
			((HarmonyDeviceCallback) listeners.elementAt(i)).notify(event);
	}

	public void fireAccountingEvent(HarmonyAccountingEvent event)
	{
		Vector listeners = new Vector(mAccountingListeners);
		for (int i = 0; i < listeners.size(); i++)
			((HarmonyAccountingCallback) listeners.elementAt(i)).notify(event);
	}

	/** The status text of a device. */
	public String getDeviceStatus(int deviceIndex)
	{
		return mPausedDevices.get(mPrettyDevices[deviceIndex]) != null ? "Paused" : "Idle";
	}

	/**
	 * Keeps a listener registered with the ticket's call until the ticket is cancelled.
	 */
	public static int listen(final Vector listeners, final Object listener, HarmonyNBTicket ticket)
	{
		listeners.addElement(listener);
		return run(ticket, new Call() {
			public int run(HarmonyNBTicket t) {
				if (t != null)
				{
					while (!t.waitForCancel(1000))
						;
					listeners.removeElement(listener);
				}
				return 0;
			}
		});
	}

	/**
	 * The online server of a session, or null when the session is closed or the server is gone.
	 */
	public static SimulatedServer of(HarmonySessionHandle handle)
	{
		if (handle == null || handle.server_handle == null || handle.session == null)
			return null;
		return handle.server_handle.getServer();
	}

	/**
	 * Opens the session as open does, on its own thread when there is a ticket.
	 */
	public static int open(final HarmonyServerHandle server, final HarmonySessionHandle handle, final Object session, HarmonyNBTicket ticket)
	{
		return run(ticket, new Call() {
			public int run(HarmonyNBTicket t) {
				return open(server, handle, session);
			}
		});
	}

	/**
	 * Opens a session on the handle's server; an error when the server is not connected.
	 */
	public static int open(HarmonyServerHandle server, HarmonySessionHandle handle, Object session)
	{
		if (server == null || server.getServer() == null)
			return kError;
		handle.server_handle = server;
		handle.session = session;
		return kOK;
	}
}
