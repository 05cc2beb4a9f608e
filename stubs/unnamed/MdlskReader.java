/*
 * Every read and write throws MetadataParseException, and read calls reset() first; initialize and
 * finish do nothing.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the Windows MDL sketch clipboard format. Its binary layout is not public, so it
 * reads and writes nothing: every read or write ends in a MetadataParseException, which the
 * paste shows as a read error.
 */
public final class MdlskReader extends StreamParser {
	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		throw new MetadataParseException("MDL sketch data cannot be read", reader.getName());
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws MetadataParseException {
		throw new MetadataParseException("MDL sketch data cannot be written", name);
	}

	@Override
	public final void writeStream(final OutputStream out, final String name, final ArrayList molecules, final ArrayList shapes,
			final ArrayList annotations) throws MetadataParseException {
		throw new MetadataParseException("MDL sketch data cannot be written", name);
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
