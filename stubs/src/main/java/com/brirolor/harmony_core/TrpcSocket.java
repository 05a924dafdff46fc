package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The TRPC channel of a connection (the type of HarmonyServerHandle.m_socket). The simulated
// server reads the request of a DL function in the layout its callers write (the arguments last
// to first, each led by a presence byte, 16, or 0 for null; strings zero-terminated; integers in
// four bytes, all through EFRPCUtility), does what HarmonyDL does, and writes the reply: the
// result, then the out-arguments.

import com.brirolor.harmony10.HarmonyDL;

import java.util.Hashtable;

public class TrpcSocket
{
	private static final int kPresent = 16;
	/** The DL API version the server speaks. */
	private static final int kMajorVersion = 1;
	private static final int kMinorVersion = 7;

	/** The fingerprints of the functions the server serves, by the MD5 of their names. */
	private static final String[] kFunctions = {
		"1fd4cf0b30f45a743b0abc7116fdfe7a", "31942f229015afa19fa18a8ff880f389", "9ceede22a98928d5d428f6d974f1c442",
		"a20f0bc5ce49db2aa824f30df6ceb188", "c452847f384e1a367976078c2cea9aac", "1a95b7a8497ca53bb39eaad58425f750",
		"f28d245e5460a54e8ee6bdc826740a7d", "420ad4063cc0fbf74844be44e47f7240", "4119a04dd72a4fd31b9e7ea6b35514e6",
		"58bd02a1c18a73cd9675b72c5c8cf40b", "df9e96da2947f789280f130ef81ce128"};

	private final HarmonyServerHandle mServerHandle;
	private final Hashtable mSessions = new Hashtable();
	private int mNextSession = 1;

	public TrpcSocket(HarmonyServerHandle serverHandle)
	{
		mServerHandle = serverHandle;
	}

	/** The fingerprint of a served function; 0 marks a function the server has only as a stub. */
	static int lookupFingerprint(String functionNameMd5)
	{
		for (int i = 0; i < kFunctions.length; i++)
		{
			if (kFunctions[i].equals(functionNameMd5))
				return i + 1;
		}
		return 0;
	}

	/**
	 * Runs the function on the server; errorCode[0] is negative when the call failed: -2 for a
	 * refused login, -4 for a function the server does not serve, -1030 when the server is gone.
	 */
	public byte[] trpc_call(String functionName, byte[] request, int[] errorCode, int trpcVersion, int clientMajor,
			int clientMinor, int timeout, int flag, long fishCounter, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = mServerHandle.getServer();
		if (server == null)
		{
			errorCode[0] = -1030;
			return null;
		}
		Wire in = new Wire(request, trpcVersion);
		Wire out = new Wire(null, trpcVersion);
		HarmonyDL dl = new HarmonyDL();
		if (functionName.equals("DL_openSession"))
		{
			in.flag();
			String password = in.string(true);
			String username = in.string(true);
			byte[] jobUser = in.bytes(false);
			byte[] jobTitle = in.bytes(false);
			byte[] queue = in.bytes(false);
			if (server.checkLogin(username, password) != 0)
			{
				errorCode[0] = -2;
				return null;
			}
			HarmonySessionHandle session = new HarmonySessionHandle();
			int result = dl.openSession(mServerHandle, queue, jobTitle, jobUser, session, null);
			out.int32(result);
			if (result == 0)
			{
				int id;
				synchronized (this)
				{
					id = mNextSession++;
				}
				mSessions.put(Integer.valueOf(id), session);
				out.flag(kPresent);
				out.int32(id);
			}
			else
				out.flag(0);
		}
		else if (functionName.equals("DL_getJobID"))
		{
			boolean wanted = in.flag() != 0;
			HarmonySessionHandle session = session(in.int32());
			byte[] jobID = new byte[101];
			int result = dl.getJobID(session, jobID, null);
			out.int32(result);
			if (wanted && result == 0)
			{
				out.flag(kPresent);
				out.string(SimulatedServer.string(jobID), mServerHandle.zero_terminator);
			}
			else
				out.flag(0);
		}
		else if (functionName.equals("DL_writeBuffer") || functionName.equals("DL_pushBuffer"))
		{
			int length = in.int32();
			byte[] data = (in.flag() != 0) ? in.data(length) : null;
			HarmonySessionHandle session = session(in.int32());
			out.int32(data == null ? -1 : dl.writeBuffer(session, data, length, null));
		}
		else if (functionName.equals("DL_writeRemoteFile"))
		{
			String path = in.string(false);
			HarmonySessionHandle session = session(in.int32());
			byte[] data = read(server, path);
			out.int32(data == null ? SimulatedServer.kNotFound : dl.writeBuffer(session, data, data.length, null));
		}
		else if (functionName.equals("DL_appendShowpageForEPS"))
		{
			byte[] showpage = "\nshowpage\n".getBytes();
			out.int32(dl.writeBuffer(session(in.int32()), showpage, showpage.length, null));
		}
		else if (functionName.equals("DL_newSubFile"))
		{
			// A new sub-file starts on a page of its own.
			byte[] separator = "\n%%EOF\n".getBytes();
			out.int32(dl.writeBuffer(session(in.int32()), separator, separator.length, null));
		}
		else if (functionName.equals("DL_checkError"))
		{
			HarmonySessionHandle session = session(in.int32());
			out.int32(SimulatedServer.of(session) == null ? SimulatedServer.kError : 0);
		}
		else if (functionName.equals("DL_cancel") || functionName.equals("DL_closeSession"))
		{
			Integer id = Integer.valueOf(in.int32());
			HarmonySessionHandle session = session(id.intValue());
			out.int32(functionName.equals("DL_cancel") ? dl.cancel(session, null) : dl.closeSession(session, null));
			mSessions.remove(id);
		}
		else if (functionName.equals("DL_query_api_version"))
		{
			boolean minor = in.flag() != 0;
			boolean major = in.flag() != 0;
			out.flag(minor ? kPresent : 0);
			if (minor)
				out.int32(kMinorVersion);
			out.flag(major ? kPresent : 0);
			if (major)
				out.int32(kMajorVersion);
		}
		else
		{
			errorCode[0] = -4;
			return null;
		}
		return out.toBytes();
	}

	// The session of the id, or a closed one for an id the server never gave.
	private HarmonySessionHandle session(int id)
	{
		HarmonySessionHandle session = (HarmonySessionHandle) mSessions.get(Integer.valueOf(id));
		return (session != null) ? session : new HarmonySessionHandle();
	}

	private static byte[] read(SimulatedServer server, String path)
	{
		try
		{
			return java.nio.file.Files.readAllBytes(server.getFile(path).toPath());
		}
		catch (java.io.IOException e)
		{
			return null;
		}
	}

	/**
	 * A request read from its start, or a reply written at its end, in the connection's encoding.
	 */
	private class Wire
	{
		private final int mVersion;
		private byte[] mBytes;
		private int mIndex;
		private final java.io.ByteArrayOutputStream mOut = new java.io.ByteArrayOutputStream();

		Wire(byte[] bytes, int trpcVersion)
		{
			mBytes = bytes;
			mVersion = trpcVersion;
		}

		private boolean encrypted(boolean secret)
		{
			return mVersion >= 10 && (mServerHandle.encrypt == 1 || (secret && mVersion >= 12));
		}

		int flag()
		{
			return mBytes[mIndex++];
		}

		int int32()
		{
			int value = EFRPCUtility.bufferToint32(mBytes, mIndex, mVersion, mServerHandle, mServerHandle.encrypt);
			mIndex += 4;
			return value;
		}

		byte[] data(int length)
		{
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++)
				data[i] = decode(mBytes[mIndex++], false);
			return data;
		}

		private byte decode(byte b, boolean secret)
		{
			return encrypted(secret) ? EFRPCUtility.encryptByte(b, mServerHandle) : b;
		}

		// A zero-terminated string led by its presence byte; null when absent.
		byte[] bytes(boolean secret)
		{
			if (flag() == 0)
				return null;
			java.io.ByteArrayOutputStream s = new java.io.ByteArrayOutputStream();
			for (byte b; (b = decode(mBytes[mIndex++], secret)) != 0;)
				s.write(b);
			return s.toByteArray();
		}

		String string(boolean secret)
		{
			byte[] b = bytes(secret);
			return b == null ? null : new String(b);
		}

		void flag(int value)
		{
			mOut.write(value);
		}

		void int32(int value)
		{
			byte[] b = new byte[4];
			EFRPCUtility.int32ToBuffer(b, 0, value, mVersion, mServerHandle, mServerHandle.encrypt);
			mOut.write(b, 0, 4);
		}

		// A reply string: zero-terminated, or led by its length.
		void string(String s, boolean zeroTerminator)
		{
			byte[] b = s.getBytes();
			if (!zeroTerminator)
				int32(b.length);
			for (int i = 0; i < b.length; i++)
				mOut.write(encrypted(false) ? EFRPCUtility.encryptByte(b[i], mServerHandle) : b[i]);
			if (zeroTerminator)
				mOut.write(encrypted(false) ? EFRPCUtility.encryptByte((byte) 0, mServerHandle) : 0);
		}

		byte[] toBytes()
		{
			return mOut.toByteArray();
		}
	}
}
