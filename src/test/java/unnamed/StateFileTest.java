/*
 * Points user.home at a temporary directory and sets up the environment. It keeps the recent-files
 * file and the shared recent list as they were before the tests and puts both back afterwards. In
 * between, the test writes a recent-files file for StateFile.loadState to read into
 * Constants.recentEntries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Recent files of the 2D editor as its start reads them: the newest last and at most ten.
 */
public class StateFileTest {

	private static byte[] before;
	private static ArrayList<String> entries;

	@BeforeClass
	public static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("state").toString());
		AppInfo.instance = new DefaultEnvironment();
		SetupTasks.initializeStatic();
		// null records that no file existed, so restore deletes the file instead of writing it
		// back.
		before = AppFiles.recentFilesFile.exists() ? Files.readAllBytes(AppFiles.recentFilesFile.toPath()) : null;
		// A copy, since the test clears and refills the shared list.
		entries = new ArrayList<String>(Constants.recentEntries);
	}

	/** Later tests find the program's recent files as they were. */
	@AfterClass
	public static void restore() throws Exception {
		if (before == null)
			AppFiles.recentFilesFile.delete();
		else
			Files.write(AppFiles.recentFilesFile.toPath(), before);
		Constants.recentEntries.clear();
		Constants.recentEntries.addAll(entries);
	}

	/**
	 * A list of twelve files and one of them again loads as the ten newest, the one listed again
	 * once and last; the list ends where COMPLETE stands.
	 */
	@Test
	public void moreThanTenRecentFilesLoadAsTheTenNewestEachOnce() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 12; i++)
			text.append("/data/m" + i + ".mol\n");
		// The file lists m0 to m11, then m5 again, COMPLETE and one entry that must not load. m5
		// moves to the end, which leaves twelve distinct files, and keeping the newest ten drops
		// m0 and m1.
		Files.writeString(AppFiles.recentFilesFile.toPath(), text + "/data/m5.mol\nCOMPLETE\n/data/after.mol\n");
		// Cleared so that the list holds only what loadState reads.
		Constants.recentEntries.clear();
		new StateFile(AppContext.getInstance()).loadState();
		assertEquals(Arrays.asList("/data/m2.mol", "/data/m3.mol", "/data/m4.mol", "/data/m6.mol", "/data/m7.mol", "/data/m8.mol",
				"/data/m9.mol", "/data/m10.mol", "/data/m11.mol", "/data/m5.mol"), Constants.recentEntries);
	}
}
