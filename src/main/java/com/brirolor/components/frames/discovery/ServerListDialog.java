/*
 * Shows a modal dialog with an auto-search tab and a manual-address tab, and both tabs reach back
 * to it through their constructors. The static mServerListDialog refers to this dialog from the
 * end of its constructor until dispose. Each show or hide notifies the login panel's discovery UI.
 * Switching tabs moves the Enter button to the current tab. Leaving the auto-search tab also stops
 * its running search and focuses the manual address field.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ServerListDialog extends JDialog implements ActionListener, ChangeListener {

    /**
     * Set as the last step of the constructor and cleared in dispose, so it is non-null only while
     * a dialog is alive.
     */
    public static ServerListDialog mServerListDialog = null;
    FDLoginPanel mFDLoginPanel;
    AutoSearchTabPane mAutoSearchTabPane;
    ManualIPTabPane mManualIPTabPane; 
    JTabbedPane mTabbedPane; 
    
    public ServerListDialog(Frame frame, FDLoginPanel fdloginpanel) {
        super(new JFrame());

	mFDLoginPanel = fdloginpanel;
        setSize(Constants.kPreferredDialogSizeLargester);
        setTitle(StringDictionary.getString("Available Servers"));
        setModal(true);
        setResizable(false);
        ComponentUtils.centerOnScreen(this);

        mAutoSearchTabPane = new AutoSearchTabPane(this);
        mAutoSearchTabPane.setFont(Constants.mPreferredFont);

        mManualIPTabPane = new ManualIPTabPane(this);
        mManualIPTabPane.setFont(Constants.mPreferredFont);

        mTabbedPane = new JTabbedPane();
	mTabbedPane.setSize(Constants.kPreferredDialogSizeLargester);

        mTabbedPane.add(StringDictionary.getString("AutoSearch"), 
			mAutoSearchTabPane);
        mTabbedPane.add(StringDictionary.getString("Manual"), mManualIPTabPane);
        mTabbedPane.setFont(Constants.mPreferredFontForChoices);
	mTabbedPane.addChangeListener(this);

        getContentPane().add(mTabbedPane);
        // The auto-search tab is shown first, so its right-hand button starts as the Enter target.
        getRootPane().setDefaultButton(mAutoSearchTabPane.mButtonContainer.
				       mRightButton);
        mServerListDialog = this;
    }
    
    public void setVisible(boolean aFlag)
    {
      // Every call sends an open or close notification, including the hide that ManualIPTabPane
      // performs just before dispose.
      if (aFlag == true)
      {
        mFDLoginPanel.mFieryDiscoveryUI.notifyEditMyFieryListOpened();
      }
      else
      {
        mFDLoginPanel.mFieryDiscoveryUI.notifyEditMyFieryListClosed();
      }
      
      super.setVisible(aFlag);
    }
    
    public void dispose() {
        mServerListDialog = null;
        super.dispose();
    }

    
    public void actionPerformed(ActionEvent e) {
        Object object = e.getSource();

    if (object == null) {
	    System.out.println("actionPerformed(), object is = " + object);
        }
    }

    public void stateChanged(ChangeEvent e) {
	int index = mTabbedPane.getSelectedIndex();
	// Tab 0 is the auto-search tab. Any other tab stops the auto search, makes the manual tab's
	// right-hand button the Enter target and focuses its address field.
	if (index == 0) {
	    getRootPane().setDefaultButton(mAutoSearchTabPane.mButtonContainer.
					   mRightButton);
	} else {
	    System.out.println("sending stop");
	    mAutoSearchTabPane.mServerListDataModel.stopSearch();
	    getRootPane().setDefaultButton(mManualIPTabPane.mButtonContainer.
					   mRightButton);
	    mManualIPTabPane.mManualAddressField.mTextField.requestFocus();
	}
    }
}
