/*
 * Shows a modal dialog with the message in the centre and a single right-aligned button below it.
 * The button is the root pane's default button, so pressing Enter closes the dialog just as a
 * click does.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal message dialog with one button that closes it.
 */
public class FDMessageBox extends JDialog implements ActionListener
{
	JButton mButton;

	public FDMessageBox(Frame frame, String sTitle, String sMessage, String sButtonLabel)
	{
		// Passing true makes the dialog modal, so showing it blocks input to the owner frame until
		// the button closes it.
		super(frame, sTitle, true);

		JLabel label = new JLabel(sMessage);
		label.setFont(Constants.mPreferredFont);
		getContentPane().add(label, BorderLayout.CENTER);

		mButton = new JButton(sButtonLabel);
		mButton.setFont(Constants.mPreferredFont);
		mButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(mButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(mButton);

		// The dialog is packed before it is centred, so centring uses its final size.
		pack();
		ComponentUtils.centerOnScreen(this);
	}

	public void actionPerformed(ActionEvent event)
	{
		setVisible(false);
		dispose();
	}
}
