package com.brirolor.components.frames.discovery;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The server list: a HeaderPanel over one FieryLoginPanel row per configured server, built from
 * the profile. It keeps each row's access type, monitor state and selection, and tells the
 * FieryDiscoveryUI what the user does with them.
 */
public class FDLoginPanel extends JPanel
{
	// What collect() asks of each server.
	private static final int kConfigured = 0;
	private static final int kOnline = 1;
	private static final int kMonitored = 2;

	public FieryDiscoveryUI mFieryDiscoveryUI;

	/** The rows, in list order; a row's index is its place here. */
	public Vector mFieryLoginPanels = new Vector();

	private int m_nColumnMask;
	private boolean m_bMultipleSelectMode;
	private FDProfileMgr mFDProfileMgr;

	private HeaderPanel mHeaderPanel;
	private JPanel mListPanel;
	private JScrollPane mScrollPane;

	// The row a shift-click or shift-arrow extends the selection from.
	private int mAnchorIndex = -1;
	// The row the arrow keys move from.
	private int mLeadIndex = -1;

	public FDLoginPanel(FieryDiscoveryUI fieryDiscoveryUI, int nColumnMask, boolean bMultipleSelectMode,
			FDProfileMgr profileMgr, String sAppType, String sPath2INI)
	{
		super();
		mFieryDiscoveryUI = fieryDiscoveryUI;
		m_nColumnMask = nColumnMask;
		m_bMultipleSelectMode = bMultipleSelectMode;
		mFDProfileMgr = profileMgr;

		setLayout(null);
		setFocusable(true);

		mHeaderPanel = new HeaderPanel(nColumnMask);
		add(mHeaderPanel);

		mListPanel = new JPanel();
		mListPanel.setLayout(null);
		mScrollPane = new JScrollPane(mListPanel);
		mScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(mScrollPane);
	}

	/**
	 * The header across the top, the rows one under another below it, each as wide as the view.
	 */
	public void doLayout()
	{
		super.doLayout();
		int width = getSize().width;
		mHeaderPanel.setBounds(0, 0, width, HeaderPanel.kHeight);
		mScrollPane.setBounds(0, HeaderPanel.kHeight, width, Math.max(getSize().height - HeaderPanel.kHeight, 0));

		int rowWidth = width - mScrollPane.getVerticalScrollBar().getPreferredSize().width - 4;
		int y = 0;
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
		{
			FieryLoginPanel row = (FieryLoginPanel) mFieryLoginPanels.elementAt(i);
			row.setSize(rowWidth, row.getSize().height);
			row.doLayout();
			row.setLocation(0, y);
			y += row.getSize().height;
		}
		mListPanel.setPreferredSize(new Dimension(rowWidth, y));
		mScrollPane.revalidate();
		repaint();
	}

	/**
	 * Builds the rows from the profile's servers for this application and selects the servers
	 * the profile has selected.
	 */
	public void getConfiguredServers()
	{
		mListPanel.removeAll();
		mFieryLoginPanels.removeAllElements();
		Vector infos = mFDProfileMgr.getConfigServerInfoList4App();
		for (int i = 0; i < infos.size(); i++)
			addRow((FDServerInfo) infos.elementAt(i));

		Vector selected = mFDProfileMgr.getSelectedServersIPList4App();
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
		{
			FieryLoginPanel row = (FieryLoginPanel) mFieryLoginPanels.elementAt(i);
			if (selected.contains(row.getServerInfo().getIPAddress()) && (m_bMultipleSelectMode || getSelected().isEmpty()))
			{
				row.setSelected(true);
				mAnchorIndex = mLeadIndex = i;
			}
		}
		updateCurrentConfigServers();
		doLayout();
	}

	private FieryLoginPanel addRow(FDServerInfo info)
	{
		FieryLoginPanel row = new FieryLoginPanel(this, info, mFieryLoginPanels.size(), m_nColumnMask);
		mFieryLoginPanels.addElement(row);
		mListPanel.add(row);
		// Rows added after the UI was shown hear the same keys as the rest of the list.
		KeyListener[] listeners = getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			addKeyListenerRecursive(row, listeners[i]);
		return row;
	}

	private void addKeyListenerRecursive(Component component, KeyListener listener)
	{
		component.removeKeyListener(listener);
		component.addKeyListener(listener);
		if (component instanceof Container)
		{
			Container container = (Container) component;
			for (int i = 0; i < container.getComponentCount(); i++)
				addKeyListenerRecursive(container.getComponent(i), listener);
		}
	}

	private void updateCurrentConfigServers()
	{
		mFDProfileMgr.setCurrentConfigServers(getCurConfigServers());
	}

	/**
	 * The IP addresses of the servers in the list.
	 */
	public Vector getCurConfigServers()
	{
		Vector ips = new Vector();
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
			ips.addElement(((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).getServerInfo().getIPAddress());
		return ips;
	}

	/**
	 * The row of the server with this IP address, or null.
	 */
	private FieryLoginPanel getRow(String sIP)
	{
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
		{
			FieryLoginPanel row = (FieryLoginPanel) mFieryLoginPanels.elementAt(i);
			if (row.getServerInfo().getIPAddress().equals(sIP))
				return row;
		}
		return null;
	}

	/**
	 * Adds a server to the list and the profile; a server already listed is left as it is.
	 */
	public void addFiery(FDServerInfo info)
	{
		if (getRow(info.getIPAddress()) != null)
			return;
		mFDProfileMgr.add2ConfigServer4App(info);
		addRow(info);
		updateCurrentConfigServers();
		doLayout();
		mFieryDiscoveryUI.notifyServerAddedOrRemoved(info.getIPAddress(), true);
	}

	/**
	 * Tells the listeners what is selected now: each selected server, or that none is.
	 */
	public void checkSelection()
	{
		Vector selected = getSelected();
		if (selected.isEmpty())
			mFieryDiscoveryUI.notifyNoServerSelected();
		for (int i = 0; i < selected.size(); i++)
			mFieryDiscoveryUI.notifyServerSelected(((FieryLoginPanel) selected.elementAt(i)).getServerInfo());
	}

	/**
	 * Opens the dialog of available servers, whose Add puts servers into this list.
	 */
	public void openServerList(Frame parent)
	{
		ServerListDialog dialog = new ServerListDialog(parent, this);
		dialog.setVisible(true);
	}

	public void setMultipleSelectMode(boolean bMode)
	{
		m_bMultipleSelectMode = bMode;
	}

	/**
	 * Selects after a click on a row: nMask 0 selects the row alone, 1 (shift) the rows from the
	 * anchor to it, 2 (ctrl) toggles it; shift and ctrl act as a plain click in single mode.
	 */
	public void selectItem(FieryLoginPanel item, int nMask, int nIndex)
	{
		if (!m_bMultipleSelectMode || mAnchorIndex < 0)
			nMask = (nMask == 2 && m_bMultipleSelectMode) ? 2 : 0;

		if (nMask == 1)
		{
			int from = Math.min(mAnchorIndex, nIndex);
			int to = Math.max(mAnchorIndex, nIndex);
			for (int i = 0; i < mFieryLoginPanels.size(); i++)
				((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).setSelected(i >= from && i <= to);
		}
		else if (nMask == 2)
		{
			item.setSelected(!item.getSelected());
			mAnchorIndex = nIndex;
		}
		else
		{
			for (int i = 0; i < mFieryLoginPanels.size(); i++)
				((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).setSelected(i == nIndex);
			mAnchorIndex = nIndex;
		}
		mLeadIndex = nIndex;
		requestFocusInWindow();

		if (item.getSelected())
			mFieryDiscoveryUI.notifyServerSelected(item.getServerInfo());
		else if (getSelected().isEmpty())
			mFieryDiscoveryUI.notifyNoServerSelected();
	}

	public void notifyArrowUp(int modifiers)
	{
		moveSelection(-1, modifiers);
	}

	public void notifyArrowDown(int modifiers)
	{
		moveSelection(1, modifiers);
	}

	// Moves the selection one row, extending it with shift.
	private void moveSelection(int step, int modifiers)
	{
		if (mFieryLoginPanels.isEmpty())
			return;
		int index = Math.max(0, Math.min(mFieryLoginPanels.size() - 1, mLeadIndex + step));
		int nMask = (modifiers & InputEvent.SHIFT_MASK) != 0 ? 1 : 0;
		selectItem((FieryLoginPanel) mFieryLoginPanels.elementAt(index), nMask, index);
	}

	/**
	 * Selects the server with this IP address alone; null deselects every server.
	 */
	public void selectFiery(String sIP)
	{
		FieryLoginPanel row = (sIP == null) ? null : getRow(sIP);
		if (row == null)
		{
			for (int i = 0; i < mFieryLoginPanels.size(); i++)
				((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).setSelected(false);
			mAnchorIndex = mLeadIndex = -1;
			mFieryDiscoveryUI.notifyNoServerSelected();
			return;
		}
		selectItem(row, 0, row.getIndex());
	}

	/**
	 * The selected rows.
	 */
	public Vector getSelected()
	{
		Vector selected = new Vector();
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
		{
			FieryLoginPanel row = (FieryLoginPanel) mFieryLoginPanels.elementAt(i);
			if (row.getSelected())
				selected.addElement(row);
		}
		return selected;
	}

	/**
	 * The IP addresses of the selected servers, or null when none is selected.
	 */
	public String[] getSelectedServerIPs()
	{
		Vector selected = getSelected();
		if (selected.isEmpty())
			return null;
		String[] ips = new String[selected.size()];
		for (int i = 0; i < ips.length; i++)
			ips[i] = ((FieryLoginPanel) selected.elementAt(i)).getServerInfo().getIPAddress();
		return ips;
	}

	/**
	 * Removes the selected servers from the list.
	 */
	public void onRemove()
	{
		Vector selected = getSelected();
		for (int i = 0; i < selected.size(); i++)
			removeFiery(((FieryLoginPanel) selected.elementAt(i)).getServerInfo().getIPAddress());
		if (!selected.isEmpty())
			mFieryDiscoveryUI.notifyNoServerSelected();
	}

	/**
	 * Removes the server with this IP address from the list.
	 */
	public void removeFiery(String sIP)
	{
		FieryLoginPanel row = getRow(sIP);
		if (row == null)
			return;
		mFieryLoginPanels.removeElement(row);
		mListPanel.remove(row);
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
			((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).setIndex(i);
		mAnchorIndex = mLeadIndex = -1;
		updateCurrentConfigServers();
		doLayout();
		mFieryDiscoveryUI.notifyServerAddedOrRemoved(sIP, false);
	}

	/**
	 * Logs the selected servers out.
	 */
	public void onReset()
	{
		Vector selected = getSelected();
		for (int i = 0; i < selected.size(); i++)
			resetLogin(((FieryLoginPanel) selected.elementAt(i)).getServerInfo().getIPAddress());
	}

	/**
	 * Returns the server's row to not logged in.
	 */
	public void resetLogin(String sIP)
	{
		setAccessType(sIP, 6);
	}

	/**
	 * Sets the server's access type, and its row's login button image and text.
	 */
	public void setAccessType(String sIP, int nAccessType)
	{
		FieryLoginPanel row = getRow(sIP);
		if (row == null)
			return;
		row.getServerInfo().setAccessType(nAccessType);
		if (row.mLoginButton != null)
			FieryLoginPanel.setLoginButton(row.mLoginButton, nAccessType);
		row.setLoginButtonText(nAccessType);
		row.doLayout();
		row.repaint();
	}

	public int getAccessType(String sIP)
	{
		FieryLoginPanel row = getRow(sIP);
		return (row == null) ? -1 : row.getServerInfo().getAccessType();
	}

	/**
	 * Sets the server's monitor state and its row's checkbox.
	 */
	public void setMonitorState(String sIP, boolean bMonitor)
	{
		FieryLoginPanel row = getRow(sIP);
		if (row == null)
			return;
		row.setMonitorType(bMonitor);
		row.getServerInfo().setMonitorStatus(bMonitor);
	}

	/**
	 * The user ticked or cleared a row's checkbox.
	 */
	public void updateMonitorStatus(String sIP, boolean bMonitor)
	{
		FieryLoginPanel row = getRow(sIP);
		if (row == null)
			return;
		row.getServerInfo().setMonitorStatus(bMonitor);
		mFieryDiscoveryUI.notifyMonitorStateChanged(row.getServerInfo(), bMonitor);
	}

	public void notifyClickOnADevice(String sIP, String sDeviceName)
	{
		mFieryDiscoveryUI.notifyClickOnADevice(sIP, sDeviceName);
	}

	/**
	 * Reads the profile again, as another application may have changed it, and rebuilds the list.
	 */
	public void notifyServerListChanged()
	{
		mFDProfileMgr = new FDProfileMgr(mFDProfileMgr.getPath2Profile(), mFDProfileMgr.m_sAppType);
		FieryDiscoveryUI.mFDProfileMgr = mFDProfileMgr;
		getConfiguredServers();
	}

	public FDServerInfo getServerInfo(String sIP)
	{
		FieryLoginPanel row = getRow(sIP);
		return (row == null) ? null : row.getServerInfo();
	}

	/**
	 * Renames the server; refused (false) when another server has that nickname or the server is
	 * not in the list.
	 */
	public boolean setServerNickName(String sIP, String sNickName)
	{
		FieryLoginPanel row = getRow(sIP);
		if (row == null)
			return false;
		FDServerInfo info = row.getServerInfo();
		if (!sNickName.equals(info.getNickName()) && mFDProfileMgr.isNicknameTaken(sNickName))
			return false;
		info.setNickName(sNickName);
		row.setServerInfo(info);
		mFDProfileMgr.changeConfigServerInfo(info);
		return true;
	}

	// The servers whose online state (by a query) or monitor state is the one asked for, by
	// name or by IP address.
	private String[] collect(boolean byName, int what, boolean state)
	{
		Vector v = new Vector();
		for (int i = 0; i < mFieryLoginPanels.size(); i++)
		{
			FDServerInfo info = ((FieryLoginPanel) mFieryLoginPanels.elementAt(i)).getServerInfo();
			boolean value = true;
			if (what == kOnline)
				value = FieryDiscovery.isServerOnline(info.getIPAddress());
			else if (what == kMonitored)
				value = info.getMonitorStatus();
			if (value == state)
				v.addElement(byName ? info.getServerName() : info.getIPAddress());
		}
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	public String[] getOnlineServerNames()
	{
		return collect(true, kOnline, true);
	}

	public String[] getOnlineServerIPs()
	{
		return collect(false, kOnline, true);
	}

	public String[] getOfflineServerNames()
	{
		return collect(true, kOnline, false);
	}

	public String[] getOfflineServerIPs()
	{
		return collect(false, kOnline, false);
	}

	public String[] getMonitoredServerNames()
	{
		return collect(true, kMonitored, true);
	}

	public String[] getMonitoredServerIPs()
	{
		return collect(false, kMonitored, true);
	}

	public String[] getUnmonitoredServerNames()
	{
		return collect(true, kMonitored, false);
	}

	public String[] getUnmonitoredServerIPs()
	{
		return collect(false, kMonitored, false);
	}

	public String[] getConfigedServerNames()
	{
		return collect(true, kConfigured, true);
	}

	public String[] getConfigedServerIPs()
	{
		return collect(false, kConfigured, true);
	}
}
