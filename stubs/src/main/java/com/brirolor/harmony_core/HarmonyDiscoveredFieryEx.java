package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyDiscoveredFieryEx
{
	public byte[] ip_address;
	public byte[] server_name;
	public int num_devices;
	public byte[][] device_ugly_names;
	public byte[][] device_pretty_names;
	public HarmonyAttributes fiery_info;
}
