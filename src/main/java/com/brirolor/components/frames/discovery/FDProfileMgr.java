/*
 * Keeps each application's configured and selected server lists in a preference file that holds
 * one serialized Hashtable, and coordinates access to that file with two signal files in the same
 * directory. The constructor reads the table, merges every "_ConfigServers" entry into one
 * IP-keyed table, then takes this application's two vectors from keys prefixed with its app type.
 * Readers wait for the write signal to clear and create the read signal while reading. Writers
 * wait for both signals to clear and create the write signal. Edits to the vectors reach disk only
 * through commit, which stores both vectors back into the table and rewrites the file.
 */
package com.brirolor.components.frames.discovery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FDProfileMgr
{
/**
 *	Constructor method
 */
	public FDProfileMgr(String sPath, String sFileName, String sApp)
	{		
		// A null file name means sPath is already the full path of the preference file.
		if (sFileName == null)
			m_file = new File(sPath);
		else
			m_file = new File(sPath, sFileName);		
		// If the path has no parent directory this is null, and File(null, child) then resolves
		// the signal files against the working directory.
		String path = m_file.getParent();
		
		// The signal file names are fixed, so every instance that uses the same directory shares
		// them, whatever its app type.
		m_signalRead = new File(path, "sgnlRd.fd");
		m_signalWrite = new File(path, "sgnlWr.fd");

		m_sAppType = sApp;

		// read in preference file
		updateInputStream();


		fillAllServersHashtable();

		//now get config IPs for this app
		m_tAppConfigServerList = (Vector)getPrefObj(m_sAppType + "_ConfigServers");
		if (m_tAppConfigServerList == null)
			m_tAppConfigServerList = new Vector();
		m_tAppSelectedServerList = (Vector)getPrefObj(m_sAppType + "_SelectedServers");
		if (m_tAppSelectedServerList == null)
			m_tAppSelectedServerList = new Vector();
	}	

/**
 *	Alternate constructor, no separate file name
 */
	public FDProfileMgr(String sProfile, String sApp)
	{
		this(sProfile, null, sApp);
	}
	
/**
 *  Re-read the preference file, guarded by the read/write signal files.
 */
	public void updateInputStream()
	{
		// Blocks for up to about ten seconds while another process holds the write signal.
		checkReadPermissions();
		FileInputStream tFileStream = null;
		try
		{
			// The read signal is created before the file is opened, so a writer polling in
			// checkWritePermissions holds off during the read.
			setReadPermissionsNone();
			tFileStream = new FileInputStream(m_file);
			ObjectInputStream tInputStream = new ObjectInputStream(tFileStream);
			// The file's first object must be a Hashtable. On any caught failure the previously
			// loaded table is kept unchanged.
			m_tPrefObj = (Hashtable) tInputStream.readObject();
			if (m_tPrefObj == null)
				m_tPrefObj = new Hashtable();
			tInputStream.close();
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("ClassNotFoundException caught: e = " + e.toString());
		}
		catch (OptionalDataException e)
		{
			System.out.println("OptionalDataException caught: e = " + e.toString());
		}
		catch (FileNotFoundException e)
		{
			System.out.println("FileNotFoundException caught: e = " + e.toString());
		}
		catch (IOException e)
		{
			System.out.println("IOException occurred.: e = " + e.toString());
		}
		finally
		{
			// The read signal is lowered and the file closed even when reading fails. Otherwise
			// every later writer would wait out the full timeout.
			setReadPermissionsOn();
			try
			{
				if (tFileStream != null)
					tFileStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	public void savePrefFile()
	{
		// Unlike a read, a write waits until neither the read signal nor the write signal exists.
		checkWritePermissions();
		FileOutputStream fos = null;
		try
		{
			setWritePermissionsNone();
			// Opening the stream truncates the file, and the whole table is then rewritten. This
			// includes other applications' entries as they were last read.
			fos = new FileOutputStream(m_file);
			ObjectOutputStream tOutputStream = new ObjectOutputStream(fos);
			tOutputStream.writeObject(m_tPrefObj);
			tOutputStream.close();
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			System.out.println("FileNotFoundException caught: e = " + e.toString());
		}
		catch (IOException e)
		{
			System.out.println("IOException occurred.: e = " + e.toString());
		}
		finally
		{
			setWritePermissionsOn();
			try
			{
				if (fos != null)
					fos.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private void setReadPermissionsOn()
	{
		// A missing signal file is the "allowed" state, so granting permission means deleting the
		// file.
		if (m_signalRead.exists())
			m_signalRead.delete();	//or not setting it should be permission on
	}

	private void setWritePermissionsOn()
	{
		if (m_signalWrite.exists())
			m_signalWrite.delete();	//or not setting it should be permission on
	}

	private void setReadPermissionsNone()
	{
		try
		{
      // Only the file's existence is tested by the check methods. The stream header written here
      // is incidental content.
      ObjectOutputStream tOutputStream = new ObjectOutputStream(new FileOutputStream(m_signalRead));
			tOutputStream.close();
		}
		catch (FileNotFoundException e)
		{
			System.out.println("FileNotFoundException caught: e = " + e.toString());
		}
		catch (IOException e)
		{
			System.out.println("IOException occurred.: e = " + e.toString());
		}
	}

	private void setWritePermissionsNone()
	{
		try
		{
      ObjectOutputStream tOutputStream = new ObjectOutputStream(new FileOutputStream(m_signalWrite));
			tOutputStream.close();
		}
		catch (FileNotFoundException e)
		{
			System.out.println("FileNotFoundException caught: e = " + e.toString());
		}
		catch (IOException e)
		{
			System.out.println("IOException occurred.: e = " + e.toString());
		}
	}


	private void checkReadPermissions()
	{
		boolean bRet = false;
		// Polls ten times at one-second intervals. An interrupted sleep is only logged, and the
		// loop goes on to the next poll.
		for (int ii = 0; ii < 10; ++ii)
		{
			if (! m_signalWrite.exists())
			{
				bRet = true;
				break;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e)
			{
				System.out.println("FieryDiscoveryThread sleep failed: e = " + e.toString());
			}
		}
		// After the timeout, the write signal is deleted so that the read proceeds regardless of
		// its holder.
		if (!bRet)
			m_signalWrite.delete();	//or not setting it should be permission on
	}


	private void checkWritePermissions()
	{
		boolean bRet = false;
		for (int ii = 0; ii < 10; ++ii)
		{
			// Both signals must be absent before writing, which also keeps two writers from
			// overlapping a reader.
			if (! m_signalWrite.exists() && !m_signalRead.exists())
			{
				bRet = true;
				break;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e)
			{
				System.out.println("FieryDiscoveryThread sleep failed: e = " + e.toString());
			}
		}
		// After about ten seconds any remaining signal files are deleted and the save goes ahead
		// anyway.
		if (!bRet)
		{
			if (m_signalWrite.exists())
				m_signalWrite.delete();	//or not setting it should be permission on
			if (m_signalRead.exists())
				m_signalRead.delete();	//or not setting it should be permission on
		}
	}



	private Object getPrefObj(String sig)
	{
		return m_tPrefObj.get(sig);
	}
	
	/**
	 * Replaces any value already under the key. The map only changes in memory until savePrefFile
	 * runs.
	 */
	private void setPrefObj(String sig, Object obj)
	{
		if (m_tPrefObj.get(sig) != null)
			m_tPrefObj.remove(sig);
		
		m_tPrefObj.put(sig, obj);
	}
	
	private void removePrefObj(String sig)
	{
		if (m_tPrefObj.get(sig) != null)
			m_tPrefObj.remove(sig);
	}
	


	public String getPath2Profile()
	{
		return m_file.getPath();
	}	
	
	/**
	 * Returns IPs from every application's configured list, not just this one. The order follows
	 * Hashtable enumeration, not insertion order.
	 */
	public Vector getConfigServerIPList()
	{
		Vector tIPList = new Vector();

		for (Enumeration enumeration = m_tConfigServerList.keys(); enumeration.hasMoreElements();)
		{
			String sKey = (String)(enumeration.nextElement());
			tIPList.addElement(sKey);
		}

		return tIPList;
	}

	public Vector getConfigServerInfoList()
	{
		Vector tServerInfoList = new Vector();

		for (Enumeration e = m_tConfigServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo tServerInfo = (FDServerInfo)(e.nextElement());
			if (tServerInfo != null)
				tServerInfoList.addElement(tServerInfo);
		}
		
		return tServerInfoList;
	}

	/**
	 * Duplicate IPs are collapsed with String.equals. For example, three entries where two share
	 * an IP yield two strings, in first-seen order.
	 */
	public Vector getConfigServerIPList4App()
	{
		Vector tIPList = new Vector();

		for (Enumeration e = m_tAppConfigServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo tServerInfo = (FDServerInfo)(e.nextElement());
			if (tServerInfo != null)
			{
				String sIP = tServerInfo.getIPAddress();
				if (! tIPList.contains(sIP))
					tIPList.addElement(sIP);
			}
		}

		return tIPList;
	}
	public Vector getConfigServerInfoList4App()
	{
		Vector serverInfoList = new Vector();

		for (Enumeration e = m_tAppConfigServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo serverInfo = (FDServerInfo)(e.nextElement());

			if (serverInfo != null)
			{
				// Any access type outside 0..6 becomes 6, which is also the default from
				// FDServerInfo's four-argument constructor. For example, -1 or 9 becomes 6, while
				// 3 stays 3. The stored object is changed in place, so the correction is saved at
				// the next commit.
				if (serverInfo.getAccessType() < 0 || serverInfo.getAccessType() > 6)
					serverInfo.setAccessType(6);
				serverInfoList.addElement(serverInfo);
			}
		}
		
		return serverInfoList;
	}



	public Vector getSelectedServersIPList4App()
	{
		Vector tIPList = new Vector();

		for (Enumeration e = m_tAppSelectedServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo tServerInfo = (FDServerInfo)(e.nextElement());
			if (tServerInfo != null)
			{
				String sIP = tServerInfo.getIPAddress();
				if (! tIPList.contains(sIP))
					tIPList.addElement(sIP);
			}
		}

		return tIPList;
	}

	public Vector getSelectedServersInfoList4App()
	{
		Vector tServerInfoList = new Vector();

		for (Enumeration e = m_tAppSelectedServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo tServerInfo = (FDServerInfo)(e.nextElement());
			if (tServerInfo != null)
				tServerInfoList.addElement(tServerInfo);
		}
		
		return tServerInfoList;
	}

	/**
	 * Index 0 is treated as the current selection, since setASelectedServerIP4App moves the chosen
	 * server to the front.
	 */
	public String getASelectedServerIP4App()
	{
		Vector tSelectedServers = getSelectedServersIPList4App();
		
		if ((tSelectedServers.isEmpty()) == true)
			return null;
		else
		{
System.out.println("getASelectedServerIP4App returning: " + tSelectedServers.firstElement());
			return (String)(tSelectedServers.firstElement());
		}
	}

	public FDServerInfo getASelectedServerInfo4App()
	{
		Vector tSelectedServers = getSelectedServersInfoList4App();
		
		if ((tSelectedServers.isEmpty()) == true)
			return null;
		else
			return (FDServerInfo) (tSelectedServers.firstElement());
	}

	/**
	 * Entries are matched by IP address. The global table is updated only if the IP is already a
	 * key. In each vector, only the first match is replaced, at the same index, so list order is
	 * kept. The result is then saved to disk.
	 */
	public void changeConfigServerInfo(FDServerInfo tServerInfo)
	{
		FDServerInfo tExistingServerInfo = (FDServerInfo)(m_tConfigServerList.get(tServerInfo.getIPAddress()));
		if (tExistingServerInfo != null)
			m_tConfigServerList.put(tServerInfo.getIPAddress(), tServerInfo);

		for (int ii = 0; ii < m_tAppConfigServerList.size(); ++ii)
		{
			tExistingServerInfo = (FDServerInfo)(m_tAppConfigServerList.elementAt(ii));
			if (tExistingServerInfo.getIPAddress().equals(tServerInfo.getIPAddress()))
			{
				m_tAppConfigServerList.removeElementAt(ii);
				m_tAppConfigServerList.insertElementAt(tServerInfo, ii);
				break;
			}
		}

		for (int ii = 0; ii < m_tAppSelectedServerList.size(); ++ii)
		{
			tExistingServerInfo = (FDServerInfo)(m_tAppSelectedServerList.elementAt(ii));
			if (tExistingServerInfo.getIPAddress().equals(tServerInfo.getIPAddress()))
			{
System.out.println("change config selected: " + tServerInfo.getIPAddress());
				m_tAppSelectedServerList.removeElementAt(ii);
				m_tAppSelectedServerList.insertElementAt(tServerInfo, ii);
				break;
			}
		}
		commit();
	}



	/**
	 * Moves the matching server to the front of the selected list. If none matches, the server is
	 * inserted at the front from the global table, which may hold another application's entry. An
	 * IP unknown everywhere leaves the selected list unchanged. For example, [A,B,C] with B
	 * becomes [B,A,C]. The configured list is reordered the same way. The table is updated but
	 * nothing is saved.
	 */
	public void setASelectedServerIP4App(String sIPAddress)
	{
System.out.println("setASelectedServerIP4App: " + sIPAddress);
		boolean bFound = false;
		if (!m_tAppSelectedServerList.isEmpty())
		{
			for (int ii = 0; ii < m_tAppSelectedServerList.size(); ++ii)
			{
				FDServerInfo tSelectedServer = (FDServerInfo)(m_tAppSelectedServerList.elementAt(ii));
				if (tSelectedServer.getIPAddress().equals(sIPAddress))
				{
					if (ii != 0)
					{
						m_tAppSelectedServerList.removeElementAt(ii);
						m_tAppSelectedServerList.insertElementAt(tSelectedServer, 0);
					}
					bFound = true;
					break;
				}
			}
		}
		if (!bFound)
		{
			FDServerInfo tSelectedServer = (FDServerInfo)(m_tConfigServerList.get(sIPAddress));
			if (tSelectedServer != null)
			{
				m_tAppSelectedServerList.insertElementAt(tSelectedServer, 0);
System.out.println("insert selected: " + tSelectedServer.getIPAddress());
			}
		}
		if (!m_tAppConfigServerList.isEmpty())
		{
			for (int ii = 0; ii < m_tAppConfigServerList.size(); ++ii)
			{
				FDServerInfo tSelectedServer = (FDServerInfo)(m_tAppConfigServerList.elementAt(ii));
				if (tSelectedServer.getIPAddress().equals(sIPAddress))
				{
					if (ii != 0)
					{
						m_tAppConfigServerList.removeElementAt(ii);
						m_tAppConfigServerList.insertElementAt(tSelectedServer, 0);
					}
					break;
				}
			}
		}

System.out.println("setASelectedServerIP4App: " + sIPAddress);
		setPrefObj(m_sAppType + "_SelectedServers", m_tAppSelectedServerList);
	}

	/**
	 * Refills the existing Vector object instead of replacing it. Nothing is written to disk until
	 * commit.
	 */
	public void resetSelected(Vector newList)
	{
		m_tAppSelectedServerList.removeAllElements();
		if (!newList.isEmpty())
		{
			for (int ii = 0; ii < newList.size(); ++ii)
			{
				FDServerInfo tServerInfo = (FDServerInfo)(newList.elementAt(ii));
				m_tAppSelectedServerList.addElement(tServerInfo);
			}
		}
	}
	public void resetConfigured(Vector newList)
	{
		m_tAppConfigServerList.removeAllElements();
		if (!newList.isEmpty())
		{
			for (int ii = 0; ii < newList.size(); ++ii)
			{
				FDServerInfo tServerInfo = (FDServerInfo)(newList.elementAt(ii));
				m_tAppConfigServerList.addElement(tServerInfo);
			}
		}
	}

	/**
	 * Skips the server if this application already lists its IP. Otherwise it is also registered
	 * in the global table, replacing any other application's entry for that IP. Nothing is saved
	 * until commit.
	 */
	public void add2ConfigServer4App(FDServerInfo tServerInfo)
	{
		boolean bExist = false;
		FDServerInfo tExistingServerInfo;
		for (Enumeration e = m_tAppConfigServerList.elements() ; e.hasMoreElements() ;)
		{
			tExistingServerInfo = (FDServerInfo)(e.nextElement());
			if (tExistingServerInfo != null)
			{
				String sIP = tExistingServerInfo.getIPAddress();
				if (tServerInfo.getIPAddress().equals(sIP))
				{
					bExist = true;
					break;
				}
			}
		}
		
		if (! bExist)
		{
			m_tAppConfigServerList.addElement(tServerInfo);
			m_tConfigServerList.put(tServerInfo.getIPAddress(), tServerInfo);
		}
	}

	/**
	 * Checks only this application's configured servers. The comparison is case-sensitive, and
	 * servers without a nick name never match.
	 */
	public boolean isNicknameTaken(String nickName)
	{
		if (m_tAppConfigServerList == null || m_tAppConfigServerList.isEmpty())
			return false;
		
		for (Enumeration e = m_tAppConfigServerList.elements() ; e.hasMoreElements() ;)
		{
			FDServerInfo tServerInfo = (FDServerInfo)(e.nextElement());
			if (tServerInfo != null)
			{
				String nick = tServerInfo.getNickName();
				if (nick != null && nickName.equals(nick))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Both vectors are stored under keys prefixed with this app type. The whole table is then
	 * written under the write signal.
	 */
	public void commit()
	{
		setPrefObj(m_sAppType + "_ConfigServers", m_tAppConfigServerList);		
		setPrefObj(m_sAppType + "_SelectedServers", m_tAppSelectedServerList);
		savePrefFile();
	}

	/**
	 * When the same IP appears in several applications' lists, the entry enumerated last wins.
	 * Hashtable does not define that order.
	 */
	private void fillAllServersHashtable()
	{							
		for (Enumeration enumeration = m_tPrefObj.keys(); enumeration.hasMoreElements();)
		{
			String sKey = (String)(enumeration.nextElement());
			if (sKey.endsWith("_ConfigServers"))
			{
				Vector configServerList = (Vector)(m_tPrefObj.get(sKey));
				if (configServerList != null)
				{
					for (int i = 0; i < configServerList.size(); ++i)
					{
						FDServerInfo tServerInfo = (FDServerInfo)(configServerList.elementAt(i));
						m_tConfigServerList.put(tServerInfo.getIPAddress(), tServerInfo);
					}
				}
			}
		}
	}	
	/**
	 * Returns the list set through setCurrentConfigServers when there is one. Otherwise it falls
	 * back to all known IPs, computed fresh on each call.
	 */
	public Vector getCurrentConfigServerIPList()
	{
		if (m_currentConfigIPs == null)
			return getConfigServerIPList();

		return m_currentConfigIPs;
	}	
	public void setCurrentConfigServers(Vector curConfig)
	{
		// The caller's Vector is kept by reference, not copied. Passing null restores the
		// fallback.
		m_currentConfigIPs = curConfig;
	}
    
	/**
	 * Contents of the preference file, keyed by app type plus "_ConfigServers" or
	 * "_SelectedServers".
	 */
	private Hashtable m_tPrefObj = new Hashtable();
	File m_file;
	File m_signalRead;
	File m_signalWrite;


	
	/**
	 * Maps an IP address to its FDServerInfo, merged across every application in the file.
	 */
	private Hashtable	m_tConfigServerList = new Hashtable();

	
	/**
	 * Ordered configured servers for this app type.
	 */
	private Vector 		m_tAppConfigServerList;
	/**
	 * Ordered selected servers for this app type. Element 0 counts as the current selection.
	 */
	private Vector 		m_tAppSelectedServerList;
	private Vector m_currentConfigIPs;
	
	String 				m_sAppType;
}
