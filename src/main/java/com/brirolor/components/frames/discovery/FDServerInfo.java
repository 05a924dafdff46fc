package com.brirolor.components.frames.discovery;

import java.io.Serializable;
import java.util.Vector;

/**
 * Instances are serialized inside the preference file. The serialVersionUID is the one the class
 * had before the password became transient, so existing files stay readable; the password they
 * hold is dropped on reading and never written again.
 */
public class FDServerInfo implements Serializable
{
	private static final long serialVersionUID = 4537724445125995782L;

/**
 *	Constructor method
 */
	public FDServerInfo(String sServer, Vector sUglyDeviceList, Vector sDeviceList, String sIPAddress, boolean bMonitored, int nAccessType, String sNickName)
	{
		m_sServer 			= sServer;
		m_sUglyDeviceList	= sUglyDeviceList;
		m_sDeviceList		= sDeviceList;
		m_sIPAddress 		= sIPAddress;
		m_bMonitored 		= bMonitored;
		m_nAccessType		= nAccessType;
		m_sNickName 		= sNickName;
		mLoginAs 		= "admin";	//default is admin
		mPassword 		= "";	
	}
	
/**
 *	Constructor without specifying UglyDeviceList
 */
	public FDServerInfo(String sServer, Vector sDeviceList, String sIPAddress, boolean bMonitored, int nAccessType)
	{
		this(sServer, null, sDeviceList, sIPAddress, bMonitored, nAccessType, null);
	}

/**
 *	Constructor without NickName
 */
	public FDServerInfo(String sServer, Vector sUglyDeviceList, Vector sDeviceList, String sIPAddress)
	{
		// Defaults to access type 6, unmonitored, with no nick name.
		this(sServer, sUglyDeviceList, sDeviceList, sIPAddress, false, 6, null);
	}
	
/**
 *	Copy Constructor
 */
	public FDServerInfo(FDServerInfo infoForCopy)
	{
		// Shallow copy: both device vectors are shared with the original, so editing one list
		// changes both objects.
		m_sServer 			= infoForCopy.m_sServer;
		m_sUglyDeviceList	= infoForCopy.m_sUglyDeviceList;
		m_sDeviceList		= infoForCopy.m_sDeviceList;
		m_sIPAddress 		= infoForCopy.m_sIPAddress;
		m_bMonitored 		= infoForCopy.m_bMonitored;
		m_nAccessType		= infoForCopy.m_nAccessType;
		m_sNickName 		= infoForCopy.m_sNickName;
		mLoginAs 		= infoForCopy.mLoginAs;
		mPassword 		= infoForCopy.mPassword;
	}

/**
 *	Test for equality
 *
 *	@param info server information object used for the comparison
 *
 */
	public boolean equals(FDServerInfo info)
	{
		if (!m_sServer.equals(info.m_sServer))
			return false;
		else
		{
			int len = m_sDeviceList.size();
			if (len != info.m_sDeviceList.size())
				return false;
			else
			{
				for (int i=0; i < len; ++i)
				{
					// MUST compare with all items
					if (!m_sDeviceList.elementAt(i).equals(info.m_sDeviceList.elementAt(i)))
						return false;
				}

				return true;
			}
		}
	}

/**
 *	Adds a new device to the device list
 *
 *	@param sDevice Name of the device
 *	@param nIndex 1-based position of the device
 *
 */
	public boolean addDevice(String sDevice, int nIndex)
	{
		// nIndex is 1-based. Any index past the end appends, for example 5 on a two-element list
		// adds a third element. A different name already at that position returns false and
		// changes nothing, and nIndex below 1 throws.
		--nIndex;
		int len = m_sDeviceList.size();
		if (nIndex >= len)
		{
			m_sDeviceList.addElement(sDevice);
		}
		else if (!m_sDeviceList.elementAt(nIndex).equals(sDevice))
		{
			return false;
		}
		else
		{
			m_sDeviceList.setElementAt(sDevice, nIndex);
		}
		return true;
	}

/**
 *	Set the server name
 */
	public void setServerName(String serverName)
	{
		m_sServer = serverName;
	}
	
/**
 *	Sets a server nick name.
 *
 *	@param sNickName nick name of server
 */
	public void setNickName(String sNickName)
	{
		m_sNickName = sNickName;
	}
	
/**
 *	Retrieves the server nick name, or null if none has been assigned.
 *
 *	@return nick name
 */
	public String getNickName()
	{
		return m_sNickName; 
	}
	
/**
 *	Retrieves a server nick name or server name depending on which is available.
 * 	Nick name overrides server name.
 *
 *	@return String displayable name
 */
	public String getDisplayName()
	{
		// A nick name, even an empty one, takes precedence over the server name.
		if (m_sNickName != null)
			return m_sNickName;
		return m_sServer; 
	}
	/**
		Retrieves a server name
	*/
	public String getServerName()
	{
		return m_sServer; 
	}

/**
 *	Retrieves a vector of ugly device names
 *
 *	@return vector of device names
 */
	public Vector getUglyDeviceList()
	{
		return m_sUglyDeviceList;
	}
	
/**
 *	Retrieves a vector of device names
 *
 *	@return vector of device names
 */
	public Vector getDeviceList()
	{
		return m_sDeviceList;
	}

/**
 *	Retrieves an array of device names
 *
 */
	public String[]	getDeviceStringArray()
	{
		if (m_sDeviceList == null)
			return null;

		return (FDUtils.VectorToArray(m_sDeviceList));
	}

/**
 *	Retrieves size of the device vector 
 *
 */
	public int getNumDevices()
	{
		if (m_sDeviceList == null)
			return 0;

		return m_sDeviceList.size();
	}

/**
 *	Returns the device names joined with " / "
 *
 *	@return joined device names
 *
 */
	public String getDeviceName()
	{
		return FDUtils.VectorToString(m_sDeviceList, " / ");
	}
	
/**
 *	Sets the device list vector 
 *
 *	@param sDeviceList vector of device names
 */
	public void setDeviceList(Vector sDeviceList)
	{
		m_sDeviceList	= sDeviceList;
	}

/**
 *	Retrives the IP address
 */
	public String getIPAddress()
	{
		return m_sIPAddress;
	}

/**
 * Set IP address
 */
	public void setIPAddress(String sIPAddress)
	{
		m_sIPAddress	= sIPAddress;
	}	

/**
 *	Set monitor status
 *
 *	@param bMonitored monitor status
 */
	public void setMonitorStatus(boolean bMonitored)
	{
		m_bMonitored = bMonitored;
	}
	
/**
 *	Retrieve monitor status
 */
	public boolean getMonitorStatus()
	{
		return m_bMonitored;
	}

/**
 *	Set access type (Who is allowed to access the server?)
 *
 *	@param nAccessType access type
 */
	public void setAccessType(int nAccessType)
	{
		m_nAccessType = nAccessType;
	}
	
/**
 *	Retrieve access type
 */
	public int getAccessType()
	{
		return m_nAccessType;
	}


	private String m_sServer;
	private Vector m_sUglyDeviceList;
	private Vector m_sDeviceList;
	private String m_sIPAddress;
	/**
	 * Every constructor overwrites this initializer.
	 */
	private boolean m_bMonitored = true;
	private int m_nAccessType;
	private String m_sNickName;
	public String mLoginAs;
	public transient String mPassword;
}
