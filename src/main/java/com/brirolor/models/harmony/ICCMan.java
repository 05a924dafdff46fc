package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.UTF8Util;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonyLOCL;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_efi_color.HarmonyCOLORAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Provides common methods for Harmony-related ICC Manager capabilities
 */
public class ICCMan implements talksToHarmonyServer {
  private static final boolean displayKeysForNonLocalizedStrings = true;
  private static final byte[] constantNO = "NO ".getBytes();
  /**
   * The account of the connection and the COLR session: the system properties kICCManUserName and
   * kICCManPassword, by default the administrator with no password.
   */
  private static final byte[] username = utfEncode(System.getProperty("kICCManUserName", "admin"));
  private static final byte[] password = System.getProperty("kICCManPassword", "").getBytes();
  private static final byte[]	application = "ICCM".getBytes();
  private static final byte[] userlevel = "ADMIN".getBytes();
  /**
   * Index 0 is a placeholder, so a profile type from 1 to 4 indexes its class name directly.
   * queryProfileList skips index 0, and generateClassBytes uses classes[type].
   */
  private static final byte[][] classes = { new byte[1], "ICC.RGBSOURCE".getBytes(), 
  "ICC.SIMULATION".getBytes(), "ICC.OUTPUT".getBytes(), "ICC.NAMEDCOLOR".getBytes() };
  private final Locale locale;
  private final String deviceName;
  private final int deviceIndex;
  private final String encoding;
  private final String ipAddress;
  Hashtable profiles = new Hashtable();
  Hashtable reverseLookup = new Hashtable();
  /**
   * Set to true only by connectToServer. When it is false, the server connection and LOCL session
   * belong to the caller, and close() leaves them open.
   */
  private boolean ownHandles = false;

  HarmonyCOLORAPI colorApi = new HarmonyCOLORAPI();
  HarmonyINIT initApi = new HarmonyINIT();
  HarmonyLOCL loclApi = new HarmonyLOCL();
  HarmonyServerHandle server = null;
  HarmonySessionHandle colrHandle = null;
  HarmonySessionHandle loclHandle = null;

  /**
   * Uses the caller's server connection and LOCL session, and opens only its own COLR session.
   * Since ipAddress and encoding stay null, this instance must never reach connectToServer.
   */
  public ICCMan(HarmonyServerHandle server, HarmonySessionHandle loclHandle, 
                Locale locale, String deviceName) throws HarmonyException {
    this.ipAddress = null;
    this.encoding = null;
    if (server == null || (loclHandle == null))
      throw new HarmonyException("Null handle passed to ICCMan", 0, HarmonyException.HarmonyResult);
    this.loclHandle = loclHandle;
    this.server = server;

    if ((locale == null) || (deviceName == null))
      throw new HarmonyException("Null locale or null device passed to ICCMan", 0, HarmonyException.HarmonyResult);
    this.locale = locale;
    this.deviceName = deviceName;
    this.deviceIndex = 0;

    // Done with initialization.
    initConstants();
    // createColrHandle reads server, deviceName and locale, so those must be assigned before this
    // call.
    createColrHandle();
    queryProfileList();
  }

  /**
   * Opens its own server connection, COLR session and LOCL session. close() releases all three.
   */
  public ICCMan(String ip, Locale locale, String encoding, String deviceName, 
          int deviceIndex) throws HarmonyException {
    if ((ip == null) || (locale == null) || (encoding == null) || 
        (deviceName == null))
      throw new HarmonyException("Null value passed to ICCMan() !!", 0, HarmonyException.HarmonyResult);
    this.ipAddress = ip;
    this.locale = locale;
    this.encoding = encoding;
    this.deviceName = deviceName;
    this.deviceIndex = deviceIndex;

    // Done with initialization.
    initConstants();
    // The profile query needs the COLR session opened here. If connecting fails, every handle is
    // already closed before the exception propagates.
    connectToServer();
    queryProfileList();
  }

  private void initConstants() {
  }

  /**
   * Fills profiles (ID string to ICCProfile) and reverseLookup (description to raw ID bytes) for
   * classes 1 to 4. Error -9 means the class has no profiles and is only logged. Any other nonzero
   * result aborts the whole query, and closes what the constructor opened.
   */
  private void queryProfileList() throws HarmonyException {
    ICCProfile tempProfile = null;
    int result = 0;
    int[] numReturned = new int[1];
    byte[][][] entries = new byte[1][][];
    byte[] value = null;
    // classes [0] is not used, but 1..4 are
    for (int i = 1; i < classes.length; i++) {
      if ((result = colorApi.COLR_getList(colrHandle, classes[i], entries, 
                                          numReturned, null)) == -9) {
         System.err.println("No ICC profiles of class '" + new String(classes[i]) + "'");
      }
      else if (result != 0) {
        close();
        throw new HarmonyException("Error getting list of ICC profiles for class'" + 
                                  new String(classes[i]) + "', error = " + result, result, HarmonyException.e_color_status);
      }
      // We got a list, so cycle through it looking for VISIBLE entries
      else {
        for (int j = 0; j < numReturned[0]; j++) {
          /**
           * Now, go get a VISIBLE vtag.
           */
          if ((value = checkFor(i, entries[0][j], "VISIBLE")) != null && 
                     !ByteUtil.byteArrayEqual(constantNO, value)) {

            tempProfile = new ICCProfile();
            tempProfile.type = i;

            /**
             * Now go check the LOCKED vtag.  If there is none, the default is
             * locked.
             */
            if ((value = checkFor(i, entries[0][j], "LOCKED")) != null && 
                     (ByteUtil.byteArrayEqual(constantNO, value))) {
              tempProfile.locked = false;
            }
            else {
              tempProfile.locked = true;
            }

            /**
             * Now, go get the DESC vtag, construct the description and get
             * back the value.
             */ 
            if ((value = checkFor(i, entries[0][j], "DESC")) == null) {
              tempProfile.description = "";
            }
            else {
              tempProfile.description = localize(value);
            }
            profiles.put(ByteUtil.bytesToString(entries[0][j]), tempProfile);
            // Keys are descriptions, so two profiles with the same description keep only the later
            // ID here. deleteProfile can then reach only that one.
            reverseLookup.put(tempProfile.description, entries[0][j]);
            tempProfile = null;
          }
        }
      }
    }
  }

  /**
   * Returns null both when the property is absent and when the query fails, after logging the
   * error. Callers cannot tell the two cases apart.
   */
  private byte[] checkFor(int type, byte[] id, String subclass) throws 
       HarmonyException {
    byte[][] result = new byte[1][];
    byte[] queryClass = generateClassBytes(type, id, subclass);
    int error = colorApi.COLR_getProperty(colrHandle, queryClass, result, null);
    if (error != 0) {
      System.err.println("COLR_getProperty error, queryClass = " + 
                          new String(queryClass) + " returned error = " + error);
      return null;
    }
    String ret = new String(result[0]);
    return result[0];
  }

  public int getNumTotal() {
    return profiles.size();
  }
  
  /**
   * Returns an enumeration of ICCProfile objects.  These objects contain
   * a description and a type.
   */
  public Enumeration getAllProfiles() {
    return profiles.elements();
  }

  /**
   * Returns an enumeration of the ICCProfile objects that are not locked.
   */
  public Enumeration getUnlockedProfiles() {
    Vector v = new Vector();
    Enumeration e = profiles.elements();
    while (e.hasMoreElements()) {
      ICCProfile pro = (ICCProfile)e.nextElement();
      if (!pro.locked)
        v.addElement(pro);
    }
    return v.elements();
  }

  /**
   * Adds a new ICC profile of the specified type and description.  The data
   * for the profile is taken from the file specified in "filename".
   */
  public void addProfile(String filename, String description, int 
         type) throws HarmonyException {
    // Slurp the file up !!!!
    File infile = new File(filename);
    if (!infile.exists())
      throw new HarmonyException("'" + filename + "' does not exist", 0, HarmonyException.HarmonyResult);
      
    // Vetoes sizes that an int array length cannot hold before the buffer is allocated. The whole
    // file is held in memory.
    Long filesize = new Long(infile.length());
    if (filesize.longValue() > Integer.MAX_VALUE)
      throw new HarmonyException("File too big.", 0, HarmonyException.HarmonyResult);
    byte[] buffer = new byte[filesize.intValue()];
    FileInputStream fs = null;
    int bytesRead = 0;
    try {
      fs = new FileInputStream(infile);
      bytesRead = fs.read(buffer);
      fs.close();
    }
    catch (FileNotFoundException e) {
      throw new HarmonyException("'" + filename + "' not found", 0, HarmonyException.HarmonyResult);
    }
    catch (IOException e) {
      throw new HarmonyException("IO error reading '" + filename + "'", 0, HarmonyException.HarmonyResult);
    }
    // Create the profile
    int result = 0;
    byte[][] encodedDescription = new byte[1][];
    encodedDescription[0] = utfEncode(description);
    byte[][] encodedFileName = new byte[1][];
    encodedFileName[0] = utfEncode(filename);
    HarmonySessionHandle iccHandle = new HarmonySessionHandle();
    // The server profile is built in three steps: create, write, close. Only close returns the new
    // profile ID, and the maps are updated only after all three succeed.
    result = colorApi.ICCM_createProfile(colrHandle, type, encodedDescription[0], 
                                         encodedFileName[0], iccHandle, null);
    if (result != 0)
      throw new HarmonyException("Error creating new profile with description '" + 
                                 description + "', error = " + result, result, HarmonyException.e_color_status);
    // Write the profile.
    long[] bytesWritten = new long[1];
    result = colorApi.ICCM_writeProfile(iccHandle, buffer, buffer.length, bytesWritten, null);
    if (result != 0)
      throw new HarmonyException("Error writing profile to server", result, HarmonyException.e_color_status);

    // Close the profile.
    byte[][] profileID = new byte[1][];
    result = colorApi.ICCM_closeProfile(iccHandle, profileID, null);
    if (result != 0)
      throw new HarmonyException("Error closing profile '" + description + "', " +
                                 "error = " + result, result, HarmonyException.e_color_status);

    // Everything went well, so add it to the profile list for later lookup !
    ICCProfile profile = new ICCProfile(description, type, false);
    // The new profile is unlocked locally, whatever the server reports later.
    profiles.put(new String(profileID[0]), profile);
    // Also add to the reverse lookup.
    reverseLookup.put(description, profileID[0]);
  }

  /**
   * Deletes the profile with the indicated description from the server !
   */
  public void deleteProfile(String description) throws HarmonyException {
    // Only profiles listed at construction or added through this object can be found.
    byte[] profileID = (byte[])reverseLookup.get(description);
    if (profileID == null)
      throw new HarmonyException("'" + description + "' is not an ICC profile " +
                                 "on this server", 0, HarmonyException.HarmonyResult);
    // We have it.
    int result = colorApi.ICCM_deleteProfile(colrHandle, profileID, null);
    if (result != 0)
      throw new HarmonyException("Error deleting profile '" + description + "', " +
                                 "error = " + result, result, HarmonyException.e_color_status);
    // All is cool.
    reverseLookup.remove(description);
    profiles.remove(ByteUtil.bytesToString(profileID));
  }

  ////////////////////    UTILITY FUNCTIONS   //////////////////////////
  /**
   * Returns a byte array containing the formatted class information (that is
   * used as the first parameter to COLR_getProperty().
   */
  private byte[] generateClassBytes(int type, byte[] id, String subclassString) {
    byte[] sep = ".".getBytes();
    byte[] clas = classes[type];
    byte[] subclass = subclassString.getBytes();
    byte[] idbytes = ByteUtil.bytesToString(id).getBytes();
    byte[] result = new byte[clas.length + sep.length + idbytes.length + 
                             sep.length + subclass.length];
    System.arraycopy(clas, 0, result, 0, clas.length);
    System.arraycopy(sep, 0, result, clas.length, sep.length);
    System.arraycopy(idbytes, 0, result, clas.length + sep.length, idbytes.length);
    System.arraycopy(sep, 0, result, clas.length + sep.length + idbytes.length, 
                     sep.length);
    System.arraycopy(subclass, 0, result, clas.length + sep.length + idbytes.length + 
                     sep.length, subclass.length);
    return result;
  }

  /**
   * Given an array of bytes, returns a String that is the localized version of
   * the array.
   * If it's UTF8, it is decoded directly; otherwise it is looked up through
   * the LOCL session, falling back to the raw bytes.
   */
  private String localize(byte[] value) {
    if (value == null)
      return null;
    if (UTF8Util.isUTF8Array(value))
      return UTF8Util.UTF8ToString(value);
    else {
      int result = 0;
      byte[][] lvalue = new byte[1][];
      result = loclApi.getString(loclHandle, value, lvalue, null);
      if (lvalue != null && result == 0) {
        return ByteUtil.bytesToString(lvalue[0]);
      }
      else
        return ByteUtil.bytesToString(value);
    }
    // unreached.
  }
  /**
   * Returns an array of bytes representing the UTF-8 encoded string passed as
   * the sole parameter.
   */
  private static byte[] utfEncode(String str) {
    return UTF8Util.StringToUTF8(str);
  }

  /**
   * Connects to the server and opens the COLR and LOCL sessions.
   */
  private void connectToServer() throws HarmonyException  {
    int result = 0;
    int lresult = 0;

    // Set before any step, so that close() in the catch block tears down whatever was opened
    // before a failure.
    ownHandles = true;

    try {
      // First, connect to the server.
      server = new HarmonyServerHandle();
      if ((result = initApi.connectToServer(ipAddress.getBytes(), username, password, 
                                            server, null)) != 0) {
        // Nulling the handle stops close() from disconnecting a connection that never opened.
        server = null;
        throw new HarmonyException("Unable to connect to " + ipAddress + ", error = " + 
                                   result, result, HarmonyException.HarmonyResult);
      }

      // Now, open the COLR session.
      createColrHandle();

      /**
       * Now, create LOCL session for this server.  This gives us access to localizing
       * strings that we read by querying the devices and jobs.  
       */
      loclHandle = new HarmonySessionHandle();
      if ((lresult = loclApi.openSession(server, deviceIndex, locale.getLanguage().getBytes(), 
                                         encoding.getBytes(), loclHandle, null)) != 0)  {
        // Nulled so close() skips the LOCL session that failed to open.
        loclHandle = null;
        throw new HarmonyException("Error opening LOCL session, error = " + lresult, 
                                   lresult, HarmonyException.HarmonyResult);
      }
      // COLR open stuff didn't throw above, so we're OK !
    } 
    catch (HarmonyException e) {
      close();
      throw e;
    } 
  }

  /**
   * Needs server to be set. On failure colrHandle is left null, so close() does not try to close
   * it.
   */
  private void createColrHandle() throws HarmonyException {
    int cresult = 0;
    colrHandle = new HarmonySessionHandle();
    cresult = colorApi.COLR_openSession(
                      server, deviceName.getBytes(), application, userlevel, locale.getLanguage().getBytes(), 
                      username, password, colrHandle, null);

    if (cresult != 0) {
      colrHandle = null;
      throw new HarmonyException("Error opening COLR session, error = " + cresult, 
                                 cresult, HarmonyException.e_color_status);
    }

  }

  /**
   * Closes the COLR session and, if this object opened them, the LOCL session
   * and the server connection.
   */
  public void close() {
    // The COLR session is always opened by this object, so it is closed regardless of ownHandles.
    if (colrHandle != null)
      colorApi.COLR_closeSession(colrHandle, null);
    colrHandle = null;
    if (ownHandles) {
      if (loclHandle != null)
        loclApi.closeSession(loclHandle, null);
      loclHandle = null;
      /**
       * Now, disconnect the server connection.
       */
      if (server != null)
        initApi.disconnectFromServer(server, null);
      server = null;
    }
  }

  /**
   * Releases the server sessions if the object is collected without an explicit close().
   */
  public void finalize() throws Throwable {
    close();
  }
}
