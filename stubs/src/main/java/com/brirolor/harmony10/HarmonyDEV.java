package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Devices (print engines): names, pause and resume, events, messages and test pages.

import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyDEV
{
	/** The device status event ID. */
	public static final int kStatusEvent = 51;

	public int getEvents(HarmonyServerHandle server, HarmonyDeviceCallback cb, HarmonyNBTicket devEvents)
	{
		SimulatedServer s = server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		return SimulatedServer.listen(s.mDeviceListeners, cb, devEvents);
	}

	public int getMessages(HarmonyServerHandle server, int deviceIndex, byte[][] messages, byte[][] errMessages, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = device(server, deviceIndex);
		if (s == null)
			return SimulatedServer.kError;
		messages[0] = SimulatedServer.bytes(s.getDeviceStatus(deviceIndex));
		errMessages[0] = new byte[0];
		return 0;
	}

	public int getCurrentEvents(HarmonyServerHandle server, int deviceIndex, int[][] eventIDs, byte[][][] messages,
			int[] numEvents, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = device(server, deviceIndex);
		if (s == null)
			return SimulatedServer.kError;
		eventIDs[0] = new int[] {kStatusEvent};
		messages[0] = new byte[][] {SimulatedServer.bytes(s.getDeviceStatus(deviceIndex))};
		numEvents[0] = 1;
		return 0;
	}

	public int pause(HarmonyServerHandle server, int deviceIndex, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = device(server, deviceIndex);
		if (s == null)
			return SimulatedServer.kError;
		s.mPausedDevices.put(s.mPrettyDevices[deviceIndex], Boolean.TRUE);
		s.fireDeviceEvent(deviceIndex, kStatusEvent, s.getDeviceStatus(deviceIndex));
		return 0;
	}

	public int resume(HarmonyServerHandle server, int deviceIndex, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = device(server, deviceIndex);
		if (s == null)
			return SimulatedServer.kError;
		s.mPausedDevices.remove(s.mPrettyDevices[deviceIndex]);
		s.fireDeviceEvent(deviceIndex, kStatusEvent, s.getDeviceStatus(deviceIndex));
		s.printWaitingJobs();
		return 0;
	}

	public int getPrettyDeviceNameList(HarmonyServerHandle server, byte[][][] names, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		names[0] = SimulatedServer.bytes(s.mPrettyDevices);
		count[0] = names[0].length;
		return 0;
	}

	public int getDeviceNameList(HarmonyServerHandle server, byte[][][] names, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		names[0] = SimulatedServer.bytes(s.mUglyDevices);
		count[0] = names[0].length;
		return 0;
	}

	/** The test pages of the settings, numbered from 1. */
	public int getAvailablePages(HarmonyServerHandle server, int[][] pageList, int[] numPages, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		pageList[0] = new int[s.mPages.length];
		for (int i = 0; i < s.mPages.length; i++)
			pageList[0][i] = i + 1;
		numPages[0] = s.mPages.length;
		return 0;
	}

	public int getPageName(HarmonyServerHandle server, int pageIndex, byte[][] name, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null || pageIndex < 1 || pageIndex > s.mPages.length)
			return SimulatedServer.kNotFound;
		name[0] = SimulatedServer.bytes(s.mPages[pageIndex - 1]);
		return 0;
	}

	/** Prints the test page as a job of the print queue. */
	public int printPage(HarmonyServerHandle server, int deviceIndex, int pageIndex, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = device(server, deviceIndex);
		if (s == null || pageIndex < 1 || pageIndex > s.mPages.length)
			return SimulatedServer.kNotFound;
		SimulatedServer.Job job = s.newJob("print", s.mPages[pageIndex - 1], "system");
		job.mData = "showpage\n".getBytes();
		s.finishJob(job);
		return 0;
	}

	private SimulatedServer device(HarmonyServerHandle server, int deviceIndex)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		return (s == null || deviceIndex < 0 || deviceIndex >= s.mPrettyDevices.length) ? null : s;
	}
}
