/*
 * Reports and queries the runtime platform through static methods. printConf writes arguments,
 * time, Java properties, the working-directory listing, OS checks and the Harmony client version
 * to the root log4j logger. The OS and Java checks read system properties on each call, and other
 * helpers build on them: isMacOS8or9 combines isMacOS and isMacOSX, getPreferredBitmapSuffix uses
 * isJava13orGreater, and setMacOSItems and setLookAndFeel branch on the OS. makeMacOSPListFile is
 * a build step that rewrites a property-list file and then ends the process.
 */
package com.brirolor.core.assistants;

import com.brirolor.harmony10.HarmonyMISC;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class SystemConfiguration {
	public static Locale mLocale = Locale.getDefault();
	
	public static void printConf(String[] args) {
		try{
			if (args != null && args.length > 0)
				for (int i=0; i<args.length; i++)
					Logger.getRootLogger().info("args, " + args[i]);
			SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm:ss a zzz");
			Date date = new Date(); // Create a new Date
			String output = formatter.format(date);
			Logger.getRootLogger().info("date: " + output);

			Logger.getRootLogger().info("java.version: " + System.getProperty("java.version"));
			// e.g. 1.4.1, 1.4.2, 1.5.0, 1.6.0 .
			Logger.getRootLogger().info("java.vendor: " + System.getProperty("java.vendor"));
			// e.g. Sun Microsystems Inc., IBM Corporation, Apple Computer, Inc.
			Logger.getRootLogger().info("java.class.version: " + System.getProperty("java.class.version"));
			// e.g. 48.0, 49.0, 50.0, 51.0 .
			Logger.getRootLogger().info("java.class.path: " + System.getProperty("java.class.path"));

			// Get the working directory and log it.
			File f = new File(".");
			String path = f.getAbsolutePath();
			Logger.getRootLogger().info("working directory: " + path);
			String[] files = f.list();
			// If the directory cannot be listed, files is null and the resulting exception is
			// absorbed by the outer catch, which skips the rest of the report.
			for (int i = 0; i< files.length; i++){
				File f0 = new File(path, files[i]);
				Logger.getRootLogger().info(files[i]+":"+new Date(f0.lastModified()));
			}
			// Don't bother listing the subdirectories

			Logger.getRootLogger().info("isMacOS() = " + isMacOS());
			Logger.getRootLogger().info("isMacOS8or9() = " + isMacOS8or9());
			Logger.getRootLogger().info("isMacOSX() = " + isMacOSX());

			if (isMacOS()) {
				Logger.getRootLogger().info("mrj.version: " + System.getProperty("mrj.version"));
			}

			// get and log the Harmony version number.
			{
				// The version call fills this 256-byte buffer, and the whole buffer is turned into
				// a String, unused bytes included.
				byte[] b = new byte[256];
				HarmonyMISC h = new HarmonyMISC();

				h.get_harmony_version(b);
				Logger.getRootLogger().info("harmony client: " + new String(b));
			}
			// The full property dump goes to standard output rather than to the logger, and only
			// when debug logging is on.
			if (Logger.getRootLogger().isDebugEnabled()){
				// print system properties
				Properties properties = System.getProperties();
				properties.list(System.out);

				// print file.encoding
				OutputStreamWriter osw =
				new OutputStreamWriter(new ByteArrayOutputStream());
				Logger.getRootLogger().info("default encoding " + osw.getEncoding());

			}

		} catch ( Exception e ) {
			// logging the configuration is best-effort
		}
	}

	public static boolean isMacOS() {
		String os = System.getProperty("os.name");
		return os != null && os.indexOf("Mac OS") != -1;
    }

	public static boolean isMacOS8or9() {
		// Mac OS X names also contain Mac OS, so isMacOS alone is true on OS X too; excluding
		// isMacOSX leaves only the classic systems.
		return isMacOS() && !isMacOSX();
	}

	public static boolean isMacOSX() {
		String os = System.getProperty("os.name");
		return os != null && os.indexOf("Mac OS X") != -1;
	}

	public static boolean isWinXP() {
		String os = System.getProperty("os.name");	// returns "Windows XP" for XP
		return os != null && os.indexOf("Windows XP") != -1;
	}

	public static boolean isJ() {
		String strLanguage = mLocale.getLanguage();
		// Compares the language code of the locale captured when the class loaded, so this is true
		// for Japanese locales such as ja_JP.
		if (strLanguage.equalsIgnoreCase("ja") )
            return true;

        return false;
	}

	public static boolean isJava13() {
		String javaversion = System.getProperty("java.version");
		if (javaversion.indexOf("1.3") != -1)
			return true;
		return false;
	}

	public static boolean isJava14() {
		String javaversion = System.getProperty("java.version");
		if (javaversion.indexOf("1.4") != -1)
			return true;
		return false;
	}

	public static boolean isJava13orGreater() {
        // Only 1.0, 1.1 and 1.2 are older; every later version, 1.5 and 17 among them, counts.
        String javaversion = System.getProperty("java.version");
        // The regex matches 1.0, 1.1 or 1.2 followed by nothing or a non-digit, so 1.2.2 counts as
        // older while 1.10 or 11 count as newer.
        return isJava13() || isJava14() || !javaversion.matches("1\\.[012]([^0-9].*)?");
	}

    public static void setLookAndFeel() {
        try {
            if (isMacOS8or9())
                UIManager.setLookAndFeel("it.unitn.ing.swing.plaf.macos.MacOSLookAndFeel");
			else
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            System.err.println("Error loading L&F: " + e);
            e.printStackTrace();
        }
    }
    
	public static void setMacOSItems(String menuName, boolean useHWAcceleration, boolean useScreenMenuBar){
		Properties props=null;
		// Properties are changed only on Mac OS; elsewhere props stays null and nothing is written
		// back.
		if ( isMacOS() ){
			props = System.getProperties();
			props.put("com.apple.mrj.application.apple.menu.about.name",  menuName);
			if ( useScreenMenuBar ){
				props.put("com.apple.macos.useScreenMenuBar",  "true");
			}
		}
		
		if ( props != null ) {
			System.setProperties(props);
		}		
	}

	public static boolean getBoolean(String key, boolean def) {
		boolean result = def;
		String s = System.getProperty(key);
		if ( s != null ) {
			// Only the exact lowercase strings count, so a value of TRUE or yes leaves def in
			// place.
			if ( s.equals("true") ) result = true;
			if ( s.equals("false") ) result = false;
		}
		return result;
	}

	public static String getPreferredBitmapSuffix() {
		String type = "gif";
		// Example: on any Java from 1.3 on this returns png, and on 1.2 and older it returns gif.
		if ( SystemConfiguration.isJava13orGreater() ) {
			type = "png";
		}
		return type;
	}

	public static void makeMacOSPListFile(String bundleGetInfoString){
		// Runs only when the system property kMakeMacOSPListFile is exactly true; the file to
		// rewrite is named by the kMacOSPListFile property.
		if ( SystemConfiguration.getBoolean("kMakeMacOSPListFile", false) ) {
			String plistFile = System.getProperty("kMacOSPListFile");
			try{
				String vers = bundleGetInfoString;
				String shortVers = "";
				int dotIndexBegin = 0;
				int dotIndexEnd = bundleGetInfoString.indexOf(".");
				// Joins the first three dot-separated parts without dots: 5.1.36 yields 5 and 1 in
				// the loop and 36 afterwards, giving 5136; a string with fewer than two dots makes
				// substring throw, which the catch reports.
				for ( int i=0; i<2; i++) {
					shortVers += bundleGetInfoString.substring(dotIndexBegin, dotIndexEnd);
					dotIndexBegin = dotIndexEnd+1;
					dotIndexEnd = bundleGetInfoString.indexOf(".", dotIndexBegin);
				}
				shortVers += bundleGetInfoString.substring(dotIndexBegin, bundleGetInfoString.length());
				

				BufferedReader reader = new BufferedReader(new FileReader(plistFile));
				File fo = new File(plistFile+".test");
				if (fo.exists())
					fo.delete();
				// The .test file is deleted first, so appending starts from an empty file.
				PrintWriter pw = new PrintWriter(new FileWriter(fo.toString(), true));
				String line = null;
				while((line = reader.readLine()) != null) {
					// For each key line the key is copied, the following value line is read and
					// dropped, and a new value is written in its place; the second test checks
					// whichever line is current after the first replacement.
					if ((line.indexOf("CFBundleGetInfoString") != -1) || (line.indexOf("CFBundleVersion") != -1)) {
						if (line.indexOf("CFBundleGetInfoString") != -1) {
							pw.println(line);
							line = reader.readLine(); // should be the line defining the version, like <string>5.1.36</string>.
							pw.println ("<string>CWS  Mac OS " + vers + "</string>");
						}
						if (line.indexOf("CFBundleVersion") != -1) {
							pw.println(line);
							line = reader.readLine(); // should be the line defining the version, like <string>5.1.36</string>.
							pw.println ("<string>" + shortVers + "</string>");
						}
					} else  pw.println(line);
				}
				reader.close();
				pw.close();
				// The original is replaced by deleting it and renaming the rewritten copy onto its
				// name.
				File in = new File(plistFile);
				in.delete();
				fo.renameTo(in);
			} catch (Exception e) {
				StandardException.print(e);
			}
			// The process exits whether or not the rewrite succeeded, so this call only fits a
			// standalone run.
			System.exit(0);
		}
	}
}
