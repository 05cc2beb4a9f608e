/*
 * Starts two SingleInstance objects on the same lock file in one process. The first becomes the
 * running instance and records a "first" marker. The second hands its arguments on, and they
 * arrive in the first one's queue.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A second launch hands its arguments to the running instance instead of starting again.
 */
public class SingleInstanceTest {

	private static final class Recorder extends SingleInstance {
		/**
		 * Capacity four; add throws once it is full.
		 */
		final BlockingQueue<String[]> received = new ArrayBlockingQueue<String[]>(4);

		Recorder(File lock) {
			super(lock, true, false);
		}

		@Override
		protected void onFirstInstance(String[] args) {
			received.add(new String[] { "first" });
		}

		@Override
		protected void onArgsReceived(String[] args) {
			received.add(args);
		}
	}

	@Test
	public void aSecondLaunchPassesItsFilesToTheFirst() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		File lock = new File(Files.createTempDirectory("instance").toFile(), "instance.port");
		Recorder first = new Recorder(lock);
		first.launch(new String[0]);
		try {
			// poll waits up to five seconds and returns null on timeout, which fails the
			// comparison.
			assertArrayEquals(new String[] { "first" }, first.received.poll(5, TimeUnit.SECONDS));
			Recorder second = new Recorder(lock);
			second.launch(new String[] { "a.mol", "b.mol" });
			assertArrayEquals(new String[] { "a.mol", "b.mol" }, first.received.poll(5, TimeUnit.SECONDS));
		} finally {
			// In finally, so the first instance is shut down even when a check fails.
			first.shutdown();
		}
	}
}
