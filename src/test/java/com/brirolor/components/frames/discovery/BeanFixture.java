package com.brirolor.components.frames.discovery;

import com.brirolor.core.jobs.DataSource;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

/**
 * Writes a profile with the simulated servers Alpha (127.0.0.2, one device) and Beta (127.0.0.3,
 * two devices), builds the bean as DriverFrame does, shows it in a frame, and records the bean's
 * events as text.
 */
class BeanFixture implements FDBeanEventListener
{
	final FieryDiscovery mBean = new FieryDiscovery();
	final JFrame mFrame = new JFrame();
	final LinkedBlockingQueue mEvents = new LinkedBlockingQueue();

	BeanFixture(Path dir, boolean monitorAlpha)
	{
		this(dir, monitorAlpha, true);
	}

	BeanFixture(Path dir, boolean monitorAlpha, boolean withBeta)
	{
		FDProfileMgr profile = new FDProfileMgr(dir + File.separator + "FDList.ini", "CWPT");
		profile.add2ConfigServer4App(new FDServerInfo("Alpha", vector("alpha_dev1"), vector("Alpha Printer"), "127.0.0.2", monitorAlpha, 6, null));
		if (withBeta)
			profile.add2ConfigServer4App(new FDServerInfo("Beta", vector("beta_color", "beta_mono"), vector("Beta Color", "Beta Mono"), "127.0.0.3", false, 6, null));
		profile.commit();

		// The profile manager is shared by every bean of a JVM; each test starts with its own.
		FieryDiscoveryUI.mFDProfileMgr = null;
		DiscoveryOptions.kUseDiscoveryLogin = true;
		mBean.initializeFDBean(dir.toString(), "CWPT", 350, 7, true);
		mBean.addFDBeanEventListener(this);
		mFrame.getContentPane().setLayout(null);
		mFrame.getContentPane().add(mBean);
		mFrame.setSize(520, 520);
		mBean.showUI(true);
		mFrame.setVisible(true);
	}

	static Vector vector(String... s)
	{
		return new Vector(Arrays.asList(s));
	}

	FDLoginPanel panel()
	{
		return mBean.getFieryDiscoveryUI().mFDLoginPanel;
	}

	FieryLoginPanel row(int i)
	{
		return (FieryLoginPanel) panel().mFieryLoginPanels.elementAt(i);
	}

	/** Waits up to ten seconds for the condition. */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** The showing dialog with this title, or null. */
	static javax.swing.JDialog dialog(String title)
	{
		java.awt.Window[] windows = java.awt.Window.getWindows();
		for (int i = 0; i < windows.length; i++)
		{
			if (windows[i] instanceof javax.swing.JDialog && windows[i].isShowing() && title.equals(((javax.swing.JDialog) windows[i]).getTitle()))
				return (javax.swing.JDialog) windows[i];
		}
		return null;
	}

	/** The next event, waiting up to five seconds; null when none comes. */
	String next() throws InterruptedException
	{
		return (String) mEvents.poll(5, TimeUnit.SECONDS);
	}

	/** The next event that starts with the prefix, skipping the others. */
	String next(String prefix) throws InterruptedException
	{
		for (String e = next(); e != null; e = next())
		{
			if (e.startsWith(prefix))
				return e;
		}
		return null;
	}

	public void serverAddedOrRemoved(String name, boolean added) { mEvents.add("added " + name + " " + added); }
	public void serverStatusChanged(String name, boolean online) { mEvents.add("status " + name + " " + online); }
	public void serverMonitorONOrOFF(String name, String[] devices, boolean on) { mEvents.add("monitor " + name + " " + Arrays.toString(devices) + " " + on); }
	public void notifyServerSelected(String name, String[] devices) { mEvents.add("selected " + name + " " + Arrays.toString(devices)); }
	public void notifyClickOnADevice(String name, String device) { mEvents.add("device " + name + " " + device); }
	public void notifyEditMyFieryListClosed() { mEvents.add("closed"); }
	public void notifyEditMyFieryListOpened() { mEvents.add("opened"); }
	public void notifyAddClicked() { mEvents.add("add"); }
	public void notifyNoServerSelected() { mEvents.add("none"); }
	public void notifyLoginClicked(String name, String[] devices, int access) { mEvents.add("login " + name + " " + Arrays.toString(devices) + " " + access); }
	public void notifyLoginClicked(DataSource dataSource, int access) { mEvents.add("source " + dataSource.getSourceID() + " " + dataSource.getDevices() + " " + dataSource.getUglyDevices() + " " + access); }
}
