/*
 * Shows a modal, fixed-size "Advanced Search" dialog centred on the screen, with two tabs that
 * each hold an AdvancedPane. On every layout pass and every tab switch, setDefaults makes the
 * selected tab's right button the Enter key's default button and moves focus to that tab's first
 * IP address field. While the dialog is alive, the static mAdvancedDialog points to it, and
 * dispose clears that reference.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


public class AdvancedDialog extends JDialog implements ActionListener, ChangeListener 
{
        JTabbedPane mTabbedPane;
        AutoSearchTabPane mAutoSearchTabPane;
        AdvancedPane mIPRangePane;
        AdvancedPane mIPAddressWithSubnetPane;
        public static AdvancedDialog mAdvancedDialog;

public AdvancedDialog(AutoSearchTabPane autoSearchTabPane) 
{
        mAutoSearchTabPane = autoSearchTabPane;
        
        setTitle(StringDictionary.getString("Advanced Search"));
        setModal(true);
        setResizable(false);
        
        // Centres the dialog on the screen: with a 1920x1080 screen and a 600x400 dialog, the
        // location is ((1920-600)/2, (1080-400)/2) = (660, 340). A dialog larger than the screen
        // gets negative coordinates.
        setSize(Constants.kPreferredDialogSizeLargester);
        Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width-getSize().width)/2, (screenSize.height-getSize().height)/2 ); 

        mIPRangePane = new AdvancedPane(this, true);
        mIPAddressWithSubnetPane = new AdvancedPane(this, false);
        
        mTabbedPane = new JTabbedPane();
        mTabbedPane.setSize(Constants.kPreferredDialogSizeLargester);
        mTabbedPane.add(StringDictionary.getString("IP Range"), mIPRangePane);
        mTabbedPane.add(StringDictionary.getString("Subnet"), mIPAddressWithSubnetPane);
        mTabbedPane.setFont(Constants.mPreferredFontForChoices);
	mTabbedPane.addChangeListener(this);
        
        getContentPane().add(mTabbedPane);
        
        getRootPane().setDefaultButton(mIPRangePane.mButtonContainer.mRightButton);
        // A focus request made before the dialog is shown may be ignored, which is why doLayout
        // repeats it through setDefaults.
        mIPRangePane.mFirstIPAddressField.mTextField.requestFocus();

        // Each new dialog replaces the static reference, and disposing any dialog sets it to null.
        mAdvancedDialog = this;
}


public void setVisible(boolean show) 
{
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden or
        // disposed.
        super.setVisible(show);
}


public void dispose() 
{
        mAdvancedDialog = null;
        super.dispose();
}


public void doLayout() 
{
        super.doLayout();

        setDefaults();
}


public void actionPerformed(ActionEvent evt) 
{
        Object   object;
        
        object = evt.getSource();
                
        if(object == null)
        {
                System.out.println("actionPerformed(), object is = " + object);
        }
}


public void stateChanged(ChangeEvent e)
{
	setDefaults();
}

public void setDefaults()
{
        int	 i;
	
        i = mTabbedPane.getSelectedIndex();
        
        // Index 0 is the "IP Range" tab. Any other index, including -1 when no tab is selected,
        // falls through to the subnet pane.
        if (i == 0)
        {
        	getRootPane().setDefaultButton(mIPRangePane.mButtonContainer.mRightButton);
                mIPRangePane.mFirstIPAddressField.mTextField.requestFocus();
        	}
            else
            {
        	getRootPane().setDefaultButton(mIPAddressWithSubnetPane.mButtonContainer.mRightButton);
                mIPAddressWithSubnetPane.mFirstIPAddressField.mTextField.requestFocus();
        }
}

}
