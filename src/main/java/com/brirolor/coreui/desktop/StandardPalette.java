package com.brirolor.coreui.desktop;

import java.awt.Color;

/**
 * The colours the desktop widgets share: grey bars with their highlight and shadow, the blue of
 * a selected bar, and the light backgrounds.
 */
public class StandardPalette
{
	public static final Color SP_GRAY_BAR_C = new Color(204, 204, 204);
	public static final Color SP_GRAY_BAR_HL = new Color(238, 238, 238);
	public static final Color SP_GRAY_BAR_SHADOW = new Color(153, 153, 153);
	public static final Color SP_SOLID_BLUE = new Color(51, 102, 204);
	public static final Color SP_BB_HL = new Color(102, 153, 255);
	public static final Color SP_BLUE_SHADOW = new Color(0, 51, 153);
	public static final Color SP_VERYLIGHT_BK = new Color(245, 245, 245);
	public static final Color kGreyBackground = new Color(192, 192, 192);
	public static final Color kSuperLightBackground = new Color(250, 250, 250);
	public static final Color kDarkGrayShadow = new Color(102, 102, 102);
}
