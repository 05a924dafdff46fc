/*
 * Writes messages and exceptions to System.err. print(message, e) writes the message line first,
 * then the exception and its stack trace.
 */
package com.brirolor.core.assistants;

/**
 * Prints exceptions and error codes in one form.
 */
public class StandardException
{
	public static void print(Throwable e)
	{
		System.err.println("Exception: " + e);
		e.printStackTrace();
	}

	public static void print(String message, Exception e)
	{
		System.err.println(message);
		print(e);
	}

	public static void printError(int level, String message)
	{
		System.err.println("Error " + level + ": " + message);
	}
}
