/*
 * Draws a progress veil over its window. start shows the overlay and starts a Swing timer, and
 * each tick advances the highlighted dot and repaints. paintComponent then draws a translucent
 * white fill, a ring of twelve dots and the centered message. stop reverses start.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Glass pane that dims its window, swallows mouse input and shows a turning indicator with a
 * message while a long task runs.
 */
public final class ProgressOverlay extends JComponent implements ActionListener {
	private String message;
	/**
	 * Index from 0 to 11 of the highlighted dot.
	 */
	private int step;
	/**
	 * Fires every 80 ms on the event thread, so the highlight takes 12 × 80 = 960 ms to go round
	 * once.
	 */
	private final Timer timer = new Timer(80, this);

	public ProgressOverlay(String message) {
		this.message = message;
		// Empty listeners still make the component a mouse target, so clicks and moves stop here
		// instead of reaching the window beneath.
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseAdapter() {});
	}

	public final void setMessage(String message) {
		this.message = message;
		repaint();
	}

	public final void start() {
		setVisible(true);
		timer.start();
	}

	public final void stop() {
		timer.stop();
		setVisible(false);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The modulo wraps the index, so 11 is followed by 0.
		step = (step + 1) % 12;
		repaint();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		// Drawing on a copy keeps the composite and hints from leaking into later painting; the
		// copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// At 60% opacity, the window below stays faintly visible.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .6f));
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setComposite(AlphaComposite.SrcOver);
		// The indicator's center sits 20 pixels above the middle, leaving room for the message 40
		// pixels below it.
		int cx = getWidth() / 2, cy = getHeight() / 2 - 20;
		for (int i = 0; i < 12; i++) {
			double a = Math.PI * 2 * i / 12;
			g2.setColor(i == step ? Color.DARK_GRAY : Color.LIGHT_GRAY);
			// Dots 6 pixels wide are centered on a circle of radius 15, which is why 3 is
			// subtracted from each coordinate.
			g2.fillOval(cx + (int) (15 * Math.cos(a)) - 3, cy + (int) (15 * Math.sin(a)) - 3, 6, 6);
		}
		g2.setColor(Color.BLACK);
		// Falls back to a 13-point bold sans-serif font when no font is set.
		g2.setFont(getFont() == null ? new Font(Font.SANS_SERIF, Font.BOLD, 13) : getFont().deriveFont(Font.BOLD));
		FontMetrics fm = g2.getFontMetrics();
		// Half the string width is subtracted so the message is centered on cx.
		g2.drawString(message, cx - fm.stringWidth(message) / 2, cy + 40);
		g2.dispose();
	}
}
