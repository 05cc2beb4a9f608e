/*
 * Fills a Container2 with the atom tools. The charge, tag and query tools get the one ButtonGroup
 * from the app's tool bars, so they share a single selection with the other tools in that group.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the atom tools: charges, tags, hydrogens, queries (set and removed) and updating
 * labels.
 */
public final class AtomToolBar extends Container2
{
	public AtomToolBar(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		this.addTool(new ChargeTool(app, group, true), group);
		this.addTool(new ChargeTool(app, group, false), group);
		// These three tag tools get no group; only the dropdown button is given it.
		final TagTool numbers = new TagTool(app, null, '1');
		this.add(new DropdownButton(app, "Atom Tags", 0, 0, group, numbers,
				numbers, new TagTool(app, null, 'I'), new TagTool(app, null, 'a')));
		this.addTool(new TagTool(app, group, '\u03b1'), group);
		this.add(new AddRemoveHydrogensTool(app));
		this.add(new QueryAtomBondTool(app, group));
		this.add(new RemoveQueryButton(app));
		this.add(new AttachUpdatingLabelTool(app));
	}
}
