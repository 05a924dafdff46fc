package com.brirolor.coreui.standardstrings;

/**
 * A simple table of common strings, similar in purpose to
 * {@link java.util.ResourceBundle}.
 */
public abstract class AbstractStringsTable
{
   /**
    * The entries contained in this table. As an example: 
    * <pre>
    * { &quot;Apply&quot;, &quot;Bewerben&quot;
    * ...
    * </pre>
    *
    * @return the table entries
    */
   public abstract Object[][] getTable();

   
   /**
    * @return the simple class name of the subclass.
    */
   public String getIdentifier()
   {
      // Use the class name from toString(), dropping the trailing hash code.
      String localID = toString();
      
      // Relies on the default Object.toString form "name@hash". For "pkg.MyTable@1b6d3586" the
      // result is "MyTable". A subclass whose toString has no '@' makes substring throw
      // StringIndexOutOfBoundsException.
      localID = localID.substring(0,localID.indexOf('@'));
      
      // Drop the package name.
      localID = localID.substring((localID.lastIndexOf('.') + 1), localID.length());
      
      return localID; 
   }
}
