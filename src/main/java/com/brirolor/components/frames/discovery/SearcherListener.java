/*
 * Callbacks a server search reports to: one for each found server, and one on completion.
 */
package com.brirolor.components.frames.discovery;

public interface SearcherListener {
    public void serverFound(FDServerInfo fdsi);
    public void searchComplete();
}
