/*
 * Serves the server list table and runs address searches that fill it. addServer ignores an
 * address that is already listed, wraps a new one in an FDServerInfo and resets mIndexes to
 * identity. mIndexes maps each view row to a row in mFDServerInfos, and a header click re-sorts
 * that mapping. executeSearch clears the list and starts one DiscoveryModel for each search
 * string. Progress and completion callbacks are forwarded to the dialog's auto-search tab and,
 * when it is open, its advanced dialog panes. getAutoSearchParams turns configured server
 * addresses into address ranges, one range for each distinct prefix.
 */
package com.brirolor.components.frames.discovery;

import com.brirolor.core.assistants.ByteUtil;
import com.brirolor.core.assistants.StandardException;
import com.brirolor.coreui.standardstrings.StringDictionary;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ServerListDataModel extends AbstractTableModel
                                 implements MouseListener, DiscoveryListener {

    private ServerListDialog mServerListDialog;
    private JTable mTable;
    /**
     * View-to-model row map; for example, [2,0,1] shows model row 2 first.
     */
    private int[] mIndexes;
    private String[] mHeaderNames;
    private Vector mFDServerInfos = new Vector();
    /**
     * Extra search strings that getRefreshSearchParams appends after the automatic ones.
     */
    private Vector mAdvancedList = new Vector();
    private int mSortingColumn = NAME_COLUMN;
    private boolean mAscending = true;
    
    static final int NAME_COLUMN = 0;
    static final int DEVICE_NAME_COLUMN = 1;
    static final int IP_COLUMN = 2;
    /**
     * getColumnCount returns 3, so the table never asks for this column; only direct getValueAt
     * calls reach it.
     */
    static final int UGLY_DEVICE_NAME_COLUMN = 3;

    private DiscoveryModel mDiscoveryModel;


    public ServerListDataModel(ServerListDialog serverListDialog) {
        mServerListDialog = serverListDialog;
        mIndexes = new int[0];

        mHeaderNames = new String[3];
        mHeaderNames[NAME_COLUMN]=StringDictionary.getString("Name");
        mHeaderNames[DEVICE_NAME_COLUMN]=StringDictionary.getString("Device Name");
        mHeaderNames[IP_COLUMN]=StringDictionary.getString("IP Address");
    }
    
    public void setTable(JTable table) {
        mTable = table;
        JTableHeader th = mTable.getTableHeader();
	th.addMouseListener(this);
    }

    public void reallocateIndexes() {
        // Resets the row map to identity and discards any sort order; for example, after a sort
        // gives [2,0,1], adding a fourth server gives [0,1,2,3].
        int rowCount = getRowCount();
        mIndexes = new int[rowCount];
        for( int row = 0 ; row < rowCount ; row++ ) {
			mIndexes[row] = row;
		}
    }
    
    public int getRowCount() {
	return mFDServerInfos.size();
    }

    public int getColumnCount() {
	return 3;
    }

    public Object getValueAt(int row, int c, boolean withSorting) {
        // With sorting, the row is mapped through mIndexes; a row beyond the map's length is used
        // as a model row unchanged.
        if (withSorting && row < mIndexes.length) {
           row = mIndexes[row];
        }
        
        FDServerInfo fdsi = (FDServerInfo) mFDServerInfos.elementAt(row);

        Object value = null;
        switch(c) {
            case NAME_COLUMN:
                value = fdsi.getServerName();
                break;
            case DEVICE_NAME_COLUMN:
                value = fdsi.getDeviceList();
                break;
            case IP_COLUMN:
                value = fdsi.getIPAddress();
                break;
            case UGLY_DEVICE_NAME_COLUMN:
                value = fdsi.getUglyDeviceList();
                break;
        }
        return value;
    }
    
    public Object getValueAt(int row, int column) {
        return getValueAt(row, column, true);
    }

    public String getColumnName(int c) {
        return mHeaderNames[c];
    }

    
    public void addDevice(String ip, String device, int index) {
    }

    public void addServer(ServerInfo si) {
        boolean found = false;
        if (!mFDServerInfos.isEmpty()) {
            for (int i=0; i<mFDServerInfos.size(); i++) {
            	FDServerInfo fdsi = (FDServerInfo)mFDServerInfos.elementAt(i);
                if (fdsi.getIPAddress().equals(si.mAddress)) {
                    found = true;
        	        break;
                }
            }
        }
        if (!found) {
            FDServerInfo fdsi = new FDServerInfo(si.mName,
                                                si.mUglyDevices,
                                                si.mDevices,
                                                si.mAddress);
            mFDServerInfos.addElement(fdsi);
            reallocateIndexes();
            fireTableDataChanged();
            // A new server is also mirrored into both advanced search panes while the advanced
            // dialog exists.
            if ((mServerListDialog.mAutoSearchTabPane != null) &&
                (mServerListDialog.mAutoSearchTabPane.mAdvancedDialog != null)) {
                mServerListDialog.mAutoSearchTabPane.mAdvancedDialog.mIPRangePane.addFiery(fdsi);
                mServerListDialog.mAutoSearchTabPane.mAdvancedDialog.mIPAddressWithSubnetPane.addFiery(fdsi);
            }
        }
    }
    
    public void executeSearch(Vector searchList, long timeout) {

        // A null or empty list returns before the cursor or the table is touched.
        if (( searchList == null ) || ( searchList.isEmpty() )) {
			return;
		}

        if (mServerListDialog != null) {
            mServerListDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
      
        // Earlier results are cleared before any new search starts.
        mFDServerInfos.removeAllElements();
        fireTableDataChanged();
    
        // The caller's vector is emptied as it is consumed. mDiscoveryModel keeps only the last
        // model started, so stopSearch reaches only that one.
        while (!searchList.isEmpty()) {
            String searchFor = (String)searchList.elementAt(0);
            searchList.removeElement(searchFor);
            mDiscoveryModel = new DiscoveryModel(this, searchFor, FieryDiscoveryUI.mRequiredTRPCVersion);
            mDiscoveryModel.start();
        }
    }

    public void searchProgress(String addressString) {
        if (mServerListDialog.mAutoSearchTabPane != null) {
            mServerListDialog.mAutoSearchTabPane.searchProgress(addressString);
            return;
        }
    }

    public void searchComplete() {
        // The model reference is dropped; the cursor and Refresh button are restored only when the
        // auto-search tab exists.
        if (mDiscoveryModel != null) {
            mDiscoveryModel = null;
        }

        if (mServerListDialog.mAutoSearchTabPane != null) {
            mServerListDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            mServerListDialog.mAutoSearchTabPane.mRefreshButton.setEnabled(true);

            if (mServerListDialog.mAutoSearchTabPane.mAdvancedDialog != null) {
                mServerListDialog.mAutoSearchTabPane.mAdvancedDialog.mIPRangePane.searchComplete();
                mServerListDialog.mAutoSearchTabPane.mAdvancedDialog.mIPAddressWithSubnetPane.searchComplete();
            }
        }
    }
    
    public void stopSearch() {
	if (mDiscoveryModel != null) {
	    mDiscoveryModel.stopSearch();
	    mDiscoveryModel = null;
	}
    }

    public Vector getAutoSearchParams() {
        
        Vector configServers = FieryDiscoveryUI.mFDProfileMgr.getCurrentConfigServerIPList();
               
        // copyInto needs an array at least as long as the vector, so the array is sized from it.
        String[] configServersList = new String[configServers.size()];
        String s;
        
        configServers.copyInto(configServersList);
        int lastPeriod;

        Vector searchParams = new Vector();
        
        if (configServersList != null) {
            Hashtable searchedSubnets = new Hashtable();
            for (int i=0; i<configServersList.length; i++) {
                lastPeriod = configServersList[i].lastIndexOf('.');
                if (lastPeriod != -1) {
                    // Subnet prefix of this server's address, including the trailing period.
                    String firstThreeGroups = configServersList[i].substring(0, lastPeriod+1);
                    
                    String searched = (String) searchedSubnets.get(firstThreeGroups);

                    if (firstThreeGroups.equals("")) {
                        continue;
                    }
                    
                    // Already searched for this group of configuration servers.
                    if (searched != null) {
                        continue;
                    }
                    
                    searchedSubnets.put(firstThreeGroups, firstThreeGroups);
                    // Frame the IP range for this current server,
                    // which means the range is XXX.XXX.XXX.0 - XXX.XXX.XXX.255
                    // where XXX.XXX.XXX is the first three groups of the selected servers IP address
                    try {
                        String low = "0";
                        String high = "255";
                        
                        s = firstThreeGroups+low+"-"+firstThreeGroups+high;
                        searchParams.addElement(s);
                    }
                    catch (Exception ex1) {
                        System.out.println(ex1.toString());
                        ex1.printStackTrace();
                        continue;
                    }
                }
            }
	}
	// Now stick in the special ip that causes a search for local fierys.
	s = DiscoveryModel.kSpecialKeyForLocalFierys;
	// The local-search key always ends the automatic parameter list.
	searchParams.addElement(s);
        return searchParams;
    }
    
    public Vector getRefreshSearchParams() {
        // Advanced entries are appended after the local-search key, so the automatic ranges always
        // come first.
        Vector searchParams = getAutoSearchParams();
        
        //If we have advanced searches... put them in also
        if (mAdvancedList != null) {
            Enumeration elements = mAdvancedList.elements();
            while (elements.hasMoreElements()) {
                searchParams.addElement(elements.nextElement());
            }
            return searchParams;
        }
        else
        {
            return searchParams;
        }
    }
    
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    
    public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = mTable.getColumnModel();
        // Clicking the sorted column again flips the direction; clicking a new column keeps the
        // current direction. A click outside every column maps to -1, which is stored but does not
        // sort.
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        int column = mTable.convertColumnIndexToModel( viewColumn );
        if(column == mSortingColumn) mAscending = !mAscending;
            mSortingColumn = column;
	
	// Only single clicks re-sort.
	if (e.getClickCount() == 1 && mSortingColumn != -1) {
	    sort();
	}
    }
    
    /**
     * Exchange sort over mIndexes, O(n²). It swaps a pair whenever compare returns exactly 1 for
     * it.
     */
    public void sort() {
	    for( int i = 0 ; i < getRowCount() ; i++ ) {
	        for( int j = i + 1 ; j < getRowCount() ; j++ ) {
                if( compare(mIndexes[i],mIndexes[j]) == 1 ) {
                    swap( i , j );
	            }
	        }
	    }
	    // The table is notified so rows redraw in the new mIndexes order.
	    fireTableDataChanged();
    }
    
    public int compare( int row1, int row2 ) {
        // Descending order negates the result; for example, names "b" then "a" give 1 and are
        // swapped when ascending, but give -1 and stay put when descending.
        int result = compareRowsByColumn(row1, row2, mSortingColumn);
        if(result != 0) {
          return mAscending ? result : -result;
        }
        return 0;
    }
    
    public void swap( int i, int j ) {
        int tmp = mIndexes[i];
	    mIndexes[i] = mIndexes[j];
	    mIndexes[j] = tmp;
    }
    
    public int compareRowsByColumn(int row1, int row2, int column) {
        try {
            // Model rows are read without remapping, because sort passes values already taken from
            // mIndexes.
            Object o1 = getValueAt(row1, column, false);
            Object o2 = getValueAt(row2, column, false);
        
            // If both values are null, return 0.
            if (o1 == null && o2 == null) {
		        return 0; 
	        } 
            else if (o1 == null) { 
		        // A null value sorts before any non-null value.
		        return -1; 
	        } 
            else if (o2 == null) { 
		        return 1; 
	        }
            
            if (o1 instanceof String) {
                String s1 = (String)o1;
                String s2 = (String)o2;

	    long result = 0;

	    // IP strings are compared as the numbers from parseLong, with the difference taken as i1 -
	    // i2.
	    if (column == IP_COLUMN) {
		long i1 = IPAddressField.parseLong(s1);
		long i2 = IPAddressField.parseLong(s2);
		result = i1-i2;
	    } else {
		result = ByteUtil.compareToIgnoreCase(s1, s2);
	    }

                // The long difference is clamped to -1, 0 or 1 before the int cast; for example,
                // 3000000000 would wrap negative if cast directly, but it becomes 1.
                if (result < 0) {
                    result = -1;
                } else if (result > 0) {
                    result = 1;
                }
                return (int)result;
            } else if (o1 instanceof Vector) {
                Vector v1 = (Vector)o1;
                Vector v2 = (Vector)o2;

                // Device lists are compared by their first entries only, ignoring case.
                String s1 = (String)v1.firstElement();
                String s2 = (String)v2.firstElement();
                int result = ByteUtil.compareToIgnoreCase(s1, s2);
                if (result < 0) {
                    return -1;
                } else if (result > 0) {
                    return 1;
                }
            }
            return 0;
        }
        catch (Exception ex) {
            // Any exception during the comparison is printed and treated as equality, so that pair
            // is not swapped.
            StandardException.print(ex);
            return 0;
        }
    }
}
