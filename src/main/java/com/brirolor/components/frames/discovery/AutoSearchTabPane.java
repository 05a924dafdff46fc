/*
 * Shows discovered servers in a JTable backed by a ServerListDataModel, and starts a search as
 * soon as the pane is built. In actionPerformed, Add turns each selected row into an FDServerInfo
 * for the dialog's login panel and closes the dialog, and Refresh reruns the search with refresh
 * parameters. Advanced stops the search and opens an AdvancedDialog, and Close stops the search
 * and disposes the dialog. Table selection controls whether Add is enabled, and searchProgress
 * shows status text.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AutoSearchTabPane extends JPanel implements ActionListener, ListSelectionListener {

	private final String kRefresh = "Refresh";
	private final String kAdvanced = "Advanced...";

    ServerListDialog mServerListDialog;
	ServerListDataModel mServerListDataModel;
    ButtonContainer mButtonContainer;
    JTable mServerTable;
    JButton mRefreshButton;
    JButton mAdvancedButton;
    JLabel mProgressLabel ;
    /**
     * Set while an advanced dialog is open; AdvancedPane sets it back to null when that dialog is
     * searched or cancelled.
     */
    AdvancedDialog mAdvancedDialog;

    public AutoSearchTabPane(ServerListDialog serverListDialog) {
        mServerListDialog = serverListDialog;
        setLayout(null);
        setSize(Constants.kPreferredDialogSizeLargester);

        // Create ButtonContainer panel and add to this panel
        mButtonContainer = new ButtonContainer(this, null, StringDictionary.getString("Add"), StringDictionary.getString("Close"), new Insets(0, 0, 0, 0));
        // The center button is Add, and valueChanged enables it only while a table row is
        // selected.
        mButtonContainer.mCenterButton.setEnabled(false);
		this.add(mButtonContainer);

        mRefreshButton = new JButton(StringDictionary.getString(kRefresh));
		mRefreshButton.setSize(Constants.kPreferredButtonSizeLarge);
        mRefreshButton.setLocation(125, 10);
		mRefreshButton.setFont(Constants.mPreferredFont);
		// Refresh starts disabled and is disabled again at each click, so a running refresh cannot
		// be started twice.
		mRefreshButton.setEnabled(false);
		mRefreshButton.addActionListener(this);
        mButtonContainer.add(mRefreshButton);

        mAdvancedButton  = new JButton(StringDictionary.getString(kAdvanced));
		mAdvancedButton.setSize(Constants.kPreferredButtonSizeLarge);
		mAdvancedButton.setLocation(260, 10);
		mAdvancedButton.setFont(Constants.mPreferredFont);
		mAdvancedButton.addActionListener(this);
		mButtonContainer.add(mAdvancedButton);

        // The model is built with the server dialog and then given the table, and it supplies both
        // the rows and the search calls.
        mServerListDataModel = new ServerListDataModel(mServerListDialog);
		mServerTable = new JTable(mServerListDataModel);
		mServerTable.setColumnSelectionAllowed(false);
		mServerTable.setRowSelectionAllowed(true);
		mServerTable.setShowVerticalLines(false);
		mServerTable.setFont(Constants.mPreferredFont);
		mServerTable.getTableHeader().setFont(Constants.mPreferredFont);
		mServerTable.getSelectionModel().addListSelectionListener(this);
		mServerListDataModel.setTable(mServerTable);
        JScrollPane jsp = new JScrollPane(mServerTable);
        jsp.setSize(380, 180);
        jsp.setLocation(5, 40);
        mButtonContainer.add(jsp, BorderLayout.CENTER);

		mProgressLabel = new JLabel();
        mProgressLabel.setSize(Constants.kPreferredButtonSizeLargest);
        mProgressLabel.setLocation(15, 230);
        mProgressLabel.setFont(Constants.mPreferredFont);
		mButtonContainer.add(mProgressLabel);

        // The dialog knows its pane before a search that ends at once reports to it.
        mServerListDialog.mAutoSearchTabPane = this;
        mServerListDataModel.executeSearch(mServerListDataModel.getAutoSearchParams(), 15000L);
    }

    public void doLayout() {
        super.doLayout();

        mButtonContainer.setSize(this.getSize());
    }

    public void searchProgress(String progress) {
    	mProgressLabel.setText(progress);
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();

        // Add returns at once when no row is selected, so the dialog stays open.
        if (action == StringDictionary.getString("Add")) {

            int rows = mServerTable.getSelectedRowCount();
            if (rows == 0) {
            	return;
            }
			// A wait cursor is shown while the rows are copied and is restored before the dialog
			// closes.
			mServerListDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            String ipAddress;
			String serverName;
			Vector deviceList;
			Vector uglyDeviceList;

			int rowIndexes[] = mServerTable.getSelectedRows();
            // The row count equals the length of getSelectedRows, so every selected row becomes
            // one FDServerInfo given to the login panel.
            for (int i = 0; i < rows; i++) {
            	// Note the different argument order in the FDServerInfo constructor.
            	ipAddress = (String) mServerListDataModel.getValueAt(rowIndexes[i], ServerListDataModel.IP_COLUMN);
				serverName = (String) mServerListDataModel.getValueAt(rowIndexes[i], ServerListDataModel.NAME_COLUMN);
				deviceList = (Vector) mServerListDataModel.getValueAt(rowIndexes[i], ServerListDataModel.DEVICE_NAME_COLUMN);
				uglyDeviceList = (Vector) mServerListDataModel.getValueAt(rowIndexes[i], ServerListDataModel.UGLY_DEVICE_NAME_COLUMN);
				FDServerInfo serverInfo = new FDServerInfo(serverName, uglyDeviceList, deviceList, ipAddress);
	           	mServerListDialog.mFDLoginPanel.addFiery(serverInfo);
			}

			mServerListDialog.mFDLoginPanel.checkSelection();
			mServerListDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The search is stopped before the dialog is disposed, so the model is not left
			// reporting to a closed dialog.
			mServerListDataModel.stopSearch();
			mServerListDialog.setVisible(false);
			mServerListDialog.dispose();																																											

            return;
        }

        if (action == StringDictionary.getString(kRefresh)) {
            mRefreshButton.setEnabled(false);
            // Refresh uses the model's refresh parameters instead of the auto-search ones the
            // constructor uses.
            mServerListDataModel.executeSearch(mServerListDataModel.getRefreshSearchParams(), 10000L);
            return;
        }

        if (action == StringDictionary.getString(kAdvanced)) {
			// The background search is stopped before the modal-style advanced dialog opens; that
			// dialog starts its own search on the same model.
			mServerListDataModel.stopSearch();
            mAdvancedDialog = new AdvancedDialog(this);
            mAdvancedDialog.setVisible(true);
            return;
        }

        if (action == StringDictionary.getString("Close")) {
			// Close stops the search, then hides and disposes the whole server list dialog.
			mServerListDataModel.stopSearch();
            mServerListDialog.setVisible(false);
			mServerListDialog.dispose();
            return;
        }
    }

    public void valueChanged(ListSelectionEvent e) {
    	// getSelectedRow returns -1 when nothing is selected, so Add is enabled only while at
    	// least one row is selected.
    	mButtonContainer.mCenterButton.setEnabled(mServerTable.getSelectedRow() != -1);
	}
}
