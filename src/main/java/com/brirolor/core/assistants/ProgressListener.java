package com.brirolor.core.assistants;

/**
 * Follows a long transfer. What the answer of progressShow means is the caller's: Job takes true
 * as a cancel, MultipartFormFileSender as leave to go on.
 */
public interface ProgressListener
{
	public boolean progressShow(Object source, float percent);
	public void progressComplete(Object source);
	public void progressError(Object source);
}
