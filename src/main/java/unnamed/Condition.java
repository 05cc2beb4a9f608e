/*
 * Abstract yes/no check that subclasses implement in test(); ApplicationShell exposes one through
 * getPredicate().
 */
package unnamed;

public abstract class Condition {
	
	public Condition() {}

	public abstract boolean test();
}
