package com.brirolor.models.harmony;

/**
 * Hears status changes of a JobManager.
 */
public interface StatusListener
{
}
