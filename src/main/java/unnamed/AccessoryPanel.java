/*
 * A file chooser accessory that reacts to changes of the selected file and shows the file's format
 * name and up to its first ten lines as HTML. Directories and a cleared selection blank the label.
 * It only updates once it is added to the chooser as a property change listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The open chooser's side panel: the chosen file's format and its first lines.
 */
public class AccessoryPanel extends JPanel implements PropertyChangeListener {
	private final JLabel label = new JLabel();

	public AccessoryPanel(final JPanel content) {
		super(new BorderLayout());
		setPreferredSize(new Dimension(220, 200));
		// The label goes inside the given panel, which fills the centre.
		content.add(label);
		add(content, BorderLayout.CENTER);
	}

	@Override
	public final void propertyChange(final PropertyChangeEvent e) {
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			return;
		}
		final File file = (File) e.getNewValue();
		if (file == null || !file.isFile()) {
			label.setText("");
			return;
		}
		// The format is found from the extension alone; an unmatched extension shows as Unknown
		// format.
		final FileFormat2 format = FileFormat2.fromExtension(AppUtils.getExtension(file.getName()));
		final StringBuilder b = new StringBuilder("<html><b>").append(format == null ? "Unknown format" : format.toString())
				.append("</b><pre>");
		try (final BufferedReader reader = Files.newBufferedReader(file.toPath())) {
			String line;
			for (int i = 0; i < 10 && (line = reader.readLine()) != null; i++)
				b.append(ErrorMessageDetail.escape(line)).append('\n');
		} catch (Exception ex) {
			// binary or unreadable: the format alone is shown
		}
		// Lines read before a failure are still shown.
		label.setText(b.append("</pre></html>").toString());
	}
}
