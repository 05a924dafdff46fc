package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.JarResources;
import com.brirolor.core.assistants.SystemConfiguration;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Create a flexible button that has built in mouse and keyboard support. The button is
 * composed of three pieces:
 *      1. a left edge image
 *      2. a title label
 *      3. an icon
 *
 * The button width can scale to fit the title but the height does not scale based of font
 * size.
 *
 **/
public class GeneralButton extends JComponent {
    /**
     * Width here is only the edge width; the button width is computed from the title.
     */
    public static final Dimension kDefaultDimension         = new Dimension(4,26);  // dimension the width is dynamically calculated
    public static final int kClosedRollieHeight             = 17;                   // height of a closed rollie
    public static final String kBitmapPath                  = "com/brirolor/coreui/desktop/images/";

    // button layout constants
    public static final int kCenterText                     = -1;                   // layout the text in the center of the button
    /**
     * Must keep the same value as kCenterText: setFonts tests kCenterText while getPreferredSize
     * tests CENTER_TEXT, so the two places only agree while both are -1.
     */
    public static final int CENTER_TEXT                     = -1;                   // layout the text in the center of the button
    public static final int kMinimumWidth                   = 60;                   // minimum width of button

    // button variables
    String                  mTitle;                 // title of the button
    /**
     * Null until setFonts has run.
     */
    Point                   mTitlePos;              // position for the title
    int                     mStringOffset    = 0;   // where to layout the string
    Font                    mFont;                  // font for the title of the button
    FontMetrics             mFontMetrics;           // whose metrics
    Color                   mColor;                 // color of the text

    /**
     * Width is used for both the left and right edge pieces; height is the preferred button
     * height.
     */
    private Dimension       mLeftEdgeDimension;            // dimension of the rollie
    private int             mMinimumWidth    = kMinimumWidth;  // minimum size for the button width

    // listener objects
    private Mouse        mMouse;                    // Mouse adapter
    private MouseMtn     mMouseMotion;              // Mouse motion
    private Key          mKey;                      // Key adapter

    // mouse state
    protected transient boolean mIsMousePressed   = false;  // mouse is currently pressed
    protected transient boolean mIsMouseDrag      = false;  // mouse is dragged since last press
    protected transient boolean mIsReleased       = false;  // mouse releaseed since last press
    protected transient boolean mIsMouseOver      = false;  // is the mouse over the button component

    // action listeners
    String           mActionCommand;    // action command String
    ActionListener   mActionListener;   // action listener(s)

    // help text
    String           mHelpText;         // handy for the application to know what this is

    private Image mActiveLeftImage;     // button image intact (left side)
    private Image mActiveCenterImage;   // button image intact (center)
    private Image mActiveRightImage;    // button image intact (right side)
    private Image mPressedLeftImage;    // button image pressed (left side)
    private Image mPressedCenterImage;  // button image pressed (center)
    private Image mPressedRightImage;   // button image pressed (right side)
    /**
     * Drawn at mIconImageLocation, whose x is counted from the right edge.
     */
    Image         mIconImage;           // image on the edge of the button
    Point         mIconImageLocation;   // location of the image

    private boolean mIsEnabled       = true;     // is the button enabled
    private boolean mIsPressed       = false;    // is the button in a pressed state


    /**
     * Private constructor that other constructors use.
     **/
    private GeneralButton(String title,
                          Font   font,
                          int    stringOffset,
                          Color  color,
                          Dimension leftEdgeDimension,
                          String activeLeftImage,
                          String activeCenterImage,
                          String activeRightImage,
                          String pressedLeftImage,
                          String pressedCenterImage,
                          String pressedRightImage,
                          String icon,
                          Point  iconLocation,
                          boolean makeBlueRollie) {

        // copy the variables
        mTitle             = title;
        mFont              = font;
        mStringOffset      = stringOffset;
        mColor             = color;
        mLeftEdgeDimension = leftEdgeDimension;

        // A blue rollie always gets the small bold font, even when a font argument is given.
        if (makeBlueRollie) {
            // blue rollie fonts should be small and bold
            mFont = new Font(Constants.mPreferredFontFamily,
                             Constants.mPreferredFontBoldStyle,
                             Constants.mFontSize11);
        }
        // fall back to the preferred font
        if (mFont == null) {
            // Guarantees mFont is non-null after construction.
            mFont = Constants.mPreferredFont;
        }

        // the set the images for the button
        setImages(activeLeftImage,  activeCenterImage,  activeRightImage,
                  pressedLeftImage, pressedCenterImage, pressedRightImage);

        // set the button image
        setIcon(icon, iconLocation);

        // initial state
        mIsMousePressed = false;
        mIsReleased     = true;
    }

    public GeneralButton(String title, boolean makeBlueRollie) {
        // Text starts 24 pixels in, in white, with a 14 x 17 edge, so the preferred height is
        // kClosedRollieHeight.
        this(title, null, 24, Color.white, new Dimension(14,kClosedRollieHeight),
             kBitmapPath + "rollie_L_O_U_B.gif",
             kBitmapPath + "rollie_C_U_B.gif",
             kBitmapPath + "rollie_C_U_B.gif",
             kBitmapPath + "rollie_L_O_D_B.gif",
             kBitmapPath + "rollie_C_D_B.gif",
             kBitmapPath + "rollie_C_D_B.gif",
             null, null, true);
    }
    /**
     * Constructor for an untitled button of a fixed size.
     **/
    public GeneralButton(String activeImage, Dimension size) {
        // size also becomes the left edge dimension, so the preferred height and the painted edge
        // width both come from it: the image, as the left piece, covers the whole button.
        this(null, null, 0, Color.black, size,
             activeImage, null, null, null, null, null,
             null, null, false);
        setSize(size);
        // Only matters if a title is set later; without a title getPreferredSize returns the
        // current size.
        mMinimumWidth = size.width;  // super small button
    }

    /**
     * Constructor for a titled button with an icon.
     **/
    public GeneralButton(String title,
                         Font font,
                         int stringOffset,
                         String icon,
                         Point iconLocation) {

        this(title, font, stringOffset,
             Color.black, kDefaultDimension,
             null, null, null, null, null, null,
             icon, iconLocation, false);
    }

    /**
     * Simpler constructor where all we need to know is the button title;
     * offset the button title from the left 15 pixels by default.
     **/
    public GeneralButton(String title) {
        this(title, Constants.mPreferredFont, 15, Color.black, kDefaultDimension,
             null, null, null, null, null, null, null, null, false);
        // Lower minimum width than kMinimumWidth for plain titled buttons.
        mMinimumWidth = 50;
    }

    /**
     * Over-ride the setBounds() method of the JComponent class, which setSize() and layout
     * managers both go through, so that if the size changes, we recalculate the position of the
     * text directly.
     **/
    public void setBounds(int x, int y, int width, int height) {
        // The super call must come first so setFonts measures the new size.
        super.setBounds(x, y, width, height);
        setFonts();
    }
    /**
     * Private method to set the title position
     **/
    private void setFonts() {
        if (mFont != null) {
            // Create the font metrics
            mFontMetrics = getFontMetrics(mFont);
            // Without metrics the title goes to a fixed spot regardless of size.
            if (mFontMetrics == null)
            {
                // no available font metrics for this font so use a default position
                mTitlePos = new Point(1,10);
                return;
            }

            // we were successful so calculate the position of the title
            Dimension dim = getSize();
            // The title baseline is vertically centered, e.g. height 26, font height 14, ascent 11
            // gives textY = 6 + 11 = 17.
            int textX = 0;
            if (mStringOffset == kCenterText) {
                // center the string
                textX = (dim.width - mFontMetrics.stringWidth(mTitle)) / 2;
            } else {
                textX = mStringOffset;
            }
            // vertically centered in the button
            int textY = ((dim.height - mFontMetrics.getHeight()) / 2) + mFontMetrics.getAscent();
            // offset the left position by the 1 pixel so it is visible.
            mTitlePos = new Point(textX - 1, textY);
        }
    }

    /**
     * Compute the preferred size of this component.
     **/
    public Dimension getPreferredSize() {
        // Untitled buttons report their current size.
        if (mTitle == null) {
            return getSize();
        }

        // preferred size is the title string size plus the stringOffset + the image
        if (mFontMetrics == null) {
            // asked before any size was given
            setFonts();
        }
        int stringWidth = mFontMetrics.stringWidth(mTitle);
        // Centered text gets a fixed 22 pixels of padding; otherwise the offset is added on both
        // sides, e.g. a 40 pixel title with offset 15 gives 40 + 30 = 70.
        if (mStringOffset == CENTER_TEXT) {
            // center the string
            stringWidth += 22;
        } else {
           stringWidth += mStringOffset * 2;
        }

       // The result never drops below mMinimumWidth, e.g. a 20 pixel title with offset 15 gives
       // 50, which is raised to 60 (or stays 50 for the title-only constructor).
       if(stringWidth < mMinimumWidth){
       		stringWidth = mMinimumWidth;
       }

        // Height comes from the left edge dimension, never from the font, so a larger font does
        // not make the button taller.
        return new Dimension(stringWidth, mLeftEdgeDimension.height);
    }

    /**
     * Pass in a icon image name and image location
     **/
    public void setIcon(String icon, Point iconLocation) {
        // delete the old image
        if (mIconImage != null) {
            // The old icon is flushed and cleared, so a null icon argument leaves no icon.
            mIconImage.flush();
        }
        mIconImage = null;

        // check to make sure we have non-null icon
        if (icon != null) {
            // create the new image
            mIconImage = JarResources.mCoreJarResources.getImage(icon);
        }

        // get the location for the image
        if (iconLocation != null) {
            // A copy, so later changes to the caller's Point do not move the icon.
            mIconImageLocation  = new Point(iconLocation);
        } else {
            mIconImageLocation  = new Point(0,0);
        }

        // setup to paint
        repaint();
    }

    /**
     * Pass in jar resources as an arg
     **/
    public void setImages(JarResources jarResources, boolean error, boolean closed) {
        // error selects the red (_R) set, otherwise the blue (_B) set; closed selects the L_C left
        // edge instead of L_O. Center and right always use the same file. Unlike the other
        // overloads, images come from the given jarResources.
        if (!error) {
            if (closed) {
                setImages(jarResources.getImage(kBitmapPath + "rollie_L_C_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_L_C_D_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_B.gif"));
            } else {
                setImages(jarResources.getImage(kBitmapPath + "rollie_L_O_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_L_O_D_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_B.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_B.gif"));
            }
        } else {
            if (closed) {
                setImages(jarResources.getImage(kBitmapPath + "rollie_L_C_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_L_C_D_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_R.gif"));
            } else {
                setImages(jarResources.getImage(kBitmapPath + "rollie_L_O_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_U_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_L_O_D_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_R.gif"),
                          jarResources.getImage(kBitmapPath + "rollie_C_D_R.gif"));
            }
        }
    }

    /**
     * Pass in the different states as names of images.
     **/
    public void setImages(String activeLeftImage,   String activeCenterImage,   String activeRightImage,
                          String pressedLeftImage,  String pressedCenterImage,  String pressedRightImage) {
        // delete the old images
        if (mActiveLeftImage != null) {
            // Each old image is flushed and cleared, so a null argument leaves that slot empty and
            // paint falls back to the gray drawing or skips that piece.
            mActiveLeftImage.flush();
        }
        mActiveLeftImage = null;

        if (mActiveCenterImage != null) {
            mActiveCenterImage.flush();
        }
        mActiveCenterImage = null;

        if (mActiveRightImage != null) {
            mActiveRightImage.flush();
        }
        mActiveRightImage = null;

        if (mPressedLeftImage != null) {
            mPressedLeftImage.flush();
        }
        mPressedLeftImage = null;

        if (mPressedCenterImage != null) {
            mPressedCenterImage.flush();
        }
        mPressedCenterImage = null;

        if (mPressedRightImage != null) {
            mPressedRightImage.flush();
        }
        mPressedRightImage = null;

        // make the new image if possible
        if (activeLeftImage != null) {
            mActiveLeftImage = JarResources.mCoreJarResources.getImage(activeLeftImage);
        }
        if (activeCenterImage != null) {
            mActiveCenterImage = JarResources.mCoreJarResources.getImage(activeCenterImage);
        }
        if (activeRightImage != null) {
            mActiveRightImage = JarResources.mCoreJarResources.getImage(activeRightImage);
        }
        if (pressedLeftImage != null) {
            mPressedLeftImage = JarResources.mCoreJarResources.getImage(pressedLeftImage);
        }
        if (pressedCenterImage != null) {
            mPressedCenterImage = JarResources.mCoreJarResources.getImage(pressedCenterImage);
        }
        if (pressedRightImage != null) {
            mPressedRightImage = JarResources.mCoreJarResources.getImage(pressedRightImage);
        }

        // wait for all of the images to be completely loaded before continuing.
        ComponentUtils.wait(this, mActiveLeftImage);
        ComponentUtils.wait(this, mActiveCenterImage);
        ComponentUtils.wait(this, mActiveRightImage);

        ComponentUtils.wait(this, mPressedLeftImage);
        ComponentUtils.wait(this, mPressedCenterImage);
        ComponentUtils.wait(this, mPressedRightImage);
    }
     /**
     * Pass in the different states as named Image references
     **/
    public void setImages(Image activeLeftImage,   Image activeCenterImage,   Image activeRightImage,
                          Image pressedLeftImage,  Image pressedCenterImage,  Image pressedRightImage) {
        // delete the old images
        if (mActiveLeftImage != null) {
            mActiveLeftImage.flush();
        }
        mActiveLeftImage = null;

        if (mActiveCenterImage != null) {
            mActiveCenterImage.flush();
        }
        mActiveCenterImage = null;

        if (mActiveRightImage != null) {
            mActiveRightImage.flush();
        }
        mActiveRightImage = null;

        if (mPressedLeftImage != null) {
            mPressedLeftImage.flush();
        }
        mPressedLeftImage = null;

        if (mPressedCenterImage != null) {
            mPressedCenterImage.flush();
        }
        mPressedCenterImage = null;

        if (mPressedRightImage != null) {
            mPressedRightImage.flush();
        }
        mPressedRightImage = null;

        // The button owns these references from here on: the next setImages call flushes them.
        mActiveLeftImage = activeLeftImage;
        mActiveCenterImage = activeCenterImage;
        mActiveRightImage = activeRightImage;
        mPressedLeftImage = pressedLeftImage;
        mPressedCenterImage = pressedCenterImage;
        mPressedRightImage = pressedRightImage;

        // wait for all of the images to be completely loaded before continuing.
        ComponentUtils.wait(this, mActiveLeftImage);
        ComponentUtils.wait(this, mActiveCenterImage);
        ComponentUtils.wait(this, mActiveRightImage);

        ComponentUtils.wait(this, mPressedLeftImage);
        ComponentUtils.wait(this, mPressedCenterImage);
        ComponentUtils.wait(this, mPressedRightImage);
    }


    /**
     * Toggle the two states of the button - pressed in or popped out
     **/
    public void toggle() {
        // State changes here do not repaint; the caller must call repaint.
        mIsPressed = !mIsPressed;
    }

    /**
     * Set the current state of the button manually.
     **/
    public void setPressed(boolean pressed) {
        mIsPressed = pressed;
    }

    /**
     * Enable or disable the button
     **/
    public void setEnabled(boolean enabled) {
        // Only this flag gates actions and state-dependent painting; JComponent's own enabled
        // state is left unchanged.
        mIsEnabled = enabled;
    }

    /**
     * Set and get the title of the button.
     **/
    public void setTitle(String title) {
        // Does not recompute the title position, so a centered title keeps the old placement until
        // setSize or setFont runs.
        mTitle = title;
    }
    public String getTitle() {
        return mTitle;
    }

    /**
     * Set the font of the title and recalculate its position
     **/
    public void setFont(Font font) {
        // A null font skips setFonts, leaving the title position and metrics unchanged.
        mFont = font;
        setFonts();
    }

    /**
     * Set and get the action command for the component.
     **/
    public void setActionCommand(String command) {
        mActionCommand = command;
    }
    public String getActionCommand() {
        return mActionCommand;
    }

    /**
     * Add an action listener to this component.
     **/
    public synchronized void addActionListener(ActionListener listener) {
        // Listeners are chained with AWTEventMulticaster; adding the same listener twice means it
        // is called twice.
        mActionListener = AWTEventMulticaster.add(mActionListener, listener);
    }
    public synchronized void removeActionListener(ActionListener listener) {
        mActionListener = AWTEventMulticaster.remove(mActionListener, listener);
    }

    /**
     * Action Pressed occured
     **/
    public void sourceActionEvent(int modifiers) {
        // A disabled button or an empty listener chain fires nothing.
        if (mActionListener != null && mIsEnabled) {
            ActionEvent ae = new ActionEvent(this,
                                             ActionEvent.ACTION_PERFORMED,
                                             mActionCommand,
                                             modifiers);
            mActionListener.actionPerformed(ae);
        }
    }

    /**
     * Add the notification to this list - internal methods
     **/
    @Override
        public synchronized void addNotify() {
        // Listeners are created here and dropped in removeNotify, so re-adding the button to a
        // hierarchy re-creates them; the null checks prevent double registration.
        super.addNotify();

    // Create a mouse listener
    if (mMouse == null) {
        mMouse = new Mouse(this);
        addMouseListener(mMouse);
    }

    // and a mouse motion listener
    if (mMouseMotion == null) {
        mMouseMotion = new MouseMtn();
        addMouseMotionListener(mMouseMotion);
    }

    // and finally a key listener for keyborad management
    if (mKey != null) {
    }
        boolean kSpacebarKeyUp = false;
    if (kSpacebarKeyUp) {
        mKey = new Key(this);
        addKeyListener(mKey);
    }
    }

    /**
     * Force the removal of all the listeners I ever had.
     **/
    @Override
        public synchronized void removeNotify() {
    // Each listener is removed and cleared so a later addNotify installs fresh ones.
    if (mMouse != null) {
        removeMouseListener(mMouse);
        mMouse = null;
    }
    if (mMouseMotion != null) {
        removeMouseMotionListener(mMouseMotion);
        mMouseMotion = null;
    }
    if (mKey != null) {
        removeKeyListener(mKey);
        mKey = null;
    }

    super.removeNotify();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {

        // antialias the font
        ComponentUtils.setFontSmoothing(g);

        // get the dimension of the component for first paint
        Dimension dim = getSize ();
        int x = 0;
        int y = 0;

        //--------------------------------------------------------------
        // paint the outline of the button
        //
        if (mIsMousePressed && mIsEnabled) {
            // the pressed rollies
            if (mIsMouseOver) {
                if (mPressedLeftImage != null) {
                    // The left and right pieces are each mLeftEdgeDimension.width wide and the
                    // center stretches between them, e.g. width 100 with a 14 pixel edge gives the
                    // center x 14, width 72 and the right piece x 86.
                    g.drawImage(mPressedLeftImage, x, y,
                                mLeftEdgeDimension.width, dim.height, this);

                    // draw at center if avail
                    if (mPressedCenterImage != null) {
                        g.drawImage(mPressedCenterImage, mLeftEdgeDimension.width, y,
                            dim.width - 2 *mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at right edge if avail
                    if (mPressedRightImage != null) {
                        g.drawImage(mPressedRightImage,
                                    dim.width - mLeftEdgeDimension.width, y,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }
                } else {
                    // just paint in standard gray
                    drawStandardGray(g, dim);
                }

                // draw the text for this button
                drawTitle(g);

                // draw the icon on the right side of the button
                if (mIconImage != null) {
                    // The icon's x is measured back from the right edge, e.g. width 100 with
                    // location x 20 puts the icon at x 80.
                    g.drawImage(mIconImage, dim.width - mIconImageLocation.x, mIconImageLocation.y, this);
                }
            }

            // paint the activeRollie but shifted a bit to show it has been pushed
            else {
                if (mActiveLeftImage != null) {
                    // Pressed but with the pointer outside, the normal images are drawn offset 2
                    // pixels right and down, so the rightmost and bottom 2 pixels fall outside the
                    // component.
                    int displacement = 2;
                    g.drawImage(mActiveLeftImage, x + displacement, y + displacement,
                                mLeftEdgeDimension.width, dim.height, this);

                    // draw at center if avail
                    if (mActiveCenterImage != null) {
                        g.drawImage(mActiveCenterImage,
                                    mLeftEdgeDimension.width + displacement, y + displacement,
                                    dim.width - 2 * mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at right edge if avail
                    if (mActiveRightImage != null) {
                        g.drawImage(mActiveRightImage,
                                    dim.width - mLeftEdgeDimension.width + displacement, y + displacement,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }
                } else {
                    // just paint in standard gray
                    drawStandardGray(g, dim);
                }

                // draw the text for this button
                drawTitle(g);

                // draw the icon on the right side of the button
                if (mIconImage != null) {
                    g.drawImage(mIconImage,
                                dim.width - mIconImageLocation.x,
                                mIconImageLocation.y, this);
                }
            }
        } else {
            if (mIsEnabled) {
                // In the toggled pressed state each pressed piece is drawn independently of the
                // others, unlike the mouse-pressed branch where center and right need the left
                // image.
                if (mIsPressed) {
                    // the pressed rollies
                    if (mPressedLeftImage != null) {
                        g.drawImage(mPressedLeftImage, x, y,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at center if avail
                    if (mPressedCenterImage != null) {
                        g.drawImage(mPressedCenterImage, mLeftEdgeDimension.width, y,
                            dim.width - 2 * mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at right edge if avail
                    if (mPressedRightImage != null) {
                        g.drawImage(mPressedRightImage,
                                    dim.width - mLeftEdgeDimension.width, y,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }
                }

                // paint the activeRollie
                else if (mActiveLeftImage != null) {
                    g.drawImage(mActiveLeftImage, x, y,
                                mLeftEdgeDimension.width, dim.height, this);

                    // draw at center if avail
                    if (mActiveCenterImage != null) {
                        g.drawImage(mActiveCenterImage, mLeftEdgeDimension.width, y,
                            dim.width - 2 * mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at right edge if avail
                    if (mActiveRightImage != null) {
                        g.drawImage(mActiveRightImage,
                                    dim.width - mLeftEdgeDimension.width, y,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }
                }

                // no active rollie images so paint in standard gray
                else {
                    drawStandardGray(g, dim);
                }
            } else {
                // the button is disabled
                if (mActiveLeftImage != null) {
                    // A disabled button uses the same images as an enabled one; only drawTitle's
                    // gray text marks it disabled.
                    g.drawImage(mActiveLeftImage, x, y,
                                mLeftEdgeDimension.width, dim.height, this);

                    // draw at center if avail
                    if (mActiveCenterImage != null) {
                        g.drawImage(mActiveCenterImage, mLeftEdgeDimension.width, y,
                            dim.width - 2 * mLeftEdgeDimension.width, dim.height, this);
                    }

                    // draw at right edge if avail
                    if (mActiveRightImage != null) {
                        g.drawImage(mActiveRightImage, dim.width - mLeftEdgeDimension.width, y,
                                    mLeftEdgeDimension.width, dim.height, this);
                    }
                }

                // no active rollie images so paint in standard gray
                else {
                    drawStandardGray(g, dim);
                }
            }

            // draw the text for this button in any state
            drawTitle(g);

            // draw the icon on the right side of the button
            if (mIconImage != null) {
                g.drawImage(mIconImage,
                            dim.width - mIconImageLocation.x,
                            mIconImageLocation.y, this);
            }
        }
    }
    /**
     * Non-image driven draw - it will throw a solid rectangle in the gray color
     * used for the buttons.
     **/
    public void drawStandardGray(Graphics g, Dimension dim) {
        // Draw the outer frame as the background with some bevelling
        if (mIsMousePressed && mIsEnabled && mIsMouseOver) {
            // highlight color for pressed button borders
            g.setColor(StandardPalette.SP_VERYLIGHT_BK);
        }
        // draw standard outline
        else {
            // The gray drawing ignores the toggled pressed state; only a mouse press over an
            // enabled button changes the outline color.
            g.setColor(Color.white);
        }

        // draw left & top
        g.drawLine(0, 0, dim.width-1, 0);
        g.drawLine(0, 0, 0, dim.height);

        // ---------------------------------------------------------------------
        // color is dependent on the OS that we are currently running
        // ---------------------------------------------------------------------
        if (SystemConfiguration.isMacOS()) {
            g.setColor(StandardPalette.kSuperLightBackground);
        } else {
            g.setColor(StandardPalette.SP_VERYLIGHT_BK);
        }

        // draw top
        g.drawLine(1, 1, dim.width-2, 1);
        g.drawLine(1, 1, 1, dim.height - 2);

        // draw the left rollie edges
        g.drawLine(2, 1, 2, dim.height - 3);
        g.setColor(StandardPalette.kGreyBackground);

        g.fillRect(3, 3, dim.width - 15, dim.height - 6);

        // and create the border below
        g.setColor(StandardPalette.SP_GRAY_BAR_HL);
        g.drawLine(2, dim.height - 2, dim.width - 1, dim.height - 2);
        g.drawLine(dim.width - 2,2, dim.width - 2, dim.height - 1);
        g.drawLine(dim.width - 1,1, dim.width - 1, dim.height - 1);

        g.setColor(StandardPalette.SP_GRAY_BAR_C);
        g.drawLine(1,dim.height - 1, dim.width - 2, dim.height - 1);
    }

    /**
     * The mouse listener for the button which updates button pressed state
     * and fires off the action listeners.
     **/
    static class Mouse extends MouseAdapter implements Serializable {
        /**
         * Holds the button explicitly since this class is static.
         */
        private final GeneralButton button;

        /**
         * Mouse pressed
         **/
        public void mousePressed (MouseEvent event) {
            button.mIsMousePressed = true;
            button.repaint();
        }

        /**
         * Mouse released
         **/
        public void mouseReleased(MouseEvent event) {
            // An action fires only when the press started on this button and the pointer is still
            // over it, so pressing, dragging off and releasing does nothing.
            if (button.mIsMousePressed) {
                button.mIsMousePressed = false;
                button.repaint();

                // make sure that we are over the button
                if (button.mIsMouseOver) {
                    button.sourceActionEvent(event.getModifiers());
                }
            }
        }

        /**
         * Mouse entered
         **/
        public void mouseEntered(MouseEvent e) {
            button.mIsMouseOver = true;
            button.repaint();
        }
        /**
         * Mouse exited
         **/
        public void mouseExited(MouseEvent e) {
            button.mIsMouseOver = false;
            button.repaint();
        }
        // ctor
        Mouse(GeneralButton button) {
            this.button = button;
        }
    }

    /**
     * The mouse motion listener for the button which updates the drag and
     * pressed state.
     **/
    class MouseMtn implements MouseMotionListener, Serializable {
        public void mouseMoved(MouseEvent e) {
            // Move events only arrive with no mouse button held, so any leftover pressed state is
            // cleared here.
            mIsMouseDrag = false;
            mIsMousePressed = false;
        }

        /**
         * Mouse dragged
         **/
        public void mouseDragged(MouseEvent e) {
            mIsMouseDrag = true;
        }
    }

    /**
     * Simple key adapter that sends commands whenever a key
     * has been pressed.
     **/
    static class Key extends KeyAdapter implements Serializable {
        private final GeneralButton button;
        /**
         * Key pressed
         **/
        public void keyPressed(KeyEvent evt) {
            button.sourceActionEvent(evt.getModifiers());
        }
    Key(GeneralButton button) {
        this.button = button;
    }
    }

    /**
     * Draw the title of the button as specified by the fonts and the titlePos.
     * However, for button "pressed" states, offset the x & y by 1 pixels.
     **/
    public void drawTitle(Graphics g) {
        // Without a font, neither font nor color is set, and the title uses whatever the Graphics
        // already holds.
        if (mFont != null) {
            g.setFont(mFont);
            if (mIsEnabled) {
                g.setColor(mColor);
            } else {
                g.setColor(StandardPalette.SP_GRAY_BAR_SHADOW);
            }
        }

        // mTitlePos must already be set by setFonts before the first paint. The copy keeps the
        // translate below from moving the stored position.
        Point p = new Point(mTitlePos);
        // The title shifts one pixel only when the pressed images are shown; when the pointer has
        // left a pressed button the images shift by 2 but the title stays put.
        if (mIsMousePressed && mIsEnabled && mIsMouseOver) {
            p.translate(1,1);  // shift down the title position
        }
        if (mTitle != null) {
            g.drawString(mTitle, p.x, p.y);
        }
    }
}
