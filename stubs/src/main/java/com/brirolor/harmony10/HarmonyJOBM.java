package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The job manager of the simulated server: job list, attributes, actions, events, previews and
// archives.

import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

public class HarmonyJOBM
{
	/** The action that cancels a job. */
	public static final int kCancel = 6;
	private static final String kArchiveSuffix = ".archive";

	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "JOBM", nbticket);
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}

	public int query_api_version(HarmonyServerHandle server, int[] major, int[] minor, HarmonyNBTicket nbticket)
	{
		major[0] = 1;
		minor[0] = 7;
		return 0;
	}

	/**
	 * Sends the job events to the callback until the ticket is cancelled; with sendExisting, the
	 * jobs already there first.
	 */
	public int getEvents(HarmonySessionHandle handle, boolean sendExisting, HarmonyJobCallback cb, HarmonyNBTicket jobEvents)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		if (sendExisting)
		{
			Vector jobs = new Vector(server.mJobs);
			for (int i = 0; i < jobs.size(); i++)
				server.fireJobEvent((SimulatedServer.Job) jobs.elementAt(i), 1);
		}
		return SimulatedServer.listen(server.mJobListeners, cb, jobEvents);
	}

	/** Locks the job list for this session; busy (-6) while another session holds it. */
	public int lockJobList(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		synchronized (server)
		{
			if (server.mListLock != null && server.mListLock != handle)
				return SimulatedServer.kBusy;
			server.mListLock = handle;
		}
		return 0;
	}

	public int unlockJobList(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		synchronized (server)
		{
			if (server.mListLock == handle)
				server.mListLock = null;
		}
		return 0;
	}

	// True while another session holds the job list, when changes to jobs must wait.
	private boolean busy(HarmonySessionHandle handle)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		synchronized (server)
		{
			return server.mListLock != null && server.mListLock != handle;
		}
	}

	public int getNumJobs(HarmonySessionHandle handle, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		count[0] = (server == null) ? 0 : server.mJobs.size();
		return server == null ? SimulatedServer.kError : 0;
	}

	public int getJobListWithAttributes(HarmonySessionHandle handle, int start, int count, byte[][] jobIDs,
			HarmonyAttributes[][] attrs, int[] returned, HarmonyNBTicket nbticket)
	{
		return getJobListWithSelectedAttributes(handle, start, count, jobIDs, null, attrs, returned, nbticket);
	}

	/**
	 * The jobs from start on, at most count; with a mask, only the jobs whose value starts with
	 * each non-null mask value, and only the mask's attributes.
	 */
	public int getJobListWithSelectedAttributes(HarmonySessionHandle handle, int start, int count, byte[][] jobIDs,
			HarmonyAttributes mask, HarmonyAttributes[][] attrs, int[] returned, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		returned[0] = 0;
		attrs[0] = new HarmonyAttributes[0];
		if (server == null)
			return SimulatedServer.kError;
		Vector jobs = new Vector(server.mJobs);
		Vector selected = new Vector();
		for (int i = start; i < jobs.size() && selected.size() < Math.min(count, jobIDs.length); i++)
		{
			SimulatedServer.Job job = (SimulatedServer.Job) jobs.elementAt(i);
			HarmonyAttributes a = job.toAttributes();
			if (mask != null)
			{
				a = select(job, mask);
				if (a == null)
					continue;
			}
			SimulatedServer.fill(jobIDs[selected.size()], job.mID);
			selected.addElement(a);
		}
		attrs[0] = new HarmonyAttributes[selected.size()];
		selected.copyInto(attrs[0]);
		returned[0] = selected.size();
		return 0;
	}

	private HarmonyAttributes select(SimulatedServer.Job job, HarmonyAttributes mask)
	{
		HarmonyAttributes a = new HarmonyAttributes();
		a.num_attributes = mask.keys.length;
		a.keys = new byte[a.num_attributes][];
		a.values = new byte[a.num_attributes][];
		a.locked = new boolean[a.num_attributes];
		for (int i = 0; i < a.num_attributes; i++)
		{
			String key = SimulatedServer.string(mask.keys[i]);
			String value = job.get(key);
			String wanted = SimulatedServer.string(mask.values[i]);
			if (wanted != null && (value == null || !value.startsWith(wanted)))
				return null;
			a.keys[i] = mask.keys[i];
			a.values[i] = SimulatedServer.bytes(value);
		}
		return a;
	}

	public int getJobAttributes(HarmonySessionHandle handle, byte[] jobID, HarmonyAttributes[] out, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		out[0] = job.toAttributes();
		return 0;
	}

	public int getJobAttribute(HarmonySessionHandle handle, byte[] jobID, byte[] key, byte[][] value, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		value[0] = SimulatedServer.bytes(job.get(SimulatedServer.string(key)));
		return value[0] == null ? SimulatedServer.kNoAttribute : 0;
	}

	public int setJobAttribute(HarmonySessionHandle handle, byte[] jobID, byte[] key, byte[] value, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		job.set(SimulatedServer.string(key), SimulatedServer.string(value));
		SimulatedServer.of(handle).fireJobEvent(job, 3);
		return 0;
	}

	/**
	 * Action 6 cancels the jobs: they are deleted. Any other action prints a held job.
	 */
	public int performAction(HarmonySessionHandle handle, byte[][] jobIDs, int numJobs, int actionType, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		if (busy(handle))
			return SimulatedServer.kBusy;
		for (int i = 0; i < numJobs; i++)
		{
			SimulatedServer.Job job = server.findJob(SimulatedServer.string(jobIDs[i]));
			if (job == null)
				return SimulatedServer.kNotFound;
			if (actionType == kCancel)
				server.deleteJob(job);
			else
				server.printJob(job);
		}
		return 0;
	}

	public int getNumPages(HarmonySessionHandle handle, byte[] jobID, int[] numPages, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
		{
			numPages[0] = 0;
			return SimulatedServer.kNotFound;
		}
		numPages[0] = job.mPages;
		return 0;
	}

	public int duplicateJob(HarmonySessionHandle handle, byte[] jobID, byte[] newJobID, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		if (busy(handle))
			return SimulatedServer.kBusy;
		SimulatedServer.Job copy = copy(SimulatedServer.of(handle), job);
		SimulatedServer.fill(newJobID, copy.mID);
		return 0;
	}

	private SimulatedServer.Job copy(SimulatedServer server, SimulatedServer.Job job)
	{
		SimulatedServer.Job copy = server.newJob("hold", job.get("title"), job.get("username"));
		copy.mData = job.mData;
		copy.mPages = job.mPages;
		server.finishJob(copy);
		return copy;
	}

	/** Removes pages first to last (one-based) from the job's page count. */
	public int deletePageRange(HarmonySessionHandle handle, byte[] jobID, int firstPage, int lastPage, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		if (busy(handle))
			return SimulatedServer.kBusy;
		if (firstPage < 1 || lastPage < firstPage || lastPage > job.mPages)
			return SimulatedServer.kError;
		setPages(handle, job, job.mPages - (lastPage - firstPage + 1));
		return 0;
	}

	/** Inserts pages first to last of the source job into the destination job. */
	public int insertPageRange(HarmonySessionHandle handle, byte[] sourceJobID, int firstPage, int lastPage,
			byte[] destJobID, int entryPage, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job source = job(handle, sourceJobID);
		SimulatedServer.Job dest = job(handle, destJobID);
		if (source == null || dest == null)
			return SimulatedServer.kNotFound;
		if (busy(handle))
			return SimulatedServer.kBusy;
		if (firstPage < 1 || lastPage < firstPage || lastPage > source.mPages || entryPage < 1 || entryPage > dest.mPages + 1)
			return SimulatedServer.kError;
		setPages(handle, dest, dest.mPages + (lastPage - firstPage + 1));
		return 0;
	}

	private void setPages(HarmonySessionHandle handle, SimulatedServer.Job job, int pages)
	{
		job.mPages = pages;
		job.set("pqm num pages", String.valueOf(pages));
		SimulatedServer.of(handle).fireJobEvent(job, 3);
	}

	/**
	 * Writes a blank, uncompressed BMP preview of the page (large 1, small 0, or the user's size) in the server's
	 * folder and gives its server path.
	 */
	public int getPreviewFilename(HarmonySessionHandle handle, byte[] jobID, int page, int previewSize, float userScale,
			int userHeight, int userWidth, int fileFormat, byte[] dest, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null || page < 1 || page > job.mPages)
			return SimulatedServer.kNotFound;
		int width = userWidth > 0 ? userWidth : (previewSize == 1 ? 612 : 153);
		int height = userHeight > 0 ? userHeight : (previewSize == 1 ? 792 : 198);
		String path = "/previews/" + job.mID + "_" + page + "_" + previewSize + ".bmp";
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, width, height);
		g.dispose();
		try
		{
			File file = SimulatedServer.of(handle).getFile(path);
			file.getParentFile().mkdirs();
			ImageIO.write(image, "bmp", file);
		}
		catch (IOException e)
		{
			return SimulatedServer.kError;
		}
		SimulatedServer.fill(dest, path);
		return 0;
	}

	/** The server path of the job's spooled data, which is written there. */
	public int getSourceFilename(HarmonySessionHandle handle, byte[] jobID, int index, byte[] out, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		String path = "/spool/" + job.mID;
		try
		{
			write(SimulatedServer.of(handle).getFile(path), job.mData);
		}
		catch (IOException e)
		{
			return SimulatedServer.kError;
		}
		SimulatedServer.fill(out, path);
		return 0;
	}

	/**
	 * Archives the job to a local folder (saveToClient) or on the server, where it stays listed
	 * as archived under "/archive".
	 */
	public int archiveJob(HarmonySessionHandle handle, byte[] jobID, boolean saveThumbnails, boolean saveRaster,
			boolean saveToClient, byte[] destinationPath, byte[][] archiveName, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		SimulatedServer.Job job = job(handle, jobID);
		if (job == null)
			return SimulatedServer.kNotFound;
		File file;
		if (saveToClient)
		{
			File folder = new File(SimulatedServer.string(destinationPath));
			if (!folder.isDirectory())
				return SimulatedServer.kError;
			file = new File(folder, job.mID + kArchiveSuffix);
		}
		else
		{
			file = server.getFile("/archive/" + job.mID + kArchiveSuffix);
			file.getParentFile().mkdirs();
		}
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try
			{
				out.writeObject(job.mValues);
				out.writeObject(job.mData);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			return SimulatedServer.kError;
		}
		if (!saveToClient)
		{
			job.set("status", "archived");
			job.set("archive path", "/archive/" + job.mID);
			server.fireJobEvent(job, 3);
		}
		archiveName[0] = SimulatedServer.bytes(file.getPath());
		return 0;
	}

	/** The archives of a local folder: their titles, times (seconds) and paths. */
	public int getLocalArchiveList(HarmonyServerHandle server, byte[] directory, byte[][][] titles, long[][] times,
			byte[][][] paths, int[] count, HarmonyNBTicket nbticket)
	{
		File folder = new File(SimulatedServer.string(directory));
		File[] files = folder.listFiles();
		if (files == null)
			return SimulatedServer.kError;
		Vector archives = new Vector();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].getName().endsWith(kArchiveSuffix))
				archives.addElement(files[i]);
		}
		int n = archives.size();
		titles[0] = new byte[n][];
		times[0] = new long[n];
		paths[0] = new byte[n][];
		for (int i = 0; i < n; i++)
		{
			File file = (File) archives.elementAt(i);
			Hashtable values = (Hashtable) read(file)[0];
			if (values == null)
				return SimulatedServer.kError;
			titles[0][i] = SimulatedServer.bytes((String) values.get("title"));
			times[0][i] = Long.parseLong((String) values.get("time"));
			paths[0][i] = SimulatedServer.bytes(file.getPath());
		}
		count[0] = n;
		return 0;
	}

	/** Brings a job archived on the server back as a new held job. */
	public int unarchiveJob(HarmonySessionHandle handle, byte[] jobIdentifier, byte[][] newJobID, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		return unarchive(server, server.getFile("/archive/" + SimulatedServer.string(jobIdentifier) + kArchiveSuffix), newJobID);
	}

	/** Brings a job archived in a local file back as a new held job. */
	public int unarchiveFromPath(HarmonySessionHandle handle, boolean local, byte[] path, byte[][] newJobID, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		return unarchive(server, new File(SimulatedServer.string(path)), newJobID);
	}

	private int unarchive(SimulatedServer server, File file, byte[][] newJobID)
	{
		Object[] archive = read(file);
		if (archive[0] == null)
			return SimulatedServer.kNotFound;
		Hashtable values = (Hashtable) archive[0];
		SimulatedServer.Job job = server.newJob("hold", (String) values.get("title"), (String) values.get("username"));
		job.mData = (byte[]) archive[1];
		server.finishJob(job);
		newJobID[0] = SimulatedServer.bytes(job.mID);
		return 0;
	}

	// The attributes and data of an archive file, or nulls when it cannot be read.
	private Object[] read(File file)
	{
		Object[] archive = new Object[2];
		try
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try
			{
				archive[0] = in.readObject();
				archive[1] = in.readObject();
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException | ClassNotFoundException e)
		{
			archive[0] = null;
		}
		return archive;
	}

	static void write(File file, byte[] data) throws IOException
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}

	private SimulatedServer.Job job(HarmonySessionHandle handle, byte[] jobID)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		return server == null ? null : server.findJob(SimulatedServer.string(jobID));
	}
}
