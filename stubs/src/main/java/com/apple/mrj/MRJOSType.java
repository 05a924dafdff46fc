package com.apple.mrj;

/**
 * Stand-in for Apple's MRJ toolkit (not available off a Mac): a four-character file type or
 * creator code.
 */
public class MRJOSType
{
	public MRJOSType(String code)
	{
	}
}
