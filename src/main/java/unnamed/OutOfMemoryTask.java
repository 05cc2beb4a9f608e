package unnamed;

/**
 * safe UI update from AWT-EventThread for showing message dialog
 *
 */
final class OutOfMemoryTask implements Runnable {

    /**
     * The worker.
     */
    private FileScanWorker worker;

    /**
     * Creates the task.
     * @param worker
     */
    OutOfMemoryTask(FileScanWorker worker) {
        this.worker = worker;
    }

    /**
     * Shows the out of memory message.
     */
    @Override
    public final void run() {
        // Runs on the event thread, queued by the worker after it has stopped the search.
        MessageDialog dialog = new MessageDialog(MessageType.ERROR, new Message("Out of Memory", "ChemDoodle has run out of memory. Try limiting your search to a smaller number of files."), worker.owner.getGui().getFrame(), null);
        dialog.show();
    }
}
