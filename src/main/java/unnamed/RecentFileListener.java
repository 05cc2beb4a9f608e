/*
 * Opens one recent file by passing its stored path to the owning File menu's openFile, with quiet
 * set to false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentFileListener implements ActionListener {

    private String path;
    private FileMenu owner;

    RecentFileListener(FileMenu fileMenu, String name) {
        this.owner = fileMenu;
        this.path = name;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.openFile(this.path, false);
    }
}
