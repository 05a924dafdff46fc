package com.brirolor.coreui.desktop;

/**
 * Builds the ResourceManager for live update. The two source paths name where the
 * ResourceManager and its class loader are kept; this build takes both from its class path.
 */
public class FileClassLoaderAssist
{
	public static ResourceManager setResourceManager(String resourceManagerSource, String classLoaderSource,
			String applicationName, String fullStringPathName, String stringFolderName,
			String menuShortCutClassPathName, String nativeLookAndFeelPossible)
	{
		return new ResourceManager(null, null, fullStringPathName, menuShortCutClassPathName, "false", nativeLookAndFeelPossible);
	}
}
