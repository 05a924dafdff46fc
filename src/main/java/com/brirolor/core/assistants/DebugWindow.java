package com.brirolor.core.assistants;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window that shows what the program prints. startDebugWindow(show, capture) shows it when show
 * is true, and copies System.out and System.err into it when capture is true; stopDebugWindow
 * puts the streams back and closes it.
 */
public class DebugWindow extends JFrame
{
	private static DebugWindow mDebugWindow;
	private static PrintStream mOldOut;
	private static PrintStream mOldErr;

	JTextArea mTextArea = new JTextArea(25, 80);

	private DebugWindow()
	{
		super("Debug");
		mTextArea.setEditable(false);
		getContentPane().add(new JScrollPane(mTextArea));
		pack();
	}

	public static synchronized void startDebugWindow(boolean show, boolean capture)
	{
		if (!show && !capture)
		{
			return;
		}
		if (mDebugWindow == null)
		{
			mDebugWindow = new DebugWindow();
		}
		if (capture && mOldOut == null)
		{
			mOldOut = System.out;
			mOldErr = System.err;
			System.setOut(new PrintStream(new WindowStream(mOldOut), true));
			System.setErr(new PrintStream(new WindowStream(mOldErr), true));
		}
		mDebugWindow.setVisible(show);
	}

	public static synchronized void stopDebugWindow()
	{
		if (mOldOut != null)
		{
			System.setOut(mOldOut);
			System.setErr(mOldErr);
			mOldOut = null;
			mOldErr = null;
		}
		if (mDebugWindow != null)
		{
			mDebugWindow.dispose();
			mDebugWindow = null;
		}
	}

	// Writes through to the original stream and appends the text to the window.
	static class WindowStream extends OutputStream
	{
		private final PrintStream mOriginal;

		WindowStream(PrintStream original)
		{
			mOriginal = original;
		}

		public void write(int b)
		{
			write(new byte[] {(byte) b}, 0, 1);
		}

		public void write(byte[] b, int off, int len)
		{
			mOriginal.write(b, off, len);
			final String text = new String(b, off, len);
			final DebugWindow window = mDebugWindow;
			if (window != null)
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						window.mTextArea.append(text);
					}
				});
			}
		}
	}
}
