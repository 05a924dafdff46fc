/*
 * Callbacks a search uses to report each found server or device, check for duplicates, and signal
 * completion.
 */
package com.brirolor.components.frames.discovery;

public interface IFierySearchNotify
{
	public abstract boolean addFiery( FDServerInfo addFiery );

	public abstract boolean addDevice( String deviceName, String ipAddress, final int deviceID );

	public abstract boolean isFieryInMyList( FDServerInfo fieryInfo );

	public abstract void updateDone();
}
