/*
 * Event-thread task that shows the worker's current path, trimmed to its tail. It also shows the
 * match, parsed and file counters in green, blue and plain text, as read when it runs.
 */
package unnamed;

/**
 * safe UI update from AWT-EventThread
 *
 */
final class ProgressTask implements Runnable {
    /**
     * The worker.
     */
    private FileScanWorker worker;





    ProgressTask(FileScanWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {

        // show the current file
        String path = worker.currentPath;
        if (path != null) {
            // chop the beginning
            if (path.length() > 40) {
                // Keeps the last 41 characters behind an ellipsis; for example, a 50-character
                // path becomes a 44-character label.
                path = "..." + path.substring(path.length() - 41);
            }
            worker.panel.getPathLabel().setText(path);
        } else {
            worker.panel.getPathLabel().setText("");
        }

        worker.panel.getCountLabel().setText("<html><span color=green>" + worker.matchCount + "</span>/<span color=blue>" + worker.parsedCount + "</span>/" + worker.fileCount + "</html>");
    }
}
