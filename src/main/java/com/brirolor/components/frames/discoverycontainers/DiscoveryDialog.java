package com.brirolor.components.frames.discoverycontainers;

import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Modal dialog that wraps a DiscoveryContent and a Close button. At most one instance is kept in a
 * static field; hiding disposes of it, and it is rebuilt on demand.
 */
public class DiscoveryDialog   extends JDialog
                             implements ActionListener
                             
{

	///////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////
	public static int 			   kButtonPanelHeight = 40;
	/**
	 * Shared by all callers. mDiscoveryContent always belongs to the most recently built dialog,
	 * even after that dialog is hidden.
	 */
	private static DiscoveryDialog mDiscoveryDialog  = null;
	private static DiscoveryContent mDiscoveryContent = null;
	
	public JButton                mBottomButton;

    /**
     * Kept from the last setDiscoveryDialog call so getDiscoveryDialog can rebuild the dialog.
     * Until that call they are null and 0.
     */
    static private Frame          mOwner;
    static private int            mColumnMask;
		
	///////////////////////////////////////////////////////////////////
	// accessor to sole instance
	///////////////////////////////////////////////////////////////////

	// returns the one instance (created if necessary)
	static public DiscoveryDialog getDiscoveryDialog()
	{	
		if( mDiscoveryDialog == null )
			mDiscoveryDialog = new DiscoveryDialog( mOwner, mColumnMask );
		return mDiscoveryDialog;
	}
	
	// always creates a brand NEW DiscoveryDialog
	static public void setDiscoveryDialog( Frame owner, int columnMask )
	{
	    mOwner      = owner;
	    mColumnMask = columnMask;
	    
	    if( mDiscoveryDialog != null )
	    {
	        // The old discovery's profile is saved and the discovery closed before it is replaced,
	        // so its state is not lost.
	        mDiscoveryContent.getFieryDiscovery().saveProfile();
	        mDiscoveryContent.doCleanup();
	        mDiscoveryDialog.dispose();
	        mDiscoveryDialog = null;
	    }
	    mDiscoveryDialog = new DiscoveryDialog( owner, columnMask );
	}		
	
	private DiscoveryDialog( Frame owner, int columnMask )	
	{
	    super( owner );
	    
		// With a null layout, the BorderLayout constraint below has no effect. Positions come only
		// from doLayout.
		getContentPane().setLayout( null );
		setResizable( true );
		setModal( true );
		ComponentUtils.centerOnScreen( this );
		
		mDiscoveryContent = new DiscoveryContent( columnMask );
		getContentPane().add( mDiscoveryContent, BorderLayout.CENTER );
		
		//////////////////////////////////////////////////////////////////////////
		// close button placed in DiscoveryDialog 
		//////////////////////////////////////////////////////////////////////////
		
		mBottomButton = new JButton( StringDictionary.getString( "Close" ) );
		ComponentUtils.initialize( mBottomButton, Constants.kPreferredButtonSizeMedium, new Point( 100, 100 ) );
		mBottomButton.setFont( Constants.mPreferredFont );
		mBottomButton.addActionListener( this );
		getContentPane().add( mBottomButton );
		getRootPane().setDefaultButton( mBottomButton );				
		mBottomButton.setEnabled( true );
		
		// The width comes from the content (discovery minimum plus 20) and the height is fixed at
		// 300.
		setSize( mDiscoveryContent.getPreferredSize().width, 300 );
		
		invalidate();
		validate();	
	}
	

	public Dimension getPreferredSize( )
	{
		return Constants.kPreferredDialogSizeLargest;
	}

    public Dimension getMinimumSize( )
    {
        return getPreferredSize();
    }


	public DiscoveryContent getDiscoveryContent()
	{
		return  mDiscoveryContent;
	}

	
	///////////////////////////////////////////////////////////////////
	// setVisible
	///////////////////////////////////////////////////////////////////
	public void setVisible( boolean bShow )
	{
	    super.setVisible( bShow );
	    
	    // Hiding saves the profile, closes the discovery, disposes of the window and drops the
	    // static reference, so the next getDiscoveryDialog builds a new dialog.
	    if( bShow == false )
	    {
	        // save the FDList profile and close the discovery
	        mDiscoveryContent.doCleanup();
	        dispose();
            
            // a new dialog is created on the next getDiscoveryDialog()
	        mDiscoveryDialog = null;
	    }
	    
	}
	
	//////////////////////////////////////////////////////////////////////////
	// ActionPerformed
	//////////////////////////////////////////////////////////////////////////
	public void actionPerformed( ActionEvent e)
	{
		Object source = e.getSource();
                
		if (source == mBottomButton)
		{
		    setVisible( false );
		}
	}
		
	/**
	* DoLayout
	*/
	public void doLayout( ) 
	{
		super.doLayout();
		
		Insets insets = getInsets();
		
		// The content gets the full width and the height minus the insets and the 40 pixel button
		// band. The button sits 25 pixels from the right edge and 10 pixels above the bottom, less
		// the top inset.
		mDiscoveryContent.setSize( getSize().width, getSize().height - insets.top - kButtonPanelHeight - insets.bottom );
        if( mBottomButton != null )
		    mBottomButton.setLocation( getSize().width - mBottomButton.getSize().width - 25,
                                        (getSize().height - insets.top - mBottomButton.getSize().height - 10) );
	}
}
