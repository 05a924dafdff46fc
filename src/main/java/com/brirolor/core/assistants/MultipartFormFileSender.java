/*
 * Uploads a local file to a URL as an HTTP multipart form POST and prints the server's reply.
 * putFile decides whether to send the file whole or, on Mac OS 8 or 9, as a sequence of separate
 * POSTs. putFilePiece builds each request: one form part whose filename encodes the piece number,
 * the file bytes from a given offset, then the closing delimiter. Each POST is completed by
 * reading its response before the next piece starts.
 */
package com.brirolor.core.assistants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class MultipartFormFileSender
{
  public static String kFilePieceSuffix=".FPS.";
  public static String kCombineFiles="kCombineFiles";
  public static String kCombinePrefix="kCombinePrefix";
  public static String kCombineCount="kCombineCount";
  /**
   * 327,680 bytes, the largest piece sent per request when splitting.
   */
  private static int kBufferSize=5*64*1024;

  /**
   * Post a file to a server as HTTP multipart form data.
   * On Mac OS 8 or 9 the file is sent in pieces of at most kBufferSize bytes.
   * Warning: HTML is not expected nor treated specially!
   * @param urlString URL to post the file to.
   * @param filePath Local name of the file to be posted to the server.
   * @param progressListener Monitor long file transitions.
   */
  public void putFile( String urlString, String filePath,
                       ProgressListener progressListener)
                                                 throws IOException
  {
    System.out.println("MultipartFormFileSender.putFile(), start"
          +", filePath = "+ filePath);
    File file=new File(filePath);
    // A missing file is only logged; the method returns without error and no request is made.
    if (!file.exists())
    {
      System.out.println("MultipartFormFileSender.putFile(), no file to send!");
      return;
    }
    long   size=file.length();
    boolean fps=false;

    if (SystemConfiguration.isMacOS8or9())
    {
      fps=true;
    }
    if (fps)
    {
      int mark=0;
      int l;
      boolean lastPiece;

      int fileNumber=0;
      do
      {
        // don't try to send more than kBufferSize in one piece!
        l=(int)size-mark;
        if (l>kBufferSize)
        {
          l=kBufferSize;
        }
        int newMark=mark+l;

        // Pieces are numbered from 0 and the last is flagged: a 700,000 byte file gives pieces of
        // 327,680, 327,680 and 44,640 bytes at offsets 0, 327,680 and 655,360, sent as name.FPS.0,
        // name.FPS.1 and name.FPS.2.last. An empty file still sends one empty piece,
        // name.FPS.0.last.
        lastPiece=(newMark>=size);
        putFilePiece(urlString,filePath,progressListener,mark,l,fileNumber,lastPiece);
        fileNumber++;
        mark=newMark;
      } while (!lastPiece);
    }
    else
    {
      // Unsplit upload: fileNumber -1 and lastPiece false keep the plain file name, and the whole
      // file becomes one piece.
      putFilePiece(urlString,filePath,progressListener,0,size,-1,false);
    }
    System.out.println("MultipartFormFileSender.putFile(), done");
  }


  /**
   * Post filePiece bytes of the file, starting at fileMark, as one form upload.
   * A fileNumber of -1 sends the file under its own name.
   */
  private void putFilePiece( String urlString, String filePath,
                             ProgressListener progressListener,
                             int fileMark, long filePiece,
                             int fileNumber, boolean lastPiece)
                                                 throws IOException
  {
    System.out.println("MultipartFormFileSender.putFilePiece(), start"
          +", dataFileString = "+ filePath);
    File file=new File(filePath);
    String name=file.getName();
    long   length=file.length();
    FileInputStream fis=null;
    OutputStream outputStream=null;

    try
    {
      // get a boundary string
      String boundary="Moo0987654321";

      URL url=new URL(urlString);

      URLConnection connection = url.openConnection();
      // The POST method and the multipart content type carrying the boundary are set only for HTTP
      // connections; setDoOutput must come before getOutputStream.
      if (connection instanceof HttpURLConnection)
      {
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setDoOutput(true);
        http.setUseCaches(false);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type","multipart/form-data; boundary="
                                                      + boundary);
      }

      // Part header: the opening delimiter, a Content-Disposition naming the form field "file", a
      // Content-Type line, then a blank line before the data.
      outputStream=connection.getOutputStream();
      outputStream.write("--".getBytes());
      outputStream.write(boundary.getBytes());
      outputStream.write("\r\n".getBytes());
      outputStream.write("Content-Disposition: form-data; name=\"file\"; filename=\"".getBytes());
      String nameOnServer=name;
      if (fileNumber!=-1)
      {
        nameOnServer=nameOnServer+kFilePieceSuffix+fileNumber; 
      }
      if (lastPiece)
      {
        nameOnServer=nameOnServer+".last";
      }
      outputStream.write(nameOnServer.getBytes());
      outputStream.write("\"".getBytes());
      outputStream.write("\r\n".getBytes());
      outputStream.write("Content-Type: text/plain".getBytes());
      outputStream.write("\r\n".getBytes());
      outputStream.write("\r\n".getBytes());

      fis=new FileInputStream(file);
      fis.skip(fileMark);
      // The buffer is as large as the piece, so the unsplit path holds the whole file in memory at
      // once.
      int l=(int)filePiece;
      byte[] b=new byte[l];

      int mark=0,n;
      do
      {
        // don't try to send more than the buffer in one piece!
        l=(int)filePiece-mark;
        if (l>b.length)
        {
          l=b.length;
        }
        n=fis.read(b,0,l);

        if (n>0)
        {
          outputStream.write(b,0,n);
          outputStream.flush();
          mark+=n;

System.out.println("MultipartFormFileSender.putFilePiece(), wrote n bytes "+mark);
          if (progressListener!=null)
          {
            // The fraction is bytes written for this piece over the whole file's length. A false
            // answer stops reading, but the closing delimiter is still written and the request
            // still completes.
            boolean keepGoing=
                  progressListener.progressShow(name,(float)mark/length);
            if (!keepGoing)
            {
              break;
            }
          }
        }
      } while (mark<filePiece);
      System.out.println( "MultipartFormFileSender.putFilePiece(), "
            + " = "+file.toString()+" "+length);

      // Closing here and nulling fis keeps the finally block from closing it a second time.
      if (fis!=null)
      {
         fis.close();
         fis=null;
      }
      // the form ends with its closing delimiter
      outputStream.write(("\r\n--"+boundary+"--\r\n").getBytes());
      outputStream.flush();
      outputStream.close();
      outputStream=null;
      System.out.println( "MultipartFormFileSender.putFile(), outputStream closed");

      // Reading the response completes the exchange with the server; each reply line is echoed to
      // standard output.
      BufferedReader in = new BufferedReader(
                              new InputStreamReader(connection.getInputStream()));

      String inputLine = null;
      System.out.println( "MultipartFormFileSender.putFile(), writing input, start");
      while ((inputLine = in.readLine())!= null)
      {
        System.out.println(inputLine);
      }
      System.out.println( "MultipartFormFileSender.putFile(), writing input, end");

      in.close();
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      e.printStackTrace();
      // The exception is logged and rethrown; the finally block still runs its cleanup.
      throw e;
    }
    finally
    {
      // This runs once per call, so a split upload reports completion for every piece.
      if (progressListener!=null)
      {
        progressListener.progressComplete("");
      }
      if (fis!=null)
      {
         fis.close();
      }
      fis=null;

      if (outputStream!=null)
      {
        outputStream.flush();
        outputStream.close();
      }
      outputStream=null;
    }
    System.out.println( "MultipartFormFileSender.putFile(), done");
  }

}
