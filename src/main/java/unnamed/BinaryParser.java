/*
 * Adds the one method binary formats need: writing named molecules, shapes and annotations to an
 * output stream, with failures raised as IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A format stored as bytes (FormatType.BINARY): converting writes it to the raw stream.
 */
public abstract class BinaryParser extends DataParser {
	public abstract void writeStream(OutputStream out, String name, ArrayList molecules, ArrayList shapes,
			ArrayList annotations) throws IOException;
}
