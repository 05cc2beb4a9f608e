/*
 * Base of the shapes a document holds; getCenter and getBounds return null here, and subclasses
 * that have a centre or a bounding object override them. getSettings returns the list itself, so
 * callers add and remove settings on the shape directly.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Base of the shapes a document holds beside its molecules: the 2D drawing's annotations and the
 * 3D scene's objects (measurements, unit cells, surfaces). A shape has an index in its document
 * and its own style settings (CommandEvent).
 */
public abstract class TextAnnotationBase extends BaseSequence {

	protected final ArrayList settings = new ArrayList();

	/** The shape's own style settings. */
	public ArrayList getSettings() {
		return settings;
	}

	/** The centre of the shape in space, or null where it has none. */
	public Point3f getCenter() {
		return null;
	}

	/** The object that bounds the shape, or null where it has none. */
	public BaseSequence getBounds() {
		return null;
	}
}
