package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyDiscoveredFiery
{
	public byte[] ip_address;
	public byte[] server_name;
	public byte[] device_name;
}
