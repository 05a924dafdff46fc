/*
 * Callbacks through which DiscoveryModel reports found servers and the search's end.
 */
package com.brirolor.components.frames.discovery;

public interface DiscoveryListener
{
	public void addServer(ServerInfo pServerInfo);

	public void searchProgress(String item);

	public void searchComplete();

}
