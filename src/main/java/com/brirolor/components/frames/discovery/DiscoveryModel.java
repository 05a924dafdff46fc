/*
 * Runs one discovery search on its own thread and passes each accepted server to a
 * DiscoveryListener as a ServerInfo. run takes the native text search for the local case when
 * DiscoveryOptions enables it. Otherwise it uses the Harmony library search, whose results come
 * back through the notify callbacks on this object. Only the extended callback filters by TRPC
 * version. The volatile mContinue flag, cleared by stopSearch, ends the native loop and stops
 * further servers from being passed on. searchComplete is called when run ends, on every path.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.harmony10.HarmonyDISCOV;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDiscoveredFiery;
import com.brirolor.harmony_core.HarmonyDiscoveredFieryEx;
import com.brirolor.harmony_core.HarmonyDiscoveryCallback;
import com.brirolor.harmony_core.HarmonyDiscoveryExCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DiscoveryModel extends Thread implements HarmonyDiscoveryExCallback,
	HarmonyDiscoveryCallback
{
	/**
	 * A search item equal to this string asks for a local search instead of a "first-last" range.
	 */
	public static String kSpecialKeyForLocalFierys = "255.255.255.255";
	/**
	 * A required version equal to this value skips the version check in the extended callback.
	 */
	public static float kShowAllFierys = 0.0f;
	
	// Minimum TRPC version that we want to show
	public static float kTRPCVersion09092002 = 12.4f;
	
	public static int kNormalTimeout = 1;	
	
	public static int kNormalByteRate = 60000;
	
	private String mSearchItem;
	
	// All fierys below the minimum will be ignored
	private float mRequiredTRPCVersion;
	
	// Use "volatile" to make this access synchronized across threads
	private volatile boolean mContinue = false;
	
	private DiscoveryListener mDiscoveryListener;
	
	public DiscoveryModel(DiscoveryListener pDiscoveryListener, String pSearchItem, float pRequiredTRPCVersion)
	{
		super();
		mContinue = true;
		
        mDiscoveryListener = pDiscoveryListener;
		mSearchItem = pSearchItem;
		mRequiredTRPCVersion = pRequiredTRPCVersion;
	}

	public void run()
	{	
		try
		{
			// Set again here, so a stopSearch made before the thread starts has no effect.
			mContinue = true;
			
			String first = null;
			String last = null;
			
			if (mSearchItem.equals(kSpecialKeyForLocalFierys) == false)
			{
				// It's not a request for local fierys, so it is a range
				//   of the form "first-last"
				int index = mSearchItem.indexOf("-");
				
				first = mSearchItem.substring(0, index);
				last = mSearchItem.substring(index + 1);
			}
			
			byte firstItem[] = null;
			byte lastItem[] = null;
			
			if (first != null)
			{
				firstItem = first.getBytes();
			}
			
			if (last != null)
			{
				lastItem = last.getBytes();
			}
			
			int result;
			
			// The native search knows no range: it serves the local search, one server after the
			// other, until it names none.
			if (first == null && DiscoveryOptions.kUseNativeHarmonySearch)
			{
				NativeHarmonyDiscovery nativeDiscovery = new NativeHarmonyDiscovery();
				String trpcVersion = String.valueOf(mRequiredTRPCVersion);
				// The first request passes an empty resume string; each reply is the
				// marker-separated text parsed by parseNativeServers.
				String server = nativeDiscovery.getServers(trpcVersion, "");
				while (server != null && server.length() > 0 && mContinue)
				{
					notify(server);
					// The next request resumes from the text before the first "t3rm", the first
					// address in the previous reply.
					server = nativeDiscovery.getServers(trpcVersion, server.substring(0, server.indexOf("t3rm")));
				}
				// Returning from inside try still runs the finally block, so searchComplete is
				// reported.
				return;
			}

			if (first == null)
			{
				// If we don't specify any range on Mac OS X,
				//    search the local subnet.
				if (SystemConfiguration.isMacOSX() == true)
				{
					InetAddress host = InetAddress.getLocalHost();
					first = host.getHostAddress();
					
					int i = first.lastIndexOf(".");
					String subnet = first.substring(0, i + 1);
					first = subnet + "1";
					last = subnet + "255";
					
					firstItem = first.getBytes();
					lastItem = last.getBytes();
					
				}
				else
				{
					// These strings only feed the log line; the byte arrays stay null, so the
					// library gets no range.
					first = "null";
					last = "null";
				}
			}
			
			Logger.getRootLogger().debug("DiscoveryModel.run, calling getFieryListExCallback with " + first + "---" + last);
			
			HarmonyDISCOV disc = new HarmonyDISCOV();
			
			// Passing this as callback makes the library deliver each server to the notify
			// overloads below.
			result = disc.getFieryList(kNormalTimeout, -1, firstItem, lastItem, null, this, null, null, null);
			if (result != 0)
			{
				throw new IOException("Error '" + result + "' while trying to discover other fierys");
			}
		}		
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
		finally
		{
			mDiscoveryListener.searchComplete();
		}
		
	}
	
	/**
	 * stopSearch
	 * Stop an existing search
	 */
	public void stopSearch()
	{
		// Takes effect only where mContinue is read: the native loop condition and each check
		// before addServer.
		mContinue = false;
	}
	
	public void notify(HarmonyDiscoveredFiery hdf)
	{
		Vector devices = new Vector();
		Vector uglyDevices = new Vector();
		
		try
		{
			int max_num_devices_per_server = 10;
			int real_num_devices_per_server = 1;
			
			// Positions of the zero terminators between device names
			int [] t_str = new int[max_num_devices_per_server];
			// -1 marks a virtual separator before index 0, so the first name starts at the array
			// start.
			t_str[0] = -1;
			
			// Trace for bytes "AB\0CD\0\0": a zero then a nonzero at 2 records separator 2; the
			// double zero at 5 records 5 and stops, giving names "AB" and "CD".
			for(int k = 0; k < hdf.device_name.length-1; k++)
			{	
				if((hdf.device_name[k] == 0)&&(hdf.device_name[k+1] != 0))
				{
					t_str[real_num_devices_per_server] = k;
					real_num_devices_per_server++;
				}
				
				if((hdf.device_name[k] == 0)&&(hdf.device_name[k+1] == 0))
				{
					t_str[real_num_devices_per_server] = k;
					break;
				}
				
				// At the last pair without a double zero, the end position is k+1 when one closing
				// zero remains, else k+2, the array length.
				if(k == hdf.device_name.length-2)
				{
					// The last name ends at the array's end, or before a single closing zero.
					t_str[real_num_devices_per_server] = (hdf.device_name[k+1] == 0) ? k+1 : k+2;
					break;		
				}
			}
		
			for(int k = 0; k < real_num_devices_per_server; k++)
			{
				// Name length is the next separator minus the byte after the previous one.
				int l = t_str[k+1]-(t_str[k]+1);
				byte [] tmp_ary = new byte[l];
				System.arraycopy(hdf.device_name,t_str[k]+1,tmp_ary,0,l);
				String s = new String(tmp_ary);
				devices.addElement(s);

			}
		
			String ipStr = ByteUtil.bytesToString(hdf.ip_address);
		
			// this is a brand new info object
			ServerInfo si = new
					ServerInfo(
						ipStr,
						ByteUtil.bytesToString(hdf.server_name),
						uglyDevices,
						devices);
					// uglyDevices stays empty on this path, and a server is forwarded only while
					// the search is running.
					if (si != null && mDiscoveryListener != null && mContinue)
					{
						mDiscoveryListener.addServer(si);
					}
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();	
		}
		
	}
	
	public void notify(HarmonyDiscoveredFieryEx hdf)
	{
		// For the harmony discovered servers
		Vector deviceUglyName = new Vector();
		Vector devicePrettyName = new Vector();
		
		try
		{
			// Check the trpc version
			boolean addCurrentFiery = false;
			// An exact compare against 0.0f turns the version filter off.
			if (mRequiredTRPCVersion == kShowAllFierys)
			{
				addCurrentFiery = true;
			}
			else if (hdf.fiery_info != null)
			{
				HarmonyAttributes ha = hdf.fiery_info;
				// Any key containing "trpc version" whose value parses to at least the required
				// version accepts the server, e.g. "12.5" against 12.4.
				for (int i=0; i<ha.keys.length; i++)
				{
					String k = ByteUtil.bytesToString(ha.keys[i]);
			        
					// If the key has trpc in it, check it out
					if (k.indexOf("trpc version") != -1)
					{
						try
						{
							// convert to float
							String v = ByteUtil.bytesToString(ha.values[i]);
							
							// Values that are not numbers are skipped and leave the server
							// unaccepted unless another key passes.
							float f = new Float(v).floatValue();

							if (f >= mRequiredTRPCVersion)
							{
								addCurrentFiery = true;
							}
						}
						catch (NumberFormatException e)
						{
							// Couldn't convert to float
						}
					}
					
				}
			}
						
			if (addCurrentFiery == true)
			{
				for(int i=0; i < hdf.num_devices; i++)
				{
					String ugly = "";
					// When fewer ugly names than num_devices are given, the missing ones become
					// empty strings.
					if (hdf.device_ugly_names != null && hdf.device_ugly_names.length > i)
					{
						ugly = ByteUtil.bytesToString(hdf.device_ugly_names[i]);
					}
					deviceUglyName.addElement(ugly);
					
					String pretty = ByteUtil.bytesToString(hdf.device_pretty_names[i]);
					devicePrettyName.addElement(pretty);	
				}
			
				// Make the new ServerInfo object
				String ipStr = ByteUtil.bytesToString(hdf.ip_address);
				
				String servName = ByteUtil.bytesToString(hdf.server_name);
				
				// this is a brand new info object
				ServerInfo si =
					new ServerInfo(
						ipStr,
						servName,
						deviceUglyName,
						devicePrettyName);
				if (si != null && mDiscoveryListener != null && mContinue)
				{
						mDiscoveryListener.addServer(si);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();	
		}
	}
	
	public void notify(String discoveredServers)
	{
		ServerInfo si = parseNativeServers(discoveredServers);
		if (si != null && mDiscoveryListener != null && mContinue)
		{
			mDiscoveryListener.addServer(si);
		}
	}
	
	private ServerInfo parseNativeServers(String discoveredServers)
	{
		String kTermination = "t3rm";
		String kDeviceTermination = "d8rm";
		
		String ipAddress = null;
		String serverName = null;
		Vector uglyNames = null;
		Vector prettyNames = null;
		
		do
		{
			// Each server is laid out as address, "t3rm", name, "t3rm", then device names each
			// followed by "d8rm", then a closing "t3rm".
			ipAddress = discoveredServers.substring(0, discoveredServers.indexOf(kTermination));
			
			discoveredServers = discoveredServers.substring(discoveredServers.indexOf(kTermination)+4,discoveredServers.length());
			
			serverName = discoveredServers.substring(0, discoveredServers.indexOf(kTermination));
			
			discoveredServers = discoveredServers.substring(discoveredServers.indexOf(kTermination)+4,discoveredServers.length());
			
			prettyNames = new Vector();
			
			// Runs at least once and ends when the remaining text starts with the closing "t3rm".
			do
			{
				String prettyName = discoveredServers.substring(0, discoveredServers.indexOf(kDeviceTermination));
				
				prettyNames.addElement(prettyName);
				
				// Adding 4 skips the four-character marker.
				discoveredServers = discoveredServers.substring(discoveredServers.indexOf(kDeviceTermination)+4,discoveredServers.length());
				
			} while (discoveredServers.indexOf(kTermination) != 0);
			
			discoveredServers = discoveredServers.substring(discoveredServers.indexOf(kTermination)+4,discoveredServers.length());
			
			// Every server but the last is reported here; the last one is returned.
			if (discoveredServers.equals("") == false && mDiscoveryListener != null && mContinue)
			{
				mDiscoveryListener.addServer(new ServerInfo(ipAddress, serverName, uglyNames, prettyNames));
			}
		} while (discoveredServers.equals("") == false);
		
		// Only the last server comes back through the return value, with uglyNames still null.
		return new ServerInfo(ipAddress, serverName, uglyNames, prettyNames);
	}

}
