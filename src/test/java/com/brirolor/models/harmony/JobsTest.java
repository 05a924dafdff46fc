package com.brirolor.models.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.core.assistants.ProgressListener;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.UserCancelledException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest implements QueueListener
{
	@TempDir
	Path mDir;

	/**
	 * Filled from the listener callbacks on the manager's threads and drained by next() on the
	 * test thread, so a blocking queue is used.
	 */
	LinkedBlockingQueue mEvents = new LinkedBlockingQueue();
	DataSource mSource;
	JobManager mJobManager;

	public void jobAdded(Job job) { mEvents.add("added " + job.getJobID()); }
	public void jobsAdded(Hashtable jobs) { mEvents.add("jobs " + jobs.size()); }
	public void jobChanged(Job job) { mEvents.add("changed " + job.getJobID()); }
	public void jobDeleted(Job job) { mEvents.add("deleted " + job.getJobID()); }

	/**
	 * Discards events that do not start with the prefix. It waits up to 5 s for each event and
	 * returns null once 5 s pass with nothing arriving.
	 */
	String next(String prefix) throws InterruptedException
	{
		for (Object e = mEvents.poll(5, TimeUnit.SECONDS); e != null; e = mEvents.poll(5, TimeUnit.SECONDS))
		{
			if (((String) e).startsWith(prefix))
				return (String) e;
		}
		return null;
	}

	@BeforeEach
	void connect() throws Exception
	{
		// The source carries one device name and one printer name. It is registered globally here
		// and removed again in close().
		mSource = new DataSource("Alpha", "127.0.0.2", new Vector(Arrays.asList("alpha_dev1")), new Vector(Arrays.asList("Alpha Printer")), null, "admin", "adminpw");
		DataSource.addDataSource(mSource);
		mJobManager = new JobManager(mSource, this, 0, null, Locale.ENGLISH, mDir + File.separator, false);
	}

	@AfterEach
	void close()
	{
		// Job.setProgressListener is static, so without this reset a listener that cancels or
		// rewrites settings would carry into the next test.
		Job.setProgressListener(null);
		mJobManager.close();
		DataSource.removeDataSource(mSource);
	}

	// Sends a PostScript file of the given pages to the queue and gives the job as the list has it.
	Job submit(String queue, int pages) throws Exception
	{
		File file = mDir.resolve("doc" + pages + ".ps").toFile();
		// Each page is one showpage. With pages = 2 the file is 28 bytes, because the repeated
		// text is 14 characters long.
		Files.write(file.toPath(), "%!PS\nshowpage\n".repeat(pages).getBytes());
		Job sent = mJobManager.downloadJob(null, null, null, null, null, file.getPath(), null, false, null, "tester", queue, false);
		// Polls at most 50 times at 100 ms, about 5 s in all. If it runs out, the job returned may
		// be null or still below status 3.
		for (int i = 0; i < 50 && (mJobManager.getJob(sent.getJobID()) == null || mJobManager.getJob(sent.getJobID()).getStatus() < 3); i++)
			Thread.sleep(100);
		return mJobManager.getJob(sent.getJobID());
	}

	@Test
	void submittedJobsAreListed() throws Exception
	{
		// The listing made at construction arrives as a single jobsAdded event, which is consumed
		// here.
		assertNotNull(next("jobs"));
		int before = mJobManager.getNumJobs();
		Job held = submit("hold", 2);
		assertEquals("added " + held.getJobID(), next("added"));
		assertEquals("doc2.ps", held.getValue(DataSource.kTitle.mKeyString));
		// The size attribute is the byte count: 14 × 2 = 28.
		assertEquals(String.valueOf("%!PS\nshowpage\n".length() * 2), held.getValue(DataSource.kSize.mKeyString));
		assertTrue(held.isHeld());
		assertEquals(3, held.getStatus());
		// A second manager of the same source leaves the host's registration as it is.
		new JobManager(mSource, null, 0, null, Locale.ENGLISH, mDir + File.separator, false).close();
		assertSame(mSource, DataSource.getDataSource("127.0.0.2"));

		Job printed = submit("print", 1);
		// waitForStatus returns the status it ended on. A job sent to the print queue is expected
		// to reach 13.
		assertEquals(13, printed.waitForStatus(13));
		assertEquals(before + 2, mJobManager.getNumJobs());
	}

	@Test
	void cancelThroughTheProgressStopsTheSubmission() throws Exception
	{
		File big = mDir.resolve("big.ps").toFile();
		// 2 MiB of zeros makes the upload long enough to report progress more than once.
		Files.write(big.toPath(), new byte[2 * 1024 * 1024]);
		Job.setProgressListener(new ProgressListener() {
			// Returning true once the reported value passes 0.3 asks for the upload to stop.
			// downloadJob is then expected to throw UserCancelledException, delete the partial job
			// and leave the job count where it was.
			public boolean progressShow(Object source, float percent) { return percent > 0.3f; }
			public void progressComplete(Object source) {}
			public void progressError(Object source) {}
		});
		int before = mJobManager.getNumJobs();
		assertThrows(UserCancelledException.class, () -> mJobManager.downloadJob(null, null, null, null, null, big.getPath(), null, false, null, "tester", "hold", false));
		assertTrue(next("deleted") != null);
		assertEquals(before, mJobManager.getNumJobs());
	}

	@Test
	void submissionCutOffByTheServerFails() throws Exception
	{
		// The test copies the settings file named by harmony.servers and points the property at
		// the copy. That way it can take Alpha offline without touching the shared file, and the
		// finally block restores the property.
		Path settings = mDir.resolve("servers.properties");
		String shared = System.getProperty("harmony.servers");
		String text = new String(Files.readAllBytes(Paths.get(shared)));
		Files.write(settings, text.getBytes());
		System.setProperty("harmony.servers", settings.toString());
		try
		{
			File big = mDir.resolve("big.ps").toFile();
			Files.write(big.toPath(), new byte[2 * 1024 * 1024]);
			Job.setProgressListener(new ProgressListener() {
				public boolean progressShow(Object source, float percent) {
					try
					{
						// Rewriting the copy on the first progress callback takes Alpha offline
						// mid-upload. The modification time is moved 2 s ahead so it differs from
						// the time the copy had before.
						Files.write(settings, text.replace("alpha.online=true", "alpha.online=false").getBytes());
						settings.toFile().setLastModified(System.currentTimeMillis() + 2000);
					}
					catch (java.io.IOException e)
					{
						throw new RuntimeException(e);
					}
					// Returning false does not cancel the upload, so the HarmonyException can only
					// come from the server going away.
					return false;
				}
				public void progressComplete(Object source) {}
				public void progressError(Object source) {}
			});
			assertThrows(HarmonyException.class, () -> mJobManager.downloadJob(null, null, null, null, null, big.getPath(), null, false, null, "tester", "hold", false));
		}
		finally
		{
			System.setProperty("harmony.servers", shared);
		}
	}

	@Test
	void jobActions() throws Exception
	{
		Job job = submit("hold", 3);
		// Both edits go to the server. The local values are read only after a 300 ms pause.
		job.performRenameAction("Renamed");
		job.setAttributeOnServer(DataSource.kNotes1.mKeyString, "rush");
		Thread.sleep(300);
		assertEquals("Renamed", job.getValue(DataSource.kTitle.mKeyString));
		assertEquals("rush", job.getValue(DataSource.kNotes1.mKeyString));

		// Removing pages 2 to 3 of a three-page job leaves one page. Inserting the two-page copy
		// then brings the count back to 3.
		job.deletePageRange(2, 3);
		assertEquals(1, job.queryPageCount());
		Job copy = submit("hold", 2);
		job.insertPageRange(copy, 1, 2, 2);
		assertEquals(3, job.queryPageCount());

		String duplicate = job.duplicate();
		Thread.sleep(300);
		assertNotNull(mJobManager.getJob(duplicate));

		String source = job.getFileName();
		File local = mDir.resolve("fetched.ps").toFile();
		job.getFile(source, local.getPath());
		assertEquals(new String(Files.readAllBytes(local.toPath())), "%!PS\nshowpage\n".repeat(3));

		assertTrue(job.performAction(6));
		// The full "deleted <id>" prefix makes next() skip deletion events for other jobs.
		assertEquals("deleted " + job.getJobID(), next("deleted " + job.getJobID()));
		assertNull(mJobManager.getJob(job.getJobID()));
	}

	@Test
	void attributeKeysAndValues() throws Exception
	{
		Job job = submit("hold", 1);
		assertTrue(Arrays.asList(mJobManager.getAttributeValues(DataSource.kTitle.mKey)).contains("doc1.ps"));
		Vector keys = new Vector();
		// Keys come back as byte arrays and are turned into strings before the lookup.
		byte[][] all = mJobManager.getAttributeKeys("job");
		for (int i = 0; i < all.length; i++)
			keys.addElement(new String(all[i]));
		assertTrue(keys.contains("title") && keys.contains("status"));
	}

	@Test
	void previewsAreFetchedOnceAndFlushed() throws Exception
	{
		Job job = submit("hold", 2);
		byte[] preview = job.getPreview(2, 1, 0, false);
		assertNotNull(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(preview)));
		// The cached preview is named after the job ID and the three numeric arguments, inside the
		// manager's directory. A second request gives a preview of the same length.
		File cached = mDir.resolve(job.getJobID() + ".2.1.0").toFile();
		assertTrue(cached.isFile());
		assertEquals(preview.length, job.getPreview(2, 1, 0, false).length);
		// Changing the second argument from 1 to 0 must give a narrower image.
		byte[] small = job.getPreview(2, 0, 0, false);
		assertTrue(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(small)).getWidth() < javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(preview)).getWidth());
		job.flushPreviews(false);
		assertTrue(!cached.exists());
		// After the flush, the cache file is gone, and asking with 3 on a two-page job gives null.
		assertNull(job.getPreview(3, 1, 0, false));

		// A single-element array lets the anonymous listener record the value it receives.
		int[] thumbnail = new int[1];
		job.registerThumbnailListener(new com.brirolor.core.jobs.PreviewImageListener() {
			public void newPreviewImage(com.brirolor.core.jobs.DataSourceJob dataSourceJob, int totalSheets) { thumbnail[0] = totalSheets; }
			public void newPreviewImage(String jobID, int totalSheets, byte[] previewImage) {}
		});
		// Setting the most-recent-thumbnail attribute to "2" on the server is expected to reach
		// the listener as totalSheets 2 within 300 ms.
		job.setAttributeOnServer(DataSource.kMostRecentThumbnail.mKeyString, "2");
		Thread.sleep(300);
		assertEquals(2, thumbnail[0]);

		// A job that is still a local file is sent to the hold queue for its first preview.
		File file = mDir.resolve("local.ps").toFile();
		Files.write(file.toPath(), "%!PS\nshowpage\n".getBytes());
		// The job is built straight from the local path rather than through downloadJob.
		Job local = new Job("127.0.0.2", mJobManager, null, file.getPath(), false, null, "tester", false);
		assertNotNull(local.getPreview(1, 1, 0, false));
		assertNotNull(mJobManager.getJob(local.getJobID()));
	}

	@Test
	void archiveToTheServerAndToAFolder() throws Exception
	{
		Job job = submit("hold", 1);
		File folder = mDir.resolve("archives").toFile();
		folder.mkdirs();
		// Archiving into a folder gives one local entry whose path restores the job to the server
		// under a new ID.
		job.archiveJob(false, false, true, folder.getPath(), null);
		Vector local = mJobManager.getArchiveList(folder.getPath());
		assertEquals(1, local.size());
		ArchiveData data = (ArchiveData) local.firstElement();
		assertEquals("doc1.ps", data.mTitle);
		String restored = mJobManager.getArchiveJob(data.mPath, false);
		Thread.sleep(300);
		assertEquals("doc1.ps", mJobManager.getJob(restored).getValue(DataSource.kTitle.mKeyString));

		// With the folder flag false and an empty path, the archive goes to the server. It is then
		// listed through getArchiveList(null) and fetched by job ID.
		job.archiveJob(false, false, false, "", null);
		Thread.sleep(300);
		Vector server = mJobManager.getArchiveList(null);
		assertEquals(1, server.size());
		assertEquals("doc1.ps", ((ArchiveData) server.firstElement()).mTitle);
		assertNotNull(mJobManager.getArchiveJob(job.getJobID(), true));
	}

	@Test
	void actionsWaitWhileTheListIsBusyAndFailOnMissingJobsAndFiles() throws Exception
	{
		Job job = submit("hold", 1);
		com.brirolor.harmony10.HarmonyJOBM other = new com.brirolor.harmony10.HarmonyJOBM();
		com.brirolor.harmony_core.HarmonySessionHandle session = new com.brirolor.harmony_core.HarmonySessionHandle();
		// A second JOBM session, opened under the operator account, locks the job list that the
		// delete needs.
		other.openSession(HarmonyAssistant.getHarmonyAssistant("127.0.0.2", "operator", "operpw", this).mHarmonyServerHandle, session, null);
		assertEquals(0, other.lockJobList(session, null));
		long start = System.currentTimeMillis();
		// Another thread unlocks after 300 ms. The delete must succeed and take at least that
		// long, which shows it waited rather than failed.
		new Thread(() -> {
			com.brirolor.core.assistants.Threads.sleep(300);
			other.unlockJobList(session, null);
		}).start();
		assertTrue(job.performAction(6));
		assertTrue(System.currentTimeMillis() - start >= 300);

		// The job is gone now.
		assertTrue(!job.performAction(6));
		// A path with no file behind it makes downloadJob throw HarmonyException.
		assertThrows(HarmonyException.class, () -> mJobManager.downloadJob(null, null, null, null, null, mDir.resolve("missing.ps").toString(), null, false, null, "tester", "hold", false));
	}
}
