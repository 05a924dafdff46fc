package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Logical printers: the server's queues, each on the first device, numbered in order.

import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyLP
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "LP");
	}

	public int getLogicalPrinterAttributesList(HarmonySessionHandle handle, HarmonyAttributes[][] attrs,
			byte[][][] names, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		int n = server.mQueues.length;
		attrs[0] = new HarmonyAttributes[n];
		names[0] = SimulatedServer.bytes(server.mQueues);
		for (int i = 0; i < n; i++)
		{
			HarmonyAttributes a = new HarmonyAttributes();
			a.keys = SimulatedServer.bytes(new String[] {"device name", "device index", "queue number"});
			a.values = SimulatedServer.bytes(new String[] {server.mUglyDevices.length > 0 ? server.mUglyDevices[0] : "", "0", String.valueOf(i)});
			a.locked = new boolean[3];
			a.num_attributes = 3;
			attrs[0][i] = a;
		}
		count[0] = n;
		return 0;
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}
}
