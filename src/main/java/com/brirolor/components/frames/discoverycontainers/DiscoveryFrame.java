/*
 * Hosts a DiscoveryContent in a ContentFrame that uses absolute positioning, and adds a button
 * only when a button title is given. The constructor fixes the size at 200x300, adds the content
 * and the optional button, then packs the frame. doLayout shrinks the content to leave a strip at
 * the bottom and pins the button to the lower right. Clicking the button calls actionConnect,
 * whose body is empty.
 */
package com.brirolor.components.frames.discoverycontainers;

import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.desktop.ContentFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Frame showing the discovery list with an optional connect button.
 *
 * @see DiscoveryDialog
 */
public class DiscoveryFrame		extends		ContentFrame
                            implements	ActionListener
{

	///////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////
	public static int 			 kButtonPanelHeight = 40;

	/**
	 * Both fields are public. mConnectButton stays null when no title was passed, and doLayout
	 * checks for that before using it.
	 */
	public DiscoveryContent       mDiscoveryContent;		
	public JButton                mConnectButton;
		
	///////////////////////////////////////////////////////////////////
	// constructor
	///////////////////////////////////////////////////////////////////

	public DiscoveryFrame(String title, int columnMask, String connectButtonTitle )	
	{	    
	    super( title );
	    
		// With a null layout, every child is placed by doLayout, and the BorderLayout.CENTER
		// constraint given when the content is added has no effect.
		getContentPane().setLayout( null );
		
		setSize( getPreferredSize() );

		// The content builds its own FieryDiscovery, so each frame runs a separate discovery.
		mDiscoveryContent = new DiscoveryContent( columnMask );
		getContentPane().add( mDiscoveryContent, BorderLayout.CENTER );
		
		//////////////////////////////////////////////////////////////////////////
		// connect button placed in DiscoveryFrame 
		//////////////////////////////////////////////////////////////////////////
        if( connectButtonTitle != null )
        {
		    mConnectButton = new JButton( connectButtonTitle );
		    ComponentUtils.initialize( mConnectButton, Constants.kPreferredButtonSizeMedium, new Point( 100, 100 ) );
		    mConnectButton.addActionListener( this );
		    getContentPane().add( mConnectButton );
		    // Registering the button as the default button lets Enter trigger actionPerformed.
		    getRootPane().setDefaultButton( mConnectButton );				
		    mConnectButton.setEnabled( true );
        }
				
		// pack sizes the window from getPreferredSize, which this class fixes at 200x300.
		pack();			
	}
	
	
	public Dimension getPreferredSize( )
	{
		return new Dimension( 200, 300 );
	}

	/**
	*    DoLayout
	*/
	public void doLayout( ) 
	{
		super.doLayout();

		// The content pane lies below the menu bar.
		int height = getContentPane().getHeight();

		// The content leaves kButtonPanelHeight (40) pixels free at the bottom. For example, a
		// content pane 270 high gives a 230-high content, and places the button 10 pixels above
		// the pane's bottom and 25 pixels from the frame's right edge.
		mDiscoveryContent.setSize( getSize().width, height - kButtonPanelHeight );
        if( mConnectButton != null )
		    mConnectButton.setLocation( getSize().width - mConnectButton.getSize().width - 25,
                                        (height - mConnectButton.getSize().height - 10) );
					  				
	}
	

	//////////////////////////////////////////////////////////////////////////
	// ActionPerformed
	//////////////////////////////////////////////////////////////////////////
	public void actionPerformed( ActionEvent e)
	{
		Object source = e.getSource();	
       
		// A click from any other source is ignored.
		if (source == mConnectButton)
		    actionConnect();
	}
	
    //////////////////////////////////////////////////////////////////////////////////////
    public void actionConnect()
    { 
        
    }

}
