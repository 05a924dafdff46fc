package com.brirolor.harmony10;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// File transfer: copies a file of the server's folder to a client path.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HarmonyFT
{
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "FT");
	}

	public int getFile(HarmonySessionHandle handle, byte[] serverPath, byte[] clientPath, HarmonyNBTicket nbticket)
	{
		final SimulatedServer server = SimulatedServer.of(handle);
		final String from = SimulatedServer.string(serverPath);
		final File to = new File(SimulatedServer.string(clientPath));
		return SimulatedServer.run(nbticket, new SimulatedServer.Call() {
			public int run(HarmonyNBTicket ticket) {
				if (server == null)
					return SimulatedServer.kError;
				File file = server.getFile(from);
				if (!file.isFile())
					return SimulatedServer.kNotFound;
				try
				{
					if (to.getAbsoluteFile().getParentFile() != null)
						to.getAbsoluteFile().getParentFile().mkdirs();
					Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				catch (IOException e)
				{
					return SimulatedServer.kError;
				}
				if (ticket != null)
					ticket.update_progress(100, 0);
				return 0;
			}
		});
	}

	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}
}
