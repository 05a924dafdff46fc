package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The byte encoding both ends of a TRPC call share: big-endian integers, and strings either
// zero-terminated or led by their length; encrypted bytes are XORed with the connection's key.
public class EFRPCUtility
{
	private static final int kKey = 0x5A;

	public static long getFishCounter(HarmonyServerHandle server)
	{
		return ++server.mFishCounter;
	}

	public static int bytestrlen(byte[] s)
	{
		if (s == null)
			return 0;
		int n = 0;
		while (n < s.length && s[n] != 0)
			n++;
		return n;
	}

	public static byte encryptByte(byte b, HarmonyServerHandle server)
	{
		return (byte) (b ^ kKey);
	}

	private static boolean encrypted(int trpcVersion, int encrypt)
	{
		return trpcVersion >= 10 && encrypt == 1;
	}

	public static void int32ToBuffer(byte[] buf, int offset, int value, int trpcVersion, HarmonyServerHandle server, int encrypt)
	{
		for (int i = 0; i < 4; i++)
		{
			byte b = (byte) (value >>> (24 - 8 * i));
			buf[offset + i] = encrypted(trpcVersion, encrypt) ? encryptByte(b, server) : b;
		}
	}

	public static int bufferToint32(byte[] buf, int offset, int trpcVersion, HarmonyServerHandle server, int encrypt)
	{
		int value = 0;
		for (int i = 0; i < 4; i++)
		{
			byte b = buf[offset + i];
			if (encrypted(trpcVersion, encrypt))
				b = encryptByte(b, server);
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}

	/**
	 * Reads a string at the offset: up to its zero byte, or of the length in the four bytes
	 * before it; consumed[0] is the number of bytes read.
	 */
	public static byte[] bufferToString(byte[] buf, int offset, boolean zeroTerminator, int trpcVersion,
			HarmonyServerHandle server, int[] consumed, int encrypt)
	{
		int start = offset;
		int length;
		if (zeroTerminator)
		{
			length = 0;
			while (offset + length < buf.length && decode(buf[offset + length], trpcVersion, server, encrypt) != 0)
				length++;
		}
		else
		{
			length = bufferToint32(buf, offset, trpcVersion, server, encrypt);
			start = offset + 4;
		}
		byte[] s = new byte[length];
		for (int i = 0; i < length; i++)
			s[i] = decode(buf[start + i], trpcVersion, server, encrypt);
		consumed[0] = zeroTerminator ? length + 1 : length + 4;
		return s;
	}

	private static byte decode(byte b, int trpcVersion, HarmonyServerHandle server, int encrypt)
	{
		return encrypted(trpcVersion, encrypt) ? encryptByte(b, server) : b;
	}
}
