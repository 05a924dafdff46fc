package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// Fonts: the list, download of a font file, delete (locked fonts stay) and backup.

import com.brirolor.harmony_core.HarmonyFontType;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class HarmonyFONT
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "FONT");
	}

	public int getFontList(HarmonySessionHandle handle, int first, int count, int flags, HarmonyFontType[][] fontList,
			int[] number, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		Vector fonts = server.getFonts();
		synchronized (server)
		{
			fontList[0] = new HarmonyFontType[fonts.size()];
			fonts.copyInto(fontList[0]);
		}
		number[0] = fontList[0].length;
		return 0;
	}

	/** Adds the font of a local file, named by the file without its extension. */
	public int downloadEx(HarmonySessionHandle handle, byte[] fileName, int type, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		File file = new File(SimulatedServer.string(fileName));
		if (!file.isFile())
			return SimulatedServer.kNotFound;
		String name = file.getName();
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		server.addFont(name, false);
		return 0;
	}

	public int deleteEx(HarmonySessionHandle handle, byte[] fontName, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		String name = SimulatedServer.string(fontName);
		synchronized (server)
		{
			Vector fonts = server.getFonts();
			for (int i = 0; i < fonts.size(); i++)
			{
				HarmonyFontType font = (HarmonyFontType) fonts.elementAt(i);
				if (SimulatedServer.string(font.name).equals(name))
				{
					if (font.locked != 0)
						return SimulatedServer.kError;
					fonts.removeElementAt(i);
					return 0;
				}
			}
		}
		return SimulatedServer.kNotFound;
	}

	/** Writes the names of the fonts, one a line, to the path. */
	public int backup(HarmonySessionHandle handle, int ignore, byte[] fullPath, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		try (FileWriter out = new FileWriter(SimulatedServer.string(fullPath)))
		{
			Vector fonts = new Vector(server.getFonts());
			for (int i = 0; i < fonts.size(); i++)
				out.write(SimulatedServer.string(((HarmonyFontType) fonts.elementAt(i)).name) + "\n");
		}
		catch (IOException e)
		{
			return SimulatedServer.kError;
		}
		return 0;
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		if (handle != null)
			handle.session = null;
		return 0;
	}
}
