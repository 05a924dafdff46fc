package com.brirolor.core.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DataSourceTest
{
	/**
	 * Attributes are stored as raw bytes under each key's mKeyString.
	 */
	static DataSourceJob job(String id, String title, String size)
	{
		DataSourceJob job = new DataSourceJob("127.0.0.2");
		job.setAttribute(DataSource.kJobID.mKeyString, id.getBytes(), true);
		job.setAttribute(DataSource.kTitle.mKeyString, title.getBytes(), true);
		job.setAttribute(DataSource.kSize.mKeyString, size.getBytes(), true);
		return job;
	}

	@Test
	void registryAndListeners()
	{
		Vector printers = new Vector();
		printers.addElement(new SimpleAttribute("hold"));
		// Alpha is the only source given a printer list, and its first element names the default
		// logical printer "hold".
		DataSource active = new DataSource("Alpha", "127.0.0.2", null, null, printers, "admin", "");
		DataSource.addDataSource(active);
		// Beta is added second, so its index is 1.
		DataSource.addDataSource(new DataSource("Beta", "127.0.0.3", null, null, null, "guest", ""));
		assertSame(active, DataSource.getDataSource("127.0.0.2"));
		assertEquals(1, DataSource.getDataSourceIndex("127.0.0.3"));
		assertTrue(DataSource.isDataSourceActive("127.0.0.2"));
		assertFalse(DataSource.isDataSourceActive("127.0.0.3"));
		assertEquals("hold", active.getDefaultLogicalPrinterName());

		Vector heard = new Vector();
		// Each callback records a short string, so the assertion can check which broadcasts
		// arrived.
		active.registerDataSourceListener(new DataSourceListener() {
			public void setConnected(DataSource dataSource, boolean connected, boolean notify) { heard.add("connected " + connected); }
			public void jobsAdded(Hashtable newJobs) { heard.add("jobs " + newJobs.size()); }
			public void jobAdded(DataSourceJob newJob, boolean notify) { heard.add("added " + newJob.getJobID()); }
			public void jobDeleted(DataSourceJob job) { heard.add("deleted " + job.getJobID()); }
			public void jobChanged(DataSourceJob job) { heard.add("changed " + job.getJobID()); }
			public void jobsCleared(DataSource dataSource) { heard.add("cleared"); }
			public void showJobStatus(DataSourceJob job, int mainStatus, int secondaryStatus, int numTotalPages, int numPagesRipped, String statusText) { heard.add("status " + mainStatus); }
			public void showIdle(String sourceID) { heard.add("idle " + sourceID); }
			public void showDeviceEvent(String deviceID, int deviceIndex, int mainStatus, String statusText) { heard.add("device " + statusText); }
			public void serverDead(String address, String message) { heard.add("dead " + address); }
		});
		DataSourceJob job = job("1", "a", "10");
		active.sendConnected(true);
		active.sendJobAdded(job);
		active.sendJobChanged(job);
		active.sendJobStatus(job, 13, 0, 1, 1, null);
		active.sendDeviceEvent("dev", 0, 51, "Idle");
		active.sendJobDeleted(job);
		active.sendServerDead("127.0.0.2", "gone");
		// containsAll is used instead of equals, so the order and any extra callbacks, such as
		// jobsAdded, do not fail the test.
		assertTrue(heard.containsAll(java.util.Arrays.asList("connected true", "added 1", "changed 1", "status 13", "device Idle", "deleted 1", "dead 127.0.0.2")));
	}

	@Test
	void jobAttributesAndTimes()
	{
		DataSourceJob job = job("7", "report.pdf", "100");
		job.setAttribute(DataSource.kPDL.mKeyString, "PDF".getBytes(), true);
		assertTrue(job.isPDF());
		assertFalse(job.isTIFF());
		assertEquals("report.pdf", job.getTitle());
		// Comparing against the long overload checks the string parsing. "1000" must match 1000
		// ms, "1000:2500" must match 1002 ms, and text that is not a time gives "".
		assertEquals(DataSourceJob.formatTime(1000L, true, true), DataSourceJob.formatTime("1000", true, true));
		assertEquals(DataSourceJob.formatTime(1002L, true, false), DataSourceJob.formatTime("1000:2500", true, false));
		assertEquals("", DataSourceJob.formatTime("not a time", true, true));
		// The "Locked" attribute is read from its bytes, "True" or "False".
		job.setAttribute("Locked", "True".getBytes(), true);
		assertTrue(job.isLocked());
		job.setAttribute("Locked", "False".getBytes(), true);
		assertFalse(job.isLocked());
		// Two jobs with id 7 but different titles collapse to one in a HashSet, so equality and
		// hashing do not depend on the title.
		assertEquals(1, new java.util.HashSet(java.util.Arrays.asList(job, job("7", "copy.pdf", "100"))).size());

		// A time formatted in the server's zone reads back as the same time.
		com.brirolor.models.harmony.HandleMaker.mTimeZone = "India Standard Time (+0530)";
		DataSourceJob.bIstzset = true;
		DataSourceJob inIndia = job("8", "later.pdf", "1");
		// Formatting and parsing back through the server's zone must give the same milliseconds.
		assertEquals(1700000000000L, inIndia.getMills(DataSourceJob.formatTime(1700000000000L, true, false), true));
	}

	@Test
	void tableModelRowsSortAndSelection()
	{
		DataSourceJobModel model = new DataSourceJobModel(false);
		// The key count is taken first, because the unknown "custom" attribute is added to the
		// static key list and grows it by one.
		int known = DataSource.getAllKeys().length;
		model.setVisibleJobListAttributes(new SimpleAttribute[] {DataSource.kTitle, DataSource.kSize, new SimpleAttribute("custom")});
		assertEquals(known + 1, DataSource.getAllKeys().length);
		assertTrue(java.util.Arrays.asList(DataSource.getAllValues()).contains("custom"));
		DataSourceJob small = job("1", "b", "9");
		DataSourceJob large = job("2", "a", "100");
		model.jobAdded(small);
		model.jobAdded(large);
		// Adding small a second time does not add a row, so there are 2 rows and 3 columns, one
		// per visible attribute.
		model.jobAdded(small);
		assertEquals(2, model.getRowCount());
		assertEquals(3, model.getColumnCount());

		// Sorting size in descending order puts "100" before "9", so sizes compare as numbers. As
		// plain text, "9" would come first.
		model.sort(DataSourceJobModel.kDescendingSort, 1);
		assertEquals("100", model.getValueAt(0, 1, null, model.getJob(0)));
		// Sorting the title column in ascending order puts "a", the large job, first.
		model.sort(DataSourceJobModel.kAscendingSort, 0);
		assertEquals("a", model.getValueAt(model.getJob(0), 0));

		// Selecting with false adds to the selection, giving 2 jobs. Selecting "2" with true then
		// leaves only large.
		model.setSelection("1", true);
		model.setSelection("2", false);
		assertEquals(2, model.getSelectedJobs().length);
		model.setSelection("2", true);
		assertArrayEquals(new DataSourceJob[] {large}, model.getSelectedJobs());
		// Deleting the selected job returns true and removes it from the selection.
		assertTrue(model.jobDeleted(large));
		assertNull(model.getSelectedJobs().length == 0 ? null : "still selected");
	}
}
