package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyDeviceInfo
{
	public byte[] pretty_name;
	public int device_index;
}
