package com.brirolor.models.harmony;

/**
 * Marks a job whose source file can be named and fetched from the server.
 */
public interface SourceFileType
{
}
