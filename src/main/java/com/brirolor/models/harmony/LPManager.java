/*
 * Builds a list of logical printers from a Harmony server. getLogicalPrinters gets a
 * HarmonyAssistant for the data source and opens an LP session on the assistant's server handle.
 * It then fetches every printer's name and attributes, and turns each one into a LogicalPrinter
 * with a localized full name, a name, an index and a queue number. After the call the assistant
 * and the session stay in fields until close is called. On a HarmonyException the method closes
 * them itself before rethrowing.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.devices.LogicalPrinter;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.SimpleAttribute;
import com.brirolor.harmony10.HarmonyLP;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Vector;

public class LPManager {

    private DataSource mDataSource;
    private Localizer mLocalizer;
    private HarmonyAssistant mHarmonyAssistant;
    private HarmonyLP mHarmonyLP;
    private HarmonySessionHandle mHarmonySessionHandle;

    public LPManager(DataSource dataSource, Localizer localizer) {
        mDataSource = dataSource;
        mLocalizer = localizer;
    }

    /**
     * Reads and returns logical printers
     */
    public Vector getLogicalPrinters() throws HarmonyException {
        try {
            // This object is passed here, and close later hands the same object back to
            // mHarmonyAssistant.close.
            mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(
                    mDataSource,
                    this,
                    false);

            if (mHarmonyAssistant == null) {
                throw new HarmonyException("Unable to connect to " + mDataSource, -1, HarmonyException.HarmonyResult);
            }

            mHarmonyLP = new HarmonyLP();
            mHarmonySessionHandle = new HarmonySessionHandle();

            int result;
            if ((result = mHarmonyLP.openSession(
                    mHarmonyAssistant.mHarmonyServerHandle,
                    mHarmonySessionHandle,
                    null)) != 0) {
                // Clearing the handle stops close from calling closeSession on a session that
                // never opened.
                mHarmonySessionHandle = null;
                throw new HarmonyException("Error opening LOCL session, error = " + result, result, HarmonyException.HarmonyResult);
            }

            // One-element arrays act as out-parameters that the call fills. Entry i of attrs[0]
            // holds the attributes for the printer named by nameList[0][i], and num[0] is the
            // count.
            HarmonyAttributes[][] attrs = new HarmonyAttributes[1][];
            byte[][][] nameList = new byte[1][][];
            int[] num = new int[1];

            result = mHarmonyLP.getLogicalPrinterAttributesList(
                    mHarmonySessionHandle,
                    attrs,
                    nameList,
                    num,
                    null);

            // A nonzero result returns null without throwing and without closing, so the session
            // stays open until the caller runs close.
            if (result == 0) {
                Vector list = new Vector();
                for (int i=0; i<num[0]; i++) {
                    // Each printer gets its own try. If an entry fails, for example because
                    // parseInt throws on a non-numeric index, the error is printed and the printer
                    // is not added, but the rest of the list is still built.
                    try {
                        LogicalPrinter lp = new LogicalPrinter();
                        String s = ByteUtil.bytesToString(nameList[0][i]);
                        SimpleAttribute sa = new SimpleAttribute();
                        sa.mKeyString = s;
                        sa.mValue = new String(s);
                        if (mLocalizer != null) {
                            sa.mValue = mLocalizer.getString(s);
                        }
                        lp.mFullName = sa;
                        for (int j = 0; j < attrs[0][i].keys.length; j++) {
                            // A missing key or value becomes the text "null". For the index or
                            // queue number, parseInt then throws, which drops the printer.
                            String key = "null";
                            String value = "null";
                            byte[] k = attrs[0][i].keys[j];
                            if (k != null) {
                                key = new String(k);
                            }
                            k = attrs[0][i].values[j];
                            if (k != null) {
                                value = new String(k);
                            }

                            // Keys other than name, index and queue number are ignored.
                            if (key.equals(LogicalPrinter.kName.mKeyString)) {
                                lp.mName = value;
                            } else if (key.equals(LogicalPrinter.kIndex.mKeyString)) {
                                lp.mIndex = Integer.parseInt(value);
                            } else if (key.equals(LogicalPrinter.kQueueNumber.mKeyString)) {
                                lp.mQueueNumber = Integer.parseInt(value);
                            } 
                        }
                        list.addElement(lp);
                    } catch (Exception e) {
                        StandardException.print(e);
                    }
                }
                return list;
            }
            return null;
        } catch (HarmonyException he) {
            close();
            throw he;
        }
    }

    /**
     * Closes the LP session and releases the Harmony assistant.
     */
    public void close() {
        // Both fields are set to null after they are released, so calling close a second time
        // releases nothing more.
        if (mHarmonySessionHandle != null) {
            mHarmonyLP.closeSession(mHarmonySessionHandle, null);
        }
        mHarmonySessionHandle = null;
        if (mHarmonyAssistant != null) {
            mHarmonyAssistant.close(this);
        }
        mHarmonyAssistant = null;
    }
}
