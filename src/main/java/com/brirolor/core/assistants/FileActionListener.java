package com.brirolor.core.assistants;

/**
 * Listen for action progress when dealing with HttpFileActions
 */

public interface FileActionListener
{
  /**
   * Signal that the file action has started and will process a
   * whole file size bytes
   * @param file File name, possibly null.
   * @param size Total number of bytes to process.
   */
  public void fileActionStart( String file, long size);


  /**
   * Progress of the file action.
   * @param file Name of the file being processed.
   * @param mark Index, zero to numBytes, of progress as counting bytes.
   * @return boolean  true means keep going, false means abort file action.
   */
  public boolean fileActionShow( String file, long mark);


  /**
   * File action has ended for the named file.
   * @param file
   */
  public void fileActionComplete(String file);
}
