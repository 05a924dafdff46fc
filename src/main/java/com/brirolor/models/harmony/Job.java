package com.brirolor.models.harmony;

import com.brirolor.core.assistants.AccentComposer;
import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.PerformanceTuning;
import com.brirolor.core.assistants.ProgressListener;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;
import com.brirolor.core.jobs.PageDimensions;
import com.brirolor.core.jobs.PreviewImageListener;
import com.brirolor.core.jobs.UserCancelledException;
import com.brirolor.harmony10.HarmonyFT;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A print job on a Harmony server, or a local file still to be uploaded there. It mirrors server
 * attributes into fields and caches preview images on disk and, optionally, in memory.
 */
public class Job extends DataSourceJob implements talksToHarmonyServer, SourceFileType {

    // Number of copies written into generated job headers.
    private static final int DEFAULT_NUM_COPIES = 1;

    /**
     * Marker for no page number information.
     */
    public static final int kNoPageNumberInfoAvailable = -1;

    /**
     * Marker for no thumbnail.
     */
    public static final int kNoThumbnail = -1;

    /**
     * Name of the hold queue.
     */
    public static final String kHoldQueue = "hold";

    ///////////////////////////////////////////////////////////////////////////
    // Instance variables...

    // Manager this object talks to for server stuff.
    private JobManager mJobManager;

    private boolean mOnServer = false;// true if the job is known to be on the server
    /**
     * -10 is also the value mapStatusStringToEnum() returns for an unknown status. Until the first
     * real status arrives, waitForStatus() blocks for any desired status above -10.
     */
    private int mStatus = DataSource.kUnknownStatus;
    /**
     * -1 means unknown; getPageCount(true) queries the server only while the count is -1.
     */
    private int mPageCount = -1;

    private boolean mIsHeld = false;
    private boolean mIsCancelled = false;
    private boolean mPreviewAvailable = false;
    private boolean mIsFreeFormMaster = false;

    //these are filled as we get preview images
    private Hashtable mPageDimensions;
    // Local filename, used when the job still has to be downloaded to the server.
    private String mLocalFilename;

    // Vector of PreviewImageListener
    private static Vector mPreviewImageListeners = new Vector();
    /**
     * Zero based, unlike the one-based page numbers passed to listeners. It stays -1 until the
     * first mostRecentThumbnail attribute arrives.
     */
    private int mMostRecentPreview = -1;

    /**
     * Static, so one progress listener serves every Job.
     */
    private static ProgressListener mProgressListener;

    // Hashtable of PreviewImage objects.  The key is 
    // a string computed by encodeKey().
    Hashtable mPreviews = new Hashtable();
    // True if we are to cache image buffers in memory.
    private boolean mCacheBuffers;

    /**
     * isSuspenedOnMismatch() compares this with "yes" ignoring case. It stays "" until the server
     * sends the attribute.
     */
    private String isSuspendedonMismatch = "";

    /**
     * Charset used for titles, paths and header and footer bytes when SystemConfiguration.isJ() is
     * true.
     */
    private String encoding_ja = "SJIS";

    // identifies the data transfer we're waiting for to complete
    HarmonyNBTicket mHarmonyNBTicket;

    ///////////////////////////////////////////////////////////////////////////
    // Class variables...

    private static Hashtable mAttributeTable;

    private static boolean mLogToConsole = false;

    // Initialize the attribute table used by setAttribute().
    static {
        // This runs once when the class is initialized, before any constructor can call
        // setAttribute(), which reads the table without a null check.
        initializeAttributeTable();
    }

    public Job(String hostname, JobManager jobManager, String jobID,
            String localFileName, boolean cachePreviewBuffers,
            HarmonyServerHandle fileTransferServerHandle, String username, boolean queryAttr)
            throws HarmonyException {
        super(hostname);

        mJobManager = jobManager;

        // Exactly one source is required. A job ID attaches to a job already on the server;
        // otherwise a local file must be named, and it is uploaded later.
        if (jobID == null)
        { // job is on client and must be downloaded to queue before use
            mOnServer = false;
            if (localFileName == null)
                throw new HarmonyException(
                        "Null filename & null jobID passed!", 0, HarmonyException.HarmonyResult);
            mLocalFilename = localFileName;
        } else
        {
            // job is on the server and we are just "attaching to it"
            setAttribute(DataSource.kJobID.mKeyString, jobID.getBytes(), true);
            mOnServer = true;
        }
        mCacheBuffers = cachePreviewBuffers;
        mPageDimensions = new Hashtable();
        // Only server jobs with queryAttr set are queried. Other jobs keep their field defaults
        // until setAttribute() is called.
        if (mOnServer && queryAttr)
        { // only query the server when asked to
            queryAttributes();
        }

        // This runs after queryAttributes(), so the username given here, or the local login name
        // from user.name, replaces any username the server reported.
        if (username == null)
            setAttribute(
                    DataSource.kUsername.mKeyString,
                    System.getProperty("user.name").getBytes(), true);
        else
            setAttribute(DataSource.kUsername.mKeyString, username.getBytes(), true);
    }

    /**
     * Two jobs are equal if they have the same job ID.
     * 
     * @param anotherJob
     *            - object to be compared to
     * @return boolean - true if job IDs are the same
     */
    public boolean equals(Object anotherJob) {
        boolean result = false;
        String jobID = getJobID();

        if (anotherJob instanceof Job)
        {
            // A job with a null ID equals no job, not even itself.
            if (jobID == null || anotherJob == null)
                result = false;
            else
                result = jobID.equals(((Job) anotherJob).getJobID());
        }
        return result;
    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    /**
     * Query the job manager for information about this job.
     */
    private void queryAttributes() throws HarmonyException {

        // IDs that begin with "tripleMonkey" are never queried, so their attributes keep their
        // defaults.
        if (getJobID().startsWith("tripleMonkey")) {
            return;
        }

        int result = 0;

        HarmonyAttributes[] struct = new HarmonyAttributes[1];
        result = mJobManager.mHarmonyJOBM.getJobAttributes(
                mJobManager.mJOBMHarmonySessionHandle,
                getValue(DataSource.kJobID.mKeyString).getBytes(), struct, null);

        // Any nonzero result stops construction of a server job, and the code is carried in the
        // exception.
        if (result != 0)
            throw new HarmonyException("Error " + result
                    + " trying to get initial attributes for " + getJobID(),
                    result, HarmonyException.HarmonyResult);

        HarmonyAttributes attrs = struct[0];

        PerformanceTuning.markTime("Job:queryAttributes(), 1");
        // false means the values are raw and still need translating.
        setAttributes(attrs.keys, attrs.values, false);
        updatePageDimensions(attrs);
        PerformanceTuning.markTime("Job:queryAttributes(), 2");
    }

    /**
     * Initialize a table used to find the value passed to setAttribute() given
     * the string representation of the value.
     */
    private static void initializeAttributeTable() {
        // The numbers are the case labels in setAttribute(). A key missing here maps to -1 and
        // falls to the default branch, which stores the value and may translate it.
        mAttributeTable = new Hashtable(15);
        mAttributeTable.put(DataSource.kStatus.mKeyString, new Integer(0));
        mAttributeTable.put(DataSource.kHeld.mKeyString, new Integer(1));
        mAttributeTable.put(DataSource.kTitle.mKeyString, new Integer(2));
        mAttributeTable.put(DataSource.kUsername.mKeyString, new Integer(3));
        mAttributeTable.put(DataSource.kNumPages.mKeyString, new Integer(4));
        mAttributeTable.put(DataSource.kSize.mKeyString, new Integer(5));
        mAttributeTable.put(DataSource.kHasDiskRaster.mKeyString, new Integer(6));
        mAttributeTable.put(DataSource.kTime.mKeyString, new Integer(7));
        mAttributeTable.put(DataSource.kError.mKeyString, new Integer(8));
        mAttributeTable.put(DataSource.kIsFreeFormMaster.mKeyString, new Integer(9));
        mAttributeTable.put(DataSource.kMostRecentThumbnail.mKeyString, new Integer(10));
        mAttributeTable.put(DataSource.kTotalPagesPrinted.mKeyString, new Integer(11));
        mAttributeTable.put(DataSource.kRip0PageRipping.mKeyString, new Integer(12));
        mAttributeTable.put(DataSource.kRip0BytesRipped.mKeyString, new Integer(13));
        mAttributeTable.put(DataSource.kPreflight.mKeyString, new Integer(15));
    }

    public boolean setAttributes(byte[][] keys, byte[][] values,
            boolean translated) {
        Vector keyStrings = new Vector(keys.length);
        Vector valueStrings = new Vector(keys.length);

        for (int i = 0; i < keys.length; ++i)
        {

            String key = ByteUtil.bytesToString(keys[i]);
            String value = ByteUtil.bytesToString(values[i]);
            if (key != null && value != null)
            {
                keyStrings.addElement(key);
                valueStrings.addElement(value);
            }
        }
        if (!translated)
        {
            // translated key, value pairs not given -- translate using any data source available
            String sourceID = getDataSourceID();
            DataSource dataSource = DataSource.getDataSource(sourceID);
            if (dataSource != null)
                dataSource.getStrings(keyStrings, valueStrings);
        }
        return super.setAttributes(keys, values, false);

    }

    /**
     * The return value says whether the UI should redraw, not whether the value was stored. A
     * value that does not decode returns false. Any exception during handling is swallowed, and
     * the flag computed so far is returned.
     */
    public boolean setAttribute(String keyString, byte[] valueb, boolean translated) {
        boolean updateDisplay = false;
        boolean updateTable = false;
        try
        {
            String value = ByteUtil.bytesToString(valueb);

            if (value == null)
                return false;

            // Keep the booklet attribute in the booklet table.
            if (keyString != null && keyString.equals(DataSource.kBooklet.mKeyString))
                mBookletTable.put(keyString, value);

            if (keyString != null
                    && keyString.equals("is suspended on mismatch?"))
                isSuspendedonMismatch = value;

            if (keyString != null
                    && keyString.equals("archive path")
                    && SystemConfiguration.isJ())
                try
                {
                    // The value is decoded as SJIS and cut after the last separator, so only the
                    // directory remains. With a backslash separator, "C:\jobs\a.ps" becomes
                    // "C:\jobs\". With no separator the result is "". If decoding fails, the raw
                    // value is kept whole.
                    archivePath = new String(valueb, encoding_ja);
                    archivePath = archivePath.substring(0, archivePath.lastIndexOf(File.separator) + 1);
                } catch (Exception e)
                {
                    archivePath = value;
                }

            // Convert string key to an integer for efficient switching below.
            int i = -1;
            Integer i0 = (Integer) mAttributeTable.get(keyString);
            if (i0 != null)
                i = i0.intValue();
            // Only branches that set updateTable store the value through super.setAttribute().
            // Status, held, disk raster, free-form master and thumbnail only update fields in this
            // object.
            switch (i)
            {

                case 0:// status like "spooling"
                    updateDisplay = updateStatus(mapStatusStringToEnum(value, isPreviewAvailable()));
                    break;

                case 1:// held?
                    mIsHeld = value.equalsIgnoreCase("yes");
                    updateDisplay = true;
                    break;

                case 2: // title
                case 3: // username
                    Localizer.getMacRomanString(valueb);
                    updateTable = true;
                    updateDisplay = true;
                    break;

                case 4: // num pages
                    int pgs = -1;
                    try
                    {
                        // A parse failure returns false and leaves mPageCount unchanged. Receiving
                        // the same count again causes no redraw.
                        pgs = Integer.parseInt(value);
                        if (pgs != mPageCount)
                        {
                            mPageCount = pgs;
                            updateDisplay = true;
                            if (mPageCount == -1)
                                System.out.println("Job.setAttribute(), value for page = "
                                        + value);
                        }
                        break;
                    } catch (NumberFormatException nfe)
                    { /* invalid value */
                        return false;
                    }

                case 5: // file size
                    updateTable = true;
                    updateDisplay = true;
                    break;

                case 6: // has disk raster?
                    mPreviewAvailable = value.equalsIgnoreCase("yes");
                    updateDisplay = true;
                    break;

                case 7: // time
                    // value should be passed through formatTime, and returned as bytes
                    value = DataSourceJob.formatTime(value, false, true);
                    // valueb is replaced so the table stores the formatted time, not the server's
                    // raw string.
                    valueb = value.getBytes();
                    updateTable = true;
                    updateDisplay = true;
                    break;
                case 8: // error string
                    Localizer.getMacRomanString(valueb);
                    updateTable = true;
                    break;

                case 9:
                    // free form master job: "yes" or "1"
                    updateFreeFormMaster(value);
                    break;

                case 10:
                    // most recent thumbnail
                    updatePreviewImage(value); // must be updated before updateDisplay
                    updateDisplay = true;
                    break;

                case 11: // total pages printed
                    try
                    {
                        // This only validates the value. The parsed number is discarded, and the
                        // original bytes are stored.
                        Integer.parseInt(value);
                        updateTable = true;
                        updateDisplay = true;
                        break;
                    } catch (NumberFormatException nfe)
                    { /* invalid value */
                        return false;
                    }

                case 12: // page being ripped
                    try
                    {
                        Integer.parseInt(value);
                        updateTable = true;
                        updateDisplay = true;
                        break;
                    } catch (NumberFormatException nfe)
                    { /* invalid value */
                        return false;
                    }
                case 13: // bytes ripped
                    try
                    {
                        Integer.parseInt(value);
                        updateTable = true;
                        updateDisplay = true;
                        break;
                    } catch (NumberFormatException nfe)
                    { /* invalid value */
                        return false;
                    }

                // No key in mAttributeTable maps to 14. Preflight values are stored without asking
                // for a redraw.
                case 14:
                case 15: // preflight
                    updateTable = true;
                    updateDisplay = false;
                    break;

                default: // most stuff gets put into the attribute table
                    // An untranslated value is passed through the job's data source before it is
                    // stored. Without a data source the bytes are stored unchanged.
                    if (!translated)
                    {
                        // try to translate key/value
                        String sourceID = getDataSourceID();
                        DataSource dataSource = DataSource.getDataSource(sourceID);

                        valueb = translateValue(dataSource, keyString, valueb);
                    }
                    updateTable = true;
                    break;
            }

            // translated is passed as true because any translation was already applied above.
            if (updateTable)
                super.setAttribute(keyString, valueb, true);
        } catch (Exception e)
        {// ignore attributes that can't be processed
        }
        return updateDisplay;
    }

    /**
     * Translate the given key/value pair using the data source for the given
     * job.
     * 
     * @param dataSource
     *            - data source in which to do translation
     * @param keyString
     *            - name of key in English
     * @param valueb
     *            - bytes of attribute value
     * @return bytes of translated value
     */
    public static byte[] translateValue(DataSource dataSource, String keyString,
            byte[] valueb) {
        // A null source or null value returns the bytes unchanged. Both new String() and
        // getBytes() use the platform default charset.
        if (dataSource != null && valueb != null)
        {

            String value = dataSource.getString(keyString, new String(valueb));

            valueb = value.getBytes();
        }
        return valueb;
    }

    /**
     * Hook for updating page dimension information from the given
     * HarmonyAttributes structure; nothing to do here.
     * 
     * @param attrs
     *            - Harmony attribute structure.
     */
    public void updatePageDimensions(HarmonyAttributes attrs) {

    }

    /**
     * Update the status of this job. A status of -10 (error) is ignored.
     * This method is synchronized so that status waiters are notified
     * correctly.
     * 
     * @return true if the status was updated, i.e., some display updating needs
     *         to be done.
     */
    public synchronized boolean updateStatus(int newStatus) {
        boolean statusUpdated = false;
        // mapStatusStringToEnum() returns -10 for null or unknown strings. Ignoring it keeps the
        // last known status and wakes no waiters.
        if (newStatus == DataSource.kUnknownStatus)
        {
            //error status, for mapping status to enum, -10 means error, do not change
            return false;
        }
        if (mStatus != newStatus)
        {
            mStatus = newStatus;
            // This wakes every thread in waitForStatus(), and each rechecks against the new value.
            // The method is synchronized, so the monitor is held as notifyAll() requires.
            notifyAll();
            statusUpdated = true;
        }
        return statusUpdated;
    }

    /**
     * Wait until the job status is equal to or greater than the given status.
     * 
     * @param desiredStatus
     *            - the desired status
     * @return an int holding the actual job status
     */
    public synchronized int waitForStatus(int desiredStatus) {
        // This relies on status codes growing as the job advances, from spooling 2 up to done
        // printing 13, and archived 26 above that. An interrupt ends the wait early, so the
        // returned status can be below the requested one, and the interrupt flag is not restored.
        while (desiredStatus > mStatus)
        {
            try
            {
                log("Job.waitForStatus, desiredStatus = " + desiredStatus
                        + " mStatus = " + mStatus);
                wait();
            } catch (InterruptedException e)
            {
                break;
            }
        }
        return mStatus;
    }

    /**
     * Update the free form master value.
     * 
     * @param value
     *            Value to set free form master to.
     */
    private void updateFreeFormMaster(String value) {
        boolean isMaster = false;
        // Either "yes" in any case or exactly "1" marks a master. Any other value clears the flag.
        if (value.equalsIgnoreCase("yes") || value.equals("1"))
        {
            //free form master job
            isMaster = true;
        }
        mIsFreeFormMaster = isMaster;
    }

    /**
     * Update the large thumbnail image when the mostRecentThumbnail attribute
     * changes.
     */
    private void updatePreviewImage(String value) {
        int thumb = -1;
        try
        {
            // Server thumbnail numbers are one based. "5" gives mMostRecentPreview 4, raises
            // mPageCount to at least 5, and listeners receive page 5 again. A value that is not a
            // number is ignored and changes nothing.
            thumb = Integer.parseInt(value);
            --thumb; // make page numbers zero based for the UI
        } catch (NumberFormatException nfe)
        { /* ignore */
            return;
        }

        // Remember the most recent preview and notify the listeners.

        mMostRecentPreview = thumb;

        if (mPageCount <= mMostRecentPreview)
        {
            // Make sure the page count covers the most recent preview.
            mPageCount = mMostRecentPreview + 1;
        }
        // The listener list is static, so every registered listener hears about every job. The job
        // is passed along so a listener can tell which one it is.
        if (!mPreviewImageListeners.isEmpty())
        {
            for (int i = 0; i < mPreviewImageListeners.size(); i++)
            {
                PreviewImageListener pil = (PreviewImageListener) mPreviewImageListeners.elementAt(i);
                if (pil != null)
                {
                    int pageNumber = mMostRecentPreview + 1;
                    pil.newPreviewImage(this, pageNumber);
                }
            }
        }
    }

    /**
     * Get the page dimensions of the given page number. Page numbers are one
     * based.
     * 
     * Note that the returned PageDimensions could be null if there is no
     * information.
     * 
     * @return PageDimensions object for the page, or null
     */
    public PageDimensions getPageDimensions(int page) {
        //One based for users
        return (PageDimensions) mPageDimensions.get(Integer.toString(page));
    }

    /**
     * Uses the same one-based string key as getPageDimensions(): page 3 is stored under "3".
     * flushPreviews() clears this table.
     */
    public void setPageDimensions(int page, PageDimensions pd) {
        //One based
        mPageDimensions.put(Integer.toString(page), pd);
    }

    /**
     * Perform a given action on this Job.
     * 
     * @return boolean returns false if the server reports an error
     */
    public boolean performAction(int actionType) {
        byte[][] job = new byte[1][];
        job[0] = ByteUtil.stringToBytes(getJobID());

        int numjobs = 1;
        int result = 0;
        // Retry while the server reports busy.
        while ((result = mJobManager.mHarmonyJOBM.performAction(
                mJobManager.mJOBMHarmonySessionHandle, job, numjobs, actionType,
                null)) == -6)
        {
        }
        // Any nonzero code other than -6 is logged and reported as false. No exception is thrown.
        if (result != 0)
        {
            System.out.println("Job.performAction, jobID = " + getJobID()
                    + " actionType = " + actionType + " result = " + result);
            return false;
        }
        return true;
    }

    public void performRenameAction(String newName) throws HarmonyException {
        // Rename job
        if (mJobManager.mJOBMHarmonySessionHandle == null)
        {
            log("Bad JOBM handle - can't communicate with server");
            throw new HarmonyException(
                    "Bad JOBM handle - can't communicate with server",
                    0, HarmonyException.HarmonyResult);
        }

        // The bytes start in the default charset. On J systems they are replaced by SJIS, and if
        // that encoding fails the default-charset bytes are kept. The code returned by
        // setKeyValue() is not examined, so this method throws only when the session handle is
        // missing.
        byte[] b = newName.getBytes();
        Localizer.getAnsiBytes(b);
        if (SystemConfiguration.isJ())
            try
            {
                b = newName.getBytes(encoding_ja);
            } catch (Exception e)
            {
            }

        // The title is only set on the server; listeners pick up the change.
        setKeyValue(DataSource.kTitle.mKey, b);
    }

    /**
     * Download a file from local hard disk to the job manager as a Job Ticket.
     * The file is saved on the Job Manager.
     * 
     * @param queue
     *            Specifies which queue to use once the file is downloaded.
     * @param addShowPage
     *            boolean to add showpage string at the end of file or not before
     *            downloading
     * @throws HarmonyException
     *             Thrown if an unrecoverable Harmony exception occurs.
     */
    void downloadFileToQueue(String queue, boolean addShowPage)
            throws HarmonyException, UserCancelledException {

        // waitForDownload() always returns false after its 2-second pause, so the upload below
        // always runs.
        if (waitForDownload() == true)
        {

        } else
        {
            if (mLocalFilename == null)
                throw new HarmonyException("Null filename given",
                        0, HarmonyException.HarmonyResult);

            File file = new File(mLocalFilename); // file we are downloading

            if (!file.exists())
                throw new HarmonyException("File '" + mLocalFilename
                        + "' doesn't exist", 0, HarmonyException.HarmonyResult);

            // Set our title based on the file name.
            determineFileType();
            // The title is the bare file name without its directories.
            String title = file.getName();
            byte[] titleb = title.getBytes();

            // On Mac OS the title bytes are re-encoded: SJIS on J systems, otherwise MacRoman
            // after accent composition. If encoding fails, the default-charset bytes are kept and
            // the error is only printed.
            if (SystemConfiguration.isMacOS())
            {
                try
                {
                    if (SystemConfiguration.isJ())
                    {
                        titleb = ByteUtil.convertBytes(title.getBytes(encoding_ja));
                    } else
                    {
                        //first make a string in the Mac's encoding
                        title = AccentComposer.composeAccents(title);
                        titleb = title.getBytes("MacRoman");
                        Localizer.getAnsiBytes(titleb);
                    }
                } catch (Exception e)
                {
                    StandardException.print(e);
                }
            }
            // The Java string is stored locally, not the encoded bytes sent to the server.
            mValueTable.put(DataSource.kTitle.mKeyString, title);

            int result = 0;
            HarmonySessionHandle dlHandle = new HarmonySessionHandle();

            //Send Job data to server
            try
            {
                //open a session to the download queue
                String username = getValue(DataSource.kUsername.mKeyString);

                result = mJobManager.mHarmonyDL.openSession(
                        mJobManager.mHarmonyAssistant.mHarmonyServerHandle,
                        queue.getBytes(), titleb, username.getBytes(), dlHandle,
                        null);
                if (result != 0)
                    throw new HarmonyException(
                            "Error opening DL session, error = " + result, result,
                            HarmonyException.HarmonyResult);

                //get jobID
                byte[] tmpid = new byte[101];
                // The server writes a zero-terminated ID into the 101-byte buffer.
                result = mJobManager.mHarmonyDL.getJobID(dlHandle, tmpid, null);

                if (result != 0)
                    throw new HarmonyException("Error getting job ID, error = "
                            + result, result, HarmonyException.HarmonyResult);

                //the jobID is a C string, it is going to come back with some number of
                //nulls. We have to figure out how many
                int len = 0;
                // The scan needs a zero byte inside the buffer. An ID that fills all 101 bytes
                // makes it run past the end and throw ArrayIndexOutOfBoundsException, which the
                // catch below does not handle.
                for (len = 0; tmpid[len] != 0; len++)
                    ; //find out how big the string really is. 
                byte[] jobID = new byte[len];
                System.arraycopy(tmpid, 0, jobID, 0, len);
                // The ID is stored before the data is sent, so downloadFile() and log messages can
                // name the job.
                setAttribute(DataSource.kJobID.mKeyString, jobID, true);

                String footer = null;
                // With addShowPage, "\nshowpage" is appended after the file data.
                if (addShowPage == true)
                    footer = "\nshowpage";

                downloadFile(
                        dlHandle,
                        ByteUtil.bytesToString(jobID),
                        null, footer, title, mLocalFilename);
            } catch (HarmonyException e)
            {
                // openSession, getJobID and downloadFile() failures get here; downloadFile() has
                // already cancelled its session. A UserCancelledException passes straight through
                // without this cancel.
                result = mJobManager.mHarmonyDL.cancel(dlHandle, null);
                mOnServer = false;
                throw e;
            }
        }
    }

    /**
     * Get a file from the given path on the server to the given path on the
     * client.
     */
    public void getFile(String serverPath, String clientPath) throws IOException {
        HarmonySessionHandle ftsh = new HarmonySessionHandle();
        HarmonyFT ft = new HarmonyFT();
        int result = ft.openSession(
                mJobManager.mJOBMHarmonySessionHandle.server_handle, ftsh, null);
        if (result != 0)
        {
            throw new IOException();
        }
        result = ft.getFile(ftsh, serverPath.getBytes(), clientPath.getBytes(),
                null);
        // The session is closed before the result is checked, so a failed transfer still releases
        // it.
        ft.closeSession(ftsh, null);
        if (result != 0)
        {
            throw new IOException();
        }
        return;
    }

    private boolean waitForDownload() {
        // Give a pending download a moment to finish.
        try
        {
            // An interrupt cuts the pause short and is not re-asserted.
            Thread.sleep(2000);
        } catch (InterruptedException e)
        {
        }
        return false;
    }

    /**
     * Set an attribute on the server for this job.
     * 
     * @param key
     *            string describing the attribute being set
     * @param value
     *            string containing the attribute's value
     * @throws HarmonyException if the server reports an error
     */
    public void setAttributeOnServer(String key, String value)
            throws HarmonyException {
        // Null arguments are logged and ignored instead of thrown.
        if (key == null || value == null)
        {
            log("Null argument passed to setAttributeOnServer()");
            return;
        }
        byte[] valueb = ByteUtil.stringToBytes(value);

        // Only the "title" key uses SJIS on J systems; other values go through ByteUtil.
        if (SystemConfiguration.isJ() && key.equals("title"))
            try
            {
                valueb = value.getBytes(encoding_ja);
            } catch (Exception e)
            {
            }

        int result = 0;
        result = mJobManager.mHarmonyJOBM.setJobAttribute(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(),
                ByteUtil.stringToBytes(key), valueb, null);
        if (result != 0)
            throw new HarmonyException("Error = " + result
                    + "\t" + "unable to set job attribute for " + getJobID(),
                    result, HarmonyException.HarmonyResult);
        return;
    }

    public int setAttributeOnServer(String key, String value, boolean noExceptions) {
        try
        {
            // noExceptions is not read. This overload always turns a HarmonyException into its
            // error code and returns 0 on success.
            setAttributeOnServer(key, value);
        } catch (HarmonyException he)
        {
            return he.getHarmonyError();
        }
        return 0;
    }

    // Set a raw key/value attribute on the server for this job.
    public int setKeyValue(byte[] key, byte[] value) {
        // Returns -1 for null arguments, otherwise the server's result code.
        if (key == null || value == null)
        {
            log("Null argument passed to setAttributeOnServer()");
            return -1;
        }
        int result = mJobManager.mHarmonyJOBM.setJobAttribute(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(), key,
                value, null);

        return result;
    }

    /**
     * Get the current status for a job on the server.
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Set the page count for this job.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * Get the page count for the job.
     */

    public int getPageCount(boolean queryIfUnknown) {
        // Without a job ID the count is reset to unknown.
        if (getJobID() == null)
        {
            mPageCount = -1;
            return mPageCount;
        }
        // Only an unknown count (-1) triggers a server query. A cached count, including 0, is
        // returned as it is.
        if (mPageCount == -1 && queryIfUnknown)
        {
            mPageCount = queryPageCount();
        }
        return mPageCount;
    }

    /**
     * Query the page count for the job.
     */

    public int queryPageCount() {
        if (getJobID() == null)
        {
            mPageCount = -1;
            return mPageCount;
        }
        int result = 0;

        // get the number of pages
        int[] tempNumPages = new int[1];
        result = mJobManager.mHarmonyJOBM.getNumPages(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(),
                tempNumPages, null);
        // The count is stored when the call succeeds. It is also stored when the call fails with a
        // count below 1. A failed call with a positive count leaves the cached value alone.
        if (result == 0 || tempNumPages[0] < 1)
        {
            mPageCount = tempNumPages[0];
        }

        return mPageCount;
    }

    /**
     * Return a flag indicating whether or not this job is currently 'held'.
     */
    public boolean isHeld() {
        return mIsHeld;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    public boolean isPreviewActionEnabled(boolean previewEnabledForDoneSpooling,
                                          boolean previewEnabledForDoneRipping, boolean previewEnabledForDonePrinting,
                                          boolean showLastRippedPage) {
        // The branches are checked in order, and the first whose flag is set and whose status
        // matches decides. A non-PDF job in status 3 returns false even when a later branch would
        // allow it.
        if (previewEnabledForDoneSpooling && getStatus() == DataSource.kDoneSpoolingStatus)
        { // DoneSpooling
            if (isPDF())
                return true;
            else
                return false;
        } else if (previewEnabledForDoneRipping && getStatus() == DataSource.kDoneRippingStatus)
        { // DoneRipping
            return true;
        } else if (previewEnabledForDonePrinting && isPreviewAvailable())
        {
            return true;
        } else if (showLastRippedPage && getStatus() == DataSource.kRippingStatus)
        { // IsRipping
            return true;
        }
        return false;
    }

    public boolean isPreviewAvailable() {
        return mPreviewAvailable;
    }

    public boolean isArchived() {
        // 26 is what mapStatusStringToEnum() returns for the archived status.
        if (getStatus() == DataSource.kArchivedStatus)
            return true;
        else
            return false;
    }

    public boolean isSuspenedOnMismatch() {

        if (isSuspendedonMismatch != null
                && isSuspendedonMismatch.equalsIgnoreCase("yes"))
            return true;
        else
            return false;

    }

    /**
     * Return a flag indicating whether the job is a free form master.
     */
    public boolean isFreeFormMaster() {
        return mIsFreeFormMaster;
    }

    /**
     * Get the most recent preview image number
     */
    public int getMostRecentPreview() {
        return mMostRecentPreview;
    }

    /**
     * 13 is done printing, 26 archived and 25 free-form master, as mapped by
     * mapStatusStringToEnum().
     */
    public boolean isPreflightActionEnabled() {

        // Done printing jobs can't be preflighted.
        if (getStatus() == DataSource.kDonePrintingStatus)
            return false;

        // status 1002 = rip0.  If the job is
        // on rip0 then don't allow preflight.
        if (getStatus() == 1002)
            return false;

        // archived or freeform master jobs that already have a preview
        if ((getStatus() == DataSource.kArchivedStatus || getStatus() == DataSource.kFreeFormMasterStatus)
                && isPreviewAvailable())
        {
            return false;
        }
        // if we're not in a good preview/preflight format then disable popup
        else if (!isValidPreflightFormat())
            return false;
        else
            return true;
    }

    /**
     * Text that is not an integer returns 0 after the problem is printed.
     */
    private int getInt(String subValueStr) {
        int i = 0;
        try
        {
            i = new Integer(subValueStr).intValue();
        } catch (NumberFormatException nfe)
        {
            System.out.println("problems with [" + subValueStr + "]");
            System.err.println(nfe.getMessage());
            nfe.printStackTrace();
        }
        return i;
    }

    /**
     * Query a single attribute of this job from the server.
     */
    private String queryAttribute(String key) throws HarmonyException {
        if (key == null)
            return null;
        else
            return queryAttribute(ByteUtil.stringToBytes(key));
    }

    /**
     * Query a single attribute of this job from the server.
     */
    private String queryAttribute(byte[] keyBytes) throws HarmonyException {
        if (keyBytes == null)
            return null;
        byte[][] valueBytes = new byte[1][];
        // Jobs not yet on the server are never queried; null comes back without a server call.
        if (!mOnServer)
            return null;

        int result = 0;

        result = mJobManager.mHarmonyJOBM.getJobAttribute(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(),
                keyBytes, valueBytes, null);

        // -18 and -15 are logged and give null. Every other nonzero code throws.
        if (result == -18 || result == -15)
        {
            //log stuff
            log("Error = " + result + "\t " + "querying for attribute "
                    + new String(keyBytes));
            return null;
        } else if (result != 0)
            throw new HarmonyException("Error = " + result + "\t"
                    + "unable to get job attribute for " + getJobID(), result,
                    HarmonyException.HarmonyResult);

        else
        {
            if (valueBytes[0] == null)
            {
                //log stuff
                log("Query for " + new String(keyBytes) + " returned null");
                return null;
            } else
                return localize(valueBytes[0]);
        }
    }

    /**
     * Duplicates a job on the server. The copied job is identical to the
     * original.
     * 
     * @return a String containing the jobID of the new job.
     * @throws HarmonyException if the server reports an error
     */
    public String duplicate() throws HarmonyException {

        byte[] newJobID = new byte[64];
        byte[] jobID = ByteUtil.stringToBytes(getJobID());

        int result;
        // The call is retried with no delay and no limit while it returns -6.
        while ((result = mJobManager.mHarmonyJOBM.duplicateJob(
                mJobManager.mJOBMHarmonySessionHandle, jobID, newJobID, null)) == -6)
        {
        }
        if (result != 0)
            throw new HarmonyException("Error duplicating job, " + getJobID()
                    + ". Error = " + result, result, HarmonyException.HarmonyResult);
        String s = ByteUtil.bytesToString(newJobID);
        // trim() removes characters up to U+0020, and that includes zero-byte padding at either
        // end of the 64-byte buffer.
        return s.trim();
    }

    /**
     * Deletes a page range from a job on the server.
     * 
     * @param firstPage
     *            The first page in the range to delete
     * @param lastPage
     *            The last page in the range to delete
     * 
     * @throws HarmonyException if the server reports an error
     */
    public void deletePageRange(int firstPage, int lastPage)
            throws HarmonyException {

        byte[] jobID = ByteUtil.stringToBytes(getJobID());

        int result;
        // The call is retried with no delay and no limit while it returns -6.
        while ((result = mJobManager.mHarmonyJOBM.deletePageRange(
                mJobManager.mJOBMHarmonySessionHandle, jobID, firstPage,
                lastPage, null)) == -6)
        {
        }
        if (result != 0)
            throw new HarmonyException("Error in deletePageRange(), "
                    + getJobID() + ". Error = " + result, result, HarmonyException.HarmonyResult);
    }

    /**
     * Inserts a page range from a given job into this job.
     * 
     * @param sourceJob
     *            The job to source the pages from.
     * @param firstPage
     *            The first page to source
     * @param lastPage
     *            The last page to source
     * @param entryPage
     *            The page in this job to begin inserting from sourceJob
     * 
     * @throws HarmonyException if the server reports an error
     */
    public void insertPageRange(Job sourceJob, int firstPage,
            int lastPage, int entryPage) throws HarmonyException {

        byte[] destJobID = ByteUtil.stringToBytes(getJobID());
        byte[] sourceJobID = ByteUtil.stringToBytes(sourceJob.getJobID());

        int result;
        // The loop body is the empty statement after the condition. It retries with no delay and
        // no limit while the call returns -6.
        while ((result = mJobManager.mHarmonyJOBM.insertPageRange(
                mJobManager.mJOBMHarmonySessionHandle, sourceJobID,
                firstPage, lastPage, destJobID, entryPage,
                null)) == -6);

        if (result != 0)
            throw new HarmonyException("Error in insertPageRange(), "
                    + getJobID() + ". Error = " + result, result, HarmonyException.HarmonyResult);
    }

    /**
     * Get a preview image for the specified page of the current job.
     * 
     * @param page
     *            Page to retrieve the preview for.
     * @param previewSize
     *            Size of the desired preview.
     * @param fileFormat
     *            The desired file format of the preview.
     * @param forceRefresh
     *            If true, a new preview is retreived from the server, a
     *            previously cached preview is discarded.
     * @throws HarmonyException
     *             Thrown if the preview can't be retrieved.
     * @throws UserCancelledException
     *             Thrown if the user preempted the operation.
     * 
     * Returns null instead of a buffer of 2047 or fewer bytes, since such a
     * buffer does not hold a usable preview.
     */
    public byte[] getPreview(int page, int previewSize, int fileFormat,
            boolean forceRefresh) throws HarmonyException, UserCancelledException {
        // Only the entry's buffer and filename are cleared. The entry stays in mPreviews, and the
        // file on disk stays until the refetch overwrites it.
        if (forceRefresh)
        {
            //flush the preview image buffer
            PreviewImage prev = (PreviewImage) mPreviews.get(encodeKey(page,
                    previewSize, fileFormat));
            if (prev != null)
            {
                prev.mBuffer = null;
                prev.mFilename = null;
            }
        }
        // getPreviewBuffer() rejects pages below 1 and pages above a known mPageCount.
        return getPreviewBuffer(page, previewSize, fileFormat);
    }

    /**
     * Return the preview buffer for the given page, loading it from the cache
     * or fetching it from the server.
     */

    public byte[] getPreviewBuffer(int page, int previewSize, int fileFormat) {

        // next, make sure we have enough pages in the job        
        if (page < 1 || (mPageCount > 0 && page > mPageCount))
            return null;

        // See if the preview image is in the cache first:
        String key = encodeKey(page, previewSize, fileFormat);
        PreviewImage prev = null;
        // Lookup order is the memory buffer, then the cached file, then the server. A cached file
        // that cannot be read yields null and is not fetched again.
        if ((prev = (PreviewImage) mPreviews.get(key)) != null)
        {
            // if it's already here, then return it
            if (prev.mBuffer != null)
            {
                // have the buffer, just return it up
                return prev.mBuffer;
            }

            // read the preview in from the cached file
            if (prev.mFilename != null)
            {
                try
                {
                    return loadFileIntoBuffer(prev);
                } catch (HarmonyException he)
                { //problem reading the thumbnail from file
                    return null;
                }
            } else
            {
                // not in buffer, not cached to disk -- get it from spooler and cache it there
            }
        }

        // need to known our job ID, otherwise there's no point in trying to download a preview...
        String jobID = getJobID();

        // A job that is still a local file is uploaded first and then has its ID.
        if (!mOnServer || jobID == null)
        {
            try
            {

                // create the job on the server from the local file
                downloadFileToQueue(kHoldQueue, false);

                // This is only a 2-second pause. Any failure during the upload makes this call
                // return null.
                waitForDownload();
                jobID = getJobID();
            } catch (Exception somethingIsWrong)
            {
                return null;
            }
        }

        // Previews are always cached to disk.

        byte[] remoteDest = null;

        // without a session or a job on the server there is nothing to fetch
        if (jobID != null && mOnServer
                && mJobManager.mJOBMHarmonySessionHandle != null)
        {

            StringBuffer path = new StringBuffer();
            path.append(mJobManager.mCachePath);
            path.append(jobID);
            // the first period is so that if I do a "ls *.bmp" I don't get
            // one giant thumbnail file with all the pages in a row
            path.append(".");
            path.append(page);

            path.append(".");
            path.append(previewSize);

            path.append(".");
            path.append(fileFormat);
            // local cache file for this preview
            String destination = new String(path);

            int result = 0;

            // no user scale or size: use the server's preview size

            float userScale = 0.0f;
            int userHeight = 0;
            int userWidth = 0;

            byte[] tempDest = new byte[255];
            result = getPreviewFilename(jobID, page, previewSize, userScale,
                    userHeight, userWidth, fileFormat, tempDest);

            // Fall back to the small preview if the large one isn't available.
            if (result == -15 && previewSize == 1)
            {
                // Only the server request changes here. The destination path and the cache key
                // were built from the requested size and keep it.
                previewSize = 0;
                result = getPreviewFilename(jobID, page, previewSize, userScale,
                        userHeight, userWidth, fileFormat, tempDest);
            }

            if (result != 0)
            {
                DataSource.mDataSourceLogger.debug("Job.getPreviewBuffer(), no filename for page "
                        + page + " error = " + result);
                return null;
            }
            // trim the C string returned by Harmony
            int len = 0;
            // Same rule as the job ID buffer: the server's name must end with a zero byte within
            // the 255 bytes, or the scan throws ArrayIndexOutOfBoundsException.
            for (len = 0; tempDest[len] != 0; len++)
                ; //find out how big the string really is. 
            remoteDest = new byte[len];
            System.arraycopy(tempDest, 0, remoteDest, 0, len);

            HarmonySessionHandle ftsh = new HarmonySessionHandle();
            HarmonyFT ft = new HarmonyFT();
            result = ft.openSession(
                    mJobManager.mJOBMHarmonySessionHandle.server_handle, ftsh, null);
            if (result != 0)
            {
                return null;
            }
            HarmonyNB nb = new HarmonyNB();
            float[] percent = new float[1];
            int nbr[] = new int[1];
            HarmonyNBTicket nbt = new HarmonyNBTicket();

            DataSource.mDataSourceLogger.debug("Job.getPreviewBuffer(), page = "
                    + page);
            PerformanceTuning.markTime("Job.getPreviewBuffer(), start ft");

            byte[] destb = destination.getBytes();
            if (SystemConfiguration.isJ())
                try
                {
                    destb = destination.getBytes(encoding_ja);
                } catch (Exception e)
                {
                }

            // nbt makes the transfer non-blocking, so a result of 0 only means it started.
            result = ft.getFile(ftsh, remoteDest, destb, nbt);

            PerformanceTuning.markTime("Job.getPreviewBuffer(), end ft");

            // Handle non blocking completions.
            boolean userCancelled = false;
            if (result == 0)
            {
                boolean pleaseContinueSir = true;
                // The loop polls every 100 ms while checkTicket() reports -101. The progress
                // listener can end the wait by returning true. Interrupts do not end the loop.
                while (pleaseContinueSir)
                {
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException ie)
                    {
                    }
                    nb.checkTicket(nbt, percent, null, nbr);
                    if (nbr[0] != -101)
                        pleaseContinueSir = false;
                    if (pleaseContinueSir)
                    {
                        if (mProgressListener != null)
                        {
                            userCancelled = mProgressListener.progressShow(this,
                                    percent[0]);
                        }
                        if (userCancelled)
                            pleaseContinueSir = false;
                    }
                }
            }
            // The session is closed and progressComplete() is sent whether the transfer finished
            // or the user cancelled.
            ft.closeSession(ftsh, null);
            if (mProgressListener != null)
                mProgressListener.progressComplete(this);

            // return the report of success or failure; a cancelled transfer is no preview
            byte[] buffer = null;
            if (result == 0 && !userCancelled)
            {
                prev = new PreviewImage();
                prev.mFilename = destination;

                // load and set the buffer
                try
                {
                    buffer = loadFileIntoBuffer(prev);
                    // A buffer of 2047 bytes or fewer is returned as null and not put in
                    // mPreviews, so the next request fetches it again.
                    int kMajik = 2047;
                    if (buffer == null || buffer.length <= kMajik)
                    {// the buffer is too small, might actually have garbage in it
                        buffer = null;
                    } else
                    {
                        // put the buffer into the preview table for future rendering
                        mPreviews.put(key, prev);
                    }
                } catch (HarmonyException he)
                { //problem reading the thumbnail from file
                    return null;
                }
            }
            return buffer;
        } // if jobID
        return null;
    }

    public String getFileName() {

        // The name comes back in a 512-byte buffer and is converted with ByteUtil.
        byte[] temp = new byte[512];
        int result = mJobManager.mHarmonyJOBM.getSourceFilename(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(), 0,
                temp, null);
        if (result != 0)
        {
            StandardException.printError(1,
                    "Job.getFileName(),  error = " + result);
            return null;
        } else
        {
            return ByteUtil.bytesToString(temp);
        }
    }

    /**
     * Ask the server for the file name of the preview of the given page.
     * 
     * @return the Harmony result code
     */
    private int getPreviewFilename(String jobID, int page, int previewSize,
            float userScale, int userHeight, int userWidth, int fileFormat,
            byte[] tempDest) {
        return mJobManager.mHarmonyJOBM.getPreviewFilename(
                mJobManager.mJOBMHarmonySessionHandle, jobID.getBytes(), page,
                previewSize, userScale, userHeight, userWidth, fileFormat,
                tempDest, null);
    }

    /**
     * Construct a string that can be used as a key to a
     * mPreviews.get()/mPreviews.put() request
     */
    private static String encodeKey(int page, int size, int format) {
        // The key joins page*1000, size*10 and format*10 as decimal text; it does not add them.
        // Page 3, size 1, format 2 gives "3000"+"10"+"20" = "30001020". A page below 1 returns
        // null, and Hashtable.get(null) throws NullPointerException, so callers must keep the page
        // at 1 or more before a lookup.
        if (page < 1)
            return null;

        StringBuffer result = new StringBuffer();
        result.append(page * 1000);
        result.append(size * 10);
        result.append(format * 10);
        return new String(result);
    }

    private byte[] loadFileIntoBuffer(PreviewImage preview) throws HarmonyException {
        if (preview == null)
            return null;

        byte[] result = null;

        try
        { // to read in the file
            File infile = new File(preview.mFilename);
            if (!infile.exists())
            {
                // exception thrown because file does not exist
                throw new HarmonyException("'" + preview.mFilename
                        + "' doesn't exist.", 0, HarmonyException.HarmonyResult);
            }

            // The array is sized from the file length and filled by a single read(). bytesRead is
            // only logged.
            result = new byte[(int) infile.length()];

            // copy the data in
            int bytesRead = 0;

            FileInputStream is = new FileInputStream(infile);
            bytesRead = is.read(result);
            is.close();

            log("loadFileIntoBuffer bytesRead = " + bytesRead);

        } catch (IOException ioe)
        { // catch read i/o error
            throw new HarmonyException("Error reading '" + preview.mFilename
                    + "'", 0, HarmonyException.HarmonyResult);
        }
        // Without buffer caching, each later request for this preview reads the file again.
        if (mCacheBuffers)
        { // add to buffer cache if determined by constructor arguments
            preview.mBuffer = result;
        }
        return result;
    }

    /**
     * Drop the in-memory buffer of the given preview.
     */
    public void flushPreviewBuffer(int page, int previewSize, int fileFormat) {
        // A page below 1 gives a null key, which Hashtable.get() does not accept.
        String key = encodeKey(page, previewSize, fileFormat);

        PreviewImage prev = (PreviewImage) mPreviews.get(key);
        if (prev != null)
        {
            prev.mBuffer = null;
        }
    }

    /**
     * Flush all downloaded preview images associated with this job.
     * <p>
     * This method can be called synchronously or asynchronously.
     * <p>
     * 
     * @param async
     *            If true, the files are deleted asynchronously (in a new
     *            thread), the method returns immediately. If false, the method
     *            return only after the files are deleted.
     */
    public void flushPreviews(boolean async) {
        // The deletion always runs on a new thread. join() makes the synchronous case wait for it
        // to finish.
        Thread fileDeleter = new Thread() {

            public void run() {
                // This locks the Hashtable's own monitor, so its synchronized get() and put() from
                // other threads wait while the files are deleted. clear() runs after the lock is
                // released.
                if (mPreviews != null)
                {

                    // OK, go ahead and delete the files
                    synchronized (mPreviews)
                    {
                        PreviewImage pi;
                        for (Enumeration e = mPreviews.elements();
                                e.hasMoreElements();)
                        {
                            pi = (PreviewImage) e.nextElement();
                            // first get rid of the buffer
                            pi.mBuffer = null;
                            // delete the cached file on disk
                            if (pi.mFilename != null)
                            {
                                File file = new File(pi.mFilename);
                                file.delete();
                            }
                        }
                    }
                    // All entries are dropped, so the next preview request goes back to the
                    // server.
                    mPreviews.clear();
                }
            };
        };
        fileDeleter.start();
        // Page dimensions are cleared on the caller's thread right away, even while an
        // asynchronous deletion is still running.
        if (!async)
        {
            try
            {
                fileDeleter.join();
            } catch (InterruptedException ie)
            {
            }
        }
        // Also clear page dimension cache
        mPageDimensions.clear();
    }

    /**
     * Register a thumbnail listener.
     * 
     * @param pil
     *            PreviewImageListener listening for thumbnail updates.
     */
    public void registerThumbnailListener(PreviewImageListener pil) {
        // The list is shared by all jobs and keeps duplicates. A listener registered twice is
        // called twice per thumbnail.
        if (mPreviewImageListeners == null)
            mPreviewImageListeners = new Vector();
        mPreviewImageListeners.addElement(pil);
    }

    public void unRegisterThumbnailListener(PreviewImageListener pil) {
        if (mPreviewImageListeners != null)
            mPreviewImageListeners.removeElement(pil);
    }

    /**
     * Register a progress listener.
     * 
     * @param pl
     *            ProgressListener
     */
    public static void setProgressListener(ProgressListener pl) {
        // This replaces the listener for all jobs, including transfers already in progress.
        mProgressListener = pl;
    }

    public void archiveJob(boolean saveThumbnails,
            boolean saveRaster, boolean saveToClient,
            String destination, ProgressListener progressListener) {

        // On J systems the path is SJIS-encoded and converted. If that fails, the default-charset
        // bytes are used.
        byte[] filepath = destination.getBytes();
        if (SystemConfiguration.isJ())
            try
            {
                filepath = ByteUtil.convertBytes(destination.getBytes(encoding_ja));
            } catch (Exception e)
            {
                filepath = destination.getBytes();
            }

        byte[][] archiveName = new byte[1][];
        int result = mJobManager.mHarmonyJOBM.archiveJob(
                mJobManager.mJOBMHarmonySessionHandle, getJobID().getBytes(),
                saveThumbnails, saveRaster, saveToClient,
                filepath, archiveName, null);
        // The result goes to the listener passed in, not to the static progress listener.
        if (result != 0)
        {
            if (progressListener != null)
                progressListener.progressError(this);
            return;
        } else if (progressListener != null)
            progressListener.progressComplete(this);
    }

    public static int mapStatusStringToEnum(String value, boolean previewAvailable) {

        if (value == null)
        {
            //possible error message
            System.out.println("*ServerError*, mapStatusStringToEnum() val = null");
            // -10 is the sentinel that updateStatus() ignores, so a null value leaves the job's
            // status as it was.
            return DataSource.kUnknownStatus;
        }
        // The value is compared with the DataSource key bytes in the platform default charset.
        // Branches are tried in order, and the first match wins.
        byte[] valueBytes = value.getBytes();

            if (ByteUtil.byteArrayEqual(DataSource.kIsSpooling.mKey,
                    valueBytes))
            {
                return DataSource.kSpoolingStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kDoneSpooling.mKey,
                    valueBytes))
            {
                return DataSource.kDoneSpoolingStatus;
            }
            else if (ByteUtil.byteArrayEqual(DataSource.kWaitingToRip.mKey,
                    valueBytes))
            {
                return DataSource.kWaitingToRipStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kIsRipping.mKey,
                    valueBytes))
            {
                return DataSource.kRippingStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kDoneRipping.mKey,
                    valueBytes))
            {
                return DataSource.kDoneRippingStatus;
            }
            else if (ByteUtil.byteArrayEqual(DataSource.kPrintingSuspended.mKey,
                    valueBytes))
            {
                return DataSource.kPrintingSuspendedStatus;
            } else if (ByteUtil.byteArrayEqual(
                    DataSource.kWaitingToPrint.mKey, valueBytes))
            {
                return DataSource.kWaitingToPrintStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kIsPrinting.mKey,
                    valueBytes))
            {
                return DataSource.kPrintingStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kDonePrinting.mKey,
                    valueBytes))
            {
                return DataSource.kDonePrintingStatus;
            }
            else if (ByteUtil.byteArrayEqual(DataSource.kPrintingSuspended.mKey,
                    valueBytes))
            {
                return DataSource.kDonePrintingStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kArchived.mKey,
                    valueBytes))
            {
                return DataSource.kArchivedStatus;
            } else if (ByteUtil.byteArrayEqual("freeform master".getBytes(),
                    valueBytes))
            {
                return DataSource.kFreeFormMasterStatus;
            } else if (ByteUtil.byteArrayEqual(DataSource.kDonePrinting.mKey,
                    valueBytes))
            {
                return DataSource.kDonePrintingStatus;
            } else
            {
                System.out.println("*ServerError*, mapStatusStringToEnum() value = "
                        + new String(value));
                return DataSource.kUnknownStatus;
            }


    }

    /**
     * Release any resources held by this job; nothing to do here.
     */
    public void close() {
    }

    /**
     * Delete the cached preview files when the job is collected.
     */
    public void finalize() throws Throwable {
        // The flush is synchronous so the cached files are deleted before this method returns.
        close();
        // Clear the previews but do this synchronously
        flushPreviews(false);
    }

    /**
     * Convert the given attribute bytes into a local string; currently
     * always returns null.
     */
    private String localize(byte[] bytes) {
        return null;
    }

    /**
     * Log a message to the console.
     */
    protected void log(String msg) {
        if (!mLogToConsole)
            return;

        if (msg == null)
            return;

        // The job ID is used when present, otherwise the local filename. A job with neither logs
        // nothing.
        if (mLogToConsole && getJobID() != null)
        {
            System.err.println("Job " + getJobID() + ":\t" + msg);
        } else if (mLogToConsole && mLocalFilename != null)
        {
            System.err.println("File " + mLocalFilename + ":\t" + msg);
        }
    }

    /**
     * Determine the file type of the local file.
     * 
     * @return filetype as an int; always 88.
     */
    private int determineFileType() throws HarmonyException {
        // Always 88, so every download is handled as that type.
        return 88;
    }

    /**
     * Generate a header information block for the given job title and file
     * type.
     * 
     * @return Header string for inclusion at beginning of ascii files.
     */
    private String generateHeader(String jobtitle, int fileType)
            throws HarmonyException {
        StringBuffer header = new StringBuffer();

        // Generate the standard header
        if (fileType == 88 || fileType == 90)
        {
            // Types 88 and 90 start with a PostScript header line and 89 with a PDF one. 87 gets
            // neither line but still gets the copy-count feature below.
            header.append("%!PS-Adobe-3.0\n");
        } else if (fileType == 89)
        header.append("%PDF-1.1\n");

        // The username attribute is read here, and the constructor always sets it.
        header.append("%%For: ").append(getValue(DataSource.kUsername.mKeyString)).append("\n");
        header.append("%%Title: ").append(jobtitle).append("\n");
        if (fileType == 89)
            header.append("%%EFINumOfCopies: ").append(DEFAULT_NUM_COPIES).append("\n");
        header.append("%%EndComments\n");
        // The copy count written in the feature block is DEFAULT_NUM_COPIES, in all four places.
        if (fileType == 88 || fileType == 90
                || fileType == 87)
        {
            header.append("%%BeginFeature: numcopies ").append(
                    DEFAULT_NUM_COPIES).append(
                            "\nsystemdict /setpagedevice known{ 1 dict dup /NumCopies ");
            header.append(DEFAULT_NUM_COPIES).append(
                    " put setpagedevice } {\nstatusdict /super#copies ").append(
                            DEFAULT_NUM_COPIES);
            header.append(" put } ifelse /#copies ").append(DEFAULT_NUM_COPIES).append(
                    " def\n%%EndFeature\n");
        }

        return header.toString();
    }

    /**
     * Download the file. This method is given the title and the header to
     * attach. After that information, the actual document is tagged on.
     * 
     * @param dlHandle
     *            Harmony download session handle.
     * @param jobID
     *            Job ID on the server.
     * @param header
     *            Message to add to the beginnning of the job. May be null.
     * @param footer
     *            Message to add to the end of the job. May be null.
     * @param title
     *            Title of the job as it will exist in the queue or the
     *            hold_queue.
     * @param filename
     *            Name of the file to download.
     */
    public void downloadFile(HarmonySessionHandle dlHandle, String jobID,
            String header, String footer, String title, String filename)
            throws UserCancelledException, HarmonyException {

        int result = 0;

        try
        {
            // Send the beginning of the ps requested
            sendHeader(header, dlHandle);

            if (mProgressListener != null)
            {
                // Progress is reported as a fraction: 0.2 after the header, 0.3 once the write is
                // issued, then the ticket's own percentage.
                mProgressListener.progressShow(this, 20.0f / 100);
            }

            HarmonyNB nb = new HarmonyNB();
            float[] percent = new float[1];
            int nbr[] = new int[1];

            mHarmonyNBTicket = new HarmonyNBTicket();
            isHarmonyNameProblem(filename);
            byte[] f = filename.getBytes();
            if (SystemConfiguration.isJ())
                try
                {
                    f = ByteUtil.convertBytes(filename.getBytes(encoding_ja));
                } catch (Exception e)
                {
                }

            // This write is non-blocking and tracked by mHarmonyNBTicket, which checkTicket()
            // polls.
            result = mJobManager.mHarmonyDL.writeFile(dlHandle, f, mHarmonyNBTicket);
            if (result != 0)
                throw new HarmonyException("Error sending file, error = "
                        + result, result, HarmonyException.HarmonyResult);

            // Pause to notify the progress Listener
            boolean pleaseContinueSir = true;
            boolean userCancelled = false;
            if (mProgressListener != null)
            {
                userCancelled = mProgressListener.progressShow(this, 30.0f / 100);
            }

            // now check the ticket to see if we're done or not
            userCancelled = checkTicket(pleaseContinueSir, nb, percent, nbr,
                    userCancelled);

            if (mProgressListener != null)
                mProgressListener.progressComplete(this);

            if (userCancelled)
            {
                // If this cancel fails, the HarmonyException is caught below, the session is
                // cancelled a second time, and the caller gets that HarmonyException.
                result = mJobManager.mHarmonyDL.cancel(dlHandle, null);
                if (result != 0)
                    throw new HarmonyException("Error canceling job , error = "
                            + result, result, HarmonyException.HarmonyResult);
                throw new UserCancelledException();
            } else
            {
                // The ticket's final status is the result of the write.
                if (nbr[0] != 0)
                    throw new HarmonyException("Error sending file, error = "
                            + nbr[0], nbr[0], HarmonyException.HarmonyResult);
                // The footer is sent only after the file data has completed.
                sendFooter(footer, dlHandle);
                result = mJobManager.mHarmonyDL.closeSession(dlHandle, null);
                if (result != 0)
                    throw new HarmonyException("Error closing DL session, error = "
                            + result, result, HarmonyException.HarmonyResult);
            }

            // downloaded!!
            if (!userCancelled)
                mOnServer = true;
        } catch (HarmonyException e)
        {
            // On a Harmony error the session is cancelled and the error passed on; mOnServer
            // keeps its earlier value.
            result = mJobManager.mHarmonyDL.cancel(dlHandle, null);
            throw e;
        }
        // File has been written and closed
        log("Downloading finished for " + getJobID());
    }

    private boolean checkTicket(boolean pleaseContinueSir, HarmonyNB nb,
            float[] percent, int[] nbr, boolean userCancelled) {
        // The loop polls every 100 ms while the ticket reports -101, or until the progress
        // listener returns true. It returns the listener's last answer.
        while (pleaseContinueSir)
        {
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException ie)
            {
            }
            nb.checkTicket(mHarmonyNBTicket, percent, null, nbr);
            if (nbr[0] != -101)
                pleaseContinueSir = false;
            if (pleaseContinueSir)
            {
                if (mProgressListener != null)
                {
                    userCancelled = mProgressListener.progressShow(this,
                            percent[0]);
                }
                if (userCancelled)
                    pleaseContinueSir = false;
            }
        }
        return userCancelled;
    }

    private void sendFooter(String footer, HarmonySessionHandle dlHandle)
            throws HarmonyException {
        if (footer != null)
        {
            byte[] footerb = footer.getBytes();
            if (SystemConfiguration.isJ())
                try
                {
                    footerb = footer.getBytes(encoding_ja);
                } catch (Exception e)
                {
                }

            int result;

            // The write is retried with no delay and no limit while it returns -6.
            while ((result = mJobManager.mHarmonyDL.writeBuffer(dlHandle,
                    footerb, footer.length(), null)) == -6)
            {
            }
            if (result != 0)
                throw new HarmonyException(
                        "Error sending job footer, error = " + result, result,
                        HarmonyException.HarmonyResult);
        }
    }

    // Checks whether the file name survives a UTF-8 round trip; the result is not used.
    private void isHarmonyNameProblem(String filename) {
        try
        {
            boolean harmonyProblem = false;
            System.getProperty("file.encoding");

            byte[] b0 = filename.getBytes("UTF8");
            filename.getBytes("MS932");
            String s0 = new String(b0);
            String s2 = new String(filename.getBytes(), "UTF-8");
            s2.getBytes();
            if (!filename.equals(s0))
                harmonyProblem = true;
        } catch (Exception e)
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
    }

    private void sendHeader(String header, HarmonySessionHandle dlHandle)
            throws HarmonyException {
        if (header != null)
        {
            byte[] headerb = header.getBytes();
            if (SystemConfiguration.isJ())
                try
                {
                    headerb = header.getBytes(encoding_ja);
                } catch (Exception e)
                {
                }

            int result;
            // The write is retried with no delay and no limit while it returns -6.
            while ((result = mJobManager.mHarmonyDL.writeBuffer(dlHandle,
                    headerb, header.length(), null)) == -6)
            {
            }
            if (result != 0)
                throw new HarmonyException(
                        "Error sending job header, error = " + result, result,
                        HarmonyException.HarmonyResult);
        }
    }

    public String getArchivePath() {
        // Holds the directory part that setAttribute() stores for "archive path" on J systems.
        return archivePath;
    }
}
