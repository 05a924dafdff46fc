package com.brirolor.core.jobs;

/**
 * Used to signal a user cancellation.
 **/
public class UserCancelledException extends Exception
{
}
