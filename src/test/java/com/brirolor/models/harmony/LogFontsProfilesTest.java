package com.brirolor.models.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;
import com.brirolor.core.jobs.DataSourceListener;
import com.brirolor.harmony_core.SimulatedServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogFontsProfilesTest implements DataSourceListener
{
	@TempDir
	Path mDir;

	/**
	 * Holds a Hashtable for jobsAdded, a DataSourceJob for jobAdded and the string "cleared" for
	 * jobsCleared.
	 */
	LinkedBlockingQueue mHeard = new LinkedBlockingQueue();

	public void setConnected(DataSource dataSource, boolean connected, boolean notify) {}
	public void jobsAdded(Hashtable newJobs) { mHeard.add(newJobs); }
	public void jobAdded(DataSourceJob newJob, boolean notify) { mHeard.add(newJob); }
	public void jobDeleted(DataSourceJob job) {}
	public void jobChanged(DataSourceJob job) {}
	public void jobsCleared(DataSource dataSource) { mHeard.add("cleared"); }
	public void showJobStatus(DataSourceJob job, int mainStatus, int secondaryStatus, int numTotalPages, int numPagesRipped, String statusText) {}
	public void showIdle(String sourceID) {}
	public void showDeviceEvent(String deviceID, int deviceIndex, int mainStatus, String statusText) {}
	public void serverDead(String address, String message) {}

	static DataSource beta()
	{
		// Beta's admin account has an empty password.
		return new DataSource("Beta", "127.0.0.3", null, null, null, "admin", "");
	}

	@Test
	void jobLogWithLiveRecordsAndClearing() throws Exception
	{
		DataSource beta = beta();
		DataSource.addDataSource(beta);
		// Clearing first means the log read below holds exactly the one test-page record.
		AcctManager.clearJobLog(beta);
		new PagePrinter(beta, Locale.ENGLISH).printPage(1);
		AcctManager log = new AcctManager(this, beta);
		log.connect();
		// Records already in the log come back as one jobsAdded batch.
		log.getServerData();
		Hashtable first = (Hashtable) mHeard.poll(5, TimeUnit.SECONDS);
		assertEquals(1, first.size());
		AcctJob printed = (AcctJob) first.values().iterator().next();
		assertEquals("Test Page", printed.getTitle());
		// The record's ripping times are shown, and it took a second or more.
		assertFalse(printed.getValue(DataSource.kTimestampDoneRipping.mKeyString).isEmpty());
		assertFalse(printed.getValue(DataSource.kProcessingTime.mKeyString).startsWith("0"));
		assertTrue(log.isMonitored(beta));

		// The two font lists arrive as separate jobAdded events, PostScript first and then PCL.
		FontManager.printFontList(beta);
		assertEquals("PS Font List", ((DataSourceJob) mHeard.poll(5, TimeUnit.SECONDS)).getTitle());
		assertEquals("PCL Font List", ((DataSourceJob) mHeard.poll(5, TimeUnit.SECONDS)).getTitle());
		AcctManager.clearJobLog(beta);
		assertEquals("cleared", mHeard.poll(5, TimeUnit.SECONDS));
		log.close();
	}

	@Test
	void fontsAddDeleteKeepLockedPrintAndBackUp() throws Exception
	{
		FontManager fonts = new FontManager(beta());
		// The two built-in fonts may come in either order, so Courier's index is looked up.
		int courier = fonts.getName(0).equals("Courier") ? 0 : 1;
		assertTrue(fonts.isLocked(courier));
		// A selection that includes a locked font cannot be deleted.
		assertFalse(fonts.getDeleteEnabled(new int[] {0, 1}));

		File file = mDir.resolve("Garamond.pfb").toFile();
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		assertTrue(fonts.addFont(file.getPath()));
		fonts.getFontList();
		assertEquals("Garamond", fonts.getName(2));
		// Deleting Courier and Garamond together removes only Garamond. Courier is locked, so two
		// fonts remain with Courier first.
		fonts.deleteFonts(new int[] {courier, 2});
		fonts.getFontList();
		assertEquals(2, fonts.mFonts.size());
		assertEquals("Courier", fonts.getName(0));
		fonts.close();

		// A server that does not answer is an error, not an empty list.
		assertThrows(HarmonyException.class, () -> new FontManager(new DataSource("Gamma", "127.0.0.9", null, null, null, "admin", "")));

		File backup = mDir.resolve("fonts.txt").toFile();
		// The connection count is taken before the backup so the count afterwards can be compared
		// with it.
		int connections = SimulatedServer.find("127.0.0.3").mConnections.size();
		FontManager.backupFonts("127.0.0.3", "", backup.getPath());
		// The backup runs without blocking. The file is polled for up to 5 s, then the test waits
		// another 200 ms so the write and release can finish.
		for (int i = 0; i < 50 && !backup.exists(); i++)
			Thread.sleep(100);
		Thread.sleep(200);
		assertEquals("Courier\nPalatino\n", new String(Files.readAllBytes(backup.toPath())));
		// The backup gives its connection back.
		assertEquals(connections, SimulatedServer.find("127.0.0.3").mConnections.size());
	}

	@Test
	void iccProfilesAddAndDeleteKeepLocked() throws Exception
	{
		// The account comes from the settings: Alpha's administrator has a password.
		System.setProperty("kICCManPassword", "adminpw");
		// ICCMan reads its password from the kICCManPassword property set just above.
		ICCMan icc = new ICCMan("127.0.0.2", Locale.ENGLISH, "UTF-8", "alpha_dev1", 0);
		assertEquals(2, icc.getNumTotal());
		assertEquals(1, Collections.list(icc.getUnlockedProfiles()).size());

		File file = mDir.resolve("new.icc").toFile();
		Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
		icc.addProfile(file.getPath(), "New Output", 3);
		assertEquals(3, icc.getNumTotal());
		icc.deleteProfile("New Output");
		// sRGB is locked, so deleting it throws instead of being ignored.
		assertThrows(HarmonyException.class, () -> icc.deleteProfile("sRGB"));
		icc.close();

		HandleMaker maker = new HandleMaker("127.0.0.3", "beta_color", 0, "admin", "", false, false, false, -1, true, 0, 0);
		// This ICCMan uses the maker's server and LOCL handles rather than opening its own. It is
		// closed before the maker.
		ICCMan shared = new ICCMan(maker.getServerHandle(), maker.getLOCLhandle(), Locale.ENGLISH, "beta_color");
		assertEquals(2, shared.getNumTotal());
		shared.close();
		maker.close();
	}
}
