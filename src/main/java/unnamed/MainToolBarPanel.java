/*
 * Places seven tool bars from the shared ToolBars in one row, in the order file, view, edit, draw,
 * print, page and font. The row sits in the first cell of a grid layout.
 */
package unnamed;

import java.awt.GridBagLayout;

/**
 * Top bar of the main window: the file, print, edit, zoom, page, colour and font tool bars in one row.
 * The widget tray and the page label are added at its right end.
 */
public final class MainToolBarPanel extends Container2
{
	public MainToolBarPanel(final AppContext app)
	{
		super(0);
		this.setLayout(new GridBagLayout());
		final ToolBars bars = app.getToolBars();
		final Container2 row = new Container2(0);
		row.add(bars.getFileToolBar());
		row.add(bars.getViewToolBar());
		row.add(bars.getEditToolBar());
		row.add(bars.getDrawToolBar());
		row.add(bars.getPrintToolBar());
		row.add(bars.getPageToolBar());
		row.add(bars.getFontToolBar());
		final GridConstraints c = new GridConstraints(0);
		c.setCell(0, 0);
		c.anchor = GridConstraints.LINE_START;
		// A zero x weight keeps the row at its preferred width, anchored at the line start.
		c.weightx = 0;
		this.add(row, c);
	}
}
