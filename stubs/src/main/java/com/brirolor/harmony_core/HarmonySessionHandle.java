package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
public class HarmonySessionHandle
{
	public HarmonyServerHandle server_handle;
	public int secure_handle;
	/** The module session this handle stands for on the simulated server. */
	public Object session;
}
