/*
 * Starts with a not-found body; prepare overwrites the body with the unsupported-format text while
 * the title stays "File Not Found", and both bodies escape the path through ErrorMessageDetail.
 */
package unnamed;

/**
 * A file that could not be found; prepare turns it into the notice that its type is not one
 * that can be opened.
 */
public class FileNotFoundMessage extends Message {
	private final String path;

	public FileNotFoundMessage(final String path) {
		super("File Not Found", "The file " + ErrorMessageDetail.escape(path) + " could not be found.");
		this.path = path;
	}

	public final void prepare() {
		setBody("The file " + ErrorMessageDetail.escape(path)
				+ " is not of a supported format, or its format could not be recognized.");
	}
}
