/*
 * Draws a desktop title bar into a caller's Graphics: a three-band background (flat gray, or
 * horizontal gradients in gradient mode), the title and an optional file title in white, ridged
 * drag grabbers, an optional popup arrow, and job counters right-aligned in framed boxes. The
 * constructor stores the options and calls initTitleBar, which picks full or compact band sizes
 * and fonts and then calls setLabel to fix the text baselines and measure the job labels. paint
 * relies on that setup, and draws the counters only after setJobCount has been called.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.JarResources;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/** This class handles drawing of title bars. It encapsulates
    drag grabbers, gradients, title popups and the job count.
    It can report the rectangles of its grabber and size toggle. */
public class TitleBar
{
    private static final String kWhiteArrow = "com/brirolor/coreui/desktop/images/whitearrow.gif";

    public static int
    kStringOffset = 21;

    /** The height of a full-size bar, which containers lay out with. */
    public static int
    mTitleBarHeight = 29;

    /**
     * These layout sizes belong to each bar: full size, unless initTitleBar makes the bar compact.
     */
    private int
    mHeight = mTitleBarHeight;

    /**
     * Length of each grabber line and height of the detachable rectangle; compact bars use 9.
     */
    private int
    mGrabberHeight = 15;

    /**
     * The bands stack from y=1: highlight of mBevelHeight, then this central band, then a shadow
     * of mBevelHeight, then a black separator line.
     */
    private int
    mCentralHeight = 22;

    private int
    mBevelHeight = 3;

    /**
     * Top-left of the grabber; paint draws lines at x 8, 9, 11, 12, 14 and 15, which fills the
     * 8-pixel-wide rectangle from getDetachableRect.
     */
    private static Point
    kGrabberStart = new Point( 8, 7);

    private static Point
    kToggleSizeStart = new Point( 1, 3);

    private static Dimension
    kToggleSizeDimension = new Dimension (9, 6);

    private Container
    mContainer;

    /**
     * Zero, so every 2 * border term in paint drops out and the bar spans the full given width.
     */
    private static final int
    kBorderSize = 0;

    private int
    mBorder = kBorderSize;

    private String
    mTitle;

    private String
    mFileTitle;

    /**
     * Only x comes from the caller; setLabel replaces y with the text baseline.
     */
    private Point
    mTitlePosition;

    /**
     * Where the file title and popup arrow start: 10 px past the end of the title text, on the
     * same baseline.
     */
    private Point
    mTitleEndPosition;

    private int
    mFontSize;

    private Font
    mFont;

    private Font
    mFileTitleFont;

    private FontMetrics
    mFontMetrics;

    /**
     * Chooses between the full (29 px) and compact (22 px) layouts in initTitleBar and setLabel.
     */
    private boolean
    mIsFullSize = false;

    private boolean
    mGradientTitle = false;

    private boolean
    mIsDetachable = true;

    private boolean
    mIsCollapsible = true;

    private boolean
    mIsCollapsed = false;

    /** references to open and close arrows, passed in by the caller. */
    private Image
    mCollapseOpen;

    private Image
    mCollapseClose;

    /**
     * Set only when the constructor is asked for a title popup; paint draws it only while
     * non-null.
     */
    private Image
    mTitlePopup;

    /** job count **/
    private String mTotalJobs;
    private String mHeldJobs;
    private Font mJobFont;
    private Font mJobFontBold;
    private FontMetrics mJobFontMetrics;
    private String mTotalString; // translatable string
    private String mHeldString;  // translatable string
    /**
     * Measured in setLabel with the job font so paint can right-align the labels without measuring
     * on each repaint.
     */
    private int mTotalStringWidth;
    private int mHeldStringWidth;
    /**
     * Size of each box framing a count; boxes are drawn from y=6, and counts sit on baseline 18
     * inside them.
     */
    private Dimension mFramingBoxDimension = new Dimension(26, 16);
    /**
     * When true paint shows both a total and a held counter, otherwise only the total one.
     */
    private boolean mHasHeldJobs = false;

    public TitleBar (Container container,
                     String title,
                     int titleOffset,
                     boolean gradientTitle,
                     boolean isFullSize,
                     boolean isDetachable,
                     boolean isCollapsible,
                     boolean isCollapsed,
                     Image collapseOpen,
                     Image collapseClose,
                     boolean hasTitlePopup,
                     boolean hasHeldJobs)
    {
        // All fields are set before initTitleBar runs, because it and setLabel read mIsFullSize,
        // mTitle and mContainer.
        mContainer = container;
        mTitle = title;
        mGradientTitle = gradientTitle;
        mIsFullSize = isFullSize;
        mIsDetachable = isDetachable;
        mIsCollapsible = isCollapsible;
        mIsCollapsed = isCollapsed;
        mCollapseOpen = collapseOpen;
        mHasHeldJobs = hasHeldJobs;
        if (hasTitlePopup)
        {
            mTitlePopup = JarResources.mCoreJarResources.getImage ( kWhiteArrow );
        }
        initTitleBar (titleOffset);
    } // constructor

    public void initTitleBar (int titleOffset)
    {
        // Compact sizes: a 22 px bar with 2+16+2 px bands and 9 px grabber lines.
        if (!mIsFullSize)
        {
            mHeight = 22;
            mGrabberHeight = 9;
            mCentralHeight = 16;
            mBevelHeight = 2;
        }
        mFontSize = Constants.mFontSize12;
        if (!mIsFullSize)
        {
            mFontSize = Constants.mFontSize12;
        }
        mFont = Constants.getPreferredFont (mFontSize, true);
        // Measuring needs a non-null container, and must happen here because setLabel uses both
        // metrics.
        mFontMetrics = mContainer.getFontMetrics (mFont);
        mJobFont = new Font (Constants.mPreferredFontFamily, Constants.mPreferredFontStyle, Constants.mFontSize10);
        mJobFontBold = new Font (Constants.mPreferredFontFamily, Font.BOLD, Constants.mFontSize10);
        mJobFontMetrics = mContainer.getFontMetrics(mJobFont);
        mTitlePosition = new Point (titleOffset, 0);
        setLabel (mTitle);
    } // initTitleBar

    /**
     * Full size this covers x 8 to 15 and y 7 to 21; compact bars shorten it to 9 rows.
     */
    public Rectangle getDetachableRect()
    {
        return new Rectangle (kGrabberStart.x, kGrabberStart.y,
                              8, mGrabberHeight);
    }

    /**
     * Fixed 9x6 area at (1,3), the spot where the collapse images are placed.
     */
    public Rectangle getToggleSizeRect()
    {
        return new Rectangle (kToggleSizeStart.x, kToggleSizeStart.y,
                              kToggleSizeDimension.width, kToggleSizeDimension.height);
    }

    /**
     * Sets the title and recomputes every position that depends on its width and on the bar size;
     * initTitleBar calls it, and it can be called again when the title changes.
     */
    public void setLabel (String title)
    {
        mTitle = title;
        int textY = (mHeight - mFontMetrics.getHeight()) / 2 + mFontMetrics.getAscent();
        /** settle on just a bold font for the file title **/
        mFontSize = 12;
        if (!mIsFullSize)
        {
            mFontSize = 10;
        }
        // The file title is always bold: 12 pt full size, 10 pt compact.
        mFileTitleFont = new Font (Constants.mPreferredFontFamily, Font.BOLD, mFontSize);
        if (mIsFullSize)
        {
            textY += 2;
        } else {
            textY += 2;
        }
        // The baseline is fixed: 21 on a full bar, 17 on a compact one.
        textY = 21;
        if (!mIsFullSize)
        {
            textY = 17;
        }
        mTitlePosition = new Point (mTitlePosition.x, textY);
        // Example: a title at x=30 that measures 100 px puts the file title and popup at x=140.
        mTitleEndPosition = new Point (mTitlePosition.x + mFontMetrics.stringWidth (mTitle) + 10,
                                       textY);
        // Job labels are looked up through the string dictionary and measured here, once per label
        // change.
        mTotalString = StringDictionary.getString("Total Jobs");
        mHeldString = StringDictionary.getString("Held Jobs");
        mTotalStringWidth = mJobFontMetrics.stringWidth(mTotalString);
        mHeldStringWidth = mJobFontMetrics.stringWidth(mHeldString);
    } // setLabel

    /**
     * Only stored; paint draws it at mTitleEndPosition when non-null, so passing null hides it.
     */
    public void setFileTitle (String fileTitle)
    {
        mFileTitle = fileTitle;
    } // setFileTitle

    /** The job count is set by its own accessor whenever the
     ** value needs to be updated
     **/
    public void setJobCount(int totalJobs, int heldJobs)
    {
        // Kept as text so paint can draw the numbers directly; a negative count keeps its minus
        // sign.
        mTotalJobs = Integer.toString(totalJobs);
        mHeldJobs = Integer.toString(heldJobs);
    }

    public Point getPopupLocaton()
    {
        // The arrow image's top-left sits 10 px above the title baseline, e.g. y=11 on a full bar.
        return new Point (mTitleEndPosition.x, mTitleEndPosition.y - 10);
    } // getPopupLocation

    public void paint (Graphics g, int width)
    {
        ComponentUtils.setFontSmoothing(g);
        // The bar height comes from the layout, the width from the caller; the job counters
        // instead measure from the container's own width.
        Dimension cd = new Dimension(width, mHeight);
        int border = mBorder;
        g.setColor (Color.white);
        g.drawLine (border, border, cd.width - 2 * border, border); // top highlight
        g.setColor (StandardPalette.SP_GRAY_BAR_SHADOW);
        g.drawLine (border, mHeight - 2 - border, cd.width - 2 * border, mHeight - 2 - border); // bottom highlight
        g.setColor (Color.black);
        g.drawLine (border, mHeight - 1, cd.width - 2 * border - 1, mHeight - 1); // bottom edge
        g.drawLine (cd.width - 2 * border - 1, 1, cd.width - 2 * border - 1, cd.height - 1); // right side
        // Gradient mode fades each band across the bar from its first palette color to its gray
        // counterpart.
        if (mGradientTitle)
        {
            int bevelWidth = cd.width - 2 * border + 1;
            // draw the highlight
            paintGradient (g,
                           new Point (border, 1),
                           new Dimension (bevelWidth, mBevelHeight),
                           StandardPalette.SP_BB_HL,
                           StandardPalette.SP_GRAY_BAR_HL);
            // draw the central color
            paintGradient (g,
                           new Point (border, 4),
                           new Dimension (bevelWidth, mCentralHeight),
                           StandardPalette.SP_SOLID_BLUE,
                           StandardPalette.SP_GRAY_BAR_C);
            // draw the shadow
            paintGradient (g,
                           new Point (border, mBevelHeight + mCentralHeight + 1),
                           new Dimension (bevelWidth, mBevelHeight),
                           StandardPalette.SP_BLUE_SHADOW,
                           StandardPalette.SP_GRAY_BAR_SHADOW);
        } else {
            // draw the highlight
            g.setColor (StandardPalette.SP_GRAY_BAR_HL);
            // Flat mode fills the same three bands with solid grays, one pixel short of the right
            // edge line.
            g.fillRect (border, 1, 
                        cd.width - 2 * border - 1, 
                        mBevelHeight);
            // draw the central color
            g.setColor (StandardPalette.SP_GRAY_BAR_C);
            g.fillRect (border, mBevelHeight + 1, 
                        cd.width - 2 * border - 1,
                        mCentralHeight);
            // draw the shadow
            g.setColor (StandardPalette.SP_GRAY_BAR_SHADOW);
            g.fillRect (border, mBevelHeight + mCentralHeight + 1, 
                        cd.width - 2 * border - 1, 
                        mBevelHeight);
        }
        g.setColor (Color.black);
        // Black separator just below the shadow band, at y = 2 * mBevelHeight + mCentralHeight +
        // 1.
        g.drawLine (border,
                    mBevelHeight + mCentralHeight + mBevelHeight + 1, 
                    cd.width - 2 * border - 1, 
                    mBevelHeight + mCentralHeight + mBevelHeight + 1);
        g.setFont (mFont);
        g.setColor (Color.white);
        g.drawString (mTitle, mTitlePosition.x, mTitlePosition.y);
        if (mFileTitle != null)
        {
            g.setFont (mFileTitleFont);
            g.setColor (Color.white);
            g.drawString(mFileTitle, mTitleEndPosition.x, mTitleEndPosition.y);
        } // if (mFileTitle != null)
        // Three ridges 3 px apart, each a light line with a black line just to its right.
        if (mIsDetachable)
        {
            if (mGradientTitle)
            {
                g.setColor (StandardPalette.SP_BB_HL);
            } else {
                g.setColor (StandardPalette.kGreyBackground);
            }
            g.drawLine (kGrabberStart.x,
                        kGrabberStart.y,
                        kGrabberStart.x,
                        kGrabberStart.y + mGrabberHeight);
            g.drawLine (kGrabberStart.x + 3,
                        kGrabberStart.y,
                        kGrabberStart.x + 3,
                        kGrabberStart.y + mGrabberHeight);
            g.drawLine (kGrabberStart.x + 6,
                        kGrabberStart.y,
                        kGrabberStart.x + 6,
                        kGrabberStart.y + mGrabberHeight);
            g.setColor (Color.black);
            g.drawLine (kGrabberStart.x + 1,
                        kGrabberStart.y,
                        kGrabberStart.x + 1,
                        kGrabberStart.y + mGrabberHeight);
            g.drawLine (kGrabberStart.x + 1 + 3,
                        kGrabberStart.y,
                        kGrabberStart.x + 1 + 3,
                        kGrabberStart.y + mGrabberHeight);
            g.drawLine (kGrabberStart.x + 1 + 6,
                        kGrabberStart.y,
                        kGrabberStart.x + 1 + 6,
                        kGrabberStart.y + mGrabberHeight);
        } // if (mIsDetachable
        // the collapse toggle is disabled
        if (mIsCollapsible &&
            false)
        {
            if (mIsCollapsed)
            {
                g.drawImage (mCollapseClose, kToggleSizeStart.x, kToggleSizeStart.y, null);
            } else {
                g.drawImage (mCollapseOpen, kToggleSizeStart.x, kToggleSizeStart.y, null);
            }
        } // if (mIsCollapsable)
        if (mTitlePopup != null)
        {
            // The arrow is drawn at the point from getPopupLocaton, after the file title position.
            g.drawImage (mTitlePopup, getPopupLocaton().x, getPopupLocaton().y, null);
        } // if (mTitlePopup != null)
        // Counters are laid out right to left from the container's right edge: a 4 px margin, the
        // last box, 4 px, its label, then for held jobs a 15 px gap, the total box and its label.
        // Example with width 400, box 26, held label 50 and total label 55: held box at x=370,
        // held count at 373, held label at 316, total box at 273, total count at 277, total label
        // at 216.
        if (mTotalJobs != null)
        {
            g.setFont(mJobFont);
            // Without held jobs only the total label and box appear, in the rightmost slot.
            if (mHasHeldJobs)
            {
                g.drawString(mTotalString, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width - 4 - mHeldStringWidth - 15 - mFramingBoxDimension.width - 4 - mTotalStringWidth, 18);
                g.drawString(mTotalJobs, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width - 4 - mHeldStringWidth - 15 - mFramingBoxDimension.width + 2, 18);
                g.drawString(mHeldString, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width - 4 - mHeldStringWidth, 18);
                // Only the rightmost count is bold; with held jobs the total count keeps the
                // regular job font.
                g.setFont(mJobFontBold);
                g.drawString(mHeldJobs, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width + 3, 18);
            }
            else
            {
                g.drawString(mTotalString, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width - 4 - mTotalStringWidth, 18);
                g.setFont(mJobFontBold);
                g.drawString(mTotalJobs, mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width + 3, 18);
            }
            // Boxes are black; the labels and counts above keep whatever color was last set.
            g.setColor(Color.black);
            if (mHasHeldJobs)
            {
                g.drawRect(mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width - 4 - mHeldStringWidth - 15 - mFramingBoxDimension.width - 2, 6, mFramingBoxDimension.width, mFramingBoxDimension.height);
            }
            g.drawRect(mContainer.getSize().width - 2*border - 4 - mFramingBoxDimension.width, 6, mFramingBoxDimension.width, mFramingBoxDimension.height);
        }
    } // paint(g)

    /**
     * Fills one vertical line per column, interpolating each RGB channel linearly and truncating:
     * color = start + gap * x / dim.width. Example: red from 0 to 200 over width 100 gives red 100
     * at column 50. Each line runs from startPt.y to startPt.y + dim.height inclusive.
     */
    public void paintGradient (Graphics g,
                               Point startPt,
                               Dimension dim,
                               Color startColor,
                               Color endColor)
    {
        float f;
        int r, gr, b;
        int x;
        int width = dim.width;
        int rgap = endColor.getRed() - startColor.getRed();
        int ggap = endColor.getGreen() - startColor.getGreen();
        int bgap = endColor.getBlue() - startColor.getBlue();
        int rstart = startColor.getRed();
        int gstart = startColor.getGreen();
        int bstart = startColor.getBlue();
        // The fraction uses the absolute column x over dim.width, so columns run from startPt.x up
        // to, but not including, dim.width.
        for (x = startPt.x; x < width; x++)
        {
            f = (float) x / (float) width;
            r = (int) (rstart + rgap * f);
            gr = (int) (gstart + ggap * f);
            b = (int) (bstart + bgap * f);
            g.setColor (new Color(r, gr, b));
            g.drawLine (x, startPt.y, x, startPt.y + dim.height);
        } // for (x = startPt.x; x < width; x++)
    } // paintGradient

    /**
     * Draws two fixed ridges at x 4 to 9 from y 3 to 24, each a white line with a white top cap
     * beside a gray line with a gray bottom cap; it uses no instance sizes.
     */
    public static void paintGrabberBars (Graphics g)
    {
        g.setColor (Color.white);
        g.drawLine (4, 3, 4, 24);
        g.drawLine (4, 3, 5, 3);
        g.setColor (StandardPalette.SP_GRAY_BAR_C);
        g.drawLine (6, 3, 6, 24);
        g.drawLine (5, 24, 6, 24);
        g.setColor (Color.white);
        g.drawLine (7, 3, 7, 24);
        g.drawLine (7, 3, 8, 3);
        g.setColor (StandardPalette.SP_GRAY_BAR_C);
        g.drawLine (9, 3, 9, 24);
        g.drawLine (8, 24, 9, 24);
    } // paint Grabber bars


} // TitleBar
