/*
 * One collapsible entry; the container reads its collapsed title, initial expanded flag and height
 * to build buttons.
 */
package com.brirolor.coreui.desktop.rollie;

import java.awt.Container;

public interface RollieMeta {
    public String getCollapsedTitle();
    public String getExpandedTitle();
    public Container getContents();
    public boolean isExpandedInitially();
    public void setExpanded( boolean flag );
    public int getRollieHeight();
}
