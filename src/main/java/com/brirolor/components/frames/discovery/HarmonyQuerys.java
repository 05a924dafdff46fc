/*
 * Looks up one server by address and blocks the calling thread until discovery answers. The
 * address becomes a single-address range, and a DiscoveryModel searches it with this object as its
 * listener. The caller sleeps in one-second steps until a callback clears mContinue. getServerInfo
 * also gives up after DiscoveryModel.kNormalTimeout seconds, while getServerName waits only on the
 * callbacks.
 */
package com.brirolor.components.frames.discovery;

import java.util.Vector;

public class HarmonyQuerys implements DiscoveryListener
{
    private DiscoveryModel mDiscoveryModel;
    private ServerInfo mServerInfo;
    private boolean    mContinue = false;
    private Vector	   mSearch = new Vector();
    float				mRequiredTRPCVersion;

    public HarmonyQuerys(String serverAddress, float requiredTRPCVersion)
    {
        // Start and end are the same address, so the range holds that one address only.
        mSearch.addElement (serverAddress + "-" + serverAddress);
        mRequiredTRPCVersion = requiredTRPCVersion;
    }

    public String getServerName()
    {
        mContinue = true;

        while (!mSearch.isEmpty())
        {
            String searchItem = (String) mSearch.elementAt(0);
            // Items are removed as their search starts, so models are started by the first call
            // alone.
            mSearch.removeElement(searchItem);

            mDiscoveryModel = new DiscoveryModel(this, searchItem, mRequiredTRPCVersion);
            mDiscoveryModel.start();
        }

        // The wait ends through addServer with a named server, any searchProgress call, or the end
        // of the search; a server that did not answer gives null.
        while (mContinue)
        {
            try
            {
                Thread.sleep(1000);
            }

            catch (InterruptedException e)
            {
            }
        }

        return (mServerInfo == null) ? null : mServerInfo.mName;
    }

    public ServerInfo getServerInfo()
    {
        mContinue = true;
        long startTime, currentTime;
		startTime = System.currentTimeMillis ();
		currentTime = startTime;

        while (!mSearch.isEmpty())
        {
            String searchItem = (String) mSearch.elementAt(0);
            mSearch.removeElement(searchItem);

            mDiscoveryModel = new DiscoveryModel(this, searchItem, mRequiredTRPCVersion);
            mDiscoveryModel.start();
        }

        while (mContinue)
        {
            try
            {
                Thread.sleep(1000);
            }

            catch (InterruptedException e)
            {
            }
            currentTime = System.currentTimeMillis ();

            // The timeout counts from the start of this call and is checked only after each
            // one-second sleep.
            if (currentTime - startTime > DiscoveryModel.kNormalTimeout * 1000)
            	mContinue = false;
        }

        return mServerInfo;
    }




    public void addServer(ServerInfo serverInfo)
    {
        // Servers without a name are ignored and do not end the wait.
        if (serverInfo.mName != null)
        {
            mServerInfo = serverInfo;
            mContinue = false;
        }
    }

    public void searchProgress(String progress)
    {
         mContinue = false;
    }

    public void searchComplete()
    {
        mContinue = false;
    }
}
