/*
 * Stacks the entries that are not initially expanded as header buttons in one vertical column,
 * sized to the host's current width. It reports the resulting extent as its preferred size so an
 * enclosing scroll pane can scroll it. Each doLayout pass rebuilds every button from scratch,
 * reading the host's width anew.
 */
package com.brirolor.coreui.desktop.rollie;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.Scrollable;

class RollieContainer extends Container implements Scrollable {
    protected RollieMeta[] mRollies;
    protected RollieHost mRollieHost;
    protected Image mCollapsedImage;
    protected Image mExpandedImage;

    /**
     * Start at 300 by 300 and are replaced by the measured extent on each layout pass;
     * getPreferredSize returns whatever was last stored.
     */
    protected int mPreferedWidth;
    protected int mPreferedHeight;

    public RollieContainer(RollieMeta[] rollies, RollieHost host ) {
        if ((rollies == null) || (rollies.length < 1))
        {
            throw new IllegalArgumentException(this.getClass().getName() + "::RollieContainer(...) - At least on Rollie is required.");
        }

        if ( host == null ) {
            throw new IllegalArgumentException(this.getClass().getName() + "::RollieContainer(...) - NULL value can not be passed as RollieHost handle.");
        }

        // The caller's array itself is kept, so changes to its elements show up on the next layout
        // pass.
        mRollies = rollies;
        mRollieHost = host;

        mPreferedWidth = 300;
        mPreferedHeight = 300;

        // With no layout manager, each button keeps the bounds set in drawRollies.
        setLayout(null);
    }

    private void drawRollies() {
        // Clearing first keeps buttons from piling up across repeated layout passes.
        removeAll();

        mPreferedWidth = mRollieHost.getSize().width;

        final int distanceAroundRollie = 2;
        // A 2-pixel margin on each side: a host 304 wide gives buttons 300 wide.
        final int rollieWidth = mPreferedWidth - 2 * distanceAroundRollie;

        System.out.println ( "rollieWidth = " + rollieWidth );

        mPreferedHeight = 0;

        for ( int i = 0; i < mRollies.length; i++ ) {
            RollieMeta currentRollie = mRollies[i];

            if (!currentRollie.isExpandedInitially()) {
                JButton rollieHeader = new JButton(currentRollie.getCollapsedTitle());

                final int rollieHeight = currentRollie.getRollieHeight();

                Dimension rolliePreferedSize = new Dimension(rollieWidth, rollieHeight);
                rollieHeader.setSize(rolliePreferedSize);
                // The running total doubles as the next y position: heights 30 and 40 place
                // buttons at y 2 and 34, reaching 74 before the bottom margin makes 76.
                mPreferedHeight += distanceAroundRollie;
                rollieHeader.setLocation(distanceAroundRollie, mPreferedHeight);
                mPreferedHeight += rollieHeight;
                
                add(rollieHeader);
            }
        }

        mPreferedHeight += distanceAroundRollie;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(mPreferedWidth,mPreferedHeight);
    }

    @Override
    public void doLayout() {
        super.doLayout();

        drawRollies();

        repaint();
    }
    
    public void setCollapsedImage(Image collapsed) {
        mCollapsedImage = collapsed;
    }

    public void setExpandedImage(Image expanded) {
        mExpandedImage = expanded;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 20;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 40;
    }

    /**
     * Not tracking the viewport lets the scroll pane show bars once the stacked extent exceeds the
     * view.
     */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
