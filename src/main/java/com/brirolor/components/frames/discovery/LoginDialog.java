/*
 * Asks for a login level and password in a modal dialog and, on a login press, writes them into
 * the given DataSource. The constructor sizes the dialog to fit its bottom buttons, stacks three
 * exclusive level buttons, a login image button and a password field inside a ButtonContainer, and
 * preselects the level kept in preferences. actionPerformed either switches the level, updating
 * the login image and password visibility, or ends the dialog; a login press also stores the
 * chosen level back. mTryLogin is public and is true only after a login press.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.desktop.ComponentUtils;
import com.brirolor.coreui.desktop.Constants;
import com.brirolor.coreui.desktop.GeneralTextButton;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LoginDialog
	extends JDialog
	implements ActionListener,
			   ChangeListener
{

	/**
	 * Preference key for the last chosen level, read when the dialog is built and written on each
	 * login press.
	 */
	public static final String kLoginUnits = "kLoginUnits";
	public static final Dimension kButtonDimension = new Dimension(42, 32);

	ButtonContainer mButtonContainer;
	public JRadioButton mAdminButton;
	public JRadioButton mOperatorButton;
	public JRadioButton mGuestButton;

	private GeneralTextButton mLoginButton;

	JPasswordField mPasswordField;

	private String mLeftButtonString   = null;	// "null" so it's not used
	private String mCenterButtonString = null;
	private String mRightButtonString  = null;
	private JTextField mLeftButtonTextField;
	private JTextField mCenterButtonTextField;
	private JTextField mRightButtonTextField;

	public JButton mLeftButton;
	public JButton mCenterButton;
	public JButton mRightButton;

	// sizes and spacings
	private int mLoginDialogWidth   = 280;
	private int mLeftButtonWidth    = 0;
	private int mCenterButtonWidth  = 0;
	private int mRightButtonWidth   = 0;
	private int mTotalButtonWidth   = 0;

	public boolean mTryLogin = false;
	DataSource mDataSource;

	public LoginDialog( DataSource dataSource )
	{

		// dialog stuff
		mDataSource = dataSource;
		getContentPane().setLayout( null );

		setTitle( StringDictionary.getString( "Login..." ) + " " + dataSource.getSourceName() );
		setModal( true );
		setResizable(false);

		mCenterButtonString = StringDictionary.getString( "Cancel" );
		mRightButtonString = StringDictionary.getString( "Login..." );

		// textFields are set up for the sole purpose of getting their preferred size
		// for computing width and spacing
		if ( mLeftButtonString != null )
		{
			mLeftButtonTextField = new JTextField(mLeftButtonString);
			mLeftButton = new JButton(mLeftButtonString);
			// A button's width is estimated as the width of a text field holding its label plus
			// the button's side margins; a null label leaves its width at 0.
			mLeftButtonWidth = mLeftButtonTextField.getPreferredSize().width + mLeftButton.getMargin().right + mLeftButton.getMargin().left;
		}
		if ( mCenterButtonString != null )
		{
			mCenterButtonTextField = new JTextField(mCenterButtonString);
			mCenterButton = new JButton(mCenterButtonString);
			mCenterButtonWidth = mCenterButtonTextField.getPreferredSize().width + mCenterButton.getMargin().right + mCenterButton.getMargin().left;
		}
		if ( mRightButtonString != null )
		{
			mRightButtonTextField = new JTextField(mRightButtonString);
			mRightButton = new JButton(mRightButtonString);
			mRightButtonWidth = mRightButtonTextField.getPreferredSize().width + mRightButton.getMargin().right + mRightButton.getMargin().left;
		}
		// Only a total over 250 widens the dialog, to total + 30: a total of 260 gives 290, while
		// 200 keeps 280.
		mTotalButtonWidth = mLeftButtonWidth + mCenterButtonWidth + mRightButtonWidth;
		// widen the login dialog only when the buttons would otherwise overlap
		if ( mTotalButtonWidth > 250 )
		{
			// add some extra space for padding.
			mLoginDialogWidth = mTotalButtonWidth + 30;
		}

		setSize( mLoginDialogWidth, Constants.kPreferredDialogSizeLargester.height );
		// center on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog by halving the leftover screen space; a 280 wide dialog on a 1280
		// wide screen starts at x 500.
		setLocation( ( screenSize.width - getSize().width ) / 2, ( screenSize.height - getSize().height ) / 2 );

		// create all the buttons
		mButtonContainer = new ButtonContainer(this, mLeftButtonString, mCenterButtonString, mRightButtonString, new Insets (40, 40, 40, 40));

		int x = 5;
		String s = StringDictionary.getString( "administrator" );
		mAdminButton = new JRadioButton(s);
		mAdminButton.setSize( Constants.kPreferredButtonSizeLarge );
		mAdminButton.setLocation( x, 10 );
		mAdminButton.addActionListener( this );
		mButtonContainer.add( mAdminButton );

		s = StringDictionary.getString( "operator" );
		mOperatorButton = new JRadioButton(s);
		mOperatorButton.setSize( Constants.kPreferredButtonSizeLarge );
		// Each level button sits 5 pixels under the previous one's bottom edge, and all are at x
		// 5.
		mOperatorButton.setLocation( mAdminButton.getLocation().x, ComponentUtils.getBottomEdge( mAdminButton ) + 5 );
		mOperatorButton.addActionListener( this );
		mButtonContainer.add( mOperatorButton );

		s = StringDictionary.getString( "guest" );
		mGuestButton = new JRadioButton(s);
		mGuestButton.setSize( Constants.kPreferredButtonSizeLarge );
		mGuestButton.setLocation( mAdminButton.getLocation().x, ComponentUtils.getBottomEdge( mOperatorButton ) + 5 );
		mGuestButton.addActionListener( this );
		mButtonContainer.add( mGuestButton );

		// The group keeps at most one level selected, so the isSelected checks on login set a
		// single user name.
		ButtonGroup group = new ButtonGroup();
		group.add(mAdminButton);
		group.add(mOperatorButton);
		group.add(mGuestButton);

		// user level: 4 admin, 0 operator, 2 guest
		int login = 0;
		// Without a preference manager the level stays 0, so operator is preselected.
		if ( PreferenceManager.mPreferenceManager != null )
			login = PreferenceManager.mPreferenceManager.intValue( kLoginUnits, 0 );

		// setLoginButton receives the current button and the level, and its result replaces the
		// field. The button is then disabled, so clicks on it fire no action.
		mLoginButton = FieryLoginPanel.setLoginButton( mLoginButton, login );
		mLoginButton.setSize( kButtonDimension );
		mLoginButton.setLocation( 5, ComponentUtils.getBottomEdge( mGuestButton ) + 5 );
		mLoginButton.setEnabled( false );
		mButtonContainer.add( mLoginButton );
		mPasswordField = new JPasswordField();
		mPasswordField.setSize( Constants.kPreferredButtonSizeLarge );
		mPasswordField.setLocation( ComponentUtils.getRightEdge( mLoginButton ) + 5, ComponentUtils.getBottomEdge( mGuestButton ) + 5 );
		mButtonContainer.add( mPasswordField );

		// fill in values
		if ( login == 4 )
			mAdminButton.setSelected( true );
		else if ( login == 0 )
			mOperatorButton.setSelected( true );
		else if ( login == 2 )
		{
			// The password field is hidden for guest, as in actionPerformed; a stored level other
			// than 4, 0 or 2 selects no button.
			mGuestButton.setSelected( true );
			mPasswordField.setVisible(  false );
		}

		getContentPane().add( mButtonContainer );
		// Enter presses the container's right button, the one actionPerformed treats as a login.
		getRootPane().setDefaultButton( mButtonContainer.mRightButton );

		// set fonts properly
		ComponentUtils.setStandardFont( this );
	}


	public void addNotify()
	{
		super.addNotify();
		// Runs after the native peer exists, so the focus request can take effect when the dialog
		// opens.
		mPasswordField.requestFocus();
	}


	public void doLayout()
	{
		super.doLayout();
		// With a null layout, the container is resized by hand to keep filling the dialog.
		mButtonContainer.setSize( getSize() );
	}

	
	public void actionPerformed( ActionEvent e )
	{
		// Cleared first so any press that is not a login leaves it false.
		mTryLogin = false;
		Object o = e.getSource();
		if ( o == mAdminButton )
		{
			mLoginButton = FieryLoginPanel.setLoginButton( mLoginButton, 4 );
			mPasswordField.setVisible( true);
			// Level presses return early and keep the dialog open; any other action falls through
			// to dispose, and only the right button sets mTryLogin.
			return;
		}
		else 
			if ( o == mOperatorButton )
			{
				mLoginButton = FieryLoginPanel.setLoginButton( mLoginButton, 0 );
				mPasswordField.setVisible( true);
				return;
			}
			else 
				if ( o == mGuestButton )
				{
					mLoginButton = FieryLoginPanel.setLoginButton( mLoginButton, 2 );
					mPasswordField.setVisible( false);
					return;
				}
				else
				{
					// the right button is the login button
					if ( o == mButtonContainer.mRightButton )
					{
						mTryLogin = true;
					}
				}

		// A null text is treated as an empty password.
		String s = mPasswordField.getText();
		if ( s == null )
			s = "";
		if ( mTryLogin == true )
		{
			// The password is set before the user name; with no level selected, only the password
			// is set and no level is stored.
			mDataSource.setPassword( s );

			if ( mAdminButton.isSelected() )
			{
				mDataSource.setUserName( "admin" );
				// Stores the level, so the next dialog preselects it, when there is a preference
				// manager.
				if ( PreferenceManager.mPreferenceManager != null )
					PreferenceManager.mPreferenceManager.setPref( kLoginUnits, new Integer( 4 ) );
			}
			if ( mOperatorButton.isSelected() )
			{
				mDataSource.setUserName( "operator" );
				if ( PreferenceManager.mPreferenceManager != null )
					PreferenceManager.mPreferenceManager.setPref( kLoginUnits, new Integer( 0 ) );
			}
			if ( mGuestButton.isSelected() )
			{
				mDataSource.setUserName( "guest" );
				if ( PreferenceManager.mPreferenceManager != null )
					PreferenceManager.mPreferenceManager.setPref( kLoginUnits, new Integer( 2 ) );
			}
			// Writes the preference file on every login press, even if no level was stored.
			if ( PreferenceManager.mPreferenceManager != null )
				PreferenceManager.mPreferenceManager.savePrefFile();
		}

		// Closes the dialog for every press that reaches here, login or not, so a modal show
		// returns to its caller.
		dispose();
	}

	
	public void stateChanged( ChangeEvent e )
	{
	}
}
