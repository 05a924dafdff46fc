/*
 * Builds the ResourceManager for an application and allows the native look and feel only on macOS.
 * When kEnableLiveUpdate is set, the manager is obtained through FileClassLoaderAssist from source
 * paths; otherwise it is constructed directly.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.SystemConfiguration;

public class ResourceManagerAssist {

    public ResourceManagerAssist() {
    }

    public static boolean kEnableLiveUpdate = false;

    public static ResourceManager getResourceManager ( String applicationName, String fullStringPathName, String stringFolderName, String menuShortCutClassPathName ) {
        String nativeLookAndFeelPossible = "false";
        if (SystemConfiguration.isMacOS()) nativeLookAndFeelPossible = "true";

        ResourceManager rm = null;

        // The flag starts false, so the live-update path runs only if other code sets it before
        // this call.
        if (kEnableLiveUpdate) {
            rm = FileClassLoaderAssist.setResourceManager ( 
                "./com.brirolor.coreui.desktop/ResourceManager.java",
                "./com.brirolor.coreui.desktop/FileClassLoader.java",
                applicationName,
                fullStringPathName,
                stringFolderName,
                menuShortCutClassPathName,
                nativeLookAndFeelPossible );
        } else {
            rm = new ResourceManager ( null, null, fullStringPathName, menuShortCutClassPathName, "false", nativeLookAndFeelPossible );
        }
        return rm;
    }
}
