/*
 * The two comparison modes a matcher can use.
 */
package unnamed;

/**
 * How a matcher compares: DEFAULT compares two plain objects, QUERY a query object with a
 * structure's object, in either argument order.
 */
public enum MatchMode {
	DEFAULT, QUERY
}
