package com.brirolor.harmony_efi_color;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Colour defaults sessions of a device; the device must be one of the server's.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.util.Arrays;

public class HarmonyCLDF
{
	public int openSession(HarmonyServerHandle server, byte[] deviceName, byte[] application, byte[] userLevel,
			byte[] username, byte[] password, int defaultColor, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		final HarmonyServerHandle s = server;
		final HarmonySessionHandle h = handle;
		final String device = SimulatedServer.string(deviceName);
		return SimulatedServer.run(nbticket, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket t) {
				SimulatedServer server = s == null ? null : s.getServer();
				if (server == null)
					return SimulatedServer.kError;
				if (!Arrays.asList(server.mUglyDevices).contains(device) && !Arrays.asList(server.mPrettyDevices).contains(device))
					return SimulatedServer.kNotFound;
				return SimulatedServer.open(s, h, device);
			}
		});
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}
}
