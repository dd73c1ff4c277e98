/*
 * Calls generateDic.compile on source files in a temporary directory: a valid class must leave its
 * .class file beside the source, and a source with an undefined name must throw IOException and
 * write compiler messages, with file name and line, to the given stream.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class generateDicTest {

    @Test
    void compilesSourceIntoClass(@TempDir Path dir) throws Exception {
        Path src = Files.writeString(dir.resolve("Hello.java"), "public class Hello { int f() { return 1; } }");
        generateDic.compile(src.toString(), new PrintStream(new ByteArrayOutputStream()));
        assertTrue(Files.exists(dir.resolve("Hello.class")));
    }

    @Test
    void failedCompileReportsCompilerMessages(@TempDir Path dir) throws Exception {
        Path src = Files.writeString(dir.resolve("Bad.java"), "public class Bad { int f() { return x; } }");
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        // The PrintStream is created with autoflush on so the messages are in msg when the
        // assertion reads them.
        assertThrows(IOException.class, () -> generateDic.compile(src.toString(), new PrintStream(msg, true)));
        assertTrue(msg.toString().contains("Bad.java:1"), msg.toString());
    }
}
