/*
 * Opens an online file from its menu item, whose text is the file name. If no document of kind
 * "Online" with that name is open, a GetFileRequest fetches it; otherwise the open document is
 * brought forward.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class OnlineFileListener implements ActionListener {
	private JMenuItem item;
	private FileMenu fileMenu;

	OnlineFileListener(FileMenu fileMenu, JMenuItem fileItem) {
		this.fileMenu = fileMenu;
		this.item = fileItem;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ApplicationShell app = this.fileMenu.app;
		// Any shell that is not an AppContext is cast to Application2, so any other shell type
		// throws ClassCastException.
		if (!(app instanceof AppContext ? ((AppContext) app).getGui().getDocuments().isOpen("Online", this.item.getText())
				: ((Application2) app).getDocumentManager().hasDocument("Online", this.item.getText()))) {
			GetFileRequest getFileReq = new GetFileRequest(
					this.fileMenu.app, this.item.getText(), false);
			getFileReq.execute();
		} else if (app instanceof AppContext) {
			((AppContext) app).getGui().getDocuments().activate("Online",
					this.item.getText());
		} else {
			((Application2) app).getDocumentManager().showDocument("Online", this.item.getText());
		}
	}
}
