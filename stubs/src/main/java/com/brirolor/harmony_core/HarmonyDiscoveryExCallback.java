package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public interface HarmonyDiscoveryExCallback
{
	public void notify(HarmonyDiscoveredFieryEx fiery);
}
