package com.brirolor.core.jobs;

/**
 * The size of one page of a job, stored per page by Job.setPageDimensions.
 */
public class PageDimensions
{
	public int mWidth;
	public int mHeight;
}
