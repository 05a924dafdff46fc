package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FieryDiscoveryTest
{
	@TempDir
	Path mDir;

	@Test
	void startShowsTheServersOfTheProfile()
	{
		Vector devices = new Vector();
		devices.addElement("Alpha Printer");
		FDProfileMgr profile = new FDProfileMgr(mDir + File.separator + "FDList.ini", "CWPT");
		profile.add2ConfigServer4App(new FDServerInfo("Alpha", devices, "127.0.0.2", true, 6));
		profile.add2ConfigServer4App(new FDServerInfo("Beta", devices, "127.0.0.3", false, 6));
		profile.commit();

		FieryDiscovery bean = new FieryDiscovery();
		bean.initializeFDBean(mDir.toString(), "CWPT", 350, 7, true);

		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3"}, bean.getConfigedServerIPs());
		assertArrayEquals(new String[] {"127.0.0.2"}, bean.getMonitoredServerIPs());
		assertEquals(2, bean.getFieryDiscoveryUI().mFDLoginPanel.mFieryLoginPanels.size());
	}
}
