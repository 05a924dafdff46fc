package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The TRPC channel of a connection (the type of HarmonyServerHandle.m_socket). The simulated
// server serves no remote function over it yet: every function is reported as a stub (-4).
public class TrpcSocket
{
	private final HarmonyServerHandle mServerHandle;

	public TrpcSocket(HarmonyServerHandle serverHandle)
	{
		mServerHandle = serverHandle;
	}

	/** The fingerprint of a served function; 0 marks a function the server has only as a stub. */
	static int lookupFingerprint(String functionNameMd5)
	{
		return 0;
	}

	public byte[] trpc_call(String functionName, byte[] request, int[] errorCode, int trpcVersion, int clientMajor,
			int clientMinor, int timeout, int flag, long fishCounter, HarmonyNBTicket nbticket)
	{
		errorCode[0] = (mServerHandle.getServer() == null) ? -1030 : -4;
		return null;
	}
}
