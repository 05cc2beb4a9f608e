package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.Test;

/**
 * A start without a licence is stopped by the licence check and goes to the activation window,
 * whose first page is the licence agreement.
 */
public class StartGateTest {

	@Test
	public void withoutLicenceTheStartEndsInTheActivationWindow() {
		assumeFalse(GraphicsEnvironment.isHeadless());
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		assumeFalse(AppFiles.periodicTableFile.exists());
		try {
			License.verifyLicense();
			fail("a start without licence must not pass the check");
		} catch (ActivationError e) {
			assertTrue(e.getActivationState() == 0 || e.getActivationState() == 4);
		}
		ActivationFrame frame = new ActivationFrame(AppContext.getInstance(), ActivationMode.WELCOME);
		assertEquals("Welcome", frame.getTitle());
		frame.dispose();
	}

	@Test
	public void aLicenceFileOfAnotherUserIsRefused() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		assumeFalse(AppFiles.periodicTableFile.exists());
		AppFiles.settingsDir.mkdirs();
		java.nio.file.Files.writeString(AppFiles.periodicTableFile.toPath(), StringEncryptor.getFixedCipher().encrypt("<license/>"));
		try {
			License.verifyLicense();
			fail("a licence file that does not read back must not pass");
		} catch (ActivationError e) {
			assertTrue(e.getActivationState() == 0 || e.getActivationState() == 4);
		} finally {
			AppFiles.periodicTableFile.delete();
		}
	}
}
