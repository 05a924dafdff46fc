/*
 * Logs elapsed-time marks to the Performance logger and prints the caller's stack on demand; the
 * two static times are shared by every markTime call.
 */
package com.brirolor.core.assistants;

import org.apache.log4j.Logger;

public class PerformanceTuning {
	public static Logger mPerformanceLogger  = Logger.getLogger("Performance");
	
	public static final boolean kTuneStartup = false;
	public static final boolean kTuneHarmony = true;
	
	static long mStartMarkTime = System.currentTimeMillis();
	static long mLastMarkTime  = mStartMarkTime;

	// Logs the time since app start and the time since the last mark, in ms.
	public static void markTime(String label) {
		long timeNow = System.currentTimeMillis();
		if (mPerformanceLogger.isInfoEnabled())
			mPerformanceLogger.info("++timing++ " + label + ":" + (timeNow-mStartMarkTime)
										+ ":" +  (timeNow-mLastMarkTime));
		// Example: started at 1000, last mark at 1500, now 2000 logs label:1000:500.
		mLastMarkTime = timeNow;
	}

	public static void printStackTrace() {
		System.out.println("printStackTrace()");
		// A new Exception captures the current call stack without being thrown.
		Exception e = new Exception();
		e.printStackTrace();
		
	}

}
