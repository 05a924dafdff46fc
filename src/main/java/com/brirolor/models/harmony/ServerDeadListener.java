package com.brirolor.models.harmony;

/**
 * Told by HandleMaker's server monitor when a server stops answering.
 */
public interface ServerDeadListener
{
	public void serverDead(String host, String time);
}
