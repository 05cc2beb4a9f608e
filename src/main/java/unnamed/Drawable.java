/*
 * Gives every drawing object a default for each operation, so an implementer overrides only what
 * it needs. Many defaults do nothing or call another default. The list getters end in methods that
 * return a fresh empty list, and the label and property methods pass this object to AppUtils
 * helpers.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * An object of the 2D drawing: it paints itself, measures its bounds, and carries style
 * properties (a list of CommandEvent parameters) and child glyphs.
 * <p>
 * Implementers name their painting steps differently; the names that the painter calls hand on
 * to them: paintBefore to drawBackground, paint to draw, paintAfter to drawHighlight and on to
 * paintHighlight. attachTo and accept both make the given drawable take this one's properties.
 */
public interface Drawable {

	default void paintBefore(Graphics2D g) {
		drawBackground(g);
	}

	default void paint(Graphics2D g) {
		draw(g);
	}

	default void paintAfter(Graphics2D g) {
		drawHighlight(g);
	}

	default void drawBackground(Graphics2D g) {
	}

	default void draw(Graphics2D g) {
	}

	/**
	 * The highlight goes through two steps, so overriding either drawHighlight or paintHighlight
	 * changes what paintAfter draws.
	 */
	default void drawHighlight(Graphics2D g) {
		paintHighlight(g);
	}

	default void paintHighlight(Graphics2D g) {
	}

	default void drawSelection(Graphics2D g) {
	}

	/** Adds this object's outline to the layout, whose bounds then cover it. */
	default void measure(TextLayout2 layout) {
	}

	Rectangle2D getBounds();

	/** The style parameters (CommandEvent) of this object. */
	default ArrayList getStyleProperties() {
		// By default this reaches getNodes, so it returns a new empty list, and anything added to
		// it is lost.
		return getNodes();
	}

	default void attachTo(Drawable drawable) {
		// Passes the given drawable to AppUtils.copyProperties first and this object second.
		AppUtils.copyProperties(drawable, this);
	}

	default void accept(Drawable drawable) {
		attachTo(drawable);
	}

	String getDescription();

	default String getTypeName() {
		return getDescription();
	}

	/** The child glyphs (labels) of this object. */
	default ArrayList getGlyphs() {
		// Goes through getChildren to getSecondaryNodes, so by default each call returns a fresh
		// empty list.
		return getChildren();
	}

	default ArrayList getChildren() {
		return getSecondaryNodes();
	}

	default ArrayList getNodes() {
		return new ArrayList();
	}

	default ArrayList getSecondaryNodes() {
		return new ArrayList();
	}

	default AtomGlyph findLabel(String name) {
		return findChild(name);
	}

	default AtomGlyph findChild(String name) {
		// The result is cast to AtomGlyph, so a match of any other type throws ClassCastException.
		return (AtomGlyph) AppUtils.findChildByName(name, this);
	}

	/**
	 * Adds nothing unless overridden, while removeLabel still removes by name through applyLabel
	 * and AppUtils.removeByName.
	 */
	default void addLabel(String name, String label) {
	}

	default void removeLabel(String name) {
		applyLabel(name);
	}

	default void applyLabel(String name) {
		AppUtils.removeByName(name, this);
	}

	default void setAttribute(String style, String value) {
	}

	/**
	 * By default an object reports no selection and ignores state changes, so objects that keep no
	 * such state need not override these methods.
	 */
	default boolean isSelected() {
		return false;
	}

	default void setSelected(boolean selected) {
	}

	default void setHighlighted(boolean highlighted) {
	}

	default void setHovered(boolean hovered) {
	}

	default void setEnabled(boolean enabled) {
	}

	default void setLocked(boolean locked) {
	}

	default boolean isGradientVisible() {
		return false;
	}

	default void setGradientVisible(boolean visible) {
	}

	default javax.vecmath.Point3f getCentroid() {
		return null;
	}

	/** The query annotation of an atom or a bond, or null. */
	default Annotation getQuery() {
		return null;
	}

	default void setQuery(Annotation query) {
	}
}
