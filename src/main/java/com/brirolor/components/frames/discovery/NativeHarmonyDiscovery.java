/*
 * Loads the NativeHarmonyDiscovery native library on construction, printing before and after, and
 * exposes the native getServers method.
 */
package com.brirolor.components.frames.discovery;

public class NativeHarmonyDiscovery {
    public NativeHarmonyDiscovery() {
	System.out.println("loading NativeHarmonyDiscovery");
        System.loadLibrary("NativeHarmonyDiscovery");
	System.out.println("loaded NativeHarmonyDiscovery");
    }

    public native String getServers(String trpcVersion, String lastKnownServerIP);
}
