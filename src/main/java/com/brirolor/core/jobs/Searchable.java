/*
 * Lets a caller walk jobs by row, read their attribute values and select a job by ID.
 */
package com.brirolor.core.jobs;

public interface Searchable
{
  public int getRowCount();
  public DataSourceJob getDataSourceJobAt(int row);
  public String getValue(DataSourceJob viewedJob, String attributeKey);
  public void setSelected(String jobID, boolean b);
}
