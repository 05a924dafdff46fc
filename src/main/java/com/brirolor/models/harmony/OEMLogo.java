/*
 * Fetches the logo GIF from a fixed server path through a Harmony file-transfer session and loads
 * it as an AWT image. getLogoFromServer throws only when no server connection can be had. A
 * failure to open the session or fetch the file returns quietly and leaves getLogo unchanged.
 * close ends the session and releases the assistant, and may be called whether or not the download
 * succeeded.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyFT;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.awt.Image;
import java.awt.Toolkit;

/**
 * This class provides support for downloading the OEMLogo:oemlogo.gif from the server.
 */
public class OEMLogo
{
    static final byte[] username = ByteUtil.stringToBytes("admin");
    static final byte[] password = ByteUtil.stringToBytes("");
    public DataSource mDataSource;

    HarmonyAssistant mHarmonyAssistant;

    private Image mImage;

    private HarmonyFT mHarmonyFT;
    private HarmonySessionHandle mHarmonySessionHandle;

    public OEMLogo(DataSource datasource)
    {
        mDataSource = datasource;
    }
   public void getLogoFromServer() throws HarmonyException
    {
        String oemLogo = "oemlogo.gif";

        // The file is written under its bare name, so it lands in the process's working directory,
        // and getImage later reads it from there.
        String localPath = oemLogo;
        String oemPath = "/not-scsi0/CWS/bitmaps/" + oemLogo;

        mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(mDataSource, this, true);

        if (mHarmonyAssistant == null || mHarmonyAssistant.mHarmonyServerHandle == null)
            throw new HarmonyException("Unable to connect to " + mDataSource, -1, HarmonyException.HarmonyResult);

        mHarmonyFT = new HarmonyFT();
        mHarmonySessionHandle = new HarmonySessionHandle();

        int result = mHarmonyFT.openSession(mHarmonyAssistant.mHarmonyServerHandle, mHarmonySessionHandle, null);
        // Quiet exit: no exception is thrown, and the open assistant stays held until close is
        // called.
        if (result != 0)
        {
            return;
        }

        result = mHarmonyFT.getFile(mHarmonySessionHandle, oemPath.getBytes(), localPath.getBytes(), null);
        if (result != 0)
        {
            return;
        }

        // Toolkit.getImage returns at once and loads the pixels later, so the file must still be
        // in place when the image is first drawn.
        mImage = Toolkit.getDefaultToolkit().getImage(oemLogo);
    }

    /**
     * Null until a download has succeeded.
     */
    public Image getLogo()
    {
        return mImage;
    }

    public void close()
    {
        if (mHarmonySessionHandle != null)
        {
            mHarmonyFT.closeSession(mHarmonySessionHandle, null);
        }
        mHarmonyFT = null;
        mHarmonySessionHandle = null;

        if (mHarmonyAssistant != null)
        {
            mHarmonyAssistant.close(this);
        }
        mHarmonyAssistant = null;
    }
}
