package com.brirolor.core.assistants;

/**
 * Thread helpers.
 */
public class Threads
{
	/**
	 * Sleeps for the given milliseconds; an interrupt ends the sleep early and is kept.
	 */
	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
