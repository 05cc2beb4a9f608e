/*
 * Base of the parsers that write raw bytes, adding writeStream to what DataParser declares.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A format read and written as a byte stream (FormatType.STREAM).
 */
public abstract class StreamParser extends DataParser {
	public abstract void writeStream(OutputStream out, String name, ArrayList molecules, ArrayList shapes,
			ArrayList annotations) throws IOException;
}
