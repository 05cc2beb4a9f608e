/*
 * Is an unchecked exception with a fixed message that carries no data about the shape.
 */
package unnamed;

/**
 * Thrown for a shape that draws nothing, so it has no bounds.
 */
public final class EmptyShapeException extends RuntimeException {
	public EmptyShapeException() {
		super("The shape has no drawn segment");
	}
}
