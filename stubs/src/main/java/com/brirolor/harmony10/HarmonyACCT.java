package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The job log: a record for each printed job, read by index, with events for new records and
// for clearing.

import com.brirolor.harmony_core.HarmonyAccountingCallback;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyACCT
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "ACCT");
	}

	public int getEvents(HarmonySessionHandle handle, HarmonyAccountingCallback cb, HarmonyNBTicket events)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		return SimulatedServer.listen(server.mAccountingListeners, cb, events);
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}

	public int getJobLogLength(HarmonySessionHandle handle, int[] total, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		total[0] = server.mJobLog.size();
		return 0;
	}

	public int getFirstIndex(HarmonySessionHandle handle, long[] firstIndex, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		firstIndex[0] = server.mFirstLogIndex;
		return 0;
	}

	/** The records from startIndex on, at most count; null when there are none. */
	public int getJobLogPortionEx(HarmonySessionHandle handle, HarmonyAttributes[][] jobLog, int[] jobCount,
			long startIndex, int count, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		synchronized (server.mJobLog)
		{
			int from = (int) Math.max(0, startIndex - server.mFirstLogIndex);
			int to = Math.min(server.mJobLog.size(), from + Math.max(count, 0));
			if (from >= to)
			{
				jobLog[0] = null;
				jobCount[0] = 0;
				return 0;
			}
			jobLog[0] = new HarmonyAttributes[to - from];
			for (int i = from; i < to; i++)
				jobLog[0][i - from] = (HarmonyAttributes) server.mJobLog.elementAt(i);
			jobCount[0] = to - from;
		}
		return 0;
	}

	public int clearJobLog(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		server.clearJobLog();
		return 0;
	}
}
