/*
 * A small window that paints the main canvas into its own panel at reduced scale; refresh only
 * repaints that panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * The Navigator window: the whole page, scaled down to fit the window.
 */
public final class NavigatorWindow extends Owner {

	private final JPanel overview = new JPanel() {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Component canvas = appContext.getGui().getCanvas();
			// Skips painting when there is no canvas or it has zero size, which would otherwise
			// divide by zero in the scale.
			if (canvas == null || canvas.getWidth() == 0 || canvas.getHeight() == 0)
				return;
			// One factor for both axes keeps the proportions: a 1000×500 canvas in a 200×200 panel
			// is scaled by 0.2 and leaves the lower part empty.
			double scale = Math.min(getWidth() / (double) canvas.getWidth(), getHeight() / (double) canvas.getHeight());
			// Draws on a copy of the graphics, so the scale does not carry into later painting of
			// the panel.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.scale(scale, scale);
			canvas.paint(g2);
			g2.dispose();
		}
	};

	public NavigatorWindow(AppContext context) {
		super(context, 200, 200, "Navigator", "navigator");
		content.setLayout(new BorderLayout());
		content.add(overview, BorderLayout.CENTER);
	}

	@Override
	public final void refresh() {
		overview.repaint();
	}
}
