/*
 * Holds one document's data apart from the view: its Scene, its own undo and redo stacks, its file
 * location and title, its saved flag and its OLE index. Each page has its own history, so
 * switching pages also switches what undo acts on. autoSave writes the Scene as JSON to a recovery
 * file named after the page and leaves the saved flag alone.
 */
package gui.twod;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Stack;

import unnamed.AppContext;
import unnamed.AppFiles;
import unnamed.AppUtils;
import unnamed.ExportContext;
import unnamed.JsonFormatIO;
import unnamed.Scene;

/**
 * A document open in the workspace: its own drawing and undo history, where it was loaded from,
 * whether its changes are saved, and the OLE object index when it was opened for an embedding
 * host.
 */
public final class Page {
	private final Scene drawing = new Scene();
	private final Stack undoStack = new Stack();
	private final Stack redoStack = new Stack();
	private String location;
	private String name;
	/**
	 * Starts true: a new or freshly loaded page has nothing to save until setSaved(false) is
	 * called.
	 */
	private boolean saved = true;
	/**
	 * Stays -1 when the page was not opened for an embedding host.
	 */
	private int oleIndex = -1;
	/**
	 * True while this is the workspace's current page.
	 */
	public boolean active;

	/**
	 * location is the file path, "Online" for a file of the online account, or null for a new
	 * page; name is what the window title shows.
	 */
	public Page(AppContext app, String location, String name) {
		this.location = location;
		this.name = name;
	}

	/**
	 * The document's molecules and shapes; while the page is current, the canvas shows and edits
	 * them as AppContext.getDocument().
	 */
	public final Scene getDrawing() {
		return drawing;
	}

	/**
	 * The page's undo history, which the undo manager works on while the page is current.
	 */
	public final Stack getUndoStack() {
		return undoStack;
	}

	public final Stack getRedoStack() {
		return redoStack;
	}

	public final String getName() {
		return name;
	}

	public final String getLocation() {
		return location;
	}

	/**
	 * After Save As, the page takes the file's place and name.
	 */
	public final void setLocation(String location, String name) {
		this.location = location;
		this.name = name;
	}

	public final boolean isSaved() {
		return saved;
	}

	public final void setSaved(boolean saved) {
		this.saved = saved;
	}

	public final void setOleIndex(int oleIndex) {
		this.oleIndex = oleIndex;
	}

	/**
	 * The recovery copy of this page in the settings folder.
	 */
	public final File getAutoSaveFile() {
		// The file name comes from the page name; for example, a page named Sample gives
		// autosave/Sample.json under the settings folder.
		return new File(new File(AppFiles.settingsDir, "autosave"), getName() + ".json");
	}

	/**
	 * Writes the page's own drawing to the recovery copy. The page stays unsaved: only a real save
	 * clears that.
	 */
	public final void autoSave() {
		try {
			File file = getAutoSaveFile();
			// Creates the autosave folder when it is missing.
			file.getParentFile().mkdirs();
			// The writer gets new lists copied from the molecules and the annotations.
			new JsonFormatIO().write(new BufferedWriter(new FileWriter(file)), getName(),
					new ArrayList<Object>(drawing.getMolecules()),
					new ArrayList<Object>(drawing.getAnnotations()), new ExportContext());
		} catch (Exception e) {
			// Any failure is only printed, and the page is left as it was.
			e.printStackTrace();
		}
	}
}
