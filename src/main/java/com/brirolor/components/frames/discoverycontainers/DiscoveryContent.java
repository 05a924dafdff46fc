/*
 * Wraps a FieryDiscovery bean in a non-floating desktop Content with a title bar, and passes the
 * bean's server events on to the shared ActionProcessor. The constructor initializes the bean,
 * registers this object as its listener, shows the UI and sets the target source from whatever is
 * already selected. After that, the selection, deselection, monitoring and login callbacks update
 * the ActionProcessor's target or state and refresh the front menu bar. doLayout places the bean
 * below the title bar and gives it the remaining size, and doCleanup closes the bean.
 */
package com.brirolor.components.frames.discoverycontainers;

import com.brirolor.components.frames.discovery.DiscoveryOptions;
import com.brirolor.components.frames.discovery.FDBeanEventListener;
import com.brirolor.components.frames.discovery.FDServerInfo;
import com.brirolor.components.frames.discovery.FieryDiscovery;
import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.ActionProcessor;
import com.brirolor.coreui.desktop.Content;
import com.brirolor.coreui.desktop.TitleBar;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBarHandler;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Dimension;

public class DiscoveryContent extends Content implements FDBeanEventListener
{    
    
	///////////////////////////////////////////////////////////////////
	// attributes
	///////////////////////////////////////////////////////////////////

	private FieryDiscovery   mFieryDiscovery;
                				
	///////////////////////////////////////////////////////////////////
	// constructor
	///////////////////////////////////////////////////////////////////

	/**
	* Constructor
	*
	* @param columnMask     the columns shown in the discovery list
	*/
	public DiscoveryContent( int columnMask )
	{		
        // Overview:
        //    1. init Discovery,
        //    2. Show Discovery UI

		setFloatable( false );

        // Discovery parameters
        DiscoveryOptions.kUseDiscoveryLogin = true;
	
	    // create new Discovery Object for this dialog, do NOT use one Discovery Object for all dialogs
	    mFieryDiscovery = new FieryDiscovery();
	    	    	    
	    // The temporary directory defaults to the working directory and is replaced by the
	    // preference directory only when FieryDiscovery.kUsePreferenceDirectory is set.
	    String sTempDir = System.getProperty( "user.dir" );
	    if( FieryDiscovery.kUsePreferenceDirectory )
	        sTempDir = PreferenceManager.getPreferenceDirectory();

	    // These fixed values go unchanged into initializeFDBean, together with the caller's
	    // columnMask.
	    String              sAppID  = "CWPT";
        int                 iMinimumHeight = 390;
        boolean             bJavaApp = false;
        
        // initialize for IP Discovery
        mFieryDiscovery.initializeFDBean( sTempDir, sAppID, iMinimumHeight, columnMask, bJavaApp );
        
        // hook up the FieryDiscovery callback
        mFieryDiscovery.addFDBeanEventListener( this );
        
        // The listener is registered before showUI, so any events the bean fires while showing
        // already reach this object.
        mFieryDiscovery.showUI( true );

        // Set initial targetSourceID in case we don't get a notifyServerSelected() call.
        String [] sServerAddresses = mFieryDiscovery.getSelectedServerIPs();
        // Only the first selected address becomes the target. A null array or a null first entry
        // leaves the target as it was.
        if (sServerAddresses != null && sServerAddresses[ 0 ] != null)
            ActionProcessor.mActionProcessor.setTargetSourceID( sServerAddresses[ 0 ], false );

		// mTitleBar is not declared here; the title text is looked up in StringDictionary.
		mTitleBar = new TitleBar( this, StringDictionary.getString("Server List"),
		                          TitleBar.kStringOffset,
		                          false, true, false, true, false, null,
		                          null, false, false);
		                          
		// The bean is added after the title bar, and doLayout moves it down by
		// TitleBar.mTitleBarHeight so the two do not overlap.
		add( mFieryDiscovery );
	}


	///////////////////////////////////////////////////////////////////
	// set text
	///////////////////////////////////////////////////////////////////
	public void setText( )
	{
	}

	/**
	 * The width is the bean's minimum UI width plus a 20-pixel margin, and the height follows the
	 * content container. For example, a minimum width of 400 inside a 600-high container gives 420
	 * x 600.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension ( mFieryDiscovery.getUIMinimumWidth() + 20 , getContentContainer().getSize().height );
	}

    public Dimension getMinimumSize()
    {
        // Because the minimum equals the preferred size, a layout cannot shrink this content below
        // the bean's width plus margin.
        return getPreferredSize();
    }

	///////////////////////////////////////////////////////////////////
	// doCleanup
	///////////////////////////////////////////////////////////////////
	public void doCleanup( )
	{
	    // close the Discovery
	    mFieryDiscovery.closeApp();
	}
		
	
	///////////////////////////////////////////////////////////////////
	// getFieryDiscovery
	///////////////////////////////////////////////////////////////////
	public FieryDiscovery  getFieryDiscovery()
	{
		return mFieryDiscovery;
	}	
		

	/**
	* DoLayout
	*/
	public void doLayout()
	{
		super.doLayout();

		// For example, a 420x600 content with a 20-pixel title bar puts the bean at y=20 with a
		// size of 420x580. The setSize and setUIHeight/setUIWidth calls receive the same numbers,
		// so the component bounds and the bean's internal UI size agree.
		mFieryDiscovery.setLocation( 0, TitleBar.mTitleBarHeight );
	 	mFieryDiscovery.setSize( getSize().width, getSize().height - TitleBar.mTitleBarHeight );
	 	mFieryDiscovery.setUIHeight( getSize().height - TitleBar.mTitleBarHeight );
	 	mFieryDiscovery.setUIWidth( getSize().width );
	}
	
	public void notifyEditMyFieryListClosed()
	{
	}

	public void notifyEditMyFieryListOpened()
	{	
	}

    public void serverAddedOrRemoved( String serverAddress, boolean wasAdded )
    {
        // Only logs the address; the wasAdded flag is not used.
        System.out.println( "serverAddedOrRemoved(), serverAddress = " + serverAddress );
    }
	
    public void serverStatusChanged( String sServer, boolean onLine )
    {
        // Only logs the server; the onLine flag is not used.
        System.out.println( "serverStatusChanged(), removing server: " + sServer );
    }

    public void serverMonitorONOrOFF( String serverAddress, String [] deviceList, boolean bQueueSharing )
    {
        // pass the monitoring state on to the action processor
        FDServerInfo serverInfo = mFieryDiscovery.getServerInfo( serverAddress );
        // The server info is looked up by address only to get its name. The monitoring call
        // receives bQueueSharing, and deviceList is not used.
        ActionProcessor.mActionProcessor.setServerMonitoring( serverInfo.getServerName(), serverAddress, bQueueSharing );
    }

    public void notifyAddClicked()
    {
    }
    
    public void notifyLoginClicked( String serverAddress, String [] deviceList, int connectOption )
    {         
    }

    /**
     * This DataSource overload does the login handling; the address-based overload above has an
     * empty body.
     */
    public void notifyLoginClicked( DataSource dataSource, int connectOption )
    {        
        // the Discovery is closed on login, except for these access types
        boolean bCloseDiscoveryOnLogin = true;
        // Connect options 1, 3, 5 and 6 keep the discovery open. Any other value, for example 2,
        // closes it through the ActionProcessor first.
        if( connectOption == 3 || 
            connectOption == 1 ||
            connectOption == 5 ||
            connectOption == 6 )
        {
            bCloseDiscoveryOnLogin = false;        
        }
        if( bCloseDiscoveryOnLogin )
        {
            ActionProcessor.mActionProcessor.closeDiscovery();
        }
                
        // The login is forwarded for every connect option, after the close when one happened.
        ActionProcessor.mActionProcessor.notifyLoginClicked( dataSource, connectOption );
    }

    public void notifyServerSelected( String serverAddress, String [] deviceList )
    {    
        // The selected server becomes the target before the menu bar is refreshed.
        ActionProcessor.mActionProcessor.setTargetSourceID( serverAddress, false );
        // The menu bar is refreshed after the target changes, so it reflects the newly selected
        // server.
        GeneralMenuBarHandler.adjustFrontMenuBar();
    }
    
    public void notifyClickOnADevice( String serverAddress, String deviceName )
    {
    }

    public void notifyRightClickOnADevice( String sIP, String sDevice )
    {
    }
    
    public void notifyNoServerSelected()
    {
        // no server is selected in FDList
        ActionProcessor.mActionProcessor.setTargetSourceID( null, false );
        
        // Clearing the target to null and then refreshing the menu bar follows the same order as a
        // selection.
        GeneralMenuBarHandler.adjustFrontMenuBar();
    }
    
}
