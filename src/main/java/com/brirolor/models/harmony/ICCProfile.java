package com.brirolor.models.harmony;

/**
 * Class to hold a description and type for a client.  This information is
 * gleaned from the profiles found at the server.
 */
public class ICCProfile {
  public String description = null;
  /**
   * This is an index into ICCMan.classes, from 1 to 4.
   */
  public int type;
  /**
   * Defaults to true unless LOCKED reads as "NO ".
   */
  public boolean locked;

  public ICCProfile() {
  }

  public ICCProfile(String desc, int typ, boolean lock) {
    description = desc;
    type = typ;
    locked = lock;
  }
}
