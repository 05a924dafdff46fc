package com.brirolor.harmony_scan;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Scanning sessions: they open only on a server whose settings say it can scan.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonySCAN
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server == null ? null : server.getServer();
		if (s == null || !s.mCanScan)
			return SimulatedServer.kError;
		return SimulatedServer.open(server, handle, "SCAN");
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}
}
