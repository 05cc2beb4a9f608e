/*
 * Fetches a named file from the online store and opens it in whichever application type is
 * running. The reply's format attribute decides whether the text is decrypted and which file
 * format loads it. With replaceCurrent the content goes into the current document and older undo
 * steps are dropped. Otherwise a new document and recent-file entry are made, a load command is
 * pushed and the document is marked saved. The recent-files menu is rebuilt at the end in both
 * cases.
 */
package unnamed;

import gui.twod.Page;

import java.io.BufferedReader;
import java.io.StringReader;

import org.jdom.Element;

public final class GetFileRequest extends RelayRequest {

	private String filename;
	private boolean replaceCurrent;

	public GetFileRequest(ApplicationShell app, String filename, boolean replaceCurrent) {
		super(app, RequestType.GET_FILE);
		this.filename = filename;
		this.replaceCurrent = replaceCurrent;
		parameters.put("filename", filename);
	}

	@Override
	protected final void handleResponse(Element root) {
		Element response = root.getChild("response");
		String format = response.getAttributeValue("format");
		String text = response.getText();
		// Only icl and ic3 payloads are decrypted with the fixed cipher; every other format is
		// read as plain text.
		if (format.equals("icl") || format.equals("ic3")) {
			text = StringEncryptor.getFixedCipher().decrypt(text);
		}
		StringReader r = new StringReader(text);
		DocumentReader df = new DocumentReader(new BufferedReader(r), "online: " + filename);
		// if we are not replacing the current, then we are adding this to
		// the recent file list
		if (!replaceCurrent) {
			FileMenu.forProgram(application).getRecentAction().add(filename, false);
			// the file opens as a new document, as a file opened from disk does
			if (application instanceof AppContext) {
				((AppContext) application).getGui().getWorkspace().addPage(new Page((AppContext) application, "Online", filename));
			} else if (application instanceof Application2) {
				((Application2) application).getDocumentManager().newDocument(filename, false);
			}
		}
		// "json" is mapped to FileFormat2.CWC_JS directly; every other format goes through the
		// extension lookup.
		FileFormat2 ff = format.equals("json") ? FileFormat2.CWC_JS : FileFormat2.fromExtension(format);
		try {
			if (application instanceof AppContext) {
				((AppContext) application).getGui().getWorkspace().load(ff, df);
			} else if (application instanceof Application2) {
				((Application2) application).getDocumentLoader().load(ff, df, false);
			}
		} catch (Exception e) {
			// A load failure is printed and ends the handler early, so the undo history and recent
			// menu are left untouched.
			e.printStackTrace();
			return;
		}
		Command a = null;
		if (replaceCurrent) {
			// demote the other actions
			while (2 < application.getUndoManager().getUndoStack().size()) {
				application.getUndoManager().getUndoStack().pop();
			}
			application.getUndoManager().getRedoStack().clear();
		} else {
			if (application instanceof AppContext) {
				AppContext appContext = (AppContext) application;
				a = new LoadItemsAction(appContext, filename);
			} else if (application instanceof Application2) {
				Application2 app = (Application2) application;
				a = new LoadFileAction(app, filename);
				DocumentManager documentManager = app.getDocumentManager();
				app.refresh();
				documentManager.addDocument(null, "Online", ff);
			}
			// The command stays null when the application is neither type, and then nothing is
			// pushed.
			if (a != null) {
				application.getUndoManager().push(a, true);
			}
			// opening is no change
			if (application instanceof AppContext) {
				((AppContext) application).getGui().getWorkspace().getCurrentPage().setSaved(true);
				((AppContext) application).getGui().getWorkspace().update();
			} else if (application instanceof Application2) {
				((Application2) application).getDocumentManager().getCurrentDocument().setSaved(true);
			}
		}
		// Rebuilt on both paths so the menu reflects any entry added above.
		FileMenu.forProgram(application).getRecentAction().getMenu().rebuild();
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		MessageDialog md;
		error.reportFailure("Opening online file <b>" + filename + "</b>.");
		md = new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null);
		md.show();
	}
}
