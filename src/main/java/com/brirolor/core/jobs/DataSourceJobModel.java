/*
 * Holds a list of jobs as table rows and a list of attributes as columns, with each cell read from
 * the job by the column's key string. The selection is a separate table of job IDs, matched
 * against the rows only when getSelectedJobs is called. Sorting reorders the row list in place
 * with a shared static comparator, which reads the sort column and order through the static
 * gDataSourceJobModel, so sort sets that field before any comparison runs. compareRowsByColumn
 * chooses status, number, date, processing-time or case-insensitive text comparison from the
 * column's key. The constructor flag decides whether an equal job may be added twice.
 */
package com.brirolor.core.jobs;

import com.brirolor.core.assistants.ByteUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import java.util.Enumeration;
import java.util.Hashtable;

//=========================================================================

public class DataSourceJobModel
{
  private static boolean kTiming    = false;

  // tracks the column of the table that has been sorted
  public int      mSortingColumn    = 0;
  
  // tracks the order of the sorting
  public int      mSortingOrder		= kAscendingSort;
  
  // order options values
  public static final int kNoSort         = 0;
  public static final int kAscendingSort  = 1;
  /**
   * Any order other than kAscendingSort, kNoSort included, makes compareDataSourceJobs reverse the
   * column comparison.
   */
  public static final int kDescendingSort = 2;

  /**
   * The position of each attribute here is the column index used by getColumnName, getValueAt and
   * mSortingColumn.
   */
  private ArrayList       mVisibleJobListAttributes = new ArrayList();
  /**
   * A job's position in this list is its row index, so a sort changes which job each row returns.
   */
  private ArrayList       mDataSourceJobs     = new ArrayList();

  private boolean         mIgnoreSelectionChange = false;
  /**
   * Keys and values are both the job ID; IDs with no matching row are kept here but produce
   * nothing in getSelectedJobs.
   */
  private Hashtable       mSelection          = new Hashtable();

  /**
   * When true, jobAdded appends a job even if an equal one is already listed.
   */
  private boolean         mAllowDuplicate = false;

  //-----------------------------------------------------------------------
	public DataSourceJobModel(boolean bAllowDuplicate)
  {
    mAllowDuplicate = bAllowDuplicate;
  }
      
  /** Removes and returns all jobs belonging to the given data source.
   */
  public DataSourceJob[] removeDataSourceJobs(DataSource ds)
  {
    String sourceID = ds.getSourceID();

    // Matches are collected first and removed in a second pass, so removals do not shift the
    // indexes of the scan.
    Vector removalList = new Vector();
    for (int i=0;i<mDataSourceJobs.size();i++)
    {
      DataSourceJob sj = (DataSourceJob)mDataSourceJobs.get(i);
      if (sj.getDataSourceID().equals(sourceID))
      {
        removalList.addElement(sj);
      } 
    }

    for (int i=0;i<removalList.size();i++)
    {
  	  DataSourceJob sj = (DataSourceJob)removalList.get(i);
  	 
  	  // ArrayList.remove drops the first equal element; each duplicate was collected separately,
  	  // so every matching entry is removed.
  	  mDataSourceJobs.remove(sj);
  	}

    Object[] objjobs = removalList.toArray();
    DataSourceJob[] jobs = new DataSourceJob[objjobs.length];
    for (int i=0;i<objjobs.length;i++)
      jobs[i] = (DataSourceJob)objjobs[i];

    return jobs;
  }

  public DataSourceJob getJob(int row)
  {
    DataSourceJob dsj = null;

    // A row at or past the end gives null, while a negative row still makes ArrayList.get throw.
    if (row < mDataSourceJobs.size())
      dsj = (DataSourceJob)mDataSourceJobs.get(row);

    return dsj;
  }

  
	public int getRowCount() 
	{

	  return mDataSourceJobs.size();
  }
  
  public int getHeldCount() {
    int count = 0;
    for (int i=0;i<mDataSourceJobs.size();i++)
    {
      DataSourceJob sj = (DataSourceJob)mDataSourceJobs.get(i);

      if (sj.isHeld())
        count++;
    }
    return count;
  }

  /** Set the list of job attributes that will be visible.
   */
  //---------------------------------------------------------------------
  public void setVisibleJobListAttributes(SimpleAttribute[] attributes)
  {
    mVisibleJobListAttributes.clear();

    for (int i=0;i<attributes.length;i++)
    {
      SimpleAttribute attribute = attributes[i];
      mVisibleJobListAttributes.add(attribute);
    }

    // merge the attributes into the data source's attribute list
    DataSource.mergeAttributes(attributes);
  }

  //---------------------------------------------------------------------
  public SimpleAttribute[] getVisibleJobListAttributes()
  {
    Object[] ar = mVisibleJobListAttributes.toArray();
    SimpleAttribute[] attributes = new SimpleAttribute[ar.length];
    for (int i=0;i<ar.length;i++)
    {
      attributes[i] = (SimpleAttribute)ar[i];
    }
    return attributes;
  }

  //---------------------------------------------------------------------
  public SimpleAttribute getVisibleJobListAttribute(byte[] attributeKey)
  {
    for (int i=0;i<mVisibleJobListAttributes.size();i++)
    {
      SimpleAttribute attribute = (SimpleAttribute)mVisibleJobListAttributes.get(i);
      // Keys are compared byte by byte, and the first match in column order is returned.
      if (ByteUtil.byteArrayEqual(attributeKey, attribute.mKey))
        return attribute;
    }
    
    return null;
  }
  
  //---------------------------------------------------------------------
	public int getColumnCount() 
	{
    return mVisibleJobListAttributes.size();
  }

  //---------------------------------------------------------------------
	public String getColumnName(int col) 
	{
    SimpleAttribute attribute = (SimpleAttribute)mVisibleJobListAttributes.get(col);
    return attribute.mValue;
  }

  //---------------------------------------------------------------------
	public byte[] getColumnKey(int col) 
	{
    SimpleAttribute attribute = (SimpleAttribute)mVisibleJobListAttributes.get(col);
    return attribute.mKey;
  }

  //---------------------------------------------------------------------
	public String getValue(DataSourceJob dataSourceJob, String attributeKey) 
	{
	  return dataSourceJob.getValue(attributeKey);
	}

  //---------------------------------------------------------------------
	public String getValueAt(int row, int col, DataSource dataSource, DataSourceJob dataSourceJob) 
	{
    SimpleAttribute attribute = (SimpleAttribute)mVisibleJobListAttributes.get(col);
    // Only the column and the job are read; the cell is the job's value under the column's key
    // string.
    return dataSourceJob.getValue(attribute.mKeyString);
	}

  //---------------------------------------------------------------------
  public String getValueAt(DataSourceJob job, int col)
  {
    // Passes 0 and null for the row and data source, which the four-argument form does not read.
    return getValueAt(0, col, null, job);
  }

  
  //-----------------------------------------------------------------------
  public boolean contains(DataSourceJob jobToCheck)
  {
    return mDataSourceJobs.contains(jobToCheck);
  }

  //---------------------------------------------------------------------
	public DataSourceJob getDataSourceJobAt(int row)
	{
    // Unlike getJob, a row past the end throws instead of returning null.
    return (DataSourceJob)mDataSourceJobs.get(row);
  }

  //---------------------------------------------------------------------
  public void jobAdded(DataSourceJob jobToAdd)
  {
    boolean alreadyExists = mDataSourceJobs.contains(jobToAdd);

    // Reduces to adding when the job is absent or duplicates are allowed.
    if (!alreadyExists || (alreadyExists && mAllowDuplicate))
    {
  	  mDataSourceJobs.add(jobToAdd);

  	}
  } 

  //---------------------------------------------------------------------
  public boolean jobDeleted(DataSourceJob jobToDelete)
  {
  	boolean removed = false;
  	
  	if (mDataSourceJobs.contains(jobToDelete))
  	{
  	  // Only the first equal entry goes, so with duplicates allowed contains can still be true
  	  // afterwards.
  	  mDataSourceJobs.remove(jobToDelete);
      removed = true;
  	}
  	return removed;
	}

  //---------------------------------------------------------------------
  public void jobsCleared(Vector sourceIDs)
  {
  	mDataSourceJobs.clear();
	}
	

  //-----------------------------------------------------------------------
  public DataSourceJob[] getSelectedJobs()
  {
    // Values are job IDs; the result follows Hashtable order, not row order, and an ID matching
    // several rows adds each of them.
    Enumeration e     = mSelection.elements();
    Vector selected   = new Vector();

    while (e.hasMoreElements())
    {
      String jobID    = (String)e.nextElement();
      for (int i=0;i<mDataSourceJobs.size();i++)
      {
        DataSourceJob dataSourceJob = (DataSourceJob)mDataSourceJobs.get(i);
        if (dataSourceJob.getJobID().equals(jobID))
        {
          selected.addElement(dataSourceJob);
        }
      }
    }

    DataSourceJob[] sa = new DataSourceJob[selected.size()];
    for (int i=0;i<selected.size();i++)
    {
      DataSourceJob dataSourceJob = (DataSourceJob)selected.get(i);
      sa[i] = dataSourceJob;
    }
    return sa;
  }


  //---------------------------------------------------------------------
  public void setIgnoreSelectionChange(boolean ignoreSelection)
  {
    mIgnoreSelectionChange = ignoreSelection;
  }


  //---------------------------------------------------------------------
  public void clearSelection()
  {
    // While the ignore flag is set, the selection survives this call.
    if (!mIgnoreSelectionChange)
    {
      mSelection.clear();
    }
  }

  //---------------------------------------------------------------------
  public void setSelection(Hashtable selection)
  {
    // The old table is emptied before it is dropped, so any other holder sees it empty; the new
    // table is stored by reference.
    mSelection.clear();

    mSelection = selection;
  }

  //---------------------------------------------------------------------
  public void setSelection(String jobID, boolean clearSelect)
  {
    // The ignore flag blocks only the clearing; the ID is added either way.
    if (clearSelect && !mIgnoreSelectionChange)
      mSelection.clear();

    mSelection.put(jobID, jobID);
  }

  //---------------------------------------------------------------------
  public boolean isSelected(String jobID)
  {
    boolean selected  = false;

    // Guards the lookup, since Hashtable.get throws NullPointerException on a null key.
    if (jobID != null)
    {
      String selectedJobID = (String)mSelection.get(jobID);
      if (selectedJobID != null)
        selected = true;
    }

    return selected;
  }
 
  //---------------------------------------------------------------------
  // the static comparator reads the sort column and order through this model
  public static DataSourceJobModel gDataSourceJobModel  = null;

  public synchronized void sort(int sortingOrder, int sortingColumn)
  {
    // The static comparator reads the order and column through gDataSourceJobModel, so it must
    // point at this model before Collections.sort runs; the class lock keeps another model's sort
    // from moving it meanwhile.
    synchronized(DataSourceJobModel.class)
    {
      gDataSourceJobModel = this;
      gDataSourceJobModel.mSortingOrder  = sortingOrder;
      gDataSourceJobModel.mSortingColumn = sortingColumn;

      Collections.sort(mDataSourceJobs, stringCmp);
    }

    gDataSourceJobModel = this;
  }

  static final Comparator stringCmp = 
    new Comparator()
    {
      public int compare(Object object1, Object object2)
      {
        DataSourceJob row1 = (DataSourceJob) object1;
        DataSourceJob row2 = (DataSourceJob) object2;
        return compareDataSourceJobs(row1, row2);
      }
    };


  public static int compareDataSourceJobs(DataSourceJob row1, DataSourceJob row2)
  {
    // Needs gDataSourceJobModel to be non-null, and reads its column and order, not those of the
    // model that owns the rows.
    int result = compareRowsByColumn(row1, row2, gDataSourceJobModel.mSortingColumn);

    if (result != 0)
    {
      // For example, a column result of -1 under kDescendingSort becomes 1, placing row1 after
      // row2; ties stay 0 in either order.
      result = (gDataSourceJobModel.mSortingOrder == kAscendingSort ? result : -result);
    }
    return result;
  }


  public static int compareRowsByColumn(DataSourceJob row1, DataSourceJob row2, int column)
  {
    // Null rows sort before any non-null row.
    if (row1 == null && row2 == null)
      return 0;
    else if (row1 == null)
      return -1;
    else if (row2 == null)
      return 1;
    
    String row1SourceID   = row1.getDataSourceID();
    DataSource.getDataSource(row1SourceID);

    String row2SourceID   = row2.getDataSourceID();
    DataSource.getDataSource(row2SourceID);

    boolean compareStatus = false;
    boolean compareNumber = false;
    boolean compareDates = false;
    boolean compareTimes = false;

    // The column's key, matched against the DataSource key constants, chooses the comparison;
    // other keys fall to text comparison.
    SimpleAttribute attribute = (SimpleAttribute)gDataSourceJobModel.mVisibleJobListAttributes.get(column);
    byte[] attributeKey = attribute.mKey;

    if (ByteUtil.byteArrayEqual(attributeKey, DataSource.kStatus.mKey))
    {
      compareStatus = true;
    }
    else
    if (ByteUtil.byteArrayEqual(attributeKey, DataSource.kSize.mKey) ||
        ByteUtil.byteArrayEqual(attributeKey, DataSource.kNumCopies.mKey))
    {
      compareNumber = true;
    } 
    else if (ByteUtil.byteArrayEqual(attributeKey, DataSource.kTime.mKey))
    {
      compareDates = true;
    }
    else if (ByteUtil.byteArrayEqual(attributeKey, DataSource.kProcessingTime.mKey))
    {
      compareTimes = true;
    }

    
    Object o1 = gDataSourceJobModel.getValueAt(row1, column);
    Object o2 = gDataSourceJobModel.getValueAt(row2, column);


    if (compareStatus)
    {
      int dif = 0;
      int s1 = row1.getStatus();
      int s2 = row2.getStatus();
      // Only the sign of the status difference is kept, so statuses 3 and 5 give -1.
      dif = (s1-s2);
      if(dif < 0)
        dif=-1;
      else if(dif > 0)
        dif=1;
      if(dif==0){
    	  // Rows with equal status are ordered by their kTime values.
    	  dif=DataSourceJobModel.compareDate(row1, row2);
      }
      return dif;
    }
    else if (compareNumber)
    {
      int dif = 0;
      try
      {
        // A missing value counts as 0.
        Integer int1 = new Integer(0);
        Integer int2 = new Integer(0);
        if (o1 != null)
          int1 = new Integer((String)o1);
        if (o2 != null)
          int2 = new Integer((String)o2);

        // For "12" and "7" the difference 5 becomes 1; a value that fails to parse leaves dif at
        // 0, so the rows compare equal.
        dif = int1.intValue() - int2.intValue();

        if (dif < 0)
          dif = -1;
        else if (dif > 0)
          dif = 1;

      } catch (Exception e)
      {
      }
    	return dif;
    }
    else if(compareTimes){
    	return DataSourceJobModel.compareTime(row1,row2);
    }
    else if(compareDates){
    	return DataSourceJobModel.compareDate(row1,row2);
    }
    else
    {
    	// A null first value makes the rows equal whatever the second value is.
    	if (o1 instanceof String)
    	{
        String s1 = (String)o1;
        String s2 = (String)o2;

        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";
        
        // Text is compared ignoring case, and only the sign of the result is returned.
        int result = ByteUtil.compareToIgnoreCase(s1, s2);

        if (result < 0) return -1;
        else if (result > 0) return 1;

        return 0;
      }
      else
      {
        return 0;
      }
    }
  }

public static int compareDate(DataSourceJob row1, DataSourceJob row2){
		
		String s1= row1.getValue(DataSource.kTime.mKeyString);
		String s2= row2.getValue(DataSource.kTime.mKeyString);
		// Each kTime string is turned into a long by getMills, and only the sign of the difference
		// is returned.
		long mills1=row1.getMills(s1,false);
		long mills2=row2.getMills(s2,false);
		long dif=mills1-mills2;
		int result=0;
		if(dif<0)
			result=-1;
		else if(dif>0)
			result=1;
		return result;
	}

  public static int compareTime(DataSourceJob row1, DataSourceJob row2){
		
		String s1= row1.getValue(DataSource.kProcessingTime.mKeyString);
		String s2= row2.getValue(DataSource.kProcessingTime.mKeyString);
		
		// the value starts with a number followed by a space
		long mills1=0;
		long mills2=0;
		try {
			// Only the text before the first space is parsed, so a value such as 42 followed by a
			// space and text gives 42.
			s1=s1.substring(0, s1.indexOf(" "));
			mills1 = Long.parseLong(s1);
			
			s2=s2.substring(0, s2.indexOf(" "));
			mills2 = Long.parseLong(s2);
			
		} catch (Exception e) {
			// If a value has no space, is null or is not numeric, the numbers parsed so far are
			// compared, and an unparsed one counts as 0.
			long dif=mills1-mills2;
			int result=0;
			if(dif<0)
				result=-1;
			else if(dif>0)
				result=1;
			return result;
		}
		long dif=mills1-mills2;
		int result=0;
		if(dif<0)
			result=-1;
		else if(dif>0)
			result=1;
		return result;
	}

	//------------------------------------------------------------------------
  public void print() 
  {
    System.out.println("mDataSourceJobModel:print() "+this);
    for (int i=0;i<mDataSourceJobs.size();i++)
    {
      DataSourceJob sj = (DataSourceJob)mDataSourceJobs.get(i);
      System.out.println("\t"+i+" "+sj.toString()); 
    }
  }

}
