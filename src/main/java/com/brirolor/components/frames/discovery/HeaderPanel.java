/*
 * Draws the column header strip above a discovery list. The constructor reads a bit mask of
 * columns, places labels at fixed offsets with a null layout and records where each column starts.
 * paint then draws the check icon, a bottom edge and a grooved divider at each recorded column
 * start, so those positions must be set before the first repaint. Each repaint also raises any
 * open server list or advanced dialog to the front.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.desktop.StandardPalette;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel
{
	public static int kHeight = 16;

	/**
	 * Stays 0 when the access column is off, which puts its divider on the left edge.
	 */
	int m_nColumn1;
	/* column 2 starts outside the visible area unless its header is shown */
	int m_nColumn2 = -30;

	private Image mMonitorImage;


	public HeaderPanel(int nColumnMask)
	{
		super();
		setLayout( null );
		int x = 0;
		int y = 2;

		// icon column
		if( (nColumnMask & FieryDiscoveryUI.kAccessColumn) != 0 )
		{
			JLabel l = new JLabel( " " );
			l.setBounds( x + 3, y, 45, 12 );
			l.setFont( Constants.mPreferredFont );
			add( l );
			x = 50;
			m_nColumn1 = x;
		}
		// check icon column
		if( (nColumnMask & FieryDiscoveryUI.kMonitorColumn) != 0 )
		{
			String monitorPath	= FieryDiscovery.mPackagePath + "/images/check_icon.gif";
			mMonitorImage = FieryDiscoveryUI.mJarResources.getImage(monitorPath);

			MediaTracker mediaTracker = new MediaTracker(this);
			int id = 123;
			mediaTracker.addImage(mMonitorImage, id);
			try
			{
				// Blocks until the image has loaded so paint can draw it at once; an interrupt is
				// ignored and the wait simply ends.
				mediaTracker.waitForID(id);
			}
			catch (InterruptedException e) {}

			// Moves 21 pixels on for the name column, so with the icon column on, column 2 lies at
			// 71.
			x += 20 + 1;
			m_nColumn2 = x;
		}
		// name column
		if( (nColumnMask & FieryDiscoveryUI.kNameColumn) != 0 )
		{
			JLabel l = new JLabel( StringDictionary.getString("Name") );
			l.setBounds( x + 5, y, 100, 12 );
			l.setFont( Constants.mPreferredFont );
			add( l );
		}
	}


	public void paint( Graphics g )
	{
		super.paint( g );

		int kDividerPosition = 19;

		//Draw the check icon.
		if (mMonitorImage != null)
			g.drawImage(mMonitorImage, 54, 1, null);

		g.setColor( StandardPalette.SP_GRAY_BAR_C );
		g.drawLine( 0, kHeight - 2, getSize().width , kHeight - 2 );
		g.setColor( StandardPalette.kDarkGrayShadow );
		g.drawLine( 0, kHeight - 1, getSize().width , kHeight - 1 );
		g.setColor( Color.white );
		g.drawLine( 0, 0, 0, kHeight - 2 );

		g.setColor( StandardPalette.SP_GRAY_BAR_C );
		g.drawLine( m_nColumn1, 1, m_nColumn1, kDividerPosition );
		g.drawLine( m_nColumn2, 1, m_nColumn2, kDividerPosition );

		g.setColor( StandardPalette.kDarkGrayShadow );
		g.drawLine( m_nColumn1 + 1, 1, m_nColumn1 + 1, kDividerPosition );
		g.drawLine( m_nColumn2 + 1, 1, m_nColumn2 + 1, kDividerPosition );

		g.setColor( Color.white );
		g.drawLine( m_nColumn1 + 2, 1, m_nColumn1 + 2, kDividerPosition );
		g.drawLine( m_nColumn2 + 2, 1, m_nColumn2 + 2, kDividerPosition );

		if( ServerListDialog.mServerListDialog != null )
			ServerListDialog.mServerListDialog.toFront();
		if( AdvancedDialog.mAdvancedDialog != null )
			AdvancedDialog.mAdvancedDialog.toFront();
	}
}
