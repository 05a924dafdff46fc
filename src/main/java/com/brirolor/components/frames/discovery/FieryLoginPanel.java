/*
 * Draws one row of a discovery list for a single server and turns clicks on it into login, monitor
 * and selection requests. The constructor adds a login image button, a monitor checkbox, and a
 * name label with one label per device, each only when its bit is set in the column mask; the text
 * login button is always added. doLayout then stretches the name label and sizes the row from the
 * device count. Button clicks go to actionPerformed, which either reports the monitor state to the
 * parent FDLoginPanel or runs the login or logout path. Mouse presses ask the parent to select
 * this row and report device clicks. The row shares the FDServerInfo it was given and writes
 * credentials and the server name back into it.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.desktop.GeneralDialog;
import com.brirolor.coreui.desktop.GeneralTextButton;
import com.brirolor.coreui.standardstrings.StringDictionary;
import com.brirolor.harmony10.HarmonySERVER;
import com.brirolor.harmony_core.HarmonyServerInfo;
import com.brirolor.models.harmony.HarmonyAssistant;
import com.brirolor.models.harmony.Password;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class FieryLoginPanel extends javax.swing.JPanel implements ActionListener, MouseListener {

	public static final int kBaseHeight = 39;
	public static final int kServerLabelY  = 2;
	public static final int kDeviceHeight = 16;

	public static final int kImageWidth = 42;
	public static final int kImageHeight = 32;

	/**
	 * These x positions are static, so each constructor's reassignment is seen by every row built
	 * after it; a row with neither the access nor the monitor column keeps whatever label x the
	 * previous row left.
	 */
	public static int mLoginButtonX = 5;
	public static int mMonitorButtonX = 53;
	public static int mServerLabelX = 78;

	public GeneralTextButton mLoginButton;

	private javax.swing.JCheckBox   mMonitorButton;
	private javax.swing.JLabel		mServerLabel;
	private javax.swing.JButton 	mTextLoginButton;
	private javax.swing.JTextField	mTextField;
	private java.awt.Dimension		mDimension;

	private final java.awt.Color	mOriginalBackground;	// The original background color
	private final java.awt.Color	mOriginalForeground;	// The original foreground color
	private final java.awt.Color	selectedColor = new Color (220, 220, 220);	// The selected background color
	private FDLoginPanel mFDLoginPanel;

	public FDServerInfo mFDServerInfo = null;  // just points at existing one
	/**
	 * Changed only through setSelected; mousePressed reads it to decide whether a press on a
	 * device label is reported.
	 */
	private boolean mIsSelected = false;

	/**
	 * Row position within the list; row 0 gets no separator line in paint, and the value is passed
	 * to the parent's selectItem.
	 */
	private int m_nIndex;
	/**
	 * Set of FieryDiscoveryUI column flags fixed at construction; later updates consult it to skip
	 * hidden parts.
	 */
	private int m_nColumnMask;

	/**
	 * Holds one JLabel per device and is rebuilt by setDeviceLabels; its size drives the row
	 * height in doLayout.
	 */
	private Vector	mDeviceLabels = new Vector();

	public FieryLoginPanel(FDLoginPanel parent, FDServerInfo fdInfo, int nIndex, int nColumnMask)
	{
		super();

		mFDLoginPanel = parent;
		mFDServerInfo = fdInfo;
		m_nIndex = nIndex;
		m_nColumnMask = nColumnMask;

		setLayout(null);

		// Captured before any selection tint so that setSelected can restore the row's look on
		// deselection.
		mOriginalBackground = getBackground ();
		mOriginalForeground = getForeground ();


		if ((nColumnMask & FieryDiscoveryUI.kAccessColumn) != 0 )
		{
			mLoginButton = setLoginButton (null, fdInfo.getAccessType());
			mLoginButton.setBounds(mLoginButtonX, 3, kImageWidth, kImageHeight);
			add(mLoginButton);
			mLoginButton.addActionListener(this);
			// With the access column, the checkbox sits right of the login image and the name
			// label starts at the same x; the monitor block below moves the label on to 78 when
			// that column is also shown.
			mMonitorButtonX = 53;
			mServerLabelX = mMonitorButtonX;
		}

		mMonitorButton = new javax.swing.JCheckBox(new javax.swing.ImageIcon(FieryDiscovery.mPackagePath + "/images/check_no.gif"));
		mMonitorButton.setSelectedIcon(new javax.swing.ImageIcon(FieryDiscovery.mPackagePath + "/images/check_yes.gif"));
		if ((nColumnMask & FieryDiscoveryUI.kMonitorColumn) != 0)
		{
			final int imWidth = 16;
			final int imHeight = 16;

			mMonitorButton.setBounds(mMonitorButtonX, 3, imWidth, imHeight);
			mMonitorButton.setSelected(fdInfo.getMonitorStatus());
			add(mMonitorButton);
			mMonitorButton.addActionListener(this);
			mServerLabelX = 78;
		}

		mServerLabel = new javax.swing.JLabel (fdInfo.getDisplayName() + " (" + fdInfo.getIPAddress() + ")");
		mServerLabel.setFont (Constants.mPreferredFontForChoices);

		if ((nColumnMask & FieryDiscoveryUI.kNameColumn) != 0)
		{
			mServerLabel.setSize(Constants.kPreferredButtonSizeLarger);
			mServerLabel.setLocation(mServerLabelX, kServerLabelY);
			mServerLabel.addMouseListener(this);
			add(mServerLabel);
			// Device labels are positioned relative to mServerLabelX, so they are built only after
			// that value is final for this row.
			setDeviceLabels ();
		}

		// the size of login button depends on the text length
		// thus, we should take this into consideration
		mTextLoginButton = new javax.swing.JButton ();
		// Besides the text, this measures it to size the button; types 0, 2 and 4 show Logout and
		// every other type the login text.
		setLoginButtonText (fdInfo.getAccessType());

		mTextLoginButton.setSize(Constants.kPreferredButtonSizeMedium);
		mTextLoginButton.setFont(Constants.mPreferredFont);
		mTextLoginButton.addActionListener(this);

		add(mTextLoginButton);
		addMouseListener(this);

		// Called directly so that the label width, button position and row height are computed at
		// once rather than on a later layout pass.
		doLayout();
	}

	public void doLayout ()
	{
		super.doLayout ();

		// One device adds no height, and each device beyond the first adds kDeviceHeight; for
		// example, three labels give 39 + 2 × 16 = 71 pixels, and with devices hidden the row
		// stays at 39.
		int devices = mDeviceLabels.size();
		if (--devices < 1)
			devices = 0;
        if (!FieryDiscoveryUI.mShowDevices) {
            devices = 0;
        }
		// server name should fill all the space between
		// the check box and login button
		// 30 is the interval between the panels
		mServerLabel.setSize(getSize().width - mServerLabelX - mTextLoginButton.getSize().width - 30 , mServerLabel.getSize().height);
		// The button follows the label's right edge as ComponentUtils reports it, so it moves with
		// every change of row width.
		mTextLoginButton.setLocation (ComponentUtils.getRightEdge (mServerLabel), 8);
		// Only the height is changed here; the width comes from whoever sized the panel.
		setSize(getSize().width, kBaseHeight + devices * kDeviceHeight);

	}

	public void setSize(Dimension d) {
		super.setSize(d);
	}
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	}

	public void paint(java.awt.Graphics g)
	{
		super.paint(g);
		// A white line across the top of every row except the first separates it from the row
		// above.
		if (m_nIndex != 0)
		{
			g.setColor(Color.white);
			g.drawLine(0, 0, getSize().width, 0);
		}
	}

	public java.awt.Dimension getPreferredSize ()
	{
		// Preferred and minimum sizes echo a copy of the current size, so a layout manager keeps
		// the size set through doLayout and setSize.
		return new java.awt.Dimension (getSize ());
	}

	public java.awt.Dimension getMinimumSize ()
	{
		return new java.awt.Dimension (getSize ());
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object   object = event.getSource();

		// Monitor button clicked
		if (object == mMonitorButton)
		{
			// Reports the new checkbox state to the parent, keyed by IP address.
			mFDLoginPanel.updateMonitorStatus(mFDServerInfo.getIPAddress(), mMonitorButton.isSelected());
		}

		// Both login controls share one path, so the image button and the text button behave the
		// same.
		if (object == mLoginButton || object == mTextLoginButton)
			onLoginButton(event);
	}

    private void onLoginButton(ActionEvent event) {
     // With discovery login switched off, clicks on the login buttons do nothing.
     if (DiscoveryOptions.kUseDiscoveryLogin)
        {
            // Types 0, 2 and 4 are the ones labelled Logout, so this branch acts as logout: the
            // parent is told access type 6, which setLoginButton draws with the default images,
            // and then both listeners are notified.
            if (mFDServerInfo.getAccessType() == 0 ||
                    mFDServerInfo.getAccessType() == 2 ||
                    mFDServerInfo.getAccessType() == 4) {

                 DataSource dataSource = new DataSource(
                            mFDServerInfo.getServerName(), mFDServerInfo.getIPAddress(), mFDServerInfo.getUglyDeviceList(), mFDServerInfo.getDeviceList(), null, "admin", "");
                 mFDLoginPanel.setAccessType(mFDServerInfo.getIPAddress(), 6);

                 FieryDiscovery.notifyLoginClicked(dataSource,mFDServerInfo.getAccessType());
                 mFDLoginPanel.mFieryDiscoveryUI.notifyLoginClicked(mFDServerInfo);
            } else {
                    // The login runs later on the event queue through invokeLater; everything
                    // inside it, dialogs included, executes on that thread after this handler has
                    // returned.
                    Runnable runner = new Runnable() {
                       public void run() {
                          DataSource dataSource = new DataSource(
                            mFDServerInfo.getServerName(), mFDServerInfo.getIPAddress(), mFDServerInfo.getUglyDeviceList(), mFDServerInfo.getDeviceList(), null, "admin", "");

                      boolean valid = false;

                      /* try login without user/password, the server may not require it */
                       if (DiscoveryOptions.kTryNoPassword) {
                          int result = Password.verifyPassword(dataSource);
                          valid = (result == Password.kValidPassword);
                       }

                       while (!valid)
                       {
                           // The dialog is given dataSource, and the verification below reads the
                           // credentials from that same object.
                           LoginDialog loginDialog = new LoginDialog(dataSource);

                           loginDialog.show();

                           // Cancelling the dialog abandons the login with nothing stored or
                           // reported.
                           if (!loginDialog.mTryLogin)
                               return;

                           int result = Password.verifyPassword (dataSource);
                           valid = result == Password.kValidPassword;
                           if (!valid)
                           {
                                String s = StringDictionary.getString("Invalid user/password, continue?");

                                // Every failure but a server not found is reported as bad
                                // credentials.
                                if (result == Password.kServerNotFound)
                                    s = StringDictionary.getString("Server not found, continue?");

                                int confirmResult = GeneralDialog.showConfirmDialog(FieryDiscoveryUI.getDiscoveryFrame(),
                                       s,
                                       StringDictionary.getString("Login Problem"), JOptionPane.YES_NO_OPTION);

                                // Any answer but Yes ends the attempt; Yes reopens the dialog.
                                if (confirmResult != JOptionPane.YES_OPTION)
                                       return;
                           }
                      }

                       // Stored once a login is accepted, also when no password was needed.
                       mFDServerInfo.mLoginAs = dataSource.getUserName();
                       mFDServerInfo.mPassword = dataSource.getPassword();

                     /* when logging in, need to get current server name */
                     HarmonyServerInfo[] hsi = new HarmonyServerInfo[1];
                     HarmonySERVER harmonySERVER = new HarmonySERVER();
                     // The runnable itself is passed as the last argument both here and to close,
                     // so the same object is given to both calls.
                     HarmonyAssistant    harmonyAssistant =  HarmonyAssistant.getHarmonyAssistant(mFDServerInfo.getIPAddress(), mFDServerInfo.mLoginAs, mFDServerInfo.mPassword, this);
                     int ret = harmonySERVER.getInfo(harmonyAssistant.mHarmonyServerHandle, hsi, null);
                     harmonyAssistant.close(this);

                     // Only a zero return is taken as success; otherwise the known name is kept
                     // and the login still proceeds.
                     if (ret == 0)
                     {
                        String name = ByteUtil.bytesToString(hsi[0].name);
                        // A null name from the byte conversion leaves the names in both the data
                        // source and the server info as they were.
                        if (name != null) {
                            dataSource.setSourceName(name);
                            mFDServerInfo.setServerName(name);
                        }
                     }


                     // The user name that logged in decides the new access type, which the parent
                     // records before both listeners hear of the login.
                     int loginAs = FieryDiscovery.mapDataSourceUserNameToLoggedIn(mFDServerInfo.mLoginAs);
                     mFDLoginPanel.setAccessType(mFDServerInfo.getIPAddress(), loginAs);

                     FieryDiscovery.notifyLoginClicked(dataSource, mFDServerInfo.getAccessType());
                     mFDLoginPanel.mFieryDiscoveryUI.notifyLoginClicked(mFDServerInfo);


                       }
                   };

                 SwingUtilities.invokeLater(runner);  // put in event queue

            }

        } /* if DiscoveryOptions.kUseDiscoveryLogin */

	}

	public void mouseClicked(java.awt.event.MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
		Object   object = event.getSource();

		// this is how we get ctrl or shift clicks
		int nMask = (event.isControlDown() ? 2 : 0);
		if (nMask == 0)
			nMask = (event.isShiftDown() ? 1 : 0);

		// Selection is requested first, so the mIsSelected test below sees any change that
		// selectItem makes.
		mFDLoginPanel.selectItem(this, nMask, getIndex());

		int     nDev = mFDServerInfo.getNumDevices();	// get the number of devices
		// For a multi-device server only presses on device labels are reported; with one device or
		// none, a press anywhere reports the server's own device name.
		if (nDev > 1)	// more than one device
		{
			if (object instanceof javax.swing.JLabel)
			{
				String sDeviceName = ((javax.swing.JLabel) object).getText();

				// verify the clicked label is a valid device label and is selected
				for (int i = 0; i < mDeviceLabels.size(); i ++)
				{
					javax.swing.JLabel deviceLabel = (javax.swing.JLabel) mDeviceLabels.elementAt(i);
					if (deviceLabel.getText().equals(sDeviceName))
					{
						if (mIsSelected)
							mFDLoginPanel.notifyClickOnADevice(mFDServerInfo.getIPAddress(), sDeviceName);
					}

				}

			}
		}
		else
		{
			mFDLoginPanel.notifyClickOnADevice(mFDServerInfo.getIPAddress(), mFDServerInfo.getDeviceName());
		}

	}

	public void mouseReleased(MouseEvent event)
	{
	}

	public void mouseExited (MouseEvent e) {}

	public void mouseEntered (MouseEvent e) {}

	public int getIndex() {
		return m_nIndex;
	}

	public void setIndex(int nIndex) {
		m_nIndex = nIndex;
	}

	public boolean getSelected() {
		return mIsSelected;
	}

	public void setSelected(boolean select)
	{
		// Nothing happens when the state is unchanged, so repeated calls cause no repaint.
		if (mIsSelected != select)
		{
			mIsSelected = select;
			if (mIsSelected)
			{
				// Only the name label turns blue, while every child gets the gray background.
				mServerLabel.setForeground(Color.blue);
				setBackgroundRecursive (selectedColor);
			}

			else
			{
				if (mFDServerInfo.getNumDevices() > 1)
				{
					for (int i = 0; i < mDeviceLabels.size(); i ++)
					{
						javax.swing.JLabel deviceLabel = (javax.swing.JLabel) mDeviceLabels.elementAt(i);
						// Device labels get the normal font back.
						deviceLabel.setFont (Constants.mPreferredFont);
					}
				}
				setBackgroundRecursive (mOriginalBackground);
				// Restoring every child's foreground also undoes the blue of the name label.
				setForegroundRecursive (mOriginalForeground);
			}
		}

	}
	/**
	 * Static method: sets the image based on access type.
	 */
	public static GeneralTextButton setLoginButton(GeneralTextButton button, int accessType) {
		// Entry 0 is the normal image and entry 2 the pressed one, and the button receives entries
		// 0, 0, 2 and 2. Types 0, 2 and 4 get distinct up and down images; types 1, 3 and 5 use
		// one image for both; any other value, such as 6, gets the none images.
		String[]	imageFiles = new String [3];

		switch (accessType) {
			case 0:
				imageFiles[0] = "login_oper_u.gif";
				imageFiles[1] = "login_oper_u.gif";
				imageFiles[2] = "login_oper_d.gif";
				break;
			case 1:
				imageFiles[0] = "login_oper_gu.gif";
				imageFiles[1] = "login_oper_gu.gif";
				imageFiles[2] = "login_oper_gu.gif";
				break;
			case 2:
				imageFiles[0] = "login_guest_u.gif";
				imageFiles[1] = "login_guest_u.gif";
				imageFiles[2] = "login_guest_d.gif";
				break;
			case 3:
				imageFiles[0] = "login_guest_gu.gif";
				imageFiles[1] = "login_guest_gu.gif";
				imageFiles[2] = "login_guest_gu.gif";
				break;
			case 4:
				imageFiles[0] = "login_admin_u.gif";
				imageFiles[1] = "login_admin_u.gif";
				imageFiles[2] = "login_admin_d.gif";
				break;
			case 5:
				imageFiles[0] = "login_admin_gu.gif";
				imageFiles[1] = "login_admin_gu.gif";
				imageFiles[2] = "login_admin_gu.gif";
				break;

			default:
				imageFiles[0] = "login_none_u.gif";
				imageFiles[1] = "login_none_u.gif";
				imageFiles[2] = "login_none_d.gif";
				break;

		} // end switch

		// A null button creates a new one; otherwise the given button is reused with the new
		// images, and either way it is returned.
		if (button == null) {
			button = new GeneralTextButton
			(FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[0],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[0],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[2],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[2]);


		}
		else {
			button.setImages
			(FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[0],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[0],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[2],
			 FieryDiscovery.mPackagePathSuffix + "/images/" + imageFiles[2]);
		}

		button.repaint();
	    return button;
	}


	/**
	 * Sets the "Monitor" checkbox, and invokes redraw if necessary.
	 */
	 boolean setMonitorType(boolean bOn) {

		// Returns false when the checkbox is already in the requested state; otherwise it returns
		// true, even when the monitor column is hidden and the checkbox is left untouched.
		if (mMonitorButton.isSelected() == bOn)
			return false;

		// Update the UI
		if ((m_nColumnMask & FieryDiscoveryUI.kMonitorColumn) != 0)
		{
			mMonitorButton.setSelected(bOn);
			mMonitorButton.repaint();
		}

		return true;
	}

	/**
	 * sets the text for login button based on access type
	 */
	public void setLoginButtonText (int accessType)
	{
		String	s = StringDictionary.getString ("Login...");

		switch (accessType) {
		case 0:
		case 2:
		case 4:
			s = StringDictionary.getString ("Logout");
			break;

		default:
			break;

	} // end switch

		mTextLoginButton.setText (s);
		// The text field is used only to measure the preferred width of the button text.
		mTextField = new javax.swing.JTextField (s);
		// The width is the text width plus both button margins plus 40; the height comes from the
		// large preset.
		mDimension =  new Dimension (mTextField.getPreferredSize().width + mTextLoginButton.getMargin().right + mTextLoginButton.getMargin().left + 40, Constants.kPreferredButtonSizeLarge.height);
		mTextLoginButton.setSize (mDimension);
		// invalidate followed by validate makes the panel lay out again with the new button size
		// straight away.
		invalidate();
		validate();


	}
	private void setForegroundRecursive (Color aColor)
	{
		// Only direct children are changed; the loop does not descend into nested containers.
		for (int ii = 0; ii < this.getComponentCount(); ii++)
		{
			Component comp = this.getComponent(ii);
			comp.setForeground(aColor);
		}

		this.setForeground(aColor);
		repaint();
	}

	private void setBackgroundRecursive (Color aColor)
	{
			for (int ii = 0; ii < this.getComponentCount(); ii++)
			{
				Component comp = this.getComponent(ii);
				comp.setBackground(aColor);
			}

			this.setBackground(aColor);
			repaint();
	}

	private void setDeviceLabels ()
	{
		Vector 	deviceList = mFDServerInfo.getDeviceList ();
		int		nDev = 0;
		if (deviceList != null)
			nDev = deviceList.size ();


		// A null or empty device list returns before the old labels are removed, so any existing
		// labels stay.
		if (deviceList == null || nDev == 0)
		{
			return;
		}
		// has to go through remove the old labels first
		for (int i = 0; i < mDeviceLabels.size(); i ++)
		{
			javax.swing.JLabel deviceLabel = (javax.swing.JLabel) mDeviceLabels.elementAt(i);
			remove(deviceLabel);
		}

		// The list is cleared even when devices are hidden, so doLayout then counts no device
		// rows.
		mDeviceLabels.removeAllElements();

		if (FieryDiscoveryUI.mShowDevices)
		{
			javax.swing.JLabel[]		label = new javax.swing.JLabel[nDev];
			for (int i = 0; i < nDev; i ++)
			{
				label[i] = new javax.swing.JLabel((String)deviceList.elementAt(i));
				// give it same height as others, at least give them a chance to be
				// selected
				label [i].setSize(Constants.kPreferredButtonSizeMedium);
				// Labels are indented 14 past the name label and stacked 16 apart from y 16, so
				// the third device (i = 2) sits at y 48.
				label[i].setLocation(14 + mServerLabelX, 16 + kDeviceHeight * i);
				label[i].setFont (Constants.mPreferredFont);
				label[i].addMouseListener(this);
				add(label[i]);
				mDeviceLabels.addElement (label[i]);
			}
		}
	}

	/**
	* return the server info obj that this panel represents
	*/
	public FDServerInfo getServerInfo ()
	{
		return (mFDServerInfo);
	}

	/**
	* set the server info obj that this panel represents, updates ui.
	*/
	public void setServerInfo (FDServerInfo fdNewInfo)
	{
		mFDServerInfo = fdNewInfo;

		// With the name column hidden, the new info is stored but nothing is redrawn.
		if ((m_nColumnMask & FieryDiscoveryUI.kNameColumn) != 0)
		{
			// Unlike the constructor, this shows the display name without the IP address.
			mServerLabel.setText(mFDServerInfo.getDisplayName());
			setDeviceLabels ();
			doLayout();
			this.repaint();
		}
	}

}
