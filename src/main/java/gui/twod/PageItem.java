/*
 * A further page of the layout. It is sized like the canvas and paints by asking the canvas to
 * draw the whole drawing shifted back by the page's grid offset, so only its own slice shows
 * within its bounds. Mouse input goes through the ActionRouter, when one exists at construction,
 * which converts it to canvas coordinates.
 */
package gui.twod;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;
import javax.vecmath.Point2f;

import unnamed.AppContext;

/**
 * One further page of a multi-page layout, at a row and column of the page grid. The canvas is
 * page (0, 0); each page item shows the part of the drawing that lies on its own page.
 */
public final class PageItem extends JPanel {
	private final AppContext app;
	private final int row;
	private final int column;

	public PageItem(AppContext app, int row, int column) {
		super(null);
		this.app = app;
		this.row = row;
		this.column = column;
		setOpaque(true);
		setBackground(java.awt.Color.WHITE);
		ActionRouter router = app.getGui().getActionRouter();
		// When no router exists yet, this page item gets no mouse listeners from here.
		if (router != null) {
			addMouseListener(router);
			addMouseMotionListener(router);
		}
	}

	public final int getRow() {
		return row;
	}

	public final int getColumn() {
		return column;
	}

	/**
	 * Where this page's part of the drawing starts, in zoomed pixels of the canvas: pages are as
	 * large as the canvas and follow each other without gaps in the drawing (the gaps between
	 * them on screen are only layout).
	 */
	public final Point getOffset() {
		Dimension size = app.getGui().getCanvas().getPreferredSize();
		// For example, with a 900 by 1200 canvas, the page at row 1, column 2 starts at (1800,
		// 1200).
		return new Point(column * size.width, row * size.height);
	}

	public final Point2f getPointOffset() {
		Point p = getOffset();
		return new Point2f(p.x, p.y);
	}

	@Override
	public final Dimension getPreferredSize() {
		return app.getGui().getCanvas().getPreferredSize();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		Point offset = getOffset();
		// Shifting back by the offset puts this page's slice of the drawing at the origin;
		// everything else falls outside the bounds and is clipped.
		g2.translate(-offset.x, -offset.y);
		app.getGui().getCanvas().paintContent(g2);
		g2.dispose();
	}
}
