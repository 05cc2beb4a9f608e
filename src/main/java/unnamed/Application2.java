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
	}


	public final ProjectState getDocumentState() { return documentState; }


	public final MainToolGroup getToolGroup() { return toolGroup; }


	public final NullWindowHost getWindowHost() { return windowHost; }


	public final void refresh() {
	}


	@Override
	public final void setUp() {
	}


	@Override
	public final void handleEvent(CommandEvent evt) {
		// A change to a render setting marks the session modified before that setting is merged
		// into each rendered atom and bond.
		if (SettingsRegistry.renderSettings.contains(evt)) {
			SessionState.current.modified = true;
		}

		if (((RenderedScene)null).isLoaded()) {
			for (Iterator<RenderedAtom> i = ((RenderedScene)null).getAtoms()
				.iterator(); i.hasNext();) {
				SettingsRegistry.mergeSetting(evt, i.next());
			}

			for (Iterator<RenderedBond> i = ((RenderedScene)null).getBonds()
				.iterator(); i.hasNext();) {
				SettingsRegistry.mergeSetting(evt, i.next());
			}
		}
	}


	@Override
	public final boolean isCloseAllowed() {
		if (((Animator)null).isRunning()) {
			((Animator)null).stop();
		}

		// Any running animator is stopped first. The result is then whatever the project manager
		// reports about unsaved changes.
		return ((ProjectManager)null).hasUnsavedChanges();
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
	public final WindowHost getHost() { return windowHost; }


	/**
	 * The document state is also the enabling condition: it is true only when there are no
	 * molecules and no bonds.
	 */
	@Override
	public final Condition getCondition() { return documentState; }


	@Override
	public final EnableableAction getEnableableAction() { return null; }


	@Override
	public final ToolButtonGroup getToolButtonGroup() { return toolGroup; }


	@Override
	public final UndoManager getUndoManager() { return undoHistory; }
}
