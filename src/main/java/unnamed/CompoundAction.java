/*
 * Groups several commands into a single undoable step. Redo runs them in list order and undo runs
 * them from last to first, so each child is undone against the state the later ones left.
 */
package unnamed;

import java.util.ArrayList;

public final class CompoundAction extends Command {

	private ArrayList<Command> actions;

	public CompoundAction(final AppContext context) {
		super(context);
		actions = new ArrayList<Command>();
	}

	public CompoundAction(final Application2 application) {
		super(application);
		actions = new ArrayList<Command>();
	}
	
	public CompoundAction(final AppContext context, String name) {
		super(context);
		actions = new ArrayList<Command>();
		setName(name);
	}

	/**
	 * Copies the given list into a new one, so later changes to the caller's list do not change
	 * this command; the child commands themselves are shared.
	 */
	public CompoundAction(final AppContext context, String name, ArrayList<Command> actions) {
		super(context);
		this.actions = new ArrayList<Command>();
		this.actions.addAll(actions);
		setName(name);
	}

	public CompoundAction(final Application2 application, String name, ArrayList<Command> actions) {
		super(application);
		this.actions = new ArrayList<Command>();
		this.actions.addAll(actions);
		setName(name);
	}

	@Override
	public final void redo() {
		for (Command action : actions) {
			action.redo();
		}
	}

	@Override
	public final String getDescription() {
		return "Unknown compound action";
	}

	@Override
	public final void undo() {
		for (int i = actions.size() - 1; i >= 0; i--) {
			actions.get(i).undo();
		}
	}

	/**
	 * Returns the live list, so anything added to it also runs on redo and undo.
	 */
	public final ArrayList<Command> getActions() {
		return actions;
	}

}
