/*
 * Declares one accessor that returns an object's label as a String.
 */
package unnamed;

public interface Labeled {
	String getLabel();
}
