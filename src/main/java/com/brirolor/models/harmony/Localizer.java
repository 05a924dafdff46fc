/*
 * Translates server-supplied strings into the user's language through a Harmony LOCL session, and
 * caches every answer by context and key. actionConnect opens the session and must come before any
 * lookup. Until then, or after close, getString and getStrings hand keys back unchanged. Single
 * lookups go through getString. Batch lookups go through getStrings, which asks the server only
 * for pairs not already cached and merges them with cached ones. Both skip keys whose context is
 * in the ignored set. The static helpers choose the session encoding and convert byte arrays
 * between Mac Roman and ANSI on Mac OS.
 */
package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.standardstrings.StringDictionary;
import com.brirolor.harmony10.HarmonyLOCL;
import com.brirolor.harmony10.HarmonyMISC;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Translates server strings through a Harmony LOCL session and caches the results.
 */
public class Localizer
{
    /**
     * Global switch read only by actionConnect: when false, no session is opened, so every later
     * lookup returns its key as given.
     */
    public static boolean           mEnableLocalizer = true;
    private HarmonyLOCL             mHarmonyLOCL;
    private HarmonyAssistant        mHarmonyAssistant;
    private HarmonySessionHandle    mHarmonySessionHandle;
    /**
     * Cache from getCacheString keys to display strings. A failed lookup stores the key itself, so
     * it is not retried. Entries are never removed for the life of this object.
     */
    private Hashtable mStringHashtable = new java.util.Hashtable();
    /**
     * Set of contexts whose values are data rather than display text; only the presence of a key
     * is tested, the stored values are all empty.
     */
    private Hashtable mIgnoredContexts = new java.util.Hashtable();

    /**
     * Shared by all instances; used only by the static charset conversion helpers at the end of
     * the class.
     */
    private static HarmonyMISC mHarmonyMISC = new HarmonyMISC();

    /**
     * Fills the ignored-context set. Putting a key that is already present leaves the set
     * unchanged, so the order and count of these calls do not matter.
     */
    public Localizer()
    {
        mIgnoredContexts.put("ID", "");
        mIgnoredContexts.put("queue index", "");
        mIgnoredContexts.put("size", "");
        mIgnoredContexts.put("time", "");
        mIgnoredContexts.put("hash key", "");
        mIgnoredContexts.put("parent job ID", "");
        mIgnoredContexts.put("original job ID", "");
        mIgnoredContexts.put("date", "");
        mIgnoredContexts.put("title", "");
        mIgnoredContexts.put("PQM ID", "");
        mIgnoredContexts.put("processing time", "");
        mIgnoredContexts.put("current page copies printed", "");
        mIgnoredContexts.put("processing time", "");
        mIgnoredContexts.put("processing time", "");
        mIgnoredContexts.put("processing time", "");
        mIgnoredContexts.put("num copies", "");
        mIgnoredContexts.put("EFImageFrontY", "");
        mIgnoredContexts.put("EFImageFrontY", "");
        mIgnoredContexts.put("EFImageBackY", "");
        mIgnoredContexts.put("EFImageFrontX", "");
        mIgnoredContexts.put("EFImageBackX", "");
        mIgnoredContexts.put("FIPrintTime", "");
        mIgnoredContexts.put("docbuilder?", "");
        mIgnoredContexts.put("raster busy?", "");
        mIgnoredContexts.put("device index", "");
        mIgnoredContexts.put("device name", "");
        mIgnoredContexts.put("logical printer", "");
        mIgnoredContexts.put("timestamp waiting to print", "");
        mIgnoredContexts.put("num subfiles", "");
        mIgnoredContexts.put("rip 0", "");
        mIgnoredContexts.put("timestamp created", "");
        mIgnoredContexts.put("num pages", "");
        mIgnoredContexts.put("is archived?", "");
        mIgnoredContexts.put("is suspended on mismatch?", "");
        mIgnoredContexts.put("is suspended?", "");
        mIgnoredContexts.put("is printing?", "");
        mIgnoredContexts.put("is waiting to print?", "");
        mIgnoredContexts.put("is ripping?", "");
        mIgnoredContexts.put("is waiting to rip?", "");
        mIgnoredContexts.put("is spooling?", "");
        mIgnoredContexts.put("has been interrupted?", "");
        mIgnoredContexts.put("has been printed?", "");
        mIgnoredContexts.put("want disk raster?", "");
        mIgnoredContexts.put("has memory raster?", "");
        
        mIgnoredContexts.put("fiery", "");
        mIgnoredContexts.put("total bw pages printed", "");
        mIgnoredContexts.put("total color pages printed", "");
        mIgnoredContexts.put("copies printed", "");
        mIgnoredContexts.put("timestamp spooling", "");
        mIgnoredContexts.put("timestamp ripping", "");
        mIgnoredContexts.put("log pdl", "");
        mIgnoredContexts.put("is printing?", "");
        mIgnoredContexts.put("timestamp printing", "");
        mIgnoredContexts.put("is waiting to print?", "");
        // Contexts are matched as whole strings, so a path-like entry here ignores only that exact
        // context, not others that start with the same prefix.
        mIgnoredContexts.put("/page input slot counters/", "");
        mIgnoredContexts.put("/page media type counters/", "");
        mIgnoredContexts.put("/page dimension counters/Letter", "");
        mIgnoredContexts.put("/page characteristic class counters/Letter,,color", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total color pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total sheets printed", "");
        mIgnoredContexts.put("most recent page printed", "");
        mIgnoredContexts.put("num cover pages", "");
        mIgnoredContexts.put("num cover pages printed", "");
        mIgnoredContexts.put("total sheets printed", "");
        mIgnoredContexts.put("total color pages printed", "");
        mIgnoredContexts.put("/page input slot counters/", "");
        mIgnoredContexts.put("collated page order", "");
        mIgnoredContexts.put("/page media type counters/", "");
        mIgnoredContexts.put("/page dimension counters/Letter", "");
        mIgnoredContexts.put("/page characteristic class counters/Letter,,color", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total color pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total sheets printed", "");
        mIgnoredContexts.put("most recent page printed", "");
        mIgnoredContexts.put("total sheets printed", "");
        mIgnoredContexts.put("total color pages printed", "");
        mIgnoredContexts.put("estimated print time remaining", "");
        mIgnoredContexts.put("/page input slot counters/", "");
        mIgnoredContexts.put("/page media type counters/", "");
        mIgnoredContexts.put("/page dimension counters/Letter", "");
        mIgnoredContexts.put("/page characteristic class counters/Letter,,color", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total color pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total sheets printed", "");
        mIgnoredContexts.put("most recent page printed", "");
        mIgnoredContexts.put("total sheets printed", "");
        mIgnoredContexts.put("total color pages printed", "");
        mIgnoredContexts.put("estimated print time remaining", "");
        mIgnoredContexts.put("/page input slot counters/", "");
        mIgnoredContexts.put("/page media type counters/", "");
        mIgnoredContexts.put("/page dimension counters/Letter", "");
        mIgnoredContexts.put("/page characteristic class counters/Letter,,color", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total color pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total pages printed", "");
        mIgnoredContexts.put("/mixed media counters/Letter,,/total sheets printed", "");
        mIgnoredContexts.put("most recent page printed", "");
        mIgnoredContexts.put("copies printed", "");
        mIgnoredContexts.put("total sheets printed", "");
        mIgnoredContexts.put("total color pages printed", "");
        mIgnoredContexts.put("estimated print time remaining", "");
        mIgnoredContexts.put("timestamp done printing", "");
        mIgnoredContexts.put("has been printed?", "");
        mIgnoredContexts.put("timestamp done printing", "");
        mIgnoredContexts.put("timestamp done spooling", "");
        mIgnoredContexts.put("timestamp done ripping", "");
        mIgnoredContexts.put("num bw pages", "");
        mIgnoredContexts.put("num color pages", "");
        mIgnoredContexts.put("large pages printed", "");
        mIgnoredContexts.put("duplex printed", "");
        mIgnoredContexts.put("printed tray", "");
        mIgnoredContexts.put("video print status", "");
        mIgnoredContexts.put("num color pages", "");
        mIgnoredContexts.put("num logged pages", "");
        mIgnoredContexts.put("timestamp waiting to rip", "");
        mIgnoredContexts.put("priority", "");
        mIgnoredContexts.put("timestamp pdl error", "");
        mIgnoredContexts.put("timestamp canceled", "");
        mIgnoredContexts.put("/rip 0/rip index", "");
        mIgnoredContexts.put("/rip 0/rip name", "");
        mIgnoredContexts.put("/rip 0/raster KB ripped", "");
        mIgnoredContexts.put("/rip 0/total raster KB ripped", "");
    }

    /**
     * Opens the LOCL session for the locale's language, trying the locale from StringDictionary
     * for "en"/"NC" if the first attempt fails. Any HarmonyException, including the one for a
     * missing assistant, releases what was acquired before it is rethrown.
     */
    public void actionConnect(DataSource dataSource, Locale locale)
    throws HarmonyException
    {
        if (!mEnableLocalizer)
        {
            return;
        }
        try
        {
            // This object is registered as the assistant's owner; close hands the same owner back
            // through close(this).
            mHarmonyAssistant = HarmonyAssistant.getHarmonyAssistant(dataSource, this, false);
            if (mHarmonyAssistant == null)
            {
                throw new HarmonyException("Unable to connect to " + dataSource.getSourceID(), -1, HarmonyException.HarmonyResult);
            }

            mHarmonyLOCL = new HarmonyLOCL();
            mHarmonySessionHandle = new HarmonySessionHandle();

            int result = 0;

            // do this outside of loop
            int maxtries = 2;

            // Two attempts at most: i == 0 uses the caller's locale and i == 1 the fallback
            // locale. A zero result on either attempt leaves the loop with the session open.
            for (int i=0; i<maxtries; i++)
            {
                // The server receives the two-letter language code and the encoding name from
                // getEncoding as raw bytes, e.g. "fr" and "Cp1252" on a pre-1.3 non-Mac runtime.
                result = mHarmonyLOCL.openSession(mHarmonyAssistant.mHarmonyServerHandle,
                        0,
                        locale.getLanguage().getBytes(),
                        getEncoding(locale).getBytes(),
                        mHarmonySessionHandle,
                        null);

                if (result == 0)
                {
                    break;
                }

                if (result != 0)
                {
                    // We failed, so try the English
                    if (i == 0)
                    {
                        // Replacing the local variable only affects the second attempt; the
                        // caller's Locale object is not changed.
                        locale = StringDictionary.getInstance().getMatchingLocale("en", "NC");
                    }
                    else
                    {
                        // The second try failed, so we're done.
                        mHarmonyLOCL = null;
                        // Both fields are cleared before the throw, so the close() in the catch
                        // below skips closeSession and only releases the assistant.
                        mHarmonySessionHandle = null;
                        throw new HarmonyException("Error opening LOCL session, error = " + result, result, HarmonyException.HarmonyResult);
                    }
                }
            }
        }
        catch (HarmonyException he)
        {
            // Also reached when getHarmonyAssistant returns null, so an assistant acquired earlier
            // in this call is never left registered.
            close();
            throw he;
        }
    }

    /**
     * Safe to call more than once: each resource is released only while its field is non-null,
     * then the field is cleared. mHarmonyLOCL stays set, but the null session handle alone makes
     * later lookups return keys unchanged.
     */
    public void close()
    {
        if (mHarmonySessionHandle != null)
        {
            mHarmonyLOCL.closeSession(mHarmonySessionHandle, null);
        }
        mHarmonySessionHandle = null;

        if (mHarmonyAssistant != null)
        {
            mHarmonyAssistant.close(this);
        }
        mHarmonyAssistant = null;
    }

    /**
     * Returns false for a null or empty key, or when the context is in the ignored set; everything
     * else is sent for translation.
     */
    public boolean isStringLocalizable(String context, String key)
    {
        boolean localizable = true;
        if (key == null || key.equals(""))
        {
            return false;
        }
        if (mIgnoredContexts.get(context) != null)
        {
            localizable = false;
        }
        return localizable;
    }

    /**
     * Builds the cache key by joining context and key with a bar, e.g. ("Status", "Idle") gives
     * "Status|Idle". The same form is used as the keys of the tables returned by getStrings.
     */
    public static String getCacheString(String context, String key)
    {
        return context+"|"+key;
    }

    /**
     * Checks only the local cache; it never contacts the server.
     */
    public boolean isCached(String context, String key)
    {
        String value = (String) mStringHashtable.get(getCacheString(context, key));
        return (value != null);
    }

    /**
     * Looks up a key under the empty context, which isStringLocalizable never finds in the ignored
     * set.
     */
    public String getString(String key)
    {
        return getString("", key);
    }

    /**
     * Returns null for a null key. The key itself comes back when there is no open session or the
     * context is ignored. Otherwise the answer is served from the cache, or fetched from the
     * server once and cached.
     */
    public String getString(String context, String key)
    {
        if (key == null)
        {
            return null;
        }
        // The server_handle test also covers a session object that exists but was never filled in
        // by openSession.
        if (mHarmonyLOCL == null || mHarmonySessionHandle == null || mHarmonySessionHandle.server_handle == null)
        {
            return key;
        }

        if (!isStringLocalizable(context, key))
        {
            return key;
        }

        String hashkey = getCacheString(context, key);
        String value = (String) mStringHashtable.get(hashkey);
        if (value == null)
        {
            int result = 0;
            byte[] context_array = "".getBytes();
            if (context != null)
            {
                context_array = context.getBytes();
            }
            byte[] key_array = key.getBytes();
            // One-slot output array that the LOCL call fills with the translated bytes.
            byte[][] localized = new byte[1][];

            result = mHarmonyLOCL.getStringWithContext(mHarmonySessionHandle, context_array, key_array, localized, null);

            if (result == 0 && localized[0] != null)
            {
                value = ByteUtil.bytesToString(localized[0]);
            }
            else
            {
                // A nonzero result or an empty reply falls back to the key. The fallback is cached
                // too, so the error is logged only once per pair.
                value = key;
                DataSource.mDataSourceLogger.info("Error*** Localizer.getString(), " + key);
            }
            mStringHashtable.put(hashkey, value);
        }
        return value;
    }


    /**
     * Translates parallel vectors, where contexts.elementAt(j) goes with keys.elementAt(j), so
     * contexts needs at least keys.size() elements. The returned table maps getCacheString keys to
     * display strings. Pairs rejected by isStringLocalizable are left out of it entirely. Cached
     * pairs are copied in, and only the rest go to the server in one batch.
     */
    public Hashtable getStrings(Vector contexts, Vector keys)
    {
        Hashtable finalKeys = new Hashtable();
        byte[][][] displayKeys = new byte[1][][];
        int[] originalCount = new int[1];

        // An empty key vector returns a fresh empty table without touching the cache or the
        // server.
        if (keys.size() == 0)
        {
            return new Hashtable();
        }

        Vector ncontexts = new Vector();
        Vector nkeys = new Vector();
        String context;
        String key;
        String cacheKey;
        String value;
        for (int j = 0; j < keys.size(); j++)
        {
            context = (String) contexts.elementAt(j);
            key = (String) keys.elementAt(j);

            if (isStringLocalizable(context, key))
            {
                cacheKey = getCacheString(context, key);
                value = (String) mStringHashtable.get(cacheKey);
                if (value == null)
                {
                   ncontexts.addElement(context);
                   nkeys.addElement(key);
                }
                else
                {
                    finalKeys.put(cacheKey, value);
                }
            }
        }
        // From here on, keys and contexts hold only the uncached pairs, in their original order,
        // so index i below matches the server's reply slot i.
        keys = nkeys;
        contexts = ncontexts;

        // Everything was cached or filtered, so no server call is made.
        if (keys.size() == 0)
        {
            return finalKeys;
        }

        byte[][] displayContexts = new byte[contexts.size()][];
        String temp = null;
        Enumeration c = contexts.elements();
        int i = 0;
        while (c.hasMoreElements())
        {
            temp = (String) c.nextElement();
            if (temp == null)
            {
                displayContexts[i] = null;
            }
            else
            {
                // Null and empty contexts are both sent as null entries.
                if (temp.equals(""))
                {
                    displayContexts[i] = null;
                }
                else
                {
                    // The server gets trimmed bytes, but cache keys are built from the untrimmed
                    // strings, so " Idle" and "Idle" are cached separately.
                    displayContexts[i] = temp.trim().getBytes();
                }
            }
            i = i + 1;
        }

        byte[][] originalKeys = new byte[keys.size()][];
        temp = null;
        Enumeration k = keys.elements();
        i = 0;
        while (k.hasMoreElements())
        {
            temp = (String) k.nextElement();
            // No null check is needed: isStringLocalizable already dropped null and empty keys.
            originalKeys[i] = temp.trim().getBytes();
            i = i + 1;
        }

        originalCount[0] = keys.size();

        // Stays -1 when no LOCL object exists, which sends control to the fallback branch below.
        int result = -1;

        if (mHarmonyLOCL != null)
        {
            DataSource.mDataSourceLogger.info("Localizer.getStrings(), originalCount = " + originalCount[0]);
            if (displayContexts != null)
            {
                // displayKeys[0] receives one byte array per reply, and originalCount[0] is
                // overwritten with the number of replies.
                result = mHarmonyLOCL.getStringsWithContext(mHarmonySessionHandle, displayContexts, originalKeys, displayKeys, originalCount, null);
            }
            else
            {
                result = mHarmonyLOCL.getStrings(mHarmonySessionHandle, originalKeys, displayKeys, originalCount, null);
            }
        }

        // On failure each uncached key maps to itself and is cached that way, so a failed batch is
        // not retried for these pairs.
        if (result != 0)
        {
            // The cached pairs found above stay in the table; the others come back as themselves.
            for (i = 0; i < keys.size(); i++)
            {
                context = (String) contexts.elementAt(i);
                key = (String) keys.elementAt(i);
                cacheKey = getCacheString(context, key);
                DataSource.mDataSourceLogger.info("Error*** Localizer.localizeKeysWithContext() "+context+" "+key+" "+cacheKey);
                finalKeys.put(cacheKey, key);
                mStringHashtable.put(cacheKey, key);
            }
            return finalKeys;
        }

        // The mismatch is only printed. The loop below walks the count the server returned, not
        // the number requested.
        if (originalCount[0] != keys.size())
        {
            System.out.println("Error Localizer.localizeKeysWithContext() : Number of keys returned is not the same number requested.["+result+"]");
        }

        value = null;
        for (i = 0; i < originalCount[0]; i++)
        {
            if (displayKeys[0][i] != null)
            {
                // Replies are trimmed, and the reply "any value" in any letter case is shown as an
                // empty string.
                value = new String(displayKeys[0][i]).trim();
                if (value.equalsIgnoreCase("any value"))
                {
                    value = "";
                }
            }
            else
            {
                // An empty reply slot falls back to the original key.
                value = (String) keys.elementAt(i);
            }
            context = (String) contexts.elementAt(i);
            key = (String) keys.elementAt(i);
            cacheKey = getCacheString(context, key);

            DataSource.mDataSourceLogger.info("Localizer.getStrings(), "+cacheKey+" "+key+" "+value);
            finalKeys.put(cacheKey, value);
            mStringHashtable.put(cacheKey, value);
        }
        return finalKeys;
    }

    /**
     * Same-context form of the batch lookup. Every key is paired with the one given context.
     */
    public Hashtable getStrings(String context, Vector keys)
    {
        Vector overrideContexts = new Vector();
        Vector overrideKeys = new Vector();

        overrideContexts.addElement("EFRGBOverride");
        overrideKeys.addElement("??EFIRGB");
        // The returned table is discarded. The call only loads the "EFRGBOverride" pair into the
        // cache, unless its context is ignored.
        getStrings(overrideContexts, overrideKeys);

        Vector contexts = new Vector(keys.size());
        for (int i = 0; i < keys.size(); i++)
        {
            contexts.addElement(context);
        }
        return getStrings(contexts, keys);
    }

    /**
     * Picks the encoding name sent when opening the session. Before Java 1.3 the default is
     * Cp1252, or MacRoman on Mac OS, and the language "ja" wins over both with SJIS. Example:
     * Japanese on a pre-1.3 Mac gives SJIS. From 1.3 on it is the file.encoding system property.
     */
    public static String getEncoding(Locale locale)
    {
        String encoding = "Cp1252";

        if (!SystemConfiguration.isJava13orGreater())
        {
            if (SystemConfiguration.isMacOS()) encoding = "MacRoman";

            String language = locale.getLanguage();
            if (language != null && language.equalsIgnoreCase("ja"))
            {
                encoding = "SJIS";
            }
        }
        else
        {
            // 1.3 or greater
            encoding = System.getProperty("file.encoding");
        }

        return encoding;
    }

    /**
     * Writes the cache to the debug log, one tab-separated cache key and value per entry, by
     * stepping the key and value enumerations in step.
     */
    public void dump()
    {
        Enumeration keys = mStringHashtable.keys();
        Enumeration elements = mStringHashtable.elements();
        while (keys.hasMoreElements())
            DataSource.mDataSourceLogger.debug(keys.nextElement().toString() + "\t" +elements.nextElement().toString());
    }

    /**
     * Converts the array in place from ANSI to Mac Roman, only on Mac OS when isJ() is false;
     * elsewhere the bytes are left as they are.
     */
    public static void getMacRomanString(byte[] b)
    {
        if (SystemConfiguration.isMacOS() && !SystemConfiguration.isJ())
        {
            mHarmonyMISC.harmony_ansiToMacroman(b, b.length);
        }
    }
    /**
     * The reverse in-place conversion, Mac Roman to ANSI, under the same platform condition.
     */
    public static void getAnsiBytes(byte[] b)
    {
        if (SystemConfiguration.isMacOS() && !SystemConfiguration.isJ())
        {
            mHarmonyMISC.harmony_macromanToAnsi(b, b.length);
        }
    }

    /**
     * String form of getAnsiBytes. It encodes with the platform default charset, converts, and
     * decodes again; elsewhere it returns s itself.
     */
    public static String getAnsiString(String s)
    {
        String result = s;
        if (SystemConfiguration.isMacOS() && !SystemConfiguration.isJ())
        {
            byte[] b = s.getBytes();
            mHarmonyMISC.harmony_macromanToAnsi(b, b.length);
            result = new String(b);
        }
        return result;
    }
}
