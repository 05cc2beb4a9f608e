package unnamed;

import java.util.ArrayList;

/**
 * safe UI update from AWT-EventThread
 *
 */
final class AddResultTask implements Runnable {

    /**
     * The worker.
     */
    private FileScanWorker worker;
    /**
     * Path of the matching file, relative to the search root.
     */
    private String path;
    /**
     * Molecules read from the matching file.
     */
    private ArrayList results;

    AddResultTask(FileScanWorker worker, String path, ArrayList results) {
        this.worker = worker;
        this.path = path;
        this.results = results;
    }

    @Override
    public final void run() {
        // paths and resultLists grow together, so index i in one belongs with index i in the
        // other.
        worker.panel.getPaths().addElement(path);
        worker.panel.getResultLists().add(results);

        // The clear and save buttons are enabled together on the first result.
        if (!worker.panel.getClearButton().isEnabled()) {
            worker.panel.getClearButton().setEnabled(true);
            worker.panel.getSaveButton().setEnabled(true);
        }

        // A size of 1 means this is the first result of the search, so it is selected and shown.
        if (worker.panel.getResultLists().size() == 1) {
            // we will need to update the selection and show details

            worker.panel.selectFirstResult();

            worker.panel.getResultsPanel().repaint();
            worker.panel.getResultTabs().setSelectedIndex(0);
        }
    }
}
