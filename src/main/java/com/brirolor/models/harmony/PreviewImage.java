package com.brirolor.models.harmony;

/**
 * One cached preview of a job page: the local file it was fetched to, and its bytes once loaded.
 */
public class PreviewImage
{
	public byte[] mBuffer;
	public String mFilename;
}
