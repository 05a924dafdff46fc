/*
 * Exercises the core helper classes, one area per test. These are PreferenceManager persistence
 * and version reset, FeatureManager reading a properties file, UnitConverter parsing and
 * conversion, ByteUtil and SystemConfiguration, and JarResources images from the class path and
 * from a jar built on the fly. They also cover an ObjectSerializer round trip and HttpFileActions
 * and MultipartFormFileSender against an in-process HttpServer. JUnit creates the temporary folder
 * mDir for each test and deletes it afterwards. In the HTTP test, the server handler and the
 * assertions share the StringBuffer received, which collects each POST's content type and body.
 */
package com.brirolor.core.assistants;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.components.ComponentSignatures;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrameworkTest
{
	@TempDir
	Path mDir;

	@Test
	void preferencesAreSavedReadAgainAndClearedByANewVersion()
	{
		// nanoTime makes the name unique, so no preference file from an earlier run can supply
		// kColumnCount.
		String name = "FrameworkTest" + System.nanoTime();
		PreferenceManager prefs = new PreferenceManager(name, 3);
		assertNull(prefs.getPref("kColumnCount"));
		prefs.setPref("kColumnCount", Integer.valueOf(5));
		prefs.savePrefFile();

		// A manager with the same version 3 reads the saved 5, while version 4 finds nothing and
		// returns the default 0, so a version change discards saved values.
		assertEquals(5, new PreferenceManager(name, 3).intValue("kColumnCount", 0));
		assertEquals(0, new PreferenceManager(name, 4).intValue("kColumnCount", 0));

		// prefs is installed as the static manager before ComponentSignatures stores and reads its
		// units.
		PreferenceManager.mPreferenceManager = prefs;
		ComponentSignatures.setUnits(3);
		assertEquals(3, ComponentSignatures.getUnits());
	}

	@Test
	void localFeaturesComeFromTheirFile() throws Exception
	{
		File file = mDir.resolve("features.properties").toFile();
		// The file has two entries. kOther is absent, so getFeature returns the given default
		// "none".
		Files.write(file.toPath(), "kArchive=yes\nkMaxJobs=12\n".getBytes());
		FeatureManager.setInstance(file.getPath());
		FeatureManager features = FeatureManager.getInstance();
		assertTrue(features.getBoolean("kArchive", false));
		assertEquals(12, features.getInt("kMaxJobs", 0));
		assertEquals("none", features.getFeature("kOther", "none"));
	}

	@Test
	void unitsParseAndConvert()
	{
		UnitConverter units = new UnitConverter();
		// For "8.5 x 11 in", the second dimension in points is 11 × 72 = 792, checked with a
		// tolerance of 0.5.
		assertEquals(UnitConverter.PARSE_OK, units.parseString("8.5 x 11 in"));
		units.convertAllToPoints();
		assertEquals(792.0f, units.getSecondDimension(), 0.5f);
		// Going back, 792 points / 72 = 11 inches.
		assertEquals(11.0f, units.convertToUnit(792.0f, UnitConverter.INCHES), 0.01f);
		// A word for the second number gives some result other than PARSE_OK, and blank input
		// gives PARSE_NO_VALUE in particular. Worked for the ByteUtil line: in {3f,3f,41,3f,43}
		// the first two 0x3f come before any other byte and are dropped, 0x41 followed by 0x3f
		// becomes 0x42, and 0x43 stays.
		assertTrue(units.parseString("8.5 x eleven") != UnitConverter.PARSE_OK);
		assertEquals(UnitConverter.PARSE_NO_VALUE, units.parseString("   "));

		// A 0x3f adds one to the byte before it; those before any other byte are dropped.
		assertArrayEquals(new byte[] {0x42, 0x43}, ByteUtil.convertBytes(new byte[] {0x3f, 0x3f, 0x41, 0x3f, 0x43}));
		// This runtime is later than 1.3.
		assertEquals("png", SystemConfiguration.getPreferredBitmapSuffix());
	}

	@Test
	void imagesComeFromTheClassPathAndFromAJar() throws Exception
	{
		String icon = "com/brirolor/coreui/desktop/images/fiery_icon.gif";
		// The three-argument constructor finds the icon on the class path.
		assertTrue(new JarResources("Discovery.jar", true, true).getImage(icon) != null);

		File jar = mDir.resolve("images.jar").toFile();
		// Builds a jar holding the icon, copied from the class path, and a text entry that is not
		// an image.
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(jar)))
		{
			zip.putNextEntry(new java.util.zip.ZipEntry(icon));
			zip.write(getClass().getClassLoader().getResourceAsStream(icon).readAllBytes());
			zip.putNextEntry(new java.util.zip.ZipEntry("notes.txt"));
			zip.write("not an image".getBytes());
		}
		// The two-argument constructor reads the jar at the given path. Asking for notes.txt then
		// yields an empty array.
		JarResources fromJar = new JarResources(jar.getPath(), true);
		assertTrue(fromJar.getImage(icon) != null);
		// Only images are extracted.
		assertEquals(0, fromJar.getResource("notes.txt", true).length);
	}

	@Test
	void objectsAreSavedAndLoaded()
	{
		Vector saved = new Vector();
		saved.addElement("one");
		File file = mDir.resolve("objects.dat").toFile();
		// saveObject reports success with true. loadObject gives null for a file that does not
		// exist instead of throwing.
		assertTrue(ObjectSerializer.saveObject(file, saved));
		assertEquals(saved, ObjectSerializer.loadObject(file));
		assertNull(ObjectSerializer.loadObject(mDir.resolve("missing.dat").toFile()));
	}

	@Test
	void filesTravelOverHttp() throws Exception
	{
		byte[] content = "file content".getBytes();
		StringBuffer received = new StringBuffer();
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// base. The server binds to loopback only.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every POST has its Content-Type header and body appended to received. A request for
		// /doc.txt gets the 12 content bytes with a fixed Last-Modified, and any other path gets
		// 404.
		server.createContext("/", exchange -> {
			if (exchange.getRequestMethod().equals("POST"))
			{
				try (InputStream in = exchange.getRequestBody())
				{
					received.append(exchange.getRequestHeaders().getFirst("Content-Type")).append('\n').append(new String(in.readAllBytes()));
				}
				// A length of -1 sends the status with no response body.
				exchange.sendResponseHeaders(200, -1);
			}
			else if (exchange.getRequestURI().getPath().equals("/doc.txt"))
			{
				// The fixed header is what getModifiedDate must return below, as milliseconds.
				exchange.getResponseHeaders().add("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
				exchange.sendResponseHeaders(200, content.length);
				exchange.getResponseBody().write(content);
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
			}
			// Each exchange is closed on every branch, which ends the response.
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try
		{
			// The second argument is the local folder, with its trailing separator. flushCache is
			// later given the same path.
			HttpFileActions actions = new HttpFileActions(base, mDir + File.separator);
			Vector progress = new Vector();
			FileActionListener listener = new FileActionListener() {
				public void fileActionStart(String file, long size) { progress.add("start " + size); }
				public boolean fileActionShow(String file, long mark) { return true; }
				public void fileActionComplete(String file) { progress.add("complete"); }
			};
			File local = mDir.resolve("copy.txt").toFile();
			actions.getFile("doc.txt", local.getPath(), listener);
			assertEquals("file content", new String(Files.readAllBytes(local.toPath())));
			// The start event reports 12, the length of "file content".
			assertEquals("start 12", progress.firstElement());
			assertEquals(12, actions.getSize(base + "doc.txt"));
			assertEquals(1704067200000L, actions.getModifiedDate(base + "doc.txt"));
			// With the same file and listener, the answer follows the boolean: true gives newer,
			// false does not.
			assertTrue(actions.isServerNewer("doc.txt", true, listener));
			assertFalse(actions.isServerNewer("doc.txt", false, listener));
			// The handler's 404 for missing.txt surfaces as an IOException.
			assertThrows(IOException.class, () -> actions.getFile("missing.txt", mDir.resolve("none").toString(), null));
			// By size, as for an ftp address, a file the server does not have is not newer.
			HttpFileActions bySize = new HttpFileActions(base + "ftp/", mDir + File.separator);
			// Any path under ftp/ falls to the handler's 404 branch, and the check by size
			// surfaces it as FileNotFoundException.
			assertThrows(java.io.FileNotFoundException.class, () -> bySize.isServerNewer("missing.txt", false, listener));

			// A delete is sent as a POST whose body ends with "delete doc.txt".
			actions.deleteFile("doc.txt");
			assertTrue(received.toString().endsWith("delete doc.txt"));

			// Emptied so that received holds only the upload's POST.
			received.setLength(0);
			File upload = mDir.resolve("upload.txt").toFile();
			Files.write(upload.toPath(), "uploaded".getBytes());
			new MultipartFormFileSender().putFile(base + "put", upload.getPath(), new ProgressListener() {
				public boolean progressShow(Object source, float percent) { return true; }
				public void progressComplete(Object source) {}
				public void progressError(Object source) {}
			});
			String form = received.toString();
			assertTrue(form.startsWith("multipart/form-data; boundary="));
			// The boundary is the text between "boundary=" (9 characters) and the newline the
			// handler put after the content type.
			String boundary = form.substring(form.indexOf("boundary=") + 9, form.indexOf('\n'));
			assertTrue(form.contains("--" + boundary + "\r\n"));
			assertTrue(form.contains("filename=\"upload.txt\""));
			// The part ends with a blank line after its headers, then the file bytes, a CRLF, and
			// the closing boundary with two trailing dashes.
			assertTrue(form.endsWith("\r\n\r\nuploaded\r\n--" + boundary + "--\r\n"));

			// Flushing the cache folder must leave mDir with no files at all, including copy.txt
			// and upload.txt.
			HttpFileActions.flushCache(mDir + File.separator);
			assertEquals(0, mDir.toFile().list().length);
		}
		finally
		{
			server.stop(0);
		}
		// With the server gone, the upload fails.
		File again = mDir.resolve("again.txt").toFile();
		Files.write(again.toPath(), "again".getBytes());
		// With the server stopped, the connection fails with an IOException. No listener is passed
		// here.
		assertThrows(IOException.class, () -> new MultipartFormFileSender().putFile(base + "put", again.getPath(), null));
	}
}
