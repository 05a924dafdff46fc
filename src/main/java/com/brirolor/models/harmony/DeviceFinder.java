/*
 * Builds two parallel name lists for the devices on a server, and pauses or resumes devices by
 * index or by pretty name. The constructor obtains a shared HarmonyAssistant through
 * connectToServer and then runs doServerQuery, which fills the pretty list (optionally localized)
 * and the ugly list from the assistant's server handle. Every lookup method checks serverQueried
 * first, so it answers only after a query has fully succeeded. A device's position in the pretty
 * list is the index passed to the server's pause and resume calls. close releases the assistant
 * only when this finder obtained it itself.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyDEV;
import com.brirolor.harmony10.HarmonyDISCOV;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
* A class that will find all of the Ugly and Pretty devices on the current
* Fiery server. 
* @see talksToHarmonyServer
* @see Localizer
*/

public class DeviceFinder implements talksToHarmonyServer {

    /**
     * Set true only as the last step of a successful doServerQuery, and false at the start of each
     * query, so a query that throws leaves every accessor returning its error value.
     */
    private boolean serverQueried = false;
    /**
     * Set by connectToServer. When it is false, close leaves the assistant open and the pause,
     * resume and query paths refuse to reconnect.
     */
    private boolean ownHandles = false;
    /**
     * Pretty names, localized when a Locale was given. An entry's position is the device index
     * used by pauseDevice and resumeDevice.
     */
    private Vector devices = null;
    /**
     * Raw names from the second server call, decoded with the platform default charset rather than
     * ByteUtil.
     */
    private Vector uglyDevices = null;
    private Hashtable fieryNames = new Hashtable();
    private HarmonyAssistant mHarmonyAssistant;
    private HarmonyDEV hdev = new HarmonyDEV();
    private HarmonyDISCOV hd = new HarmonyDISCOV();
    private DataSource mDataSource;

public DeviceFinder(DataSource aDataSource, java.util.Locale aLocale)
        throws HarmonyException {

    mDataSource = aDataSource;
    if (mDataSource == null) {
        throw new HarmonyException("Null mDataSource passed to DeviceFinder",0,HarmonyException.HarmonyResult);
    }

    // The constructor connects before it queries, because doServerQuery reads mHarmonyAssistant
    // and would fail on a null assistant.
    serverQueried = false;
    connectToServer();
    doServerQuery(aLocale);

}

/**
* Get the index of the parameterized device on the desktop. 
* @param aDeviceName The device to query.
* @return The index position of aDeviceName in the JTree top label. -1 on error.
*/
public int getDevice(String aDeviceName) {
    // Returns -1 both when no query has succeeded and when the name is absent, so callers cannot
    // tell these cases apart.
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return -1;
    }

    return devices.indexOf(aDeviceName);
}

public int getUnprettyDevice(String aDeviceName) {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return -1;
    }
    return uglyDevices.indexOf(aDeviceName);
}

public final String getDevice(int index) {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return null;
    }

    // An index outside 0..size-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException; the
    // -1 from getDevice(String) must not be passed here.
    return (String)devices.elementAt(index);
}

public final String getUnprettyDevice(int index) {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return null;
    }

    return (String)uglyDevices.elementAt(index);
}

/**
* @return the number of pretty devices found on the server, 0 on error.
*/
public int getNumDevices() {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return 0;
    }

    return devices.size();
}

public final Vector getDevices() {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return null;
    }

    // Returns the internal Vector itself, so any change the caller makes alters this finder's list
    // and the pretty-name-to-index mapping.
    return devices;
}

public final Vector getUglyDevices() {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return null;
    }

    return uglyDevices;
}

public final String[] getUnprettyDevices() {
    if (!serverQueried) {
        System.err.println("No information from the server. Error in constructor.");
        return null;
    }

    int len = uglyDevices.size();

    // Copies into a new array, so changes to the result do not reach uglyDevices, unlike
    // getUglyDevices.
    String devArray[] = new String[len];
    for (int i = 0; i < len; i++) {
        devArray[i] = (String)uglyDevices.elementAt(i);
    }

    return devArray;
}

/**
 * get the fiery name of the fiery server's IP address for
 * printer discovery purposes.
 */
public final String getFieryName(String ip) {
    return (String) fieryNames.get(ip);
}

/**
 * Returns the IP addresses of other Fiery servers. Discovery is
 * currently not performed, so the returned array is empty.
 */
public final String[] discoverOtherFierys(int timeoutSeconds) throws HarmonyException {
    int[] num = new int[1];
    int result;

    result = 0;

    if (result != 0) {
        throw new HarmonyException("Error '"+result+"' while trying to discover other fierys",result,HarmonyException.HarmonyResult);
    }

    String[] ipAddrs = new String[num[0]];
    for (int i = 0; i < num[0]; i++) {
    }

    return ipAddrs;
}

/**
 * Refresh the contents of this DeviceFinder.
 * @param aLocale the Locale to localize with.
 */
public void refresh(Locale aLocale) throws HarmonyException
{
    // Clearing the flag first means that if the new query throws, the accessors report no data
    // instead of the previous lists.
    serverQueried = false;
    doServerQuery(aLocale);
}

public void pauseDevice(int aDeviceIndex) throws HarmonyException
{
        // reconnect only when this finder owns its handles
    if (mHarmonyAssistant.mHarmonyServerHandle == null) {
        if (!ownHandles) {
            throw new HarmonyException("Null server handle, can't pause device.",0,HarmonyException.HarmonyResult);
        }
        connectToServer();
    }

    // A nonzero result is a server error code and is carried into the exception.
    int result = hdev.pause(mHarmonyAssistant.mHarmonyServerHandle,aDeviceIndex,null);

    if (result != 0) {
        throw new HarmonyException("Unable to pause device '"+aDeviceIndex+"', error = "+result,result,HarmonyException.HarmonyResult);
    }
}

public void pauseDevice(String aPrettyDeviceName) throws HarmonyException
{
    if (aPrettyDeviceName == null) {
        return;
    }
    
    // The name is matched against the pretty list, so it must be in the localized form built by
    // the last query. For example, if it sits at position 1, hdev.pause receives index 1. A null
    // or unknown name returns without any error.
    int index = devices.indexOf(aPrettyDeviceName);

    if (index == -1) {
        return;
    }

    pauseDevice(index);
}

public void resumeDevice(int aDeviceIndex) throws HarmonyException
{
        // reconnect only when this finder owns its handles
    if (mHarmonyAssistant.mHarmonyServerHandle == null) {
        if (!ownHandles) {
            throw new HarmonyException("Null server handle, can't resume device.",0,HarmonyException.HarmonyResult);
        }
        connectToServer();
    }

    int result = hdev.resume(mHarmonyAssistant.mHarmonyServerHandle,aDeviceIndex,null);

    if (result != 0) {
        throw new HarmonyException("Unable to resume device '"+aDeviceIndex+"', error = "+result,result,HarmonyException.HarmonyResult);
    }
}

public void resumeDevice(String aPrettyDeviceName) throws HarmonyException
{
    if (aPrettyDeviceName == null) {
        return;
    }
    
    // Same mapping as pauseDevice(String): the position of the name in the pretty list becomes the
    // device index, and unknown names are ignored.
    int index = devices.indexOf(aPrettyDeviceName);

    if (index == -1) {
        return;
    }

    resumeDevice(index);
}

/**
* Query the Fiery Server for information. 
* @param aLocale Locale The locale to localize the device list with.
*/
private void doServerQuery(Locale aLocale) throws HarmonyException {

    byte[][][] names;
    int[] numNames;

    if (mHarmonyAssistant.mHarmonyServerHandle == null) {
        if (!ownHandles) {
            throw new HarmonyException("Null server handle, can't query server.",0,HarmonyException.HarmonyResult);
        }
        connectToServer();
    }

    // Fresh Vectors are used, so a failed query does not leave half-filled lists behind the
    // previous ones.
    devices = new Vector();
    uglyDevices = new Vector();
    serverQueried = false;

    // One-element arrays act as out-parameters: the server call stores the name array in names[0]
    // and the count in numNames[0]. Both are reused for the second call, which overwrites them.
    names = new byte[1][][];
    numNames = new int[1];
    
    int result;
    long startTime = 0;
    startTime = System.currentTimeMillis();
    // The elapsed milliseconds of each list call are printed to standard output.
    result = hdev.getPrettyDeviceNameList(mHarmonyAssistant.mHarmonyServerHandle,names,numNames,null);
    System.out.println("timing - get pretty names ="+(System.currentTimeMillis() - startTime));

    if (result != 0) {
        // On failure the assistant is released before throwing, so the finder is left closed.
        close();
        throw new HarmonyException("Fatal DeviceFinder Error: Couldn't get devices attached to "+mDataSource.getSourceID(),result,HarmonyException.HarmonyResult);
    }

    // A Localizer is opened only for a non-null Locale, and each pretty name is replaced by
    // localizer.getString of that name. With a null Locale the names stay as decoded.
    Localizer localizer = null;
    if (aLocale != null) {
        localizer = new Localizer();
        localizer.actionConnect(mDataSource, aLocale);
    }
    for (int i=0; i<numNames[0]; i++) {
        String s = ByteUtil.bytesToString(names[0][i]);
        if (localizer != null) {
            s = localizer.getString(s);
        }
        devices.addElement(s);
    }

    // This closes the Localizer opened above; the check mirrors the one that created it.
    if (aLocale != null) {
        localizer.close();
    }

    // The ugly list is fetched after the pretty list and is not localized. Its entries have no
    // shown link to the pretty entries beyond their order.
    startTime = System.currentTimeMillis();
    // get device names from server:
    result = hdev.getDeviceNameList(mHarmonyAssistant.mHarmonyServerHandle,names,numNames,null);
    System.out.println("timing - get ugly names ="+(System.currentTimeMillis() - startTime));

    if (result != 0) {
        close();
        throw new HarmonyException("Fatal DeviceFinder Error: Couldn't get ugly devices attached to "+mDataSource.getSourceID(),result,HarmonyException.HarmonyResult);
    }
             
    for (int i=0; i<numNames[0]; i++) {
    
        uglyDevices.addElement(new String(names[0][i]));
    }

    // Reached only when both server calls returned 0.
    serverQueried = true;
}

private void connectToServer( ) throws HarmonyException {

    // This is set before the lookup, so that close, called on a null result, still runs its
    // owned-handle branch.
    ownHandles = true;

    // The false argument and this finder as owner are passed to the shared lookup; close(this)
    // later releases this finder's use of the assistant.
    mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(mDataSource,this,false);

    if (mHarmonyAssistant == null) {
        close();
        throw new HarmonyException("No Fiery server found at "+mDataSource.getSourceID(),-1,HarmonyException.HarmonyResult);
    }
}

public void close( ) {
    // Setting the field to null also makes later pause, resume or query calls dereference a null
    // assistant.
    if (ownHandles) {
        if (mHarmonyAssistant != null) {
            mHarmonyAssistant.close(this);
        }
        mHarmonyAssistant = null;
    }
}

protected void finalize() throws Throwable {
    // Runs close when the garbage collector finalizes the object, releasing the assistant if close
    // was never called.
    close();
}
}
