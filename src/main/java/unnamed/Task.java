/*
 * Declares only the four steps; subclasses supply them, with begin and reset returning an int.
 */
package unnamed;

/**
 * A unit of work that is begun, executed, finished and reset by its runner.
 */
public abstract class Task {
	protected abstract void execute();

	public abstract int begin();

	public abstract int reset();

	protected abstract void finish();
}
