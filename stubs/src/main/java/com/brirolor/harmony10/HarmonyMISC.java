package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Utilities: the library version, time strings and the Mac Roman / ANSI (Windows-1252)
// conversions, done in place.

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HarmonyMISC
{
	public static final String kVersion = "Harmony stand-in 1.0";

	public int get_harmony_version(byte[] buf)
	{
		java.util.Arrays.fill(buf, (byte) 0);
		byte[] v = kVersion.getBytes();
		System.arraycopy(v, 0, buf, 0, Math.min(v.length, buf.length - 1));
		return 0;
	}

	/** Seconds since 1970 as local date and time. */
	public int harmony_intTimeToString(long time, byte[][] out)
	{
		out[0] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000)).getBytes();
		return 0;
	}

	public int harmony_ansiToMacroman(byte[] buf, int length)
	{
		return convert(buf, length, "windows-1252", "x-MacRoman");
	}

	public int harmony_macromanToAnsi(byte[] buf, int length)
	{
		return convert(buf, length, "x-MacRoman", "windows-1252");
	}

	// A character the target set lacks becomes '?'; the byte count never changes for these sets.
	private int convert(byte[] buf, int length, String from, String to)
	{
		String s = new String(buf, 0, length, Charset.forName(from));
		byte[] b = s.getBytes(Charset.forName(to));
		System.arraycopy(b, 0, buf, 0, Math.min(b.length, length));
		return 0;
	}
}
