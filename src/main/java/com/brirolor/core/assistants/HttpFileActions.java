package com.brirolor.core.assistants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Basic client-side file actions against a codebase URL.
 */
public class HttpFileActions
{
  private String mCodebase;
  private String mInstallDirectory;
  
  public HttpFileActions(String codebase, String installDirectory)
  {
    mCodebase=codebase;
    mInstallDirectory=installDirectory;
  }

  /**
   * Get a file from the server.
   * Warning: HTML is not expected nor treated specially!
   * @param urlString Something that fits after the codebase.
   * @param runSubDirectory Local path of the file to receive the download.
   * @param fileActionListener Monitor long file transitions.
   */
  public void getFile( String urlString, String runSubDirectory,
                       FileActionListener fileActionListener)
                                                 throws IOException
  {
    URL            url;
    URLConnection  connect;
    InputStream    in;
    FileOutputStream fos;
    int            l,mark,bytesRead;
    byte[]         b;
    boolean        deleteFile;
    String         fullUrl;

    fullUrl=mCodebase.concat(urlString);

    in=null;
    fos=null;
    deleteFile=false;

    try
    {
      url=new URL(fullUrl);
      connect=url.openConnection();
      fos=new FileOutputStream(runSubDirectory);

      in=connect.getInputStream();
      l=connect.getContentLength();
      if (fileActionListener!=null)
      {
        fileActionListener.fileActionStart( runSubDirectory, l);
      }
      if (l<0)
      {
        // no usable content length announced
        throw(new IOException());
      }
      b=new byte[Math.min(l,64*1024)];
      mark=0;
      while (true)
      {
        bytesRead=in.read( b, 0, Math.min(b.length,l-mark));
        if (bytesRead<0)
        {
          // stream ended before the announced length
          throw(new IOException());
        }
        if (bytesRead>0)
        {
          fos.write( b, 0, bytesRead);
          mark=mark+bytesRead;
        }
        if (mark>=l)
        {
          break;
        }
        if (fileActionListener!=null)
        {
          fileActionListener.fileActionShow( runSubDirectory, mark);
        }
      }
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      e.printStackTrace();
      deleteFile=true;
      throw(new IOException());
    }
    finally
    {
      if (in!=null)
      {
        in.close();
      }
      in=null;
      if (fos!=null)
      {
        fos.close();
      }
      fos=null;

      if (deleteFile)
      {
        File f=new File(runSubDirectory);
        if (f!=null)
        {
          f.delete();
        }
      }
      if (fileActionListener!=null)
      {
        fileActionListener.fileActionComplete(runSubDirectory);
      }
    }
  }


  /**
   * Determine if the codebase file is newer than the local cache of the file.
   * Retrieve the file if necessary.
   * Warning: HTML is not expected nor treated specially!
   * @param fileName Name appended to the codebase
   * @param cache Boolean True means if newer, find and update the cache file.
   *              False means if newer, returns true without updating cache.
   * @param fileActionListener Monitor long file transitions.
   * @return boolean  True means server file is newer.
   *                  False means client file up-to-date.
   */
  public boolean isServerNewer( String fileName, boolean cache,
                                FileActionListener fileActionListener)
                                      throws IOException
  {
    File   f;
    String urlString;
    String fullName,path;
    long   length,difference,serverLength,fileDate;
    long   serverDate;
    boolean newer;

    newer=true;
    urlString= mCodebase.concat(fileName);
    f=new File(fileName);
    path=f.getPath();
    fullName=mInstallDirectory.concat(path);
    if (urlString.indexOf("ftp")!=-1)
    {

      //  is server[size] - local[size] == 0?
      try{
        serverLength=getSize(urlString);
        if (serverLength<=0L)
        {
          throw(new FileNotFoundException());
        }

        f=new File(fullName);
        if (f.exists())
        {
          length=f.length();

          difference=length-serverLength;
          if (difference==0L)
          {
            newer=false;
          }
        }
      } catch (IOException ee){
        // A size that cannot be had, or none, is reported as in the date branch below.
        throw ee;
      } catch (Exception ee){}
    }
    else
    {

      //  is server-date - local date > 0?
      serverDate=getModifiedDate(urlString);
      if (serverDate<=0L)
      {
        System.out.println("isServerNewer(), error on getModifiedDate(), url = " + urlString);
        throw(new FileNotFoundException());
      }

      try
      {
        f=new File(fullName);
        if (f.exists())
        {
          fileDate=f.lastModified();

          difference=fileDate-serverDate;
          if (difference>=0L)
          {
            newer=false;
          }
        }
      } catch (Exception ee){}
    }
    if (newer && cache)
    {
      getFile( fileName, fullName, fileActionListener);
      System.out.println("isServerNewer(), getting file = " + fileName);
    }
    else
    {
      if (fileActionListener!=null)
      {
        fileActionListener.fileActionComplete(fileName);
      }
    }
    return newer;
  }


  /**
   * Get the size of some URL resource.
   * Warning: HTML is not expected nor treated specially!
   * @param urlString The URL to get resource size information for.
   * @return long  Number of bytes in the resource or -1 if not available.
   */
  public long getSize( String urlString) throws IOException
  {
    URL url=new URL(urlString);
    URLConnection connection=url.openConnection();
    System.out.println("getSize(), connection = " + connection);
    return connection.getContentLength();
  }


  /**
   * Report the time the file was last modified if there is a file.
   * Warning: HTML is not expected nor treated specially!
   * @param urlString Name of the URL with corresponding file.
   * @return long  Last modification time as reported by the server file.
   *               Value of -1 means there is no file.
   */
  public long getModifiedDate( String urlString) throws IOException
  {
    long length,lastModified;

    lastModified=-1L;
    length=getSize(urlString);
    if (length>0L)
    {
      URL url=new URL(urlString);
      URLConnection connection=url.openConnection();
      lastModified=connection.getLastModified();
    }
    return lastModified;
  }


  /**
   * Ask the server to delete some file.
   * Warning: HTML is not expected nor treated specially!
   * @param file Name of the file to be removed.
   */
  public void deleteFile( String file) throws IOException
  {
    URL        url;
    URLConnection     connection;
    OutputStream       os;
    String      command;

    url=new URL(mCodebase);
    connection = url.openConnection();
    connection.setDoOutput(true);
    os=connection.getOutputStream();
    command= "delete " + file;
    os.write(command.getBytes());
    os.close();
    // The command is sent when the reply is read.
    connection.getInputStream().close();
  }


  /*
   * Flush the contents of a cache directory.
   * @param directory Directory path, ending with a separator.
   */
  public static void flushCache(String directory)
  {
    File f=new File(directory);
    String[] fileList=f.list();
    if (fileList==null)
    {
      return;
    }
    for (int i=0;i<fileList.length;i++)
    {
      File f0=new File(directory.concat(fileList[i]));
      f0.delete();
      f0=null;
    }
  }
}
