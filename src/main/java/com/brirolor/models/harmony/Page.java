package com.brirolor.models.harmony;

/**
 * A page the server can print directly: its index and its localized name.
 */

public class Page
{
    /**
     * Index passed to PagePrinter.printPage, with the name as returned by Localizer.getString.
     */
    public int mPageIndex;
    public String mPageName;
}
