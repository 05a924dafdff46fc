package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class NativeSearchTest implements DiscoveryListener
{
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
	}
}
