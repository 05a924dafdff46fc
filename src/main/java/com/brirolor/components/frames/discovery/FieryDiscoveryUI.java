package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.JarResources;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.core.assistants.SystemConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * FieryDiscoveryUI is the component that lists the discovered Fiery servers
 * and lets the user log in to them.
 */

public class FieryDiscoveryUI extends JPanel {
  public final static String kVersionString = "1.1.070";
  private static class SymKey extends java.awt.event.KeyAdapter {
    public void keyTyped(java.awt.event.KeyEvent event) {
      int key = event.getKeyCode();
      if (key == event.VK_UP) {
        owner.mFDLoginPanel.notifyArrowUp(event.getModifiers());
      }
      if (key == event.VK_DOWN) {
        owner.mFDLoginPanel.notifyArrowDown(event.getModifiers());
      }

                        if (key == event.VK_DELETE) {
                                                owner.mFDLoginPanel.onRemove();
                        }
    }

    /**
     * Up and down arrows are forwarded to the login panel with their modifiers unchanged. Delete
     * removes the current entry.
     */
    public void keyPressed(java.awt.event.KeyEvent event) {
      int key = event.getKeyCode();
      if (key == event.VK_UP) {
        owner.mFDLoginPanel.notifyArrowUp(event.getModifiers());
      }
      if (key == event.VK_DOWN) {
        owner.mFDLoginPanel.notifyArrowDown(event.getModifiers());
      }

                        if (key == event.VK_DELETE) {
                                                owner.mFDLoginPanel.onRemove();
                        }
    }
    SymKey(FieryDiscoveryUI adaptee) {
      owner = adaptee;
    }
    private final FieryDiscoveryUI owner;
  }

  public static Logger mDiscoveryLogger = Logger.getLogger("Discovery");

  static {
    // This runs once at class load, so the version is logged a single time however many instances
    // are made.
    mDiscoveryLogger.info("Discovery version " + kVersionString);
  }

    /**
     * Currently has no effect
     */
  public static boolean mLogCalls = false;

    /**
     * Should we keep from throwing an exception?
     */
  public static boolean mNeverThrowException = true;

    /**
     * TRPC version passed to the server queries; by default all Fierys are shown
     */
  public static float mRequiredTRPCVersion = DiscoveryModel.kShowAllFierys;

  static class PingThread extends Thread
  {
     public PingThread(FieryDiscoveryUI adaptee, FieryDiscoveryUI parent)
     {
        this.owner = adaptee;
      m_tStatusTable = new Hashtable();
      mFieryDiscovery = parent;
     }

     public void run() {
      HarmonyQuerys hq;
      String[] sMonitoredFierys;
      Boolean bStatus;
      String s;
      try {
        // 120000 ms is two minutes between passes.
        long sleeptime = 120000; // do it every few minutes

        while(true) {
          // The monitored list is re-read on every pass, so servers monitored later are picked up
          // on the next cycle.
          sMonitoredFierys = mFieryDiscovery.getMonitoredServerIPs();
            if (sMonitoredFierys != null) {
              for (int i = 0; i < sMonitoredFierys.length; i++) {
                hq = new HarmonyQuerys(sMonitoredFierys[i], mRequiredTRPCVersion);

                s = hq.getServerName();
                if (s != null) {
                    // The table stores only Boolean.TRUE and Boolean.FALSE, so comparing with ==
                    // is reliable here.
                    bStatus = (Boolean)m_tStatusTable.get(sMonitoredFierys[i]);

                      // The first successful reply from an unseen server is recorded without a
                      // notification. Only a later change back from offline is reported.
                      if (bStatus == null) {
                    // dont notify this one. Just put in table
                    m_tStatusTable.put(sMonitoredFierys[i], Boolean.TRUE);
                  } else if (bStatus == Boolean.FALSE) {
                    // The Fiery had come back online
                    mFieryDiscovery.serverStatusChanged(sMonitoredFierys[i], true);
                    m_tStatusTable.put(sMonitoredFierys[i], Boolean.TRUE);
                  }
                } else { // no answer: report the Fiery as offline once
                  bStatus = (Boolean)m_tStatusTable.get(sMonitoredFierys[i]);

                  // An unseen or previously online server that gives no name is reported offline
                  // exactly once. Further silent passes do not repeat the notification.
                  if ((bStatus == null) || (bStatus == Boolean.TRUE)) {
                    mFieryDiscovery.serverStatusChanged(sMonitoredFierys[i], false);
                    m_tStatusTable.put(sMonitoredFierys[i], Boolean.FALSE);
                  }
                }
              }
            }

          try {
            // An interrupt only cuts the current wait short. The loop keeps running.
            sleep(sleeptime);
          } catch(InterruptedException e) {
          }
        }
      } catch (Exception e) {
        // Any exception from a query or notification ends the loop, so pinging stops for the life
        // of this thread.
        mDiscoveryLogger.info("***** ERROR in PingThread ***** ");
        mDiscoveryLogger.info(e.toString());
        e.printStackTrace();
      }
    }
    private final FieryDiscoveryUI owner;

    FieryDiscoveryUI mFieryDiscovery;
    Hashtable m_tStatusTable;
  }

    /**
     * Creates the discovery UI with the default height
     */

  public FieryDiscoveryUI(FieryDiscovery fieryDiscovery, String sPath2INI, String sAppType) {
    this(fieryDiscovery, sPath2INI, sAppType, kDefaultHeight);
  }

    /**
     * Creates the discovery UI with the default columns
     */

  public FieryDiscoveryUI(FieryDiscovery fieryDiscovery, String sPath2INI, String sAppType, int height) {
    this(fieryDiscovery, sPath2INI, sAppType, height, kAccessColumn | kMonitorColumn | kNameColumn);
  }

  public FieryDiscoveryUI(FieryDiscovery fieryDiscovery, String sPath2INI, String sAppType, int height, int columnMask) {
    final String kResourceJar         = "Discovery.jar";
    mFieryDiscovery = fieryDiscovery;
    m_sPath2INI = sPath2INI;
    m_sAppType = sAppType;
    // The ping thread runs unless the kNoPingThread bit (0x0100) is set in the mask passed in.
    m_bPing = (columnMask & kNoPingThread) == 0;
    // A mask of -1 (all bits set) stores only the three column bits, 0x07. The ping, look-and-feel
    // and devices checks read the raw columnMask, so -1 also disables the ping thread, skips the
    // native look-and-feel and hides the device list.
    m_nColumnMask = columnMask == -1 ? kAccessColumn | kMonitorColumn | kNameColumn : columnMask;
    m_SymKey = new SymKey(this);

    // The jar resources are static and loaded only once for all instances. If loading throws, the
    // field stays null, so the next construction tries again.
    if (mJarResources == null) {
        try {
            if (JarResources.mCoreJarResources == null) {
                JarResources.initializeCoreResources(kResourceJar, true);
            }
            mJarResources = new JarResources(kResourceJar, true, true);
        } catch (IOException e) {
            StandardException.print(e);
        }
    }

    if ((columnMask & kDontSetNativeLookAndFeelColumn) == 0) {
      SystemConfiguration.setLookAndFeel();
    }

    if ((columnMask & kDontShowDevicesColumn) != 0) {
      mShowDevices = false;
    }

    // This must come before the login panel is built, because the static mFDProfileMgr is passed
    // into FDLoginPanel.
    loadFDPrefMgr();

    this.setLayout(null);
    this.setSize(kDefaultWidth, height);
    this.setVisible(false);

    // first create the login panel
    mFDLoginPanel = new FDLoginPanel(this, m_nColumnMask, m_bMultipleSelectMode, mFDProfileMgr, m_sAppType, m_sPath2INI);

    // This is a placeholder size. doLayout sets the real bounds from this panel's size.
    mFDLoginPanel.setSize(10,10);
    mFDLoginPanel.doLayout();
    add(mFDLoginPanel);

    // next add the button panel
    mFDButtonPanel = new FDButtonPanel(this, m_nColumnMask);
    mFDButtonPanel.setSize(10,10);
    add(mFDButtonPanel);

    // The configured servers are loaded before the ping thread starts, so its first pass can see
    // the monitored IPs.
    mFDLoginPanel.getConfiguredServers();

    if(m_bPing) {
      m_pingThread = new PingThread(this, this);
      // A daemon, so it does not keep the JVM running once the application has ended.
      m_pingThread.setDaemon(true);
      m_pingThread.start();
    }

    // With the default width, 360 - 30 = 330 is below MINIMUM_UI_WIDTH, so setUIWidth clamps it
    // back to 360. The call still runs doLayout and repaint.
    setUIWidth(getUIWidth()-30);
    this.invalidate();
    this.validate();
  }

  public void doLayout()
  {
    super.doLayout();

    mFDLoginPanel.setLocation(1,1);
    // Both panels are inset by 1 pixel on each side, leaving room for the border drawn in paint.
    // The login panel takes everything except BUTTON_PANEL_HEIGHT, so a height of 350 leaves it
    // 300.
    mFDLoginPanel.setSize(getSize().width - 2, getSize().height - BUTTON_PANEL_HEIGHT);
    mFDLoginPanel.doLayout();

    // The button panel starts where the login panel ends, plus the 1 pixel inset. For a height of
    // 350 it sits at y = 301.
    mFDButtonPanel.setLocation(1,(getSize().height - BUTTON_PANEL_HEIGHT + 1));
    mFDButtonPanel.setSize(getSize().width - 2, BUTTON_PANEL_HEIGHT);


    // remember the top-level component if it is a frame
    Component  item = this;
    Component  child = this;
    // This walks up the parents until there are none, so child ends as the topmost ancestor.
    // mDiscoveryFrame is static, so the instance laid out last sets it for all.
    while(true) {
      child = item;
        item = item.getParent();
      if (item == null) break;
    }
    if (child instanceof Frame) {
        mDiscoveryFrame = (Frame) child;
    } else {
        mDiscoveryFrame = null;
    }
  }

    /**
     * Returns a frame to be used as the parent of dialogs.
     * Currently a new frame is always returned.
     */
    public static Frame getDiscoveryFrame() {
        final boolean kAlwaysNewFrame = true;
        Frame frame = mDiscoveryFrame;
        // Because kAlwaysNewFrame is true, each call returns a fresh Frame rather than
        // mDiscoveryFrame.
        if (kAlwaysNewFrame) {
            frame = new Frame();
        }
        mDiscoveryLogger.info("getDiscoveryFrame() = " + frame);
        return frame;
    }

    /**
     * Do the drawing part
     */
  public void paint(java.awt.Graphics g)
  {
    super.paint(g);
    g.setColor(Color.black);
    // Width and height are reduced by 1 so the outline stays inside the component's bounds.
    g.drawRect(0,0,getSize().width - 1, getSize().height - 1); // draw edges of rectangle
  }

    /**
     * When shown, moves the panel to the origin and reloads the profile
     */
  public void setVisible (boolean b)
  {
    if (b) {
      setLocation(0,0);
      // The profile is re-read each time the panel is shown, not only at construction.
      mFDProfileMgr.updateInputStream();
    }
    super.setVisible(b);
  }

    /**
     * this should be called before this component is used
     * the call to addListenersRecursive will make certain that all
     * panels, buttons, labels, etc are listened to
     */
  public void addNotify(){
    super.addNotify();
    // Listeners are attached here because children added by the constructor are in place by the
    // time addNotify runs.
    addListenersRecursive( this, m_SymKey);
  }

    /**
     * Should we allow the user to select multiple servers at one time?
     */
  public void setMultipleSelectMode(boolean bMode)
  {
    m_bMultipleSelectMode = bMode;
    mFDLoginPanel.setMultipleSelectMode(m_bMultipleSelectMode);
  }

    /**
     * Since other components could be part of the discovery user interface
     * we need to add listeners in a recursive manner
     */
  private void addListenersRecursive(Container aCtnr, java.awt.event.KeyListener aListener) {
    for (int ii = 0; ii < aCtnr.getComponentCount(); ii++) {
      Component comp = aCtnr.getComponent(ii);

      // Every Swing JComponent is a Container, so most components take this branch. They receive
      // the listener at the end of their own recursive call.
      if (comp instanceof Container) {
        addListenersRecursive((Container) comp, aListener);
      } else {
        // Removing first keeps repeated addNotify calls from registering the same listener twice.
        // Removing an unregistered listener has no effect.
        comp.removeKeyListener(aListener); // add only one!!!
        comp.addKeyListener(aListener);
      }
    }
    // assume the container itself has not been added as a listener
     aCtnr.removeKeyListener(aListener); // add only one!!!
     aCtnr.addKeyListener(aListener);
  }

    /**
     * Save the profile manager with the state of the application
     */
  public void saveProfile()
  {
    Vector v = mFDLoginPanel.mFieryLoginPanels;
    FieryLoginPanel lp;
    FDServerInfo fdInfo;
    Vector configuredInfos = null;
    int i;

    // An empty login list still yields an empty Vector, so the profile is reset to no servers
    // rather than left unchanged.
    if (v.isEmpty()) {
        configuredInfos = new Vector();
    } else {
        configuredInfos = new Vector(v.size());

      for (i = 0; i < v.size(); i++) {
        lp = (FieryLoginPanel)v.elementAt(i);
        fdInfo = lp.getServerInfo();
        configuredInfos.addElement(fdInfo);
      }
    }

    v = mFDLoginPanel.getSelected();
    Vector selectedInfos = null;
    if (v.isEmpty()) {
        selectedInfos = new Vector();
    } else {
      selectedInfos = new Vector(v.size());

      for (i = 0; i < v.size(); i++) {
        lp = (FieryLoginPanel)v.elementAt(i);
        fdInfo = lp.getServerInfo();
        selectedInfos.addElement(fdInfo);
      }
    }
    // Both lists are replaced before the single commit, so configured and selected servers are
    // saved together.
    mFDProfileMgr.resetConfigured(configuredInfos);
    mFDProfileMgr.resetSelected(selectedInfos);

    mFDProfileMgr.commit();
  }

    /**
     * When you click on a login button
     */
  public void notifyLoginClicked(FDServerInfo server_info)
  {
    String [] array = server_info.getDeviceStringArray();
    mFieryDiscovery.notifyLoginClicked(server_info.getIPAddress(), array, server_info.getAccessType());
  }

    /**
     * When you add a new Fiery
     */
  public void notifyAddClicked()
  {
    mFieryDiscovery.notifyAddClicked();
  }

    /**
     * When you select a Fiery
     */
  public void notifyServerSelected(FDServerInfo server_info)
  {
    String [] array = server_info.getDeviceStringArray();
    mFieryDiscovery.notifyServerSelected(server_info.getIPAddress(), array);
  }

    /**
     * When you click on a device
     */
  public void notifyClickOnADevice(String sIP, String sDeviceName)
  {
    mFieryDiscovery.notifyClickOnADevice(sIP, sDeviceName);
  }

  public void notifyServerAddedOrRemoved(String sIP, boolean bAdded)
  {
    mFieryDiscovery.notifyServerAddedOrRemoved(sIP, bAdded);
  }

    /**
     * When the monitor state of a Fiery changes
     */
  public void notifyMonitorStateChanged(FDServerInfo server_info, boolean bMonitored)
  {
    String [] array = server_info.getDeviceStringArray();
    mFieryDiscovery.notifyMonitorStateChanged(server_info.getIPAddress(), array, bMonitored);
  }

  public void serverStatusChanged(String sIP, boolean bStatus)
  {
    mFieryDiscovery.serverStatusChanged(sIP, bStatus);
  }

  public void notifyEditMyFieryListClosed()
  {
    mFieryDiscovery.notifyEditMyFieryListClosed();
  }

  public void notifyEditMyFieryListOpened()
  {
    mFieryDiscovery.notifyEditMyFieryListOpened();
  }

    /**
     * When no Fiery is selected
     */
  public void notifyNoServerSelected()
  {
    mFieryDiscovery.notifyNoServerSelected();
  }

    /**
     * The names of the Fierys that are currently online and available to connect to
     * This doesn't mean that there are applications running on them
     * @return the names of Fierys online
     */
  public String[] getOnlineServerNames() {
    return mFDLoginPanel.getOnlineServerNames();
  }

    /**
     * The IP's of the Fierys that are currently online and available to connect to
     * This doesn't mean that there are applications running on them
     * @return the IP's of Fierys online
     */
  public String[] getOnlineServerIPs() {
    return mFDLoginPanel.getOnlineServerIPs();
  }

    /**
     * Returns the names of the offline Fierys
     * @return the names of Fierys offline
     */
  public String[] getOfflineServerNames() {
    return mFDLoginPanel.getOfflineServerNames();
  }

    /**
     * Returns the IP's of the offline Fierys
     * @return the IP's of Fierys offline
     */
  public String[] getOfflineServerIPs() {
    return mFDLoginPanel.getOfflineServerIPs();
  }

    /**
     * The names of the monitored Fierys
     */
    public String[] getMonitoredServerNames() {
        return mFDLoginPanel.getMonitoredServerNames();
    }

    /**
     * The IP's of the monitored Fierys
     */
  public String[] getMonitoredServerIPs() {
    return mFDLoginPanel.getMonitoredServerIPs();
  }

    /**
     * The names of the unmonitored Fierys
     */
    public String[] getUnmonitoredServerNames() {
        return mFDLoginPanel.getUnmonitoredServerNames();
    }
    /**
     * The IP's of the unmonitored Fierys
     */
  public String[] getUnmonitoredServerIPs() {
    return mFDLoginPanel.getUnmonitoredServerIPs();
  }


    /**
     * IP's of the configured Fierys are returned with this.
     */
  public String[] getConfigedServerIPs() {
    return mFDLoginPanel.getConfigedServerIPs();
  }
    /**
     * Names of the configured Fierys are returned with this.
     */
  public String[] getConfigedServerNames() {
    return mFDLoginPanel.getConfigedServerNames();
  }

    /**
     * Returns the server info of a Fiery server
     */
  public FDServerInfo getServerInfo(String sIP) {
    return mFDLoginPanel.getServerInfo(sIP);
  }

    /**
     * Sets the nickname of a Fiery
     * @return whether the nickname was set
     */
  public boolean setServerNickName(String ipAddress, String newNickName) {
    return mFDLoginPanel.setServerNickName(ipAddress, newNickName);
  }

    /**
     * Returns the UI width
     */
  public int getUIWidth() {
    return getSize().width;
  }

    /**
     * Returns the UI height
     */
  public int getUIHeight() {
    return getSize().height;
  }

public void resetLogin(String sIP) {
  mFDLoginPanel.resetLogin(sIP);
}

public void removeFiery(String sIP) {
  mFDLoginPanel.removeFiery(sIP);
}

  public void setUIHeight(int height) {
    // Heights below MINIMUM_UI_HEIGHT are raised to it, so 100 becomes 130.
    height = height > getUIMinimumHeight() ? height : getUIMinimumHeight();
    setSize(getSize().width, height);
  }

    /**
     * Can't be less than MINIMUM_UI_WIDTH
     */
  public void setUIWidth(int width) {
    // Widths below MINIMUM_UI_WIDTH are raised to it, so anything under 360 becomes 360.
    width = width > getUIMinimumWidth() ? width : getUIMinimumWidth();
    setSize(width, getSize().height);
    this.doLayout();
    this.repaint();
  }

    /**
     * Returns the UI's minimum height
     */
  public int getUIMinimumHeight() {
    return MINIMUM_UI_HEIGHT;
  }

    /**
     * Returns the UI's minimum width
     */
  public int getUIMinimumWidth() {
    return MINIMUM_UI_WIDTH;
  }

public void onRemove() {
  mFDLoginPanel.onRemove();
}

public void onReset() {
  mFDLoginPanel.onReset();
}

public void setMultipleMode(boolean bMode) {
    m_bMultipleSelectMode = bMode;
    mFDLoginPanel.setMultipleSelectMode(bMode);
}

public void selectFiery(String sIP)
{
  mFDLoginPanel.selectFiery(sIP);
}

  public Vector getCurrentConfigservers()
  {
    return mFDLoginPanel.getCurConfigServers();
  }
    private void loadFDPrefMgr() {
        // The profile manager is static, so it is created by the first instance only. Later
        // instances just refresh its input stream.
        if (mFDProfileMgr == null) {
            String sPath2App      = m_sPath2INI;
            // When os.name contains "Mac", the directory and file name are passed separately. On
            // other systems they are joined with the platform separator.
            if (System.getProperty("os.name").indexOf("Mac")    != -1) {
                mFDProfileMgr       = new FDProfileMgr(sPath2App, "FDList.ini", m_sAppType);
            } else {
                sPath2App = sPath2App+File.separatorChar+"FDList.ini";
                mFDProfileMgr       = new FDProfileMgr(sPath2App, m_sAppType);
            }
        } else {
            mFDProfileMgr.updateInputStream();
        }
    }

  static class Selecto extends Thread {
    public Selecto(FieryDiscoveryUI adaptee, FieryDiscoveryUI mui) {this.owner = adaptee;mSelected = 0; mFieryDiscoveryUI = mui;}
    public void run() {
      boolean select = true;
      while (true) {
        try {
            // Every 5 seconds this selects the next login panel and alternates its monitor state
            // between on and off.
            sleep(5000);
        } catch (InterruptedException e) {
        }

        // If the login list is empty, elementAt throws and the thread ends.
        FieryLoginPanel flp = (FieryLoginPanel)mFieryDiscoveryUI.mFDLoginPanel.mFieryLoginPanels.elementAt(mSelected);
        String ipAddress = flp.getServerInfo().getIPAddress();
        mFieryDiscoveryUI.selectFiery(ipAddress);
        mFieryDiscoveryUI.mFDLoginPanel.setMonitorState(ipAddress, select);
        select = !select;
        mSelected++;
        // The index wraps to 0 after the last panel.
        if (mSelected >= mFieryDiscoveryUI.mFDLoginPanel.mFieryLoginPanels.size()) {
            mSelected = 0;
        }
      }
    }

    private final FieryDiscoveryUI owner;

    int mSelected;
    FieryDiscoveryUI mFieryDiscoveryUI;
  }

  static class Renamo extends Thread {
    public Renamo(FieryDiscoveryUI adaptee, FieryDiscoveryUI mui) {this.owner = adaptee;mCounter = 0; mFieryDiscoveryUI = mui;}

      public void run() {
        while (true) {
            // If the list is empty, firstElement throws and the thread ends.
            FieryLoginPanel flp = (FieryLoginPanel)mFieryDiscoveryUI.mFDLoginPanel.mFieryLoginPanels.firstElement();
            String ipAddress = flp.getServerInfo().getIPAddress();
            // This renames the first server every 5 seconds to its IP followed by an increasing
            // counter, so the suffix goes 0, 1, 2 and so on.
            mFieryDiscoveryUI.setServerNickName(ipAddress, ipAddress+(mCounter++));
            try {
                sleep(5000);
            } catch (InterruptedException e) {
            }
        }
      }

      private final FieryDiscoveryUI owner;

      int mCounter;
      FieryDiscoveryUI mFieryDiscoveryUI;
    }

  private PingThread m_pingThread;
  private boolean m_bPing;
    private Vector tListeners = new Vector();
  private FieryDiscovery mFieryDiscovery;
  private boolean m_bMultipleSelectMode = false;
  private int m_nColumnMask = kAccessColumn | kMonitorColumn | kNameColumn; // determines what components will show up in the Discovery UI
  private SymKey m_SymKey;
  public FDLoginPanel mFDLoginPanel;
  public FDButtonPanel mFDButtonPanel;
  private Selecto mSelecto;
  private String m_sPath2INI;
  private String m_sAppType;
  public static int trips = 0;
  // put these up here so we only have a single version of them
  public static Frame mDiscoveryFrame;

   public final static int kDefaultWidth             = 360;
   public final static int kDefaultHeight            = 350;

   /**
    * These are bit flags combined with | into columnMask. The default, 0x07, shows the access,
    * monitor and name columns.
    */
   public final static int kNoPingThread        = 0x0100; // to get rid of the ping Thread, use this flag
   public final static int kAccessColumn        = 0x0001; // bit is on, Access Column will show up
   public final static int kMonitorColumn       = 0x0002; // bit is on, Monitor Column will show up
   public final static int kNameColumn          = 0x0004; // bit is on, Name Column will show up
   public final static int kDontSetNativeLookAndFeelColumn = 0x0008; // bit is on, do not set LookAndFeel to Native
   public final static int kDontShowDevicesColumn = 0x0010; // bit is on, do not show Devices List
   public final static int MINIMUM_UI_WIDTH = kDefaultWidth;
   public final static int MINIMUM_UI_HEIGHT = 130;
   public final static int BUTTON_PANEL_HEIGHT = 50;

   public static boolean mShowDevices = true;

    public static FDProfileMgr     mFDProfileMgr;
    public static JarResources     mJarResources;

}
