/*
 * Builds a left-aligned row of three buttons and passes each click to the FieryDiscoveryUI given
 * to the constructor. Add tells that object's listeners of the click and then opens the dialog of
 * available servers over the discovery frame. Remove calls onRemove, and Reset Login calls
 * onReset.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons under the server list: Add opens the list of available servers, the trash button
 * removes the selected servers, and Reset Login logs them out.
 */
public class FDButtonPanel extends JPanel implements ActionListener
{
	public JButton mAddButton;
	public JButton mTrashButton;
	public JButton mResetButton;

	private FieryDiscoveryUI mFieryDiscoveryUI;

	public FDButtonPanel(FieryDiscoveryUI fieryDiscoveryUI, int nColumnMask)
	{
		// Buttons are spaced 5 pixels apart, with 12 pixels of space above and below the row.
		super(new FlowLayout(FlowLayout.LEFT, 5, 12));
		mFieryDiscoveryUI = fieryDiscoveryUI;
		setSize(FieryDiscoveryUI.kDefaultWidth, FieryDiscoveryUI.BUTTON_PANEL_HEIGHT);

		// Each label comes from StringDictionary, which returns the key itself when no table holds
		// it.
		mAddButton = addButton(StringDictionary.getString("Add"));
		mTrashButton = addButton(StringDictionary.getString("Remove"));
		mResetButton = addButton(StringDictionary.getString("Reset Login"));
	}

	private JButton addButton(String label)
	{
		JButton button = new JButton(label);
		button.setFont(Constants.mPreferredFont);
		// The panel is the one listener for all three buttons, so actionPerformed tells them apart
		// by comparing the event source with the three fields.
		button.addActionListener(this);
		add(button);
		return button;
	}

	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object == mAddButton)
		{
			// The listeners are told of the click before the dialog of available servers is
			// opened.
			mFieryDiscoveryUI.notifyAddClicked();
			mFieryDiscoveryUI.mFDLoginPanel.openServerList(FieryDiscoveryUI.getDiscoveryFrame());
		}
		else if (object == mTrashButton)
		{
			mFieryDiscoveryUI.onRemove();
		}
		else if (object == mResetButton)
		{
			mFieryDiscoveryUI.onReset();
		}
	}
}
