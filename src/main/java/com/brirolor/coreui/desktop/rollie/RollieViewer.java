/*
 * Scroll pane that hosts a RollieContainer, showing bars as needed; its inherited Component size
 * fulfils RollieHost.getSize, so buttons follow the pane's width.
 */
package com.brirolor.coreui.desktop.rollie;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class RollieViewer extends JScrollPane implements RollieHost {
    public RollieViewer(RollieMeta[] rollies) {
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        RollieContainer rollieContainer = new RollieContainer(rollies, this);
        super.setViewportView(rollieContainer);
    }

    public Dimension getCurrentSize() {
        return super.getSize();
    }
}
