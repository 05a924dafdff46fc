package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.JarResources;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComponent;

public class LargeIconTextButton extends JComponent implements ActionListener
{
	/**
	 * Compared with mStringOffset. Nothing in this class changes the default, so the title is
	 * always centered.
	 */
	public static final int kCenterText = -1;
	public static final int kPreferredHeight = 55;

	
	String mTitle;				// label for the button (may be null)
	boolean mUseTitle = false; // True to draw the title below the image
	Point mTitlePos;			// position to draw the label
	int mStringOffset = kCenterText;			// left side offset for the text - kCenterText centers it
	
	Font mFont;
	FontMetrics mFontMetrics;
	
	
	// Mouse state info
	private Mouse mMouse = null;
	private MouseMtn mMouseMotion = null;
	protected transient boolean mIsMousePressed = false;		// determines if the mouse button is pressed
	protected transient boolean mIsMouseDrag    = false;		// determines if there's been any mouse motion
	protected transient boolean mIsReleased     = false;		// paint is required for release new release
	protected transient boolean mIsMouseOver    = false;		// determines if the mouse is over the button

		String mActionCommand;		// command for the action event
	ActionListener mActionListener = null;	// button uses its own action listener
public		Dimension mImageDimension = new Dimension(20,20);
	Image mActiveImage, mOverImage, mPressedImage, mDisabledImage;

	private boolean mIsEnabled = true;
	private boolean mIsPressed = false;
	
	// Button
	public LargeIconTextButton(String title, 			// Title for button
							   boolean useTitle,        // Indicates that a centered string with the title should be used
							   boolean useToolTip,      // Indicates that the title should be shown as a tool tip
							   Font font,
							   String buttonActive,     // Default button image path
							   String buttonOver,  		// Mouse over (rollover) image path
							   String buttonPressed,	// Mouse pressed image path
							   String buttonDisabled) 	// Disabled button image path
	{
		// The title is kept only when it is drawn; the tool tip below uses the argument
		// regardless.
		if (useTitle) {
			mTitle = title;
		}
		mUseTitle = useTitle;
		mFont = font;
		if (mFont == null) {
			mFont = Constants.getPreferredFont(11, false);
		}
		mFontMetrics = getFontMetrics(mFont);
		// Images come first, then size, then title position. With no title, the preferred size is
		// the image size, and the title is centered on the size set here.
		setImages(buttonActive, buttonOver, buttonPressed, buttonDisabled);
			
		this.setSize(getPreferredSize());
		
		if (mUseTitle)
		{
			int textX = 0;
			if (mStringOffset == kCenterText) {
				textX = (getSize().width - mFontMetrics.stringWidth(mTitle)) / 2;		// center it!
			}
			else {
				textX = mStringOffset;
			}
			// Example: a 60-pixel title gives width 68 and height 55. With font height 14, textX
			// is 4 and textY is 41, stored as (3, 44).
			int textY = getSize().height - mFontMetrics.getHeight();	// place the text at the bottom
			
			mTitlePos = new Point(textX - 1, textY + 3);
		}
		if (useToolTip && (title != null))
			setToolTipText(title);
		
		mIsMousePressed = false;
		mIsReleased = true;
	}
		
	
	public LargeIconTextButton(String title,				// Title for button
							   String buttonActive,     // Default button image path
							   String buttonOver,		// Mouse over (rollover) image path
							   String buttonPressed, 	// Mouse pressed image path
							   String buttonDisabled) 	// Disabled button image path
	{
		this(title, true, true, null, buttonActive, buttonOver, buttonPressed, buttonDisabled);
	}	
	
	public LargeIconTextButton(String title,				// Title for button, may be null
								String buttonActive,	// Default button image path
								String buttonPressed, 	// Mouse pressed image path
								String buttonDisabled) 	// Disabled button image path
		{
			// No rollover image and no drawn title; the title appears only as the tool tip.
			this(title, false, true, null, buttonActive, null, buttonPressed, buttonDisabled);
		}
		

	public Dimension getPreferredSize() {
		// With a title, the width is the text width plus 8 and the height is fixed at 55, whatever
		// the image size. A wider image is centered and overhangs both edges equally.
		if (mTitle == null)
			return (mImageDimension);
		else {
			int w = mFontMetrics.stringWidth(mTitle);
			if (mStringOffset == kCenterText)
				w += 8;
			else
				w += 2*mStringOffset;
			
			return (new Dimension(w, kPreferredHeight));
		}
	}
	
	static class Mouse extends MouseAdapter implements Serializable
	{
		private final LargeIconTextButton button;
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
		Mouse(LargeIconTextButton button) {
			this.button = button;
		}
    } 	// end class mouse
	
	class MouseMtn implements MouseMotionListener, Serializable
	{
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

	
	// simulate mouse press and release)
	public void toggle() 
	{
		mIsPressed = !mIsPressed;
	}
	
	public void setPressed(boolean b) 
	{
		mIsPressed = b;
	}
	
	public void setEnabled(boolean b) 
	{
		mIsEnabled = b;
	}
	
	public void setTitle(String title)
	{
		// Size and title position are not recomputed here. mTitlePos exists only when the
		// constructor got useTitle true, so, as there, the title is kept only when it is drawn.
		if (mUseTitle) {
			mTitle = title;
		}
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
		mActionListener = AWTEventMulticaster.add(mActionListener, l);
    }
	public synchronized void removeActionListener(ActionListener l) 
	{
		mActionListener = AWTEventMulticaster.remove(mActionListener, l);
	}
	// suck in the action event and pass it down to the listener provided
	public void actionPerformed(ActionEvent event)
	{ 
		if((mActionListener != null) && mIsEnabled) {
			mActionListener.actionPerformed(event);
		}
	}
	// this is called by the mouse event already in the same thread
	// fire the action event to the listener
	public void sourceActionEvent(int modifiers)
	{
		if((mActionListener != null) && mIsEnabled) {	
			mActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mActionCommand, modifiers));
		}
	}
	
	// fetch the images
	// see if there is a JarResource object that has been initalized by the package.
	public void setImages(String buttonActive, String buttonOver, String buttonPressed, String buttonDisabled)
	{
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
			
		// Images load only through the shared JarResources; without it, every state image stays
		// null.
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
		
		// Makes sure the image is completely loaded
		ComponentUtils.wait(this, mActiveImage);
		ComponentUtils.wait(this, mOverImage);
		ComponentUtils.wait(this, mPressedImage);
		ComponentUtils.wait(this, mDisabledImage);

		// mImageDimension follows the active image. Without one, it keeps its previous value,
		// which starts at 20x20.
		if (mActiveImage != null) {
			int width = mActiveImage.getWidth(null);
			int height = mActiveImage.getHeight(null);
			mImageDimension = new Dimension(width, height);
		}
	}

	public synchronized void addNotify() 
	{
		super.addNotify();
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
		paint(g);
	}
	
	// draw the image for the button state
	public void paint(Graphics g)
	{
		Dimension dim = getSize();	// curent size of the draw area

		// we'll always have a font, but add, the if for safety
		if (mFont != null) {
			g.setFont(mFont);
			if (mIsEnabled) {
				// Text is always black when enabled; there is no color parameter.
				g.setColor(Color.black);
			}
			else {
				g.setColor(Color.lightGray);
			}
		}

		if (mIsMousePressed && mIsEnabled) {	// press has precidence over mouse over
			if (mIsMouseOver) {
				paintItems(g, mPressedImage);
			}
			else {
				// Pressed with the pointer outside shows the active image.
				paintItems(g, mActiveImage);
			}
		}
		else {
			// mouse over has precidence over default image
			if (mIsMouseOver && (mOverImage != null) && mIsEnabled && !mIsPressed) {
				paintItems(g, mOverImage);
			}
			else if (mIsEnabled) {	// Paint regular state
				if (mIsPressed) {
					paintItems(g, mPressedImage);
				}
				else {
					paintItems(g, mActiveImage);
				}
			}
			else {
				// The disabled state ignores the latched pressed state.
				paintItems(g, mDisabledImage);
			}
		}

	} 	// end paint
	
	
	public void paintItems(Graphics g, Image image) {
		int x, y;
		Dimension dim = getSize();	// curent size of the draw area

		if (image != null) {
			// Center the icon horizontally
			x = Math.round((dim.width - mImageDimension.width)/2);
			y = 0 ;
			g.drawImage(image, x, y, mImageDimension.width, mImageDimension.height, this);
		}
			
		// The title is drawn even when the state image is null.
		if (mTitle != null)	{	
			g.drawString(mTitle, mTitlePos.x, mTitlePos.y);	
		}

	}

}
