/*
 * Undo command that restores the label and style captured at construction. It reapplies a new
 * label that is either given up front, together with the old style, or captured from the atom on
 * the first redo.
 */
package unnamed;

/**
 * Undo step for a change of an atom's label text and style. Built before the change; the first
 * execute takes the label the atom then holds as the new one, unless a new name was given.
 */
public final class TextEditCommand extends Command
{
	private final Atom4 atom;
	private final String oldLabel;
	private final Style oldStyle;
	private String newLabel;
	private Style newStyle;

	public TextEditCommand(final AppContext app, final Atom4 atom)
	{
		super(app);
		this.atom = atom;
		this.oldLabel = atom.getLabel();
		this.oldStyle = atom.getStyle();
	}

	public TextEditCommand(final AppContext app, final Atom4 atom, final String newLabel)
	{
		this(app, atom);
		this.newLabel = newLabel;
		this.newStyle = this.oldStyle;
	}

	@Override
	public final void redo()
	{
		// In the capture case, this redo records the label the edit already set and changes
		// nothing. newLabel then holds it, so later redos take the else branch and reapply it.
		if (this.newLabel == null)
		{
			this.newLabel = this.atom.getLabel();
			this.newStyle = this.atom.getStyle();
		}
		else
		{
			this.atom.setLabel(this.newLabel, this.newStyle, true);
		}
	}

	@Override
	public final void undo()
	{
		this.atom.setLabel(this.oldLabel, this.oldStyle, true);
	}

	/**
	 * The new label text.
	 */
	@Override
	public final String getName()
	{
		return this.newLabel == null ? this.atom.getLabel() : this.newLabel;
	}

	@Override
	public final String getDescription()
	{
		return "Changed atom label to " + this.getName();
	}
}
