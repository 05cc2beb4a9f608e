/*
 * Stores the old title and source alongside the new ones, so undo and redo can swap them back and
 * forth any number of times.
 */
package unnamed;

/**
 * Undoable change of a sequence's title and description.
 */
final class SequenceEditCommand extends Command {
	private final BioSequence sequence;
	private final String oldTitle;
	private final String oldSource;
	private final String title;
	private final String source;

	SequenceEditCommand(BioDocument document, BioSequence sequence, String title, String source) {
		super(document);
		this.sequence = sequence;
		// The old values are read here, so the command must be built before the sequence is
		// changed.
		this.oldTitle = sequence.getTitle();
		this.oldSource = sequence.getSource();
		this.title = title;
		this.source = source;
	}

	@Override
	public final void redo() {
		sequence.setTitle(title);
		sequence.setSource(source);
	}

	@Override
	public final void undo() {
		sequence.setTitle(oldTitle);
		sequence.setSource(oldSource);
	}

	@Override
	public final String getDescription() {
		// The description names the new title.
		return "Edited sequence information of " + title;
	}
}
