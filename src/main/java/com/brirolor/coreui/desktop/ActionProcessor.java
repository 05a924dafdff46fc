/*
 * Abstract base for the desktop UI's action handling. Most methods are default stubs that only
 * report the call through printEmptyMethodCalled and return false or null, so subclasses override
 * the ones they support. The target data source ID and multi-mode flag are static, so every
 * instance sees the same target; setTargetSourceID writes both, and getTargetDataSource looks the
 * source up from that ID. Two methods show modal dialogs: showPDLError asks OK or Properties, and
 * getLogicalPrinter lets the user choose a logical printer.
 */
package com.brirolor.coreui.desktop;

import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.core.jobs.DataSourceJob;
import com.brirolor.core.jobs.SimpleAttribute;
import com.brirolor.coreui.desktop.menubar.GeneralMenuBarHandler;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

public abstract class ActionProcessor {
	/**
	 * When true, every stub call prints a marker and a stack trace to stderr. Being public and
	 * static, the flag can be turned off for all instances.
	 */
	public static boolean kPrintEmptyMethodCalls= true;
	/**
	 * Public static slot for a shared instance; this class only declares it.
	 */
	public static ActionProcessor mActionProcessor;
	/**
	 * Static and private, so all instances share one target; it is changed only through
	 * setTargetSourceID together with mMultiMode.
	 */
	private static String mTargetSourceID;
	public static String mTargetLogicalPrinter;
	public static boolean mTargetShowPage;
  private static boolean mMultiMode;
  public static final String kPrint= "kPrint";
  
  public ActionProcessor() {
	}

  /**
   * The stubs below do nothing except report the call when kPrintEmptyMethodCalls is set.
   */
  public void getSelectedJobs(Vector selectedJobs, int jobsListType) {
		printEmptyMethodCalled();
	}

	public void clearSelectedJobs(boolean clearActiveList, boolean clearPrintedList, boolean clearArchivedList, boolean clearFreeFormList, boolean clearJobLogList) {
		printEmptyMethodCalled();
	}

  	public void clearSelectedJobs(Content exceptContent) {
	    printEmptyMethodCalled();
  	}

	public void getFiles(int selector) {
		printEmptyMethodCalled();
	}

	public void setFiles(File files) {
		printEmptyMethodCalled();
	}

	public void doImportFileAction() {
		printEmptyMethodCalled();
	}

	public void doImportFileAction(DataSource dataSource, String logicalPrinterName, File[] files, boolean showImportJobProperties,
    boolean doAutoNaming, boolean selectListForImport, boolean forceShowImportProperties) {
	    printEmptyMethodCalled();
	}

	/**
	 * Until a subclass overrides it, every action is reported as not allowed.
	 */
	public boolean getActionAllowed(String actionCommand) {
	    printEmptyMethodCalled();
	    return false;
	}

	/**
	 * The default returns false, so until overridden every action command counts as disabled
	 * whatever jobs are selected.
	 */
	public boolean getActionEnabled(Vector selectedJobList,
			String actionCommand) {
		printEmptyMethodCalled();
		return false;
	}

	public void doAction(String actionCommand, Vector selectedJobList, boolean confirm) {
		printEmptyMethodCalled();
	}
  
  public void doAction(String tag, Vector selectedItems, Hashtable dialogValues) {
    printEmptyMethodCalled();
  }
  
  public void doAction(String tag, String fileName, boolean setCheckpointOnPrint) {
    printEmptyMethodCalled();
  }

	/**
	 * The default is null, so callers get no server action menu unless a subclass supplies one.
	 */
	public JMenu getServerActionMenu() {
		printEmptyMethodCalled();
		return null;
	}

	public void doServerAction(DataSource dataSource, String actionCommand) {
		printEmptyMethodCalled();
	}

	/**
	 * Returns false without reporting, unlike the surrounding stubs.
	 */
	public boolean showOverride(DataSourceJob dataSourceJob) {
		return false;
	}

	public void editVisibleColumns(Content content, SimpleAttribute[] columnNames, boolean isActiveJobsList, boolean isPrintedJobsList, boolean isJobLogJobsList) {
		printEmptyMethodCalled();
	}

	public void togglePreviewFrame(Frame frame, DataSourceJob selectedJob, int selectedPage) {
		printEmptyMethodCalled();
	}
  
  // Returns true when the user chooses to show the properties.
  public boolean showPDLError(String pdlError) {
    // Option 0 is OK and option 1 is Properties. showOptionDialog returns the chosen index, and
    // NO_OPTION equals 1, so only Properties yields true. Closing the dialog returns CLOSED_OPTION
    // (-1), which yields false.
    Object[] options = {StringDictionary.getString("OK"), StringDictionary.getString("Properties")};
    int confirmResult= JOptionPane.showOptionDialog(
      GeneralMenuBarHandler.getFrontFrame(true), pdlError, StringDictionary.getString("Error!"),
      JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, StringDictionary.getString("OK"));

    if(confirmResult == JOptionPane.NO_OPTION)
      return true;

    return false;
  }

  public boolean getMultiMode() {
    return mMultiMode;
  }
  
  public String getTargetSourceID() {
    return mTargetSourceID;
  }
  
  public void setTargetSourceID(String targetSourceID, boolean multiMode) {
    mTargetSourceID= targetSourceID;
    mMultiMode= multiMode;
  }
  
  /**
   * Resolves the shared target ID through DataSource's lookup on each call, so it follows the
   * latest setTargetSourceID.
   */
  public DataSource getTargetDataSource() {
    return DataSource.getDataSource(getTargetSourceID());
  }
  
  /**
   * Returns the data source's default logical printer unless the kShowLogicalPrinter preference
   * (default true) is on. In that case the user picks one: OK returns the chosen entry's
   * mKeyString, and any other button returns null.
   */
  private String getLogicalPrinter(DataSource dataSource) {
    String logicalPrinter= dataSource.getDefaultLogicalPrinterName();
    
    boolean show= PreferenceManager.mPreferenceManager.getBoolean("kShowLogicalPrinter", true);
    if (show) {
      Vector lps= dataSource.getLogicalPrinterNames();
      String[] lpss= SimpleAttribute.getValues(lps);
      GeneralDialog gd= new GeneralDialog(GeneralMenuBarHandler.getFrontFrame(false),
                                          StringDictionary.getString("Select Logical Printer"),
                                          StringDictionary.getString("Select Logical Printer"),
                                          lpss, new Boolean(true),  
                                          StringDictionary.getString("Cancel"), StringDictionary.getString("OK"));
      gd.show();
      // The pressed button's label is compared with the same dictionary lookup used to build it,
      // so both must come from StringDictionary.
      if ((gd.getSelectedButton()).equals(StringDictionary.getString("OK")))  {
        // The dialog index is used directly on lps, which relies on getValues keeping the element
        // order of lps.
        SimpleAttribute lp= (SimpleAttribute)lps.elementAt(gd.getSelectedIndex());
        logicalPrinter= lp.mKeyString;
      } else {
        logicalPrinter= null;
      }
    }
    return logicalPrinter;
  }
  
	public void showDiscovery() {
		printEmptyMethodCalled();
	}
    
    public void closeDiscovery() {
        printEmptyMethodCalled();
    }

    public String getPassword() {
        printEmptyMethodCalled();
        return null;
    }
    

    public void showConnectionFailed(String sourceName, int reason) {
        printEmptyMethodCalled();
    }

    public void setConnected(DataSource dataSource, boolean isConnected, boolean isOnlineServerConnection) {
        printEmptyMethodCalled();
    }

    public void initialJobsReceived(DataSource dataSource) {
        printEmptyMethodCalled();
    }
    
    public boolean checkForFreeFormMaster(int quantity) {
        printEmptyMethodCalled();
        return false;
    }
        
    public void setServerMonitoring(String sourceName, String serverAddress, boolean active) {
        printEmptyMethodCalled();
    }
    
    public void notifyLoginClicked(DataSource source, int msg) {
        printEmptyMethodCalled();
    }
    /**
     * Creates an Exception without throwing it, only so its stack trace shows which stub was
     * called and from where.
     */
    private void printEmptyMethodCalled() {
		if (kPrintEmptyMethodCalls) {
			System.err.println("ActionProcessor.printEmptyMethodCalled()");
			Exception e = new Exception();
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without reporting the call.
	 */
	public Vector getSearchColumns() {
		return null;
	}
	
  public void showAboutForPlugin(String plugin) {}

}
