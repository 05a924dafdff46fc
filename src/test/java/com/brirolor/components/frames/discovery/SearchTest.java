/*
 * Tests the Available Servers dialog opened by the Add button: automatic search with sorting and
 * adding, the advanced range and subnet panes, HarmonySearcher over an IPRangeList, manual address
 * entry, and reading DiscoveryOptions.txt at start. The open helper clicks Add later on the event
 * thread and polls the static ServerListDialog.mServerListDialog until it shows and belongs to
 * this fixture's login panel. Most fixtures hold Alpha alone, so Beta can be added.
 */
package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchTest
{
	@TempDir
	Path mDir;

	// Opens the Available Servers dialog as the Add button does, and waits for it.
	static ServerListDialog open(BeanFixture f) throws Exception
	{
		// invokeLater instead of invokeAndWait, so that the test thread is not held if the click
		// opens a modal dialog.
		SwingUtilities.invokeLater(() -> f.mBean.getFieryDiscoveryUI().mFDButtonPanel.mAddButton.doClick());
		BeanFixture.waitFor(() -> ServerListDialog.mServerListDialog != null && ServerListDialog.mServerListDialog.isShowing()
				&& ServerListDialog.mServerListDialog.mFDLoginPanel == f.panel());
		return ServerListDialog.mServerListDialog;
	}

	/**
	 * Column 2 holds the address; the result is -1 when no row has it.
	 */
	static int rowOf(ServerListDataModel model, String ip)
	{
		for (int i = 0; i < model.getRowCount(); i++)
		{
			if (ip.equals(model.getValueAt(i, 2)))
				return i;
		}
		return -1;
	}

	@Test
	void autoSearchSortsAndAdds() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false, false);
		ServerListDialog d = open(f);
		AutoSearchTabPane a = d.mAutoSearchTabPane;
		BeanFixture.waitFor(() -> a.mServerListDataModel.getRowCount() == 2);

		java.awt.Rectangle ipHeader = a.mServerTable.getTableHeader().getHeaderRect(2);
		// A click at the address column's header sorts by address; the second click reverses the
		// order, so the address first shown moves to row 1.
		SwingUtilities.invokeAndWait(() -> a.mServerListDataModel.mouseClicked(new java.awt.event.MouseEvent(a.mServerTable.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, ipHeader.x + 2, 2, 1, false)));
		Object first = a.mServerTable.getValueAt(0, 2);
		// What the table shows on screen changes with the order.
		java.awt.Robot robot = new java.awt.Robot();
		robot.waitForIdle();
		java.awt.Rectangle shown = new java.awt.Rectangle(a.mServerTable.getLocationOnScreen(), a.mServerTable.getSize());
		// Capturing the table's pixels before and after the second click checks that the screen
		// was repainted, not only that the model changed; Robot needs a real display.
		int[] before = robot.createScreenCapture(shown).getRGB(0, 0, shown.width, shown.height, null, 0, shown.width);
		SwingUtilities.invokeAndWait(() -> a.mServerListDataModel.mouseClicked(new java.awt.event.MouseEvent(a.mServerTable.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, ipHeader.x + 2, 2, 1, false)));
		robot.waitForIdle();
		assertFalse(java.util.Arrays.equals(before, robot.createScreenCapture(shown).getRGB(0, 0, shown.width, shown.height, null, 0, shown.width)));
		assertEquals(first, a.mServerTable.getValueAt(1, 2));

		int beta = rowOf(a.mServerListDataModel, "127.0.0.3");
		// Selecting Beta's row and pressing the center button adds it with both its internal and
		// display device names.
		SwingUtilities.invokeAndWait(() -> a.mServerTable.setRowSelectionInterval(beta, beta));
		SwingUtilities.invokeAndWait(() -> a.mButtonContainer.mCenterButton.doClick());

		assertEquals(BeanFixture.vector("beta_color", "beta_mono"), f.mBean.getServerInfo("127.0.0.3").getUglyDeviceList());
		assertEquals(BeanFixture.vector("Beta Color", "Beta Mono"), f.mBean.getServerInfo("127.0.0.3").getDeviceList());
		assertEquals("add", f.next());
		assertEquals("opened", f.next());
		// Each event runs on a thread of its own, so the last three may come in any order.
		Vector last = BeanFixture.vector(f.next(), f.next(), f.next());
		assertTrue(last.contains("added 127.0.0.3 true") && last.contains("closed"), last.toString());
	}

	@Test
	void advancedSearchFindsOnlyItsRanges() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false, false);
		AutoSearchTabPane a = open(f).mAutoSearchTabPane;
		SwingUtilities.invokeLater(() -> a.mAdvancedButton.doClick());
		BeanFixture.waitFor(() -> a.mAdvancedDialog != null && a.mAdvancedDialog.isShowing());
		AdvancedPane range = a.mAdvancedDialog.mIPRangePane;

		// A range that ends before it starts is refused.
		SwingUtilities.invokeAndWait(() -> {
			range.mFirstIPAddressField.setIPAddress("127.0.0.9");
			range.mSecondIPAddressField.setIPAddress("127.0.0.3");
			range.mAddButton.doClick();
			range.mFirstIPAddressField.setIPAddress("127.0.0.3");
			range.mSecondIPAddressField.setIPAddress("127.0.0.9");
			range.mAddButton.doClick();
			range.mFirstIPAddressField.setIPAddress("127.0.0.20");
			range.mSecondIPAddressField.setIPAddress("127.0.0.30");
			range.mAddButton.doClick();
		});
		assertEquals(2, range.mDefaultListModel.getSize());
		assertEquals("127.0.0.3-127.0.0.9", range.mDefaultListModel.elementAt(0));

		// The Subnet tab turns an address and its mask into the range of the subnet.
		AdvancedPane subnet = a.mAdvancedDialog.mIPAddressWithSubnetPane;
		SwingUtilities.invokeAndWait(() -> {
			subnet.mFirstIPAddressField.setIPAddress("127.0.0.3");
			subnet.mSecondIPAddressField.setIPAddress("255.255.255.254");
			subnet.mAddButton.doClick();
		});
		assertEquals("127.0.0.2-127.0.0.3", subnet.mDefaultListModel.elementAt(0));

		// The range pane's right button starts the search; after the pause the one row listed is
		// 127.0.0.3.
		SwingUtilities.invokeAndWait(() -> range.mButtonContainer.mRightButton.doClick());
		Thread.sleep(2500);
		assertEquals(1, a.mServerListDataModel.getRowCount());
		assertEquals("127.0.0.3", a.mServerListDataModel.getValueAt(0, 2));
	}

	@Test
	void searcherFindsTheServerOfItsNameInARange() throws Exception
	{
		// Nine addresses from .2 end at .10 (2 + 9 - 1); divideIPAddress(4) splits them into
		// arrays whose lengths add up to nine.
		IPRangeList range = new IPRangeList("127.0.0.2", 9);
		assertEquals("127.0.0.10", range.getEndIP());
		int count = 0;
		for (Object chunk : range.divideIPAddress(4))
			count += ((String[]) chunk).length;
		assertEquals(9, count);

		Vector found = new Vector();
		// Looks only for the server named Beta, so the listener hears its address and then
		// completion; join waits up to ten seconds.
		HarmonySearcher searcher = new HarmonySearcher(new FDServerInfo("Beta", null, null, null), new SearcherListener() {
			public void serverFound(FDServerInfo fdsi) { found.add(fdsi.getIPAddress()); }
			public void searchComplete() { found.add("complete"); }
		}, range);
		searcher.start();
		searcher.join(10000);
		assertEquals(BeanFixture.vector("127.0.0.3", "complete"), found);
		// The device string is split at " / " into two names.
		assertEquals(BeanFixture.vector("Beta Color", "Beta Mono"), FDUtils.getDeviceList("Beta Color / Beta Mono"));
	}

	// Types the address as a user would: the key release enables Add.
	static void type(ManualIPTabPane m, String address) throws Exception
	{
		// setText fires no key events, so keyReleased is called with a made-up '1' key to enable
		// Add.
		javax.swing.JTextField field = m.mManualAddressField.mTextField;
		SwingUtilities.invokeAndWait(() -> {
			field.setText(address);
			m.mManualAddressField.keyReleased(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_1, '1'));
		});
	}

	@Test
	void manualAddAsksAboutAHostThatDoesNotAnswer() throws Exception
	{
		BeanFixture f = new BeanFixture(mDir, false, false);
		ServerListDialog d = open(f);
		ManualIPTabPane m = d.mManualIPTabPane;
		SwingUtilities.invokeAndWait(() -> d.mTabbedPane.setSelectedComponent(m));

		type(m, "127.0.0.9");
		SwingUtilities.invokeLater(() -> m.mButtonContainer.mCenterButton.doClick());
		BeanFixture.waitFor(() -> BeanFixture.dialog("IP Address") != null);
		SwingUtilities.invokeAndWait(() -> BeanFixture.dialog("IP Address").setVisible(false));
		assertNull(f.mBean.getServerInfo("127.0.0.9"));

		type(m, "127.0.0.3");
		SwingUtilities.invokeLater(() -> m.mButtonContainer.mCenterButton.doClick());
		BeanFixture.waitFor(() -> f.mBean.getServerInfo("127.0.0.3") != null);
		assertEquals(BeanFixture.vector("beta_color", "beta_mono"), f.mBean.getServerInfo("127.0.0.3").getUglyDeviceList());
	}

	@Test
	void optionsFileIsReadAtStart() throws Exception
	{
		// The file goes in the working directory, where the fixture's bean reads it at start;
		// finally deletes it even when an assertion fails.
		File options = new File("DiscoveryOptions.txt");
		try (FileWriter w = new FileWriter(options))
		{
			w.write("kUseSpecialDebugWindow=true\nkUseDiscoveryLogin=false\n");
		}
		try
		{
			new BeanFixture(mDir, false, false);
			assertTrue(DiscoveryOptions.kUseSpecialDebugWindow);
			assertTrue(!DiscoveryOptions.kUseDiscoveryLogin);
		}
		finally
		{
			options.delete();
		}
	}
}
