/*
 * Keeps a pair of dimensions, each with its own unit code, and moves them between points, inches,
 * millimetres and centimetres at 72 points per inch. parseString resets the four fields and then
 * fills them from text such as "5 in x 7 mm". The convertAll methods rewrite the fields in place,
 * and the string methods format them for display or for a server. Every conversion to a non-point
 * unit starts from points, so values in other units are first passed through convertToPoint. NaN
 * marks a dimension that is not set.
 */
package com.brirolor.core.assistants;

import com.brirolor.coreui.standardstrings.StringDictionary;

import java.math.BigDecimal;

public class UnitConverter
{
	// ----------------------------------------------------- Class Variables

	public final static int POINTS = 0;
	public final static int INCHES = 1;
	public final static int MILLIMETERS = 2;
	public final static int CENTIMETERS = 3;

	/**
	 * Result codes returned by parseString.
	 */
	public final static int PARSE_OK = 0;
	public final static int PARSE_NO_VALUE = 1;
	public final static int PARSE_INVALID_INPUT = 2;
	public final static int PARSE_INVALID_FORMAT = 3;
	public final static int PARSE_INVALID_UNIT = 4;


	/**
	 * Characters that getNextToken accepts as the unit text after the first number. The double
	 * quote is included so that 5" reads as inches; 'x' is not included, so "5x7" stops the unit
	 * token before the separator.
	 */
	public final static String UNIT_CHARS = "icnmptsICNMPTS\"";
	public final static String POINT_STR1 = "pt";
	public final static String POINT_STR2 = "pts";

	public final static String INCHES_STR1 = "in";
	public final static String INCHES_STR2 = "i";
	public final static String INCHES_STR3 = "\"";

	public final static String MILIMETER_STR = "mm";
	public final static String CENTIMETER_STR = "cm";


	// ----------------------------------------------------- Instance Variables

	protected float mDimension1;
	/**
	 * Both dimensions are NaN when unset. toFloatString, toServerString and toServerIntString also
	 * leave out a second dimension that is 0.
	 */
	protected float mDimension2;

	protected int mUnit1;
	protected int mUnit2;


	// ----------------------------------------------------- Constructors

	public UnitConverter()
	{
		// Matches the state that reset() restores.
		mDimension1 = Float.NaN;
		mDimension2 = Float.NaN;
		mUnit1 = POINTS;
		mUnit2 = POINTS;
	}


	public UnitConverter( float firstDimension, int firstUnit,
						  float secondDimension, int secondUnit )
	{
		mDimension1 = firstDimension;
		mDimension2 = secondDimension;
		mUnit1 = firstUnit;
		mUnit2 = secondUnit;
	}

	// ----------------------------------------------------- Get/Set Methods

	public float getFirstDimension()
	{
		return mDimension1;
	}

	public int getFirstDimensionInt()
	{
		// Truncates toward zero, so 12.9 gives 12. A NaN dimension gives 0.
		return new Float( mDimension1 ).intValue();
	}

	public int getFirstUnits()
	{
		return mUnit1;
	}

	public float getSecondDimension()
	{
		return mDimension2;
	}


	public int getSecondDimensionInt()
	{
		return new Float( mDimension2 ).intValue();
	}


	public int getSecondUnits()
	{
		return mUnit2;
	}

	// ----------------------------------------------------- Other Methods

	public void reset()
	{
		mDimension1 = Float.NaN;
		mDimension2 = Float.NaN;
		mUnit1 = POINTS;
		mUnit2 = POINTS;
	}


	public void setValues( float firstDimension, float secondDimension )
	{
		mDimension1 = firstDimension;
		mDimension2 = secondDimension;
	}


	/**
	 * Expects value in points. Float.toString builds the BigDecimal from the float's shortest
	 * decimal text. Millimetres and centimetres round to inches at two places before multiplying:
	 * 100 pt gives 1.39 in, which times 25.4 is 35.306 mm rather than 35.28. An unknown unit gives
	 * 0. Any exception is swallowed and also gives 0; for example NaN makes the BigDecimal
	 * constructor throw.
	 */
	public float convertToUnit( float value, int toUnit )
	{
		float f = 0.0f;
		try
		{
			BigDecimal bd = new BigDecimal( Float.toString( value ) );


			switch ( toUnit )
			{
				case POINTS:
					break;

				case INCHES:
					// Scale 2, rounding half up: 100 pt / 72 = 1.3888 becomes 1.39 in.
					bd = bd.divide( new BigDecimal( "72.0" ), 2, BigDecimal.ROUND_HALF_UP );
					break;

				case MILLIMETERS:
					bd = bd.divide( new BigDecimal( "72.0" ), 2, BigDecimal.ROUND_HALF_UP );
					bd = bd.multiply( new BigDecimal( "25.4" ) );
					break;

				case CENTIMETERS:
					bd = bd.divide( new BigDecimal( "72.0" ), 2, BigDecimal.ROUND_HALF_UP );
					bd = bd.multiply( new BigDecimal( "2.54" ) );
					break;

				default:
					bd = new BigDecimal( "0.0" );
			}
			f = bd.floatValue();

		}
		catch ( Exception e )
		{
		}

		return f;
	}


	/**
	 * No rounding is applied. For example 25.4 mm gives 72 pt and 1 in gives 72 pt. An unknown
	 * unit gives 0.
	 */
	float convertToPoint( float value, int fromUnit )
	{
		float fValue;

		switch ( fromUnit )
		{
			case POINTS:
				fValue = value;
				break;
			case INCHES:
				fValue = value * 72.0f;
				break;
			case MILLIMETERS:
				fValue = ( value / 25.4f ) * 72.0f;
				break;
			case CENTIMETERS:
				fValue = ( value / 2.54f ) * 72.0f;
				break;
			default:
				fValue = 0.0f;
				break;
		}

		// A value of exactly 0.005 is treated as 0.
		if ( fValue == 0.005f )
		{
			return 0.0f;
		}

		return fValue;

	}


	/**
	 * Each dimension is converted with its own unit, and only then are both marked as points. A
	 * NaN dimension stays NaN.
	 */
	public void convertAllToPoints()
	{
		if ( mUnit1 != POINTS )
		{
			mDimension1 = convertToPoint( mDimension1, mUnit1 );
		}

		if ( mUnit2 != POINTS )
		{
			mDimension2 = convertToPoint( mDimension2, mUnit2 );
		}

		mUnit2 = mUnit1 = POINTS;

	}


	/**
	 * Goes from each dimension's own unit through points to the target, which brings in
	 * convertToUnit's rounding. 1 in to mm gives 72 pt, then 1.00, then 25.4. A NaN dimension that
	 * needs converting comes back as 0.
	 */
	public void convertAllToUnits( int unit )
	{
		if ( mUnit1 != unit )
		{
			mDimension1 = convertToPoint( mDimension1, mUnit1 );
			mDimension1 = convertToUnit( mDimension1, unit );
		}

		if ( mUnit2 != unit )
		{
			mDimension2 = convertToPoint( mDimension2, mUnit2 );
			mDimension2 = convertToUnit( mDimension2, unit );
		}

		mUnit2 = mUnit1 = unit;
	}


	/**
	 * Treats both current values as points whatever mUnit1 and mUnit2 hold, then labels both with
	 * prefUnit.
	 */
	public void convertAllToPrefs( int prefUnit )
	{
		if ( prefUnit != POINTS )
		{
			mDimension1 = convertToUnit( mDimension1, prefUnit );
		}

		if ( prefUnit != POINTS )
		{
			mDimension2 = convertToUnit( mDimension2, prefUnit );
		}

		mUnit2 = mUnit1 = prefUnit;

	}


	/**
	 * Treats both values as being in prefUnit. mUnit1 and mUnit2 are left unchanged.
	 */
	public void convertAllToPoints( int prefUnit )
	{
		if ( prefUnit != POINTS )
		{
			mDimension1 = convertToPoint( mDimension1, prefUnit );
		}

		if ( prefUnit != POINTS )
		{
			mDimension2 = convertToPoint( mDimension2, prefUnit );
		}

	}


	/**
	 * Returns the longest prefix made only of validChars, or "" when the first character is not
	 * one of them. The token is not validated, so "1.2.3" or "-" passes here and fails later in
	 * Float.valueOf.
	 */
	private String getNextToken( String inString, String validChars )
	{
		int index = 0;
		int len = inString.length();

		while ( index < len &&
			validChars.indexOf( inString.charAt( index ) ) != -1 )
		{
			index++;
		}

		return inString.substring( 0, index );
	}


	public int parseString( String str )
	{
		return parseString( str, POINTS );
	}


	/**
	 * Accepted forms are "5", "5 in", "5 7", "5 7 in", "5 x 7", "5 in x 7 mm" and "5 x". Units are
	 * matched ignoring case. A null str throws at the length check. Only the reset at the start
	 * and the 'x' check clear earlier fields. The other error returns leave any value already
	 * parsed in place.
	 */
	public int parseString( String str, int defaultUnits )
	{

		String floatChars = "0123456789.-";

		String token;

		reset();

		// Handle nothing spl case
		if ( str.length() == 0 )
		{
			return PARSE_NO_VALUE;
		}

		String parsingString = str.trim();
		if ( parsingString.length() == 0 )
		{
			return PARSE_NO_VALUE;
		}


		// GetNext token
		token = getNextToken( parsingString, floatChars );

		// Takes the number off the front so the rest can be checked for a unit, a second number or
		// 'x'. "5in" splits into "5" and "in".
		parsingString = parsingString.substring( token.length() );

		if ( token.length() == 0 )
		{
			return PARSE_NO_VALUE;
		}

		try
		{
			mDimension1 = Float.valueOf( token ).floatValue();
		}
		catch ( NumberFormatException e )
		{
			System.out.println( "Wrong format, not a float" );
			return PARSE_NO_VALUE;
		}


		parsingString = parsingString.trim();
		if ( parsingString.length() == 0 )
		{
			mUnit1 = defaultUnits;
			return PARSE_OK;
		}

		// Check if "5 5 in" format
		if ( floatChars.indexOf( parsingString.charAt( 0 ) ) != -1 )
		{
			// In the two-number form, a trailing unit applies only to the second value. "5 7 in"
			// gives 5 in the default unit and 7 in inches.
			mUnit1 = defaultUnits;

			token = getNextToken( parsingString, floatChars );

			parsingString = parsingString.substring( token.length() );

			try
			{
				mDimension2 = Float.valueOf( token ).floatValue();
			}
			catch ( NumberFormatException e )
			{
				System.out.println( "Wrong format, not a float" );
				return PARSE_NO_VALUE;
			}

			parsingString = parsingString.trim();
			if ( parsingString.length() == 0 )
			{
				mUnit2 = defaultUnits;
				return PARSE_OK;
			}

			if ( parsingString.equalsIgnoreCase( POINT_STR1 ) ||
				 parsingString.equalsIgnoreCase( POINT_STR2 ) )
			{

				mUnit2 = POINTS;

			}
			else if ( parsingString.equalsIgnoreCase( INCHES_STR1 ) ||
					  parsingString.equalsIgnoreCase( INCHES_STR2 ) ||
					  parsingString.equalsIgnoreCase( INCHES_STR3 ) )
			{

				mUnit2 = INCHES;

			}
			else if ( parsingString.equalsIgnoreCase( MILIMETER_STR ) )
			{
				mUnit2 = MILLIMETERS;
			}
			else if ( parsingString.equalsIgnoreCase( CENTIMETER_STR ) )
			{
				mUnit2 = CENTIMETERS;
			}
			else
			{
				return PARSE_INVALID_UNIT;
			}

		}
		else
		{
			// String is similar to 5 in x 5 in or 5 x 5

			token = getNextToken( parsingString, UNIT_CHARS );

			parsingString = parsingString.substring( token.length() );

			// No unit token here means the text starts with something else, such as the 'x' in "5
			// x 7", so the first value takes the default unit.
			if ( token.length() > 0 )
			{

				if ( token.equalsIgnoreCase( POINT_STR1 ) ||
					 token.equalsIgnoreCase( POINT_STR2 ) )
				{

					mUnit1 = POINTS;

				}
				else if ( token.equalsIgnoreCase( INCHES_STR1 ) ||
						  token.equalsIgnoreCase( INCHES_STR2 ) ||
						  token.equalsIgnoreCase( INCHES_STR3 ) )
				{

					mUnit1 = INCHES;

				}
				else if ( token.equalsIgnoreCase( MILIMETER_STR ) )
				{
					mUnit1 = MILLIMETERS;
				}
				else if ( token.equalsIgnoreCase( CENTIMETER_STR ) )
				{
					mUnit1 = CENTIMETERS;
				}
				else
				{
					return PARSE_INVALID_UNIT;
				}

				parsingString = parsingString.trim();
				if ( parsingString.length() == 0 )
				{
					return PARSE_OK;
				}
			}
			else
			{
				mUnit1 = defaultUnits;
			}


			// Check for x or X
			char c = parsingString.charAt( 0 );

			// After the first value, with or without a unit, any text that remains must start with
			// 'x'. Otherwise, as in "5 in 3", all fields are cleared and PARSE_INVALID_FORMAT is
			// returned.
			if ( ( c == 'x' ) || ( c == 'X' ) )
			{

				parsingString = parsingString.substring( 1 );
				parsingString = parsingString.trim();

				if ( parsingString.length() == 0 )
				{
					// "5 x" is accepted, and the second dimension stays NaN.
					return PARSE_OK;
				}

				if ( floatChars.indexOf( parsingString.charAt( 0 ) ) == -1 )
				{
					return PARSE_INVALID_FORMAT;
				}

				token = getNextToken( parsingString, floatChars );

				parsingString = parsingString.substring( token.length() );

				try
				{
					mDimension2 = Float.valueOf( token ).floatValue();
				}
				catch ( NumberFormatException e )
				{
					System.out.println( "Wrong format, not a float" );
					return PARSE_NO_VALUE;
				}


				parsingString = parsingString.trim();
				if ( parsingString.length() == 0 )
				{
					// A second value without a unit takes defaultUnits, not the first value's
					// unit. "5 in x 7" with the POINTS default gives 5 in and 7 pts.
					mUnit2 = defaultUnits;
					return PARSE_OK;
				}

				if ( parsingString.equalsIgnoreCase( POINT_STR1 ) ||
					 parsingString.equalsIgnoreCase( POINT_STR2 ) )
				{

					mUnit2 = POINTS;

				}
				else if ( parsingString.equalsIgnoreCase( INCHES_STR1 ) ||
						  parsingString.equalsIgnoreCase( INCHES_STR2 ) ||
						  parsingString.equalsIgnoreCase( INCHES_STR3 ) )
				{

					mUnit2 = INCHES;

				}
				else if ( parsingString.equalsIgnoreCase( MILIMETER_STR ) )
				{
					mUnit2 = MILLIMETERS;
				}
				else if ( parsingString.equalsIgnoreCase( CENTIMETER_STR ) )
				{
					mUnit2 = CENTIMETERS;
				}
				else
				{
					return PARSE_INVALID_UNIT;
				}

			}
			else
			{

				mDimension1 = Float.NaN;
				mDimension2 = Float.NaN;
				mUnit1 = POINTS;
				mUnit2 = POINTS;
				return PARSE_INVALID_FORMAT;

			}
		}

		return PARSE_OK;
	}


	public String toString()
	{
		return "";
	}


	/**
	 * The unit names match the parse strings, so "8.5 in x 11.0 in" can be parsed back to the same
	 * values.
	 */
	public String toFloatString()
	{
		String retval = "";
		if ( !Float.isNaN( mDimension1 ) )
		{
			retval =
				truncFloatString( Float.toString( mDimension1 ), 2 ) + " " + unitsToString( mUnit1 );
			if ( !Float.isNaN( mDimension2 ) && mDimension2 != 0f )
			{
				retval = retval + " x " + truncFloatString( Float.toString( mDimension2 ), 2 ) +
						 " " + unitsToString( mUnit2 );
			}
		}

		return retval.trim();
	}

	/**
	 * value is in points. truncFloatString does not use place, so the full decimal text of the
	 * converted float is shown.
	 */
	public String convertToUnitString( float value, int toUnit )
	{
		float tempfloat = convertToUnit( value, toUnit );
		String retval = "";

		int place = 2;
		// Millimetres are shown with no decimal places.
		if ( toUnit == MILLIMETERS )
		{
			place = 0;
		}

		retval = truncFloatString( Float.toString( tempfloat ), place ) + " " +
				 unitsToString( toUnit );

		return retval;
	}

	/**
	 * Rounds half-down to two places, or to whole millimetres. 35.306 mm shows as "35", followed
	 * by the localized unit name.
	 */
	public String convertToUnitString1( float value, int toUnit )
	{
		float tempfloat = convertToUnit( value, toUnit );
		String retval = "";

		int place = 2;
		if ( toUnit == MILLIMETERS )
		{
			place = 0;
		}

		retval = truncFloatString1( Float.toString( tempfloat ), place ) + " " +
				 localizedUnitsToString( toUnit );

		return retval;
	}

	/**
	 * Uses the same rounding as convertToUnitString1 and returns the result as a float. 100 pt to
	 * inches gives 1.39.
	 */
	public float convertToUnitValue( float value, int toUnit )
	{
		float tempfloat = convertToUnit( value, toUnit );
		String retval = "";

		int place = 2;
		if ( toUnit == MILLIMETERS )
		{
			place = 0;
		}

		retval = truncFloatString1( Float.toString( tempfloat ), place );

		return Float.parseFloat(retval);
	}

	/**
	 * Changes the object before formatting: both dimensions are converted to points and both units
	 * set to POINTS. 1 in x 2 in gives "72.0 144.0".
	 */
	public String toServerString()
	{
		String retval = "";

		convertAllToPoints();

		if ( !Float.isNaN( mDimension1 ) )
		{
			retval = String.valueOf( mDimension1 );
			if ( !Float.isNaN( mDimension2 ) && mDimension2 != 0f )
			{
				retval = retval + " " + String.valueOf( mDimension2 );
			}
		}

		return retval.trim();

	}


	/**
	 * Does not convert first; it truncates the current values in their current units. The first
	 * value is followed by a space and the join adds another, so 5.9 and 7.2 give "5  7".
	 */
	public String toServerIntString()
	{
		String retval = "";

		if ( !Float.isNaN( mDimension1 ) )
		{
			Float f = new Float( mDimension1 );
			retval = retval + f.intValue() + " ";
			if ( !Float.isNaN( mDimension2 ) && mDimension2 != 0f )
			{
				f = new Float( mDimension2 );
				retval = retval + " " + f.intValue();
			}
		}

		return retval.trim();

	}


	public void dump()
	{
		System.out.println( "Val 1 :" + mDimension1 );
		System.out.println( "Unit 1 : " + unitsToString( mUnit1 ) );
		System.out.println( "Val 2: " + mDimension2 );
		System.out.println( "Unit 2: " + unitsToString( mUnit2 ) + "\n" );
	}


	/**
	 * An unknown unit code gives "".
	 */
	private String unitsToString( int unit )
	{
		String retval = "";

		switch ( unit )
		{
			case POINTS:
				retval = "pts";
				break;
			case INCHES:
				retval = "in";
				break;
			case MILLIMETERS:
				retval = "mm";
				break;
			case CENTIMETERS:
				retval = "cm";
				break;
			default:
				retval = "";
				break;
		}
		return retval;
	}

	/**
	 * Points, inches and millimetres are looked up in StringDictionary under the keys shown.
	 * Centimetres always use the literal "cm".
	 */
	private String localizedUnitsToString( int unit )
	{
		String retval = "";

		switch ( unit )
		{
			case POINTS:
				retval = StringDictionary.getString( "pt" );
				break;
			case INCHES:
				retval = StringDictionary.getString( "in" );
				break;
			case MILLIMETERS:
				retval = StringDictionary.getString( "mm" );
				break;
			case CENTIMETERS:
				retval = "cm";
				break;
			default:
				retval = "";
				break;
		}
		return retval;
	}


	/**
	 * ROUND_HALF_DOWN sends ties toward zero: "1.245" at two places gives "1.24", while "1.246"
	 * gives "1.25". Text that is not a decimal, such as "NaN", throws NumberFormatException.
	 */
	public static String truncFloatString1( String floatString, int places )
	{
		BigDecimal bd = new BigDecimal( floatString );
		bd = bd.setScale( places, BigDecimal.ROUND_HALF_DOWN );
		return bd.toString();
	}

	/**
	 * The places argument is not used, so the decimal text keeps its own scale: "11.0" stays
	 * "11.0".
	 */
	public static String truncFloatString( String floatString, int places )
	{
		return new BigDecimal( floatString ).toString();
	}

}
