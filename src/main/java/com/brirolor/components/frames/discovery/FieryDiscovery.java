/*
 * A hidden, fixed-size Swing panel that wraps a FieryDiscoveryUI, forwards the host's calls to it,
 * and passes UI events back to registered FDBeanEventListener objects. initializeFDBean sets the
 * package path, string dictionary, profile path and app type, and builds the UI once; showUI or
 * openServerList then attach that UI to this panel. Until the UI exists, most query and setter
 * methods return null, false, -1 or nothing. Most public methods act only while
 * FieryDiscoveryUI.mNeverThrowException is true, and they catch and print any exception instead of
 * throwing it. Outgoing events go from a protected notify method as an EventInfo through fireEvent
 * to a new FireEventThread for each event, which calls the matching listener method on a copy of
 * the listener list.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.DebugWindow;
import com.brirolor.core.assistants.PreferenceManager;
import com.brirolor.core.jobs.DataSource;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

public class FieryDiscovery extends JPanel {
    
    public static boolean kUsePreferenceDirectory;
    
    /**
     * Carries one event's payload from a notify method to FireEventThread. Each event type uses
     * the constructor that matches its payload: for example LOGIN_CLICKED takes IP, device list
     * and int, and MONITOR_CLICKED takes IP, device list and boolean. As a non-static inner class,
     * it can only be created through a FieryDiscovery instance, which the notify methods supply
     * implicitly.
     */
    class EventInfo {
        int     m_nType;
        String  m_sIP;
        /**
         * Holds the caller's array itself, not a copy. Delivery happens later on another thread,
         * so a caller that changes the array after firing can change what listeners see.
         */
        String[]m_sDeviceList;
        boolean m_bVal;
        int     m_nVal;
        String  m_sVal;

        public EventInfo(int nType) {
            m_nType = nType;
        }
        public EventInfo(int nType, String sIP, boolean bVal) {
            m_nType = nType;
            m_sIP = sIP;
            m_bVal = bVal;
        }
        public EventInfo(int nType, String sIP, String[]sDeviceList) {
            m_nType = nType;
            m_sDeviceList = sDeviceList;
            m_sIP = sIP;
        }
        public EventInfo(int nType, String sIP, String[]sDeviceList,boolean bVal) {
            m_nType = nType;
            m_sDeviceList = sDeviceList;
            m_sIP = sIP;
            m_bVal = bVal;
        }
        public EventInfo(int nType, String sIP, int nVal) {
            m_nType = nType;
            m_sIP = sIP;
            m_nVal = nVal;
        }
        public EventInfo(int nType, String sIP, String[]sDeviceList, int nVal) {
            m_nType = nType;
            m_sDeviceList = sDeviceList;
            m_sIP = sIP;
            m_nVal = nVal;
        }
         public EventInfo(int nType, String sIP, String  sVal) {
            m_nType = nType;
            m_sIP = sIP;
            m_sVal = sVal;
        }
        
        public int getType() {
            return m_nType;
        }
         public String getIPAddress() {
            return m_sIP;
        }
        public String[] getDeviceList() {
            return m_sDeviceList;
        }
        public int getIntVal() {
            return m_nVal;
        }
         public String getStrVal() {
            return m_sVal;
        }
         public boolean getBooleanVal() {
            return m_bVal;
        }
        }
        
    // Delivers one event to all registered listeners on its own thread.
    static class FireEventThread extends Thread
    {
        private EventInfo m_info;
        private final FieryDiscovery discovery;

        public FireEventThread(FieryDiscovery aDiscovery, EventInfo aInfo) {
            discovery = aDiscovery;
            m_info = aInfo;
        }

        /**
         * The loop reads a copy of tListeners taken when the thread runs, not when the event was
         * fired. A listener added between fireEvent and this loop still gets the event, and one
         * removed by then does not.
         */
        public void run() {
           // Prints every delivered event type to standard output, whether or not
           // FieryDiscoveryUI.mLogCalls is set.
           System.out.println("FireEventThread.run, event = " + m_info.getType());
            // Vector.clone is synchronized on the vector, so the copy is consistent even while add
            // or remove runs. Iterating the copy also lets a listener remove itself during
            // delivery without shifting the loop's indices.
            Vector listeners = (Vector)discovery.tListeners.clone();
            for (int i = 0; i < listeners.size(); i++) {
              FDBeanEventListener listener = (FDBeanEventListener)listeners.elementAt(i);
              // A type with no case is skipped for every listener without any message. Each case
              // reads only the EventInfo fields its constructor filled; the others keep Java
              // defaults (null, false, 0).
              switch(m_info.getType()) {
                 case SERVER_ADDED:
                        // The boolean is the bAdded argument of notifyServerAddedOrRemoved, so
                        // this one event type reports both additions (true) and removals (false).
                        listener.serverAddedOrRemoved(m_info.getIPAddress(), m_info.getBooleanVal());
                        break;
    
                case LOGIN_CLICKED:
                        // The int passed here is the nStatus given to the protected
                        // notifyLoginClicked.
                        listener.notifyLoginClicked(m_info.getIPAddress(), m_info.getDeviceList(), m_info.getIntVal());
                        break;
                    
                 
    
                case MONITOR_CLICKED:
                        listener.serverMonitorONOrOFF(m_info.getIPAddress(), m_info.getDeviceList(),m_info.getBooleanVal());
                        break;
                     
    
                    
                case RIGHT_CLICKED:
                        // The string value is the device name passed to notifyClickOnADevice.
                        listener.notifyClickOnADevice(m_info.getIPAddress(), m_info.getStrVal());
                        break;
                        
                case SERVER_STATUS_CHANGED:
                         // The boolean is the bStatus from serverStatusChanged.
                         listener.serverStatusChanged(m_info.getIPAddress(), m_info.getBooleanVal());
                         break;
                            
                case SERVER_SELECTED:
                         listener.notifyServerSelected(m_info.getIPAddress(), m_info.getDeviceList());
                         break;
          
                case CLOSED_MYFIERYLIST:
                         listener.notifyEditMyFieryListClosed();
                         break;
                             
                case OPENED_MYFIERYLIST:
                         listener.notifyEditMyFieryListOpened();
                         break;
                   
                case ADD_CLICKED:
                         listener.notifyAddClicked();
                         break;
                           
                case NOSERVER_SELECTED:
                         listener.notifyNoServerSelected();
                         break;
                            
                         default: break;
                    }
            }
        }
    }
    
    /**
     * Event type codes 100 to 109, one for each listener callback that run dispatches. A new
     * notify method needs both a code here and a matching case in run.
     */
    protected static final int SERVER_ADDED = 100;
    protected static final int LOGIN_CLICKED = 101;
    protected static final int MONITOR_CLICKED = 102;
    protected static final int RIGHT_CLICKED = 103;
    protected static final int     SERVER_STATUS_CHANGED  = 104;
    protected static final int     SERVER_SELECTED = 105;
    protected static final int     CLOSED_MYFIERYLIST =106;
    protected static final int     OPENED_MYFIERYLIST = 107;
    protected static final int     ADD_CLICKED = 108;
    protected static final int     NOSERVER_SELECTED = 109;
    
    /**
     * Last constructed instance; every constructor call overwrites it. Only the static
     * notifyLoginClicked reads it.
     */
    private static FieryDiscovery mFieryDiscovery;
    
    /**
     * Set by initializeFDBean or setProfilePath; openServerList refuses to run while this is null
     * or empty.
     */
    protected             String                   m_sPath2INI;
     /**
      * Static, so every instance shares one app type, and the last call to initializeFDBean or
      * setAppType decides it. openServerList also needs it to be non-empty.
      */
     public static        String                   mAppType;
     
    /**
     * Holds listeners in the order they were added, with no duplicates. Events reach listeners in
     * that order within one delivery thread.
     */
    protected             Vector tListeners = new Vector();
    
    /**
     * Null until the first initializeFDBean call builds it; the getters and setters below test it
     * before delegating.
     */
    protected FieryDiscoveryUI m_UI;
    
    /**
     * Ensures m_UI is added to this panel only once. Whichever of showUI and openServerList runs
     * first attaches it and sets the flag.
     */
    protected    boolean m_UIAdded;
  
    public static final String kImageJarFile = "Discovery.jar";  
    
    /**
     * Empty until initializeFDBean fills it in; getPackagePath returns "" before that. Being
     * static, the last initialization decides it for all instances.
     */
    static String mPackagePath = "";
    static         String mPackagePathSuffix = "com/brirolor/components/frames/discovery";  
    
    public FieryDiscovery() {
        
        // Each new instance replaces the static reference, so the static notifyLoginClicked always
        // reaches the newest panel's listeners.
        mFieryDiscovery = this;
        
        if(FieryDiscoveryUI.mLogCalls) {
             System.out.println("FieryDiscovery constructor");
             System.out.println("FieryDiscovery = " + this); 
        } 
        
        // With no layout manager, each child needs explicit bounds, which is why m_UI is placed at
        // 0,0 by hand when attached. The panel starts at 500 by 460 and stays hidden until
        // showUI(true).
        setLayout(null);
        setSize(500,460);
        setVisible(false);
    }
    
    public static String getPackagePath() {
        return mPackagePath;
    }   
    
    
    public static void main(String[] args) {
        
        // Preferences are initialized before the panel is built, so they are ready when
        // initializeBean runs.
        PreferenceManager.initialize("DiscoveryTest", 1);
        FieryDiscovery fd = new FieryDiscovery();
        fd.initializeBean();
    }
    
       /**
        * Wraps this panel in a DriverFrame, runs showUI(true) so the panel and its UI are made
        * visible, and only then shows the frame.
        */
       private void initializeBean(){    
         
            if(FieryDiscoveryUI.mLogCalls)
             System.out.println("FieryDiscovery: initializeBean");
        
        DriverFrame f = new DriverFrame(this);
                
        showUI(true);   
        
        f.show();
    }
    
    /**
     * Must run before any method that needs m_UI. It starts the options and debug window, computes
     * mPackagePath, loads the FDString dictionary, records the profile path and app type, and then
     * builds the UI. Only the first call builds the UI; later calls still overwrite the path, app
     * type and package path, but nHeight and nColumnMask are then ignored. An exception stops the
     * remaining steps, so a failure before the UI step leaves m_UI null.
     */
    public void initializeFDBean(String sPath2INI, String sAppType, int nHeight, int nColumnMask, boolean bJavaApp){  
        
        if(FieryDiscoveryUI.mLogCalls)
        System.out.println("FieryDiscovery: initializeFDBean");
        
        if(FieryDiscoveryUI.mNeverThrowException) {
            
            try {
                DiscoveryOptions.startDiscoveryOptions();
                DebugWindow.startDebugWindow(false,false);
                
               // Outside a Java application, the package path is absolute: the codebase with
               // backslashes turned into slashes, then the suffix. For example, a codebase of
               // "C:\app\" yields "C:/app/com/brirolor/components/frames/discovery". Nothing inserts a
               // separator, so the codebase must end with one.
               if(!bJavaApp)  
                    mPackagePath = FormatPath(FDUtils.getAbsoluteCodebase("com.brirolor.components.frames.discovery.FieryDiscovery"))+mPackagePathSuffix;  
                else
                    mPackagePath =  mPackagePathSuffix;
                    
                if(FieryDiscoveryUI.mLogCalls)
                System.out.println("initializeFDBean(), mPackagePath = " + mPackagePath);
                
                // getDialogNames later reads its localized strings through this dictionary.
                StringDictionary.getInstance().setDictionary("com.brirolor.components.frames.discovery.FDString", null);
                StringDictionary.getInstance().setDefaultDictionaries(true, true);
    
                 
                // Both values are stored before the UI is built, so the constructor receives the
                // current profile path and app type.
                m_sPath2INI = sPath2INI;
                mAppType = sAppType;
                
                 if (m_UI == null)   m_UI = new FieryDiscoveryUI( this, m_sPath2INI, mAppType, nHeight, nColumnMask );
              
               
        
            } catch(Exception e) {
                 System.out.println(e.toString());
                e.printStackTrace(); 
            }
        }
    }
    
    
      /**
       * Only swaps backslashes for slashes; it adds no trailing separator. A null path throws
       * NullPointerException, which initializeFDBean's catch absorbs.
       */
      public String FormatPath(String sPath)
   {
         return sPath.replace('\\','/');

   }
    /**
     * Not gated by mNeverThrowException; returns null before initializeFDBean has built the UI.
     */
    public  FieryDiscoveryUI getFieryDiscoveryUI()
    {
       return m_UI;
    }
   /**
    * Without a UI, the NullPointerException from the delegate call is caught and printed, and
    * nothing is saved.
    */
   public void saveProfile() {
       
        if(FieryDiscoveryUI.mLogCalls) {
             System.out.println("saveProfile()");
        }
        
        if(FieryDiscoveryUI.mNeverThrowException) {
            
            try {
               m_UI.saveProfile();
               
        
            } catch(Exception e) {
                 System.out.println(e.toString());
                e.printStackTrace(); 
            }
        }
    }
    
   /**
    * Saves first, then hides the UI and this panel. If saving throws, the catch skips both hide
    * steps, so the panel stays visible.
    */
   public void closeApp() {
        
        if(FieryDiscoveryUI.mLogCalls) {
             System.out.println("closeApp()");
        }
        
        if(FieryDiscoveryUI.mNeverThrowException) {
            
            try {
               m_UI.saveProfile();
               m_UI.setVisible(false);
               setVisible(false);
               
        
            } catch(Exception e) {
                 System.out.println(e.toString());
                e.printStackTrace(); 
            }
        }
    }    
       
       /**
        * Synchronized on this, together with remove, so the contains check and the add happen as
        * one step. A listener already present by equals is not added again, so it receives each
        * event once.
        */
       public synchronized void addFDBeanEventListener(FDBeanEventListener l){
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("addFDBeanEventListener()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                  if( ! tListeners.contains(l) ){
                  tListeners.addElement(l);
                  }
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }            
        }
        /**
         * Removing a listener that was never added does nothing. The same synchronization as add
         * keeps the check and the removal together.
         */
        public synchronized void removeFDBeanEventListener(FDBeanEventListener l) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("removeFDBeanEventListener()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                    if( tListeners.contains(l) ){
                    tListeners.removeElement(l);
                    }
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
        }    
        
        
             
        /**
         * The protected notify methods below return at once. Each wraps its arguments in an
         * EventInfo, and fireEvent delivers it later on another thread, so listeners may not have
         * run when a notify call returns.
         */
        protected void notifyClickOnADevice(String sIP, String sDevice) {
            fireEvent( new EventInfo(RIGHT_CLICKED, sIP,  sDevice) );
        }
            
        protected void notifyServerAddedOrRemoved(String sIP, boolean bAdded){
             fireEvent( new EventInfo(SERVER_ADDED, sIP, bAdded ));
        
        }
        protected void serverStatusChanged(String sIP, boolean bStatus){
        
                   fireEvent( new EventInfo(     SERVER_STATUS_CHANGED,  sIP,  bStatus) );
        }
        
        protected void notifyEditMyFieryListClosed()
        {      
            // Events without a payload use the type-only constructor, leaving IP, list and values
            // unset.
            fireEvent(new EventInfo(CLOSED_MYFIERYLIST)); 
        }
        
        protected void notifyAddClicked() {
            
            fireEvent(new EventInfo(ADD_CLICKED) );
        }
        
         protected void notifyEditMyFieryListOpened() {
            
             fireEvent(new EventInfo(OPENED_MYFIERYLIST)); 
        }
        
          /**
           * Fires LOGIN_CLICKED with the server IP, its device list and the status as the int
           * value.
           */
          protected void notifyLoginClicked(String sIP,  String[] sDeviceList, int nStatus) {
            
              fireEvent( new EventInfo(LOGIN_CLICKED, sIP,  sDeviceList, nStatus ));     
        
        }
        
        /**
         * Unlike the other notify methods, this calls listeners directly on the caller's thread,
         * with no EventInfo, no copy of the list and no catch, and regardless of
         * mNeverThrowException. It uses the newest instance's listeners, so it throws
         * NullPointerException if no FieryDiscovery has been constructed. An exception from one
         * listener stops delivery to the rest.
         */
        public static void notifyLoginClicked(DataSource dataSource, int accessType) {
            
                for(int i=0; i<mFieryDiscovery.tListeners.size(); i++) {
                    FDBeanEventListener listener = (FDBeanEventListener)mFieryDiscovery.tListeners.elementAt(i);
                    listener.notifyLoginClicked(dataSource, accessType);
                }
        
        }
        
        
        /**
         * Fires SERVER_SELECTED, which passes the IP and device list to notifyServerSelected on
         * each listener.
         */
        protected  void notifyServerSelected(String sIP,  String[] sDeviceList) {
             fireEvent( new EventInfo(SERVER_SELECTED, sIP,  sDeviceList) );
        }
        
        /**
         * Fires MONITOR_CLICKED with the new monitored state as the boolean.
         */
        protected void notifyMonitorStateChanged(String sIP,  String[] sDeviceList, boolean bMonitored) {
                                  
                  fireEvent( new EventInfo(MONITOR_CLICKED, sIP,  sDeviceList, bMonitored) );
        }
        
         protected void notifyNoServerSelected() {
            
             fireEvent( new EventInfo(    NOSERVER_SELECTED) );
       }
            
       /**
        * The getters from here on follow one shape. They return null, false or -1 when
        * mNeverThrowException is false, when the UI does not exist yet, or when the UI call
        * throws; otherwise they return whatever the UI returns.
        */
       public String[] getOnlineServerNames() {
        
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getOnlineServerNames()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) 
                        return null;
                        
                    return m_UI.getOnlineServerNames();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
        }
        
        public String[] getOnlineServerIPs() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getOnlineServerIPs()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) 
                        return null; 

                    return m_UI.getOnlineServerIPs();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }       
            return null;
        }
        
        public String[] getOfflineServerNames() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getOfflineServerNames()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) 
                        return null;

                    return m_UI.getOfflineServerNames();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }       
            return null;
        }
           
        public String[] getOfflineServerIPs(){
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getOfflineServerIPs()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) 
                        return null;

                    return m_UI.getOfflineServerIPs();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }       
            return null;
        }
       
        public String[] getMonitoredServerNames() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getMonitoredServerNames()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
        
                    if(m_UI == null) 
                        return null; 
                    
                    return m_UI.getMonitoredServerNames(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }    
            return null;
        }
        
        /**
         * The only list getter here that also logs the case where the UI is missing.
         */
        public String[] getMonitoredServerIPs() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getMonitoredServerIPs()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) {         
                        
                        if(FieryDiscoveryUI.mLogCalls) {
                             System.out.println("getMonitoredServerIPs(), m_UI is null");
                        }
                        
        
                        return null; 
                    }
                    
                    return m_UI.getMonitoredServerIPs(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
            
        }
        
        public String[] getUnmonitoredServerNames() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getUnmonitoredServerNames()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
            
                    if(m_UI == null) 
                        return null;        
                    
                    return m_UI.getUnmonitoredServerNames(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
            
        }
        
        public String[] getUnmonitoredServerIPs() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getUnmonitoredServerIPs()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                 
                try {
            
                    if(m_UI == null) 
                        return null;
                        
                    return m_UI.getUnmonitoredServerIPs(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
            
        }
        
        /**
         * Reaches through the UI to its login panel. A missing login panel surfaces as an
         * exception that is caught and printed.
         */
        public void setMonitorState(String sIP, boolean bMonitor) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("setMonitorState()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
            
                    if(m_UI == null) return;
            
                    m_UI.mFDLoginPanel.setMonitorState(sIP, bMonitor);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
        }
        
        /**
         * Like the other list getters, this returns null both when no UI exists and when the call
         * fails, so callers cannot tell these apart from an empty result by type alone.
         */
        public String[] getConfigedServerIPs() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getConfigedServerIPs()");
            }
             
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null ) 
                        return null;
                    
                    return m_UI.getConfigedServerIPs(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }    
            return null;
            
        }
        
        public String[] getConfigedServerNames() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getConfigedServerNames()");
            }
        
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {        
                    if(m_UI == null ) 
                        return null;
                    
                    return m_UI.getConfigedServerNames(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
            return null;
        }
        
        /**
         * Goes through getServerInfo, so it logs twice when logging is on. It returns null for an
         * IP the UI does not know, as well as when no UI exists.
         */
        public String[] getDeviceList(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getDeviceList()");
            }
                
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    FDServerInfo fdInfo = getServerInfo(sIP);
            
                    if(fdInfo == null) 
                        return null;
                        
                    return fdInfo.getDeviceStringArray(); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
                
            return null;    
        }
        
        /**
         * Returns the UI's record for this IP, or null when no UI exists or the lookup fails.
         */
        public FDServerInfo getServerInfo(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getServerInfo()");
            }
             
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
    
                    if(m_UI == null) 
                        return null;
                    
                    return m_UI.getServerInfo(sIP); 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;            
        }
        
        /**
         * Returns a three-entry array: server name, IP address, and access type as a decimal
         * string. For example, a server with access type 4 yields {name, ip, "4"}. It returns null
         * for a null IP, a missing UI, or an unknown server.
         */
        public String[] getCPPServerInfo(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getCPPServerInfo()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                 
                try {
            
                    // The IP is checked here as well as the UI, so a null IP never reaches the
                    // lookup.
                    if(sIP == null || m_UI == null) 
                        return null;
                    
                    FDServerInfo fdInfo = m_UI.getServerInfo(sIP); 
                    
                    if(fdInfo != null) {
                        String[] sReturn = new String[3];
                        sReturn[0] =  fdInfo.getServerName();
                        sReturn[1] =   fdInfo.getIPAddress();
                        sReturn[2] = Integer.toString( fdInfo.getAccessType() );
                            
                        return sReturn;
                    }
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }       
            return null;
        }
        
        /**
         * Returns false when no UI exists or the call throws; otherwise it returns the UI's own
         * success result.
         */
        public boolean setServerNickName(String ipAddress, String newNickName) {
            
            if(FieryDiscoveryUI.mLogCalls)
                 System.out.println("setServerNickName(), ipAddress = " + ipAddress + " newNickName = " + newNickName);
                
           if(FieryDiscoveryUI.mNeverThrowException) {
            
                 try {
            
                  if(m_UI == null) 
                        return false;
                    
                  return m_UI.setServerNickName(ipAddress, newNickName);
                  
                 } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return false;
        }     
        
        /**
         * Does not need m_UI. It returns two localized dialog titles, always in the order Advanced
         * Search then Edit My Server List.
         */
        public String[] getDialogNames() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getDialogNames()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {                               
                
                    String[] sDlgnamesList = new String[2];
                    sDlgnamesList[0] = StringDictionary.getString("Advanced Search");
                    sDlgnamesList[1] = StringDictionary.getString("Edit My Server List");
                
                    return  sDlgnamesList;
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
            
        }
            
        /**
         * Unlike most of its neighbours, it writes no log line. It returns -1 when no UI exists or
         * the login panel call throws.
         */
        public int getAccessType(String sIP) {
            
            if(FieryDiscoveryUI.mNeverThrowException) {
               
                try {                
        
                    if(m_UI == null) 
                        return -1;
                    
                    return m_UI.mFDLoginPanel.getAccessType(sIP);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return -1;
            
        }
        
        /**
         * Does nothing when no UI exists; otherwise it hands the IP and code to the login panel.
         */
        public void setAccessType(String sIP, int nAccessType) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("setAccessType(), sIP = " + sIP + " nAccessType = " + nAccessType);
            }
                
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
        
                    if(m_UI == null) return;
                    
                    m_UI.mFDLoginPanel.setAccessType(sIP, nAccessType);
                } catch (Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            
        }
        
        /**
         * Reads the current selection from the login panel; setMultipleMode relies on its null
         * result when no UI exists.
         */
        public String[] getSelectedServerIPs() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getSelectedServerIPs()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
        
                    if(m_UI == null) 
                        return null;
                        
                    return m_UI.mFDLoginPanel.getSelectedServerIPs();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return null;
        }
        
        /**
         * Switching to multiple mode just tells the UI. Switching back to single mode also checks
         * the current selection, because more than one selected server cannot remain.
         */
        public void setMultipleMode(boolean bMode) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("setMultipleMode()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {    
              
                    if(m_UI != null )
                        m_UI.setMultipleMode(bMode);
                    
                    if(bMode) return;
                    
                    // single selection mode
                    
                    String[] selectedServers = getSelectedServerIPs();
                    if(selectedServers == null) return;
                    
                    int nSelected = selectedServers.length;
                    
                    // For example, with three servers selected, leaving multiple mode clears all
                    // three; with one selected, the selection stays.
                    if(nSelected > 1) {
                        // deselect all
                        selectFiery(null);
                    } 
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
        }

        /**
         * Prints the width to standard output even when logging is off, and returns -1 when no UI
         * exists.
         */
        public int getUIWidth() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getUIWidth()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                 
                try {
              
                    if(m_UI != null){
                        int width=  m_UI.getUIWidth();
                        System.out.println("getUIWidth(), returns = " + width);
                        return width;
                        }
                    
                    return -1;
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            return -1;
            
        }
            
        /**
         * Returns -1 when no UI exists or when the call fails, as do the other size getters.
         */
        public int getUIHeight() {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getUIHeight()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                
                    if(m_UI != null)
                        return m_UI.getUIHeight();
                    
                    return -1;
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
            return -1;        
        }
        
        /**
         * The minimum height comes from the UI; -1 means no UI or a failure, not a size.
         */
        public int getUIMinimumHeight() {
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("getUIMinimumHeight()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {                
        
                if(m_UI != null)
                        return m_UI.getUIMinimumHeight();
                    
                    return -1;
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
            return -1;        
        }
        
        /**
         * Writes no log line, and does nothing before the UI is built.
         */
        public void setUIHeight(int nHeight) {
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {                
            
                if(m_UI != null)
                        m_UI.setUIHeight(nHeight);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
        }
        
        /**
         * Writes no log line; returns -1 without a UI.
         */
        public int getUIMinimumWidth() {
            
            if(FieryDiscoveryUI.mNeverThrowException) {
              
                try {                
          
                    if(m_UI != null)
                        return m_UI.getUIMinimumWidth();
                
                    return -1;
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }        
            return -1;
            
        }
        
        /**
         * Ignored when no UI exists yet, so a width set before initializeFDBean is lost.
         */
        public void setUIWidth(int nWidth) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("setUIWidth(), nWidth = " + nWidth);
            }
                
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
             
                    if(m_UI != null)
                        m_UI.setUIWidth(  nWidth);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }              
        }
        
        /**
         * Only writes an error line when logging is on; it changes nothing.
         */
        public void activateEditMyFieryList() {
            
             if(FieryDiscoveryUI.mLogCalls)
                 System.out.println("*** ERROR *** activateEditMyFieryList() not supported");            
        }
        
        /**
         * Quietly does nothing when no UI exists.
         */
        public void resetLogin(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("resetLogin()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                    if(m_UI != null)
                    m_UI.resetLogin(sIP);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            
        }
        
        /**
         * Quietly does nothing without a UI; otherwise the UI removes the server with this IP.
         */
        public void removeFiery(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("removeFiery()");
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                    if(m_UI != null)
                        m_UI.removeFiery(sIP);
                } catch(Exception e) {
                     System.out.println(e.toString());                 
                    e.printStackTrace(); 
                }
            }
            
        }
        
       /**
        * Reaches into the UI's button panel; a missing panel or button is caught like any other
        * exception.
        */
       public void setEnableAddButton(boolean enable)
       {
            
             if(FieryDiscoveryUI.mLogCalls)
                 System.out.println("setEnableAddButton(), enable = " + enable);   
                 
               if(FieryDiscoveryUI.mNeverThrowException) {
                
                 try {
                
                    if(m_UI != null)
                      m_UI.mFDButtonPanel.mAddButton.setEnabled(enable);
                  } catch(Exception e) {
                         System.out.println(e.toString());
                        e.printStackTrace(); 
                    }
                }  
            
       } 
       /**
        * Works the same way as setEnableAddButton, but for the trash button.
        */
       public void setEnableRemoveButton(boolean enable)
       {
            
             if(FieryDiscoveryUI.mLogCalls)
                 System.out.println("setEnableRemoveButton(), enable = " + enable);   
                 
               if(FieryDiscoveryUI.mNeverThrowException) {
                
                 try {
                
                    if(m_UI != null)
                      m_UI.mFDButtonPanel.mTrashButton.setEnabled(enable);
                  } catch(Exception e) {
                         System.out.println(e.toString());
                        e.printStackTrace(); 
                    }
                }  
            
       } 
       /**
        * Has no check for a missing UI; without one, the NullPointerException is caught and
        * printed.
        */
       public void notifyServerListChanged() {    
            
            // FieryDiscoveryUI.trips is incremented inside the log message, so the counter
            // advances only while mLogCalls is true.
            if(FieryDiscoveryUI.mLogCalls)                           
                 System.out.println("notifyServerListChanged(), trips = " + FieryDiscoveryUI.trips++);
                 
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                    m_UI.mFDLoginPanel.notifyServerListChanged();
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
        }
            
        /**
         * Starts or stops the debug window together with visibility, attaches the UI on first use,
         * then shows or hides both the UI and this panel. m_UI must already exist. Otherwise the
         * exception is caught and only a fixed message is printed, with no stack trace, and
         * m_UIAdded stays false.
         */
        public void showUI(boolean show) {
        
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("showUI(), show = " + show);
            }
            
           if(FieryDiscoveryUI.mNeverThrowException) {
           
                try {
                
                    // Each call with true starts the debug window, and each call with false stops
                    // it.
                    if(show) {
                        DebugWindow.startDebugWindow(false,false);
                    } else {
                        DebugWindow.stopDebugWindow();
                    }
                    
                    if ( !m_UIAdded ) {
                        // The panel has no layout manager, so the UI must be given its position
                        // before it is added.
                        m_UI.setLocation(0,0);
                        add(m_UI);
                        m_UIAdded = true;
                    }
                    
                    if(m_UI != null)
                        m_UI.setVisible(show);
                        
                    // Lays out the UI before the panel is shown, so its children have their
                    // positions when it appears.
                    m_UI.doLayout();
                    doLayout();
                    setVisible(show);
                } catch(Exception e){
                  System.out.println("Exception in showUI()");     
                }
            }
             
             if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("showUI(), completed");
            }
            
        }
        
        
        /**
         * Attaches the UI if needed and asks the login panel to open its server list under the
         * given frame. It returns silently, without logging, while the profile path or app type is
         * missing or empty.
         */
        public void openServerList( Frame parent ) {
            
            // Both values come from initializeFDBean or the package-private setters, so this check
            // makes the method a no-op before initialization.
            if( m_sPath2INI == null ||  m_sPath2INI.length() == 0  )  return;
            if( mAppType == null ||  mAppType.length() == 0 ) return;
            
            if(FieryDiscoveryUI.mNeverThrowException) {
                
                try {
                
                    if ( !m_UIAdded) {
                        m_UI.setLocation( 0, 0 );
                        add( m_UI );
                        m_UIAdded = true;
                    }
                    
                    m_UI.mFDLoginPanel.openServerList( parent );
                    
                    // Revalidates after a possible add so the newly attached UI is included in the
                    // panel's layout.
                    validate();
                } catch( Exception e ) {
                     System.out.println(e.toString());
                    e.printStackTrace();
                }
            }
        }

        
        
          /**
           * Passes the IP straight to the UI; setMultipleMode passes null here to clear a multiple
           * selection. It has no check for a missing UI, so that case is caught and printed.
           */
          public void selectFiery(String sIP) {
            
            if(FieryDiscoveryUI.mLogCalls) {
                 System.out.println("selectFiery(), sIP = " + sIP);
            }
            
            if(FieryDiscoveryUI.mNeverThrowException) {
            
                try {
    
                    m_UI.selectFiery(sIP);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
            }
            
        }
        
        /**
         * Static and independent of any panel or UI: it opens its own query with the required
         * version each time. Any exception, like a missing reply, counts as offline, and it
         * returns false while mNeverThrowException is false.
         */
        public static boolean isServerOnline(String sIP) {
            
            if(FieryDiscoveryUI.mNeverThrowException) {
          
                try {          
               
                    // the server counts as online when it answers a server info query
                    HarmonyQuerys hq = new HarmonyQuerys(sIP, FieryDiscoveryUI.mRequiredTRPCVersion);
                    ServerInfo serverInfo = hq.getServerInfo();
                    
                    return (serverInfo != null);
                } catch(Exception e) {
                     System.out.println(e.toString());
                    e.printStackTrace(); 
                }
                
            }
            return false;
            
        }
        
        /**
         * Maps a user name to a login code by exact, case-sensitive match: "admin" gives 4,
         * "operator" gives 0, and null or any other name, such as "Admin", gives 2.
         */
        public static int mapDataSourceUserNameToLoggedIn(String userName) {
            int loginAs = 2;
            if( userName != null ) {
                if(userName.equals( "admin" ) ) {
                    loginAs = 4;
                }
                else if( userName.equals( "operator" ) ) {
                    loginAs = 0;
                }
            }
            
            return loginAs;
        }
        /**
         * Inverse of the mapping above: 4 gives "admin", 0 gives "operator", and any other code
         * gives "guest". Any unknown name therefore round-trips to "guest" via 2.
         */
        public static String mapLoggedInToDataSourceUserName(int loggedIn) {
            String userName = "guest";
            if(loggedIn == 4) {
                userName = "admin"; 
            }
            else if(loggedIn==0) {
                 userName = "operator";
            }
           return userName; 
        }
        
                  
        /**
         * Only changes the field, which openServerList checks; the UI, if already built, is not
         * updated here.
         */
        void setProfilePath(String sPath2INI) {   m_sPath2INI = sPath2INI; }
                
        /**
         * Sets the shared static app type for every instance; the UI, if already built, is not
         * updated here.
         */
        void setAppType(String sAppType)     { mAppType = sAppType;            }
                
    /**
     * Starts nothing when no listener is registered, so an event fired before any listener is
     * added is dropped. Otherwise each event gets its own new thread. Two events fired in a row
     * may therefore reach listeners in either order, and listener code never runs on the caller's
     * thread.
     */
    protected void fireEvent(EventInfo evtInfo)
    {
      if( (tListeners != null)  && (!tListeners.isEmpty()) )
      {
           FireEventThread thread = new FireEventThread(this, evtInfo);
           thread.start();
     }
    }
          
}
