/*
 * Carries the startup arguments to the event thread, where run passes them to the application's
 * start2 hook.
 */
package unnamed;

final class StartupRunnable implements Runnable {
	
	private ApplicationBase app;
	private String[] args;
	
	StartupRunnable(ApplicationBase app, String[] args) {
		this.app = app;
		this.args = args;
	}
	
	@Override
	public final void run() {
		app.start2(args);
	}
}
