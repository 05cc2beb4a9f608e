package gui.twod;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.AppFiles;
import unnamed.AppUtils;
import unnamed.ExportContext;
import unnamed.JsonFormatIO;

/**
 * A document open in the workspace: where it was loaded from, whether its changes are saved, and
 * the OLE object index when it was opened for an embedding host.
 */
public final class Page {
	private final AppContext app;
	private String location;
	private String name;
	private boolean saved = true;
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
		this.app = app;
		this.location = location;
		this.name = name;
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
		return new File(new File(AppFiles.settingsDir, "autosave"), getName() + ".json");
	}

	/**
	 * Writes the drawing to the recovery copy. The page stays unsaved: only a real save clears
	 * that.
	 */
	public final void autoSave() {
		try {
			File file = getAutoSaveFile();
			file.getParentFile().mkdirs();
			new JsonFormatIO().write(new BufferedWriter(new FileWriter(file)), getName(),
					new ArrayList<Object>(app.getDocument().getMolecules()),
					new ArrayList<Object>(app.getDocument().getAnnotations()), new ExportContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
