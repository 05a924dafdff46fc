package com.apple.mrj;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for Apple's MRJ toolkit (not available off a Mac): the user's preferences folder, and
 * file type and creator codes, which a file system without them does not keep.
 */
public class MRJFileUtils
{
	public static final MRJOSType kPreferencesFolderType = new MRJOSType("pref");

	public static File findFolder(MRJOSType folderType) throws FileNotFoundException
	{
		File folder = new File(System.getProperty("user.home"), "Library/Preferences");
		if (!folder.isDirectory())
			throw new FileNotFoundException(folder.toString());
		return folder;
	}

	public static void setFileTypeAndCreator(File file, MRJOSType type, MRJOSType creator) throws IOException
	{
		if (!file.exists())
			throw new FileNotFoundException(file.toString());
	}
}
