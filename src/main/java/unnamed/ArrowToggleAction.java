/*
 * An undoable command that adds or removes the arrowhead at one end of an ArrowHost. The
 * constructor saves the current arrow and works out the toggled value, so it must be built before
 * the change is made. Redo sets the toggled value and undo puts the saved arrow back.
 */
package unnamed;

public final class ArrowToggleAction extends Command {

	private final ArrowHost arrowHost;
	private final boolean atEnd;
	private final ArrowStyle originalArrow;
	private final ArrowStyle toggledArrow;

	public ArrowToggleAction(final AppContext context, final ArrowHost arrowHost,
			final boolean atEnd) {
		super(context);
		this.arrowHost = arrowHost;
		this.atEnd = atEnd;
		if (arrowHost == null) {
			originalArrow = null;
			toggledArrow = null;
		} else {
			originalArrow = atEnd ? arrowHost.getEndArrow() : arrowHost.getStartArrow();
			// No arrow becomes a new default ArrowStyle; any existing arrow becomes null.
			toggledArrow = originalArrow == null ? new ArrowStyle() : null;
		}
	}

	@Override
	public final void redo() {
		if (arrowHost != null) {
			if (atEnd) {
				arrowHost.setEndArrow(toggledArrow);
			} else {
				arrowHost.setStartArrow(toggledArrow);
			}
		}
	}

	@Override
	public final String getDescription() {
		return "Toggled arrow at " + (atEnd ? "end" : "start");
	}

	@Override
	public final void undo() {
		if (arrowHost != null) {
			if (atEnd) {
				arrowHost.setEndArrow(originalArrow);
			} else {
				arrowHost.setStartArrow(originalArrow);
			}
		}
	}

}
