/*
 * Tests services built on a server connection. HandleMaker opens sessions, reports server details
 * and clears and restarts the server, and it also reports a server that goes offline. The
 * Localizer's French strings, its cache and its English fallback are checked. DeviceFinder's pause
 * and resume are checked with a test page sent through PagePrinter and seen through a JobManager.
 * PagePrinter's pages, LPManager's logical printers and OEMLogo are also covered. The offline
 * check copies the shared settings file and marks Beta offline in the copy, restoring the
 * harmony.servers property afterwards.
 */
package com.brirolor.models.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.core.devices.LogicalPrinter;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony_core.SimulatedServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicesTest
{
	@TempDir
	Path mDir;

	static DataSource alpha()
	{
		return new DataSource("Alpha", "127.0.0.2", null, null, null, "admin", "adminpw");
	}

	@Test
	void handleMakerOpensSessionsAndControlsTheServer() throws Exception
	{
		// The three true flags ask for the JOBM, ATTR and CLDF sessions, which are checked for
		// below.
		HandleMaker maker = new HandleMaker("127.0.0.2", "alpha_dev1", 0, "admin", "adminpw", true, true, true, -1, true, 200, 5);
		assertNotNull(maker.getJOBMhandle().server_handle);
		assertNotNull(maker.getATTRhandle());
		assertNotNull(maker.getCLDFhandle());
		assertNotNull(maker.getLOCLhandle());
		assertEquals("Alpha", new String(maker.getServerInfo().name));
		assertEquals("Pacific Standard Time (-0800)", HandleMaker.getTimeZone());
		// The version is looked up by address without using this maker.
		assertEquals("2.0", HandleMaker.getServerVersion("127.0.0.2"));
		Hashtable features = maker.getFeaturesFromServer(alpha());
		assertEquals("yes", features.get("kFeatureArchive"));
		assertEquals("true", features.get("scanning"));

		maker.clearServer();
		maker.restartServer();
		// The restart dropped the connections; the pooled ones are given up.
		assertThrows(HarmonyException.class, maker::getServerInfo);
		maker.close();
		HarmonyAssistant.closeAll();
	}

	@Test
	void monitorTellsWhenTheServerGoesOffline() throws Exception
	{
		Path settings = mDir.resolve("servers.properties");
		String shared = System.getProperty("harmony.servers");
		String text = new String(Files.readAllBytes(Paths.get(shared)));
		Files.write(settings, text.getBytes());
		System.setProperty("harmony.servers", settings.toString());
		try
		{
			// The monitor is watching Beta's settings copy. Nothing may be reported while Beta is
			// still online.
			HandleMaker maker = new HandleMaker("127.0.0.3", "beta_color", 0, "admin", "", true, false, false, -1, false, 200, 5);
			LinkedBlockingQueue dead = new LinkedBlockingQueue();
			maker.registerServerDeadListener((host, time) -> dead.add(host));
			assertNull(dead.poll(1, TimeUnit.SECONDS));

			Files.write(settings, text.replace("beta.online=true", "beta.online=false").getBytes());
			// The modification time is moved 2 s ahead so the rewrite is told apart from the
			// earlier copy.
			settings.toFile().setLastModified(System.currentTimeMillis() + 2000);
			assertEquals("127.0.0.3", dead.poll(5, TimeUnit.SECONDS));
			maker.close();
		}
		finally
		{
			System.setProperty("harmony.servers", shared);
		}
	}

	@Test
	void localizerAsksTheServerAndFallsBackToEnglish() throws Exception
	{
		Localizer french = new Localizer();
		french.actionConnect(alpha(), Locale.FRENCH);
		assertEquals("Connecter", french.getString("Connect"));
		// A key with no translation comes back unchanged.
		assertEquals("Unknown key", french.getString("Unknown key"));
		// "Connect" is cached by now, "Print" is not: both come back.
		Hashtable strings = french.getStrings("", new Vector(Arrays.asList("Connect", "Print")));
		assertEquals("Connecter", strings.get(Localizer.getCacheString("", "Connect")));
		assertEquals("Print", strings.get(Localizer.getCacheString("", "Print")));
		french.close();
		// Without a session the cached strings still come back, the others as themselves.
		strings = french.getStrings("", new Vector(Arrays.asList("Connect", "Save")));
		assertEquals("Connecter", strings.get(Localizer.getCacheString("", "Connect")));
		assertEquals("Save", strings.get(Localizer.getCacheString("", "Save")));

		Localizer german = new Localizer();
		german.actionConnect(alpha(), Locale.GERMAN);
		// German has no translation here, so the English text is returned.
		assertEquals("Connect", german.getString("Connect"));
		german.close();
	}

	@Test
	void devicesPauseAndResume() throws Exception
	{
		DataSource beta = new DataSource("Beta", "127.0.0.3", null, null, null, "admin", "");
		DeviceFinder finder = new DeviceFinder(beta, Locale.ENGLISH);
		assertEquals(Arrays.asList("Beta Color", "Beta Mono"), finder.getDevices());
		// Device names map to display names by index: index 1 is "Beta Mono", stored as beta_mono.
		assertEquals("beta_mono", finder.getUnprettyDevice(1));
		assertEquals(1, finder.getDevice("Beta Mono"));

		// A test page waits while its device is paused and prints once it resumes.
		LinkedBlockingQueue added = new LinkedBlockingQueue();
		JobManager jobs = new JobManager(beta, new QueueListener() {
			public void jobAdded(Job job) { added.add(job); }
			public void jobsAdded(Hashtable all) {}
			public void jobChanged(Job job) {}
			public void jobDeleted(Job job) {}
		}, 0, null, Locale.ENGLISH, mDir + java.io.File.separator, false);
		// Beta Color is paused by name and resumed below by index 0.
		finder.pauseDevice("Beta Color");
		new PagePrinter(beta, Locale.ENGLISH).printPage(1);
		Job page = (Job) added.poll(5, TimeUnit.SECONDS);
		Thread.sleep(500);
		// After 500 ms the page must still be below status 13. Once the device resumes, it is
		// polled for up to 5 s to reach 13.
		assertTrue(page.getStatus() < 13);
		finder.resumeDevice(0);
		for (int i = 0; i < 50 && page.getStatus() < 13; i++)
			Thread.sleep(100);
		assertEquals(13, page.getStatus());
		jobs.close();
		// After the refresh the device list must be unchanged.
		finder.refresh(null);
		assertEquals(Arrays.asList("Beta Color", "Beta Mono"), finder.getDevices());
		finder.close();
	}

	@Test
	void testPagesLogicalPrintersAndLogo() throws Exception
	{
		PagePrinter printer = new PagePrinter(alpha(), Locale.ENGLISH);
		assertEquals(5, printer.mPages.size());
		assertEquals("Test Page", ((Page) printer.mPages.firstElement()).mPageName);
		printer.close();
		// A page that fails to print gives its connection back.
		int connections = SimulatedServer.find("127.0.0.2").mConnections.size();
		// With a null locale and an unknown page number 99, printPage throws. The server's
		// connection count must match the count taken before.
		PagePrinter failing = new PagePrinter(alpha(), null);
		assertThrows(HarmonyException.class, () -> failing.printPage(99));
		assertEquals(connections, SimulatedServer.find("127.0.0.2").mConnections.size());

		Vector lps = new LPManager(alpha(), null).getLogicalPrinters();
		assertEquals(3, lps.size());
		// Element 1 is the "print" queue on alpha_dev1, queue number 1.
		LogicalPrinter print = (LogicalPrinter) lps.elementAt(1);
		assertEquals("print", print.mFullName.mKeyString);
		assertEquals("alpha_dev1", print.mName);
		assertEquals(1, print.mQueueNumber);

		OEMLogo logo = new OEMLogo(alpha());
		logo.getLogoFromServer();
		assertNotNull(logo.getLogo());
		// The logo file is checked under a relative path, so it is resolved against the working
		// directory, not mDir.
		assertTrue(new java.io.File("oemlogo.gif").isFile());
		logo.close();
	}
}
