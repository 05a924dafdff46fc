package com.brirolor.models.harmony;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;

/**
 * When archiving Harmony it is necessary to store some information about
 * the job, like its title, so it can be displayed from history even though
 * the source job can never be accessed.
 */
public class ArchiveData
{
	public String mTitle;
	public String mDate;
	public String mSize;
	public String mPath;

public ArchiveData()
{
	// Nothing in getArchiveData changes this path.
	mPath = "Server";
}

/**
 * Parses the archive path attributes to find the information it wants.
 * @param keys Keys of the attributes.
 * @param values Values of the attributes.
 * @return the ArchiveData object constructed, unless no archive path was found,
 * in which case null is returned.
 */
public static ArchiveData getArchiveData(byte keys[][], byte values[][])
{
	// Stays false unless an archive path key is present; without one, null is returned.
	boolean archivePathFound = false;

	ArchiveData archiveData = new ArchiveData();
	// keys and values are parallel arrays, so values must be at least as long as keys.
	for (int index = 0; index < keys.length; ++index)
	{
		String key = ByteUtil.bytesToString(keys[index]);

		if(key.equals(DataSource.kArchivePath.mKeyString))
		{
			archivePathFound = true;
		}

		if (key.equals(DataSource.kTitle.mKeyString))
		{
			archiveData.mTitle = ByteUtil.bytesToString (values[index]);
			// On Japanese systems the title is decoded again as SJIS. If that fails, the first
			// decoding is kept.
			if (SystemConfiguration.isJ() && values[index] != null)
			{
				try
				{
					archiveData.mTitle = new String (values[index], "SJIS");
				}
				catch (Exception e)
				{
					// kill it
				}
			}
		}
		if (key.equals(DataSource.kTime.mKeyString))
		{
			archiveData.mDate = DataSourceJob.formatTime(new String(values[index]), false, true);
		}
	}
	if ( !archivePathFound )
	{
		archiveData = null;
	}
	return archiveData;
}

}
