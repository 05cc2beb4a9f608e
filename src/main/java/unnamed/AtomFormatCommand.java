/*
 * Takes a snapshot of an atom's label and style when it is built, so it must be built after the
 * change. Redo puts that snapshot back; undo puts the same text back with a null style.
 */
package unnamed;

/**
 * Undo step for the format given to an atom label in the modal format editor. Built after the
 * change; undo takes the format off again, leaving the plain label.
 */
public final class AtomFormatCommand extends Command
{
	private final Atom4 atom;
	private final String label;
	private final Style style;

	public AtomFormatCommand(final AppContext app, final Atom4 atom)
	{
		super(app);
		this.atom = atom;
		this.label = atom.getLabel();
		this.style = atom.getStyle();
	}

	@Override
	public final void redo()
	{
		this.atom.setLabel(this.label, this.style, true);
	}

	@Override
	public final void undo()
	{
		// The text stays and only the style is dropped, so undo never puts back a style the label
		// had before the change.
		this.atom.setLabel(this.label, null, true);
	}

	@Override
	public final String getDescription()
	{
		return "Formatted atom label " + this.label;
	}
}
