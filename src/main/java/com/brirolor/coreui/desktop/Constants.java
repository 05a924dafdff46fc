/*
 * Holds the desktop UI's shared font sizes, font family, preferred fonts, component and dialog
 * dimensions, and date format as public statics. The static initializer calls setPreferredFont
 * once, which builds the Font fields from the current size fields; when SystemConfiguration.isJ()
 * is true it first calls setPreferredJFontMetrics to replace the family and sizes. Calling
 * setPreferredFont again rebuilds the fonts from whatever the size and family fields hold at that
 * moment. getTime turns text in the preferred date format back into milliseconds.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;

import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

/**
 * Constants for the desktop UI.
 *
 */
public class Constants
{
	/**
	 * The size fields are not final; setPreferredJFontMetrics overwrites most of them, and the
	 * Font fields are built from their current values.
	 */
	public static int mFontSize9	= 9;
	public static int mFontSize10	= 10;
	public static int mFontSize11	= 11;
	public static int mFontSize12	= 12;
	public static int mFontSize13	= 13;
	public static int mFontSize14	= 14;
	public static int mFontSize16	= 16;

	/**
	 * Used by every Font built in this class; setPreferredJFontMetrics replaces it with "Osaka" or
	 * "SansSerif".
	 */
	public static String mPreferredFontFamily = "Lucida Grande";

	public static int mPreferredFontStyle = Font.PLAIN;
	public static int mPreferredFontBoldStyle = Font.BOLD;
	/**
	 * The int is copied once at class load, so this stays 11 even after mFontSize11 is later
	 * lowered to 10.
	 */
	public static int mPreferredFontSize = mFontSize11;
	/**
	 * Starts at 10 from mFontSize10; setPreferredJFontMetrics sets it to 12.
	 */
	public static int mPreferredFontSizeForTables = mFontSize10;
	/**
	 * These Font fields stay null until setPreferredFont runs from the static initializer.
	 */
	public static Font mPreferredFont;
	public static Font mPreferredBoldFont;
	public static Font mPreferredFontForChoices;
	public static Font mPreferredFontForChoicesNonBold;
	public static Font mPreferredFontForTables;
	public static Font mPreferredFontForTableHeaders;

//	Generic sizes
		public static final Dimension kPreferredEditTextSizeTiny =
				new Dimension(40, 20);
		/**
		 * Button sizes share a height of 25 and differ only in width, from 50 to 300.
		 */
		public static final Dimension kPreferredButtonSizeTiny =
				new Dimension(50, 25);
		public static final Dimension kPreferredButtonSizeSmall =
				new Dimension(75, 25);
		public static final Dimension kPreferredButtonSizeMedium =
				new Dimension(90, 25);
		public static final Dimension kPreferredButtonSizeLarge =
				new Dimension(125, 25);
		public static final Dimension kPreferredButtonSizeLarger =
				new Dimension(150, 25);
		public static final Dimension kPreferredButtonSizeLargest =
				new Dimension(200, 25);
		public static final Dimension kPreferredButtonSizeLargester =
				new Dimension(225, 25);
		public static final Dimension kPreferredButtonSizeHuge =
				new Dimension(300, 25);
		/**
		 * General sizes share a height of 20, with widths from 40 to 300.
		 */
		public static final Dimension kPreferredSizeTiny =
				new Dimension(40, 20);
		public static final Dimension kPreferredSizeMedium =
				new Dimension(90, 20);
		public static final Dimension kPreferredSizeLarge =
				new Dimension(125, 20);
		public static final Dimension kPreferredSizeLarger =
				new Dimension(150, 20);
		public static final Dimension kPreferredSizeLargest =
				new Dimension(200, 20);
		public static final Dimension kPreferredSizeHuge =
				new Dimension(300, 20);
		/**
		 * Dialog sizes grow in both dimensions, from 200x150 to 600x500.
		 */
		public static final Dimension kPreferredDialogSizeSmall =
				new Dimension(200, 150);
		public static final Dimension kPreferredDialogSizeMedium =
				new Dimension(260, 180);
		public static final Dimension kPreferredDialogSizeLarge =
				new Dimension(320, 240);
		public static final Dimension kPreferredDialogSizeLarger =
				new Dimension(360, 270);
		public static final Dimension kPreferredDialogSizeLargest =
				new Dimension(400, 300);
		public static final Dimension kPreferredDialogSizeLargester =
				new Dimension(450, 340);
		public static final Dimension kPreferredDialogSizeHuge =
				new Dimension(480, 400);
		public static final Dimension kPreferredDialogSizeHuger =
				new Dimension(520, 500);
		public static final Dimension kPreferredDialogSizeMonsterA =
				new Dimension(600, 500);

	public static final Dimension kPreferredChoiceSizeTiny =
			new Dimension(120, 20);
	public static final Dimension kPreferredChoiceSizeSmall =
			new Dimension(177, 20);

	/**
	 * Date formatters.
	 */
	public static java.text.DateFormat mPreferredDateFormat =
			java.text.DateFormat.getDateTimeInstance(
				java.text.DateFormat.SHORT, java.text.DateFormat.SHORT);

//---------------------------------------------------------------------------
	static
	{
		// Static initializers run in text order, so every size and family field above is already
		// set when the fonts are built here.
		setPreferredFont();
	}
//---------------------------------------------------------------------------
	/**
	*Set the font for use within the app.
	**/
	public static void setPreferredFont()
	{
		// Metrics are adjusted before the fonts are built, so in the J configuration
		// mPreferredFont comes out at 12 points instead of 13.
		if (SystemConfiguration.isJ())
			setPreferredJFontMetrics();

		// Style is passed as the literal Font.PLAIN or Font.BOLD, so the mPreferredFontStyle
		// fields do not affect these fonts.
		mPreferredFont = new Font(mPreferredFontFamily, Font.PLAIN,
				mFontSize13);
		mPreferredBoldFont = new Font(mPreferredFontFamily, Font.BOLD,
				mFontSize13);
		// Both choice fonts are plain at mFontSize10: 10 points in either configuration.
		mPreferredFontForChoices = new Font(
				mPreferredFontFamily, Font.PLAIN, mFontSize10);
		mPreferredFontForChoicesNonBold = new Font(
				mPreferredFontFamily, Font.PLAIN, mFontSize10);
		// mFontSize12 is never changed, so table fonts are 12 points in both configurations.
		mPreferredFontForTables = new Font(
				mPreferredFontFamily, Font.PLAIN, mFontSize12);
		// Headers are 11 points normally and 10 points after the J adjustment.
		mPreferredFontForTableHeaders = new Font(
				mPreferredFontFamily, Font.PLAIN,
				mFontSize11);
	}
//---------------------------------------------------------------------------
	/**
	*Adjust the font family, sizes and styles for the J configuration.
	**/
	public static void setPreferredJFontMetrics()
	{
		int smallestFont = 10;
		int bestFont = 12;

		// Logs the family before it is replaced.
		System.out.println("Constants.setPreferredJFont(), " +
				"mPreferredFontFamily: " + mPreferredFontFamily);

		// On macOS the family becomes "Osaka"; on every other system it becomes "SansSerif".
		if (SystemConfiguration.isMacOS())
			mPreferredFontFamily = "Osaka";
		else
			mPreferredFontFamily = "SansSerif";

		System.out.println("Constants.setPreferredJFont(), " +
				"setting font family to: " + mPreferredFontFamily);

	 	// Collapses the scale to two sizes: 9, 10 and 11 become 10; 13, 14 and 16 become 12;
	 	// mFontSize12 stays 12.
	 	mFontSize9 = smallestFont;
	 	mFontSize10 = smallestFont;
		mFontSize11 = smallestFont;
		mFontSize13 = bestFont;
		mFontSize14 = bestFont;
		mFontSize16 = bestFont;

		mPreferredFontStyle = Font.PLAIN;
		// In this configuration the bold style field holds PLAIN as well.
		mPreferredFontBoldStyle = Font.PLAIN;
		mPreferredFontSizeForTables = bestFont;
		mFontSize13 = bestFont;
	}
//---------------------------------------------------------------------------
	/**
	*Get a font for use within the app.
	**/
	public static Font getPreferredFont(int fontSize, boolean isBold)
	{
		Font font = null;

		// Uses the current family, so after the J adjustment the font is Osaka or SansSerif;
		// fontSize is used as given and is not mapped through the size fields.
		if (isBold)
		{
			font = new Font(mPreferredFontFamily, Font.BOLD,
					fontSize);
		}
		else
			font = new Font(mPreferredFontFamily, Font.PLAIN, fontSize);

		return font;
	}
//---------------------------------------------------------------------------
 /**
  * Given a printed form of a date in the preferred date format,
  * return its millisecond time.  If the date is empty or cannot be
  * parsed, return 0.
  */
  public static long getTime(String date)
  {
    // 0 is both the default and the failure value, so callers cannot tell it apart from the epoch
    // itself.
    long result = 0;

    // Null and empty strings skip parsing and return 0.
    if (date != null && !date.equals(""))
    {
      try
      {
        
        // Uses the SHORT date and SHORT time format of the default locale; text that does not
        // match throws, is printed, and the method returns 0.
        Date d = mPreferredDateFormat.parse(date);
        // Milliseconds since the epoch, as given by Date.getTime.
        result = d.getTime();
      }
      catch (Exception e) { StandardException.print(e); }
    }
    return result;
  }
//----------------------------------------------------------------
}
