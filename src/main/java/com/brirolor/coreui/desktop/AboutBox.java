package com.brirolor.coreui.desktop;

import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class AboutBox extends Window implements KeyListener {
	
	/**
	 * Key adapter forwarding key presses to this box.
	 */
	class Key extends KeyAdapter implements Serializable {
		public void keyPressed(KeyEvent evt) {
			keyPressedImpl(evt);
		}
	}
	
	// Instance variables:
	private Dimension mWindowSize = new Dimension(578, 417);
	public Frame mCallingFrame;
	private Image mBackgroundImage;
	private String mVersionString = "";
	private String mServerVersionString = "";
	PatentBox mPatentBox;
	private Point mPatentBoxPoint;
	
	/**
	 * Offscreen image for double buffering;
	 */
	private Image mOSImage;
	/**
	 * Starts at 0x0, so the first paint always creates the offscreen buffer.
	 */
	private Dimension mOSDimension = new Dimension(0,0);
	
	/**
	 * Constructor.
	 * 
	 * @param callingFrame
	 *            The calling Frame.
	 * @param version
	 *            The version String to display.
	 * @param aboutBitmap
	 *            The background image to use.
	 */

	public AboutBox(Frame callingFrame, String version, String serverVersion,
			Image aboutBitmap, String[] patents) {
		super(callingFrame);
		mCallingFrame = callingFrame;
		mVersionString = version;
		mBackgroundImage = aboutBitmap;
		// Waiting on the MediaTracker makes the image load before its width and height are read
		// below. An interruption is ignored and construction goes on.
		if (mBackgroundImage != null) {
			MediaTracker ml = new MediaTracker(this);
			ml.addImage(mBackgroundImage, 123);
			try {
				ml.waitForID(123);
			} catch (InterruptedException ie) {
			}
			mWindowSize.width = mBackgroundImage.getWidth(null);
			mWindowSize.height = mBackgroundImage.getHeight(null);
		}
		setLayout(null);
		setSize(mWindowSize);
		setForeground(Color.black);
		if (serverVersion != null) {
			mServerVersionString = serverVersion;
		}
		
		// With the default 578x417 size the anchor is (308, 297).
		mPatentBoxPoint = new Point(mWindowSize.width-270, mWindowSize.height-120);
		mPatentBox = new PatentBox(this, new Rectangle(mWindowSize.width-270, mWindowSize.height-120, mWindowSize.width-270 , 38));
		mPatentBox.startAnimation();
		
		// Pressing only stops the animation. Releasing then hides and disposes the box, so a click
		// closes it.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mPatentBox.mContinue= false;
			}
		});
		
		
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				AboutBox.this.setVisible(false);
				AboutBox.this.dispose();
			}
		});
	}
	
	/**
	 * Override the setVisible to center the Aboutbox on the screen when showed
	 * and stop animation when it is not showing.
	 */
	public void setVisible(boolean b) {
		// The box is centered before it is shown, so it appears at its final position. Hiding it
		// also stops the patent box animation.
		if (b) {
			ComponentUtils.centerOnScreen(this);
			super.setVisible(b);
		} else {
			super.setVisible(b);
			mPatentBox.mContinue= false;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#addNotify()
	 */
	private boolean addNotifyCalled = false; // Key listeners are added only once.
	/**
	 * addNotify can run again when the peer is recreated, so the flag keeps the key listeners from
	 * being added twice. requestFocus lets key events reach this window.
	 */
	public void addNotify() {
		super.addNotify();
		if (addNotifyCalled)
			return;
		addKeyListener(this);
		Component[] components = this.getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].addKeyListener(this);
		}
		requestFocus();
		addNotifyCalled = true;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent evt) {
		keyPressedImpl(evt);
	}

	/**
	 * Esc, Cancel, Meta+Q, Meta+period and a bare Meta key only set the local quit flag. The box
	 * is hidden in keyReleased, which reacts to every key.
	 */
	public void keyPressedImpl(KeyEvent evt) {
		boolean quit = false;
		int keyCode = evt.getKeyCode();
		boolean commandKey = (evt.getModifiers() & KeyEvent.META_MASK) > 0;
		if (keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_ESCAPE) {
			quit = true;
		} else if (keyCode == KeyEvent.VK_Q && commandKey) {
			quit = true;
		} else if (keyCode == KeyEvent.VK_PERIOD && commandKey) {
			quit = true;
		} else if (keyCode == KeyEvent.VK_META) {
			quit = true;
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		// Unlike a mouse release, a key release hides the window but does not dispose it.
		setVisible(false);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * Calling paint directly skips AWT's background clear, which is not needed because paint fills
	 * the whole buffer.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Graphics cg= g;
		Dimension dim = this.getSize();
		// The buffer is rebuilt only when it is missing or the window size has changed.
		if (mOSImage==null || dim.width != mOSDimension.width || dim.height != mOSDimension.height) {
			mOSImage = null;
			mOSDimension = dim;
			mOSImage = createImage(mOSDimension.width,mOSDimension.height);
		}
		cg = mOSImage.getGraphics();
		cg.setColor(StandardPalette.kGreyBackground);
		cg.fillRect(0,0,dim.width,dim.height);
		
		Insets insets = getInsets();
		if (mBackgroundImage != null)
			cg.drawImage(mBackgroundImage, insets.left, insets.top, this);
		
		mPatentBox.paintNext(cg,mPatentBoxPoint);
		
		if (mVersionString != null) {
			cg.setColor(Color.black);
			cg.setFont(Constants.mPreferredFontForTables);
			// The version text is drawn 5 px from the left edge and 4 px above the bottom.
			cg.drawString(mVersionString, 5, dim.height - 4);
		}
		cg.setColor(Color.white);
		cg.setFont(Constants.mPreferredFontForTables);
		// The three dictionary strings are spaced 12 px apart, ending 12 px above the patent box
		// anchor.
		cg.drawString(StringDictionary.getString("Copyright Year"),mPatentBoxPoint.x, mPatentBoxPoint.y - 36);
		cg.drawString(StringDictionary.getString("Electronics for Imaging, Inc. ('EFI')."),mPatentBoxPoint.x, mPatentBoxPoint.y - 24);
		cg.drawString(StringDictionary.getString("All Rights Reserved"),mPatentBoxPoint.x, mPatentBoxPoint.y - 12);
		g.drawImage(mOSImage, 0, 0, this);
		// Only the buffer's Graphics is disposed; the Graphics passed in belongs to the caller.
		cg.dispose();
	}

}
