/*
 * Fills a tool bar with line, curve, path and bracket tools that all share the one ButtonGroup of
 * the tool bars, so choosing one tool deselects the rest. Two DropdownButtons gather the line and
 * bracket variants.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the line and shape tools: plain, dashed, wavy and zigzag lines, curves, paths and
 * brackets.
 */
public final class ShapeToolBar extends Container2
{
	public ShapeToolBar(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		// Tools inside a dropdown get a null group because the dropdown itself holds the group.
		// The first tool is passed to it twice.
		final LineStyleTool line = new LineStyleTool(app, null, false, false, false);
		this.add(new DropdownButton(app, "Lines", 0, 0, group, line, line,
				new LineStyleTool(app, null, true, false, false), new LineStyleTool(app, null, false, true, false)));
		this.addTool(new LineStyleTool(app, group, false, false, true), group);
		this.addTool(new BezierCurveTool(app, group), group);
		this.addTool(new PenTool(app, group), group);
		this.addTool(new PolylineTool(app, group), group);
		final BracketTool square = new BracketTool(app, null, 0, 1f, false);
		this.add(new DropdownButton(app, "Brackets", 0, 0, group, square, square,
				new BracketTool(app, null, 1, 1f, false), new BracketTool(app, null, 2, 1f, false)));
		this.addTool(new BracketTool(app, group, 3, 1f, false), group);
		this.addTool(new DynamicBracketsTool(app, group), group);
	}
}
