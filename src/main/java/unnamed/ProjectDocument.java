/*
 * Holds one document's snapshot of the application's live model lists, undo and redo stacks, file
 * path and name, render settings, menu state and camera. loadState reads these from the
 * application into the fields, and saveState pushes them back, restores the camera and refreshes
 * title, tool, menus and view.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Document for a single instance of the project, containing all canvas data and state data
 *
 */
public final class ProjectDocument extends Annotations {
	private final Application2 app;
	/**
	 * The panel's camera is never stored here; values move in and out through copyFrom.
	 */
	private final Camera camera = new Camera();
	private ArrayList layers = new ArrayList();
	private ArrayList shapes = new ArrayList();
	private ArrayList textures = new ArrayList();
	private ArrayList meshes = new ArrayList();
	private ArrayList lights = new ArrayList();
	private ArrayList groups = new ArrayList();
	private ArrayList palettes = new ArrayList();
	private Stack undoStack = new Stack();
	private Stack redoStack = new Stack();
	private String fileName;
	private String filePath;
	private FileFormat2 format;
	/**
	 * Render settings serialized to a string by loadState and parsed back by saveState; null until
	 * loadState runs.
	 */
	private String settings;
	private Object menuState;

    /**
	 * Constructor for document with given title
	 * @param app2 owning application
	 * @param title title for this document
	 */
	public ProjectDocument(Application2 app2, String title) {
		super(title);
		this.app = app2;
	}

	@Override
	public final void updateTitle() {
		// For a title "Untitled" and a 640x480 panel the window shows "Untitled [640px|480px]".
		StringBuilder title = new StringBuilder();
		title.append(super.title);
		title.append(" [");
		title.append(this.app.getMoleculePanel().getWidth());
		title.append("px|");
		title.append(this.app.getMoleculePanel().getHeight());
		title.append("px]");
		this.app.getGui().setTitle(title.toString());
		// On macOS the root pane also gets the document file and a modified flag that is true
		// while unsaved.
		if (Platform.isMac) {
			this.app.getGui().getRootPane().putClientProperty("Window.documentFile", super.location == null ? null : new File(super.location));
			this.app.getGui().getRootPane().putClientProperty("Window.documentModified", super.saved ? Boolean.FALSE : Boolean.TRUE);
		}
	}

	@Override
	public final void loadState() {
		// Reads the live state into this document, so it must run while this document's state is
		// still the live one.
		this.undoStack = this.app.getUndoManager().getUndoStack();
		this.redoStack = this.app.getUndoManager().getRedoStack();
		this.layers = this.app.getModel().getLayers();
		this.shapes = this.app.getModel().getShapes();
		// Model atoms go to textures, molecules to meshes, bonds to lights and annotations to
		// groups; saveState uses the same pairing.
		this.textures = this.app.getModel().getAtoms();
		this.meshes = this.app.getModel().getMolecules();
		this.palettes = this.app.getModel().getPalettes();
		this.lights = this.app.getModel().getBonds();
		this.groups = this.app.getModel().getAnnotations();
		this.filePath = this.app.getModel().getFilePath();
		this.fileName = this.app.getModel().getDocumentName();
		this.settings = AppUtils.serializePreferences(SettingsRegistry.renderSettings, null, null);
		this.menuState = this.app.getMainMenu().getFileMenu2().getStateHolder().getState();
		Camera camera = this.camera;
		camera.copyFrom(this.app.getMoleculePanel().getCamera());
	}

	@Override
	public final void saveState() {
		this.app.getUndoManager().setUndoStack(this.undoStack);
		this.app.getUndoManager().setRedoStack(this.redoStack);
        // Undo is offered when the undo stack holds more than one entry or anything can be redone,
        // so a stack of size one alone leaves it disabled.
        this.app.getMainMenu().getViewMenu().getUndoItem().setActionEnabled(this.undoStack.size() > 1 || this.redoStack.size() != 0);
        this.app.getMainMenu().getFileMenu2().getStateHolder().setState(this.menuState);
		this.app.getModel().setLayers(this.layers);
		this.app.getModel().setShapes(this.shapes);
		this.app.getModel().setAtoms(this.textures);
		this.app.getModel().setMolecules(this.meshes);
		this.app.getModel().setPalettes(this.palettes);
		this.app.getModel().setBonds(this.lights);
		this.app.getModel().setAnnotations(this.groups);
		this.app.getModel().setFilePath(this.filePath);
		this.app.getModel().setDocumentName(this.fileName);
		AppUtils.loadPreferences(SettingsRegistry.renderSettings, this.settings);
		this.app.getMoleculePanel().getCamera().copyFrom(this.camera);
		updateTitle();
		this.app.getMoleculePanel().updateFont();
		// The current view tool is reset after the camera changes; the cast assumes a
		// ViewMouseHandler.
		Application2 application = this.app;
        ((ViewMouseHandler) this.app.getMoleculePanel().getTools().getCurrentTool()).reset();
		Application2 application1 = this.app;
		int i = 0;
		Object components = null;
        this.app.getMainMenu().updateItemStates();
		this.app.refreshView();
	}

	public final ArrayList getLayers() {
		return this.layers;
	}

	public final ArrayList getPalettes() {
		return this.palettes;
	}

	public final FileFormat2 getFormat() {
		return this.format;
	}

	public final Stack getUndoHistory() {
		return this.undoStack;
	}

	/**
	 * The export context that a write of this document uses.
	 */
	public final ExportContext getData() {
		// Builds a new export context on each call.
		return new ExportContext();
	}

	@Override
	public final void setState(Object metadata) {
		FileFormat2 metadata2 = (FileFormat2) metadata;
		this.format = metadata2;
	}

	@Override
	public final Object getStateObject() {
		return this.format;
	}
}
