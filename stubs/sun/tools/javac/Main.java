/*
 * Stand-in for sun.tools.javac.Main, the old in-process javac of Sun JDKs (tools.jar, gone in
 * JDK 17). Compiles through javax.tools: compile(args) takes the javac command-line arguments,
 * writes the compiler's messages to the stream given at construction and returns true when the
 * compile succeeded. Needs a JDK; on a bare runtime it writes why and returns false.
 */
package sun.tools.javac;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main {
	final OutputStream out;
	final String program;

	public Main(OutputStream out, String program) {
		this.out = out;
		this.program = program;
	}

	public boolean compile(String[] args) {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac == null) {
			PrintStream ps = new PrintStream(out, true);
			ps.println(program + ": no Java compiler in this runtime (a JDK is needed)");
			return false;
		}
		return javac.run(null, out, out, args) == 0;
	}
}
