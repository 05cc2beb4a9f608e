package unnamed;

import javax.swing.BoxLayout;

/**
 * Side bar of the main window: the drawing tools, one tool bar under the other.
 */
public final class SecondaryToolBarPanel extends Container2
{
	public SecondaryToolBarPanel(final AppContext app)
	{
		super(2);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		final ToolBars bars = app.getToolBars();
		this.add(bars.getAlignPanel());
		this.add(bars.getTextToolBar());
		this.add(bars.getAtomToolBar());
		this.add(bars.getTemplateBar());
		this.add(bars.getAlignToolBar());
		this.add(bars.getArrowToolBar());
		this.add(bars.getRulerTool());
		this.add(bars.getStylePanel());
		this.add(bars.getLabelPanel());
		this.add(bars.getZoomToolBar());
		this.add(bars.getFontToolBar());
		this.add(bars.getColorToolBar());
		this.add(bars.getTemplateToolBar());
	}
}
