/*
 * Stacks the bars top to bottom in the order of the array. The text, ruler, style and label tools
 * are first gathered into one container, which takes a single place in that order.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Side bar of the main window: the drawing tools in two columns, one tool bar under the other.
 */
public final class SecondaryToolBarPanel extends Container2
{
	public SecondaryToolBarPanel(final AppContext app)
	{
		super(2);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		final ToolBars bars = app.getToolBars();
		final Container2 tools = new Container2(0);
		tools.add(bars.getTextToolBar());
		tools.add(bars.getRulerTool());
		tools.add(bars.getStylePanel());
		tools.add(bars.getLabelPanel());
		for (final JComponent bar : new JComponent[] { bars.getAlignPanel(), tools, bars.getAtomToolBar(), bars.getAlignToolBar(), bars.getArrowToolBar(),
				bars.getTemplateBar(), bars.getZoomToolBar(), bars.getColorToolBar(), bars.getTemplateToolBar() })
		{
			// Every bar, including that gathered container, gets a two-column grid with as many
			// rows as it needs; this replaces any layout the bar had.
			bar.setLayout(new GridLayout(0, 2));
			// BoxLayout lines children up by their X alignment; equal values keep every bar flush
			// on the left.
			bar.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Capping the maximum at the preferred size stops BoxLayout stretching the bars to
			// fill the side bar.
			bar.setMaximumSize(bar.getPreferredSize());
			this.add(bar);
		}
	}
}
