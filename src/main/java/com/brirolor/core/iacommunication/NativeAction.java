package com.brirolor.core.iacommunication;

import com.brirolor.core.assistants.SystemConfiguration;

/**
 * The access class to the OneWorld native wrapper library.
 */
public class NativeAction {

   static {
      try {
         // Runs once, when the class is first initialized, before any native method below can be
         // called.
         System.loadLibrary("OneWorldWrapper");
      } catch(Exception e) {
         // if it is not a MacOS platform, do the following code.
         if (!SystemConfiguration.isMacOS()) {
             System.out.println(e.getMessage());         
             e.printStackTrace();
         }   
      }
   }

   public native int notifyAction(String action);

   public native int jobClosed(String action);

   public native int componentClosed(int action);

}
