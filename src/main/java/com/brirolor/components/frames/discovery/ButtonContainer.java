/*
 * Builds a panel of up to three buttons, one for each non-null label, and right-aligns them along
 * its bottom edge. The constructor sizes each button once and stores that size. The size is the
 * label's text-field width plus the button margins and kSpacing, with the shared preferred height.
 * The constructor also sets the font and registers the caller's listener. doLayout later only
 * moves the buttons, using the stored sizes. The panel has no layout manager, so these explicit
 * sizes and positions are all the buttons get.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ButtonContainer extends JPanel implements ActionListener
{

	private Insets mInsets;

	/**
	 * These text fields are only measured for their preferred width and are never added to the
	 * panel.
	 */
	private JTextField mLeftButtonTextField;
	private JTextField mCenterButtonTextField;
	private JTextField mRightButtonTextField;

	private Dimension mLeftButtonDimension;
	private Dimension mCenterButtonDimension;
	private Dimension mRightButtonDimension;   
	
	// Extra width added to each button beyond its text width
    public static int kSpacing = 40;

    /**
     * Each button stays null when its label was null, which is what doLayout tests to pick a
     * placement case.
     */
    public JButton mLeftButton;
    public JButton mCenterButton;
    public JButton mRightButton;

	public ButtonContainer(ActionListener pActionListener, String pLeftButtonString, String pCenterButtonString,
		String pRightButtonString, Insets pInsets)
	{
		super();
		// use absolute layout
		setLayout(null);

		mInsets = pInsets;

		if (pLeftButtonString != null)
		{
			mLeftButtonTextField = new JTextField(pLeftButtonString);
			mLeftButton = new JButton(pLeftButtonString);
			// kSpacing is read here, so changing it affects only containers built afterwards; e.g.
			// a 60-pixel text width with 14-pixel margins on each side gives 60 + 28 + 40 = 128.
			mLeftButtonDimension =
				new Dimension(
					mLeftButtonTextField.getPreferredSize().width + mLeftButton.getMargin().right + mLeftButton.getMargin().left + kSpacing,
					Constants.kPreferredButtonSizeLarge.height);
			
			mLeftButton.setSize(mLeftButtonDimension);
			mLeftButton.setFont(Constants.mPreferredFont);
	                  
			mLeftButton.addActionListener(pActionListener);
			this.add(mLeftButton);
		}

		if (pCenterButtonString != null)
		{
			mCenterButtonTextField = new JTextField(pCenterButtonString);
			mCenterButton = new JButton(pCenterButtonString);
			mCenterButtonDimension =
				new Dimension(
					mCenterButtonTextField.getPreferredSize().width + mCenterButton.getMargin().right + mCenterButton.getMargin().left + kSpacing,
					Constants.kPreferredButtonSizeLarge.height);
			
			mCenterButton.setSize(mCenterButtonDimension);
			mCenterButton.setFont(Constants.mPreferredFont);
	        
			mCenterButton.addActionListener(pActionListener);
			this.add(mCenterButton);
		}

		if (pRightButtonString != null)
		{
			mRightButtonTextField = new JTextField(pRightButtonString);
			mRightButton = new JButton(pRightButtonString);
			mRightButtonDimension =
				new Dimension(
					mRightButtonTextField.getPreferredSize().width  + mRightButton.getMargin().right + mRightButton.getMargin().left + kSpacing, 
					Constants.kPreferredButtonSizeLarge.height);
					
			mRightButton.setSize(mRightButtonDimension);
			mRightButton.setFont(Constants.mPreferredFont);
	        
			mRightButton.addActionListener(pActionListener);
			this.add(mRightButton);
		}
	}

	public void doLayout()
	{
		super.doLayout();

		if (mLeftButton != null && mCenterButton != null && mRightButton != null)
		{
			// Buttons are packed from the right with 10-pixel gaps: in a 400-wide panel with right
			// width 100 and center width 80, right sits at 285 and center at 195, ending at 275.
			// Each button's bottom edge is 10 pixels plus the top inset above the panel bottom.
			mLeftButton.setLocation(
					(getSize().width - (mLeftButtonDimension.width + mCenterButtonDimension.width + mRightButtonDimension.width)) -35,
					getSize().height - mLeftButton.getSize().height - 10 - mInsets.top);
			mCenterButton.setLocation(
					(getSize().width - (mCenterButtonDimension.width + mRightButtonDimension.width)) - 25,
					getSize().height - mCenterButton.getSize().height - 10 - mInsets.top);
			mRightButton.setLocation(
					(getSize().width - mRightButtonDimension.width)  - 15,
					getSize().height - mRightButton.getSize().height - 10 - mInsets.top);
		}
		
		// Without a left button, center and right keep the same positions as in the three-button
		// case.
		if (mLeftButton == null && mCenterButton != null && mRightButton != null)
		{
			mCenterButton.setLocation(
					(getSize().width - (mCenterButtonDimension.width + mRightButtonDimension.width)) - 25,
					getSize().height - mCenterButton.getSize().height - 10 - mInsets.top);
			mRightButton.setLocation(
					(getSize().width - mRightButtonDimension.width)  - 15,
					getSize().height - mRightButton.getSize().height - 10 - mInsets.top);
		}
		
		if (mLeftButton == null && mCenterButton == null && mRightButton != null)
		{
			mRightButton.setLocation(
					(getSize().width - mRightButtonDimension.width)  - 15,
					getSize().height - mRightButton.getSize().height - 10 - mInsets.top);
		}
		
	}

	/**
	 * The buttons report to the listener given to the constructor, not to this method, which only
	 * prints when an event has no source.
	 */
	public void actionPerformed(ActionEvent pEvent)
	{
		Object object = pEvent.getSource();
		if (object == null)
		{
			System.out.println("actionPerformed(), mRefreshButton");
		}
	}

}
