package com.brirolor.core.assistants;

/**
 * Follows a long transfer. progressShow returns true when the user cancelled.
 */
public interface ProgressListener
{
	public boolean progressShow(Object source, float percent);
	public void progressComplete(Object source);
	public void progressError(Object source);
}
