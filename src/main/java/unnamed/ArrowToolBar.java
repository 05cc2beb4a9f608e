package unnamed;

/**
 * Tool bar of the arrow tools: straight and arced arrows, and the retrosynthetic arrow. Arcs of
 * the same angles go to the shape tool bar beside it.
 */
public final class ArrowToolBar extends Container2
{
	public ArrowToolBar(final AppContext app, final ShapeToolBar shapeToolBar)
	{
		super(0);
		final ArrowTool straight = new ArrowTool(app, null, 0f);
		this.add(new DropdownButton(app, "Arrows", 0, 0, null, straight, straight,
				new ArrowTool(app, null, (float) Math.PI / 2f), new ArrowTool(app, null, (float) Math.PI)));
		this.add(new RetrosyntheticArrowTool(app, null));
		final ArcTool quarter = new ArcTool(app, null, (float) Math.PI / 2f);
		shapeToolBar.add(new DropdownButton(app, "Arcs", 0, 0, null, quarter, quarter,
				new ArcTool(app, null, (float) Math.PI), new ArcTool(app, null, (float) (Math.PI * 1.5))));
	}
}
