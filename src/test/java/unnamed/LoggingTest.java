/*
 * Checks that once logging is configured with a log folder present, text printed to System.out
 * ends up in a log file in that folder. System.out and System.err are saved beforehand and
 * restored in finally, whatever logging set them to, and the folder and its files are deleted only
 * when this test created the folder.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.LogManager;

import org.junit.Test;

/**
 * With a log folder, what the program prints goes to the log files there.
 */
public class LoggingTest {

	@Test
	public void printedLinesReachTheLogFolder() throws Exception {
		// Keeps an instance set elsewhere and creates a default one only when none exists.
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		PrintStream out = System.out, err = System.err;
		boolean made = AppFiles.logDir.mkdirs();
		StringBuilder logs = new StringBuilder();
		try {
			LogSetup.configureLogging();
			System.out.println("logging-test-marker");
			// Resetting the log manager closes its handlers, so their output is written before the
			// files are read; the .lck lock files that FileHandler leaves are skipped.
			LogManager.getLogManager().reset();
			for (File log : AppFiles.logDir.listFiles())
				if (log.getName().startsWith("log") && !log.getName().endsWith(".lck"))
					logs.append(new String(Files.readAllBytes(log.toPath())));
		} finally {
			System.setOut(out);
			System.setErr(err);
			if (made) {
				for (File log : AppFiles.logDir.listFiles())
					log.delete();
				AppFiles.logDir.delete();
			}
		}
		assertTrue(logs.toString().contains("logging-test-marker"));
	}
}
