package com.brirolor.core.jobs;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.PreferenceManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Handles a connection to a Fiery
 */
public class DataSource {

   public static Logger mDataSourceLogger = Logger.getLogger("DataSource");

   /** Authority level  */
   public final static String kAdministrator = "admin";
   /** Authority level  */
   public final static String kOperator = "operator";
   /** Authority level  */
   public final static String kGuest = "guest";
   /** Key to the attributes in the property manager*/
   final public static String kAllAttributes = "kAllAttributes";
   /**
    * Shared by all sources and keyed by each attribute's mKeyString. It is loaded from preferences
    * or built from the defaults in initializeAllAttributes, and doCleanup saves it back.
    */
   protected static Hashtable mAllAttributesTable;
   /**
    * Array view of the table's values, built lazily by getAllAttributes. mergeAttributes clears it
    * whenever it adds an entry, then rebuilds it.
    */
   protected static SimpleAttribute[] mAllAttributes;
   /**
    * This and mAllValues are built on their first request; mergeAttributes clears both with
    * mAllAttributes, so the next request rebuilds them.
    */
   protected static byte[][] mAllKeys;
   protected static String[] mAllValues;

   public static SimpleAttribute kFiery = new SimpleAttribute("fiery");
   public static SimpleAttribute kHasBeenPrinted = new SimpleAttribute("has been printed?");
   public static SimpleAttribute kTime = new SimpleAttribute("time");
   public static SimpleAttribute kDate = new SimpleAttribute("date");
   public static SimpleAttribute kDevicePrettyName = new SimpleAttribute("device pretty name");
   public static SimpleAttribute kAuthUser = new SimpleAttribute("authuser");
   public static SimpleAttribute kIsRipping = new SimpleAttribute("ripping");
   public static SimpleAttribute kIsPrinting = new SimpleAttribute("printing");
   public static SimpleAttribute kIsSpooling = new SimpleAttribute("spooling");
   public static SimpleAttribute kStatus = new SimpleAttribute("status");
   public static SimpleAttribute kPrintStatus = new SimpleAttribute("print status");
   public static SimpleAttribute kHeld = new SimpleAttribute("held?");
   public static SimpleAttribute kWaitingToRip = new SimpleAttribute("waiting to rip");
   public static SimpleAttribute kPrintingSuspended = new SimpleAttribute("printing suspended");
   public static SimpleAttribute kWaitingToPrint = new SimpleAttribute("waiting to print");
   public static SimpleAttribute kUsername = new SimpleAttribute("username");
   public static SimpleAttribute kTitle = new SimpleAttribute("title");
   public static SimpleAttribute kSize = new SimpleAttribute("size");
   public static SimpleAttribute kHasDiskRaster = new SimpleAttribute("has disk raster?");
   public static SimpleAttribute kCopiesPrinted = new SimpleAttribute("copies printed");
   public static SimpleAttribute kNumCopies = new SimpleAttribute("num copies");
   public static SimpleAttribute kNumPages = new SimpleAttribute("pqm num pages");
   public static SimpleAttribute kDoneSpooling = new SimpleAttribute("done spooling");
   public static SimpleAttribute kDoneRipping = new SimpleAttribute("done ripping");
   public static SimpleAttribute kDonePrinting = new SimpleAttribute("done printing");
   public static SimpleAttribute kJobID = new SimpleAttribute("ID");
   public static SimpleAttribute kNotes1 = new SimpleAttribute("notes1");
   public static SimpleAttribute kNotes2 = new SimpleAttribute("notes2");
   public static SimpleAttribute kInstructions = new SimpleAttribute("instructions");
   public static SimpleAttribute kIsFreeFormMaster =  new SimpleAttribute("is freeform master?");
   public static SimpleAttribute kEFCreateMaster = new SimpleAttribute("EFCreateMaster");
   
   public static SimpleAttribute kMostRecentThumbnail = new SimpleAttribute("most recent thumbnail");

   // The following are for archives.
   public static SimpleAttribute kArchived = new SimpleAttribute("archived");
   public static SimpleAttribute kError = new SimpleAttribute("pdl error");
   public static SimpleAttribute kTimestampRipping = new SimpleAttribute("timestamp ripping");
   public static SimpleAttribute kTimestampDoneRipping = new SimpleAttribute("timestamp done ripping");
   public static SimpleAttribute kProcessingTime = new SimpleAttribute("processing time");
   public static SimpleAttribute kTotalPagesPrinted = new SimpleAttribute("total pages printed");
   public static SimpleAttribute kNumCoverPages = new SimpleAttribute("num cover pages");
   public static SimpleAttribute kServerInternalArchive = new SimpleAttribute("is server internal archive?");
   public static SimpleAttribute kPDL = new SimpleAttribute("pdl");
   public static SimpleAttribute kImposed = new SimpleAttribute("EFImpLayout");
   public static SimpleAttribute kBooklet = new SimpleAttribute("EFRIPBooklet");

   public static SimpleAttribute kArchivePath = new SimpleAttribute("archive path");

   public static SimpleAttribute kRip0PageRipping = new SimpleAttribute("/rip 0/page ripping");
   public static SimpleAttribute kRip0BytesRipped = new SimpleAttribute("/rip 0/bytes ripped");
   public static SimpleAttribute kPreflight = new SimpleAttribute("TCPreflight");

   public static final int kUnknownStatus = -10;
   /** Error status */
   public static final int kErrorStatus = -5;
   /** Busy status */
   public static final int kBusyStatus = 0;
   /** Cancelled status */
   public static final int kCancelledStatus = 1;
   /** Job is "spooling", status code 2 */
   public static final int kSpoolingStatus = 2;
   /** Job is "done spooling", status code 3 */
   public static final int kDoneSpoolingStatus = 3;
   /** Job is "held", status code 4 */   
   public static final int kHeldStatus = 4;
   /** Job is "waiting to rip", status code 6 */
   public static final int kWaitingToRipStatus = 6;
   /** Job is "ripping", status code 7 */
   public static final int kRippingStatus = 7;
   /** Job is "done ripping", status code 8 */
   public static final int kDoneRippingStatus = 8;
   /** Job is "held w/ preview", status code 9 */
   public static final int kHeldWithPreviewStatus = 9;
   /** Job is "suspended", status code 10 */
   public static final int kPrintingSuspendedStatus = 10;
   /** Job is "waiting to print", status code 11 */
   public static final int kWaitingToPrintStatus = 11;
   /** Job is "printing", status code 12 */
   public static final int kPrintingStatus = 12;
   /** Job is "done printing", status code 13 */
   public static final int kDonePrintingStatus = 13;
   /** Freeform master status */
   public static final int kFreeFormMasterStatus = 25;
   /** Archived */
   public static final int kArchivedStatus = 26;
   /** Job is "deleted", status code 40 */
   public static final int kDeletedStatus = 40;
    
   /** Web server status */
   public static final int kWebServerStatus = 1001;
   /** Job Log status */
   public static final int kJobLogStatus = 1002;

   /** name of this source **/
   protected String mSourceName;
   /** unique ID of this source **/
   protected String mSourceID;
   /** ugly device names */
   protected Vector mUglyDevices;
   /** pretty device names */
   protected Vector mDevices;
   /** logical printer keys */
   protected Vector mLogicalPrinters;
   /** logical printer names */
   protected Vector mLogicalPrinterNames;
   /** user id name*/
   protected String mUserName;
   /** password */
   protected String mPassword;
   
   /** The initializing data go to the first listener. */
   public boolean mInitializing = true;

   /** the listeners contained by this */
   private Vector mDataSourceListeners = new Vector();
   private Vector mPreviewImageListeners = new Vector();

   /**
    * Construct this Data Source.
    * @param name
    * @param aDataSourceID
    * @param ugly
    * @param good
    * @param logicalPrinters
    * @param userName
    * @param password
    */
   public DataSource(String name, String aDataSourceID, Vector ugly, Vector good, Vector logicalPrinters, String userName, String password) {
      // A null name falls back to the source ID; an empty name is kept as it is.
      mSourceName = name;
      if (mSourceName == null) {
         mSourceName = aDataSourceID;
      }
      mSourceID = aDataSourceID;
      mUglyDevices = ugly;
      mDevices = good;
      mLogicalPrinters = logicalPrinters;
      mLogicalPrinterNames = logicalPrinters;
      mUserName = userName;
      mPassword = password;
   }

   /**
    * A table saved in preferences replaces the current one outright. The defaults below are built
    * only if the table is still null after that. The saved value must be a Hashtable or the cast
    * throws.
    */
   public static void initializeAllAttributes() {
      if (PreferenceManager.mPreferenceManager != null) {
         mAllAttributesTable = (Hashtable)PreferenceManager.mPreferenceManager.getPref(kAllAttributes);
      }
      if (mAllAttributesTable == null) {
         mAllAttributesTable = new Hashtable();
         // Keyed by mKeyString, so a later entry with the same key string replaces an earlier one.
         // Not every declared attribute is registered: kFiery, kDate and kIsRipping, for example,
         // are absent.
         mAllAttributesTable.put(kStatus.mKeyString, kStatus);
         mAllAttributesTable.put(kHeld.mKeyString, kHeld);
         mAllAttributesTable.put(kNumPages.mKeyString, kNumPages);
         mAllAttributesTable.put(kHasDiskRaster.mKeyString, kHasDiskRaster);
         mAllAttributesTable.put(kTime.mKeyString, kTime);
         mAllAttributesTable.put(kUsername.mKeyString, kUsername);
         mAllAttributesTable.put(kSize.mKeyString, kSize);
         mAllAttributesTable.put(kTitle.mKeyString, kTitle);
         mAllAttributesTable.put(kJobID.mKeyString, kJobID);

         mAllAttributesTable.put(kNotes1.mKeyString, kNotes1);
         mAllAttributesTable.put(kNotes2.mKeyString, kNotes2);
         mAllAttributesTable.put(kInstructions.mKeyString, kInstructions);
         mAllAttributesTable.put(kIsFreeFormMaster.mKeyString, kIsFreeFormMaster);
         mAllAttributesTable.put(kEFCreateMaster.mKeyString, kEFCreateMaster);
         mAllAttributesTable.put(kMostRecentThumbnail.mKeyString, kMostRecentThumbnail);
         mAllAttributesTable.put(kCopiesPrinted.mKeyString, kCopiesPrinted);
         mAllAttributesTable.put(kNumCopies.mKeyString, kNumCopies);

         mAllAttributesTable.put(kError.mKeyString, kError);
         mAllAttributesTable.put(kTimestampRipping.mKeyString, kTimestampRipping);
         mAllAttributesTable.put(kTimestampDoneRipping.mKeyString, kTimestampDoneRipping);
         mAllAttributesTable.put(kProcessingTime.mKeyString, kProcessingTime);
         mAllAttributesTable.put(kTotalPagesPrinted.mKeyString, kTotalPagesPrinted);
         mAllAttributesTable.put(kNumCoverPages.mKeyString, kNumCoverPages);
         mAllAttributesTable.put(kPrintStatus.mKeyString, kPrintStatus);
         mAllAttributesTable.put(kServerInternalArchive.mKeyString, kServerInternalArchive);
         mAllAttributesTable.put(kPDL.mKeyString, kPDL);
         mAllAttributesTable.put(kImposed.mKeyString, kImposed);
         mAllAttributesTable.put(kBooklet.mKeyString, kBooklet);
         mAllAttributesTable.put(kArchivePath.mKeyString, kArchivePath);
         mAllAttributesTable.put(kRip0PageRipping.mKeyString, kRip0PageRipping);
         mAllAttributesTable.put(kRip0BytesRipped.mKeyString, kRip0BytesRipped);
      }
   }

   /***********************************************************************************/
   /******************************************* STATIC METHODS ************************/
   /***********************************************************************************/

   /**
    * The registered data sources.
    */
   private static Vector mDataSources = new Vector();

   /**
    * @return getDataSources
    */
   public static Vector getDataSources() {
      // Returns the shared live Vector, so changes made through it affect every caller.
      return mDataSources;
   }

   /**
    * @param dataSource
    */
   public static void addDataSource(DataSource dataSource) {
      // There is no duplicate check: adding a source twice makes it appear twice.
      mDataSources.addElement(dataSource);
   }

   /**
    * @param dataSource
    */
   public static void removeDataSource(DataSource dataSource) {
      // Removes only the first matching entry.
      mDataSources.removeElement(dataSource);
   }

   /**
    * Removes all data sources.
    */
   public static void removeAllDataSources() {
      mDataSources.removeAllElements();
   }

   /**
    * @param aDataSourceID
    * @return DataSource
    */
   public static DataSource getDataSource(String aDataSourceID) {
      // Returns the first source whose ID equals the argument; a null argument matches nothing.
      // Every registered source must have a non-null ID, or equals throws.
      DataSource dataSource = null;
      for (int i = 0; i < mDataSources.size(); i++) {
         dataSource = (DataSource) mDataSources.elementAt(i);      
         if (dataSource.mSourceID.equals(aDataSourceID)) {
            return dataSource;
         }
      }
      return null;
   }

   /**
    * Index into getDataSources, or -1 when no source has this ID. Uses the same first-match rule
    * as getDataSource.
    */
   public static int getDataSourceIndex(String dataSourceID) {
      int index = -1;
      for (int i = 0; i < mDataSources.size(); i++) {
         DataSource ds = (DataSource)mDataSources.elementAt(i);
         if (ds.getSourceID().equals(dataSourceID)) {
            index = i;
            break;
         }
      }
      return index;
   }

   /**
    * Checks if the given DataSource is active or in the set of
    * Data Sources.
    * 
    * @param dataSourceID
    * @return true if the data source is active
    */
   public static boolean isDataSourceActive(String dataSourceID) {
      // A null ID means the first registered source. A source counts as active only if its logical
      // printer names are non-null, that is, it was given its logical printers.
      boolean found = false;
      DataSource dataSource = null;
      
      if (dataSourceID == null) {
         if (mDataSources.isEmpty() == false) {
        	 dataSource = (DataSource) mDataSources.firstElement();
         }
      }
      else {
    	  dataSource = getDataSource(dataSourceID);
      }

      found = (dataSource != null); 
      
      if(found)
      {
          Vector lps = dataSource.getLogicalPrinterNames();
          
    	  //if the fiery is not connected, there are no
    	  //logical printers avaialble
          
          found = (lps != null);
      }
      
      return found;
   }

   /**
    * The size of the Data Source set.
    * @return the size
    */
   public static int getSize() {
      return mDataSources.size();
   }

   /**
    * @param key
    * @return boolean
    */
   public static boolean contains(String key) {
      boolean result = false;
      if (key != null) {
         // The table must already be built, by initializeAllAttributes or getAllAttributes. A null
         // key returns false.
         result = mAllAttributesTable.containsKey(key);
      }
      return result;
   }

   /**
    * Built once and cached. The order follows Hashtable enumeration, not the order entries were
    * put in, so callers must not rely on positions across rebuilds.
    */
   public static SimpleAttribute[] getAllAttributes() {
      if (mAllAttributes == null) {
         if (mAllAttributesTable == null) {
            initializeAllAttributes();
         }
         Enumeration e = mAllAttributesTable.elements();
         // Sized from the table before enumerating, so the table must not change while this loop
         // runs.
         mAllAttributes = new SimpleAttribute[mAllAttributesTable.size()];
         int i = 0;
         while(e.hasMoreElements()) {
            SimpleAttribute sa = (SimpleAttribute)e.nextElement();
            mAllAttributes[i++] = sa;
         }
      }
      return mAllAttributes;
   }

   public static byte[][] getAllKeys() {
      if (mAllKeys == null) {
         mAllKeys = SimpleAttribute.getKeys(getAllAttributes());
      }
      return mAllKeys;
   }

   public static String[] getAllValues() {
      if (mAllValues == null) {
         mAllValues = SimpleAttribute.getValues(getAllAttributes());
      }
      return mAllValues;
   }

   public static void mergeAttributes(SimpleAttribute[] attributes) {
      // Going through getAllKeys also builds the table and the array cache if neither exists yet.
      byte[][] allKeys = getAllKeys();
      // The key list is taken once, before the loop, so two incoming attributes with equal keys
      // are both treated as new. If their key strings match, the second put wins. A null array
      // throws; an empty one changes nothing.
      for (int i = 0; i < attributes.length; i++) {
         byte[] key = attributes[i].mKey;
         boolean found = false;
         if (allKeys != null) {
            for (int j = 0; j < allKeys.length; j++) {
               if (ByteUtil.byteArrayEqual(key, allKeys[j])) {
                  found = true;
                  break;
               }
            }
         }
         if (!found) {
            // A new SimpleAttribute is stored, not the caller's object.
            SimpleAttribute attribute = new SimpleAttribute(key, attributes[i].mValue);
            mAllAttributesTable.put(attribute.mKeyString, attribute);
            // Clearing the array makes the final step rebuild it with the new entries.
            mAllAttributes = null;
         }
      }
      // Rebuilds only if something was added; mAllKeys and mAllValues are rebuilt on their next request.
      if (mAllAttributes == null) {
         mAllKeys = null;
         mAllValues = null;
         getAllAttributes();
      }
   }

   /**
    * Called on quit to allow last minute clean up.
    */
   public static void doCleanup() {
      // Saves the whole table, merged entries included, so the next initializeAllAttributes loads
      // it instead of the defaults. A preference manager must exist.
      PreferenceManager.mPreferenceManager.setPref(kAllAttributes, mAllAttributesTable);
   }

   /***********************************************************************************/
   /******************************************* INSTANCE METHODS ************************/
   /***********************************************************************************/

   /**
    * @return sourceName
    */
   public String getSourceName() {
      return mSourceName;
   }

   /**
    * @param name
    */
   public void setSourceName(String name) {
      mSourceName = name;
   }

   /**
    * @return dataSournceID
    */
   public String getSourceID() {
      return mSourceID;
   }

   public Vector getUglyDevices() {
      return mUglyDevices;
   }

   /**
    * @return the devices attached to this source
    */
   public Vector getDevices() {
      return mDevices;
   }

   public Vector getLogicalPrinterNames() {
      return mLogicalPrinterNames;
   }

   /**
    * @return the logical printers of this source
    */
   public Vector getLogicalPrinters() {
      return mLogicalPrinters;
   }

   /**
    * The first logical printer is the default. The list must be non-empty and hold SimpleAttribute
    * entries; an empty Vector throws NoSuchElementException.
    */
   public String getDefaultLogicalPrinterName() {
      Vector lps = getLogicalPrinters();
      SimpleAttribute lp = (SimpleAttribute) lps.firstElement();
      String logicalPrinter = lp.mKeyString;

      return logicalPrinter;
   }

   /**
    * @return userName
    */
   public String getUserName() {
      return mUserName;
   }

   /**
    * @param userName
    */
   public void setUserName(String userName) {
      mUserName = userName;
   }
   
   /**
    * Exact, case-sensitive match on the user name. A null user name throws in this check and in
    * the two below.
    */
   public boolean isAdministrator() {
      return (mUserName.equals(kAdministrator));
   }

   public boolean isOperator() {
      return (mUserName.equals(kOperator));
   }

   public boolean isGuest() {
      return (mUserName.equals(kGuest));
   }

   /**
    * @return mPassword
    */
   public String getPassword() {
      return mPassword;
   }

   /**
    * @param password
    */
   public void setPassword(String password) {
      mPassword = password;
   }

   /**
    * Register a data source listener.
    * @param	listening class to listen to this data source
    */
   public void registerDataSourceListener(DataSourceListener listening) {

      if (listening == null)
         return;

      // A listener that is already registered is not added again and is not sent a second idle
      // status.
      synchronized (mDataSourceListeners) {

         // Add registering object to collection
         if (listening != null && mDataSourceListeners.contains(listening) == false) {
            mDataSourceListeners.addElement(listening);

            // Ask for the current status regardless of kind of listener.
            sendInitialStatus(listening);
         }
      }
   }

   /**
    * Unregister a data source listener
    * @param	notListening class that frequented this data source
    */
   public void unRegisterDataSourceListener(DataSourceListener notListening) {

      if (notListening == null)
         return;

      synchronized (mDataSourceListeners) {
         // Remove an object from the dataSourceListener collection
         if (mDataSourceListeners.contains(notListening)) {
            mDataSourceListeners.removeElement(notListening);
         }
      }
   }

   /**
    * Tells the listeners whether this source is 
    * connected to the Fiery or not. 
    * 
    * @param connected
    */
   public void sendConnected(boolean connected) {
      // Listeners are called in registration order on the caller's thread. An exception from one
      // stops delivery to the rest. The other send methods follow the same pattern.
      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.setConnected(this, connected, true);
      }
   }

   /**
    * Called when jobs are added
    * @param newJobs The complete set of new jobs.
    */
   public void sendJobsAdded(Hashtable newJobs) {
      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.jobsAdded(newJobs);
      }
   }

   /**
    * Called when a job is added
    * @param newJob A new job
    */
   public void sendJobAdded(DataSourceJob newJob) {
      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.jobAdded(newJob, true);
      }
   }

   /**
    * @param job
    */
   public void sendJobDeleted(DataSourceJob job) {
      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.jobDeleted(job);
      }
   }

   /**
    * @param theJob
    */
   public void sendJobChanged(DataSourceJob theJob) {

      Enumeration e = mDataSourceListeners.elements();
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.jobChanged(theJob);
      }
   }

   public void sendJobStatus(final DataSourceJob job, final int mainStatus, final int secondaryStatus, final int numTotalPages, final int numPagesRipped, final String statusText) {

      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.showJobStatus(job, mainStatus, secondaryStatus, numTotalPages, numPagesRipped, statusText);
      }
   }

   private void sendInitialStatus(DataSourceListener listening) {

      // Always reports idle for this source ID, whatever state its jobs are in.
      listening.showIdle(mSourceID);
   }

   public void sendDeviceEvent(String deviceID, int deviceIndex, int mainStatus, String statusText) {

      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.showDeviceEvent(deviceID, deviceIndex, mainStatus, statusText);
      }
   }

   public void sendServerDead(String address, String message) {
      Enumeration e;
      synchronized (mDataSourceListeners) {
         e = mDataSourceListeners.elements();
      }
      while (e.hasMoreElements()) {
         DataSourceListener l = (DataSourceListener) e.nextElement();
         l.serverDead(address, message);
      }
   }

   /**
    * Override this to implement localization at the application level 
    * @param s
    * @return
    */
   public String getString(String s) {
      // The base version returns the key unchanged.
      return s;
   }

   /**
    * Override this to implement localization at the application level 
    * @param file
    * @param string
    * @return
    */
   public String getString(String file, String string) {
      // The base version ignores the file and returns the string unchanged.
      return string;
   }

   /**
    * Override this to implement localization at the application level 
    * @param files
    * @param strings
    * @return
    */
   public Hashtable getStrings(String files, Vector strings) {
      // The base version returns null, so callers must handle null unless this is overridden.
      return null;
   }

   /**
    * Override this to implement localization at the application level 
    * @param files
    * @param strings
    * @return
    */
   public Hashtable getStrings(Vector files, Vector strings) {
      return null;
   }

   /**
    * Register a {@link PreviewImageListener} of interest to this object
    * @param	pil	Object listening to this object
    */
   public void registerThumbnailListener(PreviewImageListener pil) {
      // There is no duplicate or null check here; removing a listener drops only the first
      // matching entry.
      mPreviewImageListeners.addElement(pil);
   }

   /**
    * UnRegister a {@link PreviewImageListener} of interest to this object
    * @param	pil	Object no longer listening to this object
    */
   public void unRegisterThumbnailListener(PreviewImageListener pil) {
      mPreviewImageListeners.removeElement(pil);
   }

   public static String getDefaultUserName() {
      // The result is never null: a missing property gives an empty string.
      String user = System.getProperty("user.name");
      if (user == null || user.length() == 0) {
         user = "";
      }
      return user;
   }

   public static void print() {
      // Builds the attribute table and array first if needed.
      SimpleAttribute[] attributes = getAllAttributes();
      SimpleAttribute.dump(attributes);
   }
}
