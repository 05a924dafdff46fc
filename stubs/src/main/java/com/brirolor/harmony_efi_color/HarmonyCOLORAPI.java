package com.brirolor.harmony_efi_color;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The colour server's ICC profiles: lists by class, their VISIBLE, LOCKED and DESC properties,
// and new profiles built by create, write and close; locked profiles cannot be deleted.

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.SimulatedServer;

import java.util.Vector;

public class HarmonyCOLORAPI
{
	/** The profile classes by the type numbers ICCM_createProfile takes. */
	private static final String[] kClasses = {null, "ICC.RGBSOURCE", "ICC.SIMULATION", "ICC.OUTPUT", "ICC.NAMEDCOLOR"};

	public int COLR_openSession(HarmonyServerHandle server, byte[] deviceName, byte[] application, byte[] userLevel,
			byte[] language, byte[] username, byte[] password, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		return SimulatedServer.open(server, handle, "COLR");
	}

	public int COLR_closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		handle.session = null;
		return 0;
	}

	public int COLR_getList(HarmonySessionHandle handle, byte[] profileClass, byte[][][] entries, int[] count, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		String cls = SimulatedServer.string(profileClass);
		Vector ids = new Vector();
		synchronized (server)
		{
			Vector profiles = server.getProfiles();
			for (int i = 0; i < profiles.size(); i++)
			{
				SimulatedServer.Profile profile = (SimulatedServer.Profile) profiles.elementAt(i);
				if (profile.mClass.equals(cls))
					ids.addElement(profile.mID);
			}
		}
		count[0] = ids.size();
		if (ids.size() == 0)
			return SimulatedServer.kNoProfiles;
		String[] names = new String[ids.size()];
		ids.copyInto(names);
		entries[0] = SimulatedServer.bytes(names);
		return 0;
	}

	/** A property "class.id.VISIBLE", "class.id.LOCKED" ("YES" or "NO ") or "class.id.DESC". */
	public int COLR_getProperty(HarmonySessionHandle handle, byte[] query, byte[][] value, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(handle);
		if (server == null)
			return SimulatedServer.kError;
		String q = SimulatedServer.string(query);
		int last = q.lastIndexOf('.');
		int before = q.lastIndexOf('.', last - 1);
		if (before < 0)
			return SimulatedServer.kNotFound;
		SimulatedServer.Profile profile = find(server, q.substring(before + 1, last));
		if (profile == null || !profile.mClass.equals(q.substring(0, before)))
			return SimulatedServer.kNotFound;
		String property = q.substring(last + 1);
		if (property.equals("VISIBLE"))
			value[0] = SimulatedServer.bytes(profile.mVisible ? "YES" : "NO ");
		else if (property.equals("LOCKED"))
			value[0] = SimulatedServer.bytes(profile.mLocked ? "YES" : "NO ");
		else if (property.equals("DESC"))
			value[0] = SimulatedServer.bytes(profile.mDescription);
		else
			return SimulatedServer.kNotFound;
		return 0;
	}

	public int ICCM_createProfile(HarmonySessionHandle colr, int type, byte[] descriptionUtf8, byte[] fileNameUtf8,
			HarmonySessionHandle icc, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(colr);
		if (server == null || type < 1 || type >= kClasses.length)
			return SimulatedServer.kError;
		return SimulatedServer.open(colr.server_handle, icc, server.newProfile(kClasses[type], SimulatedServer.string(descriptionUtf8)));
	}

	public int ICCM_writeProfile(HarmonySessionHandle icc, byte[] data, int length, long[] bytesWritten, HarmonyNBTicket nbticket)
	{
		if (SimulatedServer.of(icc) == null || !(icc.session instanceof SimulatedServer.Profile))
			return SimulatedServer.kError;
		SimulatedServer.Profile profile = (SimulatedServer.Profile) icc.session;
		byte[] all = new byte[profile.mData.length + length];
		System.arraycopy(profile.mData, 0, all, 0, profile.mData.length);
		System.arraycopy(data, 0, all, profile.mData.length, length);
		profile.mData = all;
		bytesWritten[0] = length;
		return 0;
	}

	public int ICCM_closeProfile(HarmonySessionHandle icc, byte[][] profileID, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(icc);
		if (server == null || !(icc.session instanceof SimulatedServer.Profile))
			return SimulatedServer.kError;
		SimulatedServer.Profile profile = (SimulatedServer.Profile) icc.session;
		icc.session = null;
		if (profile.mData.length == 0)
			return SimulatedServer.kError;
		server.getProfiles().addElement(profile);
		profileID[0] = SimulatedServer.bytes(profile.mID);
		return 0;
	}

	public int ICCM_deleteProfile(HarmonySessionHandle colr, byte[] profileID, HarmonyNBTicket nbticket)
	{
		SimulatedServer server = SimulatedServer.of(colr);
		if (server == null)
			return SimulatedServer.kError;
		SimulatedServer.Profile profile = find(server, SimulatedServer.string(profileID));
		if (profile == null)
			return SimulatedServer.kNotFound;
		if (profile.mLocked)
			return SimulatedServer.kError;
		server.getProfiles().removeElement(profile);
		return 0;
	}

	private SimulatedServer.Profile find(SimulatedServer server, String id)
	{
		synchronized (server)
		{
			Vector profiles = server.getProfiles();
			for (int i = 0; i < profiles.size(); i++)
			{
				SimulatedServer.Profile profile = (SimulatedServer.Profile) profiles.elementAt(i);
				if (profile.mID.equals(id))
					return profile;
			}
		}
		return null;
	}
}
