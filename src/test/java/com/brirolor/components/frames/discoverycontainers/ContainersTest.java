/*
 * Checks that DiscoveryFrame and DiscoveryDialog both host the discovery bean and pass its user
 * actions on to the application's ActionProcessor. setUp installs a recording Host as the static
 * ActionProcessor, prepares preferences and jar images, and writes a profile file holding one
 * server, so each container starts with one login row. monitorAndLogout drives that row. A mouse
 * press makes the row's server the target, the checkbox reports monitoring, and the login button
 * reports message 6. The frame test then checks that File > Close keeps the frame's bounds for the
 * next frame. The dialog test checks that the bottom button disposes the dialog and that the
 * profile file read back shows monitoring on.
 */
package com.brirolor.components.frames.discoverycontainers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.components.frames.discovery.FDProfileMgr;
import com.brirolor.components.frames.discovery.FDServerInfo;
import com.brirolor.components.frames.discovery.FieryDiscovery;
import com.brirolor.components.frames.discovery.FieryDiscoveryUI;
import com.brirolor.components.frames.discovery.FieryLoginPanel;
import com.brirolor.core.assistants.JarResources;
import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.ActionProcessor;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBar;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContainersTest
{
	// The host application's ActionProcessor, recording what reaches it.
	static class Host extends ActionProcessor
	{
		/**
		 * Calls arrive from the event thread and the test thread reads them, so a blocking queue
		 * lets next() wait for a call that has not come yet.
		 */
		LinkedBlockingQueue mCalls = new LinkedBlockingQueue();

		public void setServerMonitoring(String sourceName, String serverAddress, boolean active) { mCalls.add("monitor " + sourceName + " " + serverAddress + " " + active); }
		public void notifyLoginClicked(DataSource source, int msg) { mCalls.add("login " + source.getSourceID() + " " + msg); }
		public void closeDiscovery() { mCalls.add("close"); }

		/**
		 * Waits up to five seconds and returns null if nothing arrived, so a missing call fails
		 * the following assertEquals instead of hanging the test.
		 */
		String next() throws InterruptedException { return (String) mCalls.poll(5, TimeUnit.SECONDS); }
	}

	Host mHost = new Host();

	@BeforeEach
	void setUp()
	{
		// The field is static, so any component that goes through ActionProcessor.mActionProcessor
		// reaches this recorder.
		ActionProcessor.mActionProcessor = mHost;
		PreferenceManager.initialize("ContainersTest", 1);
		JarResources.initializeCoreResources("Discovery.jar", true);
		// Cleared before the profile is rewritten, so a test does not start with the manager left
		// by an earlier test.
		FieryDiscoveryUI.mFDProfileMgr = null;
		FDProfileMgr profile = new FDProfileMgr(System.getProperty("user.dir") + File.separator + "FDList.ini", "CWPT");
		Vector devices = new Vector();
		devices.addElement("Alpha Printer");
		profile.resetConfigured(new Vector());
		profile.add2ConfigServer4App(new FDServerInfo("Alpha", devices, "127.0.0.2", false, 4));
		// Writes FDList.ini in the working directory, which the dialog test reads back after
		// closing.
		profile.commit();
	}

	// A user ticks the monitor box, then clicks the logged-in row, which logs out.
	void monitorAndLogout(FieryDiscovery bean) throws Exception
	{
		// Element 0 is the row of the one configured server.
		FieryLoginPanel row = (FieryLoginPanel) bean.getFieryDiscoveryUI().mFDLoginPanel.mFieryLoginPanels.elementAt(0);
		// A click on the row makes its server the target.
		mHost.setTargetSourceID(null, false);
		SwingUtilities.invokeAndWait(() -> row.dispatchEvent(new java.awt.event.MouseEvent(row, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
		// Polls every 100 ms for up to 50 rounds, about five seconds, because the target may be
		// set after the dispatch returns.
		for (int i = 0; i < 50 && mHost.getTargetSourceID() == null; i++)
			Thread.sleep(100);
		assertEquals("127.0.0.2", mHost.getTargetSourceID());
		// Component index 1 of the row is taken to be the monitor checkbox.
		javax.swing.JCheckBox box = (javax.swing.JCheckBox) row.getComponent(1);
		SwingUtilities.invokeAndWait(box::doClick);
		assertEquals("monitor Alpha 127.0.0.2 true", mHost.next());
		// actionPerformed is called directly, with the login button as the event source, and the
		// host must then see the row's server with message 6.
		SwingUtilities.invokeAndWait(() -> row.actionPerformed(new ActionEvent(row.mLoginButton, ActionEvent.ACTION_PERFORMED, "")));
		assertEquals("login 127.0.0.2 6", mHost.next());
	}

	@Test
	void frameShowsTheBeanAndHandsOnItsEvents() throws Exception
	{
		// The third argument is the label of mConnectButton, which the next assertion checks.
		DiscoveryFrame frame = new DiscoveryFrame("Servers", 7, "Connect");
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// Below the menu bar, the Connect button lies whole inside the content pane.
		assertTrue(new Rectangle(frame.getContentPane().getSize()).contains(frame.mConnectButton.getBounds()));
		assertNotNull(frame.mDiscoveryContent.mTitleBar);
		monitorAndLogout(frame.mDiscoveryContent.getFieryDiscovery());

		// Closed with File > Close, the frame's bounds are kept in the preferences and given to the next frame.
		SwingUtilities.invokeAndWait(() -> frame.setBounds(40, 50, 420, 460));
		// invokeAndWait returns only after the menu item's action has run on the event thread, so
		// the frame is already hidden when isShowing is checked.
		SwingUtilities.invokeAndWait(((GeneralMenuBar) frame.getJMenuBar()).mCloseItem::doClick);
		assertFalse(frame.isShowing());
		// Built with a null button label, only to read the bounds it starts with.
		DiscoveryFrame next = new DiscoveryFrame("Servers", 7, null);
		assertEquals(new Rectangle(40, 50, 420, 460), next.getBounds());
	}

	@Test
	void dialogShowsTheBeanAndHandsOnItsEvents() throws Exception
	{
		DiscoveryDialog.setDiscoveryDialog(null, 7);
		DiscoveryDialog dialog = DiscoveryDialog.getDiscoveryDialog();
		// invokeLater is used because setVisible on a modal dialog blocks until it closes. The
		// loop then waits up to five seconds for the dialog to show.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		for (int i = 0; i < 50 && !dialog.isShowing(); i++)
			Thread.sleep(100);
		monitorAndLogout(dialog.getDiscoveryContent().getFieryDiscovery());

		// After the bottom button, isDisplayable is false, meaning the dialog was disposed and not
		// just hidden.
		SwingUtilities.invokeAndWait(() -> dialog.mBottomButton.doClick());
		assertFalse(dialog.isDisplayable());
		// A fresh manager reads the file from disk, so the assertion checks what closing the
		// dialog wrote and not state held in memory.
		FDProfileMgr saved = new FDProfileMgr(System.getProperty("user.dir") + File.separator + "FDList.ini", "CWPT");
		assertTrue(((FDServerInfo) saved.getConfigServerInfoList4App().elementAt(0)).getMonitorStatus());
	}
}
