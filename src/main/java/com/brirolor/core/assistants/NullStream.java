package com.brirolor.core.assistants;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Create an output stream that ignores println() of strings and char arrays.
 * This is used to "shut up" a program by redirecting System.out
 * and System.err messages to this output stream subclass.
 */
public class NullStream extends PrintStream
{
  public NullStream(OutputStream out)
  {
    super(out);
  }

  public void println(String s)
  {
  }

  public void println(char[] a)
  {
  }

  public static void setNullStream()
  {
    System.setOut(new NullStream(System.out));
    System.setErr(new NullStream(System.err));
  }
}
