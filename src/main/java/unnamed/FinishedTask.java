/*
 * Event-thread task that replaces the path label with a green Finished! message after the walk
 * returns, whether it completed or stopped early.
 */
package unnamed;

/**
 * safe UI update from AWT-EventThread
 *
 */
final class FinishedTask implements Runnable {

    private FileScanWorker worker;

    FinishedTask(FileScanWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        worker.panel.getPathLabel().setText("<html><span color=#1E8629>Finished!</span></html>");

    }
}
