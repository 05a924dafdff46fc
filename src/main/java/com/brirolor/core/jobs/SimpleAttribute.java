/*
 * Holds a key and value pair, with the key kept both as a byte array and as a string. Each
 * constructor taking a key fills in the other form with ByteUtil, and the string constructor looks
 * up the value in StringDictionary under that key. The static helpers copy keys or values out of
 * an array or Vector in order, or write values back by position.
 */
package com.brirolor.core.jobs;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.io.Serializable;
import java.util.Vector;

/**
 * SimpleAttribute
 * <p>
 * A key/value pair, with the key held both as bytes and as a string.
 */
// -------------------------------------------------------------------------

public class SimpleAttribute implements Serializable
{
  /** The byte format of the key attribute
   */
  public byte[] mKey;

  /**
   * Kept in step with mKey only by the constructors; later writes to either public field do not
   * update the other.
   */
  public String mKeyString;
  public String mValue;

  
  //---------------------------------------------------------------------
  public SimpleAttribute() 
  {
  }

  //---------------------------------------------------------------------
  public SimpleAttribute(String keyString)
  {
    mKey    = ByteUtil.stringToBytes(keyString);
    mKeyString    = keyString;
    // The value is the dictionary text found under the key string.
    mValue = StringDictionary.getString(mKeyString);
  }

  //---------------------------------------------------------------------
  public SimpleAttribute(byte[] key, String value)
  {
    // The given array is stored as is, not copied.
    mKey    = key;
    mKeyString    = ByteUtil.bytesToString(mKey);
    mValue  = value;
  }


  //---------------------------------------------------------------------
  public static byte[][] getKeys(SimpleAttribute[] attributes)
  {
    // A null input gives a null result, not an empty array.
    byte[][] keys = null;

    if (attributes != null)
    {
      keys = new byte[attributes.length][];
      for (int i=0;i<attributes.length;i++)
      {
        keys[i] = attributes[i].mKey;
      }
    }
    
    return keys;
  }

  //---------------------------------------------------------------------
  public static byte[][] getKeys(Vector attributes)
  {
    byte[][] keys = null;

    if (attributes != null)
    {
      keys = new byte[attributes.size()][];
      for (int i=0;i<attributes.size();i++)
      {
        keys[i] = ((SimpleAttribute)attributes.elementAt(i)).mKey;
      }
    }

    return keys;
  }

  //---------------------------------------------------------------------
  public static String[] getKeys(Vector attributes, boolean bUnused)
  {
    // The boolean only selects this overload, which returns key strings instead of byte keys; its
    // value is not read.
    String[] keys = null;

    if (attributes != null)
    {
      keys = new String[attributes.size()];
      for (int i=0;i<attributes.size();i++)
      {
        keys[i] = ((SimpleAttribute)attributes.elementAt(i)).mKeyString;
      }
    }

    return keys;
  }

  //---------------------------------------------------------------------
  public static String[] getValues(SimpleAttribute[] attributes)
  {
    // A null array throws NullPointerException here.
    String[] values = new String[attributes.length];
    for (int i=0;i<attributes.length;i++)
    {
      values[i] = attributes[i].mValue;
    }
    return values;
  }

  //---------------------------------------------------------------------
  public static String[] getValues(Vector attributes)
  {
    String[] values = new String[attributes.size()];
    for (int i=0;i<attributes.size();i++)
    {
      SimpleAttribute sa = (SimpleAttribute)attributes.elementAt(i);
      values[i] = sa.mValue;
    }
    return values;
  }

  //---------------------------------------------------------------------
  public static Vector getValues(Vector attributes, boolean bUnused)
  {
    Vector values = new Vector(attributes.size());
    for (int i=0;i<attributes.size();i++)
    {
      SimpleAttribute sa = (SimpleAttribute)attributes.elementAt(i);
      values.addElement(sa.mValue);
    }
    return values;
  }

  //---------------------------------------------------------------------
  public static void setValues(String[] values, Vector attributes)
  {
    // The values array sets the count: extra values throw when attributes run out, and attributes
    // past its end keep their values.
    for (int i=0;i<values.length;i++)
    {
      ((SimpleAttribute)attributes.elementAt(i)).mValue = values[i];
    }
  }

  //---------------------------------------------------------------------
  public static void setValues(String[] values, SimpleAttribute[] attributes)
  {
    for (int i=0;i<values.length;i++)
    {
      attributes[i].mValue = values[i];
    }
  }

  //---------------------------------------------------------------------
  public static void dump(SimpleAttribute[] attributes)
  {
    System.out.println("SimpleAttribute.dump");
    for (int i=0;i<attributes.length;i++)
    {
      // new String decodes the key bytes with the platform default charset.
      System.out.println(new String(attributes[i].mKey)+" "+attributes[i].mKeyString+" "+attributes[i].mValue);
    }
  }


}
