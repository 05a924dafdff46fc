package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The attribute dictionary: the keys the server's jobs carry, and the values each key has.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.util.Vector;

public class HarmonyATTR
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "ATTR", nbticket);
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}

	public int getAttributeKeys(HarmonySessionHandle handle, int deviceIndex, byte[] scopes, byte[][][] keys,
			byte[][][] dummy, int[][] types, int[] numKeys, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		Vector all = new Vector();
		Vector jobs = new Vector(server.mJobs);
		for (int i = 0; i < jobs.size(); i++)
		{
			Vector jobKeys = new Vector(((SimulatedServer.Job) jobs.elementAt(i)).mKeys);
			for (int j = 0; j < jobKeys.size(); j++)
			{
				if (!all.contains(jobKeys.elementAt(j)))
					all.addElement(jobKeys.elementAt(j));
			}
		}
		String[] names = new String[all.size()];
		all.copyInto(names);
		keys[0] = SimulatedServer.bytes(names);
		types[0] = new int[names.length];
		numKeys[0] = names.length;
		return 0;
	}

	public int getAttributeValues(HarmonySessionHandle handle, int deviceIndex, byte[] key, byte[][][] values,
			int[][] lengths, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		Vector all = new Vector();
		Vector jobs = new Vector(server.mJobs);
		for (int i = 0; i < jobs.size(); i++)
		{
			String value = ((SimulatedServer.Job) jobs.elementAt(i)).get(SimulatedServer.string(key));
			if (value != null && !all.contains(value))
				all.addElement(value);
		}
		String[] names = new String[all.size()];
		all.copyInto(names);
		values[0] = SimulatedServer.bytes(names);
		lengths[0] = new int[names.length];
		for (int i = 0; i < names.length; i++)
			lengths[0][i] = values[0][i].length;
		count[0] = names.length;
		return 0;
	}
}
