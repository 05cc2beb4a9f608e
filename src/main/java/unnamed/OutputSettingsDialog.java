/*
 * Builds the modal settings dialog shown before an export. Its rows edit the exporter's setting
 * objects directly. The confirmed flag is set only when Save Image runs SaveButtonListener, and
 * the caller reads it through init to decide whether to write.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class OutputSettingsDialog extends ModalDialog {
	private SettingsPanel settingsPanel;
	private NumericSliderPanel numberField;
	/**
	 * Stays false unless SaveButtonListener runs, and a false value makes the save methods return
	 * without writing.
	 */
	boolean confirmed = false;

	public OutputSettingsDialog(ApplicationShell app, ImageExporter exporter, boolean imageExport) {
		super(app.getWindow().getFrame(), exporter.format.getInfo() + " Output Settings");
		settingsPanel = new SettingsPanel(this);
		JComponent component = getContentPanel();
		ScrollPane scrollPane;
		(scrollPane = new ScrollPane(settingsPanel)).setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(31);
		component.add(scrollPane, "Center");
		JButton button;
		(button = new JButton("Save Image")).addActionListener(new SaveButtonListener(this));
		getRootPane().setDefaultButton(button);
		component.add(ComponentFactory.createRow(new Component[] {
				ComponentFactory.createCloseButton(this, null), button }, null), "South");
		// Only the document-rendering path (imageExport false) uses borderBuffer, so the
		// panel-snapshot path hides the row.
		if (!imageExport) {
			settingsPanel.addRow("Border Buffer",
					new NumericSliderPanel(exporter.borderBuffer, 0, 20, 5, "Small", "Large", 1,
							null, false, false));
		}

		// Vector formats get at most the text option. Bitmap formats get scale, DPI only for PNG
		// and JPG (the two exporters that write it into metadata), and transparency only when the
		// exporter keeps alpha.
		if (exporter.format.isVector()) {
			if (exporter.format == FileFormatType.PDF || exporter.format == FileFormatType.SVG
					|| exporter.format == FileFormatType.EPS) {
				settingsPanel.addSection("Text Options");
				settingsPanel.addRow("Render Text As Shapes",
						new CheckOption(exporter.textAsShapes, ""));
			}
		} else {
			settingsPanel.addSection("Bitmap Options");
			settingsPanel.addRow("Image Scale",
					numberField = new NumericSliderPanel(
							exporter.scale, 0, 100, 10, "Small", "Large", 10, null, false,
							false));
			numberField.setUnitLabel("x");
			if (exporter.format == FileFormatType.PNG || exporter.format == FileFormatType.JPG) {
				settingsPanel.addRow("Resolution",
						numberField = new NumericSliderPanel(exporter.resolution, 0, 2000, 100, "Low",
								"High", 1, null, false, false));
				numberField.setUnitLabel("dpi");
			}

			if (exporter.supportsAlpha) {
				settingsPanel.addRow("Transparency",
						new CheckOption(exporter.transparent, ""));
			}
		}

		// Subclasses may add their own rows last; the shown exporters add none.
		exporter.configure(settingsPanel);
	}

	protected final boolean init() {
		return confirmed;
	}
}
