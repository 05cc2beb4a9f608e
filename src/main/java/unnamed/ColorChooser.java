/*
 * A small button that shows the current colour of a setting and opens the colour chooser when
 * clicked. A colour picked there is stored in the setting, marks the session as modified and is
 * passed to the shell. Painting fills the button with the colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a color setting; clicking it picks a new color.
 */
public class ColorChooser extends JButton implements ActionListener {

	private final ColorParam setting;
	private final ApplicationShell app;

	public ColorChooser(ApplicationShell app, ColorParam setting) {
		this.app = app;
		this.setting = setting;
		// At 40 × 20 and a 5-pixel margin, the colour swatch is 30 × 10.
		setPreferredSize(new Dimension(40, 20));
		addActionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Color chosen = JColorChooser.showDialog(this, "Choose a Color", setting.value);
		// A cancelled chooser returns null and changes nothing.
		if (chosen != null) {
			setting.value = chosen;
			repaint();
			SessionState.current.modified = true;
			// The shell may be null; the setting is then changed without passing it on.
			if (app != null)
				app.handleEvent(setting);
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A null colour leaves the plain button.
		if (setting.value != null) {
			g.setColor(setting.value);
			g.fillRect(5, 5, getWidth() - 10, getHeight() - 10);
		}
	}
}
