package com.brirolor.coreui.standardstrings;

/**
 * Holds menu accelerator tables, similar in purpose to
 * {@link java.util.ResourceBundle}.
 */
public abstract class AbstractAccelerators
{
   /**
    * @return the default accelerator table entries
    */
   public abstract Object[][] getTable();

   /**
    * @return MacOSX-specific special definition of the table.
    */
   public abstract Object[][] getMacOSTable();
}
