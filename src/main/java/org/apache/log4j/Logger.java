/*
 * Gives every caller one shared logger whose info, debug and error methods each print the message
 * unchanged to standard output, with no levels or formatting.
 */
package org.apache.log4j;

/**
* Basic replacement for Log4j
**/
public class Logger {

	static Logger mRootLogger = new Logger();
	
	public static Logger getRootLogger() {
		return mRootLogger;
	}

	public static Logger getLogger(String string) {
		// The name argument is ignored, so named loggers are the root logger.
		return mRootLogger;
	}
	
	/**
	* always return true
	**/
	public boolean isInfoEnabled() {
		return true;
	}
	
	public void info(String message) {
		System.out.println(message);
	}
	
	public boolean isDebugEnabled() {
		return true;
	}
	
	public void debug(String message) {
		System.out.println(message);
	}	

	public void error(String message) {
		System.out.println(message);
	}
}
