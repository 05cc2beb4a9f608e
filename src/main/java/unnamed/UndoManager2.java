/*
 * Keeps undo and redo stacks of Command objects for an ApplicationShell and keeps the shell's
 * undo, redo, revert and save controls in step with them. The bottom of the undo stack holds a
 * baseline state from createState(), pushed by reset() or by the first push with reset set to
 * true. Undo is therefore possible only while more than one entry remains. push records a new
 * command, undo and redo move commands between the stacks, and both of them end with
 * notifyChanged.
 */
package unnamed;

import java.util.Stack;

public abstract class UndoManager2 {
	
	final private ApplicationShell app;
	
	protected Stack undoStack;
	protected Stack redoStack;
	
	public UndoManager2(final ApplicationShell app) {
		super();
		this.undoStack = new Stack();
		this.redoStack = new Stack();
		this.app = app;
	}
	
	protected abstract Command createState();
	
	public final Stack getUndoStack() {
		return undoStack;
	}
	
	public final Stack getRedoStack() {
		return redoStack;
	}
	
	/**
	 * No-op when only the baseline is left. The undone command moves to the redo stack, and
	 * setUp() then runs through notifyChanged().
	 */
	public void undo() {
		// Example: [base, c1, c2] undoes c2 and leaves [base, c1] with undo still enabled; a
		// second call leaves [base] and disables undo.
		if (undoStack.size() <= 1) { return; }
		Command command = (Command) undoStack.pop();
		command.undo();
		redoStack.push(command);
		// The sequence editor and the 3D viewer have no page canvas.
		if (app.getWindow().getCanvas() != null) {
			app.getWindow().getCanvas().getToolDispatcher().setEditing(false);
		}
		setRedoEnabled(true);
		if (undoStack.size() <= 1) {
			setUndoEnabled(false);
		}
		// Enables the same item that setRedoEnabled drives, but without its side-bar check.
		app.getToolButtons().createMenuItem().setEnabled(true);
		notifyChanged();
	}
	
	/**
	 * Redo goes through push with reset set to false, so the rest of the redo stack is kept and
	 * undo is enabled again.
	 */
	public void redo() {
		if (redoStack.isEmpty()) { return; }
		Command state = (Command) redoStack.pop();
		state.redo();
		push(state, false);
		if (redoStack.isEmpty()) {
			setRedoEnabled(false);
		}
		notifyChanged();
	}
	
	protected void notifyChanged() {
		app.setUp();
	}
	
	/**
	 * Acts only when the window has a side bar; the toolbar item and the side bar's undo menu item
	 * then follow the flag.
	 */
	public final void setUndoEnabled(final boolean state) {
		if (app.getWindow().getSideBar() != null) {
			app.getToolButtons().createToolItem().setEnabled(state);
			app.getWindow().getSideBar().getToolMenu().getUndoMenuItem().setActionEnabled(state);
		}
	}
	
	public final void setRedoStack(final Stack stack) {
		redoStack = stack;
		setRedoEnabled(!redoStack.isEmpty());
	}
	
	public final void setUndoStack(final Stack stack) {
		undoStack = stack;
		// Undo is offered only when the new stack holds more than its baseline.
		setUndoEnabled(undoStack.size() > 1);
	}
	
	public final void setRedoEnabled(final boolean state) {
		if (app.getWindow().getSideBar() != null) {
			app.getToolButtons().createMenuItem().setEnabled(state);
			app.getWindow().getSideBar().getToolMenu().getRedoMenuItem().setActionEnabled(state);
		}
	}
	
	public final void updateEnabledState() {
		setUndoEnabled(undoStack.size() > 1);
		setRedoEnabled(!redoStack.isEmpty());
	}
	
	/**
	 * Leaves only a fresh baseline on the undo stack and disables undo and redo. When a side bar
	 * exists, it also disables revert.
	 */
	public void reset() {
		undoStack.clear();
		redoStack.clear();
		undoStack.push(createState());
		setUndoEnabled(false);
		setRedoEnabled(false);
		if (app.getWindow().getSideBar() != null) {
			app.getWindow().getSideBar().getToolMenu().getRevertItem().setActionEnabled(false);
		}
	}
	
	/**
	 * Setting reset to true marks a new edit: it adds a baseline if the stack is empty and
	 * afterwards clears the redo stack. With reset set to false, as from redo, no baseline is
	 * added and the redo stack is kept.
	 */
	public void push(final Command state, boolean reset) {
		if (reset) {
			if (undoStack.isEmpty()) {
				undoStack.push(createState());
			}
		}
		undoStack.push(state);
		// Once anything sits above the baseline, revert and undo become available.
		if (undoStack.size() > 1) {
			if (app.getWindow().getSideBar() != null) {
				app.getWindow().getSideBar().getToolMenu().getRevertItem().setActionEnabled(true);
			}
			setUndoEnabled(true);
		}
		if (reset) {
			redoStack.clear();
			setRedoEnabled(false);
		}
		// The sequence editor and the 3D viewer have no page canvas or side bar.
		if (app.getWindow().getCanvas() != null && app.getWindow().getSideBar() != null) {
			app.getWindow().getCanvas().getToolDispatcher().setEditing(false);
			// The save action is turned on only when the canvas has a current tool, and only if it
			// was off.
			if (app.getWindow().getCanvas().getToolDispatcher().getCurrentTool() != null) {
				if (!app.getWindow().getSideBar().getFileMenu().getSaveAction().isActionEnabled()) {
					app.getWindow().getSideBar().getFileMenu().getSaveAction().setActionEnabled(true);
				}
			}
		}
	}
}
