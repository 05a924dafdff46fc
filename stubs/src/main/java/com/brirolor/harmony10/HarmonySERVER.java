package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Server information and control.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServerInfo;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonySERVER
{
	public int getInfo(HarmonyServerHandle server, HarmonyServerInfo[] out, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = (server == null) ? null : server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		out[0] = new HarmonyServerInfo();
		out[0].name = SimulatedServer.bytes(s.mName);
		out[0].timezone = SimulatedServer.bytes(s.mTimeZone);
		out[0].version = SimulatedServer.bytes(s.mVersion);
		return 0;
	}

	public int reboot(HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		return restart(server, nbticket);
	}

	public int restart(HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		s.dropConnections();
		return 0;
	}

	/** Deletes every job and the job log. */
	public int clear(HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		s.clear();
		return 0;
	}
}
