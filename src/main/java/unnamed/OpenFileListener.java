package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Lets the user choose the directory to search and then starts the search.
 */
final class OpenFileListener implements ActionListener {
    private SearchPanel panel;

    OpenFileListener(SearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The dialog blocks until closed; cancelling or closing it leaves the search path
        // unchanged and starts no search.
        int response = panel.fileChooser.showOpenDialog(panel.parent);
        if (response == JFileChooser.APPROVE_OPTION) {
            // The absolute path of the chosen directory is stored before the search starts.
            Constants.searchPath.value = panel.fileChooser.getSelectedFile().getAbsolutePath();
            panel.startSearch();
        }
    }
}
