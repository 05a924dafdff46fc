/*
 * Receives a new preview image, given either as a job or as a job ID with image bytes.
 */
package com.brirolor.core.jobs;

public interface PreviewImageListener
{
  public void newPreviewImage(DataSourceJob dataSourceJob, int totalSheets);

  public void newPreviewImage(String jobID, int totalSheets, byte[] previewImage);
}
