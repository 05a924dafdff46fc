/*
 * Builds the advanced search panel, where the user collects IP ranges into a list and then starts
 * a server search over them. Each range is entered either as a from/to address pair or as an
 * address plus a subnet mask. The constructor places the fields, buttons, status labels and list
 * at fixed coordinates on a ButtonContainer. actionPerformed handles Add, Remove, Search and
 * Cancel by editing the list model or by passing its entries to the ServerListDataModel of the
 * AdvancedDialog's mAutoSearchTabPane. Selecting a list entry copies it back into the two address
 * fields, and addFiery, searchProgress and searchComplete update the found count and status
 * labels.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Create the Advanced search pane.
 */
public class AdvancedPane extends JPanel implements ActionListener, ListSelectionListener {

	private final String kAdd = "Add";
	private final String kRemove = "Remove";
	private final String kSearch = "Search";
	private final String kCancel = "Cancel";

	/**
	 * Owning dialog; Search and Cancel dispose it and set this reference to null.
	 */
	AdvancedDialog mAdvancedDialog;
	/**
	 * True when the second field holds a "To IP" address, false when it holds a subnet mask; fixed
	 * by the constructor.
	 */
	boolean mIsRangePane = false;
	IPAddressField mFirstIPAddressField;
	IPAddressField mSecondIPAddressField;
	ButtonContainer mButtonContainer;

	JButton mAddButton;
	JButton mRemoveButton;
	DefaultListModel mDefaultListModel;
	JList mSearchList;
	/**
	 * Servers reported through addFiery since the last Search click; searchComplete resets it to
	 * zero.
	 */
	int mFound = 0;
	JLabel mFoundLabel;
	JLabel mLastFoundLabel;
	JLabel mProgressLabel;
	

	/**
	 * isRange chooses the pane kind: true pairs "From IP" with "To IP", false pairs "From IP" with
	 * "Subnet".
	 */
	public AdvancedPane(AdvancedDialog advancedDialog, boolean isRange) {
		mAdvancedDialog = advancedDialog;
		mIsRangePane = isRange;
		// With no layout manager every child gets an explicit size and location, and doLayout
		// stretches mButtonContainer over the whole pane.
		setLayout(null);
		setSize(Constants.kPreferredDialogSizeLargester);

		// Create ButtonContainer panel and add to this panel
		mButtonContainer = new ButtonContainer(this, null, StringDictionary.getString(kCancel), StringDictionary.getString(kSearch), new Insets(0, 0, 0, 0));
		// The right-hand button runs the search, so it stays disabled until the list holds at
		// least one range.
		mButtonContainer.mRightButton.setEnabled(false);
		this.add(mButtonContainer);

		if (mIsRangePane) {
			mFirstIPAddressField = new IPAddressField(this, null, IPAddressField.kFromIP);
			mSecondIPAddressField = new IPAddressField(this, null, IPAddressField.kToIP);
		}
		else {
			mFirstIPAddressField = new IPAddressField(this, null, IPAddressField.kFromIP);
			mSecondIPAddressField = new IPAddressField(this, null, IPAddressField.kSubnetMask);		
		}

		mFirstIPAddressField.setLocation(15, 30);
		// Fields, labels, buttons and the list are all added to mButtonContainer, not to this
		// pane, so they follow its size.
		mButtonContainer.add(mFirstIPAddressField);
		mSecondIPAddressField.setLocation(15, 80);
		mButtonContainer.add(mSecondIPAddressField);

		JLabel firstLabel = null;
		JLabel secondLabel = null;
		
		if (mIsRangePane) {
			firstLabel = new JLabel (StringDictionary.getString("From IP"));
			secondLabel = new JLabel (StringDictionary.getString("To IP"));
		}
		else {
			firstLabel = new JLabel (StringDictionary.getString("From IP"));
			secondLabel = new JLabel (StringDictionary.getString("Subnet"));
		}
		
		firstLabel.setSize(Constants.kPreferredButtonSizeMedium);
		firstLabel.setLocation(15, 10);
		firstLabel.setFont(Constants.mPreferredFont);
		mButtonContainer.add(firstLabel);
		
		secondLabel.setSize(Constants.kPreferredButtonSizeMedium);
		secondLabel.setLocation(15, 60);
		secondLabel.setFont(Constants.mPreferredFont);
		mButtonContainer.add(secondLabel);
		
		mAddButton = new JButton(StringDictionary.getString(kAdd));
		mAddButton.setSize(Constants.kPreferredButtonSizeLarge);
		mAddButton.setLocation(65, 120);
		mAddButton.setFont(Constants.mPreferredFont);
		mAddButton.addActionListener(this);
		mButtonContainer.add(mAddButton);
		
		mRemoveButton = new JButton(StringDictionary.getString(kRemove));
		mRemoveButton.setSize(Constants.kPreferredButtonSizeLarge);
		mRemoveButton.setLocation(65, 150);
		mRemoveButton.setFont(Constants.mPreferredFont);
		mRemoveButton.addActionListener(this);
		// Remove acts on the selected list entry, so it stays disabled until something is
		// selected.
		mRemoveButton.setEnabled(false);
		mButtonContainer.add(mRemoveButton);

		mFoundLabel = new JLabel();
		mFoundLabel.setSize(Constants.kPreferredButtonSizeLargest);
		mFoundLabel.setLocation(15, 180);
		mFoundLabel.setFont(Constants.mPreferredFont);
		// The three status labels stay hidden until the first Search click shows them.
		mFoundLabel.setVisible(false);
		mButtonContainer.add(mFoundLabel);

		mLastFoundLabel = new JLabel();
		mLastFoundLabel.setSize(Constants.kPreferredButtonSizeLargest);
		mLastFoundLabel.setLocation(15, 196);
		mLastFoundLabel.setFont(Constants.mPreferredFont);
		mLastFoundLabel.setVisible(false);
		mButtonContainer.add(mLastFoundLabel);

		mProgressLabel = new JLabel();
		mProgressLabel.setSize(Constants.kPreferredButtonSizeLargest);
		mProgressLabel.setLocation(15, 212);
		mProgressLabel.setFont(Constants.mPreferredFont);
		mProgressLabel.setVisible(false);
		mButtonContainer.add(mProgressLabel);

		JLabel listLabel = new JLabel (StringDictionary.getString("IP Range"));
		listLabel.setSize(Constants.kPreferredButtonSizeMedium);
		listLabel.setLocation(200, 10);
		listLabel.setFont(Constants.mPreferredFont);
		mButtonContainer.add(listLabel);
		
		mDefaultListModel = new DefaultListModel();
		// A NoFocusList is used so that keyboard focus traversal skips the list and moves between
		// the fields and buttons.
		mSearchList = new NoFocusList(this, mDefaultListModel);
		mSearchList.setSize(180, 150);
		mSearchList.setLocation(200, 30);
		mSearchList.setFont(Constants.mPreferredFont);
		mSearchList.setBorder(BorderFactory.createLineBorder(Color.black));
		mSearchList.addListSelectionListener(this);
		mButtonContainer.add(mSearchList);
	}
	
	/**
	 * This panel needs to do layout on the ButtonContainer. 
	 */
	public void doLayout() {
		// Because the layout is null, the container is sized by hand on every layout pass so that
		// it always fills the pane.
		super.doLayout();
		mButtonContainer.setSize(this.getSize());			
	}
	
    /**
     * A <code>JList</code> that is skipped by focus traversal.
     */
	public static class NoFocusList extends JList {

		private final AdvancedPane owner;
		
		public NoFocusList(AdvancedPane owner, DefaultListModel defaultListModel) {
            super(defaultListModel);
            this.owner = owner;
        }

        /**
         * Returning false keeps the list out of Tab-key traversal; it can still be selected with
         * the mouse.
         */
        public boolean isFocusTraversable() {
            return false;
        }
    }

	/**
	 * Handle button clicks.
	 * 
	 * @param e The ActionEvent that occured.
	 */
    public void actionPerformed(ActionEvent e) {
        // The command string of each button is its localized label, so each branch tests it
        // against the same StringDictionary lookup.
        String action = e.getActionCommand();

        if (action == StringDictionary.getString(kAdd)) {
            // Each Add produces one "low-high" string for the list; range panes validate both
            // addresses, while subnet panes derive both bounds from the address and the mask.
            if (mIsRangePane) {
            	
            	String fa = IPAddressField.validateIP(mFirstIPAddressField.getIPAddress());
            	String sa = IPAddressField.validateIP(mSecondIPAddressField.getIPAddress());
            	
            	// A range is added only if both addresses pass validation; if the order check
            	// fails, the second field gets focus with its text selected so the user can retype
            	// it.
            	if ((fa != null) && (sa != null)) {
	            	boolean valid = IPAddressField.validateRange( fa, sa );
	            	if (valid) {
                	String range = new StringBuffer(fa).append("-").append(sa).toString();
                	mDefaultListModel.addElement(range);
	            	}
	            	else {
	            		mSecondIPAddressField.mTextField.requestFocus();
	            		mSecondIPAddressField.mTextField.selectAll();
	            	}
            	}	            		
           }
            else {
            	String range;
                
            	// In subnet mode the only check is that both fields return non-null text before
            	// the bounds are computed.
            	if ((mFirstIPAddressField.getIPAddress() != null) && (mSecondIPAddressField.getIPAddress() != null)) {
            		range = getRangeFromIPSubnet();
                    mDefaultListModel.addElement(range);	                    
            	}
            	
            }
        	
            // Search is enabled exactly when the list is non-empty, and this is rechecked after
            // each Add and each Remove.
            mButtonContainer.mRightButton.setEnabled(mDefaultListModel.getSize() == 0 ? false : true);
        }

		else if (action == StringDictionary.getString(kRemove)) {
			String searchObject = (String) mSearchList.getSelectedValue();
			if (searchObject != null) {
				// Add does not reject duplicates, and removeElement drops only the first entry
				// equal to the selected string.
				mDefaultListModel.removeElement(searchObject);
			}
			mButtonContainer.mRightButton.setEnabled(mDefaultListModel.getSize() == 0 ? false : true);			
		}

		else if (action == StringDictionary.getString(kSearch)) {
			// Search resets the count and shows the status labels before the data model starts
			// reporting.
			mFound = 0;
			mFoundLabel.setText(StringDictionary.getString("Server Search") + ": " + mFound);
			mFoundLabel.setVisible(true);
			mLastFoundLabel.setText("");
			mLastFoundLabel.setVisible(true);
			mProgressLabel.setText("");
			mProgressLabel.setVisible(true);
			
			// The entries are read before the dialog is disposed, and the search is then started
			// on the tab pane's data model.
			Vector searchData = getIPRangeSearchData();
			mAdvancedDialog.mAutoSearchTabPane.searchProgress("");
            mAdvancedDialog.mAutoSearchTabPane.mRefreshButton.setEnabled(false);		
			mAdvancedDialog.mAutoSearchTabPane.mServerListDataModel.executeSearch(searchData, 15000L);
			// The tab pane's reference to this dialog is cleared first, then the dialog is hidden
			// and disposed.
			mAdvancedDialog.mAutoSearchTabPane.mAdvancedDialog = null;
			mAdvancedDialog.setVisible(false);
			mAdvancedDialog.dispose();
			mAdvancedDialog = null;
		}

		else if (action == StringDictionary.getString(kCancel)) {
			// Cancel stops any search running in the data model, then closes the dialog the same
			// way Search does.
			mAdvancedDialog.mAutoSearchTabPane.mServerListDataModel.stopSearch();
			mAdvancedDialog.mAutoSearchTabPane.mAdvancedDialog = null;
			mAdvancedDialog.setVisible(false);
			mAdvancedDialog.dispose();
			mAdvancedDialog = null;		
		}

		// This runs after every branch, so the Remove button follows the list selection, which a
		// removal clears.
		String newSelection = (String) mSearchList.getSelectedValue();
		mRemoveButton.setEnabled(newSelection != null);
    }
    
    /**
     * Called for each server found: bumps the count and shows the newest server as "name @
     * address".
     */
    public void addFiery(FDServerInfo serverInfo) {
    	mFound++;
		mFoundLabel.setText(StringDictionary.getString("Server Search") + ": " + mFound);
    	mLastFoundLabel.setText(serverInfo.getServerName() + " @ " + serverInfo.getIPAddress());
    }
    
    public void searchProgress(String progress) {
    	mProgressLabel.setText(progress);
    }

    /**
     * Resets the count and clears all three status labels; Search is re-enabled if the list still
     * has ranges.
     */
    public void searchComplete() {
    	mFound = 0;
    	mFoundLabel.setText("");
    	mLastFoundLabel.setText("");
    	mProgressLabel.setText("");
		mButtonContainer.mRightButton.setEnabled(mDefaultListModel.getSize() == 0 ? false : true);			
    }
    
    
    /**
     * Fills the address fields from the selected search range.
     * 
     * @param e the ListSelectionEvent.
     */
    public void valueChanged(ListSelectionEvent e) {
		String newSelection = (String) mSearchList.getSelectedValue();
		if (newSelection != null) {
			String from = newSelection.substring(0, newSelection.indexOf("-"));
	    	String to = newSelection.substring(newSelection.indexOf("-") + 1);
	    	mFirstIPAddressField.setIPAddress(from);
	    	mSecondIPAddressField.setIPAddress(to);
		}
		mRemoveButton.setEnabled(newSelection != null);
    }
    
    public void focusLostOnIPAddress(IPAddressField ipad) {
    	if (mIsRangePane) {
    		if (ipad == mFirstIPAddressField) {
    			String s = mSecondIPAddressField.getIPAddress();
    			if (s == null || s.equals("")) {
    				// A null first address or a failing setIPAddress ends up in the catch block,
    				// which only prints the exception.
    				try {
    					String firstIP = ipad.getIPAddress();	
    					int lastPeriod = firstIP.lastIndexOf('.');
						if (lastPeriod != -1) {
     						String firstThreeGroups = firstIP.substring(0, lastPeriod + 1);
    						if (!firstThreeGroups.equals("")) {
    							s = new StringBuffer(firstThreeGroups).append("255").toString();
    							mSecondIPAddressField.setIPAddress(s);
    						}
    					}
    				} catch (Exception e) {
    					System.out.println(e.toString());
    					e.printStackTrace();
					}
    			}
    		}
    	}
    	else {
    		if (ipad == mFirstIPAddressField) {
    			String s = mSecondIPAddressField.getIPAddress();
    			if (s == null || s.equals("")) {
    	    		mSecondIPAddressField.setIPAddress("255.255.255.0");
    			}
    		}
    	}
    }
    
    /**
     * Collects the search ranges from the list.
     * 
     * @return The Vector of ranges.
     */
    public Vector getIPRangeSearchData() {
    	// Copies the list entries in display order into a new Vector; an empty list gives an empty
    	// Vector.
    	Vector ipList = new Vector();
    	String range;
    	
        for (int i = 0 ; i < mDefaultListModel.getSize(); i++) {
            range = (String) mDefaultListModel.elementAt(i);
            ipList.addElement(range);
        }
        
        return ipList;
    }
    
    public String getRangeFromIPSubnet() {
    	String lowerAddress = new String();
    	String upperAddress = new String();

    	String[] firstIPBytes = IPRangeList.getIPBytes( mFirstIPAddressField.getIPAddress() );
		String[] secondIPBytes = IPRangeList.getIPBytes( mSecondIPAddressField.getIPAddress() );
		
		for (int i = 0; i < 4; i++) {
			String partString = firstIPBytes[i];
			// Each octet string is parsed as an int, so non-numeric text throws
			// NumberFormatException.
			int part = new Integer(partString).intValue();
			
			String subnetPartString = secondIPBytes[i];
			int subnetPart = new Integer(subnetPartString).intValue();
			
			int partNumber = (part & subnetPart);
			lowerAddress = lowerAddress + new Integer(partNumber).toString();
			
			int upperAddressPart = (partNumber + (~subnetPart & 0xFF));
			
			// The result is clamped so each upper octet stays within 0 to 255.
			if (upperAddressPart < 0) {
				upperAddressPart = 0;
			}
			if (upperAddressPart > 255) {
				upperAddressPart = 255;
			}
			
			upperAddress = upperAddress + new Integer(upperAddressPart).toString();

			if (i != 3) {
				lowerAddress = lowerAddress + ".";			
				upperAddress = upperAddress + ".";						
			}
		}
		
		return  new StringBuffer(lowerAddress).append("-").append(upperAddress).toString();
	}		
    
    
    /**
     * Splits a dotted address at its first three dots into four Integer objects, in order.
     */
    private Vector splitAddress (String ipAddress) {
    	String dot = ".";
    	int len = ipAddress.length();
    	Vector vec = new Vector();
    	int dot1 = ipAddress.indexOf(dot, 0);
    	int dot2 = ipAddress.indexOf(dot, dot1 + 1);
    	int dot3 = ipAddress.indexOf(dot, dot2 + 1);
    	String IP1 = ipAddress.substring(0, dot1);
    	String IP2 = ipAddress.substring(dot1 + 1, dot2);
    	String IP3 = ipAddress.substring(dot2 + 1, dot3);
    	String IP4 = ipAddress.substring(dot3 + 1, len);
    	vec.addElement(new Integer(IP1));
    	vec.addElement(new Integer(IP2));
    	vec.addElement(new Integer(IP3));
    	vec.addElement(new Integer(IP4));
    	
    	return vec;
    }
    
    /**
     * ORs the complemented mask with the address, and adds 256 if the result is negative to bring
     * it back into 0 to 255. Example: mask 0 and address 10 give -1, which becomes 255; mask 255
     * and address 10 give 10.
     */
    public int getValue(Integer address, Integer mask) {
        int nByte = ~mask.intValue() | address.intValue();   // ~ == '1' complement expression == 255-M[i]
        if (nByte < 0)
            nByte += 256;
        
        return nByte;
    }
    	
}
