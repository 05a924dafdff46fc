package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		for (int i = 0; i < 5; i++)
		{
			AutoSearchTabPane a = SearchTest.open(f).mAutoSearchTabPane;
			BeanFixture.waitFor(() -> a.mRefreshButton.isEnabled());
			assertEquals(java.awt.Cursor.DEFAULT_CURSOR, a.mServerListDialog.getCursor().getType());
			SwingUtilities.invokeAndWait(() -> a.mButtonContainer.mRightButton.doClick());
		}
	}
}
