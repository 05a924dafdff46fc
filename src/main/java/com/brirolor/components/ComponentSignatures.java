package com.brirolor.components;

import com.brirolor.core.assistants.PreferenceManager;

import java.util.Locale;

/**
 * This class contains the constants and methods used in the components package.
 */
public class ComponentSignatures
{
    /**
     * The constants used to access the preferences.
     */
    public static final String kPreviewType = "kPreviewType";
    public static final String kShowAnimations = "kShowAnimations";
    public static final String kTempFilePath = "kTempFilePath";
    public static final String kShowPage = "kShowPage";
    public static final String kShowFileOptions = "kShowFileOptions";
    public static final String kUnits = "kUnits";
    
    /**
     * Returns the default measurement units.
     * @return int - The value of the default measurement units.
     */
    public static int getUnits()
    {
        // Starts at 2; only a default locale whose country is US, in any case, changes it to 1. A
        // locale with no country keeps 2.
        int value = 2;

        String country = Locale.getDefault().getCountry();

        if (country.equalsIgnoreCase("US"))
        {
            value = 1;
        }
        
        // The result is whatever intValue gives for kUnits; the locale value goes in only as its
        // second argument.
        return PreferenceManager.mPreferenceManager.intValue(kUnits, value);
    }

    /**
     * Sets the default measurement units.
     * @param units int - The value of the default measurement units.
     */
    public static void setUnits(int units)
    {
        PreferenceManager.mPreferenceManager.setPref(kUnits, new Integer(units));
    }

}
