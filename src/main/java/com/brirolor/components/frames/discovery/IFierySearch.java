/*
 * Receives the current list of found servers as a raw Vector.
 */
package com.brirolor.components.frames.discovery;

import java.util.Vector;

public interface IFierySearch
{
	public abstract void updateFieryList( Vector fieryList );
}
