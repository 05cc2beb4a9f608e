/*
 * Defines an I/O failure whose message lists all of the given arguments.
 */
package unnamed;

import java.util.Arrays;

/**
 * A read or write that cannot go on: a missing argument (all of them are given, so the null one
 * shows), or input that the format cannot read.
 */
public class MetadataParseException extends java.io.IOException {
	public MetadataParseException(final Object... arguments) {
		// For example, ("file.pdb", null) gives "[file.pdb, null]". The first Throwable among the
		// arguments becomes the cause.
		super(arguments.length == 0 ? "no input" : Arrays.toString(arguments));
		for (final Object argument : arguments) {
			if (argument instanceof Throwable) {
				initCause((Throwable) argument);
				break;
			}
		}
	}
}
