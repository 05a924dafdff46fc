package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// The ticket of a call that runs on its own thread: it carries the progress, the cancel request
// and, once finished, the call's result.
public class HarmonyNBTicket
{
	public HarmonyServerHandle server_handle;

	private boolean mRunning;
	private boolean mFinished;
	private boolean mCancelled;
	private int mResult;
	private double mPercent;
	private int mCount;
	private HarmonyNBCallback mCallback;
	private Object mCallbackInfo;

	/** Marks the ticket's call as started; checkTicket reports -101 until it finishes. */
	public synchronized void begin()
	{
		mRunning = true;
		mFinished = false;
		mCancelled = false;
	}

	public synchronized void finished(int returnValue)
	{
		mResult = returnValue;
		mRunning = false;
		mFinished = true;
		notifyAll();
	}

	public void finished()
	{
		finished(0);
	}

	/** Waits until the call has finished. */
	public synchronized void block()
	{
		while (!mFinished)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public synchronized void cancel()
	{
		mCancelled = true;
		notifyAll();
	}

	public synchronized boolean isCancelled()
	{
		return mCancelled;
	}

	public synchronized void check_progress(double[] percent, int[] numCount, int[] returnValue)
	{
		if (percent != null)
			percent[0] = mPercent;
		if (numCount != null)
			numCount[0] = mCount;
		if (returnValue != null)
			returnValue[0] = (mRunning || (!mFinished && server_handle != null)) ? SimulatedServer.kStillRunning : mResult;
	}

	/** Records the progress (0 to 100); nonzero means the call was cancelled. */
	public synchronized int update_progress(double percent, int count)
	{
		mPercent = percent;
		mCount = count;
		return mCancelled ? 1 : 0;
	}

	public synchronized void setCallback(HarmonyNBCallback callback, Object info)
	{
		mCallback = callback;
		mCallbackInfo = info;
	}

	/** Hands the registered callback its info, as a poll of a monitor does. */
	public void callBack()
	{
		HarmonyNBCallback callback;
		Object info;
		synchronized (this)
		{
			callback = mCallback;
			info = mCallbackInfo;
		}
		if (callback != null)
			callback.notify(info);
	}

	/** Waits up to the given time or until the ticket is cancelled; true when cancelled. */
	public synchronized boolean waitForCancel(long millis)
	{
		if (!mCancelled)
		{
			try
			{
				wait(millis);
			}
			catch (InterruptedException e)
			{
				mCancelled = true;
			}
		}
		return mCancelled;
	}
}
