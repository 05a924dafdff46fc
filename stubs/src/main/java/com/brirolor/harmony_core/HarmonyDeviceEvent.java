package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyDeviceEvent
{
	public int ID;
	public byte[] message;
	public HarmonyDeviceInfo device_info;
}
