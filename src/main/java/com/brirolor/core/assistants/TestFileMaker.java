/*
 * Each file draws its own index in 144-point Helvetica on one page and is written under a
 * TestFiles directory relative to the working directory; the first IOException stops the whole
 * loop.
 */
package com.brirolor.core.assistants;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// Writes 1000 numbered PostScript test files of growing size.
public class TestFileMaker {
	public static void makeTestFiles() {
		try {
			for (int i=0; i<1000; i++){
				PrintWriter pw = new PrintWriter(new FileWriter("TestFiles/TestFile"+i+".ps"), true);
				pw.println ("/Helvetica findfont");
	            pw.println ("144 scalefont setfont");
	            pw.println ("100 100 moveto");
	            pw.println ("("+i+") show");
	            pw.println ( "showpage");
	            // Adds i percent-sign bytes after showpage as padding.
	            for ( int j=0; j<i; j++) {
	            	pw.print("%");
	            }
	            pw.close();
			}
		}catch ( IOException e ) {
			StandardException.print(e);
		}
	}
}
