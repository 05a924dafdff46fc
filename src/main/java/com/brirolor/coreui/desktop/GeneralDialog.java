/*
 * Builds a fixed-size modal dialog that shows a message and, depending on which constructor
 * arguments are non-null, adds a choice list, a "don't show again" check box and up to two
 * buttons. It then reports which button closed it. The constructor creates components with
 * absolute sizes on a null layout, and doLayout places them. A button press runs actionPerformed,
 * which records the button label and the list selection and then disposes the dialog; callers read
 * the result through the getters afterwards. showConfirmDialog is a separate static shortcut built
 * on JOptionPane.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class GeneralDialog extends JDialog implements ActionListener {
	private static final int kSpacing = 8;

	static boolean mShowMessageDialog=true;
	JLabel mLabel;
	JComboBox mComboBox;
	JButton mLeftButton,mRightButton;
	JCheckBox mCheckBox;
	/**
	 * Label text of the button that closed the dialog; it stays null if the window is closed any
	 * other way, because only actionPerformed assigns it.
	 */
	String mSelectedButton;
	String mSelectedOption;
	/**
	 * Stays 0 when there is no combo box, since only actionPerformed copies it from the list.
	 */
	int mSelectedIndex;

	public GeneralDialog(Frame parent, String message,String title, String options[],Boolean showMessagePreference, String leftButtonString, String rightButtonString) {
		super(parent);
		getContentPane().setLayout(null);
		setTitle(title);
		setSize(Constants.kPreferredDialogSizeLarge);
		setResizable(false);
		setModal(true);
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize(); //Center
	    Dimension dialogDimension = getSize();
        // Centres on the whole screen, e.g. a 1920x1080 screen and a 400x300 dialog give (760,
        // 390).
        Point pt=new Point((screenDimension.width-dialogDimension.width)/2,(screenDimension.height-dialogDimension.height)/2);
		setLocation(pt);

		//Add label
		mLabel=new JLabel(message);
		// Spans the dialog width minus a margin on each side; the fixed 80-pixel height is what
		// doLayout uses to put the combo box beneath it.
		mLabel.setSize(getSize().width-2*kSpacing,80);
		getContentPane().add(mLabel);

		//Add JComboBox
		if (options!=null) {
			mComboBox=new JComboBox(options);
			mComboBox.setSize(Constants.kPreferredButtonSizeLargester);
			getContentPane().add(mComboBox);
		}

		//Add showMessage CheckBox
		if (showMessagePreference!=null) {
			mCheckBox=new JCheckBox(StringDictionary.getString("Don't show this dialog again."));
			mCheckBox.setSize(Constants.kPreferredButtonSizeHuge);
			mCheckBox.setSelected(showMessagePreference.booleanValue());
			getContentPane().add(mCheckBox);
		}

		//Add leftButton  , if there is a button text
		if (leftButtonString!=null) {
			mLeftButton=new JButton(leftButtonString);
			mLeftButton.setSize(Constants.kPreferredButtonSizeSmall);
			mLeftButton.addActionListener(this);
			getContentPane().add(mLeftButton);
		}

		//Add rightButton
		if (rightButtonString!=null) {
			mRightButton=new JButton(rightButtonString);
			mRightButton.setSize(Constants.kPreferredButtonSizeSmall);
			mRightButton.addActionListener(this);
			// Making the right button the root pane's default lets Enter press it.
			getRootPane().setDefaultButton(mRightButton);
			getContentPane().add(mRightButton);
		}
		ComponentUtils.setStandardFont(this);
	}

	@Override
public void doLayout() {
		super.doLayout();
		Dimension dim=getSize();

		//Layout the label
		mLabel.setLocation(new Point(kSpacing,kSpacing));

		//Layout the JComboBox
		if (mComboBox!=null) {
			// With the label at y=8 and 80 pixels high, the combo box lands at y=96.
			mComboBox.setLocation(kSpacing, mLabel.getLocation().y+mLabel.getSize().height+kSpacing);
		}

		//Layout the CheckBox, below the combo box or, without one, below the label
		if (mCheckBox!=null) {
			JComponent above=(mComboBox!=null) ? mComboBox : mLabel;
			mCheckBox.setLocation(kSpacing, above.getLocation().y+above.getSize().height+kSpacing);
		}

		//Layout rightButton
		if (mRightButton != null) {
			// Bottom-right corner, kSpacing in from both edges; the top inset is subtracted to
			// move the button up by the height of the area above the content pane.
			mRightButton.setLocation(getSize().width-mRightButton.getSize().width-kSpacing,getSize().height-getInsets().top-mRightButton.getSize().height-kSpacing);
		}

		//Layout leftButton, left of the right button or, without one, in its place
		if (mLeftButton != null) {
			// Example: a right button at x=300 and a left button 80 wide put the left one at
			// x=212.
			int right=(mRightButton != null) ? mRightButton.getLocation().x : getSize().width;
			mLeftButton.setLocation(right-mLeftButton.getSize().width-kSpacing,getSize().height-getInsets().top-mLeftButton.getSize().height-kSpacing);
		}

		// Runs after the default placement and overrides it; the test is on the exact label text
		// "OK", so any other right-button label keeps the default order.
		if  (!SystemConfiguration.isMacOS()&&mRightButton!=null&&mRightButton.getLabel().equals("OK")) if (mLeftButton!=null) {  //Outside macOS the OK button goes left of the other button
			mLeftButton.setLocation(getSize().width-mLeftButton.getSize().width-kSpacing,getSize().height-getInsets().top-mLeftButton.getSize().height-kSpacing);
			mRightButton.setLocation(mLeftButton.getLocation().x-mRightButton.getSize().width-kSpacing,mLeftButton.getLocation().y);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// The cast holds because only the two buttons register this listener.
		JButton source=(JButton) event.getSource();
		mSelectedButton=source.getLabel();
		if (mComboBox!=null) {
			mSelectedOption=(String)mComboBox.getSelectedItem();
			mSelectedIndex=mComboBox.getSelectedIndex();
		}
		// Disposing ends the modal wait of whoever showed the dialog, so the fields set above are
		// ready when that call returns.
		dispose();
	}

	public String getSelectedButton() {
		return mSelectedButton;
	}

	public String getSelectedOption() {
		return mSelectedOption;
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	public void setSelectedIndex(int index) {
		// Does nothing when the dialog was built without options.
		if (mComboBox!=null) {mComboBox.setSelectedIndex(index);}
	}

	/**
	 * Returns the option chosen in a JOptionPane dialog of the given option type, mapping every
	 * way of closing without a choice to NO_OPTION.
	 */
	public static int showConfirmDialog(Frame frame,String message,String title,int option) {
        JOptionPane pane =new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE,option);
		JDialog dialog = pane.createDialog(frame, title);
		dialog.setResizable(false);
		// The dialog from createDialog is modal, so this call blocks until it closes.
		dialog.show();
		Object selectedValue = pane.getValue();
		// A null value covers a close without any button being chosen.
		if (selectedValue == null)
			return JOptionPane.NO_OPTION;
		if (selectedValue instanceof Integer) {
			if (((Integer) selectedValue).intValue() == JOptionPane.CLOSED_OPTION)
				return JOptionPane.NO_OPTION;
			return ((Integer) selectedValue).intValue();
		}
		return JOptionPane.NO_OPTION;
	}

}
