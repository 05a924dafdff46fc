package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Connections to a simulated server, and the server monitor.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyINIT
{
	public int connectToServer(byte[] host, byte[] user, byte[] password, HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		return server.connect(host, user, password, 0, 0);
	}

	public int connectToNonStandardServer(byte[] host, byte[] user, byte[] password, byte[] protocol, int port,
			int secondPort, int timeout, HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		return server.connect(host, user, password, "trpc".equals(SimulatedServer.string(protocol)) ? 1 : 0, timeout);
	}

	public int disconnectFromServer(HarmonyServerHandle server, HarmonyNBTicket nbticket)
	{
		server.disconnect();
		return 0;
	}

	/**
	 * Polls the server every pollingRate milliseconds (the server's own period when it is not
	 * positive) and calls the ticket's callback at each poll, until the ticket is cancelled.
	 */
	public int monitorServer(final HarmonyServerHandle server, final int pollingRate, int timeout, HarmonyNBTicket monitor)
	{
		if (server.getServer() == null)
			return SimulatedServer.kError;
		final long period = pollingRate > 0 ? pollingRate : server.getServer().mPollingPeriod;
		return SimulatedServer.run(monitor, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket ticket) {
				while (ticket != null && !ticket.waitForCancel(period))
					ticket.callBack();
				return 0;
			}
		});
	}
}
