/*
 * Shows a critical-error dialog for a stored exception, owned by the activation frame;
 * writeLicense queues it on the event thread.
 */
package unnamed;

final class ShowErrorTask implements Runnable {
	
	private Exception exception;
	private ActivationFrame owner;

	ShowErrorTask(Exception exception, ActivationFrame owner){
		this.exception = exception;
		this.owner = owner;
	}

	@Override
	public final void run() {
		// report the issue
		MessageDialog dialog = new MessageDialog(
				MessageType.ERROR,
				new CriticalError(exception),
				owner,
				null
		);
		dialog.show();
	}
	
}
