/*
 * Draws a push button from three image pieces: a fixed-width left edge, a centre stretched to
 * fill, and a right edge. A title and an optional icon sit on top, and a completed click becomes
 * an ActionEvent. The constructors store the title, font and images, then initExpandingButton
 * sizes the component and fixes the title position once. Mouse listeners added in addNotify update
 * the shared press and hover flags and repaint. paint reads those flags together with mIsEnabled
 * and mIsPressed to choose pressed or active images. A release inside the button calls
 * sourceActionEvent, which notifies the listeners collected with AWTEventMulticaster.
 */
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JComponent;

public class GeneralExpandingButton extends JComponent {
	String mTitle;
	Point mTitlePos;
	/**
	 * Pixels from the left edge to the title, or kCenterText to centre it; getPreferredSize also
	 * adds the same gap on the right.
	 */
	int mStringOffset=0;
	Font mFont;
	FontMetrics mFontMetrics;
	Color mColor;
	/**
	 * Its width is used for both the left and the right edge pieces, and its height becomes the
	 * preferred height.
	 */
	private Dimension mLeftEdgeDimension;
	private int mMinimumWidth=60;
	private Mouse mMouse;
	private MouseMtn mMouseMotion;
	private Key mKey;
	String mActionCommand;
 	/**
 	 * Chain of listeners built by AWTEventMulticaster; null while none are registered.
 	 */
 	ActionListener mActionListener;
 	String mHelpText;
 	Image mIconImage;
 	/**
 	 * x is measured leftward from the right edge, because paint draws the icon at the width minus
 	 * x.
 	 */
 	Point mIconImageLocation;
 	public static final Dimension kDefaultDimension=new Dimension(4,26);
 	private boolean mIsEnabled=true;
 	/**
 	 * Sticky pressed look set through toggle or setPressed, independent of the mouse.
 	 */
 	private boolean mIsPressed=false;
 	/**
 	 * Two names for the same centring value checked against mStringOffset.
 	 */
 	public static final int kCenterText=-1,CENTER_TEXT=-1;
 	public static final int kMinimumWidth=60;

	/**
	 * Set by a press on the button and cleared by the release or by a plain mouse move.
	 */
	protected transient boolean mIsMousePressed = false;
	protected transient boolean mIsMouseDrag = false;
	protected transient boolean mIsReleased= false;
	/**
	 * Tracks whether the pointer is inside, so that a release outside cancels the click.
	 */
	protected transient boolean mIsMouseOver= false;

 	/**
 	 * Offscreen buffer reused across paints while the component size stays the same.
 	 */
 	private Image mOSImage;
 	private Dimension mOSDimension=new Dimension(0,0);

 	private Image   mActiveLeftImage;
	private Image   mActiveCenterImage;  // Active button's middle
	private Image   mActiveRightImage;   // Active buttons's right-hand edge
	private Image   mPressedLeftImage;
	private Image   mPressedCenterImage; // Pressed button's middle
	private Image   mPressedRightImage;  // Pressed buttons's right-hand edge

	public GeneralExpandingButton (String title,Font font,int stringOffset,Color color,Dimension leftEdgeDimension,Image activeLeftImage,Image activeCenterImage,Image activeRightImage, Image pressedLeftImage, Image pressedCenterImage, Image pressedRightImage,String icon, Point iconLocation){
		mTitle=title;
		mFont=font;
		mStringOffset=stringOffset;
		mColor=color;
		mLeftEdgeDimension=leftEdgeDimension;
		// A null font is replaced by the shared preferred font before initExpandingButton measures
		// the title.
		if (mFont==null)	mFont=Constants.mPreferredFont;
		setImages(activeLeftImage,activeCenterImage,activeRightImage,pressedLeftImage,pressedCenterImage,pressedRightImage);
		setIcon(icon,iconLocation);
		mIsMousePressed=false;
		mIsReleased=true;
		// Must come after the title, font and edge size are stored, because it measures the title
		// to size the button.
		initExpandingButton();
	}

	public GeneralExpandingButton (String title,Font font,int stringOffset,Color color,Dimension leftEdgeDimension,String activeLeftImage,String activeCenterImage,String activeRightImage, String pressedLeftImage, String pressedCenterImage, String pressedRightImage,String icon, Point iconLocation){
		mTitle=title;
		mFont=font;
		mStringOffset=stringOffset;
		mColor=color;
		mLeftEdgeDimension=leftEdgeDimension;
		if (mFont==null)	mFont=Constants.mPreferredFont;
		setImages(activeLeftImage,activeCenterImage,activeRightImage,pressedLeftImage,pressedCenterImage,pressedRightImage);
		setIcon(icon,iconLocation);
		mIsMousePressed=false;
		mIsReleased=true;
		initExpandingButton();
	}

	public GeneralExpandingButton (String title,Font font,int stringOffset,Color color,Dimension leftEdgeDimension,String icon, Point iconLocation){
		mTitle=title;
		mFont=font;
		mStringOffset=stringOffset;
		mColor=color;
		mLeftEdgeDimension=leftEdgeDimension;
		if (mFont==null)	mFont=Constants.mPreferredFont;
		setIcon(icon,iconLocation);
		mIsMousePressed=false;
		mIsReleased=true;
		initExpandingButton();
	}
	
	 public GeneralExpandingButton(String title,Font font,int stringOffset,String icon,Point iconLocation) {
		// Uses the gray image set, loaded from jar resource paths, with black text.
		this(title,font,stringOffset,Color.black,kDefaultDimension,"com/brirolor/coreui/desktop/images/gray_u_left.gif","com/brirolor/coreui/desktop/images/gray_u_mid.gif","com/brirolor/coreui/desktop/images/gray_u_right.gif","com/brirolor/coreui/desktop/images/gray_d_left.gif","com/brirolor/coreui/desktop/images/gray_d_mid.gif","com/brirolor/coreui/desktop/images/gray_d_right.gif",icon,iconLocation);
	 }

	 public GeneralExpandingButton(String title,Font font,int stringOffset,int minimumWidth) {
		this(title,font,stringOffset,Color.black,kDefaultDimension,"com/brirolor/coreui/desktop/images/gray_u_left.gif","com/brirolor/coreui/desktop/images/gray_u_mid.gif","com/brirolor/coreui/desktop/images/gray_u_right.gif","com/brirolor/coreui/desktop/images/gray_d_left.gif","com/brirolor/coreui/desktop/images/gray_d_mid.gif","com/brirolor/coreui/desktop/images/gray_d_right.gif",null,null);
		// Assigned after the delegated constructor has already sized the button with the default
		// minimum of 60, so it only affects later getPreferredSize calls.
		mMinimumWidth=minimumWidth;
	 }

	public GeneralExpandingButton(String title) {
		this(title,Constants.mPreferredFont,15,Color.black,kDefaultDimension,"com/brirolor/coreui/desktop/images/gray_u_left.gif","com/brirolor/coreui/desktop/images/gray_u_mid.gif","com/brirolor/coreui/desktop/images/gray_u_right.gif","com/brirolor/coreui/desktop/images/gray_d_left.gif","com/brirolor/coreui/desktop/images/gray_d_mid.gif","com/brirolor/coreui/desktop/images/gray_d_right.gif",null,null);
		// The initial size was likewise computed with the default minimum of 60 before this
		// assignment.
		mMinimumWidth=50;
	}

	private void initExpandingButton(){
		// Runs once: after mTitlePos is set, later title changes neither move the text nor resize
		// the button.
		if (mTitlePos==null&&mFont!=null)	{
			mFontMetrics=getFontMetrics(mFont);
			setSize(getPreferredSize());
			Dimension dim=getSize();
			int textX=0;
			// Centring example: a width of 62 and a 40-pixel title give textX = 11.
			if (mStringOffset==kCenterText)  textX=(dim.width-(mTitle==null ? 0 : mFontMetrics.stringWidth(mTitle)))/2;
			else textX=mStringOffset;
			// Centres the text's height and places the baseline, e.g. height 26, font height 16
			// and ascent 12 give 17, stored as 18 after the one-pixel shift below.
			int textY=(dim.height-mFontMetrics.getHeight())/2+mFontMetrics.getAscent();
			mTitlePos=new Point(textX-1,textY+1);
		}
	}

	public void setLabel(String title){
	 	mTitle=title;
	 }

	public Dimension getPreferredSize() {
		// Example: a 40px title with offset 15 needs 40 + 30 = 70. A centred title needs 40 + 22 =
		// 62. Anything below the minimum width is raised to it. No title measures 0.
		int stringWidth=(mTitle==null) ? 0 : mFontMetrics.stringWidth(mTitle);
		if (mStringOffset==kCenterText) stringWidth+=22;
		else stringWidth+=mStringOffset*2;
		if (stringWidth<mMinimumWidth) stringWidth=mMinimumWidth;
		// The height comes from the edge piece size, not from the font.
		return new Dimension(stringWidth,mLeftEdgeDimension.height);
	}

	public void setIcon(String icon, Point iconLocation){
		// The previous icon is flushed and cleared first, so a null icon leaves the button without
		// one.
		if (mIconImage!=null) mIconImage.flush();
		mIconImage=null;
		// Toolkit.getImage reads from a file name, unlike setImages, which loads through the jar
		// resources.
		if (icon!=null) mIconImage=Toolkit.getDefaultToolkit().getImage(icon);
		// Copied so later changes to the caller's Point don't move the icon; a missing location
		// means (0,0).
		if (iconLocation!=null) mIconImageLocation=new Point(iconLocation);
		else mIconImageLocation=new Point(0,0);
		repaint();
	}

	public void setImages(String activeLeftImage,String activeCenterImage,String activeRightImage, String pressedLeftImage, String pressedCenterImage, String pressedRightImage) {
		// Each old piece is flushed and cleared before loading, so a null path leaves that piece
		// empty and paint skips it.
		if (mActiveLeftImage!=null) mActiveLeftImage.flush();
		  mActiveLeftImage=null;
		if (mActiveCenterImage!=null) mActiveCenterImage.flush();
			mActiveCenterImage=null;
		if (mActiveRightImage!=null) mActiveRightImage.flush();
			mActiveRightImage=null;
		if (mPressedLeftImage!=null) mPressedLeftImage.flush();
			mPressedLeftImage=null;
		if (mPressedCenterImage!=null) mPressedCenterImage.flush();
			mPressedCenterImage=null;
		if (mPressedRightImage!=null) mPressedRightImage.flush();
			mPressedRightImage=null;

		if (activeLeftImage!=null) mActiveLeftImage=JarResources.mCoreJarResources.getImage(activeLeftImage);
		if (activeCenterImage!=null) mActiveCenterImage=JarResources.mCoreJarResources.getImage(activeCenterImage);
		if (activeRightImage!=null) mActiveRightImage=JarResources.mCoreJarResources.getImage(activeRightImage);
		if (pressedLeftImage!=null) mPressedLeftImage=JarResources.mCoreJarResources.getImage(pressedLeftImage);
		if (pressedCenterImage!=null) mPressedCenterImage=JarResources.mCoreJarResources.getImage(pressedCenterImage);
		if (pressedRightImage!=null) mPressedRightImage=JarResources.mCoreJarResources.getImage(pressedRightImage);

		ComponentUtils.wait(this, mActiveLeftImage);
		ComponentUtils.wait(this, mActiveCenterImage);
		ComponentUtils.wait(this, mActiveRightImage);
		ComponentUtils.wait(this, mPressedLeftImage);
		ComponentUtils.wait(this, mPressedCenterImage);
		ComponentUtils.wait(this, mPressedRightImage);
	}

	/**
	 * Takes already-built images; as in the path-based version, the previous ones are flushed
	 * first.
	 */
	public void setImages(Image activeLeftImage,Image activeCenterImage,Image activeRightImage,
		Image pressedLeftImage, Image pressedCenterImage, Image pressedRightImage)  {

		if (mActiveLeftImage!=null) mActiveLeftImage.flush();
		  mActiveLeftImage=null;
		if (mActiveCenterImage!=null) mActiveCenterImage.flush();
			mActiveCenterImage=null;
		if (mActiveRightImage!=null) mActiveRightImage.flush();
			mActiveRightImage=null;
		if (mPressedLeftImage!=null) mPressedLeftImage.flush();
			mPressedLeftImage=null;
		if (mPressedCenterImage!=null) mPressedCenterImage.flush();
			mPressedCenterImage=null;
		if (mPressedRightImage!=null) mPressedRightImage.flush();
			mPressedRightImage=null;

		mActiveLeftImage=activeLeftImage;
		mActiveCenterImage=activeCenterImage;
		mActiveRightImage=activeRightImage;
		mPressedLeftImage=pressedLeftImage;
		mPressedCenterImage=pressedCenterImage;
		mPressedRightImage=pressedRightImage;

		ComponentUtils.wait(this, mActiveLeftImage);
		ComponentUtils.wait(this, mActiveCenterImage);
		ComponentUtils.wait(this, mActiveRightImage);
		ComponentUtils.wait(this, mPressedLeftImage);
		ComponentUtils.wait(this, mPressedCenterImage);
		ComponentUtils.wait(this, mPressedRightImage);
	}

	 static class Mouse extends MouseAdapter implements Serializable{
		 private final GeneralExpandingButton button;
			 public void mousePressed(MouseEvent e) {
				button.mIsMousePressed=true;
				button.repaint();
			 }
			
			public void mouseReleased(MouseEvent e) {
				// Only a press that started on this button counts, and the action fires only if
				// the pointer is still over it, so dragging off before release cancels.
				if (button.mIsMousePressed){
					button.mIsMousePressed=false;
					button.repaint();
					if (button.mIsMouseOver)
						button.sourceActionEvent(e.getModifiers());
				}
			}
			Mouse(GeneralExpandingButton button) {
				this.button = button;
			}
			 public void mouseEntered(MouseEvent e) {
				button.mIsMouseOver=true;
				button.repaint();
			 }
			 public void mouseExited(MouseEvent e) {
				button.mIsMouseOver=false;
				button.repaint();
			 }
	 }
	class MouseMtn implements MouseMotionListener, Serializable {
			/**
			 * Moving with no mouse button held clears any stale press flag.
			 */
			public void mouseMoved(MouseEvent e) {
				mIsMouseDrag=false;
				mIsMousePressed=false;
			}
			public void mouseDragged(MouseEvent e) {
				mIsMouseDrag=true;
			}

	 }

	static class Key extends KeyAdapter implements Serializable{
		private final GeneralExpandingButton button;
		public void keyPressed(KeyEvent evt) {
			button.sourceActionEvent(evt.getModifiers());
		}
		Key(GeneralExpandingButton button) {
			this.button = button;
		}
	 }

	/**
	 * toggle and setPressed don't repaint, so the change appears on the next paint.
	 */
	public void toggle(){
		mIsPressed = !mIsPressed;
	 }

	 public void setPressed(boolean pressed){
		mIsPressed=pressed;
	}

	 public void setEnabled(boolean enabled){
		// mIsEnabled also gates sourceActionEvent, so a disabled button fires nothing when
		// clicked.
		mIsEnabled=enabled;
		super.setEnabled(enabled);
		repaint();
	 }

	 public void setTitle(String title){
	 	mTitle=title;
	 }

	 public String getTitle(){
	 	return mTitle;
	 }

	 public void setActionCommand(String command){
	 	mActionCommand=command;
	 }

	public String getActionCommand(){
		return mActionCommand;
	}

 	public synchronized void addActionListener(ActionListener listener) {
		mActionListener=AWTEventMulticaster.add(mActionListener,listener);
	}

	public synchronized void removeActionListener(ActionListener listener) {
		mActionListener=AWTEventMulticaster.remove(mActionListener,listener);
	}

	public void sourceActionEvent(int modifiers){
		// Does nothing when no listener is registered or the button is disabled; the event's
		// command is mActionCommand, which is null unless set.
		if (mActionListener!=null&&mIsEnabled) {
			ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
		                                    mActionCommand, modifiers);
			mActionListener.actionPerformed(ae);
		}
	 }

	public synchronized void addNotify() {
		super.addNotify();
		// The null checks stop repeated addNotify calls from registering the listeners twice;
		// removeNotify clears them, so a re-added button gets fresh ones.
		if (mMouse == null) {
			mMouse = new Mouse(this);
			addMouseListener(mMouse);
		}
		if (mMouseMotion == null) {
			mMouseMotion = new MouseMtn();
			addMouseMotionListener(mMouseMotion);
		}
		if (false) {
			mKey = new Key(this);
			addKeyListener(mKey);
		}
	 }

	 public synchronized void removeNotify(){
		if (mMouse!=null){
			removeMouseListener(mMouse);
			mMouse=null;
		}
		if (mMouseMotion != null) {
			removeMouseMotionListener(mMouseMotion);
			mMouseMotion=null;
		}
		if (mKey!=null) {
			removeKeyListener(mKey);
			mKey = null;
		}
		super.removeNotify();
	}

	public void paint(Graphics g){

		Graphics cg=g;
		Dimension dim=getSize();

		// Recreates the buffer when it is missing or the size has changed; otherwise the existing
		// image is drawn over again.
		if (mOSImage == null
		|| dim.width != mOSDimension.width
		|| dim.height != mOSDimension.height) {
			mOSImage = null;
			mOSDimension=dim;
			mOSImage = createImage (mOSDimension.width, mOSDimension.height);
		}
		cg = mOSImage.getGraphics ();

		if (mFont!=null){
			cg.setFont(mFont);
			// Disabled text is drawn in the gray shadow colour instead of mColor.
			if (mIsEnabled) cg.setColor(mColor);
			else cg.setColor(StandardPalette.SP_GRAY_BAR_SHADOW);
		}
		int x=0,y=0;
		// While held down, the button shows the pressed images and a title shifted one pixel right
		// and down as long as the pointer is inside, and the normal active look once it leaves.
		if (mIsMousePressed&&mIsEnabled) {
			if (mIsMouseOver) {
				//Sinking Appearance
				if (mPressedLeftImage!=null)  cg.drawImage(mPressedLeftImage,x,y,mLeftEdgeDimension.width,dim.height,this);
				// The centre fills the gap between the edges: a width of 70 and an edge width of 4
				// give a centre 62 wide starting at x=4, with the right edge at x=66.
				if (mPressedCenterImage!=null) cg.drawImage(mPressedCenterImage,mLeftEdgeDimension.width,y,dim.width-2*mLeftEdgeDimension.width,dim.height,this);
				if (mPressedRightImage!=null)  cg.drawImage(mPressedRightImage,dim.width-mLeftEdgeDimension.width,y,mLeftEdgeDimension.width,dim.height,this);

				if (mTitle !=null) cg.drawString(mTitle,mTitlePos.x+1,mTitlePos.y+1);
				if (mIconImage!=null){
					// Example: a width of 70 and an icon location of (20, 3) draw the icon at (50,
					// 3).
					cg.drawImage(mIconImage,dim.width-mIconImageLocation.x,mIconImageLocation.y,this);
				}
			}
			else {
				//Raising Appearance
				if (mActiveLeftImage!=null)  cg.drawImage(mActiveLeftImage,x,y,mLeftEdgeDimension.width,dim.height,this);
				if (mActiveCenterImage!=null) cg.drawImage(mActiveCenterImage,mLeftEdgeDimension.width,y,dim.width-2*mLeftEdgeDimension.width,dim.height,this);
				if (mActiveRightImage!=null)  cg.drawImage(mActiveRightImage,dim.width-mLeftEdgeDimension.width,y,mLeftEdgeDimension.width,dim.height,this);

				if (mTitle !=null) cg.drawString(mTitle,mTitlePos.x,mTitlePos.y);
				if (mIconImage!=null){
					cg.drawImage(mIconImage,dim.width-mIconImageLocation.x,mIconImageLocation.y,this);
				}
			}
		}
		else {
			// With no press in progress, an enabled button shows the pressed images only when
			// mIsPressed is set; a disabled one always shows the active images.
			if (mIsEnabled) {
				if (mIsPressed) {
					if (mPressedLeftImage!=null)  cg.drawImage(mPressedLeftImage,x,y,mLeftEdgeDimension.width,dim.height,this);
					if (mPressedCenterImage!=null) cg.drawImage(mPressedCenterImage,mLeftEdgeDimension.width,y,dim.width-2*mLeftEdgeDimension.width,dim.height,this);
					if (mPressedRightImage!=null)  cg.drawImage(mPressedRightImage,dim.width-mLeftEdgeDimension.width,y,mLeftEdgeDimension.width,dim.height,this);
				}
				else {
					if (mActiveLeftImage!=null)  cg.drawImage(mActiveLeftImage,x,y,mLeftEdgeDimension.width,dim.height,this);
					if (mActiveCenterImage!=null) cg.drawImage(mActiveCenterImage,mLeftEdgeDimension.width,y,dim.width-2*mLeftEdgeDimension.width,dim.height,this);
					if (mActiveRightImage!=null)  cg.drawImage(mActiveRightImage,dim.width-mLeftEdgeDimension.width,y,mLeftEdgeDimension.width,dim.height,this);

				}
			}      //Disabled
			else {
				if (mActiveLeftImage!=null)  cg.drawImage(mActiveLeftImage,x,y,mLeftEdgeDimension.width,dim.height,this);
				if (mActiveCenterImage!=null) cg.drawImage(mActiveCenterImage,mLeftEdgeDimension.width,y,dim.width-2*mLeftEdgeDimension.width,dim.height,this);
				if (mActiveRightImage!=null)  cg.drawImage(mActiveRightImage,dim.width-mLeftEdgeDimension.width,y,mLeftEdgeDimension.width,dim.height,this);
			}
			if (mTitle !=null) cg.drawString(mTitle,mTitlePos.x,mTitlePos.y);
			if (mIconImage!=null){
				cg.drawImage(mIconImage,dim.width-mIconImageLocation.x,mIconImageLocation.y,this);
			}
		}
		// The finished buffer is copied to the screen in one step; only the buffer's Graphics is
		// disposed, since g belongs to the caller.
		g.drawImage(mOSImage,0,0,this);
		cg.dispose();
	}

}
