package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyFontType
{
	public byte[] name;
	public int format;
	public int locked;
}
