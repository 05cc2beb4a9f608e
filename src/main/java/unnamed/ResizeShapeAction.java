/*
 * An undoable resize of an image canvas shape that keeps its size and extent from before and
 * after. The constructor copies the starting values. The first redo calls beginResize and records
 * the size and extent that result; later redos apply those recorded values again. Undo restores
 * the starting values.
 */
package unnamed;

import javax.vecmath.Point2f;

public final class ResizeShapeAction extends Command {

	private final ImageCanvas shape;
	private final Point2f initialSize;
	private final Point2f initialExtent;
	private Point2f resizedSize;
	private Point2f resizedExtent;

	public ResizeShapeAction(final AppContext context, final ImageCanvas shape) {
		super(context);
		this.shape = shape;
		initialSize = shape == null ? null : new Point2f(shape.getSize());
		initialExtent = shape == null ? null : new Point2f(shape.getExtent());
	}

	@Override
	public final void redo() {
		if (shape != null) {
			if (resizedSize == null) {
				shape.beginResize();
				resizedSize = new Point2f(shape.getSize());
				resizedExtent = new Point2f(shape.getExtent());
			} else {
				shape.setSize(resizedSize);
				shape.setExtent(resizedExtent);
			}
		}
	}

	@Override
	public final String getDescription() {
		return "Reset " + shape.getTypeName().toLowerCase() + " size";
	}

	@Override
	public final void undo() {
		if (shape != null) {
			shape.setSize(initialSize);
			shape.setExtent(initialExtent);
		}
	}

}
