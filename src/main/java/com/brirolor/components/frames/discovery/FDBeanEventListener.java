package com.brirolor.components.frames.discovery;

import com.brirolor.core.jobs.DataSource;

import java.util.EventListener;

/**
 * FDBeanEventListener
 * 
 * This is the event listener to notify you when something happens. 
 * You tell a bean's UI instance to listen by calling the addFDBeanEventListener() 
 * method.
 */
public interface FDBeanEventListener extends EventListener
{

	/**
	 * serverAddedOrRemoved
	 * 
	 * Notification that a fiery was either added to, or removed from the list.
	 * @param strServerName IP address or ComputerName
	 * @param fIsAddedAsMonitored true if added
	 */
	public void serverAddedOrRemoved(
			String strServerName, 
			boolean fIsAddedAsMonitored);

	/**
	 * serverStatusChanged
	 * 
	 * Notification that this server has changed its online status
	 * @param strServerName IP address or ComputerName
	 * @param fIsOnline true if now online
	 */
	public void serverStatusChanged(
			String strServerName, 
			boolean fIsOnline);

	/**
	 * serverMonitorONOrOFF
	 * 
	 * Notification that a server was either checked or not checked to monitor
	 * @param strServerName IP address or computer name
	 * @param fIsMonitored true if now monitored
	 * @param strDeviceNames Device names of the server
	 */
	public void serverMonitorONOrOFF(
			String strServerName, 
			String[] strDeviceNames, 
			boolean fIsMonitored);

	/**
	 * notifyServerSelected
	 * 
	 * @param strServerName IP address or computer name
	 * @param strDeviceNames Device names
	 */
	public void notifyServerSelected(
			String strServerName, 
			String[] strDeviceNames);

	/**
	 * notifyClickOnADevice
	 * 
	 * A fiery or device was clicked on and you are back a server and device name
	 * 
	 * @param strServerName IP address or ComputerName
	 * @param strDeviceName Device name
	 */
	public void notifyClickOnADevice(
			String strServerName, 
			String strDeviceName);

	/**
	 * notifyEditMyFieryListClosed
	 * 
	 * Edit MyFieryList window has been closed
	 */
	public void notifyEditMyFieryListClosed();

	/**
	 * notifyEditMyFieryListOpened
	 * 
	 * Edit MyFieryList window has opened
	 */
	public void notifyEditMyFieryListOpened();

	/**
	 * notifyAddClicked
	 * 
	 * User clicked Add button on edit MyFieryList
	 */
	public void notifyAddClicked();

	/**
	 * Counterpart to notifyServerSelected, carrying no server or device arguments.
	 */
	public void notifyNoServerSelected();
	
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
			String[] strDeviceNames, 
			int nAuthorization);
	
	/**
	 * Overload carrying the selection as a DataSource; DriverFrame passes its getSourceID() to the
	 * three-argument form with null device names.
	 */
	public void notifyLoginClicked(DataSource dataSource, int authStatus);
}
