/*
 * Hands the BioDocument to Command and labels the history entry "Open " followed by the name
 * given.
 */
package unnamed;

/**
 * The undo history's entry for a file opened in the sequence editor; an open is not undone.
 */
public final class FileTab extends Command {
	private final String name;

	public FileTab(final BioDocument document, final String name) {
		super(document);
		this.name = name;
	}

	@Override
	public final String getPresentationName() {
		return "Open " + name;
	}
}
