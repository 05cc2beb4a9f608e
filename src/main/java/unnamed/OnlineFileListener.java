package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Uses the item's text as the online file name. An already open document is activated instead of
 * fetched again.
 */
final class OnlineFileListener implements ActionListener {
	private JMenuItem item;
	private FileMenu fileMenu;

	OnlineFileListener(FileMenu fileMenu, JMenuItem fileItem) {
		this.fileMenu = fileMenu;
		this.item = fileItem;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (!((AppContext) this.fileMenu.app).getGui().getDocuments().isOpen("Online",
				this.item.getText())) {
			GetFileRequest getFileReq = new GetFileRequest(
					this.fileMenu.app, this.item.getText(), false);
			getFileReq.execute();
		} else {
			((AppContext) this.fileMenu.app).getGui().getDocuments().activate("Online",
					this.item.getText());
		}
	}
}
