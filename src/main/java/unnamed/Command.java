/*
 * Base of undoable edits. A subclass may override any name of an operation, and the base versions
 * pass each call along a ring of the other names until an overridden one answers. Doing runs
 * execute, redo, apply, show and back to execute; undoing runs undo, hide and back; describing
 * runs getDescription, describe, getName, getPresentationName and back. A per-object hop count
 * ends a ring no subclass overrides. The static context is shared by all commands and is replaced
 * whenever one is built for an Application2.
 */
package unnamed;

/**
 * An undoable edit. The undo managers call redo and undo; the owner of an edit may call execute
 * first to apply it.
 * <p>
 * Subclasses name the three operations differently: doing is execute, redo, apply or show;
 * undoing is undo or hide; the description is getDescription, describe, getName or
 * getPresentationName. Each name hands on to the next of its group until a subclass's own
 * version answers; with none, doing and undoing do nothing and the description is null.
 */
public abstract class Command {

	/** Document lists of the 3D viewer that the last edit built for it works on. */
	private static ProjectState context;

	protected final AppContext app;
	protected final Application2 application;
	protected final BioDocument document;
	/**
	 * How deep the current ring of calls has gone; next raises it before each call and lowers it
	 * in finally.
	 */
	private int hops;
	private String name;

	public Command(AppContext app) {
		this.app = app;
		this.application = null;
		this.document = null;
	}

	public Command(Application2 application) {
		this.app = null;
		this.application = application;
		this.document = null;
		if (application != null) {
			// Only a non-null application replaces the shared context, so it keeps the state of
			// the last such command.
			context = application.getDocumentState();
		}
	}

	public Command(BioDocument document) {
		this.app = null;
		this.application = null;
		this.document = document;
	}

	public static ProjectState getContext() {
		return context;
	}

	public void execute() {
		next(0);
	}

	public void redo() {
		next(1);
	}

	public void apply() {
		next(2);
	}

	public void show() {
		next(3);
	}

	public void undo() {
		next(4);
	}

	public void hide() {
		next(5);
	}

	public String getDescription() {
		// A set name answers at once and ends the chain.
		return name != null ? name : (String) next(6);
	}

	public String describe() {
		return (String) next(7);
	}

	public String getName() {
		return name != null ? name : (String) next(8);
	}

	/** Names the step; the name then is its description. */
	public void setName(String name) {
		this.name = name;
	}

	public String getPresentationName() {
		return (String) next(9);
	}

	/**
	 * Counts the given atoms, bonds, shapes, molecules and other objects in words, e.g. "2 atoms
	 * and 1 bond"; null and empty lists are left out.
	 */
	protected final String describeItems(java.util.ArrayList atoms, java.util.ArrayList bonds,
			java.util.ArrayList shapes, java.util.ArrayList molecules, java.util.ArrayList others) {
		String[] names = {"atom", "bond", "shape", "molecule", "object"};
		java.util.ArrayList[] lists = {atoms, bonds, shapes, molecules, others};
		java.util.ArrayList parts = new java.util.ArrayList();
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] != null && !lists[i].isEmpty()) {
				int n = lists[i].size();
				parts.add(n + " " + names[i] + (n == 1 ? "" : "s"));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.size(); i++) {
			// Items are joined by ", " and the last by " and ".
			sb.append(i == 0 ? "" : i == parts.size() - 1 ? " and " : ", ").append(parts.get(i));
		}
		return sb.length() == 0 ? "nothing" : sb.toString();
	}

	protected final String countAffected(java.util.ArrayList atoms, java.util.ArrayList bonds,
			java.util.ArrayList shapes, java.util.ArrayList molecules, java.util.ArrayList others) {
		return describeItems(atoms, bonds, shapes, molecules, others);
	}

	/**
	 * Calls the operation after the one numbered from. Example with no override: execute enters at
	 * hops 0 and calls redo, apply, show, execute and redo. That redo finds hops at 5 and returns
	 * null, so the ring ends and nothing happens. Description calls likewise end in null.
	 */
	private Object next(int from) {
		// More than four hops means no subclass answered; null also becomes the description.
		if (hops > 4) {
			return null;
		}
		hops++;
		try {
			switch (from) {
				case 0: redo(); return null;
				case 1: apply(); return null;
				case 2: show(); return null;
				case 3: execute(); return null;
				case 4: hide(); return null;
				case 5: undo(); return null;
				case 6: return describe();
				case 7: return getName();
				case 8: return getPresentationName();
				default: return getDescription();
			}
		} finally {
			// Lowered in finally, so an exception thrown inside a subclass's operation still
			// leaves the count as it was.
			hops--;
		}
	}
}
