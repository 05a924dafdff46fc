/*
 * Drives the desktop widgets as a user would. Buttons are painted into offscreen images and sent
 * synthetic mouse events, modal dialogs are answered from a second thread, and the screen is
 * captured to see the about box's patent text move. click paints a component and then sends it a
 * mouse enter, press and release. answer runs a modal call on its own thread, waits for its dialog
 * by title and presses a button. find searches a container tree depth-first. The tests show real
 * windows and use a Robot, so they need a display. images() loads the core images once, before any
 * test builds a button.
 */
package com.brirolor.coreui.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirolor.core.assistants.DebugWindow;
import com.brirolor.core.assistants.JarResources;
import com.brirolor.coreui.desktop.rollie.RollieMeta;
import com.brirolor.coreui.desktop.rollie.RollieViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WidgetsTest
{
	@BeforeAll
	static void images()
	{
		// The buttons below load their bitmaps from GeneralButton.kBitmapPath, so core resources
		// must be loaded first.
		JarResources.initializeCoreResources("Discovery.jar", true);
	}

	// Clicks the component with the mouse, after painting it.
	static void click(Component c) throws Exception
	{
		// Runs on the event thread. The three events go in order to point (2,2) with a click count
		// of 1.
		SwingUtilities.invokeAndWait(() -> {
			c.paint(new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB).getGraphics());
			for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
				c.dispatchEvent(new MouseEvent(c, id, 0, 0, 2, 2, 1, false));
		});
	}

	// Runs a modal call on its own thread and gives its answer once the showing dialog with this
	// title has been answered by pressing the button labelled so.
	static Object answer(Callable call, String title, String button) throws Exception
	{
		// The FutureTask lets the test thread collect the modal call's result, or its exception,
		// once the dialog closes.
		FutureTask task = new FutureTask(call);
		new Thread(task).start();
		// A one-element array, because the lambda below needs an effectively final variable.
		JDialog[] dialog = new JDialog[1];
		// Polls every 100 ms for up to 100 rounds, about ten seconds. If no showing dialog with
		// the title is found, dialog[0] stays null and the button lookup fails.
		for (int i = 0; i < 100 && dialog[0] == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					dialog[0] = (JDialog) w;
		}
		SwingUtilities.invokeAndWait(() -> ((JButton) find(dialog[0], JButton.class, button)).doClick());
		// Blocks until the modal call returns after the button press.
		return task.get();
	}

	static Component find(Container c, Class type, String label)
	{
		for (Component child : c.getComponents())
		{
			// A match needs the right type and either no label or a JButton with exactly that
			// text, so a label only ever matches buttons.
			if (type.isInstance(child) && (label == null || (child instanceof JButton && label.equals(((JButton) child).getText()))))
				return child;
			// Depth-first: on a hit in a child subtree the search runs twice, once to test and
			// once to return the result.
			if (child instanceof Container && find((Container) child, type, label) != null)
				return find((Container) child, type, label);
		}
		return null;
	}

	@Test
	void buttonsFireTheirAction() throws Exception
	{
		Vector fired = new Vector();
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(null);
		GeneralButton general = new GeneralButton("General");
		general.addActionListener(e -> fired.add("general"));
		GeneralTextButton text = new GeneralTextButton(GeneralButton.kBitmapPath + "rollie_C_U_B.gif");
		text.addActionListener(e -> fired.add("text"));
		GeneralExpandingButton expanding = new GeneralExpandingButton("Expanding");
		expanding.addActionListener(e -> fired.add("expanding"));
		LargeIconTextButton large = new LargeIconTextButton("Large", GeneralButton.kBitmapPath + "rollie_C_U_B.gif", GeneralButton.kBitmapPath + "rollie_C_D_B.gif", GeneralButton.kBitmapPath + "rollie_C_U_B.gif");
		large.addActionListener(e -> fired.add("large"));
		int y = 0;
		// The content pane has no layout, so each button keeps its set size. y grows by 40 before
		// use, placing the buttons at 40, 80, 120 and 160.
		for (Component c : new Component[] {general, text, expanding, large})
		{
			c.setSize(120, 30);
			c.setLocation(0, y += 40);
			frame.getContentPane().add(c);
		}
		frame.setSize(400, 200);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		for (Component c : new Component[] {general, text, expanding, large})
			click(c);
		// Each button fired exactly once, in click order.
		assertEquals(java.util.Arrays.asList("general", "text", "expanding", "large"), fired);

		// A disabled button says so and fires nothing.
		expanding.setEnabled(false);
		assertFalse(expanding.isEnabled());
		click(expanding);
		// The count stays at 4 after clicking the disabled button.
		assertEquals(4, fired.size());
		// Buttons without a title, or with one given only later, paint.
		GeneralExpandingButton iconOnly = new GeneralExpandingButton(null, null, 15, null, null);
		iconOnly.setSize(iconOnly.getPreferredSize());
		LargeIconTextButton untitled = new LargeIconTextButton(null, GeneralButton.kBitmapPath + "rollie_C_U_B.gif", null, null);
		untitled.setTitle("Later");
		untitled.setSize(40, 40);
		SwingUtilities.invokeAndWait(() -> {
			frame.getContentPane().add(iconOnly);
			frame.getContentPane().add(untitled);
			iconOnly.paint(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
			untitled.paint(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		// A titled button in a laid out panel gets its size from the panel, and the image of a
		// fixed-size one shows.
		JPanel flow = new JPanel();
		flow.add(new GeneralButton("Flow"));
		flow.setSize(200, 60);
		SwingUtilities.invokeAndWait(() -> {
			flow.doLayout();
			flow.paint(new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		BufferedImage plain = new BufferedImage(20, 17, BufferedImage.TYPE_INT_RGB);
		BufferedImage imaged = new BufferedImage(20, 17, BufferedImage.TYPE_INT_RGB);
		// Both buttons have the same 20x17 size, but only one has an image, so differing pixels
		// show that the image was drawn.
		new GeneralButton(null, new java.awt.Dimension(20, 17)).paint(plain.getGraphics());
		new GeneralButton(GeneralButton.kBitmapPath + "rollie_C_U_B.gif", new java.awt.Dimension(20, 17)).paint(imaged.getGraphics());
		assertFalse(java.util.Arrays.equals(plain.getRGB(0, 0, 20, 17, null, 0, 20), imaged.getRGB(0, 0, 20, 17, null, 0, 20)));

		// The event thread goes on while a focus click waits.
		ComponentUtils.grabFocus(general, 2, 2);
		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(System.currentTimeMillis() - start < 2000);
		frame.dispose();
	}

	@Test
	void dialogsGiveTheAnswer() throws Exception
	{
		Frame owner = new Frame();
		// Index 1 selects the second option, "b", which getSelectedOption must report after OK.
		GeneralDialog general = new GeneralDialog(owner, "Pick one", "General", new String[] {"a", "b"}, Boolean.TRUE, "Cancel", "OK");
		general.setSelectedIndex(1);
		assertEquals("OK", answer(() -> { general.show(); return general.getSelectedButton(); }, "General", "OK"));
		assertEquals("b", general.getSelectedOption());

		// Pressing OK returns kRight, and since nothing was typed, the text stays "default name".
		assertEquals(InputDialog.kRight, answer(() -> InputDialog.showInputDialog(owner, "Name?", true, "default name", false, "Cancel", null, "OK", "Input"), "Input", "OK"));
		assertEquals("default name", InputDialog.getText());

		QualityAlert alert = new QualityAlert(new JFrame(), "Quality", true, true, "Again", "Skip", "Go", "Alert", new String[] {"x"}, true);
		assertEquals("Go", answer(alert::showAlert, "Alert", "Go"));

		// Asked for after construction, the edit field masks what is typed.
		QualityAlert secret = new QualityAlert(new JFrame(), "Password?", true, false, "", "Cancel", "Go", "Secret", null, true);
		// Set after construction but before showAlert, the field still masks input with '*'.
		secret.mMaskTextField = true;
		assertEquals("Go", answer(secret::showAlert, "Secret", "Go"));
		assertEquals('*', ((javax.swing.JPasswordField) find(secret, javax.swing.JPasswordField.class, null)).getEchoChar());

		// A dialog with no options and one button is laid out.
		GeneralDialog single = new GeneralDialog(owner, "Note", "Single", null, Boolean.FALSE, "Close", null);
		assertEquals("Close", answer(() -> { single.show(); return single.getSelectedButton(); }, "Single", "Close"));
	}

	@Test
	void aboutBoxClosesOnAKey() throws Exception
	{
		Frame owner = new Frame();
		AboutBox about = new AboutBox(owner, "1.0", "2.0", new BufferedImage(578, 417, BufferedImage.TYPE_INT_RGB), new String[] {"Patent 1"});
		SwingUtilities.invokeAndWait(() -> about.setVisible(true));
		assertTrue(about.isShowing());
		// The patent numbers scroll once the box is shown.
		Thread.sleep(500);
		// The capture area is offset from the box's position on screen. Two captures 500 ms apart
		// must differ for the text to count as moving.
		java.awt.Rectangle patents = new java.awt.Rectangle(about.getLocationOnScreen().x + 308, about.getLocationOnScreen().y + 297, 270, 38);
		java.awt.Robot robot = new java.awt.Robot();
		int[] before = robot.createScreenCapture(patents).getRGB(0, 0, 270, 38, null, 0, 270);
		Thread.sleep(500);
		assertFalse(java.util.Arrays.equals(before, robot.createScreenCapture(patents).getRGB(0, 0, 270, 38, null, 0, 270)));
		// keyReleased is called directly with Escape. The 300 ms wait allows for a close that
		// happens after this call returns.
		SwingUtilities.invokeAndWait(() -> about.keyReleased(new KeyEvent(about, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		Thread.sleep(300);
		assertFalse(about.isShowing());
	}

	@Test
	void titleBarRolliesAndDebugWindow() throws Exception
	{
		Content content = new Content();
		content.setSize(300, 40);
		TitleBar bar = new TitleBar(content, "Server List", TitleBar.kStringOffset, false, true, false, true, false, null, null, false, false);
		BufferedImage plain = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
		bar.paint(plain.getGraphics(), 300);
		// The job count shows at the right end of the bar.
		bar.setJobCount(3, 1);
		BufferedImage counted = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
		bar.paint(counted.getGraphics(), 300);
		assertFalse(java.util.Arrays.equals(plain.getRGB(200, 0, 100, 40, null, 0, 100), counted.getRGB(200, 0, 100, 40, null, 0, 100)));
		// A compact bar leaves full-size bars as they are.
		new TitleBar(content, "Compact", TitleBar.kStringOffset, false, false, false, true, false, null, null, false, false);
		BufferedImage again = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
		bar.paint(again.getGraphics(), 300);
		assertTrue(java.util.Arrays.equals(counted.getRGB(0, 0, 300, 40, null, 0, 300), again.getRGB(0, 0, 300, 40, null, 0, 300)));

		boolean[] expanded = new boolean[1];
		// A single rollie, collapsed at first, so its header button reads "More".
		RollieViewer viewer = new RollieViewer(new RollieMeta[] {new RollieMeta() {
			public String getCollapsedTitle() { return "More"; }
			public String getExpandedTitle() { return "Less"; }
			public Container getContents() { return new JPanel(); }
			public boolean isExpandedInitially() { return false; }
			public void setExpanded(boolean flag) { expanded[0] = flag; }
			public int getRollieHeight() { return 40; }
		}});
		JFrame frame = new JFrame();
		frame.getContentPane().add(viewer);
		frame.setSize(300, 200);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		Thread.sleep(300);
		// The header is not built again and again, so a click can reach it.
		Component header = find(viewer, JButton.class, "More");
		Thread.sleep(300);
		assertSame(header, find(viewer, JButton.class, "More"));
		frame.dispose();

		// Text printed to System.out must then appear in the text area of the showing frame titled
		// "Debug".
		DebugWindow.startDebugWindow(true, true);
		System.out.println("to the window");
		Thread.sleep(200);
		Frame debug = null;
		for (Frame w : Frame.getFrames())
			if (w.isShowing() && "Debug".equals(w.getTitle()))
				debug = w;
		assertTrue(((javax.swing.JTextArea) find(debug, javax.swing.JTextArea.class, null)).getText().contains("to the window"));
		DebugWindow.stopDebugWindow();
	}
}
