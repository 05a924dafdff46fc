/*
 * Connects straight to the server with the data source's host, user name and password, then with a
 * locale lists the pages the server can print and names them through a Localizer. Construction
 * with a null locale skips the listing, leaving mPages null. printPage asks the device to print
 * one page by its server index and closes the connection if that fails. close disconnects once and
 * clears the handle, so repeated calls and the finalizer do nothing more.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;

import java.util.Locale;
import java.util.Vector;

/**
 * This class provides printing support for interrupting the server and sending a Page directly
 * to engine output.
 */
public class PagePrinter implements talksToHarmonyServer
{
    private static final byte[] username = "admin".getBytes();

    private HarmonyINIT mHarmonyINIT = new HarmonyINIT();
    private HarmonyDEV mHarmonyDEV = new HarmonyDEV();

    private HarmonyServerHandle mHarmonyServerHandle = null;

    private DataSource mDataSource;
    
    public Vector/*<Page>*/ mPages;

    public PagePrinter(DataSource datasource, Locale locale) throws HarmonyException
    {
        mDataSource = datasource;
        mHarmonyServerHandle = new HarmonyServerHandle();
        int result = mHarmonyINIT.connectToServer(mDataSource.getSourceID().getBytes(), mDataSource.getUserName().getBytes(), mDataSource.getPassword().getBytes(), mHarmonyServerHandle, null);
        // The handle is cleared before close, so close skips disconnecting a connection that never
        // opened.
        if (result != 0)
        {
            mHarmonyServerHandle = null;
            close();
            throw new HarmonyException("No Fiery server found at " + mDataSource.getSourceID(), result, HarmonyException.HarmonyResult);
        }
        if (locale != null) // default pays no attention to pages.
        {
            int[][] page_list = new int[1][];
            int[] num_pages = new int[1];
            result = mHarmonyDEV.getAvailablePages(mHarmonyServerHandle, page_list, num_pages, null);
            if (result != 0)
            {
                close();
                throw new HarmonyException("error on getAvailablePages() " + mDataSource.getSourceID(), result, HarmonyException.HarmonyResult);
            }
            // A separate Localizer with its own session is opened only to name the pages, and it
            // is closed after the loop.
            Localizer localizer = new Localizer();
            localizer.actionConnect(datasource, locale);

            mPages = new Vector();
            for (int i = 0; i < num_pages[0]; i++)
            {
                Page page = new Page();
                page.mPageIndex = page_list[0][i];
                page.mPageName = "n/a";
                byte[][] name = new byte[1][];
                result = mHarmonyDEV.getPageName(mHarmonyServerHandle, page.mPageIndex, name, null);
                // Pages whose name cannot be read are left out of mPages, so its size can be
                // smaller than num_pages[0].
                if (result == 0)
                {
                    // Page names are looked up under the empty context; when no LOCL session is
                    // open, the raw name is kept.
                    page.mPageName = localizer.getString(ByteUtil.bytesToString(name[0]));
                    mPages.addElement(page);
                }
            }
            localizer.close();
        }
    }

    public void close()
    {
        if (mHarmonyServerHandle != null)
        {
            mHarmonyINIT.disconnectFromServer(mHarmonyServerHandle, null);
        }
        mHarmonyServerHandle = null;
    }

    /**
     * Backstop for callers that never call close.
     */
    protected void finalize() throws Throwable
    {
        this.close();
    }

    /**
     * harmonyPage is a server page index such as Page.mPageIndex. After a failure the connection
     * is closed, so the object cannot print again.
     */
    public void printPage(int harmonyPage)
    throws HarmonyException
    {
        int result = mHarmonyDEV.printPage(mHarmonyServerHandle, 0, harmonyPage, null);
        if (result != 0)
        {
            close();
            throw new HarmonyException("could not print page = " + harmonyPage, result, HarmonyException.HarmonyResult);
        }
    }
}
