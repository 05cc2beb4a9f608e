/*
 * Holds the actions in protected fields that a subclass assigns; each getter returns its field as
 * it is, so it is null until the subclass sets it.
 */
package unnamed;

/**
 * The clipboard actions and the actions that combine open documents, as the menu bar and the
 * toolbar buttons reach them.
 */
public abstract class EditMenu {
	protected MenuAction cutAction;
	protected MenuAction copyAction;
	protected MenuAction pasteAction;
	protected MenuAction unionAction;
	protected MenuAction mergeAction;

	public final MenuAction getCutAction() {
		return cutAction;
	}

	public final MenuAction getCopyAction() {
		return copyAction;
	}

	public final MenuAction getPasteAction() {
		return pasteAction;
	}

	public final MenuAction getUnionAction() {
		return unionAction;
	}

	public final MenuAction getMergeAction() {
		return mergeAction;
	}
}
