package com.brirolor.core.assistants;

import java.util.Hashtable;

/**
    AccentComposer
    -------------------
    Composes combining diacritical marks with the preceding base character.
*/
public class AccentComposer {

	// I provide access to the singleton only
	public static AccentComposer getCompositions() {
		return singleton;
	}
    public static String composeAccents( String anyString )
    {
        return singleton.compose( anyString );
    }
	
	// Composition Tables: grave, acute, circumflex, tilde, umlaut, ring, cedilla
	private static AccentComposer singleton = new AccentComposer();
	static {
		// Each base letter maps to the composed character at the same index in the second string,
		// so both strings must be the same length.
		singleton.add( '\u0300', "AaEeIiOoUu", "\u00C0\u00E0\u00C8\u00E8\u00CC\u00EC\u00D2\u00F2\u00D9\u00F9" );
		singleton.add( '\u0301', "AaEeIiOoUuYy", "\u00C1\u00E1\u00C9\u00E9\u00CD\u00ED\u00D3\u00F3\u00DA\u00FA\u00DD\u00FD" );
		singleton.add( '\u0302', "AaEeIiOoUuYy", "\u00C2\u00E2\u00CA\u00EA\u00CE\u00EE\u00D4\u00F4\u00DB\u00FB\u0176\u0177" );
		singleton.add( '\u0303', "AaNnOoUu", "\u00C3\u00E3\u00D1\u00F1\u00D5\u00F5\u0168\u0169" );
		singleton.add( '\u0308', "AaEeIiOoUuYy", "\u00C4\u00E4\u00CB\u00EB\u00CF\u00EF\u00D6\u00F6\u00DC\u00FC\u0178\u00FF" );
		singleton.add( '\u030a', "Aa", "\u00C5\u00E5" );
		singleton.add( '\u0327', "Cc", "\u00C7\u00E7" );		
	}

	public void clear() {
		myAccents	= "";
		myComps		.clear();
	}

	// Setup the accents you want to use and their composition table
	// The length of the pre/post strings must match
	public void add( char accent, String preString, String postString ) {
		// A null or mismatched table is ignored, and the accent stays unregistered. Adding an
		// accent again appends it to myAccents again and replaces its table.
		if ( preString  == null  ||
			 postString == null  ||
			 preString.length() !=  postString.length() ) {
			return;
		}
		myAccents = myAccents + accent;
		myComps.put( new Character( accent ), new String[] { preString, postString } );
	}

	// This string contains a string of chars that might
	// represent a diacritical mark
	public String accents() {
		return myAccents;
	}

	// Return the mapping strings for the specified accent
	// First string is the pre match and the second is 
	// the post composition
	public String[] mapping( char accent ) {
		return (String[]) myComps.get( new Character( accent ) );
	}
	
	// Compose a string
	public String compose( String preString ) {
		if ( preString == null  ||
			 preString.length() == 0 ) {
			return preString;
		}
		char[] preChars = preString.toCharArray();
		int preLen = preString.length();
		// Equal lengths mean no accent character was found, so the original string is returned
		// unchanged.
		int postLen = compose( preChars, 0, preLen );
		if ( preLen == postLen ) {
			return preString;
		}
		return new String( preChars, 0, postLen );
	}

	// Compose a string of chars (edits the array)
	// Returns the number of chars that result from composing
	public int compose( char[] text, int offset, int length ) {
		if ( text   == null ||
			 text.length == 0 ||
			 offset  < 0     ||
			 length  <= 0 )	{
        	
			return 0;
		}
		String accents = accents();
		// postLen is the write index. Output is compacted in place behind the read index i and
		// never gets ahead of it.
		int postLen = offset;
		for (int i = offset, end = offset + length; i < end; i++ ) {
			// Check if the current char is an accent
			char accent = text[ i ];
			if ( accents.indexOf( accent ) < 0 ) {
				// Keep the char
				text[ postLen++ ] = accent;
				continue;
			}
			// An accent with no preceding char has nothing to compose with
			if ( postLen == offset ) {
				// An accent at the start of the range is dropped.
				continue;
			}
			// We have an accent check if the right char precedes it
			String[] comp  = mapping( accent );
			// Accent characters are never written out, so an accent with no matching base is
			// simply removed. For example, "e" followed by U+0301 becomes "é", and the length goes
			// from 2 to 1.
			int      index = comp[ 0 ].indexOf( text[ postLen-1 ] );	
			if ( index >= 0 ) {
				// Got one, so make a substitution
				text[ postLen-1 ] = comp[ 1 ].charAt( index );
			}
		}
		// The count is relative to offset. Chars between offset plus the count and the old end
		// keep stale values.
		return postLen - offset;
	} 

	// Instance data
	private String myAccents = "";
	private Hashtable myComps = new Hashtable();
}
