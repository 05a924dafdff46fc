package com.brirolor.core.jobs;

import java.util.Hashtable;

/**
 * Hears what a DataSource, or a manager reading it, reports: jobs, status, devices and the server.
 */
public interface DataSourceListener
{
	public void setConnected(DataSource dataSource, boolean connected, boolean notify);
	public void jobsAdded(Hashtable newJobs);
	public void jobAdded(DataSourceJob newJob, boolean notify);
	public void jobDeleted(DataSourceJob job);
	public void jobChanged(DataSourceJob job);
	public void jobsCleared(DataSource dataSource);
	public void showJobStatus(DataSourceJob job, int mainStatus, int secondaryStatus, int numTotalPages, int numPagesRipped, String statusText);
	public void showIdle(String sourceID);
	public void showDeviceEvent(String deviceID, int deviceIndex, int mainStatus, String statusText);
	public void serverDead(String address, String message);
}
