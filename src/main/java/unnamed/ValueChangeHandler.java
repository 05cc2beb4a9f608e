/*
 * Callback contract: subclasses handle a Change, given the cascading flag.
 */
package unnamed;

public abstract class ValueChangeHandler {

	public abstract void handleChange(Change event, boolean cascading);
}
