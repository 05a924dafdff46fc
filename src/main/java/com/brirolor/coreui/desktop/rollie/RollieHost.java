/*
 * Supplies the width the container uses to size its header buttons.
 */
package com.brirolor.coreui.desktop.rollie;

import java.awt.Dimension;

public interface RollieHost {
    public Dimension getSize();
}
