/*
 * The three outcomes of a turn test on three ordered points.
 */
package unnamed;

/**
 * The turn that three points make.
 */
public enum Orientation {
	CLOCKWISE, COUNTER_CLOCKWISE, COLLINEAR
}
