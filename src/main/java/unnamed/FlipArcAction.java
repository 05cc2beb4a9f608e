/*
 * An undoable command that flips an arc. Redo and undo both invert the current flag instead of
 * restoring a saved value, so they only stay in step when called one after the other.
 */
package unnamed;

public final class FlipArcAction extends Command {

	private final ArrowShape arc;

	public FlipArcAction(final AppContext context, final ArrowShape arc) {
		super(context);
		this.arc = arc;
	}

	@Override
	public final void redo() {
		if (arc != null) {
			arc.setFlipped(!arc.isFlipped());
		}
	}

	@Override
	public final String getDescription() {
		return "Flipped arc";
	}

	@Override
	public final void undo() {
		if (arc != null) {
			arc.setFlipped(!arc.isFlipped());
		}
	}

}
