/*
 * Holds one logical printer's full-name attribute, name, index, queue number and access policy,
 * all set at once by the full constructor, with a static SimpleAttribute label for each field.
 */
package com.brirolor.core.devices;

import com.brirolor.core.jobs.SimpleAttribute;

import org.apache.log4j.Logger;

/**
 * The definition of a Logical printer.
 */
public class LogicalPrinter {

   /** Logging variable */
   public static Logger mDataSourceLogger = Logger.getLogger("LogicalPrinter");
   /**
    * These static attributes are shared by every instance, one per instance field, each built from
    * its label string.
    */
   public static SimpleAttribute kFullName = new SimpleAttribute("full name");
   public static SimpleAttribute kName = new SimpleAttribute("device name");
   public static SimpleAttribute kIndex = new SimpleAttribute("device index");
   public static SimpleAttribute kQueueNumber = new SimpleAttribute("queue number");
   public static SimpleAttribute kAccessPolicy = new SimpleAttribute("access policy");
   public SimpleAttribute mFullName;
   public String mName;
   public int mIndex;
   public int mQueueNumber;
   /**
    * No getter exists for this field, so callers read the public field directly.
    */
   public String mAccessPolicy;
   
   public LogicalPrinter(SimpleAttribute fullName, String name, int index, int queueNumber, String accessPolicy) {
      mFullName = fullName;
      mName = name;
      mIndex = index;
      mQueueNumber = queueNumber;
      mAccessPolicy = accessPolicy;
   }
   
   /**
    * Leaves the reference fields null and the ints zero until callers assign the public fields.
    */
   public LogicalPrinter() {
   }

   public SimpleAttribute getFullName() {
      return mFullName;
   }

   public String getName() {
      return mName;
   }

   public int getIndex() {
      return mIndex;
   }
   
   public int getQueueNumber() {
      return mQueueNumber;
   }

}
