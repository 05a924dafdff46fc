/*
 * Opens a font session on a server and keeps a local list of its fonts, which a caller addresses
 * by row number. The constructor connects through a shared HarmonyAssistant, opens a font session,
 * then loads the list into mFonts. The row accessors and deleteFonts index into that filtered
 * list, and close ends the session before releasing the assistant. Two static helpers each run a
 * job on their own thread: one prints pages through PagePrinter, and one backs up fonts over a
 * separate connection.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.PerformanceTuning;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyFONT;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyFontType;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Vector;

public class FontManager {

    private HarmonySessionHandle mHarmonySessionHandle;
    private HarmonyFONT mHarmonyFONT;
    private HarmonyAssistant mHarmonyAssistant;

    /**
     * Rows are positions in this filtered list, not in the server's list; addFont does not update
     * it, and deleteFonts removes only what the server deleted.
     */
    public Vector                   mFonts;

public FontManager(DataSource aDataSource) throws HarmonyException {

    // getFontList needs the session handle and the font object that connect creates, so the order
    // matters.
    connect(aDataSource);
    getFontList();
}

private void connect( DataSource aDataSource ) throws HarmonyException {

    int result = 0;
    PerformanceTuning.markTime("FontManager:connect(), 1");

    // Connection errors are printed through StandardException, what was opened is closed, and the
    // error is passed on to the caller.
    try {
        String serverAddress = aDataSource.getSourceID();
        mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(serverAddress,
            aDataSource.getUserName(),aDataSource.getPassword(),this);

        if (mHarmonyAssistant == null) {
            throw new HarmonyException("Unable to connect to "+serverAddress +", error = "+result,result,HarmonyException.HarmonyResult);
        }
        mHarmonySessionHandle = new HarmonySessionHandle();
        mHarmonyFONT = new HarmonyFONT();

        // The session handle is filled in by this call and is used by every later font request
        // until close.
        result = mHarmonyFONT.openSession(mHarmonyAssistant.mHarmonyServerHandle,mHarmonySessionHandle,null);

        // The handle is cleared so that close does not try to close a session that never opened.
        if (result != 0) {
            mHarmonySessionHandle = null;
            throw new HarmonyException("Error opening JOBM session, error = "+result,result,HarmonyException.HarmonyResult);
        }

        PerformanceTuning.markTime("FontManager:connect(), 2");
    }
    catch(HarmonyException he) {

        StandardException.print(he);
        close();
        throw he;
    }
}

public void getFontList() throws HarmonyException
{
    PerformanceTuning.markTime("JobManager:getFontList(), 1");

// One-element arrays are used as out-parameters; the loop below uses the length of the returned
// array, not the count in fonts[0].
HarmonyFontType[][] fontlist = new HarmonyFontType[1][];
int[] fonts = new int[1];

int result = mHarmonyFONT.getFontList(mHarmonySessionHandle,0,0,0,fontlist,fonts,null);

if (result != 0) {
    throw new HarmonyException(
                "Error getting keys, Error = "+result,result,HarmonyException.HarmonyResult);
}

mFonts = new Vector();
// For example, with four server fonts where only the second has format 8, a J configuration keeps
// three, and row 1 then refers to the server's third font.
for (int i=0; i<fontlist[0].length; i++) {
    
    HarmonyFontType font = fontlist[0][i];

    // on J configurations, fonts of format 8 are left out
    if ((!SystemConfiguration.isJ()) || font.format != 8) {

        mFonts.addElement(font);

        System.out.println("font["+i+"] = "+ByteUtil.bytesToString(font.name));
    }
}

System.out.println("FontManager.getFontList(), fontlist[0].length = "+fontlist[0].length);

PerformanceTuning.markTime("JobManager:getFontList(), 2");
}

public int getFormat(int row) {
  HarmonyFontType font = (HarmonyFontType)mFonts.elementAt(row);

  return font.format;
}

public boolean isLocked(int row) {

  HarmonyFontType font = (HarmonyFontType)mFonts.elementAt(row);

  // 0 = not locked
  return font.locked != 0;
}

public String getName(int row) {

  HarmonyFontType font = (HarmonyFontType)mFonts.elementAt(row);
    
  // Decodes with the platform default charset, while the debug output in getFontList uses
  // ByteUtil.bytesToString.
  return new String(font.name);
}


public boolean getDeleteEnabled(int[] rows) {

    // Returns false as soon as any selected row is locked. An empty selection returns true.
    for (int i=0; i<rows.length; i++) {
        boolean locked = isLocked(rows[i]);
        if (locked) {
            return false;
        }
    }
    return true;
}

public boolean addFont(String filename) {

    // The filename bytes use the platform default charset. Success only means the server accepted
    // the download; getFontList must be called again for the font to appear in mFonts.
    int result = mHarmonyFONT.downloadEx(mHarmonySessionHandle, filename.getBytes(),1,null);

    if (result == 0) {
        return true;
    }
    return false;
}

public void deleteFonts(int[] rows) {

    // The selected fonts are collected first so that removing entries from mFonts cannot shift the
    // rows still to be read.
    Vector fonts = new Vector();

    for (int i=0; i<rows.length; i++) {
        fonts.addElement(mFonts.elementAt(rows[i]));
    }

    Vector deleted = new Vector();

    // Fonts the server fails to delete produce no error and remain in mFonts.
    for (int i=0; i<fonts.size(); i++) {

        HarmonyFontType font = (HarmonyFontType)fonts.elementAt(i);

        int result = mHarmonyFONT.deleteEx(mHarmonySessionHandle,font.name,null);

        if (result == 0) {
            deleted.addElement(font);
        }
    }

    // Vector.removeElement removes the first element equal to each deleted font.
    for (int i=0; i<deleted.size(); i++) {
        HarmonyFontType font = (HarmonyFontType)deleted.elementAt(i);
        mFonts.removeElement(font);
    }
}

public void close( ) {

    if (mHarmonySessionHandle != null) {
        // The session is closed before the assistant is released, since the session was opened on
        // that assistant's server handle.
        mHarmonyFONT.closeSession(mHarmonySessionHandle,null);
    }
    mHarmonySessionHandle = null;

    if (mHarmonyAssistant != null) {
        mHarmonyAssistant.close(this);
    }
    mHarmonyAssistant = null;
}

public static void printFontList(final DataSource aDataSource) {

    // The thread owns its own PagePrinter; errors are only printed, and the caller returns at once
    // with no result.
    Thread thread = new Thread() {

        public void run() {

            try {
            PagePrinter pp = new PagePrinter(aDataSource,null);
            pp.printPage(3);
            pp.printPage(4);
            }
            catch(HarmonyException he) {
                System.err.println(he.getMessage());
                he.printStackTrace( );
            }
        }
    };
    thread.start();
}

public static void backupFonts(final String aServerAddress, final String aPassword, final String aFullPath) {

    Thread thread = new Thread() {

        public void run() {

            // This opens a separate connection that does not use any FontManager instance or the
            // shared assistant.
            HarmonyServerHandle hsh = new HarmonyServerHandle();
            HarmonyINIT hi = new HarmonyINIT();
            // The user name is always "admin". A failure is only printed; the caller gets no result.
            int result = hi.connectToServer(aServerAddress.getBytes(),
                                        "admin".getBytes(),
                                            aPassword.getBytes(),hsh,null);
            if (result != 0) {
                hsh = null;
                System.err.println("FontManager.backupFonts(), no connection to " + aServerAddress + ", error = " + result);
                return;
            }

            HarmonySessionHandle hseh = new HarmonySessionHandle();
            HarmonyFONT hf = new HarmonyFONT();

            // If the session cannot open, the connection is closed before returning, so nothing is
            // left open.
            result = hf.openSession(hsh,hseh,null);

            if (result != 0) {
                hseh = null;
                System.err.println("FontManager.backupFonts(), no font session, error = " + result);
                hi.disconnectFromServer(hsh,null);
                return;
            }

            int ignore = 0;
            result = hf.backup(hseh,ignore,aFullPath.getBytes(), null);
            if (result != 0) {
                System.err.println("FontManager.backupFonts(), backup failed, error = " + result);
            }

            // The session is closed before disconnecting whether or not the backup succeeded.
            hf.closeSession(hseh,null);
            hi.disconnectFromServer(hsh,null);
        }
    };
    thread.start();
}
}
