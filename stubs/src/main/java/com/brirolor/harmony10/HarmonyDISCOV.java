package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Network discovery: reports the online simulated servers whose address lies in the range.

import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDiscoveredFiery;
import com.brirolor.harmony_core.HarmonyDiscoveredFieryEx;
import com.brirolor.harmony_core.HarmonyDiscoveryCallback;
import com.brirolor.harmony_core.HarmonyDiscoveryExCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.SimulatedServer;

import java.util.Vector;

public class HarmonyDISCOV
{
	/**
	 * Reports each online server in the range first to last (all servers when either is null)
	 * to the callback, as a HarmonyDiscoveredFieryEx to an Ex callback and as a
	 * HarmonyDiscoveredFiery to a plain one; the call returns when its timeout (seconds) is over,
	 * or at once with a ticket, which then runs until the timeout.
	 */
	public int getFieryList(final int timeoutSeconds, int byteRate, byte[] firstIP, byte[] lastIP,
			HarmonyDiscoveredFiery[][] outList, final Object callback, int[] num, HarmonyDiscoveredFieryEx[][] outListEx,
			HarmonyNBTicket nbticket)
	{
		final long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
		long low = 0;
		long high = Long.MAX_VALUE;
		if (firstIP != null && lastIP != null)
		{
			low = SimulatedServer.addressValue(SimulatedServer.string(firstIP));
			high = SimulatedServer.addressValue(SimulatedServer.string(lastIP));
			if (low < 0 || high < 0)
				return SimulatedServer.kError;
		}
		final long first = low;
		final long last = high;
		return SimulatedServer.run(nbticket, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket ticket)
			{
				Vector servers = SimulatedServer.getOnlineServers();
				for (int i = 0; i < servers.size(); i++)
				{
					SimulatedServer server = (SimulatedServer) servers.elementAt(i);
					long address = SimulatedServer.addressValue(server.mAddress);
					if (address >= first && address <= last)
					{
						if (callback instanceof HarmonyDiscoveryExCallback)
							((HarmonyDiscoveryExCallback) callback).notify(discoveredEx(server));
						else
							((HarmonyDiscoveryCallback) callback).notify(discovered(server));
					}
				}
				long wait = end - System.currentTimeMillis();
				if (wait > 0)
				{
					try
					{
						Thread.sleep(wait);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
					}
				}
				return 0;
			}
		});
	}

	private HarmonyDiscoveredFiery discovered(SimulatedServer server)
	{
		HarmonyDiscoveredFiery fiery = new HarmonyDiscoveredFiery();
		fiery.ip_address = SimulatedServer.bytes(server.mAddress);
		fiery.server_name = SimulatedServer.bytes(server.mName);
		return fiery;
	}

	private HarmonyDiscoveredFieryEx discoveredEx(SimulatedServer server)
	{
		HarmonyDiscoveredFieryEx fiery = new HarmonyDiscoveredFieryEx();
		fiery.ip_address = SimulatedServer.bytes(server.mAddress);
		fiery.server_name = SimulatedServer.bytes(server.mName);
		fiery.num_devices = server.mPrettyDevices.length;
		fiery.device_pretty_names = SimulatedServer.bytes(server.mPrettyDevices);
		fiery.device_ugly_names = SimulatedServer.bytes(server.mUglyDevices);
		fiery.fiery_info = new HarmonyAttributes();
		fiery.fiery_info.keys = SimulatedServer.bytes(new String[] {"trpc version", "version"});
		fiery.fiery_info.values = SimulatedServer.bytes(new String[] {server.mTrpcVersion, server.mVersion});
		fiery.fiery_info.locked = new boolean[2];
		fiery.fiery_info.num_attributes = 2;
		return fiery;
	}
}
