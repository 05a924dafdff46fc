package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.SystemConfiguration;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/* 
This class displays a modal alert dialog with a statement, an optional edit field or checkbox, an optional popup and up to two buttons whose widths follow their strings.
*/

public class QualityAlert extends JDialog implements ActionListener, KeyListener {
    
    // constants for mUserSelectedIndex
    public static final int kDefault = 1;     // right-hand button selected
    public static final int kNonDefault = 2;  // left-hand button selected

    static class Key extends KeyAdapter implements Serializable {
        private final QualityAlert mAlert;
        
        Key(QualityAlert alert) {
            super();
            mAlert = alert;
        }
        
        public void keyReleased(KeyEvent key) {
           JButton button = null;
           int keyCode = key.getKeyCode();

           if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ACCEPT) {
                button = mAlert.mRightButton;
            }
            else if ((keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_ESCAPE) && mAlert.mLeftButtonString != null) {
                button = mAlert.mLeftButton;
            }

            if (button != null) {
                key.consume();
                    mAlert.userActedOn(button);
            }
        }
    }
    
    static class LengthLimitedDocument extends PlainDocument{
    
    	private final QualityAlert mAlert;
    
        LengthLimitedDocument(QualityAlert alert){
                super();
                mAlert = alert;
        }
    
    	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    		if (str == null) return;
    		char[] source = str.toCharArray();
    		char[] result = new char[source.length];
    		int j = 0;
    		for (int i = 0; i<result.length;i++){
    			result[j++] = source[i];
    		}
    		if(getLength() + str.length() <= 132){
    			super.insertString(offset, new String(result,0,j), a);
    		}
    	}
    
    }
    
    private static final int kSpacing = 8; //space in pixels between related parts of the UI
    JButton mLeftButton, mRightButton;
    private String mLeftButtonString, mRightButtonString, mStatement;
    public JLabel mLabel;
    private JPasswordField mTextField;
    public boolean mMaskTextField = false;
    private String mEditText;
    private JCheckBox mCheckbox;
    public String mUserSelected;
    private int mUserSelectedIndex=kDefault;
    private static QualityAlert mLastOpenWindow;
    private Key key;
	private boolean isDefaultReqd;

    public QualityAlert(JFrame parentFrame, String infoText, boolean fShowEditText, boolean fShowCheckbox, String defaultCheckboxText,  String leftButtonString, String rightButtonString, String title, String[] popupLabels, boolean isDefault) {
        super (parentFrame);
        mLeftButtonString = leftButtonString;
        mRightButtonString = rightButtonString;
        mStatement = infoText;

        getContentPane().setLayout(null);
        setTitle(title);
		
        setSize (Constants.kPreferredDialogSizeLarge);
        setResizable(false);
        setModal(true);
		isDefaultReqd = isDefault;

        // center dialogBox on screen
        Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dbSize = getSize();
        Point location = new Point((scrnSize.width - dbSize.width)/2, (scrnSize.height - dbSize.height)/2);
        setLocation(location);
        

        // make label
        if (mStatement == null) mStatement = "";  // make it non-null
        mLabel = new JLabel(mStatement);
        mLabel.setVisible(true);
        mLabel.setSize(getSize().width - 2*kSpacing, 80);
        mLabel.setLocation(new Point(kSpacing, kSpacing));
        getContentPane().add(mLabel);

        // make the edit field or checkbox, if any.
        if (fShowEditText || fShowCheckbox) {
            if (defaultCheckboxText == null) defaultCheckboxText = "";  // make it non-null

            JComponent comp = null;
            if (fShowEditText) {
				mTextField = new JPasswordField(new LengthLimitedDocument(this),defaultCheckboxText, 30);
				if(mMaskTextField) mTextField.setEchoChar('*');
				else mTextField.setEchoChar('\u0000');
				comp = mTextField;
            }

            if (fShowCheckbox) {
                mCheckbox = new JCheckBox(defaultCheckboxText, true);
                comp = mCheckbox;
            }

            comp.setVisible(true);
            comp.setSize(Constants.kPreferredButtonSizeLargest);
            comp.setLocation(kSpacing, mLabel.getLocation().y + mLabel.getSize().height + kSpacing);
            getContentPane().add(comp);
        }

        // make buttons
        if (mLeftButtonString != null)  {
            mLeftButton = new JButton(mLeftButtonString);
            mLeftButton.setVisible(true);
            mLeftButton.setSize(new Dimension(getStringWidth (mLeftButtonString, mLeftButton.getFont()), Constants.kPreferredButtonSizeSmall.height));
            mLeftButton.addActionListener(this);
            getContentPane().add(mLeftButton);
        }

        if (mRightButtonString != null) {
            mRightButton = new JButton(mRightButtonString);
            mRightButton.setVisible(true);
            mRightButton.setSize(new Dimension(getStringWidth (mRightButtonString, mRightButton.getFont()), Constants.kPreferredButtonSizeSmall.height));
            mRightButton.addActionListener(this);
			if( isDefaultReqd ) getRootPane().setDefaultButton(mRightButton);
            getContentPane().add(mRightButton);
            
            // now correctly position buttons with respect to each other
            mRightButton.setLocation( getSize().width - mRightButton.getSize().width - kSpacing, getSize().height - getInsets().top - mRightButton.getSize().height - kSpacing);
            if (mLeftButton != null) {
                mLeftButton.setLocation( mRightButton.getLocation().x - mLeftButton.getSize().width - kSpacing, mRightButton.getLocation().y);
            }
            if (!SystemConfiguration.isMacOS()) {
                if (mRightButtonString.equals("OK")) {
                    if (mLeftButton != null) {
                        mLeftButton.setLocation(getSize().width - mLeftButton.getSize().width - kSpacing, getSize().height - getInsets().top - mLeftButton.getSize().height - kSpacing);
                        mRightButton.setLocation(mLeftButton.getLocation().x - mRightButton.getSize().width - kSpacing, mLeftButton.getLocation().y);
                    }
                }
            }
        }

        if( fShowCheckbox )  mCheckbox.setLocation(kSpacing, mRightButton.getLocation().y - mCheckbox.getSize().height - kSpacing);
        
		// add popup menu
		if(popupLabels != null ){
			mChoice = new JComboBox();
			mChoice.setVisible(true);
			mChoice.setSize(Constants.kPreferredButtonSizeLarge);
			mChoice.setLocation(kSpacing, ComponentUtils.getBottomEdge(mLabel) + kSpacing);
			for(int i = 0; i < popupLabels.length; i++){
				mChoice.addItem(popupLabels[i]);
			}
			getContentPane().add(mChoice);
		}
		
		ComponentUtils.setStandardFont(this);
        repaint();
    }
    
    private JComboBox mChoice;

    public String showAlert() {
        // mMaskTextField may be set after construction, so the echo char follows it here.
        if (mTextField != null) mTextField.setEchoChar(mMaskTextField ? '*' : '\u0000');
        show();
        return mUserSelected;
    }
    
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        userActedOn(source);
    }
    
    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e) {}
    

    private void userActedOn(Object source) {
        if (source == mLeftButton) {
            mUserSelected = mLeftButtonString;
            mUserSelectedIndex = kNonDefault;
        }

        if (source == mRightButton) {
            mUserSelected = mRightButtonString;
            mUserSelectedIndex = kDefault;
            if (mTextField != null) {
                mEditText = mTextField.getText();
            }
        }
        setVisible(false);
	}

    public String getEditText()  {
        return mEditText;
    }
    
    public boolean getCheckBoxState() {
        return mCheckbox.isSelected();
    }
    
    public Insets getInsets() {
        Insets inset = super.getInsets();
        inset.top = 10;
        return inset;
    }
    
    private int getStringWidth(String string, Font font ) {
        try {
            FontMetrics fm = getFontMetrics(font);
            return fm.stringWidth(string) + (kSpacing*7);
        } catch ( Exception e ) {
            return Constants.kPreferredButtonSizeSmall.width;
        }
    
    } 
    
}
