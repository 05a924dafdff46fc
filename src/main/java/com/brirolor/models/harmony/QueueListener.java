package com.brirolor.models.harmony;

import java.util.Hashtable;

/**
 * Hears the changes of a JobManager's job list.
 */
public interface QueueListener
{
	public void jobAdded(Job job);
	public void jobsAdded(Hashtable jobs);
	public void jobChanged(Job job);
	public void jobDeleted(Job job);
}
