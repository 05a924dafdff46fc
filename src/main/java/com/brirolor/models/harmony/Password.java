/*
 * Checks the data source's credentials by acquiring a Harmony assistant for it and releasing it
 * straight away. The result is one of three codes: kValidPassword when the connection succeeds,
 * kInvalidPassword when it fails with the error value tested below, and kServerNotFound for any
 * other failure.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyAUTH;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * The Password class is used to validate a user entered password..
 */
public class Password
{
    //
    // Constants.
    //
    public static final int kValidPassword = 0;
    public static final int kInvalidPassword = -1;
    public static final int kServerNotFound = -2;

    public static int verifyPassword(DataSource dataSource)
    {
        
        // Default result, kept when no assistant comes back and the last error differs from the
        // value tested below.
        int result = kServerNotFound;
        HarmonyAUTH harmonyAUTH = null;
        HarmonySessionHandle harmonySessionHandle = null;

        HarmonyAssistant assistant = null;
        try
        {
            byte[] serverName = dataSource.getSourceID().getBytes();
            byte[] username = dataSource.getUserName().getBytes();
            byte[] password = dataSource.getPassword().getBytes();

            // The data source itself is the owner here, and close in the finally block must name
            // the same owner.
            assistant = HarmonyAssistant.getHarmonyAssistant(dataSource, dataSource, false);

            if (assistant != null)
            {
                result = kValidPassword;   
            }
            else if (HarmonyAssistant.mLastStaticHarmonyError == -2)
            {
                // Only this one recorded error value is read as a wrong password.
                result = kInvalidPassword;
            }
        }
        catch (Exception e)
        {
            // Any exception, including one raised while reading the server name or the
            // credentials, is reported as the server not being found.
            result = kServerNotFound;
        }
        finally
        {
            // The checked connection is given back, so the next check asks the server again.
            if (assistant != null)
            {
                assistant.close(dataSource);
            }
            if (harmonySessionHandle != null)
            {
                harmonyAUTH.closeSession(harmonySessionHandle, null);
            }
            harmonySessionHandle = null;
        }
        return result;
    }
}
