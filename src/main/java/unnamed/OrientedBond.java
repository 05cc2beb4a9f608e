/*
 * Marks bonds whose direction can run against their atom order.
 */
package unnamed;

/**
 * A bond with a direction that may run against its atom order; a reversed one is written from
 * its second atom.
 */
public interface OrientedBond {
	boolean isReversed();
}
