package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyJobEvent
{
	public byte[] JobID;
	public int event_type;
	public HarmonyAttributes attributes;
	public int rip_index;
	public int device_index;
	public int bytes;
}
