package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyServerInfo
{
	public byte[] name;
	public byte[] timezone;
	public byte[] version;
}
