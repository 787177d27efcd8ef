/*
 * Tests that LogWriter appends prefixed lines to its configured file and starts the file over past
 * 50 KB, and that LogEntry cuts long fields when formatted.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LogWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appendsLinesAndStartsOverPast50Kb() throws Exception {
        File dir = new File(tmp.getRoot(), "logs");
        LogWriter.setConfig(dir.getPath(), "app.log", "P");
        LogWriter.write("a");
        LogWriter.write("b");
        File file = new File(dir, "app.log");
        assertEquals("P, a\nP, b\n", read(file));

        // 51,190 x's: the 10 bytes already written, plus "P, ", these and the newline make 51,204,
        // past 51,200 (50 × 1024), and the file is then expected to hold only the new line.
        String big = new String(new char[50 * 1024 - 10]).replace('\0', 'x');
        LogWriter.write(big);
        assertEquals("P, " + big + "\n", read(file));
    }

    @Test
    public void entryLineCutsLongFieldsTo20Chars() {
        String line = new LogEntry("E", "tag", "mod", "dev", "0123456789012345678901", null, "short").toString();
        // The 22-character field keeps only its first 20 characters, and the null field prints as
        // null.
        assertTrue(line, line.matches("\\d{17},E,tag,mod,dev,01234567890123456789,null,short"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
