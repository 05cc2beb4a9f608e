/*
 * Holds one input and, on the first call that needs content, turns it into both a string and a
 * UTF-8 byte array. load does this once, closes the source and resets line reading. Lines are then
 * read from a BufferedReader over the cached text, with current and pushedBack giving one line of
 * look-back for readLine, peek and pushBack. getStream and readContent always see the whole
 * content. getBufferedReader hands out the shared line reader, so reading from it moves the
 * position that readLine continues from.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * The input of one read: a file, a byte stream or text. The whole content is taken in on first
 * use, so a reader can be read line by line, read again from the start, or handed on as a stream.
 */
public final class DocumentReader {
	/**
	 * Used in error messages; for a file it is the file's path.
	 */
	private final String name;
	/**
	 * Exactly one of source and textSource is set, by the constructor, and load reads whichever it
	 * is.
	 */
	private InputStream source;
	private Reader textSource;
	private byte[] bytes;
	/**
	 * Non-null once load has run, which is what marks the content as loaded.
	 */
	private String text;
	private BufferedReader lines;
	/**
	 * The last line readLine returned; null before the first read, after rewind and at the end of
	 * input.
	 */
	private String current;
	private boolean pushedBack;
	private int flags;
	private boolean aborted;
	private boolean failed;

	public DocumentReader(File file) throws FileNotFoundException {
		this(new FileInputStream(file), file.getPath());
	}

	public DocumentReader(InputStream stream, String name) {
		this.source = stream;
		this.name = name;
	}

	public DocumentReader(BufferedReader reader, String name) {
		this.textSource = reader;
		this.name = name;
	}

	/**
	 * Text from a reader is also encoded as UTF-8 bytes, and bytes from a stream are decoded as
	 * UTF-8 text, so both forms exist after load. If reading fails, text stays null.
	 */
	private void load() throws MetadataParseException {
		if (text != null) {
			return;
		}
		try {
			if (textSource != null) {
				StringBuilder b = new StringBuilder();
				char[] buf = new char[8192];
				for (int n; (n = textSource.read(buf)) > 0;) {
					b.append(buf, 0, n);
				}
				text = b.toString();
				bytes = text.getBytes(StandardCharsets.UTF_8);
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				source.transferTo(out);
				bytes = out.toByteArray();
				text = new String(bytes, StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new MetadataParseException(name, e);
		}
		// The source has been read to its end, so it is closed here. rewind needs text to be set,
		// which is why it comes last.
		close();
		rewind();
	}

	/**
	 * The whole content as text; the reading position is kept.
	 */
	public final String readContent() throws MetadataParseException {
		load();
		return text;
	}

	/**
	 * Starts the line reading again from the beginning.
	 */
	public final void rewind() {
		// Before load there is no text, so the reader runs over an empty string.
		lines = new BufferedReader(new StringReader(text == null ? "" : text));
		current = null;
		pushedBack = false;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * After pushBack the stored line is returned once without reading. Otherwise the next line is
	 * read and kept as current. At the end of input this returns null, and a pushed-back null is
	 * returned as null again.
	 */
	public final String readLine() throws MetadataParseException {
		load();
		if (pushedBack) {
			pushedBack = false;
			return current;
		}
		try {
			return current = lines.readLine();
		} catch (IOException e) {
			throw new MetadataParseException(name, e);
		}
	}

	/**
	 * The next line without moving past it.
	 */
	public final String peek() throws MetadataParseException {
		// Works by reading a line and pushing it back, so afterwards currentLine is the peeked
		// line.
		String line = readLine();
		pushBack();
		return line;
	}

	public final String currentLine() {
		return current;
	}

	/**
	 * The current line is handed out again by the next readLine.
	 */
	public final void pushBack() {
		pushedBack = true;
	}

	/**
	 * The text from the reading position on.
	 */
	public final BufferedReader getBufferedReader() throws MetadataParseException {
		load();
		return lines;
	}

	/**
	 * The whole content as bytes.
	 */
	public final InputStream getStream() throws MetadataParseException {
		load();
		return new ByteArrayInputStream(bytes);
	}

	public final String getName() {
		return name;
	}

	public final void setAborted(boolean aborted) {
		this.aborted = aborted;
	}

	public final void setFailed(boolean failed) {
		this.failed = failed;
	}

	/**
	 * Only the underlying source is closed; the cached content stays readable through rewind,
	 * getStream and readContent.
	 */
	public final void close() throws MetadataParseException {
		try {
			if (source != null) {
				source.close();
			}
			if (textSource != null) {
				textSource.close();
			}
		} catch (IOException e) {
			throw new MetadataParseException(name, e);
		}
	}

	/**
	 * The message shown when reading this input failed with the given exception.
	 */
	public final Message getErrorMessage(Exception e) {
		// A null or empty name is shown as "the input", giving "There was a problem reading the
		// input."
		String where = name == null || name.isEmpty() ? "the input" : name;
		Message message = new Message("Read Error", "There was a problem reading " + where + ".");
		// The details carry the exception's text and, when setAborted(true) was called, a note
		// that the read was stopped.
		message.setDetails("<h1>Problem</h1>" + e + (aborted ? "<br>The read was stopped." : ""));
		return message;
	}
}
