package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyAttributes
{
	public byte[][] keys = new byte[0][];
	public byte[][] values = new byte[0][];
	public boolean[] locked = new boolean[0];
	public int num_attributes;
}
