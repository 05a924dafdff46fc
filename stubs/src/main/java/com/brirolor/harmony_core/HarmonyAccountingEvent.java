package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonyAccountingEvent
{
	public int event_type;
	public HarmonyAttributes new_record;
}
