/*
 * Holds one discovered server's address, name and two device lists, replacing a null list with a
 * one-element list containing "".
 */
package com.brirolor.components.frames.discovery;

import java.util.Vector;

class ServerInfo {
    public String mAddress;
    public String mName;
    public Vector mUglyDevices;
    public Vector mDevices;
    public ServerInfo(String address, String name, Vector uglyDevices, Vector devices) {
	mAddress = address;
	mName = name;
	mUglyDevices = uglyDevices;
	mDevices = devices;
	if (mUglyDevices == null) {
	    mUglyDevices = new Vector();
	    mUglyDevices.addElement("");
	}
	if (mDevices == null) {
	    mDevices = new Vector();
	    mDevices.addElement("");
	}
    }
}
