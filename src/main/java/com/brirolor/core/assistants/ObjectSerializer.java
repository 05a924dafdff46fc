/*
 * Saves and loads one Java-serialized object per file through static methods that share three path
 * fields. saveObject sets the names, moves any existing file to a .bak copy, writes to a .tmp
 * file, renames that over the target and then deletes the backup; if anything throws, rollBack
 * restores the backup. loadObject reads the object back and returns null when reading fails. Both
 * clear the shared names through done before returning, so the helpers read the paths only between
 * setFileName and done.
 */
package com.brirolor.core.assistants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer {
	
	private static String m_strFileName = null;
	private static String m_strBackupName = null;
	private static String m_strTempName = null;

	public static void setFileName(String strName) {
		m_strFileName	= strName;
		// For data.ser the backup is data.ser.bak and the temporary file is data.ser.tmp.
		m_strBackupName	= m_strFileName	+".bak";
		m_strTempName	= m_strFileName	+".tmp";
	}
	
	private final static String getFileName() {
		return m_strFileName;
	}

	private final static String getBackupName() {
		return m_strBackupName;
	}

	private final static String getTempName() {
		return m_strTempName;
	}

	/**
	 * Resets all three shared names and passes the given result through, so a caller can clear
	 * state and return in one step.
	 */
	private final static boolean done(boolean bCode) {
		m_strFileName = null;
		m_strBackupName = null;
		m_strTempName = null;
		return bCode;
	}
	
	private final static void backupFile() {
		try {
			File fOriginal = new File(getFileName());
			if ( fOriginal.exists() ) {
				fOriginal.renameTo( new File(getBackupName()) );
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes any partial target and temp file, then renames the backup onto the target name,
	 * putting back the file that backupFile moved aside.
	 */
	private final static void rollBack() {
		try {
			File fBackup	= new File(getBackupName());
			File fOriginal	= new File(getFileName());
			File fTemp		= new File(getTempName());
			
			if ( fOriginal.exists() ) {
				fOriginal.delete();
			}
			if ( fTemp.exists() ) {
				fTemp.delete();
			}
			if ( fBackup.exists() ) {
				fBackup.renameTo(fOriginal);
			}
		} catch (Exception e) {
		}
	}

	public final static boolean saveObject(File file, Object obj) {
		return saveObject(file.getPath(), obj);
	}

	public final static boolean saveObject(String strFileName, Object obj) {
		if ( (strFileName==null) || (obj==null) ) {
			return done(false);
		}

		setFileName(strFileName);
		
		// The existing file must be moved aside before writing, because rollBack treats the .bak
		// file as the last good copy.
		backupFile();
		
		ObjectOutputStream out = null;
		try	{   
		    FileOutputStream	fos = new FileOutputStream(getTempName());
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			out = new ObjectOutputStream(bos);
			out.writeObject(obj);
			// Closing flushes the buffered bytes into the temp file before it is renamed; out is
			// then nulled so the catch block does not close it a second time.
			out.close();
			out = null;
		    
			File fOriginal = new File(getFileName());
			File fTemp = new File(getTempName());
			fTemp.renameTo(fOriginal);
			
			File fBackup = new File(getBackupName());
			if ( fBackup.exists() ) {
				fBackup.delete();
			}
			
			return done(true);
		}
		catch (Exception e) {   // e can be FileNotFound exception or IO exception
			if ( out != null ) {
				try {
					out.close();
				} catch (IOException e1) {
				}
			}
			rollBack();
			return done(false);
		}
	}

	public final static Object loadObject(File file) {
		if ( file != null && file.exists() ) {
			return ObjectSerializer.loadObject(file.getPath());
		}
		return null;
	}

	public final static Object loadObject(String strFile) {
		if ( strFile == null ) {
			return null;
		}

		setFileName(strFile);
		
		Object objRead = null;
		ObjectInputStream in = null;
		try {   
			FileInputStream fis = new FileInputStream(getFileName());
			BufferedInputStream bis = new BufferedInputStream(fis);
			in = new ObjectInputStream(bis);		
			objRead = in.readObject();
		} catch (Throwable e) {
			System.err.println(e.toString());
		} finally {
			if ( in != null ) {
				try {
					in.close();
				}catch (IOException ignore) {}
			}
		}

		// Called only to clear the shared names; a failed read still returns null.
		done(true);

		return objRead;
	}
}
