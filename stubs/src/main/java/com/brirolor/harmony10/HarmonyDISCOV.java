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
	 * to the callback, as a HarmonyDiscoveredFieryEx to a HarmonyDiscoveryExCallback, else as a
	 * HarmonyDiscoveredFiery to a HarmonyDiscoveryCallback, and also in the lists when they are
	 * given; the call returns when its timeout (seconds) is over.
	 */
	public int getFieryList(int timeoutSeconds, int byteRate, byte[] firstIP, byte[] lastIP,
			HarmonyDiscoveredFiery[][] outList, Object callback, int[] num, HarmonyDiscoveredFieryEx[][] outListEx,
			HarmonyNBTicket nbticket)
	{
		long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
		long low = 0;
		long high = Long.MAX_VALUE;
		if (firstIP != null && lastIP != null)
		{
			low = SimulatedServer.addressValue(SimulatedServer.string(firstIP));
			high = SimulatedServer.addressValue(SimulatedServer.string(lastIP));
			if (low < 0 || high < 0)
				return SimulatedServer.kError;
		}
		Vector servers = SimulatedServer.getOnlineServers();
		Vector found = new Vector();
		Vector foundEx = new Vector();
		for (int i = 0; i < servers.size(); i++)
		{
			SimulatedServer server = (SimulatedServer) servers.elementAt(i);
			long address = SimulatedServer.addressValue(server.mAddress);
			if (address < low || address > high)
				continue;
			HarmonyDiscoveredFiery fiery = discovered(server);
			HarmonyDiscoveredFieryEx fieryEx = discoveredEx(server);
			found.addElement(fiery);
			foundEx.addElement(fieryEx);
			if (callback instanceof HarmonyDiscoveryExCallback)
				((HarmonyDiscoveryExCallback) callback).notify(fieryEx);
			else if (callback instanceof HarmonyDiscoveryCallback)
				((HarmonyDiscoveryCallback) callback).notify(fiery);
		}
		if (outList != null)
		{
			outList[0] = new HarmonyDiscoveredFiery[found.size()];
			found.copyInto(outList[0]);
		}
		if (outListEx != null)
		{
			outListEx[0] = new HarmonyDiscoveredFieryEx[foundEx.size()];
			foundEx.copyInto(outListEx[0]);
		}
		if (num != null)
			num[0] = found.size();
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

	// The device names, each ended by a zero byte, with one more zero at the end.
	private HarmonyDiscoveredFiery discovered(SimulatedServer server)
	{
		HarmonyDiscoveredFiery fiery = new HarmonyDiscoveredFiery();
		fiery.ip_address = SimulatedServer.bytes(server.mAddress);
		fiery.server_name = SimulatedServer.bytes(server.mName);
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < server.mPrettyDevices.length; i++)
			names.append(server.mPrettyDevices[i]).append('\0');
		names.append('\0');
		fiery.device_name = SimulatedServer.bytes(names.toString());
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
