package com.brirolor.models.harmony;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Every remote DL function here follows one pattern. A trpc_blocking_* or
 * trpc_physical_trpc_blocking_* method serializes the arguments and makes the call. A public
 * wrapper runs that method on a thread object. A HarmonyNBTicket carries the finish signal and the
 * int result back to the caller.
 */
public class HarmonyDLHack {

  /**
   * Local file that trpc_blocking_DL_writeFile actually sends
   */
  public String mFileName;

  // Size of each block of data written to the server
  public static final int DOWNLOAD_BLOCK_SIZE = 128*1024;

  /**
   * trpc_physical_trpc_nonblocking_DL_openSession_thread
   */
  public static class trpc_physical_trpc_nonblocking_DL_openSession extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonyServerHandle server_handle;
    byte[] logical_printer;
    byte[] jobtitle;
    byte[] jobuser;
    byte[] username;
    byte[] password;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    /**
     * The constructor stores the caller's references without copying them, so the arrays must stay
     * unchanged until the ticket finishes.
     */
    public trpc_physical_trpc_nonblocking_DL_openSession (HarmonyDLHack outer,
						          HarmonyServerHandle server_handle,
						          byte[] logical_printer,
						          byte[] jobtitle,
						          byte[] jobuser,
						          byte[] username,
						          byte[] password,
						          HarmonySessionHandle handle,
						          HarmonyNBTicket nbticket,
						          int trpc_use_backwards)
    {
      // The thread name ends in _thread, which sets it apart from the class name in thread dumps.
      super("trpc_physical_trpc_nonblocking_DL_openSession_thread");
      this.outer = outer;
      this.server_handle = server_handle;
      this.logical_printer = logical_printer;
      this.jobtitle = jobtitle;
      this.jobuser = jobuser;
      this.username = username;
      this.password = password;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    /**
     * free drops every reference held by the finished thread. run calls it only after the ticket
     * has been told the result.
     */
    public void free()
    {
      server_handle = null;
      logical_printer = null;
      jobtitle = null;
      jobuser = null;
      username = null;
      password = null;
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      // With the backwards flag set, no call is made and the ticket is finished with this 0.
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_physical_trpc_blocking_DL_openSession(server_handle
									 ,
									 logical_printer
									 ,
									 jobtitle
									 ,
									 jobuser
									 ,
									 username
									 ,
									 password
									 ,
									 handle
									 ,
									 nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	// finished must come before free, because free clears nbticket.
	nbticket.finished(return_value);
      }
      
      // The waiting thread may already have resumed before these fields are cleared.
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_openSession_thread
   */
  public static class trpc_nonblocking_DL_openSession extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonyServerHandle server_handle;
    byte[] logical_printer;
    byte[] jobtitle;
    byte[] jobuser;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_openSession (HarmonyDLHack outer,
					    HarmonyServerHandle server_handle,
					    byte[] logical_printer,
					    byte[] jobtitle,
					    byte[] jobuser,
					    HarmonySessionHandle handle,
					    HarmonyNBTicket nbticket,
					    int trpc_use_backwards)
    {
      // Same pattern as the physical open thread, except the user name and password come from the
      // server handle.
      super("trpc_nonblocking_DL_openSession_thread");
      this.outer = outer;
      this.server_handle = server_handle;
      this.logical_printer = logical_printer;
      this.jobtitle = jobtitle;
      this.jobuser = jobuser;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      server_handle = null;
      logical_printer = null;
      jobtitle = null;
      jobuser = null;
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	// trpc_blocking_DL_openSession drops the ticket and waits on its own, so this ticket gets no
	// progress updates.
	return_value =  outer.trpc_blocking_DL_openSession(server_handle
							   ,
							   logical_printer
							   ,
							   jobtitle
							   ,
							   jobuser
							   ,
							   handle
							   ,
							   nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_cancel_thread
   */
  public static class trpc_nonblocking_DL_cancel extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_cancel (HarmonyDLHack outer,
				       HarmonySessionHandle handle,
				       HarmonyNBTicket nbticket,
				       int trpc_use_backwards)
    {
      // Same pattern as the open thread, for the cancel call.
      super("trpc_nonblocking_DL_cancel_thread");
      this.outer = outer;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_cancel(handle
						      ,
						      nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_closeSession_thread
   */
  public static class trpc_nonblocking_DL_closeSession extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_closeSession (HarmonyDLHack outer,
					     HarmonySessionHandle handle,
					     HarmonyNBTicket nbticket,
					     int trpc_use_backwards)
    {
      // Same pattern as the open thread, for the close call.
      super("trpc_nonblocking_DL_closeSession_thread");
      this.outer = outer;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_closeSession(handle
							    ,
							    nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_getJobID_thread
   */
  public static class trpc_nonblocking_DL_getJobID extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] job_id;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_getJobID (HarmonyDLHack outer,
					 HarmonySessionHandle handle,
					 byte[] job_id,
					 HarmonyNBTicket nbticket,
					 int trpc_use_backwards)
    {
      // job_id is filled in place by the blocking call, so the caller reads the ID from its own
      // array after the ticket finishes.
      super("trpc_nonblocking_DL_getJobID_thread");
      this.outer = outer;
      this.handle = handle;
      this.job_id = job_id;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      job_id = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_getJobID(handle
							,
							job_id
							,
							nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_writeBuffer_thread
   */
  public static class trpc_nonblocking_DL_writeBuffer extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] buf;
    int length;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_writeBuffer (HarmonyDLHack outer,
					    HarmonySessionHandle handle,
					    byte[] buf,
					    int length,
					    HarmonyNBTicket nbticket,
					    int trpc_use_backwards)
    {
      // buf is read by the blocking call while this thread runs. The caller must not reuse it
      // before the ticket finishes.
      super("trpc_nonblocking_DL_writeBuffer_thread");
      this.outer = outer;
      this.handle = handle;
      this.buf = buf;
      this.length = length;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      buf = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	// The public writeBuffer path splits buf into blocks. The physical path below sends the whole
	// length in one request.
	return_value =  outer.trpc_blocking_DL_writeBuffer(handle
							   ,
							   buf
							   ,
							   length
							   ,
							   nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_physical_trpc_nonblocking_DL_writeBuffer_thread
   */
  public static class trpc_physical_trpc_nonblocking_DL_writeBuffer extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] buf;
    int length;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_physical_trpc_nonblocking_DL_writeBuffer (HarmonyDLHack outer,
							  HarmonySessionHandle handle,
							  byte[] buf,
							  int length,
							  HarmonyNBTicket nbticket,
							  int trpc_use_backwards)
    {
      super("trpc_physical_trpc_nonblocking_DL_writeBuffer_thread");
      this.outer = outer;
      this.handle = handle;
      this.buf = buf;
      this.length = length;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      buf = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	// One request carries all length bytes.
	return_value =  outer.trpc_physical_trpc_blocking_DL_writeBuffer(handle
									 ,
									 buf
									 ,
									 length
									 ,
									 nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_physical_trpc_nonblocking_DL_pushBuffer_thread
   */
  public static class trpc_physical_trpc_nonblocking_DL_pushBuffer extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] buf;
    int length;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_physical_trpc_nonblocking_DL_pushBuffer (HarmonyDLHack outer,
							 HarmonySessionHandle handle,
							 byte[] buf,
							 int length,
							 HarmonyNBTicket nbticket,
							 int trpc_use_backwards)
    {
      super("trpc_physical_trpc_nonblocking_DL_pushBuffer_thread");
      this.outer = outer;
      this.handle = handle;
      this.buf = buf;
      this.length = length;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      buf = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	// Same layout as writeBuffer. Only the trpc_call argument after the timeout differs.
	return_value =  outer.trpc_physical_trpc_blocking_DL_pushBuffer(handle
									,
									buf
									,
									length
									,
									nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_physical_trpc_nonblocking_DL_checkError_thread
   */
  public static class trpc_physical_trpc_nonblocking_DL_checkError extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_physical_trpc_nonblocking_DL_checkError (HarmonyDLHack outer,
							 HarmonySessionHandle handle,
							 HarmonyNBTicket nbticket,
							 int trpc_use_backwards)
    {
      // Same pattern as the other threads, for the checkError call.
      super("trpc_physical_trpc_nonblocking_DL_checkError_thread");
      this.outer = outer;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_physical_trpc_blocking_DL_checkError(handle
									,
									nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_writeFile_thread
   */
  public static class trpc_nonblocking_DL_writeFile extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] fileName;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_writeFile (HarmonyDLHack outer,
					  HarmonySessionHandle handle,
					  byte[] fileName,
					  HarmonyNBTicket nbticket,
					  int trpc_use_backwards)
    {
      // The thread passes fileName on, but the blocking call reads mFileName instead.
      super("trpc_nonblocking_DL_writeFile_thread");
      this.outer = outer;
      this.handle = handle;
      this.fileName = fileName;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      fileName = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	// This blocks until the whole file is sent or the ticket reports a cancel.
	return_value =  outer.trpc_blocking_DL_writeFile(handle
							 ,
							 fileName
							 ,
							 nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_writeRemoteFile_thread
   */
  public static class trpc_nonblocking_DL_writeRemoteFile extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    byte[] filePath;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_writeRemoteFile (HarmonyDLHack outer,
						HarmonySessionHandle handle,
						byte[] filePath,
						HarmonyNBTicket nbticket,
						int trpc_use_backwards)
    {
      // Same pattern as the other threads, for the remote file path call.
      super("trpc_nonblocking_DL_writeRemoteFile_thread");
      this.outer = outer;
      this.handle = handle;
      this.filePath = filePath;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      filePath = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_writeRemoteFile(handle
							       ,
							       filePath
							       ,
							       nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_newSubFile_thread
   */
  public static class trpc_nonblocking_DL_newSubFile extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_newSubFile (HarmonyDLHack outer,
					   HarmonySessionHandle handle,
					   HarmonyNBTicket nbticket,
					   int trpc_use_backwards)
    {
      // Same pattern as the other threads, for the newSubFile call.
      super("trpc_nonblocking_DL_newSubFile_thread");
      this.outer = outer;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_newSubFile(handle
							  ,
							  nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_appendShowpageForEPS_thread
   */
  public static class trpc_nonblocking_DL_appendShowpageForEPS extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_appendShowpageForEPS (HarmonyDLHack outer,
						     HarmonySessionHandle handle,
						     HarmonyNBTicket nbticket,
						     int trpc_use_backwards)
    {
      // Same pattern as the other threads, for the appendShowpageForEPS call.
      super("trpc_nonblocking_DL_appendShowpageForEPS_thread");
      this.outer = outer;
      this.handle = handle;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      int return_value = 0;

      if (trpc_use_backwards == 0) {
	return_value =  outer.trpc_blocking_DL_appendShowpageForEPS(handle
								    ,
								    nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.  Pass the return value to the ticket for any of its
      // listener to make use of.
      if (nbticket != null) {
	nbticket.finished(return_value);
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_query_api_version_thread
   */
  public static class trpc_nonblocking_DL_query_api_version extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    HarmonyServerHandle server_handle;
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_query_api_version (HarmonyDLHack outer,
						  HarmonyServerHandle server_handle,
						  int[] major_version,
						  int[] minor_version,
						  HarmonyNBTicket nbticket,
						  int trpc_use_backwards)
    {
      // The version arrays are filled in place. free leaves them alone so the caller still sees
      // the values.
      super("trpc_nonblocking_DL_query_api_version_thread");
      this.outer = outer;
      this.server_handle = server_handle;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      server_handle = null;
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      // This call returns nothing, so the ticket is finished without a value.
      if (trpc_use_backwards == 0) {
	outer.trpc_blocking_DL_query_api_version(server_handle
						 ,
						 major_version
						 ,
						 minor_version
						 ,
						 nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.
      if (nbticket != null) {
	nbticket.finished();
      }
      
      free();
    }
  }

  /**
   * trpc_nonblocking_DL_client_api_version_thread
   */
  public static class trpc_nonblocking_DL_client_api_version extends Thread
  {
    // This is the outer instance giving access to non-static methods and variables
    private final HarmonyDLHack outer;
    /** The usual parameters to the 'regular' interface to this function */
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    /** The use_backwards flag; the call is only made when it is 0 */
    int trpc_use_backwards;

    public trpc_nonblocking_DL_client_api_version (HarmonyDLHack outer,
						   int[] major_version,
						   int[] minor_version,
						   HarmonyNBTicket nbticket,
						   int trpc_use_backwards)
    {
      // This thread makes no network call. It only fills the two arrays locally.
      super("trpc_nonblocking_DL_client_api_version_thread");
      this.outer = outer;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    
    public void free()
    {
      nbticket = null;
    }

    // TRPC function calling thread
    public void run()
    {
      if (trpc_use_backwards == 0) {
	outer.trpc_blocking_DL_client_api_version(major_version
						  ,
						  minor_version
						  ,
						  nbticket);

      }

      // Tell any ticket who is listening that the function is
      // finished.
      if (nbticket != null) {
	nbticket.finished();
      }
      
      free();
    }
  }

  /**
   * Opens a session through the physical call, using the user name and
   * password stored in the server handle.
   */
  int trpc_blocking_DL_openSession (HarmonyServerHandle server_handle,
				    byte[] logical_printer,
				    byte[] jobtitle,
				    byte[] jobuser,
				    HarmonySessionHandle handle,
				    HarmonyNBTicket nbticket)
  {
    // The ticket argument is not passed on. The physical wrapper therefore creates its own ticket
    // and blocks until the session is open. server_handle must be non-null because its username
    // and password are read here.
    return trpc_physical_DL_openSession(server_handle, logical_printer, jobtitle, jobuser,
					server_handle.username, server_handle.password,
					handle, null);
  }

  /**
   * Write the local file named by mFileName to the server; the
   * localFileName argument is not used.  This function returns when
   * the file has been entirely transferred.
   */
  int trpc_blocking_DL_writeFile (HarmonySessionHandle handle,
				  byte[] localFileName,
				  HarmonyNBTicket nbticket)
  {
    int result = 0;
    boolean done = false;
    boolean canceled = false;
    byte[] buf = null;
    FileInputStream ior = null;

    try {
      String s = new String(localFileName);
      // The String built from localFileName is replaced at once, so only mFileName decides which
      // file is opened. mFileName must therefore be set before writeFile is called.
      s = mFileName;
      // Open the file for reading
      File f = new File(s);
      // File.length() gives 0 for a missing file. The FileInputStream below then throws
      // FileNotFoundException, and the method returns -5.
      long length = f.length();
      ior = new FileInputStream(f);

      // Do the file download operation
      int count = 0;
      int r;

      while (!done) {
	// A fresh block buffer is allocated on every pass, so the bytes handed to the write call are
	// never overwritten by the next read.
	buf = new byte[DOWNLOAD_BLOCK_SIZE];
	// read may return fewer bytes than asked for, and only those r bytes are sent. At end of file
	// it returns -1, which ends the outer loop. An empty file sends nothing, keeps result 0 and
	// still reports 100 percent below.
	r = ior.read(buf, 0, DOWNLOAD_BLOCK_SIZE);

	if (r >= 1) {
	  // Seeding result with a nonzero value makes the retry loop run at least once for each block.
	  result = -3;
	  while (result != 0) {
	    // A null ticket makes trpc_physical_DL_writeBuffer create its own ticket and wait, so each
	    // block is written completely before the next read.
	    result = trpc_physical_DL_writeBuffer(handle, buf, r, null);
	    // -6 is retried every 50 ms with no limit on the number of tries. Any other nonzero code
	    // stops both loops and becomes the method's result.
	    if (result == -6) { // queue full, try again shortly
	      blind_sleep(50);
	    } else if (result != 0 && result != -6) {
	      // We got an error, we're finished trying to write data
	      done = true; 
	      // break leaves only the retry loop. The outer loop ends at its next test because done is
	      // set, after this block has been counted and reported.
	      break;
	    }
	  }
	  // Keep track of how much of the file has been downloaded so far
	  count += r;
	  
	  // Let anybody keeping track know how much progress we've made
	  if (nbticket != null) {
	    // Progress counts blocks after their write was attempted. Example: a 307200 byte file goes
	    // out as 131072, 131072 and 45056 bytes and reports 42.67, 85.33 and 100.0 percent.
	    double percent;
	    if (length > 0) {
	      // length is a long and the division is done in double. The zero-length branch below
	      // keeps this from dividing by zero.
	      percent = 100.0 * count / length;
	    } else {
	      percent = 0;
	    }
	    // Any nonzero answer from update_progress is taken as a cancel. The block already written
	    // is not taken back.
	    canceled = (nbticket.update_progress(percent, 0) != 0);
	    if (canceled) {
	      // Finish trying to write data if the user cancels the job
	      done = true;
	    }
	  }
	} else {
	  // Finished reading the file
	  done = true;
	}

	// Release the buffer of this one read operation
	buf = null; // Will be deallocated by Java gc()
	// Yielding between blocks gives other threads a turn while a large file is being sent.
	Thread.yield();
      }
      // The stream is closed here when the loop ends normally, and in the IOException catch below
      // when a read fails.
      ior.close();
      ior = null;
      f = null;
    } catch (FileNotFoundException e) {
      // -5 is returned when the file cannot be opened. No block has been sent at that point.
      result = -5;
    } catch (IOException e) {
      System.out.println("Write FILE: IO exception\n");
      // Any other read failure returns -3. That is the same value the write retry loop is seeded
      // with.
      result = -3;
      try {
        ior.close();
      } catch (IOException ce) {
      }
    }

    // Let anybody keeping track know the download was finished, only
    // if the user didn't canceled the job
    if (nbticket != null) {
      // The closing 100 percent goes out after success and after write errors alike, but never
      // after a cancel.
      if (!canceled) {
	nbticket.update_progress(100.0, 0);
      }
    }

    // 0 when every block was accepted, otherwise the last failing write code, -5 or -3.
    return result;
  }

  /**
   *  This method writes the data contained in the byte array buf to
   *  the printer, in blocks of DOWNLOAD_BLOCK_SIZE bytes.  The size of
   *  length determines the number of data bytes in buf.
   */
  int trpc_blocking_DL_writeBuffer (HarmonySessionHandle handle,
				    byte[] buf,
				    int length,
				    HarmonyNBTicket nbticket)
  {
    boolean done = false;
    boolean canceled = false;
    int count = 0;
    int r;
    // With length 0 or less the loop sends nothing and this -1 is returned unchanged.
    int result = -1;

    while (!done) {
      // Blocks are DOWNLOAD_BLOCK_SIZE (131072) bytes except the last one. Example: length 300000
      // is sent as 131072, 131072 and 37856.
      r = DOWNLOAD_BLOCK_SIZE;
      if (count + r > length) {
	r = length - count;
      }

      if (r >= 1) {
	// Each block is copied into its own array because the physical write takes a buffer that
	// starts at index 0.
	byte[] subbuf = new byte[r];
	// buf must hold at least length bytes, or arraycopy throws ArrayIndexOutOfBoundsException.
	System.arraycopy(buf,count,subbuf,0,r);
	result = -3;
	while (result != 0) {
	  // Same retry rule as in writeFile: -6 waits 50 ms and tries again, and any other nonzero
	  // code ends the transfer.
	  result = trpc_physical_DL_writeBuffer(handle, subbuf, r, null);
	  if (result == -6) { // queue full, try again shortly
	    blind_sleep(50);
	  } else if (result != 0 && result != -6) {
	    // We got an error, we're finished trying to write data
	    done = true; 
	    break;
	  }
	}
	// The block is counted even when its write failed, so the reported percent can reach a value
	// for data that was not accepted.
	count += r;
	if (nbticket != null) {
	  double percent;
	  if (length > 0) {
	    percent = 100.0 * count / length;
	  } else {
	    percent = 0;
	  }
	  // A nonzero answer from the ticket stops the transfer after the current block.
	  canceled = (nbticket.update_progress(percent, 0) != 0);
	  if (canceled) {
	    // Finish trying to write data if the user cancels the job
	    done = true;
	  }
	}
	subbuf = null;	// Will be deallocated by Java gc()
      } else {
	// Finished writing all the data
	done = true;
      }
      Thread.yield();      
    }

    // Let anybody keeping track know the download was finished, only
    // if the user didn't canceled the job
    if (nbticket != null) {
      if (!canceled) {
	nbticket.update_progress(100.0, 0);
      }
    }
    // The result of the last write attempt, so 0 means the final block was accepted.
    return result;
  }

  /**
   * Utility method to sleep a bit
   */
  void blind_sleep(long t)
  {
    try {
      // An interrupt is swallowed, and Thread.sleep clears the interrupted flag when it throws.
      // Because of this, the -6 retry loops cannot be stopped by interrupting the thread.
      Thread.sleep(t);
    } catch (InterruptedException e) {
    }
  }

  /**
   * trpc_physical_trpc_blocking_DL_openSession
   */
  public int trpc_physical_trpc_blocking_DL_openSession (HarmonyServerHandle server_handle,
							 byte[] logical_printer,
							 byte[] jobtitle,
							 byte[] jobuser,
							 byte[] username,
							 byte[] password,
							 HarmonySessionHandle handle,
							 HarmonyNBTicket nbticket)
  {
    // Wire layout of the request: one flag byte for handle, then flag and optional zero-terminated
    // string for password, username, jobuser, jobtitle and logical_printer, in that order. The
    // reply is a 4-byte return value, a flag byte and, when the flag is nonzero, the 4-byte secure
    // handle.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    // myserver is the object whose fish_state_mutex, fish counter and encryption state are used
    // for every byte of this call.
    HarmonyServerHandle myserver = server_handle;
    String function_name_md5 = "1fd4cf0b30f45a743b0abc7116fdfe7a";
    String fingerprint_md5 = "4ab4d72e0d030feb02381553082423bd";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_openSession_fingerprint == -1) {
      // The fingerprint is looked up only while the cached value is -1. Any other value is reused
      // by later calls on this instance.
      trpc_blocking_DL_openSession_fingerprint = server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_openSession_fingerprint == 0) { 
      // A cached 0 is never looked up again, so every later call on this instance also returns -99
      // at once.
      return -99;
    } else if (trpc_blocking_DL_openSession_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_openSession_fingerprint = -1;
    }

    // -12 is returned without taking the lock when there is no server handle.
    if (server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      // The counter is read inside the lock so that it matches the encryption state used for the
      // bytes built below.
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = server_handle.trpc_version;
      // The version and encryption settings are copied once, so the whole request is built with
      // one set of values.
      int trpc_encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;

      /*
       * Prepare input bytes.
       */

      // The null pointer flag for handle
      input_length += 1;

      // The null pointer flag plus the zero terminated logical_printer
      input_length += 1
	+ ((logical_printer != null) ? (EFRPCUtility.bytestrlen(logical_printer) + 1) : 0);

      // The null pointer flag plus the zero terminated jobtitle
      input_length += 1
	+ ((jobtitle != null) ? (EFRPCUtility.bytestrlen(jobtitle) + 1) : 0);

      // The null pointer flag plus the zero terminated jobuser
      input_length += 1
	+ ((jobuser != null) ? (EFRPCUtility.bytestrlen(jobuser) + 1) : 0);

      // The null pointer flag plus the zero terminated username
      input_length += 1
	+ ((username != null) ? (EFRPCUtility.bytestrlen(username) + 1) : 0);

      // The null pointer flag plus the zero terminated password
      input_length += 1
	+ ((password != null) ? (EFRPCUtility.bytestrlen(password) + 1) : 0);

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	// Every field adds at least its flag byte, so the array always has at least 6 bytes. Example:
	// a 3-byte password adds 1 + 3 + 1 = 5 bytes.
	input = new byte[input_length];
      }

      /*
       * Either emit the not null flag or the null flag for each pointer
       */
      if (handle == null) {
	// A null handle is still written as a 0 flag so the layout stays complete. The violation flag
	// then stops the call later with -89, which becomes -41.
	trpc_not_null_violated = true;
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
      }

      // The strings are written in reverse parameter order. The length sum above does not depend
      // on order, but the bytes sent do.
      if (password == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(password);
	// Only the first bytestrlen bytes are copied. The terminator is always written by this code,
	// never taken from the source array.
	System.arraycopy(password, 0, input, input_index, temp_byte_count);
	// Below version 12 only encrypted connections take this path
	if (trpc_version >= 10 && (trpc_version >= 12 || trpc_encrypt == 1)) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  // The terminator is placed before the loop so that it is encrypted together with the string.
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  // Both branches advance by the string length plus one, which matches the size added for this
	  // field above.
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      if (username == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username, 0, input, input_index, temp_byte_count);
	// Below version 12 only encrypted connections take this path
	if (trpc_version >= 10 && (trpc_version >= 12 || trpc_encrypt == 1)) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      if (jobuser == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(jobuser);
	System.arraycopy(jobuser, 0, input, input_index, temp_byte_count);
	// jobuser, jobtitle, logical_printer and filePath are encrypted only when the version is 10 or
	// more and encrypt is 1. This is a narrower rule than the one used for password and username.
	if (trpc_version >= 10 && trpc_encrypt == 1) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      if (jobtitle == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(jobtitle);
	System.arraycopy(jobtitle, 0, input, input_index, temp_byte_count);
	if (trpc_version >= 10 && trpc_encrypt == 1) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      // logical_printer must not be null
      if (logical_printer == null) {
	// logical_printer is required. Its null flag is still written, and the call is then blocked
	// with -89.
	trpc_not_null_violated = true;
      }

      if (logical_printer == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(logical_printer);
	System.arraycopy(logical_printer, 0, input, input_index, temp_byte_count);
	if (trpc_version >= 10 && trpc_encrypt == 1) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      // A size mismatch is only logged. The request is still sent.
      if (input_index != input_length) {
	System.err.println("DL_openSession: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      // 0 means no error so far. The checks below and trpc_call are the only things that set it.
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	// One of the parameters for this method was violating its
	// non-null constraint.  Alert the caller
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (server_handle.m_socket == null) {
	// This check comes after the null check, so a missing socket replaces -89 with -88.
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The reply bytes are decoded below with the same version, encrypt setting and server state
	// that were used to build the request.
	output = server_handle.m_socket.trpc_call("DL_openSession", input,
						  trpc_call_error_code,
						  trpc_version, 1, 7,
						  server_handle.timeout, 0,
						  fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  // A null reply that came with no error code is reported as -1030, which maps to -10.
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	// The error code is stored in output_length so that the negative value skips the result
	// parsing below. Mapping: -2 to -2, -4 to -99, -90 to -102, -1027 to -103, -1030 to -10, -1035
	// to -60, -89 to -41, -88 to -12, -87 to -24, and anything else to -100.
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      // The session handle is tied to this server even when the call failed.
      if (handle != null) {
	handle.server_handle = server_handle;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	// The first 4 bytes of the reply are the server's return value. They are replaced by -3 below
	// if the reply length does not match.
	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	// is this a null pointer?
	if (output[output_index++] == 0) {
	  // This only clears the local reference. The caller's session handle keeps its earlier
	  // secure_handle.
	  handle = null;
	} else {
	  // handle is non-null here, because a null handle blocks the call and leaves output_length
	  // negative.
	  handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index,
							    trpc_version, myserver, trpc_encrypt);
	  output_index += 4;
	}

	if (output_index != output_length) {
	  System.err.println("DL_openSession: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  // A reply of any length other than 5 or 9 bytes overrides the server's value with -3.
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_openSession_fingerprint = -1;
      
  /**
   * Physical wrappers never honor the backwards flag, so the call is always made. Without a ticket
   * this waits and returns the result. With a ticket it returns 0 at once and the result arrives
   * through the ticket.
   */
  public int trpc_physical_DL_openSession (HarmonyServerHandle server_handle,
					   byte[] logical_printer,
					   byte[] jobtitle,
					   byte[] jobuser,
					   byte[] username,
					   byte[] password,
					   HarmonySessionHandle handle,
					   HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */

    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          // The private ticket exists only for this call, so the caller gets a plain blocking
          // result.
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          // The thread is handed to the server through addFunction rather than started directly
          // here.
          trpc_physical_trpc_nonblocking_DL_openSession tsp =
              new trpc_physical_trpc_nonblocking_DL_openSession (this,
									     server_handle
									     ,
									     logical_printer
									     ,
									     jobtitle
									     ,
									     jobuser
									     ,
									     username
									     ,
									     password
									     ,
									     handle
									     ,
									     nbticket
									     ,
									     trpc_use_backwards);
	  // Add the tsp thread to the connection and start it running.
	  server_handle.addFunction(tsp);

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          // The return value is read only after block and cancel, when the thread has already
          // called finished.
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        // With a caller's ticket, 0 only means the work was queued. The real result arrives
        // through the ticket.
        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = server_handle;
      
	// nbticket.server_handle is set before the thread exists, so the ticket knows its server from
	// the moment the work can run.
	trpc_physical_trpc_nonblocking_DL_openSession tsp =
	  new trpc_physical_trpc_nonblocking_DL_openSession (this,
									 server_handle
									 ,
									 logical_printer
									 ,
									 jobtitle
									 ,
									 jobuser
									 ,
									 username
									 ,
									 password
									 ,
									 handle
									 ,
									 nbticket
									 ,
									 trpc_use_backwards);
	// Add the tsp thread to the connection and start it running.
	server_handle.addFunction(tsp);

        tsp = null;
      }
    }
    return return_value;
  }
  
        /**
         * Opens a session with the user name and password held in server_handle. When the handle
         * is marked backwards and no ticket is given, nothing is sent and 0 is returned.
         */
        public int openSession (HarmonyServerHandle server_handle,
				byte[] logical_printer,
				byte[] jobtitle,
				byte[] jobuser,
				HarmonySessionHandle handle,
				HarmonyNBTicket nbticket)
  {
    int return_value = 0;
            
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (server_handle != null) {
      if (server_handle.backwards == true) {
	// With a ticket and this flag set, the thread skips the call but still finishes the ticket
	// with 0.
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          // A private ticket is used so this call can wait for the thread's result.
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_openSession tsp = new trpc_nonblocking_DL_openSession(this
                                                                                            ,
									    server_handle
                                                                                            ,
									    logical_printer
                                                                                            ,
									    jobtitle
                                                                                            ,
									    jobuser
                                                                                            ,
									    handle
                                                                                            ,
									    nbticket
                                                                                            ,
									    trpc_use_backwards);
            // This wrapper starts the thread itself instead of passing it to the server handle.
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          // return_val holds the value the thread passed to nbticket.finished.
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        // The caller learns the outcome from its own ticket, not from this 0.
        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = server_handle;
      
	trpc_nonblocking_DL_openSession tsp = new trpc_nonblocking_DL_openSession(this
													  ,
									      server_handle
													  ,
									      logical_printer
													  ,
									      jobtitle
													  ,
									      jobuser
													  ,
									      handle
													  ,
									      nbticket
													  ,
									      trpc_use_backwards);
	
	    // The thread keeps references to the caller's byte arrays, so they must not change until
	    // the ticket finishes.
	    tsp.start();
        tsp = null;
      }
    }

    return return_value;
  }
  
  /**
   * trpc_blocking_DL_cancel
   */
  public int trpc_blocking_DL_cancel (HarmonySessionHandle handle,
				      HarmonyNBTicket nbticket)
  {
    // The request is only the 4-byte secure handle, and the reply is only the 4-byte return value.
    // handle must be non-null, and so must handle.server_handle, because both are read before the
    // null check below.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    // The lock, counter and encryption come from the server the session was opened on.
    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "31942f229015afa19fa18a8ff880f389";
    String fingerprint_md5 = "eb0784d3af81a85c232c154a84be6cc1";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_cancel_fingerprint == -1) {
      trpc_blocking_DL_cancel_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_cancel_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_cancel_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_cancel_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	// The request is exactly 4 bytes.
	input = new byte[input_length];
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_cancel: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The call goes to the server stored in the handle by the open call.
	output = handle.server_handle.m_socket.trpc_call("DL_cancel", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	// Any reply other than exactly 4 bytes becomes -3.
	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_cancel: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_cancel_fingerprint = -1;
      
  /**
   * handle must be non-null. With a ticket, handle.server_handle must also be non-null, because
   * the thread is handed to it.
   */
  public int cancel (HarmonySessionHandle handle,
		     HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_cancel tsp = new trpc_nonblocking_DL_cancel(this
                                                                                  ,
									  handle
                                                                                  ,
									  nbticket
                                                                                  ,
									  trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	// With a ticket, this wrapper queues the thread on the server instead of starting it directly.
	trpc_nonblocking_DL_cancel tsp = new trpc_nonblocking_DL_cancel(this
													,
									    handle
													,
									    nbticket
													,
									    trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_blocking_DL_closeSession
   */
  public int trpc_blocking_DL_closeSession (HarmonySessionHandle handle,
					    HarmonyNBTicket nbticket)
  {
    // Same 4-byte request and 4-byte reply as cancel, sent as DL_closeSession.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "9ceede22a98928d5d428f6d974f1c442";
    String fingerprint_md5 = "6072272c46ac8668e9537a707fe240ed";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_closeSession_fingerprint == -1) {
      trpc_blocking_DL_closeSession_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_closeSession_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_closeSession_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_closeSession_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_closeSession: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// Errors are mapped with the same table as in the open call.
	output = handle.server_handle.m_socket.trpc_call("DL_closeSession", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	// Any reply other than exactly 4 bytes becomes -3.
	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_closeSession: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_closeSession_fingerprint = -1;
      
  /**
   * Same rules as cancel. The backwards flag with no ticket gives 0 and sends nothing.
   */
  public int closeSession (HarmonySessionHandle handle,
			   HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_closeSession tsp = new trpc_nonblocking_DL_closeSession(this
                                                                                              ,
									      handle
                                                                                              ,
									      nbticket
                                                                                              ,
									      trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_closeSession tsp = new trpc_nonblocking_DL_closeSession(this
												    ,
									    handle
												    ,
									    nbticket
												    ,
									    trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_blocking_DL_getJobID
   */
  public int trpc_blocking_DL_getJobID (HarmonySessionHandle handle,
					byte[] job_id,
					HarmonyNBTicket nbticket)
  {
    // Request: the job_id flag, then the 4-byte secure handle, 5 bytes in all. Reply: a 4-byte
    // return value, a flag, and then the string when the flag is nonzero.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "a20f0bc5ce49db2aa824f30df6ceb188";
    String fingerprint_md5 = "b3f8514d7426533d91d4b3c24dc56da4";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_getJobID_fingerprint == -1) {
      trpc_blocking_DL_getJobID_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_getJobID_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_getJobID_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_getJobID_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The null pointer flag for job_id and the 4 byte secure_handle
      input_length += 4;
      // The flag byte is counted after the handle, but it is written first.
      input_length += 1;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      /*
       * Either emit the not null flag or the null flag for job_id
       */
      if (job_id == null) {
	// The flag tells the server whether there is an array to fill. No bytes of job_id are sent.
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      // The secure handle follows the flag, so it starts at index 1.
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_getJobID: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The reply string is decoded with the zero_terminator setting of this connection.
	output = handle.server_handle.m_socket.trpc_call("DL_getJobID", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	// is this a null pointer?
	if (output[output_index++] == 0) {
	  // This only clears the local reference. The caller's array is left as it was.
	  job_id = null;
	} else {
	  // Decode the string and copy it into the caller's buffer
	  int[] strlen = new int[1];
	  // strlen receives the number of reply bytes used by the string, which may differ from the
	  // length of the returned array.
	  byte[] job_id_trpc_direct_temp = EFRPCUtility.bufferToString(output, output_index,
								       zero_terminator, trpc_version,
								       myserver, strlen, trpc_encrypt);
	  // The caller's job_id must be at least as long as the decoded bytes, or arraycopy throws.
	  System.arraycopy(job_id_trpc_direct_temp, 0, job_id, 0, job_id_trpc_direct_temp.length);
	  // Advancing by strlen rather than by the array length keeps the final length check in step
	  // with the reply.
	  output_index += strlen[0];
	}

	if (output_index != output_length) {
	  System.err.println("DL_getJobID: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_getJobID_fingerprint = -1;
      
  /**
   * The ID is written into the caller's job_id array. The return value carries only the status.
   */
  public int getJobID (HarmonySessionHandle handle,
		       byte[] job_id,
		       HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          // The thread fills job_id in place, so after block returns the caller's array holds the
          // result.
          trpc_nonblocking_DL_getJobID tsp = new trpc_nonblocking_DL_getJobID(this
                                                                                      ,
									  handle
                                                                                      ,
									  job_id
                                                                                      ,
									  nbticket
                                                                                      ,
									  trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_getJobID tsp = new trpc_nonblocking_DL_getJobID(this
													,
									    handle
													,
									    job_id
													,
									    nbticket
													,
									    trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * Writes buf in 131072-byte blocks through trpc_blocking_DL_writeBuffer. With a ticket, 0 is
   * returned at once, and buf must stay unchanged until the ticket finishes.
   */
  public int writeBuffer (HarmonySessionHandle handle,
			  byte[] buf,
			  int length,
			  HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_writeBuffer tsp = new trpc_nonblocking_DL_writeBuffer(this
                                                                                            ,
									    handle
                                                                                            ,
									    buf
                                                                                            ,
									    length
                                                                                            ,
									    nbticket
                                                                                            ,
									    trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	// The thread is started directly, not handed to the server handle.
	trpc_nonblocking_DL_writeBuffer tsp = new trpc_nonblocking_DL_writeBuffer(this
													  ,
									    handle
													  ,
									    buf
													  ,
									    length
													  ,
									    nbticket
													  ,
									    trpc_use_backwards);
	
	    tsp.start();
        tsp = null;
      }
    }

    return return_value;
  }
  
  /**
   * trpc_physical_trpc_blocking_DL_writeBuffer
   */
  public int trpc_physical_trpc_blocking_DL_writeBuffer (HarmonySessionHandle handle,
							 byte[] buf,
							 int length,
							 HarmonyNBTicket nbticket)
  {
    // Request: 4-byte length, flag byte, length data bytes and the 4-byte secure handle. Example:
    // length 131072 gives 131081 bytes, and a null buf gives 9 bytes with the length still sent.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "c452847f384e1a367976078c2cea9aac";
    String fingerprint_md5 = "5cb6f1519461315cece0a29f701e564b";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_writeBuffer_fingerprint == -1) {
      trpc_blocking_DL_writeBuffer_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_writeBuffer_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_writeBuffer_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_writeBuffer_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte length, the null pointer flag for buf and the
      // 4 byte secure_handle
      input_length += 4 + 1 + 4;

      // The buf bytes themselves
      if (buf != null) {
	// length bytes are counted only when buf is present. A null buf is sent as the flag alone.
	input_length += length;
      }

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	// The array always has at least 9 bytes.
	input = new byte[input_length];
      }

      // Write out the length of the buffer
      EFRPCUtility.int32ToBuffer(input, input_index, length,
				 trpc_version, myserver, trpc_encrypt);
      // length is sent even when buf is null.
      input_index += 4;

      /*
       * Either emit the not null flag and the bytes, or the null flag
       */
      if (buf != null) {
	input[input_index++] = (byte) trpc_element_null_code;
	// buf must hold at least length bytes, or the loop throws ArrayIndexOutOfBoundsException.
	for (int i = 0; i < length; i++) {
	  input[input_index] = buf[i];
	  // Byte buffers are encrypted if encryption is turned on
	  if (trpc_version >= 10 && trpc_encrypt == 1) {
	    // Data bytes are encrypted one at a time with the same rule as the non-credential strings:
	    // version 10 or more and encrypt set to 1.
	    input[input_index] = EFRPCUtility.encryptByte(input[input_index], myserver);
	  }
	  input_index++;
	}
      } else {
	input[input_index++] = 0;
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      // The secure handle is written last, after the data.
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_writeBuffer: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The argument after the timeout is 0 here and 1 in the pushBuffer call.
	output = handle.server_handle.m_socket.trpc_call("DL_writeBuffer", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	// Any reply other than exactly 4 bytes becomes -3.
	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_writeBuffer: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_writeBuffer_fingerprint = -1;
      
  /**
   * Used once per block by the file and buffer writers. It never honors the backwards flag. With a
   * null ticket it queues the thread on the server and waits for the result.
   */
  public int trpc_physical_DL_writeBuffer (HarmonySessionHandle handle,
					   byte[] buf,
					   int length,
					   HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */

    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          // The private ticket lets writeFile and writeBuffer treat each block as one blocking
          // step.
          nbticket = nb_t;

          trpc_physical_trpc_nonblocking_DL_writeBuffer tsp =
              new trpc_physical_trpc_nonblocking_DL_writeBuffer (this,
								 handle
								 ,
								 buf
								 ,
								 length
								 ,
								 nbticket
								 ,
								 trpc_use_backwards);
	  // Add the tsp thread to the connection and start it running.
	  handle.server_handle.addFunction(tsp);

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          // This value is what the -6 retry loops test.
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_physical_trpc_nonblocking_DL_writeBuffer tsp =
	  new trpc_physical_trpc_nonblocking_DL_writeBuffer (this,
									 handle
									 ,
									 buf
									 ,
									 length
									 ,
									 nbticket
									 ,
									 trpc_use_backwards);
	// Add the tsp thread to the connection and start it running.
	handle.server_handle.addFunction(tsp);

        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_physical_trpc_blocking_DL_pushBuffer
   */
  public int trpc_physical_trpc_blocking_DL_pushBuffer (HarmonySessionHandle handle,
							byte[] buf,
							int length,
							HarmonyNBTicket nbticket)
  {
    // Same layout and checks as trpc_physical_trpc_blocking_DL_writeBuffer, sent as DL_pushBuffer.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "1a95b7a8497ca53bb39eaad58425f750";
    String fingerprint_md5 = "2dc990bef0cd1d34cf5e00a2ea50f24e";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_pushBuffer_fingerprint == -1) {
      trpc_blocking_DL_pushBuffer_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_pushBuffer_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_pushBuffer_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_pushBuffer_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte length, the null pointer flag for buf and the
      // 4 byte secure_handle
      input_length += 4 + 1 + 4;

      // The buf bytes themselves
      if (buf != null) {
	input_length += length;
      }

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      // Write out the length of the buffer
      EFRPCUtility.int32ToBuffer(input, input_index, length,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      /*
       * Either emit the not null flag and the bytes, or the null flag
       */
      if (buf != null) {
	input[input_index++] = (byte) trpc_element_null_code;
	for (int i = 0; i < length; i++) {
	  input[input_index] = buf[i];
	  // Byte buffers are encrypted if encryption is turned on
	  if (trpc_version >= 10 && trpc_encrypt == 1) {
	    input[input_index] = EFRPCUtility.encryptByte(input[input_index], myserver);
	  }
	  input_index++;
	}
      } else {
	input[input_index++] = 0;
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_pushBuffer: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The 1 after the timeout is the only argument that differs from the writeBuffer call.
	output = handle.server_handle.m_socket.trpc_call("DL_pushBuffer", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 1,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_pushBuffer: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_pushBuffer_fingerprint = -1;
      
  /**
   * Same wrapper rules as trpc_physical_DL_writeBuffer.
   */
  public int trpc_physical_DL_pushBuffer (HarmonySessionHandle handle,
					  byte[] buf,
					  int length,
					  HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */

    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_physical_trpc_nonblocking_DL_pushBuffer tsp =
              new trpc_physical_trpc_nonblocking_DL_pushBuffer (this,
								handle
								,
								buf
								,
								length
								,
								nbticket
								,
								trpc_use_backwards);
	  // Add the tsp thread to the connection and start it running.
	  handle.server_handle.addFunction(tsp);

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_physical_trpc_nonblocking_DL_pushBuffer tsp =
	  new trpc_physical_trpc_nonblocking_DL_pushBuffer (this,
									handle
									,
									buf
									,
									length
									,
									nbticket
									,
									trpc_use_backwards);
	// Add the tsp thread to the connection and start it running.
	handle.server_handle.addFunction(tsp);

        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_physical_trpc_blocking_DL_checkError
   */
  public int trpc_physical_trpc_blocking_DL_checkError (HarmonySessionHandle handle,
							HarmonyNBTicket nbticket)
  {
    // Only the 4-byte secure handle is sent, and only the 4-byte return value comes back.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "f28d245e5460a54e8ee6bdc826740a7d";
    String fingerprint_md5 = "632a895d9fc67565e063b1be6fe944c6";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_checkError_fingerprint == -1) {
      trpc_blocking_DL_checkError_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_checkError_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_checkError_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_checkError_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_checkError: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	output = handle.server_handle.m_socket.trpc_call("DL_checkError", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_checkError: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_checkError_fingerprint = -1;
      
  /**
   * Physical wrapper: it always calls, and with a null ticket it waits for the result.
   */
  public int trpc_physical_DL_checkError (HarmonySessionHandle handle,
					  HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */

    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_physical_trpc_nonblocking_DL_checkError tsp =
              new trpc_physical_trpc_nonblocking_DL_checkError (this,
								handle
								,
								nbticket
								,
								trpc_use_backwards);
	  // Add the tsp thread to the connection and start it running.
	  handle.server_handle.addFunction(tsp);

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_physical_trpc_nonblocking_DL_checkError tsp =
	  new trpc_physical_trpc_nonblocking_DL_checkError (this,
									handle
									,
									nbticket
									,
									trpc_use_backwards);
	// Add the tsp thread to the connection and start it running.
	handle.server_handle.addFunction(tsp);

        tsp = null;
      }
    }
    return return_value;
  }
  
        /**
         * Sends the local file named by mFileName. fileName is passed along but not used to choose
         * the file. The backwards flag with no ticket returns 0 and sends nothing.
         */
        public int writeFile (HarmonySessionHandle handle,
			      byte[] fileName,
			      HarmonyNBTicket nbticket)
  {
    int return_value = 0;
            
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_writeFile tsp = new trpc_nonblocking_DL_writeFile(this
                                                                                        ,
									      handle
                                                                                        ,
									      fileName
                                                                                        ,
									      nbticket
                                                                                        ,
									      trpc_use_backwards);
            // The thread runs the whole block loop, and block returns only after the last block or
            // a cancel.
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_writeFile tsp = new trpc_nonblocking_DL_writeFile(this
													,
									      handle
													,
									      fileName
													,
									      nbticket
													,
									      trpc_use_backwards);
	
	    // With a ticket, progress comes through update_progress and the result through finished.
	    tsp.start();
        tsp = null;
      }
    }

    return return_value;
  }
  
  /**
   * trpc_blocking_DL_writeRemoteFile
   */
  public int trpc_blocking_DL_writeRemoteFile (HarmonySessionHandle handle,
					       byte[] filePath,
					       HarmonyNBTicket nbticket)
  {
    // Request: flag and optional zero-terminated filePath, then the 4-byte secure handle. Reply:
    // the 4-byte return value.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "420ad4063cc0fbf74844be44e47f7240";
    String fingerprint_md5 = "384e4c9f5a24db43f783718eee77b60a";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_writeRemoteFile_fingerprint == -1) {
      trpc_blocking_DL_writeRemoteFile_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_writeRemoteFile_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_writeRemoteFile_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_writeRemoteFile_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // The null pointer flag plus the zero terminated filePath
      input_length += 1
	+ ((filePath != null) ? (EFRPCUtility.bytestrlen(filePath) + 1) : 0);

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	// Example: a 10-byte path gives 4 + 1 + 10 + 1 = 16 bytes.
	input = new byte[input_length];
      }

      /*
       * Either emit the not null flag and the string, or the null flag
       */
      if (filePath == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
	int temp_byte_count = EFRPCUtility.bytestrlen(filePath);
	System.arraycopy(filePath, 0, input, input_index, temp_byte_count);
	// The path is encrypted only for version 10 or more with encrypt set to 1.
	if (trpc_version >= 10 && trpc_encrypt == 1) {
	  // Add the terminator, then encrypt the string including it
	  input[input_index + temp_byte_count] = 0;
	  for (int i = input_index; i < input_index + temp_byte_count + 1; i++) {
	    input[i] = EFRPCUtility.encryptByte(input[i], myserver);
	  }
	  // Both branches advance by the path length plus the terminator.
	  input_index += temp_byte_count + 1;
	} else {
	  input_index += temp_byte_count;
	  input[input_index++] = 0;
	}
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      // The handle comes after the path, so its offset depends on the path length.
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_writeRemoteFile: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// The path is sent as given, and only the server reads it.
	output = handle.server_handle.m_socket.trpc_call("DL_writeRemoteFile", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_writeRemoteFile: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_writeRemoteFile_fingerprint = -1;
      
  /**
   * Same wrapper rules as closeSession.
   */
  public int writeRemoteFile (HarmonySessionHandle handle,
			      byte[] filePath,
			      HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_writeRemoteFile tsp = new trpc_nonblocking_DL_writeRemoteFile(this
                                                                                                    ,
												      handle
                                                                                                    ,
												      filePath
                                                                                                    ,
												      nbticket
                                                                                                    ,
												      trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_writeRemoteFile tsp = new trpc_nonblocking_DL_writeRemoteFile(this
													  ,
									      handle
													  ,
									      filePath
													  ,
									      nbticket
													  ,
									      trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_blocking_DL_newSubFile
   */
  public int trpc_blocking_DL_newSubFile (HarmonySessionHandle handle,
					  HarmonyNBTicket nbticket)
  {
    // Same 4-byte request and 4-byte reply as cancel, sent as DL_newSubFile.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "4119a04dd72a4fd31b9e7ea6b35514e6";
    String fingerprint_md5 = "472d75306747199fafc169975ddd948f";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_newSubFile_fingerprint == -1) {
      trpc_blocking_DL_newSubFile_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_newSubFile_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_newSubFile_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_newSubFile_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_newSubFile: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	output = handle.server_handle.m_socket.trpc_call("DL_newSubFile", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_newSubFile: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_newSubFile_fingerprint = -1;
      
  /**
   * Same wrapper rules as closeSession.
   */
  public int newSubFile (HarmonySessionHandle handle,
			 HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_newSubFile tsp = new trpc_nonblocking_DL_newSubFile(this
                                                                                          ,
										handle
                                                                                          ,
										nbticket
                                                                                          ,
										trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_newSubFile tsp = new trpc_nonblocking_DL_newSubFile(this
													,
										handle
													,
										nbticket
													,
										trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_blocking_DL_appendShowpageForEPS
   */
  public int trpc_blocking_DL_appendShowpageForEPS (HarmonySessionHandle handle,
						    HarmonyNBTicket nbticket)
  {
    // Same 4-byte request and 4-byte reply as cancel, sent as DL_appendShowpageForEPS.
    int return_value = 0; // default return value

    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = handle.server_handle;
    String function_name_md5 = "58bd02a1c18a73cd9675b72c5c8cf40b";
    String fingerprint_md5 = "c6bb36ad7b53b55f7a12c9a424388cef";

    // Try to find the function fingerprint
    if (trpc_blocking_DL_appendShowpageForEPS_fingerprint == -1) {
      trpc_blocking_DL_appendShowpageForEPS_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(function_name_md5, fingerprint_md5);
    }
    // If the function is a stub, return an error immediately
    if (trpc_blocking_DL_appendShowpageForEPS_fingerprint == 0) { 
      return -99;
    } else if (trpc_blocking_DL_appendShowpageForEPS_fingerprint == -2) { 
      // Look the fingerprint up again on the next call
      trpc_blocking_DL_appendShowpageForEPS_fingerprint = -1;
    }

    if (handle.server_handle == null) {
      return_value = -12;
      return return_value;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = handle.server_handle.trpc_version;
      int trpc_encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // The 4 byte buffer used to hold the secure_handle
      input_length += 4;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      // The session's secure handle, serialized as an integer
      EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle,
				 trpc_version, myserver, trpc_encrypt);
      input_index += 4;

      if (input_index != input_length) {
	System.err.println("DL_appendShowpageForEPS: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (handle.server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	output = handle.server_handle.m_socket.trpc_call("DL_appendShowpageForEPS", input,
							 trpc_call_error_code,
							 trpc_version, 1, 7,
							 handle.server_handle.timeout, 0,
							 fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // Translate a call error into this module's return value
      if (trpc_call_error_code[0] < 0)
      {
	output_length = trpc_call_error_code[0];
	if (output_length == -2)
	  return_value = -2;
	else if (output_length == -4)
	  return_value = -99;
	else if (output_length == -90)
	  return_value = -102;
	else if (output_length == -1027)
	  return_value = -103;
	else if (output_length == -1030)
	  return_value = -10;
	else if (output_length == -1035)
	  return_value = -60;
	else if (output_length == -89)
	  return_value = -41;
	else if (output_length == -88)
	  return_value = -12;
	else if (output_length == -87)
	  return_value = -24;
	else
	  return_value = -100;
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	return_value = EFRPCUtility.bufferToint32(output, output_index,
						  trpc_version, myserver, trpc_encrypt);
	output_index += 4;

	if (output_index != output_length) {
	  System.err.println("DL_appendShowpageForEPS: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	  return_value = -3;
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table

    return return_value;
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_appendShowpageForEPS_fingerprint = -1;
      
  /**
   * Same wrapper rules as closeSession.
   */
  public int appendShowpageForEPS (HarmonySessionHandle handle,
				   HarmonyNBTicket nbticket)
  {
    int return_value = 0;
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (handle.server_handle != null) {
      if (handle.server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_appendShowpageForEPS tsp = new trpc_nonblocking_DL_appendShowpageForEPS(this
                                                                                                              ,
													    handle
                                                                                                              ,
													    nbticket
                                                                                                              ,
													    trpc_use_backwards);
            tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
          return_value = return_val[0];
        
        }
      } else { // !nbticket

        return_value = 0;
	  
	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = handle.server_handle;
      
	trpc_nonblocking_DL_appendShowpageForEPS tsp = new trpc_nonblocking_DL_appendShowpageForEPS(this
														    ,
													    handle
														    ,
													    nbticket
														    ,
													    trpc_use_backwards);
	
	    // Add the tsp thread to the connection and start it running.
	    handle.server_handle.addFunction(tsp);
	    
        tsp = null;
      }
    }
    return return_value;
  }
  
  /**
   * trpc_blocking_DL_query_api_version
   */
  public void trpc_blocking_DL_query_api_version (HarmonyServerHandle server_handle,
						  int[] major_version,
						  int[] minor_version,
						  HarmonyNBTicket nbticket)
  {
    // Request: the minor flag, then the major flag. Reply: for each in the same order, a flag
    // followed by a 4-byte value when the flag is nonzero, 10 bytes when both are present. Nothing
    // is returned, and on any error the arrays are left untouched.
    int input_length = 0;
    int input_index = 0;
    int output_length = 0;
    int output_index = 0;
    
    byte input[] = null;
    byte output[] = null;

    // Flag byte emitted for a pointer that is not null
    int trpc_element_null_code = 16;

    // At least one parameter to the method was violating its
    // non-null constraint.  So return an error message.
    boolean trpc_not_null_violated = false;

    HarmonyServerHandle myserver = server_handle;
    String function_name_md5 = "df9e96da2947f789280f130ef81ce128";
    String fingerprint_md5 = "cb1c90f7895b3f1b9ed52c9b01ab02a5";

    // With no server handle, this returns before taking any lock and leaves the arrays as they
    // were.
    if (server_handle == null) {
      return ;
    }

    // Lock the client Fingerprint/FISH challenge/encryption table
    // to prevent simultaneous access or corruption by other threads
    synchronized (myserver.fish_state_mutex) {
      long fish_in_counter = EFRPCUtility.getFishCounter(myserver);

      // Pick up the client connection TRPC settings.
      int trpc_version = server_handle.trpc_version;
      int trpc_encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;

      // The null pointer flags for minor_version and major_version
      input_length += 1;
      input_length += 1;

      // Now that we know how big our input bytes will be, allocate the
      // byte array for our input
      if (input_length > 0) {
	input = new byte[input_length];
      }

      /*
       * Either emit the not null flag or the null flag for each pointer
       */
      if (minor_version == null) {
	// minor_version goes first, both in the request and in the reply.
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
      }

      if (major_version == null) {
	input[input_index++] = 0;
      } else {
	input[input_index++] = (byte) trpc_element_null_code;
      }

      if (input_index != input_length) {
	System.err.println("DL_query_api_version: ERROR: input_index " + input_index +
			   " != input_length " + input_length);
      }

      /*
       * Make the call.  An int array carries the error code back out of
       * trpc_call, since Java ints are passed by value.
       */
      int trpc_call_error_code[] = new int[1];
      trpc_call_error_code[0] = 0; // detect no change later

      if (trpc_not_null_violated) {
	trpc_call_error_code[0] = -89;
	output = null;
      }

      // Also, if the TRPC environment wasn't set up properly, we
      // need to return an error instead of calling with a null m_socket
      if (server_handle.m_socket == null) {
	trpc_call_error_code[0] = -88;
	output = null;
      }

      // Only make the trpc_call if all the set up has gone well
      if (trpc_call_error_code[0] == 0) { 
	// Unlike the other calls, no fingerprint lookup is made first.
	output = server_handle.m_socket.trpc_call("DL_query_api_version", input,
						  trpc_call_error_code,
						  trpc_version, 1, 7,
						  server_handle.timeout, 0,
						  fish_in_counter, nbticket);
      }    

      if (output != null) {
	output_length = output.length;
      } else {
	// A null output without an error code means the stub is missing
	if (trpc_call_error_code[0] >= 0) {
	  trpc_call_error_code[0] = -1030;
	}
      }

      // A call error skips the processing of the results
      if (trpc_call_error_code[0] < 0)
      {
	// A negative length skips parsing, and the error is not reported to the caller.
	output_length = trpc_call_error_code[0];
      }

      /*
       * Process the results.
       */
      if (output_length >= 0) {

	if (minor_version != null) {
	  // is this a null pointer?
	  if (output[output_index++] == 0) {
	    // This only clears the local reference. The caller's array is not changed.
	    minor_version = null;
	  } else {
	    minor_version[0] = EFRPCUtility.bufferToint32(output, output_index,
							  trpc_version, myserver, trpc_encrypt);
	    output_index += 4;
	  }
	} else {
	  // Even when the caller passed no array, the flag and any 4-byte value are skipped so
	  // major_version is read from the right offset.
	  if (output[output_index++] != 0) {
	    output_index += 4;
	  }
	}

	if (major_version != null) {
	  // is this a null pointer?
	  if (output[output_index++] == 0) {
	    major_version = null;
	  } else {
	    major_version[0] = EFRPCUtility.bufferToint32(output, output_index,
							  trpc_version, myserver, trpc_encrypt);
	    output_index += 4;
	  }
	} else {
	  if (output[output_index++] != 0) {
	    output_index += 4;
	  }
	}

	// A length mismatch is only logged. Values already stored in the arrays stay.
	if (output_index != output_length) {
	  System.err.println("DL_query_api_version: ERROR: output_index " + output_index +
			     " != output_length " + output_length);
	}
      }
    } // Lock the client Fingerprint/FISH challenge/encryption table
  }

  /**
   * Fingerprint correlation number from the server for this method.
   * -1 means it still has to be looked up.
   */
  private int trpc_blocking_DL_query_api_version_fingerprint = -1;
      
  /**
   * Results come back only through the arrays. When the server handle is marked backwards and no
   * ticket is given, nothing is sent.
   */
  public void query_api_version (HarmonyServerHandle server_handle,
				 int[] major_version,
				 int[] minor_version,
				 HarmonyNBTicket nbticket)
  {
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    if (server_handle != null) {
      if (server_handle.backwards == true) {
	trpc_use_backwards = 1;
      }
    }
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_query_api_version tsp =
              new trpc_nonblocking_DL_query_api_version (this,
							 server_handle
							 ,
							 major_version
							 ,
							 minor_version
							 ,
							 nbticket
							 ,
							 trpc_use_backwards);
	  tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          // The ticket's return value is not used, because this call has none.
          nb_t = null;
        
        }
      } else { // !nbticket

	/*
	 * Finish the ticket initialization by assign it to the
	 * server that contains the function necessary to process
	 * this ticket.
	 */
	nbticket.server_handle = server_handle;
      
	trpc_nonblocking_DL_query_api_version tsp =
	  new trpc_nonblocking_DL_query_api_version (this,
									 server_handle
									 ,
									 major_version
									 ,
									 minor_version
									 ,
									 nbticket
									 ,
									 trpc_use_backwards);
	// Add the tsp thread to the connection and start it running.
	server_handle.addFunction(tsp);

        tsp = null;
      }
    }
  }
  
        /**
         * Fills the arrays locally with no server involved. Each array must have at least one
         * element.
         */
        public void client_api_version (int[] major_version,
					int[] minor_version,
					HarmonyNBTicket nbticket)
  {
      
    /* Setup the correct use_backwards boolean to pass to the TRPC
     * local or remote call.
     */
    int trpc_use_backwards = 0; /* Default is false */
      
    // This means a 'fatal API error' has happened
    int trpc_wrapper_fatal_error = 0;

    int trpc_auto_reconnect_retry_function = 0;

    if (trpc_wrapper_fatal_error == 0) {

      /*
       * Without a ticket, create one here and wait for the call.
       */
      if (nbticket == null) {

          // Now make a blocking call
        if (trpc_use_backwards == 0) { // Make local call
          
          HarmonyNBTicket nb_t = new HarmonyNBTicket();
          nbticket = nb_t;

          trpc_nonblocking_DL_client_api_version tsp =
              new trpc_nonblocking_DL_client_api_version (this,
							  major_version
							  ,
							  minor_version
							  ,
							  nbticket
							  ,
							  trpc_use_backwards);
	  tsp.start();

          // Block (wait here) until the threaded function sets is_finished
          // to true, then this thread will return and the return value
          // will have been checked already.
          nbticket.block();

          // tell the ticket to release any of its resources.
          nbticket.cancel();

          tsp = null;

          double[] percent = new double[1];
          int[] num_count = new int[1];
          int[] return_val = new int[1];

          // After the ticket acknowledges that everything has returned,
          // collect the return values.
          nbticket.check_progress(percent, num_count, return_val);
          nb_t = null;
        
        }
      } else { // !nbticket

	// This call needs no server
	nbticket.server_handle = null;
      
	trpc_nonblocking_DL_client_api_version tsp =
	  new trpc_nonblocking_DL_client_api_version (this,
									  major_version
									  ,
									  minor_version
									  ,
									  nbticket
									  ,
									  trpc_use_backwards);
	// No server handle is needed, so the thread is started directly.
	tsp.start();

        tsp = null;
      }
    }
  }
  
  /**
   * trpc_blocking_DL_client_api_version
   */
  void trpc_blocking_DL_client_api_version (int big_int[],
					    int small_int[],
					    HarmonyNBTicket nbticket)
  {
    // The first array gets 1 and the second gets 7. These are the same 1 and 7 passed to every
    // trpc_call in this class.
    big_int[0] = 1;
    small_int[0] = 7;
  }

}
