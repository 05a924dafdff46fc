/*
 * Asks the user to choose among up to three buttons, optionally with a one-line text entry, in a
 * modal dialog. showInputDialog builds the dialog, blocks in show() until a button hides it, then
 * returns which button was pressed. The typed text goes into a static field that callers read
 * afterwards through getText. The constructor sets sizes and places the label and text field by
 * hand, while doLayout pins the buttons to the bottom edge.
 */
package com.brirolor.coreui.desktop;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener
{
	public static final int kLeft = 1;
	public static final int kCenter = 2;
	public static final int kRight = 3;
	private static final int kSpacing = 8;
	
	JButton mLeftButton;
	JButton mCenterButton;
	JButton mRightButton;
	private JTextField mTextField;
	
	/**
	 * Stays kLeft when the dialog is closed without pressing a button, so that case reads the same
	 * as pressing the left button.
	 */
	int mResult = kLeft;
	
	/**
	 * Static, so every dialog shares it. It holds the text from the most recent button press and
	 * is left unchanged when a dialog is closed any other way.
	 */
	private static String mLastText;
	
	public static int showInputDialog(
			Frame parent, 
			String statement, 
			boolean showEditText, 
			String defaultText,
			boolean maskEditText,
			String leftButtonString, 
			String centerButtonString, 
			String rightButtonString, 
			String title)
	{
		InputDialog inputDialog = new InputDialog(parent, statement, showEditText, defaultText, maskEditText, leftButtonString, centerButtonString, rightButtonString, title);
		// The dialog is modal, so show() returns only after actionPerformed hides it, and mResult
		// is settled by then.
		inputDialog.show();
		return inputDialog.mResult;
	}			
		
	private InputDialog(
			Frame parent, 
			String statement, 
			boolean 	showEditText, 
			String defaultText,
			boolean maskEditText,
			String leftButtonString, 
			String centerButtonString, 
			String rightButtonString, 
			String title)
	{	
		super(parent);
		// With no layout manager, each component needs an explicit size and location or it does
		// not appear.
		getContentPane().setLayout(null);
		setTitle(title);
		setSize(Constants.kPreferredDialogSizeLargest);
		setResizable(false);		
		setModal(true);
		
		JLabel label = new JLabel(statement);
		label.setSize(getSize().width - kSpacing * 2, 80);
		label.setLocation(new Point(kSpacing, kSpacing));
		getContentPane().add(label);
		
		if (showEditText)
		{
			mTextField = new JTextField(defaultText, 30);			
			mTextField.setSize(Constants.kPreferredButtonSizeLargest);
			mTextField.setLocation(kSpacing, label.getLocation().y + label.getSize().height + kSpacing);
			getContentPane().add(mTextField);
		}
		
		if (leftButtonString != null)
		{
			mLeftButton = new JButton(leftButtonString);
			mLeftButton.setSize(Constants.kPreferredButtonSizeLarge);
			mLeftButton.addActionListener(this);
			getContentPane().add(mLeftButton);
		}
		
		if (centerButtonString != null)
		{
			mCenterButton = new JButton(centerButtonString);
			mCenterButton.setSize(Constants.kPreferredButtonSizeLarge);
			mCenterButton.addActionListener(this);
			getContentPane().add(mCenterButton);
		}
			
		// The right button is always created and is the default button, so pressing Enter gives
		// kRight.
		mRightButton = new JButton(rightButtonString);
		mRightButton.setSize(Constants.kPreferredButtonSizeLarge);
		mRightButton.addActionListener(this);
		getContentPane().add(mRightButton);
		getRootPane().setDefaultButton(mRightButton);
									
        ComponentUtils.centerOnScreen(this);
        ComponentUtils.setStandardFont(this);
	}	

	public void doLayout()
	{
		super.doLayout();
		Insets insets = getInsets();
		
		// Puts the right button at the bottom-right corner. For a 400-wide dialog with 100-wide
		// buttons, x = 400 - 100 - 8 = 292, and the center button then gets 292 - 100 - 8 = 184.
		mRightButton.setLocation(getSize().width - mRightButton.getSize().width - kSpacing, getSize().height - insets.top - mRightButton.getSize().height - kSpacing - insets.bottom);
		if (mCenterButton != null)
		{
			mCenterButton.setLocation(mRightButton.getLocation().x - mRightButton.getSize().width - kSpacing, mRightButton.getLocation().y);
		}
		if (mLeftButton != null)
		{
			mLeftButton.setLocation(kSpacing, mRightButton.getLocation().y);
		}
	}
	
	public void actionPerformed(ActionEvent event) 
	{
		Object source = event.getSource();
				
		// These checks compare identity. A button that was not created is null, and an event
		// source never is, so it cannot match.
		if (source == mLeftButton)
		{
			mResult = kLeft;
		}
		if (source == mCenterButton) 
		{
			mResult = kCenter;
		}
		if (source == mRightButton)	
		{
			mResult = kRight;
		}
		
		// the text field only exists when the dialog shows an edit field
		mLastText = (mTextField != null) ? mTextField.getText() : null;
		
		setVisible(false);
	}
	
	/**
	 * Returns null when the last dialog closed by a button had no text field, and that field's
	 * text otherwise.
	 */
	public static String getText()
	{
		return mLastText;
	}
}
