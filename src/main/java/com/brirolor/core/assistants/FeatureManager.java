/*
 * Holds one shared set of feature settings and answers typed lookups. A properties file read when
 * the instance is built supplies local values, and a table passed to addDataSourceFeatures
 * supplies fallbacks; getFeature(key, default), getBoolean and getInt resolve keys through the
 * private getFeature. The is... methods and getGAVersion return fixed answers without consulting
 * either table.
 */
package com.brirolor.core.assistants;

import com.brirolor.core.jobs.DataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;

public class FeatureManager implements Serializable
{
  
  /**
   * When set before the instance is built, the loaded properties are listed on standard output.
   */
  public static boolean mDebug=false;
  public static boolean mUseCache=false;
  
  // mAllowFloatingWindows
  //   allows the manage queue and job properties list windows to be used
  //   as separate floating windows; false by default
  public boolean mAllowFloatingWindows=false;

  // mInlinePreviewsEnabled
  //    in-line previewing; false by default
  public boolean mInlinePreviewsEnabled=false;
  
  // mInlinePropertiesEnabled
  //    in-line properties; false by default
  public boolean mInlinePropertiesEnabled=false;
  
  static protected FeatureManager mFeatureManager=null;
  
  static public void setInstance(String path)
  {
    mFeatureManager=new FeatureManager(path);
  }
  
  static public FeatureManager getInstance()
  {
    if (mFeatureManager==null)
    {
      // Lazy creation passes a null path, so such an instance has no local features and answers
      // only from the data source table or defaults.
      setInstance(null);
    }
    return mFeatureManager;
  }
  
  protected FeatureManager(String path)
  {
    getLocalFeatures(path);
  }
  
  private Hashtable mLocalFeatures;
  
  private void getLocalFeatures(String path)
  {
    Properties props=null;
    // A null path or unreadable file leaves mLocalFeatures null; the IOException is dropped and
    // lookups fall through to the data source table.
    if (path!=null)
    {
      props=new Properties();
      try
      {
        FileInputStream in = new FileInputStream(path);
        props.load(in);
        mLocalFeatures=props;
        if (mDebug)
          props.list(System.out);
      }
      catch (IOException ee)
      {
      }
    }
  }
  
  private String getFeature(String key)
  {
    if (key==null)
    {
      return null;
    }
    
    String result=null;
    if (mLocalFeatures!=null)
    {
      result=(String)mLocalFeatures.get(key);
    }
    // Local values win; the data source table is consulted only for keys absent locally.
    if ((mDataSourceFeatures!=null) && (result==null))
    {
      result=(String)mDataSourceFeatures.get(key);
    }
    return result;
  }
  
  public String getFeature(String key,String defaultVal)
  {
    if (key==null)
    {
      return defaultVal;
    }

    String val=getFeature(key);
    if (val==null)
    {
      val=defaultVal;
    }
    return val;
  }

  private Hashtable mDataSourceFeatures;
  
  public void addDataSourceFeatures(DataSource dataSource,Hashtable features)
  {
    // The dataSource argument is not used, and each call replaces the previous table instead of
    // merging into it.
    mDataSourceFeatures=features;
  }

  public boolean getBoolean(String key,boolean defaultVal)
  {
    if (key==null)
    {
      return defaultVal;
    }
    
    boolean result=defaultVal;
    String val=getFeature(key);
    if (val==null)
    {
      return result;
    }
    
    // Matching ignores case: "Yes" gives true, "FALSE" gives false, and any other text such as "2"
    // keeps defaultVal.
    if (val.equalsIgnoreCase("false") ||
        val.equalsIgnoreCase("no") ||
        val.equalsIgnoreCase("0"))
    {
      result=false;
    }
    else if (val.equalsIgnoreCase("true") ||
             val.equalsIgnoreCase("yes") ||
             val.equalsIgnoreCase("1"))
    {
      result=true;
    }
    return result;
  }
  
  public int getInt(String key,int defaultVal)
  {
    if (key==null)
    {
      return defaultVal;
    }
    
    int result=defaultVal;
    String val=getFeature(key);
    if (val==null)
    {
      return result;
    }
    
    try
    {
      // Decimal integers only: "42" gives 42, while "4.2" throws and falls back to defaultVal.
      result=new Integer(val).intValue();
    }
    catch (NumberFormatException e)
    {
      result=defaultVal;
    }
    return result;
  }
  
  /**
   * Props must be non-null. Boolean.valueOf is true only for "true" in any case, so "yes" or "1"
   * sets false here, unlike getBoolean; absent keys leave the fields as they are.
   */
  public void setLocalFeatures(Properties props)
  {
    String val=null;

    val=props.getProperty("mAllowFloatingWindows");
    if (val!=null)
    {
      mAllowFloatingWindows=Boolean.valueOf(val).booleanValue();
    }

    val=props.getProperty("mInlinePreviewsEnabled");
    if (val!=null)
    {
      mInlinePreviewsEnabled=Boolean.valueOf(val).booleanValue();
    }
  }

  public int getGAVersion()
  {
    return 0;
  }
  public boolean isManageColorAllowed()
  {
    return false;
  }
  public boolean isImageViewerAllowed()
  {
    return false;
  }
  public boolean isPreflightAllowed()
  {
    return true;
  }
  public boolean isSchedulePrintingAllowed()
  {
    return false;
  }
  public boolean isBookletPropertiesEnabled()
  {
    return false;
  }
  public boolean isThumbnailEventEnabled()
  {
    return false;
  }
  public boolean isThumbnailPreviewEventEnabled()
  {
    return false;
  }
  public boolean isBlackAndWhite()
  {
    return false;
  }
}
