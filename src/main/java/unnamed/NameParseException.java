/*
 * Carries the name that failed to parse, next to the message.
 */
package unnamed;

/**
 * Thrown when a chemical name cannot be turned into a structure.
 */
public class NameParseException extends Exception {
	private final String name;

	public NameParseException(String name, String message) {
		// A null or empty message is replaced by a default that quotes the name.
		super(message == null || message.isEmpty() ? "Unable to interpret the name \"" + name + "\"." : message);
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
}
