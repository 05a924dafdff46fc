/*
 * Declares a notify callback taking one native discovery reply as text.
 */
package com.brirolor.components.frames.discovery;

interface DiscoveryModelCallback
{
	public void notify(String discoveredServers);

}
