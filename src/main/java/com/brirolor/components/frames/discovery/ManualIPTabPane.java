/*
 * Lets the user type one server address on the dialog's manual tab and add that server to the
 * login panel's list. Key releases in the address field turn the Add button on or off and move the
 * dialog's default button with it. When Add is pressed, a loopback entry is first replaced by the
 * local host's address. The address is then validated and queried, and the server's device lists
 * are looked up. The resulting FDServerInfo goes to the owning dialog's login panel, and the
 * dialog is closed. Close only hides and disposes the dialog.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.SystemConfiguration;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.desktop.GeneralDialog;
import com.brirolor.coreui.standardstrings.StringDictionary;
import com.brirolor.models.harmony.DeviceFinder;

import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ManualIPTabPane extends JPanel implements ActionListener, KeyListener {

    /**
     * Owning dialog, used to reach its login panel and to close it after Add or Close.
     */
    ServerListDialog mServerListDialog;
    ButtonContainer mButtonContainer;
    IPAddressField mManualAddressField;

    public ManualIPTabPane(ServerListDialog dialog) {
        mServerListDialog = dialog;

	// With a null layout nothing is sized automatically, so every child gets an explicit size and
	// location, and doLayout stretches the button container over the pane.
	setLayout(null);
	setSize(Constants.kPreferredDialogSizeLargester);

	mButtonContainer = new ButtonContainer(this,
					     null,
					     StringDictionary.getString("Add"),
					     StringDictionary.getString("Close"),
					     new Insets(0, 0, 0, 0) );
        // Add stays disabled until keyReleased sees non-empty text in the address field.
        mButtonContainer.mCenterButton.setEnabled(false);

	add(mButtonContainer);
	// The pane is passed to the field, and keyReleased reacts to key events whose source is a
	// JTextField.
	mManualAddressField = new IPAddressField(null, this, IPAddressField.kFromIP);
	mManualAddressField.setLocation(100, 100);
	
	mButtonContainer.add(mManualAddressField);
        String s = StringDictionary.getString("EnterWindows");
        // The instruction text is chosen per platform, with the Windows wording as the default.
        if (SystemConfiguration.isMacOS())
        {
          s = StringDictionary.getString("EnterMac");
        }
	JTextArea ta = new JTextArea(s);
	ta.setSize(370, 50);
	ta.setLocation(15, 40);
	ta.setFont(Constants.mPreferredFont);
	ta.setEditable(false);
	ta.setLineWrap(true);
	ta.setWrapStyleWord(true);
	mButtonContainer.add(ta);
    try {
    // Gives the read-only text area its parent's background so it reads as a label; it has a
    // parent here because it was added just above, and any exception is ignored.
    ta.setBackground(ta.getParent().getBackground());
    } catch (Exception e) {}
    }
    
    public void doLayout() {
	super.doLayout();
	// Keeps the button container, which holds the field and text area, the same size as this pane.
	mButtonContainer.setSize(getSize());
    }
    
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Empty text disables Add and makes the right-hand button the Enter target; any text enables
     * Add and makes Add the Enter target.
     */
    public void keyReleased(KeyEvent e) {
	Object component = e.getSource();
	if (component instanceof JTextField) {
	    String val = ((JTextField)component).getText();
	    boolean enabled = val != null && val.length() > 0;
	    mButtonContainer.mCenterButton.setEnabled(enabled);
	    if (enabled) {
		getRootPane().setDefaultButton(mButtonContainer.mCenterButton);
	    } else {
		getRootPane().setDefaultButton(mButtonContainer.mRightButton);
	    }
	}
    }

    public void keyTyped(KeyEvent e) {
    }
    
    public void actionPerformed(ActionEvent e) {
	String action = e.getActionCommand();
	// Action commands are matched against the same localized strings that label the buttons.
	if (action == StringDictionary.getString("Add")) {
	    String searchStr = mManualAddressField.getIPAddress();
	    if (searchStr == null ||
		searchStr.length() == 0) {
		// An empty address beeps, disables Add again and clears the field, leaving the dialog
		// open.
		Toolkit.getDefaultToolkit().beep();
		mButtonContainer.mCenterButton.enable(false);
		mManualAddressField.setIPAddress("");
	    } else {
		if (searchStr.equals("127.0.0.1")) {
		    InetAddress lh = null;
		    try {
			lh = InetAddress.getLocalHost();
			searchStr = lh.getHostAddress();
		    } catch (UnknownHostException ue) {
			ue.printStackTrace(); 
		    }
		}

        ServerInfo serverInfo = null;
        String validIPAddress = IPAddressField.validateIP(searchStr);
        // A null result from validateIP skips the query and leaves serverInfo null, so an invalid
        // address and an unreachable one show the same message.
        if (validIPAddress != null)
        {
          HarmonyQuerys hq = new HarmonyQuerys(validIPAddress, FieryDiscoveryUI.mRequiredTRPCVersion);
         serverInfo = hq.getServerInfo();
        }
        
        if (serverInfo == null)
        {
          // On failure only this message is shown; the dialog stays open so the user can correct
          // the address.
          GeneralDialog.showConfirmDialog(FieryDiscoveryUI.getDiscoveryFrame(),
                                          StringDictionary.getString("The host is not reachable."),
                                          StringDictionary.getString("IP Address"),
                                          JOptionPane.DEFAULT_OPTION);
        }
        
        if (serverInfo != null)
        {
          try
          {
            Locale clientLocale = StringDictionary.getInstance().getLocale();
            // The DataSource gets searchStr, the possibly loopback-substituted text, rather than
            // validIPAddress, together with the lists returned by getServerInfo.
            DataSource ds = new DataSource(searchStr,
                                           searchStr,
                                           serverInfo.mUglyDevices,
                                           serverInfo.mDevices,
                                           null,
                                           "guest",
                                           "");
            DeviceFinder df = new DeviceFinder(ds, clientLocale);
            serverInfo.mUglyDevices = df.getUglyDevices();
            serverInfo.mDevices = df.getDevices();
          }
          catch (Exception exc) {}
          
          // Guarantees at least one device entry, using the same one-empty-string form as the
          // ServerInfo constructor.
          if (serverInfo.mDevices == null || serverInfo.mDevices.isEmpty())
          {
            serverInfo.mDevices = new Vector();
            serverInfo.mDevices.addElement("");
          }
          
          FDServerInfo fdsi = new FDServerInfo(serverInfo.mName,
                                               serverInfo.mUglyDevices,
                                               serverInfo.mDevices,
                                               serverInfo.mAddress);
          // Hands the new entry to the login panel, then closes the dialog; setVisible(false)
          // fires the dialog's close notification before dispose.
          mServerListDialog.mFDLoginPanel.addFiery(fdsi);
          mServerListDialog.setVisible(false);
          mServerListDialog.dispose();
        }
	    }
	} else if (action == StringDictionary.getString("Close")) {
            mServerListDialog.setVisible(false);
            mServerListDialog.dispose();
	}
    }
}
