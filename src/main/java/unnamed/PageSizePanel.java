/*
 * A row panel for the page size, with a size combo, width and height fields in points, and a
 * preview. The size starts from the stored page width and height preferences, and the combo and
 * the height field report to listener classes that are given this panel. getPageSize reads the
 * fields unless a preset is active.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses the page size: a named size from the list, or "Custom" with width and height typed in
 * points. A small picture shows the page's proportions.
 */
public final class PageSizePanel extends JPanel {

	/**
	 * Page size in points, read by the preview at every paint.
	 */
	final Dimension size = new Dimension(Constants.pageWidth.value, Constants.pageHeight.value);
	/**
	 * Presets are in points, at 72 to the inch: Letter at 612 x 792 is 8.5 x 11 inches.
	 */
	final JComboBox unitCombo = new JComboBox(new Object[] { "Custom", new UnitOption("Letter", 612, 792),
			new UnitOption("Legal", 612, 1008), new UnitOption("Tabloid", 792, 1224), new UnitOption("A3", 842, 1191),
			new UnitOption("A4", 595, 842), new UnitOption("A5", 420, 595) });
	final NumericTextField widthField = new NumericTextField(5);
	final NumericTextField heightField = new NumericTextField(5);
	/**
	 * When set, size already holds the preset and getPageSize leaves the fields unread.
	 */
	boolean presetActive;
	final JComponent preview = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			// The smaller ratio fits the whole page in the box, and max(1, …) stops a division by
			// zero. Letter in a 50 x 50 box: min(50/612, 50/792) ≈ 0.0631, which gives a 39 x 50
			// page set 5 pixels in from the left.
			float scale = Math.min(getWidth() / (float) Math.max(1, size.width), getHeight() / (float) Math.max(1, size.height));
			int w = Math.round(size.width * scale), h = Math.round(size.height * scale);
			g.setColor(Color.WHITE);
			g.fillRect((getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
			g.setColor(Color.GRAY);
			// Drawing one pixel less than the size keeps the border inside the filled area.
			g.drawRect((getWidth() - w) / 2, (getHeight() - h) / 2, w - 1, h - 1);
		}
	};

	public PageSizePanel(AppContext context) {
		super(new FlowLayout(FlowLayout.LEADING));
		widthField.setText(Integer.toString(size.width));
		heightField.setText(Integer.toString(size.height));
		widthField.lockInput(true);
		heightField.lockInput(true);
		heightField.addKeyListener(new ClampingKeyListener(this, 500));
		unitCombo.addActionListener(new UnitSelectionListener(this));
		preview.setPreferredSize(new Dimension(50, 50));
		add(unitCombo);
		add(new JLabel("Width"));
		add(widthField);
		add(new JLabel("Height"));
		add(heightField);
		add(new JLabel("pt"));
		add(preview);
	}

	/** The chosen size; a typed width or height of zero is taken as one point. */
	public final Dimension getPageSize() {
		if (!presetActive) {
			size.width = Math.max(1, widthField.parseValue());
			size.height = Math.max(1, heightField.parseValue());
		}
		// A copy, so callers can't change the panel's own size.
		return new Dimension(size);
	}
}
