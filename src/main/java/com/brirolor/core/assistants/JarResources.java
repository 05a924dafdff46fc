package com.brirolor.core.assistants;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;

/**
* Manages all the resources of a Jar file.
* Resources are either read from the jar file into an internal
* hashtable, keyed by lower case names, or looked up through the
* class loader.
*/

public final class JarResources
{
  public boolean debugOn=false;

  public ClassLoader mClassLoader;
  public static JarResources mCoreJarResources=null;

  //jar resource mapping tables
  private Hashtable mContentHashtable=new Hashtable();
  private Hashtable mContentSizeHashtable=new Hashtable();

  private String    mJarFileName;

  //notes on whether to extract only gifs (images) from the jar or everything
  private boolean   mOnlyExtractGifs;

  static public void loadJarResourcesFromFile(String fileName)
  {
    try
    {
      mCoreJarResources=new JarResources(fileName,true);
    }
    catch (IOException ee)
    {
      ee.printStackTrace();
      System.out.println("JarResources.loadJarResourcesFromFile(), file not found");
    }
  }

  static public void initializeCoreResources(
        String fileName, boolean useClassLoader)
  {
    if (mCoreJarResources==null)
    {
      try
      {
        mCoreJarResources=
              new JarResources(fileName,true,useClassLoader);
      }
      catch (IOException ee)
      {
        System.out.println("JarResources.initializeCoreResources(), file not found");
      }
    }
  }

  /**
   * Creates a JarResources.
   * Without a class loader it extracts all resources from a Jar
   * into an internal hashtable, keyed by resource names.
   *
   * @param jarFileName A jar or zip or resource filename in the classpath.
   */
  public JarResources( String jarFileName, boolean onlyExtractGifs,
                       boolean useClassLoader) throws IOException
  {
    mJarFileName=jarFileName;
    mOnlyExtractGifs=onlyExtractGifs;
    if (useClassLoader)
    {
      mClassLoader=getClass().getClassLoader();
    }
    if (mClassLoader==null)
    {
      getResourcesFromFile();
    }

    File f;
    PrintWriter pw;

    // Try to ensure that there is a libraries directory at the working directory
    f=new File("libraries");
    boolean there=f.exists();
    if (!there)
    {
      try{
        there=f.mkdirs();
        pw=new PrintWriter(new FileWriter(
              "libraries/JobProperties.jar"), true);
        pw.println("moo");
        pw.close();
      } catch (Exception ee){}
      
    }
  }


  /**
   * Creates a JarResources.
   * It extracts all resources from a Jar
   * into an internal hashtable, keyed by resource names.
   *
   * @param jarFileName A jar or zip or resource filename in the classpath.
   */
  public JarResources( String jarFileName, boolean onlyExtractGifs)
                                                throws IOException
  {
    mJarFileName=jarFileName;
    mOnlyExtractGifs=onlyExtractGifs;
    getResourcesFromFile();
  }

  /**
   * Returns the bytes of a resource read from the jar file.
   *
   * @param name The name/path of the resource file located
   *             inside the Jar file, looked up in lower case.
   * @return The resource bytes, or null if not found.
   */
  public byte[] getResource(String name, boolean ignore)
  {
    name=name.toLowerCase();
    if (debugOn) { System.out.println("getResource(), name = " + name); }

    return (byte[]) mContentHashtable.get(name);
  }

  public URL getResource(String fullFileName)
  {
    return mClassLoader.getResource(fullFileName);
  }

  /**
   * Given a full path file name
   * for example: "plus.gif"
   * return the ImageIcon.
   */
  public ImageIcon getImageIcon(String fullpath, String desc)
  {
    Image img=getImage(fullpath);
    return (img==null)?new ImageIcon():new ImageIcon(img,desc);
  }


  /**
   * Given a full path file name
   * for example: "plus.gif"
   * return the ImageIcon.
   */
  public ImageIcon getImageIcon(String fullpath)
  {
    Image img=getImage(fullpath);
    return (img==null) ? new ImageIcon() : new ImageIcon(img);
  }


  /**
   * Given a full path file name
   * for example: "plus.gif"
   * return the Image.
   */
  public Image getImage(String fullpath)
  {
    URL url;
    byte[] b;
    Image image=null;
    if (mClassLoader==null)
    {
      b=getResource(fullpath,true);
      if (b==null)
      {
        b=getResource(getPathIgnoreCase(fullpath),true);
      }
      if (b!=null)
      {
        image=Toolkit.getDefaultToolkit().createImage(b);
      }
    }
    else
    {
      if (debugOn)
        System.out.println("JarResources:getImage(), using class loader on file: "
              + fullpath);
      url=getResource(fullpath);
      if (url==null)
      {
        url=getResource(getPathIgnoreCase(fullpath));
      }
      if (url!=null)
      {
        image=Toolkit.getDefaultToolkit().getImage(url);
      }
    }
    if (image==null)
      System.out.println("JarResources:getImage(), not found " + fullpath);
    return image;
  }


  /**
   * Extracts all jar file resources to the instance variable
   * mContentHashtable, which is a hashtable with the resources.
   */
  private void getResourcesFromFile() throws IOException
  {
    File f=new File(mJarFileName);
    if (!f.exists())
    {
      String s=mJarFileName;
      s=("libraries/").concat(s);
      f=new File(s);
      if (f.exists())
      {
        mJarFileName=s;
      }
    }
    try
    {
      ZipEntry ze;
      ZipInputStream zis;
      FileInputStream fils;
      String itemName,itemNameLowerCase;
      BufferedInputStream bis;
      byte[] b;
      int chunk,rb;

      itemName=null;
      itemNameLowerCase=null;

      ZipFile zf=new ZipFile(mJarFileName);
      Enumeration e=zf.entries();
      while (e.hasMoreElements())
      {
        ze=(ZipEntry)e.nextElement();
        itemName=ze.getName();
        itemNameLowerCase=itemName.toLowerCase();
        boolean addThisElement=false;
        if (mOnlyExtractGifs)
        {
          addThisElement= ((itemName.toLowerCase().indexOf(".gif") != -1)  ||
                           (itemName.toLowerCase().indexOf(".jpg") != -1));
        }
        else
        {
          addThisElement=true;
        }
        if (addThisElement)
        {
          mContentSizeHashtable.put( itemNameLowerCase,
                                     new Integer((int)ze.getSize()));
        }
      }
      zf.close();


      fils=new FileInputStream(mJarFileName);
      bis=new BufferedInputStream(fils);
      zis=new ZipInputStream(bis);

      ze=null;
      while ((ze=zis.getNextEntry())!=null)
      {
        itemName=ze.getName();
        itemNameLowerCase=itemName.toLowerCase();
        if (!ze.isDirectory())
        {
          int size=(int)ze.getSize();
          if (size==-1)
          {
            Integer sizeI=(Integer)
                  mContentSizeHashtable.get(itemNameLowerCase);
            if (sizeI!=null)
            {
              size=sizeI.intValue();
            }
            else
            {
              size=0;
            }
          }
          b=new byte[size];
          rb=0;
          chunk=0;
          while ((size-rb)>0)
          {
            chunk=zis.read(b,rb,size-rb);
            if (chunk==-1)
            {
              break;
            }
            rb+=chunk;
          }
          mContentHashtable.put(itemNameLowerCase,b);

          if (debugOn)
          {
            System.out.println(itemNameLowerCase
              +"  rb="+rb
              +",size="+size
              +",csize="+ze.getCompressedSize());
          }
        }
      }
    }
    catch ( NullPointerException e)
    {
      System.out.println("done.");
    }
  }

  private String getPathIgnoreCase(String fullPath)
  {
    if (fullPath.endsWith(".gif"))
    {
      fullPath=fullPath.substring(0,fullPath.length()-4);
      fullPath=fullPath.concat(".GIF");
    }
    else if (fullPath.endsWith(".GIF"))
    {
      fullPath=fullPath.substring(0,fullPath.length()-4);
      fullPath=fullPath.concat(".gif");
    }
    return fullPath;
  }
}
