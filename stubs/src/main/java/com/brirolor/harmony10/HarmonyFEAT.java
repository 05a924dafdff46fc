package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The server's feature list, from the "features" setting (name=setting pairs).

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.SimulatedServer;

public class HarmonyFEAT
{
	public int getFeatureList(HarmonyServerHandle server, byte[][][] features, byte[][][] settings, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer s = server.getServer();
		if (s == null)
			return SimulatedServer.kError;
		int n = s.mFeatures.length;
		features[0] = new byte[n][];
		settings[0] = new byte[n][];
		for (int i = 0; i < n; i++)
		{
			int eq = s.mFeatures[i].indexOf('=');
			features[0][i] = SimulatedServer.bytes(eq < 0 ? s.mFeatures[i] : s.mFeatures[i].substring(0, eq));
			settings[0][i] = SimulatedServer.bytes(eq < 0 ? "yes" : s.mFeatures[i].substring(eq + 1));
		}
		count[0] = n;
		return 0;
	}
}
