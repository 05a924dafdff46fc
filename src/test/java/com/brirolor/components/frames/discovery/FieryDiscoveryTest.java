/*
 * Drives the discovery bean, through the BeanFixture and through FieryDiscovery.main, and checks
 * what it reports about the servers of a profile and what its rows, keys and buttons do. Most
 * tests build a fixture on a temporary directory, send an event to a row or the panel on the Swing
 * event thread with invokeAndWait, and then read the bean's getters or the events the fixture
 * recorded. The static FieryDiscoveryUI.mFDProfileMgr is cleared before a bean is built, so that
 * the bean reads the list just written to disk. The last test builds a fresh profile manager on
 * the same file to check what closeApp saved.
 */
package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FieryDiscoveryTest
{
	@TempDir
	Path mDir;

	/**
	 * Sends a mouse press at (1,1) of the component with the given modifier mask, and returns only
	 * after the event thread has handled it, so that the next assertion sees the new selection.
	 */
	static void press(Component c, int modifiers) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, modifiers, 1, 1, 1, false)));
	}

	/**
	 * Sends a key press carrying only a key code and modifiers, with no character, and waits for
	 * the event thread to handle it.
	 */
	static void key(Component c, int code, int modifiers) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	void mainOpensTheDriverFrameWithTheListOfTheWorkingDirectory() throws Exception
	{
		// Unlike the fixture, this test writes FDList.ini into the directory named by user.dir,
		// because main is given no path; resetConfigured empties the list first, so servers left
		// by an earlier run add no rows.
		FDProfileMgr profile = new FDProfileMgr(System.getProperty("user.dir") + File.separator + "FDList.ini", "CWPT");
		profile.resetConfigured(new Vector());
		// The five-argument constructor gives no internal device names, only the display names.
		profile.add2ConfigServer4App(new FDServerInfo("Alpha", BeanFixture.vector("Alpha Printer"), "127.0.0.2", false, 6));
		profile.add2ConfigServer4App(new FDServerInfo("Beta", BeanFixture.vector("Beta Color", "Beta Mono"), "127.0.0.3", false, 6));
		profile.commit();
		// Cleared after the commit, so that the bean main builds reads this list instead of a
		// manager kept from an earlier test.
		FieryDiscoveryUI.mFDProfileMgr = null;

		FieryDiscovery.main(new String[0]);
		DriverFrame frame = null;
		// Keeps the last showing DriverFrame; if main showed none, frame stays null and the next
		// line throws.
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f instanceof DriverFrame && f.isShowing())
				frame = (DriverFrame) f;
		FieryDiscoveryUI ui = frame.m_FieryDiscovery.getFieryDiscoveryUI();
		assertArrayEquals(new String[] {"Alpha", "Beta"}, frame.m_FieryDiscovery.getConfigedServerNames());
		assertEquals(2, ui.mFDLoginPanel.mFieryLoginPanels.size());
		for (Object row : ui.mFDLoginPanel.mFieryLoginPanels)
			assertTrue(((Component) row).isShowing());
		// The expected text joins three labels, so "Reset Login" is the reset button's whole
		// label.
		assertEquals("Add Remove Reset Login", ui.mFDButtonPanel.mAddButton.getText() + " " + ui.mFDButtonPanel.mTrashButton.getText() + " " + ui.mFDButtonPanel.mResetButton.getText());
		assertTrue(ui.mFDButtonPanel.mAddButton.isShowing() && ui.mFDButtonPanel.mResetButton.isShowing());
	}

	@Test
	void dialogNamesAndUserNames()
	{
		assertArrayEquals(new String[] {"Advanced Search", "Edit My Server List"}, new FieryDiscovery().getDialogNames());
		// The two mappings invert each other for the three user names: admin is 4, operator 0 and
		// guest 2.
		assertEquals(4, FieryDiscovery.mapDataSourceUserNameToLoggedIn("admin"));
		assertEquals(0, FieryDiscovery.mapDataSourceUserNameToLoggedIn("operator"));
		assertEquals(2, FieryDiscovery.mapDataSourceUserNameToLoggedIn("guest"));
		assertEquals("admin", FieryDiscovery.mapLoggedInToDataSourceUserName(4));
		assertEquals("operator", FieryDiscovery.mapLoggedInToDataSourceUserName(0));
		assertEquals("guest", FieryDiscovery.mapLoggedInToDataSourceUserName(2));
	}

	@Test
	void startShowsTheServersOfTheProfile() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, true);

		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3"}, f.mBean.getConfigedServerIPs());
		assertArrayEquals(new String[] {"Alpha", "Beta"}, f.mBean.getConfigedServerNames());
		// Only Alpha is monitored, because the fixture passes monitorAlpha for Alpha and false for
		// Beta.
		assertArrayEquals(new String[] {"127.0.0.2"}, f.mBean.getMonitoredServerIPs());
		assertArrayEquals(new String[] {"Beta"}, f.mBean.getUnmonitoredServerNames());
		assertEquals(2, f.panel().mFieryLoginPanels.size());
		assertArrayEquals(new String[] {"Beta Color", "Beta Mono"}, f.mBean.getDeviceList("127.0.0.3"));
		// Gives the name, the address and the access type as strings; 6 is the access type the
		// fixture stored.
		assertArrayEquals(new String[] {"Alpha", "127.0.0.2", "6"}, f.mBean.getCPPServerInfo("127.0.0.2"));
		// Both simulated servers answer, so none is listed as offline.
		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3"}, f.mBean.getOnlineServerIPs());
		assertArrayEquals(new String[0], f.mBean.getOfflineServerNames());
	}

	@Test
	void listChangedByAnotherApplicationIsReadAgain() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);
		// A second manager on the same file adds Gamma and commits, as another application would;
		// only notifyServerListChanged makes the bean read the file again, and Gamma's address
		// then comes third.
		FDProfileMgr other = new FDProfileMgr(mDir.resolve("FDList.ini").toString(), "CWPT");
		other.add2ConfigServer4App(new FDServerInfo("Gamma", BeanFixture.vector("Gamma"), "127.0.0.4", false, 6));
		other.commit();

		f.mBean.notifyServerListChanged();
		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3", "127.0.0.4"}, f.mBean.getConfigedServerIPs());
	}

	@Test
	void clicksKeysAndModesSelect() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);

		// A plain press selects Alpha and reports its display device names.
		press(f.row(0), 0);
		assertEquals("selected 127.0.0.2 [Alpha Printer]", f.next("selected"));
		// In single mode a shift press on Beta does not extend the selection: only Beta stays
		// selected.
		press(f.row(1), InputEvent.SHIFT_MASK);
		assertArrayEquals(new String[] {"127.0.0.3"}, f.mBean.getSelectedServerIPs());

		f.mBean.setMultipleMode(true);
		// In multiple mode a ctrl press adds Alpha to Beta; then the up arrow leaves only Alpha,
		// and shift with the down arrow takes Beta in again.
		press(f.row(0), InputEvent.CTRL_MASK);
		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3"}, f.mBean.getSelectedServerIPs());
		key(f.panel(), KeyEvent.VK_UP, 0);
		assertArrayEquals(new String[] {"127.0.0.2"}, f.mBean.getSelectedServerIPs());
		key(f.panel(), KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
		assertArrayEquals(new String[] {"127.0.0.2", "127.0.0.3"}, f.mBean.getSelectedServerIPs());

		f.mBean.setMultipleMode(false);
		// Leaving multiple mode clears the selection: the getter gives null and the bean sends
		// "none".
		assertNull(f.mBean.getSelectedServerIPs());
		assertEquals("none", f.next("none"));

		// A click on one device of the selected two-device row names that device.
		f.mBean.selectFiery("127.0.0.3");
		// The fifth child of Beta's row is the label that a press reports as the device Beta Mono.
		JLabel mono = (JLabel) f.row(1).getComponent(4);
		press(mono, 0);
		assertEquals("device 127.0.0.3 Beta Mono", f.next("device"));
	}

	@Test
	void removeResetAndRename() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);

		f.mBean.setAccessType("127.0.0.2", 4);
		// Resetting the login brings the access type from 4 back to 6, the value the fixture gave.
		f.mBean.resetLogin("127.0.0.2");
		assertEquals(6, f.mBean.getAccessType("127.0.0.2"));

		assertTrue(f.mBean.setServerNickName("127.0.0.2", "Front desk"));
		// Beta's request for the nickname Alpha already holds returns false.
		assertFalse(f.mBean.setServerNickName("127.0.0.3", "Front desk"));
		assertEquals("Front desk", f.mBean.getServerInfo("127.0.0.2").getDisplayName());

		f.mBean.selectFiery("127.0.0.3");
		// The Delete key and the trash button each remove the selected server and report it as
		// "added <ip> false"; after both, the list is empty.
		key(f.panel(), KeyEvent.VK_DELETE, 0);
		assertEquals("added 127.0.0.3 false", f.next("added"));
		f.mBean.selectFiery("127.0.0.2");
		SwingUtilities.invokeAndWait(() -> f.mBean.getFieryDiscoveryUI().mFDButtonPanel.mTrashButton.doClick());
		assertEquals("added 127.0.0.2 false", f.next("added"));
		assertArrayEquals(new String[0], f.mBean.getConfigedServerIPs());
	}

	@Test
	void monitorAndAccessChangeTheRow() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);

		f.mBean.setAccessType("127.0.0.3", 0);
		assertEquals(0, f.mBean.getAccessType("127.0.0.3"));
		f.mBean.setMonitorState("127.0.0.3", true);
		assertArrayEquals(new String[] {"127.0.0.3"}, f.mBean.getMonitoredServerIPs());

		// The second child of Alpha's row is its monitor check box; a click turns monitoring on
		// and reports Alpha's devices.
		javax.swing.JCheckBox box = (javax.swing.JCheckBox) f.row(0).getComponent(1);
		SwingUtilities.invokeAndWait(box::doClick);
		assertEquals("monitor 127.0.0.2 [Alpha Printer] true", f.next("monitor"));
	}

	@Test
	void sizesHaveMinimums() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);

		// A width or height below the minimum is raised to it, while 420 is kept as given.
		f.mBean.setUIWidth(100);
		f.mBean.setUIHeight(50);
		assertEquals(f.mBean.getUIMinimumWidth(), f.mBean.getUIWidth());
		assertEquals(f.mBean.getUIMinimumHeight(), f.mBean.getUIHeight());
		f.mBean.setUIWidth(420);
		assertEquals(420, f.mBean.getUIWidth());
		f.mBean.setEnableAddButton(false);
		assertFalse(f.mBean.getFieryDiscoveryUI().mFDButtonPanel.mAddButton.isEnabled());
	}

	@Test
	void profileComesBackAtTheNextStart() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false);
		f.mBean.setMultipleMode(true);
		f.mBean.setMonitorState("127.0.0.3", true);
		f.mBean.setAccessType("127.0.0.3", 2);
		f.mBean.setServerNickName("127.0.0.3", "Color room");
		f.mBean.selectFiery("127.0.0.3");
		// closeApp saves Beta's monitor state, access type 2, nickname and selection, which a
		// fresh manager then reads back from the file.
		f.mBean.closeApp();

		FDProfileMgr saved = new FDProfileMgr(mDir.resolve("FDList.ini").toString(), "CWPT");
		// Index 1 is Beta, because the fixture adds Alpha first.
		FDServerInfo beta = (FDServerInfo) saved.getConfigServerInfoList4App().elementAt(1);
		assertTrue(beta.getMonitorStatus());
		assertEquals(2, beta.getAccessType());
		assertEquals("Color room", beta.getNickName());
		assertEquals("127.0.0.3", saved.getASelectedServerIP4App());
	}
}
