/*
 * Declares seven stroke looks in a fixed order.
 */
package unnamed;

/**
 * Hand-drawn looks of a bond's line; a bond's style setting holds one's name.
 */
public enum StrokeStyle {
	BASIC, BRISTLE, BRUSH, CALLIGRAPHY, CHARCOAL, SCRIBBLE, WOBBLE
}
