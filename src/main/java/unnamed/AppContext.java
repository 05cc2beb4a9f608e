/*
 * Singleton shell of the 2D editor, built once when the class loads. The constructor wires the
 * inherited license and file choosers, the window host, tool bars, widget windows and an undo
 * manager whose pushes, undos and redos mark the workspace changed. initStates must run later,
 * once the window and canvas exist; until then getToolManager and getEditController return null.
 * getDocument follows the workspace's current page and uses its own scene when no page is open.
 */
package unnamed;

import gui.twod.Page;

import java.awt.Dialog;
import java.awt.Window;

/**
 * The 2D editor's application: the one shell of the structure editor, reached with
 * getInstance(). It holds the parts of the editor that the rest of the program works through:
 * the window (getGui), the tool bars, the tools, the floating widget windows, the text editing
 * controller and the undo history.
 */
public final class AppContext extends ApplicationShell {

	/**
	 * Built eagerly during class initialization, so the constructor runs once and getInstance
	 * never returns null.
	 */
	private static final AppContext instance = new AppContext();

	private final GuiHost gui;
	private final ToolBars toolBars;
	private final PanelManager widgets;
	private final UndoManager2 undoManager;
	/** The drawing before the workspace has opened a page. */
	private final Scene document = new Scene();
	private final Scene selection = new Scene();
	private ToolManager toolManager;
	private EditController editController;

	public static AppContext getInstance() {
		return instance;
	}

	private AppContext() {
		// Inherited fields, set before the GUI host is built.
		this.license = new EditState();
		this.fileChoosers = new FileChooserSet();
		this.gui = new GuiHost(this);
		this.toolBars = new ToolBars(this);
		this.widgets = new PanelManager(this);
		// An anonymous subclass, so every recorded edit and every undo or redo marks the current
		// workspace as changed.
		this.undoManager = new UndoManager2(this) {
			@Override
			protected Command createState() {
				// A fresh, empty anonymous Command bound to this shell.
				return new Command(AppContext.this) {
				};
			}

			/** An edit is a change of the current page. */
			@Override
			public void push(Command state, boolean reset) {
				// The superclass records the state first; the workspace must exist by the time any
				// edit is pushed.
				super.push(state, reset);
				gui.getWorkspace().changed();
			}

			/** So is an undo or a redo. */
			@Override
			protected void notifyChanged() {
				super.notifyChanged();
				gui.getWorkspace().changed();
			}
		};
	}

	/**
	 * Sets up the tools and the text editing controller; the launcher calls this once the window
	 * and the canvas exist.
	 */
	public void initStates() {
		// Until this runs, getToolManager and getEditController return null.
		toolManager = new ToolManager(this);
		editController = new EditController(this);
	}

	public GuiHost getGui() {
		return gui;
	}

	@Override
	public GuiHost getWindow() {
		return gui;
	}

	/** The workspace, started by the launcher once the window is built. */
	public Workspace getWorkspaceManager() {
		return gui.getWorkspace();
	}

	/** Whether a modal dialog of the program is showing. */
	public boolean isModalShowing() {
		// Goes through every window of the JVM, not only this shell's; any modal Dialog that is
		// showing counts.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal())
				return true;
		return false;
	}

	public ToolBars getToolBars() {
		return toolBars;
	}

	@Override
	public ToolBars getToolButtons() {
		return toolBars;
	}

	public ToolManager getToolManager() {
		return toolManager;
	}

	/** The floating widget windows. */
	public PanelManager getWidgets() {
		return widgets;
	}

	/**
	 * The drawing being edited, the current page's: its molecules, atoms, bonds and other drawn
	 * objects.
	 */
	public Scene getDocument() {
		Page page = gui.getWorkspace().getCurrentPage();
		// Uses the internal scene when no page is open, so this never returns null, and edits made
		// before a page opens go to that scene.
		return page == null ? document : page.getDrawing();
	}

	/** The selected part of the drawing. */
	public Scene getSelection() {
		return selection;
	}

	public EditController getEditController() {
		return editController;
	}

	@Override
	public UndoManager2 getUndoManager() {
		return undoManager;
	}

	/** The 2D editor has no toggle action and no enabling condition of the 3D viewer. */
	@Override
	public EnableableAction getToggleAction() {
		return null;
	}

	@Override
	public Condition getPredicate() {
		return null;
	}

	/** Repaints the view after an undo or redo. */
	@Override
	public void setUp() {
		refresh();
	}

	/** The last step of the start: the window is shown, so the view is drawn afresh. */
	@Override
	public void tearDown() {
		refresh();
	}

	/** A setting changed in a preference control: the view shows it at once. */
	@Override
	public void handleEvent(CommandEvent event) {
		refresh();
	}

	/** Closing asks first when a page has changes that are not saved. */
	@Override
	public boolean isCloseAllowed() {
		// Stops at the first unsaved page and asks once; the answer decides for all pages. Only
		// YES allows the close, and any other result keeps the program open.
		for (Page page : gui.getWorkspace().getPages()) {
			if (!page.isSaved()) {
				MessageDialog d = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Unsaved Changes",
						"Some documents have changes that are not saved. Close anyway?"), gui.getFrame(), null);
				d.show();
				return d.getResult() == DialogResult.YES;
			}
		}
		return true;
	}

	/** Brings updating name labels and the cut and copy buttons up to date and repaints the canvas, once the launcher has made it. */
	public void refresh() {
		// Only shapes that are Labels are refreshed; other annotations are left alone.
		for (Annotation2 shape : getDocument().getAnnotations())
			if (shape instanceof Label)
				((Label) shape).refresh();
		// The null checks cover the time before the launcher builds the tool bar and canvas;
		// setSelected follows whether anything is selected.
		if (toolBars.getEditToolBar() != null)
			toolBars.getEditToolBar().setSelected(!selection.isEmpty());
		if (gui.getCanvas() != null)
			gui.getCanvas().repaint();
	}
}
