package unnamed;

import java.util.Iterator;

import org.jdesktop.animation.timing.Animator;

public final class Application2
	extends ApplicationShell
{
	/**
	 * Created eagerly. The constructor is private, so getInstance is the only way to reach this
	 * object.
	 */
	private final static Application2 instance = new Application2();

	private final ProjectState documentState;
	private final MainToolGroup toolGroup;
	private final DocumentIOMenu fileIo;
	private final UndoHistory undoHistory;
	private final NullWindowHost windowHost;
	private MoleculePanel moleculePanel;
	private MainWindow mainWindow;
	private MainMenu mainMenu;
	private DocumentManager documentManager;
	private Import3DAction importer;


	public static final Application2 getInstance() { return instance; }


	/**
	 * Helpers receive this before construction ends, so they must not read fields assigned after
	 * them, such as windowHost.
	 */
	private Application2() {
		this.documentState = new ProjectState();
		this.toolGroup = new MainToolGroup(this);
		this.fileIo = new DocumentIOMenu(this);
		this.undoHistory = new UndoHistory(this);
		this.windowHost = new NullWindowHost();

		this.license = new EditState();
		this.fileChoosers = new FileChooserSet();
	}


	public final ProjectState getDocumentState() { return documentState; }


	public final MainToolGroup getToolGroup() { return toolGroup; }


	public final NullWindowHost getWindowHost() { return windowHost; }


	/**
	 * Draws the view again.
	 */
	public final void refresh() {
		if (moleculePanel != null)
			moleculePanel.refresh();
	}


	public final void redraw() { refresh(); }


	public final void repaint() { refresh(); }


	public final void refreshView() { refresh(); }


	/**
	 * The 3D view, made on first use.
	 */
	public final MoleculePanel getMoleculePanel() {
		if (moleculePanel == null)
			moleculePanel = new MoleculePanel(this);
		return moleculePanel;
	}


	/**
	 * The main window of the 3D program with its menus and view, made on first use.
	 */
	public final MainWindow getMainWindow() {
		if (mainWindow == null) {
			mainWindow = new MainWindow();
			mainWindow.setTitle(AppInfo.instance.getProductName());
			mainWindow.setJMenuBar(getMainMenu());
			mainWindow.getContentPane().add(getMoleculePanel());
			mainWindow.addWindowListener(mainWindow);
			mainWindow.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
			mainWindow.setSize(900, 700);
		}
		return mainWindow;
	}


	public final MainWindow getFrame() { return getMainWindow(); }


	/**
	 * The main window of the 3D program.
	 */
	public final MainWindow getGui() { return getMainWindow(); }


	/**
	 * The menu bar of the 3D program.
	 */
	public final MainMenu getMainMenu() {
		if (mainMenu == null)
			mainMenu = new MainMenu(this);
		return mainMenu;
	}


	public final MainMenu refreshState() { return getMainMenu(); }


	/**
	 * The 3D window came to the front: its menus and view are brought up to date.
	 */
	public final void onActivated() {
		if (mainMenu != null)
			mainMenu.updateItemStates();
		refresh();
	}


	public final DocumentManager getDocumentManager() {
		if (documentManager == null)
			documentManager = new DocumentManager(this);
		return documentManager;
	}


	/**
	 * The lists of the document on screen.
	 */
	public final ProjectState getModel() { return documentState; }


	public final ProjectState getScene() { return documentState; }


	public final DocumentIOMenu getDocumentLoader() { return fileIo; }


	/**
	 * The preferences action shows the graphics settings while the 3D window is open.
	 */
	public final boolean usesGraphicsPreferences() { return mainWindow != null; }


	/**
	 * A load, an import, an undo or a redo changed the document: its menus and view follow it.
	 */
	@Override
	public final void setUp() {
		onActivated();
	}


	@Override
	public final void handleEvent(CommandEvent evt) {
		// A change to a render setting marks the session modified before that setting is merged
		// into each rendered atom and bond.
		if (SettingsRegistry.renderSettings.contains(evt)) {
			SessionState.current.modified = true;
		}

		if (!documentState.test()) {
			for (Iterator<Atom2> i = documentState.getMolecules()
				.iterator(); i.hasNext();) {
				SettingsRegistry.mergeSetting(evt, i.next());
			}

			for (Iterator<Bond2> i = documentState.getShapes()
				.iterator(); i.hasNext();) {
				SettingsRegistry.mergeSetting(evt, i.next());
			}
		}
	}


	@Override
	public final boolean isCloseAllowed() {
		if (moleculePanel != null && moleculePanel.getAnimation().getAnimator().isRunning()) {
			moleculePanel.getAnimation().getAnimator().stop();
		}

		// Any running animator is stopped first. The result is then whatever the project manager
		// reports about unsaved changes.
		return getDocumentManager().hasUnsavedChanges();
	}


	public final DocumentIOMenu getFileIo() { return fileIo; }


	public final UndoHistory getUndoHistory() { return undoHistory; }


	@Override
	public final void tearDown() {
		try {
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static final void reset() {
	}


	@Override
	public final WindowHost getWindow() { return windowHost; }


	/**
	 * The document state is also the enabling condition: it is true only when there are no
	 * molecules and no bonds.
	 */
	@Override
	public final Condition getPredicate() { return documentState; }


	@Override
	public final EnableableAction getToggleAction() { return getImporter(); }


	/**
	 * Brings pasted or opened 2D and 3D molecules into the 3D document.
	 */
	public final Import3DAction getImporter() {
		if (importer == null)
			importer = new Import3DAction(this);
		return importer;
	}


	@Override
	public final ToolButtonGroup getToolButtons() { return toolGroup; }


	@Override
	public final UndoManager2 getUndoManager() { return undoHistory; }
}
