/*
 * Runs off the event thread to apply every entry of the listener's formats group and then its
 * third-party group to the registry.
 */
package unnamed;

import at.jta.RegistryErrorException;

import java.io.IOException;

final class ApplyRunnable implements Runnable {
	private ContinueListener listener;

	@Override
	public final void run() {
		final FileAssociationRegistry registry =
				FileAssociationRegistry.getInstance();
		try {
			listener.formatsGroup.applyAll();
			listener.thirdPartyGroup.applyAll();
		} catch (RegistryErrorException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Runs even when applying failed, so each run's log section still ends with a separator;
		// an exception from the formats group skips the third-party group entirely.
		registry.appendSeparator();
	}

	ApplyRunnable(ContinueListener listener) {
		this.listener = listener;
	}
}
