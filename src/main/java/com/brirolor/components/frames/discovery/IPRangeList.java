/*
 * Describes a run of IPv4 addresses that differ only in the last field, held as start text, end
 * text and a count. The constructors build it from a "start - last" string, from two addresses,
 * from a start and a count, or from one address widened to .0 through .255. The addresses are then
 * listed one by one, or cut into consecutive chunks, by adding one to the last field with
 * getNextIP.
 */
package com.brirolor.components.frames.discovery;

import java.util.Vector;

public class IPRangeList
{
	String m_sStartIP, m_sEndIP;
	int m_nRange;

	//example "100.101.102.103 - 999"
	public IPRangeList( String ipRangeString )// "100.101.102.103 - 999"
	{
		int n = ipRangeString.indexOf(" - ");
		m_sStartIP = ipRangeString.substring(0,n); //"100.101.102.103"
		n += 3;
		m_sEndIP = ipRangeString.substring(n); //"999"
		m_nRange = Integer.parseInt(m_sEndIP) - getLastField(m_sStartIP) + 1;

		m_sEndIP = plugTheLastField(m_sStartIP, getLastField(m_sStartIP) + m_nRange - 1);// "100.101.102.999"
	}


	public IPRangeList( String sStartIP, String sEndIP )
	{
		m_sStartIP = sStartIP;
		m_sEndIP = sEndIP;
		m_nRange = getLastField(m_sEndIP) - getLastField(sStartIP) + 1;
	}


	public IPRangeList( String sStartIP, int nRange )
	{
		m_sStartIP = sStartIP;
		m_nRange = nRange;
		m_sEndIP = getEndIPFromStartIPAndRange(sStartIP, nRange);
	}


	public IPRangeList( String serverAddress, boolean ignore )
	{
		String startAddress = new String();
		String endAddress = new String();

		String serverAddressBytes[];
		serverAddressBytes = getIPBytes(serverAddress);

		for (int j = 0; j < 4; j++)
		{
			String partString = serverAddressBytes[j];

			if( j != 3 )
			{
				startAddress += partString;
				endAddress += partString;
				startAddress += ".";
				endAddress += ".";
			}
			else
			{
				startAddress += "0";
				endAddress += "255";
			}
		}

		m_sStartIP = startAddress;
		m_sEndIP = endAddress;
		m_nRange = getLastField(m_sEndIP) - getLastField(m_sStartIP) + 1;// i.e. 255 - 0 + 1
	}


	/**
	 * Parses the text after the last dot; a non-numeric tail throws NumberFormatException.
	 */
	private int getLastField( String sIP )
	{
		int nStart = sIP.lastIndexOf('.');
		String sLastField = sIP.substring(nStart+1, sIP.length());
		return Integer.parseInt(sLastField);
	}


	private String getEndIPFromStartIPAndRange(String sStartIP, int nRange)
	{
		int nEnd = getLastField(sStartIP) + nRange - 1;
		return plugTheLastField(sStartIP, nEnd);
	}


	private String plugTheLastField( String sIP, int nVal )
	{
		int nStart = sIP.lastIndexOf('.');
		return sIP.substring(0, nStart+1)+nVal;
	}


	public String getStartIP()// i.e. "100.101.102.100"
	{
		return m_sStartIP;
	}


	public String getEndIP()// i.e. "100.101.102.109"
	{
		return m_sEndIP;
	}


	public int getNumIPInRange()
	{
		return m_nRange;
	}


	public String[] getIPAddresses()
	{
		String[] sAllIPAddress = new String[m_nRange];
		String sIP = m_sStartIP;
		for( int i=0; i<m_nRange; ++i )
		{
			sAllIPAddress[i] = sIP;
			sIP = getNextIP(sIP);
		}
		return sAllIPAddress;
	}


	/**
	 * Splits the addresses into nDiv consecutive chunks. For example, 12 into 4 gives 3,3,3,3,
	 * 10 into 4 gives 3,3,3,1 and 9 into 4 gives 3,3,3,0. An nDiv of 0 throws ArithmeticException.
	 */
	public Vector divideIPAddress(int nDiv)
	{
		Vector tIPList = new Vector();
		int nRange = 0;

		// When the count does not divide evenly, the first nDiv - 1 chunks each take count / (nDiv
		// - 1) and the last takes what is left of that division. sIP runs on across chunks, so the
		// chunks are consecutive.
		int nReminder = m_nRange % nDiv;
		if( nReminder != 0 )
		{
			nRange = m_nRange / (nDiv -1);
			nReminder = m_nRange % (nDiv - 1);
		}
		else
			nRange = m_nRange / nDiv;

		String sIP = m_sStartIP;
		for( int i=0; i<nDiv; ++i )
		{
			String[] sIPList;
			if( i == nDiv -1 && m_nRange % nDiv != 0 )
				sIPList = new String[nReminder];
			else
				sIPList = new String[nRange];
			for( int j=0; j<sIPList.length; ++j )
			{
				sIPList[j] = sIP;
				sIP = getNextIP(sIP);
			}

			tIPList.addElement(sIPList);
		}


		return tIPList;
	}


	public String getNextIP(String sIP)
	{
		int nStart = sIP.lastIndexOf('.');
		int nTemp = getLastField(sIP) + 1;
		return sIP.substring(0, nStart+1)+nTemp;
	}


	/**
	 * Expects a dotted quad; text with fewer than three dots makes substring throw.
	 */
	public static String[] getIPBytes(String s)
	{
		int firstDot = s.indexOf(".", 0);
		int secondDot = s.indexOf(".", firstDot + 1);
		int thirdDot = s.indexOf(".", secondDot + 1);

		String[] subnets = new String[4];
		subnets[0] = s.substring(0, firstDot);
		subnets[1] = s.substring(firstDot + 1, secondDot);
		subnets[2] = s.substring(secondDot + 1, thirdDot);
		subnets[3] = s.substring(thirdDot + 1, s.length());

		return subnets;
	}
}
