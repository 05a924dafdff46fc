package com.brirolor.coreui.standardstrings;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.coreui.desktop.ResourceManager;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class takes our resource files and turns them into Java table files.
 */
public class Transmogrifier
{
	/**
	 * Used by WriteLine, puts out the line appropriately formatted for our table.
	 */
	public static final String kQuote = "\"";
	/**
	 * Together these build a Java array row: \t\t{ "a",<pad>"b",<pad> ... "z" },
	 */
	public static final String kLineStart = "{ ";
	public static final String kStringStart = "\"";
	public static final String kStringEnd = "\",";
	public static final String kLineEnd =  " },";

	/**
	 * Constructors.
	 */
	public Transmogrifier()
	{
	}
	
	/**
	 * Takes a directory containing the translated files, puts them into a Java file.
	 * @param strings is the directory containing the files to get read.
	 */
	public static void translateToTable( String strings )
	{
		/**
		 * One resource manager per language.
		 */
		ResourceManager english 	= new ResourceManager( "en", null, strings, null, "true", "false" );
		ResourceManager french 		= new ResourceManager( "fr", null, strings, null, "true", "false" );
		ResourceManager italian 	= new ResourceManager( "it", null, strings, null, "true", "false" );
		ResourceManager german 		= new ResourceManager( "de", null, strings, null, "true", "false" );
		ResourceManager spanish 	= new ResourceManager( "es", null, strings, null, "true", "false" );
		// Portuguese and Dutch are loaded with a country code as well; the others by language
		// alone.
		ResourceManager port 		= new ResourceManager( "pt", "PT", strings, null, "true", "false" );
		ResourceManager ned 		= new ResourceManager( "nl", "NL", strings, null, "true", "false" );
		ResourceManager japanese 	= new ResourceManager( "ja", null, strings, null, "true", "false" );

		// Rows follow the English key set; keys found only in other languages are not written.
		Vector sortedKeys = sortEnglishKeys( english );
		
		try
		{
			// The master table with all the languages.
			FileOutputStream fos 	= new FileOutputStream( "MasterTranslation.java" );
			
			// The Japanese table in its own file.
			FileOutputStream fosj	= new FileOutputStream( "MasterTranslation_ja.java" );
			
			OutputStreamWriter osw = new OutputStreamWriter( fos, "ISO8859_1" );
			// The Japanese file uses the Cp942 encoding, while the master file is ISO8859_1 and
			// cannot hold Japanese characters.
			OutputStreamWriter oswj = new OutputStreamWriter( fosj, "Cp942" );
			
			Vector v = new Vector();
			v.addElement( "Keys" );
			v.addElement( "English" );
			v.addElement( "French" );
			v.addElement( "Italian" );
			v.addElement( "German" );
			v.addElement( "Spanish" );
			v.addElement( "Port" );
			v.addElement( "Netherlands" );
			v.addElement( "Japanese" );
			// The header column order matches TableReader's kKeys..kJapanese indexes.
			writeLine( osw, v );
			
			v = new Vector();
			v.addElement( "Keys" );
			v.addElement( "Japanese" );
			writeJLine( oswj, v );
			
			String key = null;
			String englishString = null;
			String frenchString = null;
			String italianString = null;
			String germanString = null;
			String spanishString = null;
			String portString = null;
			String nedString = null;
			String japaneseString = null;

			for( int i = 0; i < sortedKeys.size(); i++ )
			{
				key = (String) sortedKeys.elementAt( i );

				// Grab the English value loaded from our file directory.
				englishString = english.getString( key );
				
				// Grab the French value loaded from our file directory.
				frenchString = french.getString( key );
				
				// Grab the Italian value loaded from our file directory.
				italianString = italian.getString( key );
	
				// Grab the German value loaded from our file directory.
				germanString = german.getString( key );

				// Grab the Spanish value loaded from our file directory.
				spanishString = spanish.getString( key );
				
				// Grab the Port value loaded from our file directory.
				portString = port.getString( key );
				
				// Grab the Netherlands value loaded from our file directory.
				nedString = ned.getString( key );
				
				// Grab the Japanese value loaded from our file directory.
				japaneseString = japanese.getString( key );
				
				// The master table gets a "-ja" marker in the Japanese column,
				// the Japanese value goes to its own file.
				v = new Vector();
				// The English text fills both the key column and the English column.
				v.addElement( englishString );
				v.addElement( englishString );
				v.addElement( frenchString );
				v.addElement( italianString );
				v.addElement( germanString );
				v.addElement( spanishString );
				v.addElement( portString );
				v.addElement( nedString );
				// A marker such as "Open-ja" takes the Japanese column;
				// moveTranslatedStringsBack() later looks for key + "-" + country.
				v.addElement( englishString + "-" + TableReader.kJapanesePrefix );
				writeLine( osw, v );

				v = new Vector();
				v.addElement( englishString );
				v.addElement( japaneseString );
				writeJLine( oswj, v );
			}
			osw.flush();
			oswj.flush();
			fos.close();
			fosj.close();
			System.out.println( "Transmogrifier.translateToTable(), done" );
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
	
	/**
	 * Sort the strings table by its English table. We can only sort by the English key set.
	 * @param english
	 * @return
	 */
	public static Vector sortEnglishKeys( ResourceManager english )
	{
		Vector sorted = new Vector();
		Enumeration e = english.mStringResource.getKeys();
		while( e.hasMoreElements() )
		{
			String key = null;
			key = (String) e.nextElement();
			
			// Add the first element.
			if( sorted.size() == 0 )
			{
				sorted.addElement( key );
			}
			else
			{
				// Keep it ordered in alphabetical order.
				boolean added = false;
				for( int i = 0; i < sorted.size(); i++ )
				{
					String s = (String) sorted.elementAt( i );
					s = s.toLowerCase();
					// Only the stored side is lowercased here; the key goes in front of the first
					// entry that is not smaller.
					int result = ByteUtil.compareToIgnoreCase( key, s );
					if( result <= 0 )
					{
						added = true;
						sorted.insertElementAt( key, i );
						break;
					}
				}
				
				// Add the leftover elements.
				if( ! added )
				sorted.addElement( key );
			}
		}
		return sorted;
	}
	
	/**
	 * Abstract the line so we can use it elsewhere.
	 * Used by the Resource Language files processing.
	 * @param line
	 */
	public static void writeLine( OutputStreamWriter osw, Vector line )
	{
		try
		{
			osw.write( "\t\t" );
			osw.write( kLineStart );
			int columns = line.size();
			for( int i = 0; i < columns; i++ )
			{
				String key = (String) line.elementAt( i );
				
				// Take out the quotes, and control chars for safety. 
				key = key.replace( '"', '\'' );
				key = key.replace( '\n', ' ' );
				
				// Get the UTF-8 byte array, and back from there into a String of one char per
				// byte, which the ISO8859_1 writer puts out as those same bytes.
				osw.write( kStringStart );
				osw.write( new String( key.getBytes( "UTF8" ), "ISO8859_1" ) );

				
				// Every column but the last ends with a quote and a comma plus padding; the last
				// closes with a bare quote.
				if( i != columns - 1 )
				{
					osw.write( kStringEnd );
					
					// Display purposes only.
					int j = key.length();
					// Padding counts from the key length after quote replacement, up to 80; keys
					// of 80 or more characters get none.
					int spaces = TableReader.kSpaces;
					for( ; j < spaces; j++ )
					osw.write( " " );
				}
				else
				{
					osw.write( kQuote );
				}
			}
			osw.write( kLineEnd );
			osw.write( "\n" );
		} 
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Japanese lines in their own file.
	 * @param osw is the output stream writer to use for the byte output.
	 * @param line is the line we're using.
	 */
	public static void writeJLine( OutputStreamWriter osw, Vector line )
	{
		String keyString = (String) line.elementAt( 0 );
		String japaneseString = (String) line.elementAt( 1 );

		try 
		{
			int i = 0;
			int spaces = TableReader.kSpaces;
			keyString = keyString.replace( '"', '\'' );
			keyString = keyString.replace( '\n', ' ' );
			osw.write( "\"" + keyString + "\"" );
			
			int j = keyString.length();
			for( ; j < spaces; j++ )
			osw.write( " " );
			// One extra space always follows the padding, so "Open" gets 77 spaces and long keys
			// still keep one.
			osw.write( " " );
			osw.write( "\"" + japaneseString + "\"" );
			osw.write( "\n" );
		}
		catch( Exception e )
		{
		}
	}

	/**
	 * Writes a table line for each missing key, in ISO8859_1.
	 * Makes a bunch of entries, assuming English as the default.
	 * @param en is the enumerator to process.
	 * @param fileName is the file to create.
	 */
	public static void makeMissingEntriesFile(
		java.util.Enumeration en,
		String fileName
	)
	{
		try
		{
			FileOutputStream fos 	= new FileOutputStream( fileName );
			OutputStreamWriter osw = new OutputStreamWriter( fos, "ISO8859_1" );
			
			while( en.hasMoreElements() )
			{
				String key = (String) en.nextElement();
				
				// The key, the English value and a marker for each other language.
				Vector v = new Vector();
				v.addElement( key );
				v.addElement( key );
				// One marker per language, matching TableReader's prefixes, for
				// moveTranslatedStringsBack() to replace.
				v.addElement( key + "-" + "fr" );
				v.addElement( key + "-" + "it" );
				v.addElement( key + "-" + "de" );
				v.addElement( key + "-" + "es" );
				v.addElement( key + "-" + "pt" );
				v.addElement( key + "-" + "nl" );
				v.addElement( key + "-" + "ja" );
				writeLine( osw, v );
			}
			osw.flush();
			fos.close();
			System.out.println( "Transmogrifier.newKeys(), done" );
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	}
}
