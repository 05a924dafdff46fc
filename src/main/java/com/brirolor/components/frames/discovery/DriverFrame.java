package com.brirolor.components.frames.discovery;

import com.brirolor.core.jobs.DataSource;

import java.awt.Frame;

/**
 * Test frame hosting a FieryDiscovery bean, with buttons that resize it or show its UI, and a
 * listener that logs bean events.
 */
public class DriverFrame extends Frame implements FDBeanEventListener {

	FieryDiscovery m_FieryDiscovery;
	
	/**
	 * Routes clicks by comparing the event source with each button.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == buttonEdit)
			{
				onEdit(event);
			}
			if (object == buttonTest)
			{
				onTest(event);
			}
			if (object == buttonShowUI)
			{
				onShowUI(event);
			}
		}
	}

	java.awt.Button buttonEdit = new java.awt.Button();

	java.awt.Button buttonTest = new java.awt.Button();

	java.awt.Button buttonShowUI = new java.awt.Button();
	
	// Widths cycled through by the test button; 0 wraps back to the start
	int theWidth[] = {228, 228, 228, 228, 421, 373, 381, 358, 0};
	/**
	 * Index of the next entry in theWidth.
	 */
	int iCur = 0;
	
	public DriverFrame(FieryDiscovery fieryDiscovery)
	{
		super();
		m_FieryDiscovery = fieryDiscovery;
		
		// Closes the bean before disposing, then ends the whole process.
		addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent event)
				{
					m_FieryDiscovery.closeApp();
					dispose();
					System.exit(0);
				}
			});
		
		setLayout(null);
		setSize(350, 300);
		setBackground(java.awt.Color.blue);

		m_FieryDiscovery.setLocation(10, 50);	
		
		add(m_FieryDiscovery);
		
		// create the environment and get it ready to show setup the UI
		String sPath2INI = System.getProperty("user.dir");
		
		// Static, so this turns discovery login on for every user of DiscoveryOptions, not just
		// this frame.
		DiscoveryOptions.kUseDiscoveryLogin = true;
		fieryDiscovery.initializeFDBean(sPath2INI, "CWPT", FieryDiscoveryUI.kDefaultHeight,
				FieryDiscoveryUI.kAccessColumn | FieryDiscoveryUI.kMonitorColumn | FieryDiscoveryUI.kNameColumn, true);

		fieryDiscovery.setMultipleMode(false);

		fieryDiscovery.addFDBeanEventListener(this);

		// y 470 lies below the initial 300-pixel height; doLayout moves the buttons to 50 pixels
		// above the bottom.
		buttonEdit.setBounds(50, 470, 80, 20);
		buttonEdit.setLabel("Edit");
		add(buttonEdit);
		
		buttonTest.setBounds(150, 470, 80, 20);
		buttonTest.setLabel("test width");
		add(buttonTest);
		
		buttonShowUI.setBounds(250, 470, 80, 20);
		buttonShowUI.setLabel("Show UI");
		add(buttonShowUI);
		
		SymAction lSymAction = new SymAction();
		buttonEdit.addActionListener(lSymAction);
		buttonTest.addActionListener(lSymAction);
		buttonShowUI.addActionListener(lSymAction);
		
		
	}
	
	/**
	 * Keeps the buttons 50 pixels above the bottom and the bean 40 narrower and 150 shorter than
	 * the frame; 350x300 gives 310x150.
	 */
	public void doLayout()
	{
		super.doLayout();
		
		buttonEdit.setBounds(50, getSize().height - 50, 80, 20);
		buttonTest.setBounds(150, getSize().height - 50, 80, 20);
		buttonShowUI.setBounds(250, getSize().height - 50, 80, 20);

		m_FieryDiscovery.setUIWidth(getSize().width - 40);
		m_FieryDiscovery.setUIHeight(getSize().height - 150);
		
	}
	
	private void onEdit(java.awt.event.ActionEvent event)
	{
		// Each click narrows the bean by 30 pixels, with no lower limit.
		int w = m_FieryDiscovery.getUIWidth() - 30;
		m_FieryDiscovery.setUIWidth(w);
	}
	
	private void onTest(java.awt.event.ActionEvent event)
	{
		// On the 0 entry iCur resets to 0 and theWidth[0] is used, so the next click reads
		// theWidth[0] again.
		int w = theWidth[iCur];
		iCur++;
		if (w == 0)
		{
			iCur = 0;
			w = theWidth[iCur];
		}
		
		// Height goes to 0 before the width changes; the doLayout call below sets it again from
		// the frame size.
		m_FieryDiscovery.setUIHeight(0);

		m_FieryDiscovery.setUIWidth(w);

		doLayout();
		repaint();
	}
	
	private void onShowUI(java.awt.event.ActionEvent event)
	{
		m_FieryDiscovery.showUI(true);
	}
	
	
		////////////////////////////////////////////////////////
		// FDBean Listening stuff
		////////////////////////////////////////////////////////
		
		/**
		 * serverAddedOrRemoved
		 * 
		 * Notification that a fiery was either added to, or removed from the list.
		 * @param strServerName IP address or ComputerName
		 * @param fIsAddedAsMonitored true if added
		 */
		public void serverAddedOrRemoved(
				String strServerName, 
				boolean fIsAddedAsMonitored)
		{
			if (FieryDiscoveryUI.mLogCalls == true)
			{
				System.out.println(
					strServerName + " was " +
					(fIsAddedAsMonitored ? "added" : "removed"));
			}
		}


		/**
		 * serverStatusChanged
		 * 
		 * Notification that this server has changed its online status
		 * @param strServerName IP address or ComputerName
		 * @param fIsOnline true if now online
		 */
		public void serverStatusChanged(
				String strServerName, 
				boolean fIsOnline)
		{
			if (FieryDiscoveryUI.mLogCalls == true)
			{
				System.out.println(strServerName + " becomes " +
					(fIsOnline ? "online" : "offline"));
			}
		}


		/**
		 * serverMonitorONOrOFF
		 * 
		 * Notification that a fiery was either checked or not checked to monitor
		 * @param strServerName IP address or computer name
		 * @param fIsMonitored true if now monitored
		 * @param strDeviceNames Device names of the server
		 */
		public void serverMonitorONOrOFF(
				String strServerName, 
				String strDeviceNames[], 
				boolean fIsMonitored)
		{
			if (FieryDiscoveryUI.mLogCalls == true)
			{
				System.out.println(strServerName + " is " +
					(fIsMonitored ? "now monitored" : "now NOT monitored"));
			}
			// strDeviceNames must be non-null; the names print even when mLogCalls is off.
			for (int i = 0; i < strDeviceNames.length; ++i)
			{
				System.out.println("\t" + strDeviceNames[i]);
			}
		}
		
		/**
		 * notifyLoginClicked
		 * 
		 * Notifies the user of Server and its Device selection.
		 * 
		 * @param strServerName IP address or computer name
		 * @param strDeviceNames Device names
		 * @param nAuthorization authorization status
		 */
		public void notifyLoginClicked(
				String strServerName, 
				String strDeviceNames[], 
				int nAuthorization)
		{
			m_FieryDiscovery.setMonitorState(strServerName, true);
			m_FieryDiscovery.selectFiery(strServerName);
		}

		/**
		 * These notifications need no action in this frame.
		 */
		public void notifyNoServerSelected()
		{
		}
		
		/**
		 * Uses the source ID as server name with null device names, which the three-argument form
		 * here never reads.
		 */
		public void notifyLoginClicked(DataSource dataSource, int authStatus)
		{
			notifyLoginClicked(dataSource.getSourceID(), null, authStatus);
		}

		/**
		 * notifyServerSelected
		 * 
		 * @param strServerName IP address or computer name
		 * @param strDeviceNames Device names
		 */
		public void notifyServerSelected(
				String strServerName, 
				String[] strDeviceNames)
		{
			// strDeviceNames must be non-null; the names always print.
			for (int i = 0; i < strDeviceNames.length; ++i)
			{
				System.out.println("\t" + strDeviceNames[i]);
			}
		}

		/**
		 * notifyClickOnADevice
		 * 
		 * A fiery or device was clicked on and you are back a server and device name
		 * 
		 * @param strServerName IP address or ComputerName
		 * @param strDeviceName Device name
		 */
		public void notifyClickOnADevice(String strServerName, String strDeviceName)
		{
			if (FieryDiscoveryUI.mLogCalls == true)
			{
				System.out.println("User clicks on " + strServerName + ":" + strDeviceName);
			}

		}

		/**
		 * notifyDoneClicked
		 * 
		 * User clicked Done button on edit MyFieryList
		 */
		public void notifyDoneClicked()
		{
		}


		/**
		 * notifyAddClicked
		 * 
		 * User clicked Add button on edit MyFieryList
		 */
		public void notifyAddClicked()
		{
		}

		/**
		 * notifyEditMyFieryListOpened
		 * 
		 * Edit MyFieryList window has opened
		 */
		public void notifyEditMyFieryListOpened()
		{
		}

		/**
		 * notifyEditMyFieryListClosed
		 * 
		 * Edit MyFieryList window has been closed
		 */
		public void notifyEditMyFieryListClosed()
		{
		}
		
}
