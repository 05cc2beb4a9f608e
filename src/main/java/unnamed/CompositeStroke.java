/*
 * Outlines a shape with the first stroke, then outlines that result with the second; a wide first
 * stroke and a thin second one give a hollow outline.
 */
package unnamed;

import java.awt.Shape;
import java.awt.Stroke;

/**
 * Two strokes in turn: the outline of the first stroke is stroked again with the second.
 */
public final class CompositeStroke implements Stroke {

	private final Stroke first;
	private final Stroke second;

	public CompositeStroke(Stroke first, Stroke second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		return second.createStrokedShape(first.createStrokedShape(shape));
	}
}
