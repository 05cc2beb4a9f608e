package unnamed;

/**
 * Tool bar of the line and shape tools: plain, dashed, wavy and zigzag lines, curves, paths and
 * brackets.
 */
public final class ShapeToolBar extends Container2
{
	public ShapeToolBar(final AppContext app)
	{
		super(0);
		final LineStyleTool line = new LineStyleTool(app, null, false, false, false);
		this.add(new DropdownButton(app, "Lines", 0, 0, null, line, line,
				new LineStyleTool(app, null, true, false, false), new LineStyleTool(app, null, false, true, false)));
		this.add(new LineStyleTool(app, null, false, false, true));
		this.add(new BezierCurveTool(app, null));
		this.add(new PenTool(app, null));
		this.add(new PolylineTool(app, null));
		final BracketTool square = new BracketTool(app, null, 0, 1f, false);
		this.add(new DropdownButton(app, "Brackets", 0, 0, null, square, square,
				new BracketTool(app, null, 1, 1f, false), new BracketTool(app, null, 2, 1f, false)));
		this.add(new BracketTool(app, null, 3, 1f, false));
		this.add(new DynamicBracketsTool(app, null));
	}
}
