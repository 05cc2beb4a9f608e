/*
 * Builds the editor's menu bar in its constructor and hands its menus to the shell through the
 * overridden getters. The Clipboard is made first because History, the visible Edit menu, reuses
 * its cut, copy and paste actions. The Clipboard itself is never added to the bar, and the popup
 * reuses the same action objects. Once every menu exists, the queued files are opened in order and
 * the queue is emptied. HistoryAction maps its kind number to undo, redo or revert on the shell's
 * undo manager.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Menu bar of the 2D editor: File, Edit, Document and Help. The Edit menu's history items follow the undo
 * manager, its clipboard items are also offered in the canvas's popup menu, with the flip, scale and
 * shape order of the selection. Once built, it opens
 * the files that were queued before the menus existed.
 */
public final class AppMenuBar extends MainMenuBar {
	private final FileMenu fileMenu;
	private final History history;
	private final Clipboard clipboard;

	public AppMenuBar(AppContext context) {
		super(context);
		fileMenu = new StandardFileMenu(context);
		clipboard = new Clipboard(context);
		history = new History(context, clipboard);
		add(fileMenu);
		add(history);
		add(createDocumentMenu(context));
		helpMenu = createHelpMenu();
		add(helpMenu);
		initialized = true;
		// the files given at the start, or by the system, before the menus existed
		for (RecentFile file : recentFiles) {
			fileMenu.openFile(file.getPath(), false);
			// A negative index means none. Otherwise the index is set on whichever page is current
			// once openFile returns.
			if (file.getIndex() >= 0)
				context.getGui().getWorkspace().getCurrentPage().setOleIndex(file.getIndex());
		}
		// Emptied so that the same entries are not opened again from this list.
		recentFiles.clear();
	}

	@Override
	public final FileMenu getFileMenu() {
		return fileMenu;
	}

	/**
	 * The history menu serves as the tool menu, and the unattached Clipboard serves as the edit
	 * menu.
	 */
	@Override
	public final ToolMenu getToolMenu() {
		return history;
	}

	@Override
	public final EditMenu getEditMenu() {
		return clipboard;
	}

	@Override
	public final HelpMenu getHelpMenuItem() {
		return (HelpMenu) helpMenu;
	}

	@Override
	public final void populatePopupMenu(JPopupMenu popupMenu) {
		// The popup items use createMenuItem(1) and the menu bar's items use 0, but both wrap the
		// same action objects as the Edit menu.
		popupMenu.add(clipboard.getCutAction().createMenuItem(1));
		popupMenu.add(clipboard.getCopyAction().createMenuItem(1));
		popupMenu.add(clipboard.getPasteAction().createMenuItem(1));
		popupMenu.add(history.getDeleteAction().createMenuItem(1));
		// what the selection tools' "transform content" offers for the selection
		EditorActions.Edit edit = ((AppContext) app).getGui().getActions().getEditActions();
		popupMenu.addSeparator();
		popupMenu.add(edit.getFlipHorizontalAction().createMenuItem(1));
		popupMenu.add(edit.getFlipVerticalAction().createMenuItem(1));
		popupMenu.add(edit.getScaleAction().createMenuItem(1));
		popupMenu.add(edit.getShapeOrderAction().createMenuItem(1));
	}

	@Override
	protected final JMenu createHelpMenu() {
		return new HelpMenu(app);
	}

	/**
	 * The page and document settings, and the web component made from the document.
	 */
	private static JMenu createDocumentMenu(AppContext context) {
		JMenu menu = new JMenu("Document");
		menu.add(new ResizeDocumentAction(context).createMenuItem(0));
		menu.add(new NumberOfPagesAction(context).createMenuItem(0));
		menu.add(new ConformDocumentAction(context).createMenuItem(0));
		menu.addSeparator();
		menu.add(new GenerateWebComponentAction(context).createMenuItem(0));
		return menu;
	}

	/**
	 * Adds the platform's menu shortcut modifier to extra. shortcut(KeyEvent.VK_Z,
	 * InputEvent.SHIFT_DOWN_MASK) gives Ctrl+Shift+Z where the menu key is Ctrl, and
	 * Command+Shift+Z on macOS. Pass 0 for no extra modifier.
	 */
	static KeyStroke shortcut(int key, int extra) {
		return KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | extra);
	}

	/**
	 * Holds the cut (flag true), copy (flag false) and paste actions that History and the popup
	 * show; it builds no menu items of its own.
	 */
	private static final class Clipboard extends EditMenu {
		Clipboard(AppContext context) {
			cutAction = new CutCopyAction(context, true);
			copyAction = new CutCopyAction(context, false);
			pasteAction = new PasteAndMatchStyleAction(context);
			// the 2D editor combines no documents either: its union and merge actions are the
			// no-op pair that the menu bar enables with the documents open
			unionAction = new NoOpAction2();
			mergeAction = new EmptyAction();
		}
	}

	/**
	 * Undo, Redo and Revert (undo back to the opened state), the clipboard actions (with Paste
	 * Special, Copy As and Paste Text As) and Delete, Save as Template, then Preferences.
	 */
	private static final class History extends ToolMenu {
		History(final AppContext context, Clipboard clipboard) {
			// The last argument selects the branch in HistoryAction.perform: 0 is undo, 1 is redo
			// and 2 is revert. Revert gets no accelerator.
			undoItem = new HistoryAction(context, "Undo", shortcut(KeyEvent.VK_Z, 0), 0);
			redoItem = new HistoryAction(context, "Redo", shortcut(KeyEvent.VK_Z, InputEvent.SHIFT_DOWN_MASK), 1);
			revertItem = new HistoryAction(context, "Revert", null, 2);
			// The same paste action object as the Clipboard's, so the menu and the popup share it.
			pasteAction = clipboard.getPasteAction();
			deleteAction = new DeleteAction(context);
			add(undoItem.createMenuItem(0));
			add(redoItem.createMenuItem(0));
			add(revertItem.createMenuItem(0));
			addSeparator();
			add(clipboard.getCutAction().createMenuItem(0));
			add(clipboard.getCopyAction().createMenuItem(0));
			add(pasteAction.createMenuItem(0));
			add(new PasteSpecialAction(context).createMenuItem(0));
			add(new CopyAsMenuAction(context).createMenuItem(0));
			add(new PasteTextAsChemicalMenuAction(context).createMenuItem(0));
			add(deleteAction.createMenuItem(0));
			addSeparator();
			add(new SaveTemplateAction(context).createMenuItem(0));
			addSeparator();
			add(new OptionsAction(context).createMenuItem(0));
		}

		/**
		 * History offers no submenu.
		 */
		@Override
		public final MenuAction getSubmenu() {
			return null;
		}
	}

	/** Undo, redo or revert of the shell's history; the 3D program's Edit menu has them too. */
	static final class HistoryAction extends MenuAction {
		private final KeyStroke accelerator;
		private final int kind;

		HistoryAction(ApplicationShell shell, String name, KeyStroke accelerator, int kind) {
			super(shell, name);
			this.accelerator = accelerator;
			this.kind = kind;
			// Every history action starts disabled, and nothing in this class enables it.
			setEnabled(false);
		}

		@Override
		public final KeyStroke getAccelerator() {
			return accelerator;
		}

		@Override
		public final void perform() {
			// Any kind other than 0 or 1 reverts by calling undo until one entry is left on the
			// undo stack. A stack of 4 takes three undo calls, and a stack of 1 or fewer takes
			// none.
			UndoManager2 history = getShell().getUndoManager();
			if (kind == 0)
				history.undo();
			else if (kind == 1)
				history.redo();
			else
				while (history.getUndoStack().size() > 1)
					history.undo();
		}
	}
}
