package com.brirolor.core.assistants;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.brirolor.core.jobs.SimpleAttribute;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

//The PreferenceManager class allows one simply to set a preference by giving it a previously unknown
//key (usually a String key.) The PreferenceManager will remember the values with the given key in both
//the current running session and as a file in the hard drive.
//Upon subsequent run of the program, the PreferenceManager will load the values from the file in the hard
//drive, and allow the program to retrieve the values with the given keys.
public class PreferenceManager {
	private static String kPreferenceDirectory = System.getProperty("user.home");

	static {
        // On Mac OS X the system preferences folder replaces the home directory. If that lookup
        // fails, the home directory stays.
        if (SystemConfiguration.isMacOSX()) {
            try
            {
        		kPreferenceDirectory = MRJFileUtils.findFolder(MRJFileUtils.kPreferencesFolderType).toString(); 
            } catch (Exception ex) {
            }
        }

        // The trailing slash is needed because the constructor appends the file name directly.
        kPreferenceDirectory += "/CWSPrefs/";
        File f = new File(kPreferenceDirectory);
        boolean there = f.exists();
        if (!there) {
            there = f.mkdirs();
        }
    }
    public static String getPreferenceDirectory() { return kPreferenceDirectory; }
	
	public static String kVersion			= "kVersion";
	public static String kColumnCount		= "kColumnCount";
	public static String kColumnWidth		= "kColumnWidth";
	public static String kSortingColumn		= "kSortingColumn";
	public static String kSortingOrder		= "kSortingOrder";

	public static PreferenceManager mPreferenceManager;
	
	private String mFileName = null;
	private Hashtable mHashTable = new Hashtable();
	
	/**
	 * Loads the table from the file. If the stored kVersion differs from version, the table is
	 * emptied and the file deleted. A failed read leaves the table empty. In every case kVersion
	 * is set to version afterwards.
	 */
	public PreferenceManager (String fileName, int version) {
		mFileName = kPreferenceDirectory + fileName;

		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(mFileName);
			ObjectInputStream oin = new ObjectInputStream(inputStream);
			try {
				mHashTable = (Hashtable)oin.readObject();
				oin.close();

				int vi = -1;
				// A file with no kVersion counts as version -1.
				Integer fvi = (Integer)getPref(kVersion);
				if (fvi != null) {
					vi = fvi.intValue();
                }
				if (vi != version) {
					mHashTable.clear();
					File f = new File(mFileName);
					f.delete();
				}
			} catch (ClassNotFoundException e) {
				System.out.println("ClassNotFoundException caught: e = " + e.toString());
			}
		} catch (OptionalDataException e) {
			System.out.println("OptionalDataException caught: e = " + e.toString());
			} catch (FileNotFoundException e) {
				System.out.println("FileNotFoundException caught: e = " + e.toString());
			} catch (IOException e) {
				System.out.println("IOException occurred.: e = " + e.toString());
			} finally { // Note that even if we got no file, and no entry for kVersion, we still want to set that pref.
				setPref(kVersion, new Integer(version));
				// The file is closed also when reading it failed.
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
				}
			}
	}

    public static void initialize(String fileName, int version) {
        mPreferenceManager = new PreferenceManager(fileName, version);
    }

	public void savePrefFile() {
		FileOutputStream outputStream = null;
		try {
            File f = new File(mFileName);
            boolean alreadyThere = f.exists();
            
			outputStream = new FileOutputStream(mFileName);
			ObjectOutputStream oout = new ObjectOutputStream(outputStream);
			oout.writeObject(mHashTable);
			oout.close();
            
            // Type and creator are set only on Mac OS, and only for a newly created file.
            if (!alreadyThere && SystemConfiguration.isMacOS())
				MRJFileUtils.setFileTypeAndCreator(f,
												   new MRJOSType("pref"),
												   new MRJOSType("JrJs"));
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException caught: e = " + e.toString());
		} catch (IOException e) {
			System.out.println("IOException occurred.: e = " + e.toString());
		} finally {
			// The file is closed also when writing it failed.
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
			}
		}
	}

	public Object getPref(String sig) {
		return getPrefObj(sig);
	}

	/**
	 * A stored value that is not an Integer throws ClassCastException.
	 */
	public int intValue(String sig, int defaultValue) {
		int result = defaultValue;
		Object obj = getPrefObj(sig);
		if (obj != null)
			return ((Integer)obj).intValue();
		return result;
	}

	/**
	 * A missing point gives a new Point at 0,0. A missing dimension likewise gives 0 by 0.
	 */
	public Point getPointPref(String sig) {
		Object obj = getPrefObj(sig);
		if (obj == null)
            return new Point(0, 0);
        else
            return (Point)obj;
    }

	public Dimension getDimensionPref(String sig) {
		Object obj = getPrefObj(sig);
		if (obj == null)
			return new Dimension(0, 0);
		else
			return (Dimension)obj;
    }
	
	public void setPref(String sig, Object obj) {
		setPrefObj(sig, obj);
	}
	
	public void removeItem(String sig) {
		if (mHashTable.get(sig) != null)
			mHashTable.remove(sig);
	}
	
	// ATTENTION: The String identifier can **not** ever change in a released build because it's used to identify the users
	// preferences for that particular table. If it changes, the users preferences will have been written under a key
	// that wont be read next time around. In such a case the user layed out his table exactly how he liked it, but on the next
	// launch it'll come out differently - and he'll remember that. This is VERY important.
	public void setTablePreferences(String identifier, JTable table, int sortingColumn, int sortingOrder) {
		Integer columnObj;

		// The sorting column is passed as a view position but stored as its model index.
		TableColumn tableColumn = table.getColumnModel().getColumn(sortingColumn);
		int modelIndex;
		modelIndex = tableColumn.getModelIndex();

		columnObj = new Integer(modelIndex);
		setPref(identifier + kSortingColumn, columnObj);
		columnObj = new Integer(sortingOrder);
		setPref(identifier + kSortingOrder, columnObj);

		int columns = table.getColumnModel().getColumnCount();
		columnObj = new Integer(columns);
		setPref(identifier+kColumnCount, columnObj);

		// Widths are keyed by view position. For example identifier "Jobs" at i=2 gives key
		// "JobskColumnWidth2".
		for(int i=0; i<columns; i++) {
			modelIndex = i;
			if ( i < table.getColumnCount() ) {
				tableColumn = table.getColumnModel().getColumn(i);
				int width = tableColumn.getWidth();
				columnObj = new Integer(width);
				setPref(identifier + kColumnWidth + i, columnObj);
				modelIndex = tableColumn.getModelIndex();
			}
		}
		savePrefFile();
	}

	// The attributesIdentifier is what we use to keep the preferences for the column layout separate from the
	// preferences for the attributes in the columns.
    public void setTableAttributesPreferences(JTable table, String attributesIdentifier, SimpleAttribute[] attributes)
    {
        // Stores the attributes in display order. Each view position i takes the attribute at that
        // column's model index, so every model index must be below attributes.length.
        int columns = attributes.length;
        SimpleAttribute[] reorderedAttributes = new SimpleAttribute[columns];
        for (int i = 0; i < columns; i++) {
        	int modelIndex;
        	modelIndex = i;
            if (i < table.getColumnCount()) {
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                modelIndex = tableColumn.getModelIndex();
            }
            if (reorderedAttributes != null)
                reorderedAttributes[i] = attributes[modelIndex];
        }
        if (reorderedAttributes != null)
            setPref(attributesIdentifier, reorderedAttributes);
		savePrefFile();
    }

	// See note in setTablePreferences w.r.t. the sacred priviledge granted the identifier parameter.
	public void getTablePreferences(String identifier, JTable table, Integer[] sortingInfo, int defaultColumnWidth) {
		Integer columnObj;
		
		Integer sortingColumn = (Integer) mPreferenceManager.getPref(identifier + kSortingColumn);
		if (sortingColumn != null) {
			sortingInfo[0] = sortingColumn;
			Integer sortingOrder = (Integer) mPreferenceManager.getPref(identifier + kSortingOrder);
			if (sortingOrder != null)
				sortingInfo[1] = sortingOrder;
		}

		TableColumnModel model = table.getColumnModel();

		// With no saved count the current column count is used. A missing width falls back to
		// defaultColumnWidth, and saved columns beyond the model are skipped.
		columnObj = (Integer)getPref(identifier + kColumnCount);
		if (columnObj == null) {
			columnObj = new Integer(model.getColumnCount());
        }

        int columns = columnObj.intValue();
        for (int i = 0; i < columns; i++) {
			columnObj = (Integer)getPref(identifier + kColumnWidth + i);
			if (columnObj == null) {
				columnObj = new Integer(defaultColumnWidth);
            }
			if (model.getColumnCount() > i) {
				TableColumn tableColumn = model.getColumn(i);
				tableColumn.setPreferredWidth(columnObj.intValue());
				tableColumn.setWidth(columnObj.intValue());
            }
		}
	}

  public void getSelected(String identifier, JCheckBox checkBox, boolean defaultSelection) {
  	Boolean selected = (Boolean)mPreferenceManager.getPref(identifier);
  	if (selected != null)
  		defaultSelection = selected.booleanValue();
  	checkBox.setSelected(defaultSelection);
  }

  /**
   * This only updates the shared table. savePrefFile must run for the value to reach disk.
   */
  public void setSelected(String identifier, JCheckBox checkBox) {
  	Boolean selected = Boolean.valueOf(checkBox.isSelected());
  	
  	mPreferenceManager.setPref(identifier, selected);
  }
  
	public void getText(String identifier, JTextField textField, String defaultString){
		String s = (String) mPreferenceManager.getPref(identifier);
		if (s != null)
			defaultString = s;
		
		textField.setText(defaultString);
	}

	public void setText(String identifier, JTextField textField){
		mPreferenceManager.setPref(identifier, textField.getText());
	}

	public boolean getBoolean(String identifier, boolean defaultValue){
		boolean result = defaultValue;
		
		Boolean b = (Boolean)mPreferenceManager.getPref(identifier);
		if (b !=  null)
			result = b.booleanValue();
		return result;
	}
	
	/**
	 * Works on any Hashtable. A value that is not an Integer is reported, and the default is
	 * returned.
	 */
	public static int intValue(Hashtable table, String key, int defaultValue) {
		int result = defaultValue;
		try {
			if ( table != null ) {
				Object obj = table.get(key);
				if ( obj != null ) {
					result = ((Integer)obj).intValue();
				}
			}
		}catch (Exception e) {
			StandardException.print(e);
		}
		return result;
	}

	// Note that the spelling of the sig argument is case sensitive.
	private Object getPrefObj(String sig) {
		String sKey;
		for (Enumeration enumeration = mHashTable.keys(); enumeration.hasMoreElements();) {
			sKey = (String)enumeration.nextElement();
			if (sKey.equals(sig)) {
				return mHashTable.get(sKey);
	        }
	    }
		return null;
	}
	
	// Note that the spelling of the sig argument is case sensitive.
	private void setPrefObj(String sig, Object obj) {
		if (mHashTable.get(sig) != null)
			mHashTable.remove(sig);
		if (sig != null && obj != null)
			mHashTable.put(sig, obj);
	}

}
