package com.brirolor.coreui.standardstrings;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.SystemConfiguration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * The StringsTable reader.
 */
public class TableReader
{
	/**
	 * Column width the keys are padded to when writing tables.
	 */
	public static final int kSpaces = 80;

	/**
	 * Column indexes of the keys and the languages in a strings table.
	 */
	public static final int kKeys = 0;
	/**
	 * Each index is also the array position within every row of getTable(); a row needs at least
	 * index+1 cells for that language to be read, and shorter rows are skipped for it.
	 */
	public static final int kEnglish = 1;
	public static final int kFrench = 2;
	public static final int kItalian = 3;
	public static final int kGerman = 4;
	public static final int kSpanish = 5;	// * TODO - check the exact country code.
	public static final int kPort = 6;		// * TODO - check the exact country code.
	public static final int kNetherlands = 7; // * TODO - check the exact country code.
	public static final int kJapanese = 8;

	/**
	 * The table with the localized strings.
	 */
	private class StringTable
	{
		/**
		 * The table ID property
		 * @see com.brirolor.coreui.standardstrings.AbstractStringsTable identifier
		 */
		String mTableIdentifier;

		/**
		 * Scratch pad of missing entries used to create a file to hand off to the localization vendor.
		 * May be null.
		 */
		Hashtable mMissingEntries;

		/**
		 * Scratch pad of key/value pairs used to detect unused keys in the code.
		 * May be null.
		 */
		Hashtable mStaleKeys;

		/**
		 * Internal reporters override.
		 */
		boolean mMakeRequiredFile = false;
		boolean mMoveTranslated = false;

		/**
		 * The key/value pairs for the StringsTable.
		 */
		Hashtable mTable;
	}

	/**
	 * The raw language strings, used for ResourceBundle files.
	 */
	public static String kEnglishPrefix = "en";
	/**
	 * Matched case-insensitively against Locale.getLanguage() in getLanguage(), and mapped back
	 * from an index by getCountryPrefix(); for example, "pt" gives kPort (6), which gives "pt"
	 * again.
	 */
	public static String kFrenchPrefix = "fr"; // * TODO - check the exact country code.
	public static String kItalianPrefix = "it"; // * TODO - check the exact country code.
	public static String kGermanPrefix = "de";
	public static String kSpanishPrefix = "es";
	public static String kPortPrefix = "pt";
	public static String kNetherlandsPrefix = "nl";
	public static String kJapanesePrefix = "ja";

	/**
	 * Makes us a singleton.
	 */
	private static TableReader mTableReader;

	/**
	 * Locale (language) that we're using.
	 */
	private static Locale mLocale;

	/**
	 * The StringsTable objects.
	 */
	private Vector mStringTables = new Vector();

	/**
	 * The Menu Accelerators Table.
	 */
	private Hashtable mMenuAcceleratorTable = new Hashtable();

	/**
	 * What language the parent is using:
	 * 		kEnglish = 1
	 * 		kFrench = 2
	 * 		kItalian = 3
	 * 		kGerman = 4
	 */
	private int mLanguageIndex;
		
	/**
	 * Used for command line and applet param use. Only takes effect if no Locale is set yet.
	 * @param overrideLocale
	 * 
	 * TODO - is the command line reader available for applets to use? Seems it should be...
	 */
	public static void setOverrideLocale(Locale overrideLocale)
	{
		// Only the first value sticks. setTable() fills mLocale with the default locale when it is
		// null, so this must be called before the first setTable() to have any effect.
		if( mLocale == null )
		mLocale = overrideLocale;
	}
	
	/**
	 * This is a singleton.
	 */
	private TableReader()
	{
	}
	
	/**
	 * Get access to this singleton.
	 * @return
	 */
	public static TableReader getInstance()
	{
		// Created on the first call; every later call returns the same instance and its loaded
		// tables.
		if( mTableReader == null )
			mTableReader = new TableReader();
			
		return mTableReader;
	}

	/**
	 * Put a table in memory, and get its respective Menu Accelerators.
	 * @param stringsTable is the AbstractStringsTable object that we're reading.
	 * @param acceleratorsTable is the AbstractAccelerators object to read.
	 * @param missingEntriesFile, true makes a file of missing values, good for the localization country vendors.
	 * @param staleKeysFile, true keeps track of keys that were read, but not used.
	 * @param makeRequiredFile, true makes a file of entries where the translation is needed, used internally.
	 * @param moveTranslated, true reads a file of translations and puts them back into the master translations file.
	 */
	public void setTable(
		AbstractStringsTable stringsTable,
		AbstractAccelerators acceleratorsTable,
		boolean missingEntriesFile,
		boolean staleKeysFile,
		boolean makeRequiredFile,
		boolean moveTranslated
	)
	{
		/**
		 * Create the table we put these keys / values into.
		 */
		StringTable stringTable = new StringTable();

		/**
		 * The table identifier, helps keep the tables separated while reading.
		 */
		stringTable.mTableIdentifier = stringsTable.getIdentifier();
		
		/**
		 * Create the books.
		 */
		if( missingEntriesFile )
			stringTable.mMissingEntries = new Hashtable();
		// A book left null turns off its tracking; putKeys() and getString() check for null before
		// touching it.
		if( staleKeysFile )
			stringTable.mStaleKeys = new Hashtable();
			
		/**
		 * Set the internal reporters flags.
		 */
		stringTable.mMakeRequiredFile = makeRequiredFile;
		stringTable.mMoveTranslated = moveTranslated;
		
		/**
		 * Get the table initialized.
		 */
		stringTable.mTable = new Hashtable();
		
		/**
		 * Store our new tableManipulator in our container.
		 */
		mStringTables.addElement( stringTable );

		/**
		 * Create the Locale (language) we use for the table,
		 * unless an override was already set.
		 */
		if( mLocale == null )
		mLocale = Locale.getDefault();
		
		/**
		 * Grab the language property we'll use.
		 */
		String language = mLocale.getLanguage();

		/**
		 * The language index is downstream for setting text in checkboxes and radio buttons.
		 */
		mLanguageIndex = getLanguage( language );
		
		/**
		 * Grab their table of key/values.
		 */
		putKeys( mLanguageIndex, stringTable, stringsTable );

		/**
		 * Grab their table of accelerators.
		 */
		putAccelerators( mLanguageIndex, acceleratorsTable );

		/**
		 * Grab their table for the reporters.
		 */
		Object[][] table = stringsTable.getTable();
		
		/**
		 * Create a file of entries that are still untranslated and equal to the key.
		 */
		if( stringTable.mMakeRequiredFile )
		{
			// The identifier becomes the file name prefix; for "Desktop", the French output is
			// "Desktop_fr.txt".
			String fileNamePrefix = stringsTable.getIdentifier();
			makeRequiredStringsFile( fileNamePrefix, table );
		}
		/**
		 * Moving the translated strings back is not done from here yet.
		 */
		if( stringTable.mMoveTranslated )
		{
			stringsTable.getIdentifier();
		}
	}

	
	/**
	 * Put a table in memory and get its respective Menu Accelerators.
	 * We do not use the missing entries or stale keys code.
	 * @param stringsTable is the AbstractStringsTable object that we're reading.
	 * @param acceleratorsTable is the AbstractAccelerators object to read.
	 */
	public void setTable(
		AbstractStringsTable stringsTable,
		AbstractAccelerators acceleratorsTable
	)
	{
		// All reporters are off, so both books of this table stay null.
		setTable( stringsTable, acceleratorsTable, false, false, false, false );
	}

	/**
	 * Return the Locale, used for allowing locale-specific processing downstream.
	 * @return
	 */
	public Locale getLocale()
	{
		return mLocale;
	}
	
	/**
	 * TODO - we're using this to set the text in the checkboxes and radios below.
	 * Really we should utilize support for the Locale in these dialog elements.
	 * @return
	 */
	public int getLanguageIndex()
	{
		return mLanguageIndex;
	}
	
	/**
	 * Convenience method.
	 * @param language
	 * @return
	 */
	private int getLanguage( String language )
	{
		// Any language not listed below, such as "zh", falls back to the English column.
		int languageIndex = kEnglish; // default case

		if( language.equalsIgnoreCase( kFrenchPrefix ) )
			languageIndex = kFrench;
		else
		if( language.equalsIgnoreCase( kItalianPrefix ) )
			languageIndex = kItalian;
		else
		if( language.equalsIgnoreCase( kGermanPrefix ) )
			languageIndex = kGerman;
		else
		if( language.equalsIgnoreCase( kSpanishPrefix ) )
			languageIndex = kSpanish;
		else
		if( language.equalsIgnoreCase( kPortPrefix ) )
			languageIndex = kPort;
		else
		if( language.equalsIgnoreCase( kNetherlandsPrefix ) )
			languageIndex = kNetherlands;
		else
		if( language.equalsIgnoreCase( kJapanesePrefix ) )
			languageIndex = kJapanese;
		
		return languageIndex;
	}

	/**
	 * Return the country prefix for use in the resource file names.
	 * @param language
	 * @return
	 */
	public String getCountryPrefix( int language )
	{
		// Any index outside kFrench..kJapanese, including kKeys and kEnglish, gives "en".
		String country = kEnglishPrefix; // default case
		
		switch( language )
		{
			case kFrench:
				country = kFrenchPrefix;
				break;
			case kItalian:
				country = kItalianPrefix;
				break;
			case kGerman:
				country = kGermanPrefix;
				break;
			case kSpanish:
				country = kSpanishPrefix;
				break;
			case kPort:
				country = kPortPrefix;
				break;
			case kNetherlands:
				country = kNetherlandsPrefix;
				break;
			case kJapanese:
				country = kJapanesePrefix;
				break;
			default:
				break;
		}
		
		return country;
	}

	/**
	 * Put the keys in the table.
	 * @param languageIndex
	 * @param stringTable
	 * @param stringsTable
	 */
	private void putKeys( int languageIndex, StringTable stringTable, AbstractStringsTable stringsTable )
	{
		Object[][] table = stringsTable.getTable();

		/**
		 * Set the key/value pairs from their StringsTable.
		 */
		for( int i = 0; i < table.length; i++ )
		{
			Object[] o = table[i];
			// Column kKeys must hold a String, or the cast throws.
			String key = (String) o[0];
			
			/**
			 * In this case we allow keys that don't support translation.
			 * We need to allow these in the tables to avoid getting debug or error messages.
			 */
			if( languageIndex < o.length )
			{
				String s = (String) o[languageIndex];

				// A key repeated within the same table is overwritten by the later row and a
				// message is printed; keys in other tables are not checked here.
				if( stringTable.mTable.get( key ) != null )
				{
					System.out.println( "TableReader.getInstance().putKeys(), " + stringsTable.getIdentifier()+ " overriding " + key + " with " + s );
				}

				// The chosen column must not hold null, since Hashtable rejects null values.
				stringTable.mTable.put( key, s );
			
				/**
				 * Only tables keeping stale keys do this.
				 */
				if( stringTable.mStaleKeys != null )
					stringTable.mStaleKeys.put( key, s );
			}
		}
	}

	/**
	 * Returns our keys and values back from this table.
	 * Meant for editor use, the SortedStringsTable's use the keys for keeping the hashtable sorted.
	 * @param originalTable
	 * @param keys
	 * @param values
	 */
	public void getStrings(
		String originalTable,
		Vector keys,
		Vector values
	)
	{
		/**
		 * Arranged alphabetically, ignores case.
		 * Designed around Hashtable (the map) and Vector containers.
		 */
		String key = null;
		String keyLowerCase = null;
		// An insertion sort into the caller's parallel vectors. Entries already in them stay put
		// and the new keys are merged into their order.
		for( int i = 0; i < mStringTables.size(); i++ ) {
			StringTable stringTable = (StringTable) mStringTables.elementAt( i );
			
			/**
			 * Only the requested table.
			 */
			if( stringTable.mTableIdentifier.equals( originalTable ) ) {
				Enumeration e = stringTable.mTable.keys();
				while( e.hasMoreElements() ) {
					key = (String) e.nextElement();

					/**
					 * Add the first element.
					 */
					if( keys.size() == 0 ) {
						keys.addElement( key );
						values.addElement( stringTable.mTable.get( key ) );
					}
					else
					{
						/**
						 * Keep it ordered in alphabetical order.
						 */
						boolean added = false;
						// Both sides are lowercased before comparing, so "apple" sorts before
						// "Banana". A key goes in front of the first entry that is not smaller.
						keyLowerCase = key.toLowerCase();
						for( int j = 0; j < keys.size(); j++ ) {
							String s = (String) keys.elementAt( j );
							s = s.toLowerCase();
							int result = ByteUtil.compareToIgnoreCase( keyLowerCase, s );
							if( result <= 0 ) {
								added = true;
								keys.insertElementAt( key, j );
								values.insertElementAt( stringTable.mTable.get( key ), j );
								break;
							}
						}
						
						/**
						 * Add the leftover elements.
						 */
						if( !added ) {
							keys.addElement( key );
							values.addElement( stringTable.mTable.get( key ) );
						}
					}
				}
				// Only the first table with a matching identifier is read.
				break;
			}
		}
	}

	/**
	 * Return the value based on the key.
	 * @param key
	 * @return
	 */
	public String getString( String key )
	{
		/**
		 * Avoid NPE's.
		 */
		if( key == null )
			return "";
			
		/**
		 * The table container for the MissingEntries and Stale books.
		 */
		StringTable stringTable = null;

		// Tables are searched in the order setTable() added them, so a key present in several
		// tables resolves to the earliest one.
		for( int i = 0; i < mStringTables.size(); i++ )
		{
			stringTable = (StringTable) mStringTables.elementAt( i );
			
			String s = (String) stringTable.mTable.get( key );
			if( s != null )
			{
				/**
				 * The key is used, so it is not stale.
				 */
				if( stringTable.mStaleKeys != null )
					stringTable.mStaleKeys.remove( key );
					
				return s;
			}
		}

		/**
		 * This value was not found. Use the key as the value for now,
		 * and make a note of it for downstream processing.
		 */
		if( stringTable != null && stringTable.mMissingEntries != null )
		{
			// After the loop stringTable holds the last registered table, so only that table's
			// book records missing keys. With no tables it is null and nothing is recorded.
			stringTable.mMissingEntries.put( key, key );
		}
		// The key itself stands in for the missing value, so the UI shows the key text.
		return key;
	}
	
	/**
	 * Override the value of an existing key in the given table.
	 * @param originalTable
	 * @param key
	 * @param value
	 */
	public void setString(
		String originalTable,
		String key,
		String value
	)
	{
		for( int i = 0; i < mStringTables.size(); i++ )
		{
			StringTable stringTable = (StringTable) mStringTables.elementAt( i );
			if( stringTable.mTableIdentifier.equals( originalTable ) )
			{
				String s = (String) stringTable.mTable.get( key );
				if( s != null )
				{
					// Only keys that already exist are replaced, and unknown keys are ignored.
					// Every table with a matching identifier is updated.
					stringTable.mTable.remove( key );
					stringTable.mTable.put( key, value );
				}
			}
		}
	}
	
	/**
	 * Put the accelerators in the table.
	 * @param languageIndex
	 * @param acceleratorsTable
	 */
	private void putAccelerators( int languageIndex, AbstractAccelerators acceleratorsTable )
	{
		if( acceleratorsTable != null )
		{
			// The common table comes first; on MacOS the second pass can override the same keys.
			// Elsewhere the second table stays null and is skipped.
			for( int h = 0; h < 2; h++ )
			{
				/**
				 * First pass the common table, second pass the MacOS table on MacOS.
				 */
				Object[][] table = null;
				if( h == 0 )
				table = acceleratorsTable.getTable();
				else
				if( SystemConfiguration.isMacOS() )
				table = acceleratorsTable.getMacOSTable();

				if( table != null )
				{
					/**
					 * Set the key/value pairs from their AccelerationsTable.
					 */
					for( int i = 0; i < table.length; i++ )
					{
						Object[] o = table[i];
						String key = (String) o[0];
						
						/**
						 * In this case we allow keys that don't support translation.
						 * We need to allow these in the tables to avoid getting debug or error messages.
						 */
						if( languageIndex < o.length )
						{
							Object ks = o[languageIndex];

							// Cells that are not KeyStrokes, null included, add nothing, and
							// getMenuAccelerator() returns null for that key.
							if( ks instanceof KeyStroke )
							{
								KeyStroke keyStroke = (KeyStroke) ks;

								if( mMenuAcceleratorTable.get( key ) != null )
								{
									System.out.println( "TableReader.getInstance().putAccelerators(), overriding " + key + " with " + keyStroke );
								}

								mMenuAcceleratorTable.put( key, keyStroke );
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Return the KeyStroke value back for assignment to our JMenuItems.
	 * @param key
	 * @return
	 */
	public KeyStroke getMenuAccelerator( String key )
	{
		// Returns null for a key with no accelerator.
		return (KeyStroke) mMenuAcceleratorTable.get( key );
	}
	
	/**
	 * Make a table with required translations that are missing.
	 * @param prefix is the original file name
	 * @param table is our own StringsTable object
	 */
	private void makeRequiredStringsFile( String prefix, Object[][] table )
	{
		try
		{
			/**
			 * Cycle through the different tables for each of our languages.
			 * Skips English and Japanese.
			 */
			for( int i = kFrench; i < kJapanese; i++ )
			{
				String country = getCountryPrefix( i );
				
				FileOutputStream fos = null;
				PrintWriter pw = null;
				for( int j = 0; j < table.length; j++ )
				{
					Object[] o = table[j];
					// A row without this language's column is skipped.
					if( i >= o.length )
					continue;
					String key = (String) o[0];
					String s = (String) o[i];
					
					/**
					 * An entry equal to its key is still untranslated.
					 */
					if( key.equals( s ) )
					{
						/**
						 * Only create the file when needed.
						 */
						if( ! isSameAsEnglish( s, i ) )
						{
							// The file is opened only on the first untranslated entry, so a
							// language with none gets no file.
							if( fos == null )
							fos = new FileOutputStream( getFileName( prefix, country ) + ".txt" );
							if( pw == null )
							pw  = new PrintWriter( fos );
	
							// Line layout: quoted key, spaces up to column 80 counted from the key
							// length without quotes, then the quoted value. "Open" gets 76 spaces.
							// moveTranslatedStringsBack() reads this layout by splitting on
							// quotes.
							pw.write( "\"" + key + "\"" );
							int spaces = TableReader.kSpaces;
							for( int k = key.length(); k < spaces; k++ )
							pw.write( " " );
							pw.write( "\"" + s + "\"\n" );
						}
					}
				}
				if( pw != null )
				pw.flush();
				if( fos != null )
				fos.close();
			}
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
	
	/**
	 * Used by our makeRequiredStringsFile code.
	 * @param prefix is the file name to use as the prefix for all the output subTables.
	 * @param country is the country subTable to use as the suffix for this output subTable.
	 * @return
	 */
	private String getFileName( String prefix, String country )
	{
		return  prefix + "_" + country;
	}

	/**
	 * Checks for things that are supposed to remain English besides OK.
	 * TODO - add files into this table with a column for "category".
	 * @param key
	 * @param language
	 */
	private boolean isSameAsEnglish( String key, int language )
	{
		/**
		 * We use this idiom a lot...
		 */
		if( key.equals( "OK" ) )
		return true;
		
		/**
		 * Look for things that shouldn't be translated. TODO - move these to the table as a category.
		 */
		boolean isSame = false;
		switch( language )
		{
			case kEnglish:
				isSame = true;
				break;
			case kItalian:
				if( key.equals( "File" ) )
				isSame = true;
				break;
		}
		
		return isSame;
	}

	/**
	 * Take a subTable file with translations and substitute them into 
	 * the appropriate positions in our Java tables, in place of the "key-country" markers.
	 * @param originalTable is the table to open in our class - such as DesktopStringsTable.
	 * @param subTable is the table file to read into the original.
	 * @param countryIndex - english, etc.
	 */
	public void moveTranslatedStringsBack(
		String originalTable,
		String subTable,
		int countryIndex
	)
	{
		try
		{
			String country = getCountryPrefix( countryIndex );
			
			/**
			 * Reads at most 32767 bytes of the subTable.
			 */
			RandomAccessFile raf = new RandomAccessFile( subTable, "r" );
			// Files longer than 32767 bytes are read only up to that point. The bytes are decoded
			// with the platform default charset.
			long fileLength = Math.min( 32767L, raf.length() );
			byte[] buffer = new byte[(int)fileLength];
			raf.readFully( buffer );
			raf.close();
			String fileBuffer = new String( buffer );
			buffer = null;
			// Quotes are delimiters and are not returned, so tokens cycle as key, padding,
			// translation, line end; neither key nor translation may contain '"'.
			StringTokenizer tokenizer = new StringTokenizer( fileBuffer, "\"", false );
			
			String key = null;
			String translation = null;
	
			while( tokenizer.hasMoreTokens() )
			{
				key = tokenizer.nextToken();
				
				/**
				 * Skip the padding and line ends between the entries.
				 */
				if( key.startsWith( "   " ) || key.equals( "\n" ) )
				continue;
				
				/**
				 * Skip the padding, then read the translation.
				 */
				tokenizer.nextToken();
				translation = tokenizer.nextToken();
				
				// Every "key-country" marker in the table file, for example "Open-fr", is replaced
				// by the translation.
				replaceTokenInFile( originalTable, key, key + "-" + country, translation );
			}
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}		
	
		System.out.println( "TableReader.moveTranslatedStringsBack(), done" );
	}

	/**
	 * Find token and replace it, even if the translation length is not the same as the token length.
	 * @param subTable
	 * @param token 								The value we are searching for in the file.
	 * @param tokenCountry 							The marker appended to the English value: "Open-fr"
	 * @param translation 							is the language translation to substitute into the file.
	 */
	private void replaceTokenInFile(
		String subTable,
		String token,
		String tokenCountry,
		String translation
	)
	{
		System.out.println( "TableReader.replaceTokenInFile(), " + tokenCountry + " for " + translation );
		InputStreamReader isr = null; 
		OutputStreamWriter osw = null;

		try
		{
			// The whole file is read with the default charset; count ends equal to the length of
			// fileString.
			isr = new InputStreamReader( new FileInputStream( subTable ) );
			int count = 0;
			int ch = -1;
			StringBuffer sb = new StringBuffer();
			while( ( ch = isr.read() ) > -1 )
			{
				sb.append( (char) ch );
				count++;
			}
			isr.close();
			
			// Opening the output empties the file, so from here on the content exists only in
			// fileString.
			osw = new OutputStreamWriter( new FileOutputStream( subTable ) );
			String fileString = sb.toString();
			
			int mark = 0;
			while( mark < count )
			{
				// Near the end of the file the marker may run past it.
				String s = "@@@";
				try
				{
					// Near the end, substring() throws and the "@@@" sentinel is kept, so the last
					// characters are copied one at a time.
					s = fileString.substring( mark, mark + tokenCountry.length() );
				}
				catch( StringIndexOutOfBoundsException e ) { }
				
				if( s.startsWith( tokenCountry ) )
				{
					/**
					 * Found the token for the country, write the new translation, then
					 * get back to the writing as if nothing had happened.
					 */
					System.out.println( "TableReader.replaceTokenInFile(), found " + tokenCountry );
					
					osw.write( translation );
					// Scanning resumes after the marker, so matches never overlap; "Open-fr"
					// advances 7 characters.
					mark += tokenCountry.length();
				}
				else
				{
					s = fileString.substring( mark, mark + 1 );
					osw.write( s );
					mark += 1;
				}
			}
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				if( osw != null )
				{
					osw.flush();
					osw.close();
				}
			}
			catch( IOException e )
			{
				System.out.println( e.getMessage() );
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Goes through the missing entries of each table; no file is written yet.
	 */
	public void makeMissingEntriesFile()
	{
		for( int i = 0; i < mStringTables.size(); i++ )
		{
			StringTable stringTable = (StringTable) mStringTables.elementAt( i );
			Hashtable missingEntries = stringTable.mMissingEntries;
		}
	}

	/**
	 * Meant to write the stale keys, the ones that were read but never used. Does nothing yet.
	 */
	public void makeStaleKeysFile()
	{
	}

	/**
	 * Read in a table file and split its entry lines into their columns.
	 * Prints the start of each line; the output file is created but not written.
	 * @param originalTable
	 */
	public void formatTable(
		String originalTable
	)
	{
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try
		{
			RandomAccessFile raf = new RandomAccessFile( originalTable, "r" );
			long fileLength = raf.length();
			// The whole file is read; its length is cast to int.
			byte[] buffer = new byte[(int)fileLength];
			raf.readFully( buffer );
			raf.close();
			String fileBuffer = new String( buffer );
			buffer = null;
			// Splits on both CR and LF, so blank lines and CRLF pairs yield no tokens.
			StringTokenizer tokenizer = new StringTokenizer( fileBuffer, "\n\r", false );
			
			String line = null;
			fos = new FileOutputStream( "FormattedTable.java" );
			osw = new OutputStreamWriter( fos, "ISO8859_1" );
			
			// Skips up to the line holding "public final Object", then one more line, so rows
			// start after the array opener. If the line is never found, the NoSuchElementException
			// ends the method through the catch.
			line = tokenizer.nextToken();
			while( line.indexOf( "public final Object" ) == -1 )
			line = tokenizer.nextToken();
			line = tokenizer.nextToken();

			while( tokenizer.hasMoreTokens() )
			{
				line = tokenizer.nextToken();
				// Each row must hold nine quoted strings. Tokens alternate between the text before
				// a quote and the quoted string, so every string is preceded by one skipped token.
				StringTokenizer lineTokenizer = new StringTokenizer( line, "\"", false );
				Vector v = new Vector();
				
				// Normally we are at the object array { nextToken, nextToken, nextToken ...
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				lineTokenizer.nextToken();
				v.addElement( lineTokenizer.nextToken() );
				
				// Lines shorter than 20 characters throw here, which ends the loop.
				System.out.println( line.substring( 0, 20 ) );
			}
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// If the writer was never created this throws, and the empty catch swallows it.
				osw.flush();
				fos.close();
			}
			catch( Exception e )
			{
			}
		}
		System.out.println( "Transmogrifier.formatTable(), done" );
	}

}
