package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Services on the tickets of calls that run on their own thread.

import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class HarmonyNB
{
	public int registerCallback(HarmonyNBTicket ticket, byte[] callbackInfo, HarmonyNBCallback cb)
	{
		ticket.setCallback(cb, callbackInfo);
		return 0;
	}

	/** Waits for the ticket's call and gives its result. */
	public int block(HarmonyNBTicket ticket)
	{
		ticket.block();
		int[] result = new int[1];
		ticket.check_progress(null, null, result);
		return result[0];
	}

	public int cancel(HarmonyNBTicket ticket)
	{
		ticket.cancel();
		return 0;
	}

	public int destroy(HarmonyNBTicket ticket)
	{
		ticket.setCallback(null, null);
		return 0;
	}

	/** The progress in percent, and the status: -101 while the call runs, then its result. */
	public int checkTicket(HarmonyNBTicket ticket, float[] percent, int[] count, int[] status)
	{
		double[] p = new double[1];
		ticket.check_progress(p, count, status);
		if (percent != null)
			percent[0] = (float) p[0];
		return 0;
	}
}
