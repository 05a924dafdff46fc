package com.brirolor.components.frames.discovery;

import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyDISCOV;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony_core.HarmonyDiscoveredFiery;
import com.brirolor.harmony_core.HarmonyDiscoveryCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;

/*
 * Implementation for the Harmony searcher thread.
 */
public class HarmonySearcher extends Thread implements HarmonyDiscoveryCallback {

	/* static fields */
  public static String 	kSpecialKeyForLocalFierys	=	"255.255.255.255";

	public static int		kNormalTimeout				    = 4;

		/* private fields */
	/** flag: maintain loop until false */
	private volatile boolean 	mContinue	= false;

	private FDServerInfo  mFDServerInfo;
	private SearcherListener mSearcherListener;
	private IPRangeList mIPRangeList;

	private HarmonyDISCOV  		mHarmonyDISCOV;
	private HarmonyDEV	   		mHarmonyDEV;
	private HarmonyINIT	   		mHarmonyINIT;


	/**
	 * Constructor.
	 */
	public HarmonySearcher(FDServerInfo serverInfo, SearcherListener searcherListener, IPRangeList rangeList)
	{

		mFDServerInfo = serverInfo;
		mSearcherListener = searcherListener;
        mIPRangeList = rangeList;
        mHarmonyDISCOV = new HarmonyDISCOV();
        mHarmonyDEV = new HarmonyDEV();
        mHarmonyINIT = new HarmonyINIT();
	}


	/**
	 * Overrides the Thread.run() method.
	 */
	public void run() {
		try {

    	HarmonyNB nb = null;
    	HarmonyNBTicket ticket = null;
    	int[] nbr = new int[1];
    	mContinue = true;

        byte[] low = null, high = null;

        low = mIPRangeList.getStartIP().getBytes();
        high = mIPRangeList.getEndIP().getBytes();

		nb = new HarmonyNB();
		ticket = new HarmonyNBTicket();

		float[] percent = new float[1];
		// With the ticket, the search runs on while the loop below polls it.
		int    result = mHarmonyDISCOV.getFieryList(kNormalTimeout, -1, low, high, null, this, null, null, ticket);

		if (result != 0)
			System.out.println("result: " + result);

        // poll the ticket while partial results keep coming
        do {
           try {
                Thread.sleep (200);
            }
            catch (InterruptedException e)
            {}

             nb.checkTicket(ticket, percent, null, nbr);


        } while (nbr[0] == -101 && mContinue);


	} catch (Exception e) {
	}
	finally {
		// The listener always gets searchComplete, whether the loop ends normally, is stopped, or
		// throws.
		mSearcherListener.searchComplete();
	}
  }


	/**
	* Stop the continously looping thread.
	*/
	public void stopSearch() {
    mContinue = false;
	}

	/**
   * What to do when we find a server.
   */
	public void notify(HarmonyDiscoveredFiery fiery) {

        String ipAddress = new String (fiery.ip_address);
        String serverName = new String (fiery.server_name);

        //  don't verify server's credentials ... that is, we don't care if we login or not

        if (serverName == null)
            return;

        // Only an exact name match counts. The first match sets the address, reports the server
        // and ends polling.
        if (serverName.equals (mFDServerInfo.getServerName()))   // if it is what we're looking for
        {
            mFDServerInfo.setIPAddress (ipAddress);
            mSearcherListener.serverFound(mFDServerInfo);
            mContinue = false;
        }
	}

}
