/*
 * Tests string lookup in three parts. StringDictionary is run under a Chinese default locale with
 * its built-in tables and an application's own table. TableReader picks a locale's column from an
 * AbstractStringsTable and writes out untranslated entries. ResourceManager reads properties
 * files, and Transmogrifier turns them into a Java table source. Locale.setDefault and
 * TableReader's override locale apply to the whole JVM. The untranslated file and the generated
 * sources go to the working directory and are deleted at the end of each test.
 */
package com.brirolor.coreui.standardstrings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.coreui.desktop.ResourceManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringsTest
{
	@TempDir
	Path mDir;

	static class Table extends AbstractStringsTable
	{
		public Object[][] getTable()
		{
			// The first column is the key. With the German override, the reader returns
			// "Speichern" from this row.
			return new Object[][] {{"Save", "Save", "Enregistrer", "Salva", "Speichern", "Guardar", "Guardar", "Opslaan", "Hozon"}};
		}
	}

	@Test
	void dictionaryInTheChineseTablesWithTheApplicationsOwn()
	{
		Locale.setDefault(new Locale("zh", "CN"));
		StringDictionary dictionary = StringDictionary.getInstance();
		// For a zh_CN default, the dictionary reports country NC.
		assertEquals(new Locale("zh", "NC"), dictionary.getLocale());
		assertEquals("\u53d6\u6d88", StringDictionary.getString("Cancel"));
		// A repeated lookup returns the same String instance.
		assertSame(StringDictionary.getString("Cancel"), StringDictionary.getString("Cancel"));
		// A key with no entry comes back unchanged.
		assertEquals("No such key", StringDictionary.getString("No such key"));
		dictionary.setDictionary("com.brirolor.components.frames.discovery.FDString", null);
		assertTrue(!StringDictionary.getString("Available Servers").equals("Available Servers"));
		assertEquals("\u662f\u5426\u6e05\u7a7a\u670d\u52a1\u5668?", StringDictionary.getString("Clear the server?"));
		// With both default dictionaries turned off, the application key falls back to itself.
		dictionary.setDefaultDictionaries(false, false);
		assertEquals("Clear the server?", StringDictionary.getString("Clear the server?"));
		// A language with no table falls back to English, and fr_CA matches French by language.
		assertEquals(Locale.ENGLISH, dictionary.getMatchingLocale("xx", "YY"));
		assertEquals(Locale.FRENCH, dictionary.getMatchingLocale("fr", "CA"));
	}

	@Test
	void tableReaderGivesTheLocalesColumn()
	{
		TableReader.setOverrideLocale(Locale.GERMAN);
		TableReader reader = TableReader.getInstance();
		reader.setTable(new Table(), null);
		assertEquals("Speichern", reader.getString("Save"));
		assertEquals("Unknown", reader.getString("Unknown"));

		// The file of untranslated entries passes over rows with only the English column.
		AbstractStringsTable untranslated = new AbstractStringsTable() {
			public Object[][] getTable()
			{
				// The first row has only a key and an English column, so it is passed over. The
				// second row is written to the file.
				return new Object[][] {{"Short", "Short"}, {"Print", "Print", "Print"}};
			}
		};
		reader.setTable(untranslated, null, false, false, true, false);
		// The file is named after the table's identifier plus "_fr.txt" and is created in the
		// working directory.
		File french = new File(untranslated.getIdentifier() + "_fr.txt");
		assertTrue(french.isFile());
		french.delete();
	}

	@Test
	void transmogrifierTurnsTranslatedFilesIntoATable() throws Exception
	{
		Files.write(mDir.resolve("Strings_en.properties"), "Save=Save\nClosed=Closed\n".getBytes());
		Files.write(mDir.resolve("Strings_fr.properties"), "Save=Enregistrer\nClosed=Ferm\\u00e9\n".getBytes());
		// The source can be a folder of properties files or a class name, as in the next line.
		assertEquals("Enregistrer", new ResourceManager("fr", null, mDir.toString(), null, "true", "false").getString("Save"));
		assertEquals("Abbrechen", new ResourceManager("de", null, "com.brirolor.coreui.standardstrings.CommonStrings", null, "true", "false").getString("Cancel"));

		Transmogrifier.translateToTable(mDir.toString());
		// Reading as ISO-8859-1 turns each byte into one character, so the two UTF-8 bytes C3 A9
		// of é show up as two characters.
		String table = new String(Files.readAllBytes(new File("MasterTranslation.java").toPath()), "ISO8859_1");
		assertTrue(table.contains("\"Save\"") && table.contains("\"Enregistrer\""));
		// Accented letters are written as their UTF-8 bytes.
		assertTrue(table.contains("\"Ferm\u00c3\u00a9\""));
		// Both generated sources are removed from the working directory.
		new File("MasterTranslation.java").delete();
		new File("MasterTranslation_ja.java").delete();
	}
}
