/*
 * Tests direct submission through HarmonyDLHack against the server at 127.0.0.2. A file goes to
 * the hold queue under three transfer settings and is read back through a JobManager for a
 * byte-for-byte comparison. A send made with an already cancelled ticket must leave no job behind.
 * Calls that are refused must return their own negative codes. connect hands out a
 * HarmonyAssistant's server handle with its encrypt mode set, and send drives one session in a
 * fixed order: open, get the job ID, write, then cancel or close.
 */
package com.brirolor.models.harmony;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brirolor.core.jobs.DataSource;
import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonySERVER;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DLHackTest
{
	/**
	 * JUnit makes a fresh directory for each test. It holds the file that is sent, the copies read
	 * back and the JobManager's working directory.
	 */
	@TempDir
	Path mDir;

	/**
	 * Returns the server handle held by the HarmonyAssistant for this host and account, with this
	 * test registered as an owner. The handle's encrypt mode is overwritten before it is returned.
	 */
	HarmonyServerHandle connect(String user, String password, int encrypt)
	{
		HarmonyServerHandle server = HarmonyAssistant.getHarmonyAssistant("127.0.0.2", user, password, this, false, false).mHarmonyServerHandle;
		server.encrypt = encrypt;
		return server;
	}

	// Sends the file to the hold queue and gives its job ID.
	String send(HarmonyServerHandle server, File file, HarmonyNBTicket ticket) throws Exception
	{
		HarmonyDLHack dl = new HarmonyDLHack();
		HarmonySessionHandle session = new HarmonySessionHandle();
		// The queue, the title (the file's base name) and the fixed string "tester" are passed as
		// bytes, and 0 means the session opened.
		assertEquals(0, dl.openSession(server, "hold".getBytes(), file.getName().getBytes(), "tester".getBytes(), session, null));
		// The job ID is written into a 101-byte buffer. Unused bytes stay zero, and trim() at the
		// end strips them because NUL counts as whitespace to trim().
		byte[] id = new byte[101];
		assertEquals(0, dl.getJobID(session, id, null));
		dl.mFileName = file.getPath();
		dl.writeFile(session, file.getPath().getBytes(), ticket);
		// With a ticket, the test waits on it and ends the session with cancel. Without one, the
		// session is closed normally, so the job should be kept.
		if (ticket != null)
		{
			ticket.block();
			assertEquals(0, dl.cancel(session, null));
		}
		else
			assertEquals(0, dl.closeSession(session, null));
		return new String(id).trim();
	}

	@Test
	void sentFilesArriveWholeAndCancelledOnesDoNot() throws Exception
	{
		// 300 KiB of i*7 truncated to a byte gives a pattern that repeats every 256 bytes, so a
		// block that is lost or misplaced changes the bytes compared below.
		byte[] content = new byte[300 * 1024];
		for (int i = 0; i < content.length; i++)
			content[i] = (byte) (i * 7);
		File file = mDir.resolve("big.ps").toFile();
		Files.write(file.toPath(), content);

		DataSource alpha = new DataSource("Alpha", "127.0.0.2", null, null, null, "admin", "adminpw");
		// The manager has no listener. It is used only to look jobs up by ID and to fetch their
		// files.
		JobManager jobs = new JobManager(alpha, null, 0, null, Locale.ENGLISH, mDir + File.separator, false);
		// Plain and encrypted, from trpc version 12 and below it.
		int[][] encodings = {{12, 0}, {12, 1}, {11, 1}};
		// The loop variable is the row index, not the encrypt flag. It also names the copies copy0
		// to copy2.
		for (int encrypt = 0; encrypt < encodings.length; encrypt++)
		{
			HarmonyServerHandle server = connect("admin", "adminpw", encodings[encrypt][1]);
			// The protocol version is set on the same handle after connect and before any session
			// is opened on it.
			server.trpc_version = encodings[encrypt][0];
			String id = send(server, file, null);
			// The lookup comes after a fixed 300 ms pause rather than a poll, so the job has to be
			// listed within that time.
			Thread.sleep(300);
			Job job = jobs.getJob(id);
			File copy = mDir.resolve("copy" + encrypt).toFile();
			job.getFile(job.getFileName(), copy.getPath());
			assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
		}

		// The ticket is cancelled before the send starts, so writeFile receives a ticket that is
		// already cancelled, and the operator account is used.
		HarmonyNBTicket ticket = new HarmonyNBTicket();
		ticket.cancel();
		String cancelled = send(connect("operator", "operpw", 0), file, ticket);
		Thread.sleep(300);
		assertNull(jobs.getJob(cancelled));
		jobs.close();
	}

	@Test
	void refusedCallsGiveTheirCodes() throws Exception
	{
		HarmonyDLHack dl = new HarmonyDLHack();
		// A null queue name is refused with -41.
		assertEquals(-41, dl.openSession(connect("admin", "adminpw", 0), null, "t".getBytes(), "u".getBytes(), new HarmonySessionHandle(), null));

		HarmonyServerHandle plain = new HarmonyServerHandle();
		// This handle is connected directly through HarmonyINIT rather than obtained from
		// HarmonyAssistant, and openSession refuses it with -12.
		new HarmonyINIT().connectToServer("127.0.0.2".getBytes(), "admin".getBytes(), "adminpw".getBytes(), plain, null);
		assertEquals(-12, dl.openSession(plain, "hold".getBytes(), "t".getBytes(), "u".getBytes(), new HarmonySessionHandle(), null));

		HarmonyServerHandle dropped = connect("operator", "operpw", 0);
		new HarmonySERVER().restart(dropped, null);
		// After a server restart, the handle that was connected before it gives -10.
		assertEquals(-10, dl.openSession(dropped, "hold".getBytes(), "t".getBytes(), "u".getBytes(), new HarmonySessionHandle(), null));
		// The restart dropped the pooled connections too.
		HarmonyAssistant.closeAll();
	}
}
