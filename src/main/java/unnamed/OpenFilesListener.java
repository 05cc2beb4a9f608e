/*
 * Receives the files the Mac system asks the program to open. Once the menu bar is initialized,
 * each file goes straight to the File menu's openFile. Before that, its absolute path is queued as
 * a RecentFile in the static MainMenuBar.recentFiles list, which all menu bars share.
 */
package unnamed;

import com.apple.eawt.AppEvent;
import com.apple.eawt.OpenFilesHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class OpenFilesListener implements OpenFilesHandler {
    private MainMenuBar menuBar;

    OpenFilesListener(MainMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public final void openFiles(AppEvent.OpenFilesEvent evt) {
        List files = evt.getFiles();
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            if (this.menuBar.initialized) {
                this.menuBar.getFileMenu().openFile(file.getPath(), false);
                if (!this.menuBar.app.getWindow().getFrame().isShowing()) {
                    this.menuBar.app.getWindow().getFrame().requestFocus();
                }
                continue;
            }
            // queue the file until the menus are ready
            MainMenuBar.recentFiles.add(new RecentFile(file.getAbsolutePath()));
        }
    }
}
