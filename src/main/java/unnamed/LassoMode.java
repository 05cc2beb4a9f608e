/*
 * The two choices for what a lasso selection takes in.
 */
package unnamed;

/**
 * What the lasso selects: everything it encloses, or only the shapes.
 */
public enum LassoMode
{
	ALL_CONTENT, SHAPES_ONLY
}
