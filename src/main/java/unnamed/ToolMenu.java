/*
 * An abstract Edit menu whose five actions live in protected fields that subclasses fill, along
 * with getSubmenu. The getters only hand the fields back. getUndoMenuItem, getRedoMenuItem and
 * getPasteItem return the same objects as getUndoItem, getRedoItem and getPasteAction.
 */
package unnamed;

import javax.swing.JMenu;

/**
 * A menu holding the history actions (undo, redo, revert) beside paste and delete, which the undo
 * manager enables and disables as the history changes.
 */
public abstract class ToolMenu extends JMenu {
	/**
	 * These stay null until a subclass assigns them, so each getter returns null before that.
	 */
	protected MenuAction undoItem;
	protected MenuAction redoItem;
	protected MenuAction revertItem;
	protected MenuAction pasteAction;
	protected MenuAction deleteAction;

	protected ToolMenu() {
		super("Edit");
	}

	public final MenuAction getUndoItem() {
		return undoItem;
	}

	public final MenuAction getUndoMenuItem() {
		return undoItem;
	}

	public final MenuAction getRedoItem() {
		return redoItem;
	}

	public final MenuAction getRedoMenuItem() {
		return redoItem;
	}

	public final MenuAction getRevertItem() {
		return revertItem;
	}

	public final MenuAction getPasteAction() {
		return pasteAction;
	}

	public final MenuAction getPasteItem() {
		return pasteAction;
	}

	public final MenuAction getDeleteAction() {
		return deleteAction;
	}

	public abstract MenuAction getSubmenu();
}
