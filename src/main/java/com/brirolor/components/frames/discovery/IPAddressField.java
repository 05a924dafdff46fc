/*
 * Wraps one 160 by 24 text field for typing an address. Key events on the field are handed on to a
 * listener given at construction. Losing focus resolves the text and tells the owning
 * AdvancedPane. Static helpers resolve text to dotted form, pack an IPv4 address into a long and
 * compare two addresses as numbers.
 */
package com.brirolor.components.frames.discovery;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IPAddressField extends JPanel implements KeyListener, FocusListener
{
	public static final int kFromIP = 100;
	public static final int kToIP = 101;
	public static final int kSubnetMask = 102;

	JTextField mTextField;
	int	mType;

	/* owner of this field, notified when the field loses focus */
	AdvancedPane mAdvancedPane;
	KeyListener mKeyListener;

	public IPAddressField(AdvancedPane advancedPane, KeyListener keyListener, int type)
	{
		super();
		mAdvancedPane = advancedPane;
		mKeyListener = keyListener;
		mType = type;

		setLayout( null );
		setSize( 160, 26 );

		mTextField = new JTextField();
		mTextField.setBounds( 0,0, 160, 24 );
		add( mTextField );
		// The field reports its key and focus events to this panel, which forwards or handles
		// them.
		mTextField.addKeyListener( this );
		mTextField.addFocusListener( this );
	}


	public void focusGained(FocusEvent event)// such as pressing the tab key or mouse click
 	{
		event.getSource();
	}


	public void focusLost(FocusEvent event)
	{
		Object src = event.getSource();
		if( src.equals( mTextField ) )
		{
			String s = mTextField.getText();
			String verifiedIP = validateIP(s);

			if( mAdvancedPane != null )
				mAdvancedPane.focusLostOnIPAddress(this);
		}
	}


	public void keyPressed(KeyEvent event)
	{
		if( mKeyListener != null )
			mKeyListener.keyPressed(event);
	}


	public void keyReleased(KeyEvent event)
	{
		if( mKeyListener != null )
			mKeyListener.keyReleased(event);
	}


	public void keyTyped(KeyEvent event)
	{
		if( mKeyListener != null )
			mKeyListener.keyTyped(event);
	}


	/**
	 * Returns the host's address text, or null when the name cannot be resolved; a name may be
	 * looked up through DNS.
	 */
	public static String validateIP( String host )
	{
		String address = null;

		try
		{
			InetAddress ina = InetAddress.getByName( host );
			address = ina.getHostAddress();
		}
		catch( UnknownHostException e ){}

		return address;
	}


	public static boolean validateRange( String fa, String sa )
	{
		boolean valid = false;
		long first = parseLong(fa);
		long second = parseLong(sa);

		// Only a strictly lower first address passes; equal addresses fail, and so do two
		// unparseable ones, which both give 0.
		if( first < second )
			valid = true;

		return valid;
	}


	public static long parseLong( String host )
	{
		long result = 0;
		try
		{
			InetAddress ina = InetAddress.getByName( host );
			byte [] address = ina.getAddress();

			long i0 = address[0];
			if( i0 < 0 )
				i0 = 256 + i0;
			long i1 = address[1];
			if( i1 < 0 )
				i1 = 256 + i1;
			long i2 = address[2];
			if( i2 < 0 )
				i2 = 256 + i2;
			long i3 = address[3];
			if( i3 < 0 )
				i3 = 256 + i3;

			long al=0;
			al = i0;
			al <<= 24;
			al |= i1 << 16;
			al |= i2 << 8;
			al |= i3;

			result = al;
		}
		catch( Exception e ){ /* does not need to be shown to user */ }

		return result;
	}


	/* accepts every character */
	private boolean validateInput( char ch )
	{
		boolean valid = true;

		return valid;
	}


	public String getIPAddress()
	{
		return mTextField.getText();
	}


	public void setIPAddress(String ip)
	{
		mTextField.setText(ip);
		mTextField.select(0,0);
		// ip must not be null, since its length is used to place the caret at the end.
		mTextField.setCaretPosition(ip.length());
	}


	/**
	 * True only for text that parses as an int above zero; "0", "-3", "abc" and out-of-range
	 * numbers give false.
	 */
	public boolean isNonEmptyInteger(String text)
	{
		if (text == null)
			return false;
		try
		{
			if (Integer.parseInt(text) > 0)
				return true;
			return false;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
}
