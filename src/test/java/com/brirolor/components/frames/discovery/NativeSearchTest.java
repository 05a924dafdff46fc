/*
 * Tests DiscoveryModel's search for local servers, with the test class as its DiscoveryListener:
 * each server it reports is added to mFound as "address name devices". The search method blocks on
 * the test's monitor until searchComplete sets mComplete and calls notifyAll. The second test
 * calls the model's notify callbacks directly, with a delimited string and with a
 * HarmonyDiscoveredFiery, and checks that after stopSearch neither adds a server.
 */
package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brirolor.harmony_core.HarmonyDiscoveredFiery;

import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NativeSearchTest implements DiscoveryListener
{
	@TempDir
	Path mDir;

	Vector mFound = new Vector();
	boolean mComplete;

	public void addServer(ServerInfo serverInfo) { mFound.add(serverInfo.mAddress + " " + serverInfo.mName + " " + serverInfo.mDevices); }
	public void searchProgress(String progress) {}
	public synchronized void searchComplete() { mComplete = true; notifyAll(); }

	/**
	 * wait releases the monitor so that the synchronized searchComplete can run; the loop checks
	 * the flag again after each wake or five-second timeout.
	 */
	synchronized void search(float trpcVersion) throws InterruptedException
	{
		mFound.clear();
		mComplete = false;
		new DiscoveryModel(this, DiscoveryModel.kSpecialKeyForLocalFierys, trpcVersion).start();
		while (!mComplete)
			wait(5000);
	}

	@Test
	void nativeSearchReportsTheServers() throws Exception
	{
		DiscoveryOptions.kUseNativeHarmonySearch = true;
		search(DiscoveryModel.kShowAllFierys);
		assertEquals("[127.0.0.2 Alpha [Alpha Printer], 127.0.0.3 Beta [Beta Color, Beta Mono]]", mFound.toString());

		// A search that ends at once gives Refresh and the cursor back, each time the list opens.
		BeanFixture f = new BeanFixture(mDir, false, false);
		// Opens and closes the list five times, each time waiting for Refresh to be enabled and
		// checking that the cursor is back to default.
		for (int i = 0; i < 5; i++)
		{
			AutoSearchTabPane a = SearchTest.open(f).mAutoSearchTabPane;
			BeanFixture.waitFor(() -> a.mRefreshButton.isEnabled());
			assertEquals(java.awt.Cursor.DEFAULT_CURSOR, a.mServerListDialog.getCursor().getType());
			SwingUtilities.invokeAndWait(() -> a.mButtonContainer.mRightButton.doClick());
		}
	}

	@Test
	void callbacksReportEveryServerAndNameUntilStopped() throws Exception
	{
		DiscoveryModel model = new DiscoveryModel(this, DiscoveryModel.kSpecialKeyForLocalFierys, DiscoveryModel.kShowAllFierys);
		model.notify("127.0.0.2t3rmAlphat3rmAlpha Printerd8rmt3rm127.0.0.3t3rmBetat3rmBeta Colord8rmBeta Monod8rmt3rm");
		assertEquals("[127.0.0.2 Alpha [Alpha Printer], 127.0.0.3 Beta [Beta Color, Beta Mono]]", mFound.toString());

		// The last name may end at the array's end.
		HarmonyDiscoveredFiery fiery = new HarmonyDiscoveredFiery();
		fiery.ip_address = "127.0.0.4".getBytes();
		fiery.server_name = "Gamma".getBytes();
		// The device names split at the zero byte, and the last one runs to the end of the array
		// with no terminator: "A\0BC" gives A and BC.
		fiery.device_name = "A\0BC".getBytes();
		mFound.clear();
		model.notify(fiery);
		assertEquals("[127.0.0.4 Gamma [A, BC]]", mFound.toString());

		mFound.clear();
		// After stopSearch, neither form of notify adds a server.
		model.stopSearch();
		model.notify(fiery);
		model.notify("127.0.0.2t3rmAlphat3rmAlpha Printerd8rmt3rm");
		assertEquals(0, mFound.size());
	}
}
