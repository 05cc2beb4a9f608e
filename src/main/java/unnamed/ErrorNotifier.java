/*
 * Runs on the Swing event thread: prints the connection failure's stack trace, then passes it to
 * the owning request's handleError.
 */
package unnamed;

final class ErrorNotifier implements Runnable {

    private ConnectionFailureError error;
    private RelayThread thread;

    ErrorNotifier(RelayThread thread, ConnectionFailureError error) {
        this.thread = thread;
        this.error = error;
    }

    @Override
    public final void run() {
        this.error.printStackTrace();
        this.thread.owner.handleError(this.error);
    }
}
