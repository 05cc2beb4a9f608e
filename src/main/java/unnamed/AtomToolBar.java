package unnamed;

/**
 * Tool bar of the atom tools: charges, tags, hydrogens, queries and updating labels.
 */
public final class AtomToolBar extends Container2
{
	public AtomToolBar(final AppContext app)
	{
		super(0);
		this.add(new ChargeTool(app, null, true));
		this.add(new ChargeTool(app, null, false));
		final TagTool numbers = new TagTool(app, null, '1');
		this.add(new DropdownButton(app, "Atom Tags", 0, 0, null, numbers,
				numbers, new TagTool(app, null, 'I'), new TagTool(app, null, 'a')));
		this.add(new TagTool(app, null, '\u03b1'));
		this.add(new AddRemoveHydrogensTool(app));
		this.add(new QueryAtomBondTool(app, null));
		this.add(new AttachUpdatingLabelTool(app));
	}
}
