/*
 * Fills a side panel with one tool button for each of five named functional groups. All buttons
 * join the shared tool bar button group, so choosing one clears the previously chosen tool.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Side panel of the functional group structures: each button shows one, and pressing it picks it
 * in the template panel, so that a click on the page places it.
 */
public final class LabelPanel extends Container2
{
	public LabelPanel(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		for (final String title : new String[] { "Carboxylic Acid", "Aldehyde", "Ketone", "Amide", "Nitrile" })
		{
			this.addTool(new NamedStructureTool(app, group, "Functional Groups", title, title), group);
		}
	}
}
