package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Server strings, looked up in the per-language tables of the settings
// (<server>.strings.<language>.<key>, or .<language>.<context>/<key> for a context); a key
// with no entry comes back as it is. A session opens only in a language that has a table.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.util.Enumeration;

public class HarmonyLOCL
{
	public int openSession(HarmonyServerHandle server, int deviceIndex, byte[] language, byte[] encoding,
			HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		final HarmonyServerHandle s = server;
		final HarmonySessionHandle h = handle;
		final String lang = SimulatedServer.string(language);
		return SimulatedServer.run(nbticket, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket t) {
				SimulatedServer server = s == null ? null : s.getServer();
				if (server == null)
					return SimulatedServer.kError;
				for (Enumeration e = server.mStrings.propertyNames(); e.hasMoreElements();)
				{
					if (((String) e.nextElement()).startsWith(lang + "."))
						return SimulatedServer.open(s, h, lang);
				}
				return SimulatedServer.kNotFound;
			}
		});
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}

	private String lookUp(HarmonySessionHandle handle, String context, String key)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null || key == null)
			return null;
		String prefix = handle.session + ".";
		String value = null;
		if (context != null && context.length() > 0)
			value = server.mStrings.getProperty(prefix + context + "/" + key);
		if (value == null)
			value = server.mStrings.getProperty(prefix + key, key);
		return value;
	}

	public int getString(HarmonySessionHandle handle, byte[] key, byte[][] out, HarmonyNBTicket nbticket)
	{
		return getStringWithContext(handle, null, key, out, nbticket);
	}

	public int getStringWithContext(HarmonySessionHandle handle, byte[] context, byte[] key, byte[][] out, HarmonyNBTicket nbticket)
	{
		out[0] = SimulatedServer.bytes(lookUp(handle, SimulatedServer.string(context), SimulatedServer.string(key)));
		return out[0] == null ? SimulatedServer.kError : 0;
	}

	public int getStringsWithContext(HarmonySessionHandle handle, byte[][] contexts, byte[][] keys, byte[][][] out,
			int[] count, HarmonyNBTicket nbticket)
	{
		if (SimulatedServer.of(handle) == null)
			return SimulatedServer.kError;
		int n = Math.min(count[0], keys.length);
		out[0] = new byte[n][];
		for (int i = 0; i < n; i++)
		{
			String context = (contexts == null || contexts[i] == null) ? null : SimulatedServer.string(contexts[i]);
			out[0][i] = SimulatedServer.bytes(lookUp(handle, context, SimulatedServer.string(keys[i])));
		}
		count[0] = n;
		return 0;
	}

	public int getStrings(HarmonySessionHandle handle, byte[][] keys, byte[][][] out, int[] count, HarmonyNBTicket nbticket)
	{
		return getStringsWithContext(handle, null, keys, out, count, nbticket);
	}
}
