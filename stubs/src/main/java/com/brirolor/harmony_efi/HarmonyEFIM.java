package com.brirolor.harmony_efi;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The administrator's connection that needs no password ("secret connection").

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyEFIM
{
	public int connect(byte[] host, int port, int secondPort, HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = SimulatedServer.findOnline(SimulatedServer.string(host));
		if (s == null)
			return SimulatedServer.kError;
		return server.connect(host, "admin".getBytes(), s.mAdminPassword.getBytes(), 0, 0);
	}
}
