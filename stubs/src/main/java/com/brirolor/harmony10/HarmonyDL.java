package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Job download: a session spools one job into a queue; closing it ends the spooling.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HarmonyDL
{
	private static final int kBlockSize = 128 * 1024;
	/** The time one block takes to reach the server, in milliseconds. */
	private static final int kBlockTime = 20;

	public int openSession(HarmonyServerHandle server, byte[] queue, byte[] jobTitle, byte[] jobUser,
			HarmonySessionHandle dlHandle, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		String queueName = SimulatedServer.string(queue);
		if (!java.util.Arrays.asList(s.mQueues).contains(queueName))
			return SimulatedServer.kNotFound;
		return SimulatedServer.open(server, dlHandle, s.newJob(queueName, SimulatedServer.string(jobTitle), SimulatedServer.string(jobUser)));
	}

	public int getJobID(HarmonySessionHandle handle, byte[] jobId, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle);
		if (job == null)
			return SimulatedServer.kError;
		SimulatedServer.fill(jobId, job.mID);
		return 0;
	}

	/** Sends a local file, with its progress and its cancel through the ticket. */
	public int writeFile(HarmonySessionHandle handle, byte[] localFileName, HarmonyNBTicket t)
	{
		final SimulatedServer.Job job = job(handle);
		final File file = new File(SimulatedServer.string(localFileName));
		return SimulatedServer.run(t, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket ticket) {
				if (job == null)
					return SimulatedServer.kError;
				if (!file.isFile())
					return SimulatedServer.kNotFound;
				long total = Math.max(file.length(), 1);
				ByteArrayOutputStream sent = new ByteArrayOutputStream();
				byte[] block = new byte[kBlockSize];
				try (InputStream in = new FileInputStream(file))
				{
					for (int n; (n = in.read(block)) > 0;)
					{
						sent.write(block, 0, n);
						Thread.sleep(kBlockTime);
						if (ticket != null && ticket.update_progress(100.0 * sent.size() / total, 0) != 0)
							return SimulatedServer.kError;
					}
				}
				catch (IOException | InterruptedException e)
				{
					return SimulatedServer.kError;
				}
				append(job, sent.toByteArray(), sent.size());
				return 0;
			}
		});
	}

	public int writeBuffer(HarmonySessionHandle handle, byte[] buf, int length, HarmonyNBTicket nbticket)
	{
		SimulatedServer.Job job = job(handle);
		if (job == null || length < 0 || length > buf.length)
			return SimulatedServer.kError;
		append(job, buf, length);
		return 0;
	}

	private static void append(SimulatedServer.Job job, byte[] buf, int length)
	{
		synchronized (job)
		{
			byte[] data = new byte[job.mData.length + length];
			System.arraycopy(job.mData, 0, data, 0, job.mData.length);
			System.arraycopy(buf, 0, data, job.mData.length, length);
			job.mData = data;
		}
	}

	/** Drops the job being sent and closes the session. */
	public int cancel(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		SimulatedServer.Job job = job(handle);
		if (job == null)
			return SimulatedServer.kError;
		server.deleteJob(job);
		handle.session = null;
		return 0;
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		SimulatedServer.Job job = job(handle);
		if (job == null)
			return SimulatedServer.kError;
		handle.session = null;
		server.finishJob(job);
		return 0;
	}

	private static SimulatedServer.Job job(HarmonySessionHandle handle)
	{
		return SimulatedServer.of(handle) == null ? null : (SimulatedServer.Job) handle.session;
	}
}
