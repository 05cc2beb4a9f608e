/*
 * Adds one FragmentTool for each analysis mode, in getValues order, passing each the tool bars'
 * shared button group.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the analysis tools: one fragment tool per analysis mode.
 */
public final class ViewToolBar extends Container2
{
	public ViewToolBar(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		for (final AnalysisMode mode : AnalysisMode.getValues())
		{
			this.add(new FragmentTool(app, group, mode));
		}
	}
}
