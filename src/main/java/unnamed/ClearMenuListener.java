/*
 * Empties the file menu's recent-file list and rebuilds the menu so the entries disappear. It then
 * calls StateFile.saveState for the application.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearMenuListener implements ActionListener {
	private FileMenu fileMenu;

	ClearMenuListener(FileMenu fileMenu) {
		this.fileMenu = fileMenu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.fileMenu.recentFiles.clear();
		this.fileMenu.rebuild();
		StateFile file = new StateFile(this.fileMenu.app);
		file.saveState();
	}
}
