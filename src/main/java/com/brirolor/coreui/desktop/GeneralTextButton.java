package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.JarResources;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComponent;

/*
 * GeneralTextButton is an replacement for java.awt.Button that can display images for its various states.
 * In addition to showing mouse pressed and released states, it also shows
 * a mouse over image (rollover).  
 *
 */
public class GeneralTextButton extends JComponent implements ActionListener
{
    /**
     * paint compares mStringOffset with the literal -1, so this value must stay -1 or centering
     * stops working.
     */
    public static final int CENTER_TEXT = -1;
	
	String mTitle;				// label for the button (may be null)
	Point mTitlePos;			// position to draw the label
	int mStringOffset = 0;			// left side offset for the text - CENTER_TEXT centers it
	
	Font mFont;					// font for drawing the title
	Color mColor;				// color for drawing text
	
	// Mouse state info
	private Mouse mMouse = null;
	private MouseMtn mMouseMotion = null;
	protected transient boolean mIsMousePressed = false;		// determines if the mouse button is pressed
	protected transient boolean mIsMouseDrag    = false;		// determines if there's been any mouse motion
	protected transient boolean mIsReleased     = false;		// paint is required for release new release
	protected transient boolean mIsMouseOver    = false;		// determines if the mouse is over the button

	boolean mIsCenterMode = false;
	
	String mActionCommand;		// command for the action event
	ActionListener mActionListener = null;	// button uses its own action listener
	private Image mOSImage;
	private Dimension mOSDimension = new Dimension(0, 0);

	Image mActiveImage, mOverImage, mPressedImage, mDisabledImage, mIconImage;
	Point mIconImageLocation;
	
	private boolean mIsEnabled = true;
	private boolean mIsPressed = false;
	
	// Button
	public GeneralTextButton(String title, 			// Title for button, may be null
							   Font font,			// Font to draw title, may be null 
							   int stringOffset, 	// The left side offset for the title. Pass GeneralTextButton.CENTER_TEXT to center title.
							   java.awt.Color c,	// The Color for the text
							   String buttonActive,     // Default button image path
							   String buttonOver,  		// Mouse over (rollover) image path
							   String buttonPressed,	// Mouse pressed image path
							   String buttonDisabled, 	// Disabled button image path
							   String icon,			// Icon to draw besides Title (like a menu/sub-menu icon)
							   Point iconLocation)		// Location from right side to draw icon (may be null)
	{
		mTitle = title;
		mFont = font;
		mColor = c;
		mStringOffset = stringOffset;
		// A null font falls back to plain 11-point Arial, so paint always has a font to measure
		// the title with.
		if (mFont == null) {
			mFont = new Font("Arial", Font.PLAIN, 11);
		}
		// setImages blocks until the four state images have loaded or failed; the icon is set
		// afterwards and is not waited for.
		setImages(buttonActive, buttonOver, buttonPressed, buttonDisabled);
		setIcon(icon, iconLocation);
		
		mIsMousePressed = false;
		mIsReleased = true;
	}
		
	
	public GeneralTextButton(String buttonActive,	// Default button image path
							   String buttonOver,		// Mouse over (rollover) image path
							   String buttonPressed, 	// Mouse pressed image path
							   String buttonDisabled) 	// Disabled button image path
	{
		// The delegated constructor loads no images because every path is null; the setImages call
		// below does the real load. The title is null and the offset is 0.
		this(null, null, 0, null, null, null, null, null, null, null);
		setImages(buttonActive, buttonOver, buttonPressed, buttonDisabled);
	}	
	
	public GeneralTextButton(String buttonActive)
	{
		// This second call flushes what this() loaded and uses buttonActive for all four states,
		// including disabled.
		this(null, null, CENTER_TEXT, null, buttonActive, buttonActive, buttonActive, null, null, null);
		setImages(buttonActive, buttonActive, buttonActive, buttonActive);
	}
	
	/**
	 * @param icon	- Icon to draw besides Title (like a menu/sub-menu icon)
	 * @param iconLocation - Location from right side to draw icon (may be null)
	 */
	public void setIcon(String icon, Point iconLocation)
	{
		if (mIconImage != null) {
				mIconImage.flush();
			}
		mIconImage = null;
		
		if (icon != null) {
			mIconImage = Toolkit.getDefaultToolkit().getImage(icon);
		}
		
		if (iconLocation != null) {
			mIconImageLocation = new Point(iconLocation);
		}
		else {
			mIconImageLocation = new Point(0, 0);
		}
		
		repaint();
	}	
	
	/**
	 * Static, so it holds the button explicitly. A click fires only when both press and release
	 * happen while the pointer is over the button; releasing outside just clears the pressed
	 * state.
	 */
	static class Mouse extends MouseAdapter implements Serializable
	{
		private final GeneralTextButton button;
        public void mousePressed(MouseEvent e) {
        	button.mIsMousePressed = true;
			button.repaint();
        }
        
        public void mouseReleased(MouseEvent e) {
			if (button.mIsMousePressed) {
				button.mIsMousePressed = false;
				button.repaint();
				if (button.mIsMouseOver) {
					button.sourceActionEvent(e.getModifiers());	// fire the action
				}
			}
        }
		
		public void mouseEntered(MouseEvent e) {
			button.mIsMouseOver = true;
			button.repaint();
		}
		
        public void mouseExited(MouseEvent e) {
			button.mIsMouseOver = false;
			button.repaint();
        }
		Mouse(GeneralTextButton button) {
			this.button = button;
		}
    } 	// end class mouse
	
	class MouseMtn implements MouseMotionListener, Serializable
	{
        /**
         * A move with no button held means no press is in progress, so a stale pressed flag is
         * cleared. A drag keeps the press, so leaving and re-entering during a drag still fires on
         * release.
         */
        public void mouseMoved(MouseEvent e) {
			mIsMouseDrag = false;
			mIsMousePressed = false;
        }
		
		public void mouseDragged(MouseEvent e) {
			mIsMouseDrag = true;
		}
	}	// end class MouseMotion

	
   /*-----------------------------------------------------------------------
	*
	*
	*
	-----------------------------  javax.swing interface -------------------------*/
	
	// Override this method to return the minimum size of the button
	public Dimension getMinimumSize()
	{
		// Fixed at 16x16, which is also the preferred size. Images are scaled to whatever size the
		// layout assigns.
		return new Dimension(16,16);
	}	
	
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
	
	// simulate mouse press and release)
	public void toggle() 
	{
		// This is a latched pressed state, separate from the mouse press. No repaint is requested,
		// so callers repaint after changing it.
		mIsPressed = !mIsPressed;
	}
	
	public void setPressed(boolean b) 
	{
		mIsPressed = b;
	}
	
	public void setEnabled(boolean b) 
	{
		// Only the local flag changes. Painting and action firing read mIsEnabled, not the
		// component's own enabled state.
		mIsEnabled = b;
	}
	
	public void setTitle(String title)
	{
		// mTitlePos keeps the value computed on the first paint, so a new title is drawn at the
		// old position.
		mTitle = title;
	}
	
	public void setActionCommand(String command) 
	{
		mActionCommand = command;
    }
	public String getActionCommand() 
	{
		return mActionCommand;
	}

	public synchronized void addActionListener(ActionListener l) 
	{
		// AWTEventMulticaster chains the listeners; adding or removing null leaves the chain
		// unchanged.
		mActionListener = AWTEventMulticaster.add(mActionListener, l);
    }
	public synchronized void removeActionListener(ActionListener l) 
	{
		mActionListener = AWTEventMulticaster.remove(mActionListener, l);
	}
	// suck in the action event and pass it down to the listener provided
	public void actionPerformed(ActionEvent event)
	{ 
		// Lets this button listen to another source and relay its events, subject to the enabled
		// flag.
		if((mActionListener != null) && mIsEnabled) {
			mActionListener.actionPerformed(event);
		}
	}
	// this is called by the mouse event already in the same thread
	// fire the action event to the listener
	public void sourceActionEvent(int modifiers)
	{
		if((mActionListener != null) && mIsEnabled) {	
			// The source is this button. The command is null until setActionCommand is called.
			mActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mActionCommand, modifiers));
		}
	}
	
	// fetch the images
	// see if there is a JarResource object that has been initalized by the package.
	public void setImages(String buttonActive, String buttonOver, String buttonPressed, String buttonDisabled)
	{
		// Each old image is flushed to release its data before the field is replaced.
		if (mActiveImage != null) {
			mActiveImage.flush();
		}
		mActiveImage = null;
		
		if (mOverImage != null) {
			mOverImage.flush();
		}
		mOverImage = null;
		
		if (mPressedImage != null) {
			mPressedImage.flush(); 
		}
		mPressedImage = null;
		
		if (mDisabledImage != null) {
			mDisabledImage.flush();
		}
		mDisabledImage = null;
		
		// With a shared JarResources instance, paths are resolved through it; otherwise they are
		// file names for Toolkit.
		if (JarResources.mCoreJarResources != null) {
			if (buttonActive != null) {
				mActiveImage = JarResources.mCoreJarResources.getImage(buttonActive);
			}
			if (buttonOver != null) {
				mOverImage = JarResources.mCoreJarResources.getImage(buttonOver);
			}
			if (buttonPressed != null) {
				mPressedImage = JarResources.mCoreJarResources.getImage(buttonPressed);
			}
			if (buttonDisabled != null) {
				mDisabledImage = JarResources.mCoreJarResources.getImage(buttonDisabled);
			}
		}
		else {
			if (buttonActive != null) {
				mActiveImage = Toolkit.getDefaultToolkit().getImage(buttonActive);
			}
			if (buttonOver != null) {
				mOverImage = Toolkit.getDefaultToolkit().getImage(buttonOver);
			}
			if (buttonPressed != null) {
				mPressedImage = Toolkit.getDefaultToolkit().getImage(buttonPressed);
			}
			if (buttonDisabled != null) {
				mDisabledImage = Toolkit.getDefaultToolkit().getImage(buttonDisabled);
			}
		}
		
		// wait for the images to come in
		MediaTracker mediaTracker = new MediaTracker(this);
		// All images share tracker ID 123, so one waitForID covers them all. It returns once each
		// has loaded or failed, and an interrupt just ends the wait early.
		if (mActiveImage != null) {
			mediaTracker.addImage(mActiveImage, 123);
		}
		if (mOverImage != null) {
			mediaTracker.addImage(mOverImage, 123);
		}
		if (mPressedImage != null) {
			mediaTracker.addImage(mPressedImage, 123);
		}
		if (mDisabledImage != null) {
			mediaTracker.addImage(mDisabledImage, 123);
		}
		try {
			mediaTracker.waitForID(123);
		} catch (InterruptedException e) { }
		
	}

	public synchronized void addNotify() 
	{
		super.addNotify();
		// The guard keeps a repeated addNotify from registering the listeners twice. removeNotify
		// nulls them, so the next addNotify adds them again.
		if (mMouse == null) {
			mMouse = new Mouse(this);
			addMouseListener(mMouse);
		}
		if (mMouseMotion == null) {
			mMouseMotion = new MouseMtn();
			addMouseMotionListener(mMouseMotion);
		}
	}
	
	public synchronized void removeNotify() 
	{
		if (mMouse != null) {
			removeMouseListener(mMouse);
			mMouse = null;
		}
		if (mMouseMotion != null) {
			removeMouseMotionListener(mMouseMotion);
			mMouseMotion = null;
		}
		super.removeNotify();
    }
	
	
	public void update(Graphics g)
	{
		// Paints directly without clearing the background first.
		paint(g);
	}
	
	// draw the image for the button state
	public void paint(Graphics g)
	{
		Dimension dim = getSize();	// curent size of the draw area

		// The title position is computed once, at the first paint with a title, from the size at
		// that moment. Example: width 100, text width 40, height 24, font height 14 and ascent 11
		// give textX 30 and textY 5 + 11 = 16, stored as (29, 16).
		if ((mTitle != null) && (mTitlePos == null) && (mFont!= null)) {
			FontMetrics fm = getFontMetrics(mFont);	// convenience
			
			int textX = 0;
			if (mStringOffset == CENTER_TEXT) {
				textX = (dim.width - fm.stringWidth(mTitle)) / 2;		// center it!
			}
			else {
				textX = mStringOffset;
			}
			int textY = (dim.height - fm.getHeight()) / 2 +  fm.getAscent();	// center the text
			
			mTitlePos = new Point(textX - 1, textY);
		}
	
		// the location to draw the images
		int y = 0;
		int x = 0;
		
		// we'll always have a font, but add, the if for safety
		if (mFont != null) {
			g.setFont(mFont);
			if (mIsEnabled) {
				g.setColor(mColor);		// setup the text color if instructed
			}
			else {
				g.setColor(Color.lightGray);
			}
		}

		if (mIsMousePressed && mIsEnabled) {	// press has precidence over mouse over
			if (mIsMouseOver) {
				// With no pressed image, nothing is drawn here, not even the title or icon.
				if (mPressedImage != null) {
					if (mIsCenterMode) {
						x = x + (dim.width - mPressedImage.getWidth(this)) / 2;
						y = y + (dim.height - mPressedImage.getHeight(this)) / 2;
					}
					g.drawImage(mPressedImage, x, y, dim.width, dim.height, this);	// scale the image to the button view size

					if (mTitle != null) {
						// The pressed state draws the title one pixel right and down, (30, 17) in
						// the example, for a pushed-in look.
						g.drawString(mTitle, mTitlePos.x + 1, mTitlePos.y + 1);	
					}
					if (mIconImage != null) {
						g.drawImage(mIconImage, dim.width - mIconImageLocation.x, mIconImageLocation.y, this);
					}
				}
			}
			else {	// mouse not over
				// Pressed while the pointer is outside shows the rollover image.
				if (mOverImage != null) {
					if (mIsCenterMode) {
						x = x + (dim.width-mOverImage.getWidth(this)) / 2;
						y = y + (dim.height-mOverImage.getHeight(this)) / 2;
					}
					g.drawImage(mOverImage, x, y, dim.width, dim.height, this);	// scale the image to the button view size
					if (mTitle != null) {
						g.drawString(mTitle, mTitlePos.x, mTitlePos.y);	
					}
					if (mIconImage != null) {
						g.drawImage(mIconImage, dim.width - mIconImageLocation.x, mIconImageLocation.y, this);
					}
				}
			}
		}
		else {
			// mouse over has precidence over default image
			if (mIsMouseOver && (mOverImage != null) && mIsEnabled && !mIsPressed) {
				// Rollover is skipped while disabled or latched pressed.
				if (mIsCenterMode) {
					x = x + (dim.width - mOverImage.getWidth(this)) / 2;
					y = y + (dim.height - mOverImage.getHeight(this)) / 2;
				}
				g.drawImage(mOverImage, x, y, dim.width, dim.height, this);
				if (mTitle != null) {
					g.drawString(mTitle, mTitlePos.x, mTitlePos.y);	
				}
				if (mIconImage != null) {
					g.drawImage(mIconImage, dim.width - mIconImageLocation.x, mIconImageLocation.y, this);
				}
			}
			else if (mActiveImage != null) {	// Paint regular state
				if (mIsCenterMode) {
					x = x + (dim.width - mActiveImage.getWidth(this)) / 2;
					y = y + (dim.height - mActiveImage.getHeight(this)) / 2;
				}

				// This branch draws nothing without an active image. When disabled with no
				// disabled image, only the title and icon are drawn.
				if (mIsEnabled) {
					if (mIsPressed) {
						g.drawImage(mPressedImage, x, y, dim.width, dim.height, this);
					}
					else {
						g.drawImage(mActiveImage, x, y, dim.width, dim.height, this);
					}
				}
				else if (mDisabledImage != null) {
					g.drawImage(mDisabledImage, x, y, dim.width, dim.height, this);
				}

				if (mTitle != null) {
					g.drawString(mTitle, mTitlePos.x, mTitlePos.y);	
				}
				if (mIconImage != null) {
					g.drawImage(mIconImage, dim.width - mIconImageLocation.x, mIconImageLocation.y, this);
				}
			}
		}

	} 	// end paint
	
}
