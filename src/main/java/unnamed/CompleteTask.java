/*
 * Event-thread task that stops the search panel's pulse animation and then repaints its main panel
 * once scanning ends.
 */
package unnamed;

/**
 * safe UI update from AWT-EventThread
 *
 */
final class CompleteTask implements Runnable {

    private FileScanWorker worker;

    CompleteTask(FileScanWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        worker.panel.getPulse().stopPulse();

        worker.panel.getMainPanel().repaint();
    }
}
