package com.brirolor.core.iacommunication;

/**
 * Listens for IPC events from the IPC listener. 
 */
public class SpeakerListener {
    
   /** error return code: all is well */
   public static final int kNoErr = 0;
   /** error return code: The arguments to the DLL were poorly formed. */
   public static final int kArgumentError = -1;
   /** error return code: The speaker could not find the cServer */
   public static final int kServerNotFoundError = -2;
   /** error return code: cServer did not understand */
   public static final int kComponentNotSupportWithServerError = -3;
   /** error return code: the component being notified was busy. */
   public static final int kComponentBusyError = -4;
   /** error return code: Something was wrong with the setup. */
   public static final int kSetupError = -5;

   /**
    * Returns kSetupError on every call. The arguments are never read, so a null array is accepted.
    */
   public static int openJob(String[] arguments) {
      return kSetupError;
   }

   /**
    * Same as openJob: always kSetupError, and the arguments are ignored.
    */
   public static int closeJob(String[] arguments) {
      return kSetupError;
   }

}
