/*
 * Tests login and logout through LoginDialog and a row's login button, and the online status the
 * ping thread reports for a monitored server. The helpers login and answer drive the dialogs from
 * the test thread: an action starts on the event thread, the test polls the open windows until the
 * dialog shows, then sets its fields and presses its buttons with invokeAndWait. PreferenceManager
 * and DiscoveryOptions hold static state, so each test sets up what it needs, and the one that
 * turns kTryNoPassword on turns it off again.
 */
package com.brirolor.components.frames.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.core.assistants.PreferenceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginTest
{
	@TempDir
	Path mDir;

	/**
	 * Polls for up to ten seconds for a showing LoginDialog and returns the last one found; the
	 * one-element array carries the result out of the lambda, which can only capture effectively
	 * final locals.
	 */
	static LoginDialog loginDialog() throws Exception
	{
		LoginDialog[] found = new LoginDialog[1];
		BeanFixture.waitFor(() -> {
			for (Window w : Window.getWindows())
			{
				if (w instanceof LoginDialog && w.isShowing())
					found[0] = (LoginDialog) w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	// Clicks the row's login button, and logs in with the level's radio button and the password.
	static void login(BeanFixture f, int row, String level, String password) throws Exception
	{
		FieryLoginPanel panel = f.row(row);
		// Calls the row's actionPerformed with an event from its login button, as a click would.
		SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(panel.mLoginButton, ActionEvent.ACTION_PERFORMED, "")));
		LoginDialog d = loginDialog();
		SwingUtilities.invokeAndWait(() -> {
			(level.equals("admin") ? d.mAdminButton : level.equals("operator") ? d.mOperatorButton : d.mGuestButton).doClick();
			d.mPasswordField.setText(password);
			d.mButtonContainer.mRightButton.doClick();
		});
	}

	// Answers the showing option dialog with this title.
	static void answer(String title, int option) throws Exception
	{
		// The dialog is looked up again after the wait, because the condition does not keep what
		// it found.
		BeanFixture.waitFor(() -> BeanFixture.dialog(title) != null);
		JDialog d = BeanFixture.dialog(title);
		SwingUtilities.invokeAndWait(() -> {
			// The value set on the JOptionPane becomes the answer the dialog returns, and hiding
			// the dialog ends its wait.
			optionPane(d.getContentPane()).setValue(option);
			d.setVisible(false);
		});
	}

	/**
	 * Searches depth first for the first JOptionPane under c; a subtree that holds one is searched
	 * twice, once to test it and once to return the pane.
	 */
	static JOptionPane optionPane(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JOptionPane)
				return (JOptionPane) child;
			if (child instanceof Container && optionPane((Container) child) != null)
				return optionPane((Container) child);
		}
		return null;
	}

	@Test
	void loginAtEachLevelAndLogout() throws Exception
	{
		// With a preference manager in place, the admin login's level is stored under kLoginUnits
		// and read back as 4.
		PreferenceManager.initialize("LoginTest", 1);
		BeanFixture f = new BeanFixture(mDir, false);
		// The name is changed first, so the check after the admin login shows it back at Alpha.
		f.mBean.getServerInfo("127.0.0.2").setServerName("Old name");

		login(f, 0, "admin", "adminpw");
		// Each login sends two events: first the DataSource, with display and internal device
		// names, then the login, with the access type.
		assertEquals("source 127.0.0.2 [Alpha Printer] [alpha_dev1] 4", f.next("source"));
		assertEquals("login 127.0.0.2 [Alpha Printer] 4", f.next("login"));
		assertEquals(4, f.mBean.getAccessType("127.0.0.2"));
		assertEquals("Alpha", f.mBean.getServerInfo("127.0.0.2").getServerName());
		assertEquals(4, PreferenceManager.mPreferenceManager.intValue(LoginDialog.kLoginUnits, -1));

		// A click on a logged-in row logs out.
		FieryLoginPanel panel = f.row(0);
		// Acting again on a logged-in row logs out: both events carry 6, and the access type reads
		// 6 again.
		SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(panel.mLoginButton, ActionEvent.ACTION_PERFORMED, "")));
		assertEquals("source 127.0.0.2 [Alpha Printer] [alpha_dev1] 6", f.next("source"));
		assertEquals("login 127.0.0.2 [Alpha Printer] 6", f.next("login"));
		assertEquals(6, f.mBean.getAccessType("127.0.0.2"));

		login(f, 1, "operator", "betaoper");
		assertEquals("login 127.0.0.3 [Beta Color, Beta Mono] 0", f.next("login"));
		// The saved list holds no password.
		f.mBean.saveProfile();
		// The file is read as ISO-8859-1 and must not contain Beta's operator password.
		assertFalse(new String(Files.readAllBytes(mDir.resolve("FDList.ini")), "ISO-8859-1").contains("betaoper"));

		// Without a preference manager the level is not stored, and the login goes on.
		PreferenceManager.mPreferenceManager = null;
		login(f, 0, "guest", "");
		assertEquals("login 127.0.0.2 [Alpha Printer] 2", f.next("login"));

		// Beta's administrator needs no password: that login is tried first, and is taken.
		FieryLoginPanel beta = f.row(1);
		// No dialog is answered here: the first action logs Beta's operator out, giving 6, and
		// with kTryNoPassword set the next action logs in as administrator, giving 4.
		SwingUtilities.invokeAndWait(() -> beta.actionPerformed(new ActionEvent(beta.mLoginButton, ActionEvent.ACTION_PERFORMED, "")));
		assertEquals("login 127.0.0.3 [Beta Color, Beta Mono] 6", f.next("login"));
		DiscoveryOptions.kTryNoPassword = true;
		SwingUtilities.invokeAndWait(() -> beta.actionPerformed(new ActionEvent(beta.mLoginButton, ActionEvent.ACTION_PERFORMED, "")));
		assertEquals("login 127.0.0.3 [Beta Color, Beta Mono] 4", f.next("login"));
		// Turned off again because the option is static and would carry into later tests.
		DiscoveryOptions.kTryNoPassword = false;
	}

	@Test
	void wrongPasswordAsksToRetry() throws Exception
	{
		PreferenceManager.initialize("LoginTest", 1);
		BeanFixture f = new BeanFixture(mDir, false);

		login(f, 0, "admin", "wrong");
		// After a wrong admin password, Yes on "Login Problem" opens the dialog again; No after
		// the second failure leaves Alpha at 6.
		answer("Login Problem", JOptionPane.YES_OPTION);
		LoginDialog again = loginDialog();
		SwingUtilities.invokeAndWait(() -> {
			again.mAdminButton.doClick();
			again.mPasswordField.setText("wrong again");
			again.mButtonContainer.mRightButton.doClick();
		});
		answer("Login Problem", JOptionPane.NO_OPTION);
		// The pause lets the refused login finish before the access type is read.
		Thread.sleep(300);
		assertEquals(6, f.mBean.getAccessType("127.0.0.2"));
	}

	@Test
	void monitoredServerGoesOfflineAndComesBack() throws Exception
	{
		Path settings = mDir.resolve("servers.properties");
		// The simulated servers come from the file named by harmony.servers; the test copies it
		// into the temporary directory and points the property at the copy, so that it can rewrite
		// it.
		String online = new String(Files.readAllBytes(Paths.get(System.getProperty("harmony.servers"))));
		Files.write(settings, online.getBytes());
		System.setProperty("harmony.servers", settings.toString());
		BeanFixture f = new BeanFixture(mDir, true);
		assertTrue(FieryDiscovery.isServerOnline("127.0.0.2"));

		// With alpha.online set to false, isServerOnline reports Alpha offline at once, and the
		// ping thread reports it at its next pass.
		write(settings, online.replace("alpha.online=true", "alpha.online=false"));
		assertFalse(FieryDiscovery.isServerOnline("127.0.0.2"));
		nextPing();
		assertEquals("status 127.0.0.2 false", f.next("status"));
		// One more pass runs while Alpha is still offline, before the file is restored.
		nextPing();
		write(settings, online);
		nextPing();
		assertEquals("status 127.0.0.2 true", f.next("status"));
	}

	static void write(Path file, String text) throws Exception
	{
		// The modified time is set two seconds past the old one, so that the rewrite shows as a
		// change even when both writes fall within one step of the file system's clock.
		long before = file.toFile().lastModified();
		Files.write(file, text.getBytes());
		file.toFile().setLastModified(before + 2000);
	}

	// Cuts the ping thread's wait short, so its next pass runs now.
	static void nextPing() throws Exception
	{
		// Interrupts every live PingThread, then waits three seconds so that the pass can run and
		// its event arrive.
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t instanceof FieryDiscoveryUI.PingThread)
				t.interrupt();
		}
		Thread.sleep(3000);
	}
}
