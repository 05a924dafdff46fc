/*
 * Single-method contract for asking a discovery to stop searching.
 */
package com.brirolor.components.frames.discovery;

public interface IFieryDiscovery
{
	public abstract void stopSearch();
}
