/*
 * Event-thread task that repaints the search panel's results panel; doInBackground posts it after
 * clearing the previous results.
 */
package unnamed;

/**
 * safe GUI repaint from AWT-EventThread
 *
 */
final class RepaintTask implements Runnable {

    private FileScanWorker worker;

    RepaintTask(FileScanWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {

        worker.panel.getResultsPanel().repaint();
    }
}
