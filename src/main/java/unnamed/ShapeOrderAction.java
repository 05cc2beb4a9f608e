/*
 * An undoable move of an annotation in front of or behind structures. The constructor records
 * where it is now, redo sets the opposite and undo restores the recorded placement, so repeated
 * redos give the same result.
 */
package unnamed;

public final class ShapeOrderAction extends Command {

	private final Annotation2 shape;
	private final boolean behindStructures;

	public ShapeOrderAction(final AppContext context, final Annotation2 shape) {
		super(context);
		this.shape = shape;
		behindStructures = shape == null ? false : shape.isBehindStructures();
	}

	@Override
	public final void redo() {
		if (shape != null) {
			shape.setBehindStructures(!behindStructures);
		}
	}

	@Override
	public final String getDescription() {
		return "Placed shape " + (behindStructures ? "behind" : "in front of") + " structures";
	}

	@Override
	public final void undo() {
		if (shape != null) {
			shape.setBehindStructures(behindStructures);
		}
	}

}
