/*
 * Builds the arrow dropdown from three arrow tools with arc angles of 0, a quarter turn and a half
 * turn, then adds the retrosynthetic tool. It also puts an arcs dropdown of quarter, half and
 * three-quarter turns on the shape tool bar. All tools share the app's button group, so selecting
 * one deselects the others.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the arrow tools: straight and arced arrows, and the retrosynthetic arrow. Arcs of
 * the same angles go to the shape tool bar beside it.
 */
public final class ArrowToolBar extends Container2
{
	public ArrowToolBar(final AppContext app, final ShapeToolBar shapeToolBar)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		final ArrowTool straight = new ArrowTool(app, null, 0f);
		this.add(new DropdownButton(app, "Arrows", 0, 0, group, straight, straight,
				new ArrowTool(app, null, (float) Math.PI / 2f), new ArrowTool(app, null, (float) Math.PI)));
		this.addTool(new RetrosyntheticArrowTool(app, group), group);
		final ArcTool quarter = new ArcTool(app, null, (float) Math.PI / 2f);
		shapeToolBar.add(new DropdownButton(app, "Arcs", 0, 0, group, quarter, quarter,
				new ArcTool(app, null, (float) Math.PI), new ArcTool(app, null, (float) (Math.PI * 1.5))));
	}
}
