package com.brirolor.models.harmony;

/**
 * Marks the classes that hold a connection or session on a print server.
 */
public interface talksToHarmonyServer
{
}
