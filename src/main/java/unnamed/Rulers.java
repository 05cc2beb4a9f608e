/*
 * Draws the top and left rulers of a scrolled canvas, ticked in centimetres or inches and labelled
 * in whole units counted from the canvas origin. The constructor's listener on the canvas records
 * the mouse point and repaints both rulers. Each Ruler then reads the shared mouse point, the
 * canvas position in its viewport view and the Constants settings to draw ticks and the red
 * marker. Both rulers take their length from the preferred size of that view, so they do not grow
 * while the canvas is outside a viewport.
 */
package unnamed;

import gui.twod.CanvasPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The rulers along the top and left of the workspace, in centimetres or inches (the ruler mode
 * setting) from the page's corner at the current zoom. Page units are points, 72 to the inch.
 * They mark the mouse position when that setting is on.
 */
public final class Rulers {
	/**
	 * Breadth of each ruler in pixels; the major tick is half of it and the minor tick a quarter.
	 */
	private static final int THICKNESS = 18;
	private final CanvasPanel canvas;
	private final Ruler horizontal = new Ruler(true);
	private final Ruler vertical = new Ruler(false);
	/**
	 * Last mouse point in canvas coordinates; null until the mouse first moves over the canvas,
	 * and no marker is drawn until then.
	 */
	private Point mouse;

	public Rulers(CanvasPanel canvas) {
		this.canvas = canvas;
		// Dragging is handed to mouseMoved, so the marker also follows the mouse while a button is
		// held.
		canvas.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				mouse = e.getPoint();
				horizontal.repaint();
				vertical.repaint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseMoved(e);
			}
		});
	}

	public final JComponent getHorizontalRuler() {
		return horizontal;
	}

	public final JComponent getVerticalRuler() {
		return vertical;
	}

	/**
	 * Returns null when the canvas is not inside a JViewport; the rulers then have zero length and
	 * paint only their background.
	 */
	private Component view() {
		JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, canvas);
		return viewport == null ? null : viewport.getView();
	}

	private final class Ruler extends JComponent {
		private final boolean across;

		Ruler(boolean across) {
			this.across = across;
		}

		@Override
		public Dimension getPreferredSize() {
			Component view = view();
			Dimension size = view == null ? new Dimension() : view.getPreferredSize();
			return across ? new Dimension(size.width, THICKNESS) : new Dimension(THICKNESS, size.height);
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(new Color(240, 240, 240));
			g.fillRect(0, 0, getWidth(), getHeight());
			Component view = view();
			if (view == null)
				return;
			// Offset of the canvas origin inside the view, so that tick 0 sits at the canvas
			// corner and not at the view's corner.
			Point origin = SwingUtilities.convertPoint(canvas, 0, 0, view);
			int start = across ? origin.x : origin.y;
			int length = across ? getWidth() : getHeight();
			// Pixels per ruler unit: 72 points make an inch, or 72 / 2.54 (about 28.35) points a
			// centimetre, times the zoom. For example, centimetres at zoom 2 give a unit of about
			// 56.7 pixels.
			double unit = (Constants.RULER_MODE.value ? 72 : 72 / 2.54) * Constants.SCALE.value;
			g.setColor(Constants.rulerColour.value);
			g.setFont(g.getFont().deriveFont(9f));
			// Index of the first half-unit tick at or before pixel 0. With start 30 and a unit of
			// 28.35, -30 / 28.35 * 2 is about -2.12, which floors to -3, so ticks begin near -12.5
			// and cover the whole ruler.
			int first = (int) Math.floor(-start / unit * 2);
			for (int half = first; start + half * unit / 2 < length; half++) {
				int at = (int) Math.round(start + half * unit / 2);
				// Even halves are whole units and get the long tick and a label, half / 2. In Java
				// an odd negative half leaves remainder -1, so it still counts as a minor tick.
				int tick = half % 2 == 0 ? THICKNESS / 2 : THICKNESS / 4;
				if (across) {
					g.drawLine(at, THICKNESS - tick, at, THICKNESS);
					if (half % 2 == 0)
						g.drawString(Integer.toString(half / 2), at + 2, 9);
				} else {
					g.drawLine(THICKNESS - tick, at, THICKNESS, at);
					if (half % 2 == 0)
						g.drawString(Integer.toString(half / 2), 1, at + 10);
				}
			}
			if (mouse != null && Constants.MOUSE_POSITION_ON_RULERS.value) {
				g.setColor(Color.RED);
				// The mouse point is offset by the canvas origin, the same way as the ticks, so
				// the marker lines up with them.
				int at = across ? start + mouse.x : start + mouse.y;
				if (across)
					g.drawLine(at, 0, at, THICKNESS);
				else
					g.drawLine(0, at, THICKNESS, at);
			}
		}
	}
}
