package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Authentication sessions.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}
}
