package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The print preview of the 2D page: the drawing as it will print, with Print and Close.
 */
public final class AppWindow extends JDialog {
	private final AppContext context;

	public AppWindow(final AppContext context) {
		super(context.getGui().getFrame(), "Print Preview", true);
		this.context = context;
		final JButton print = new JButton("Print...");
		print.addActionListener(e -> PagePrinter.printPreview(this, context.getGui().getFrame().getTitle()));
		final JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(close);
		buttons.add(print);
		getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(captureImage(600, 800, false)))), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * The drawing rendered to fit within the size, never enlarged.
	 */
	public final Image captureImage(final int maxWidth, final int maxHeight, final boolean transparent) {
		final ArrayList molecules = context.getDocument().getMolecules();
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		for (final Object m : molecules) {
			atoms.addAll(((Context) m).getAtoms());
			bonds.addAll(((Context) m).getBonds());
		}
		final ImageExporter renderer = new PngExporter();
		renderer.disableTransparency(!transparent);
		final BufferedImage image = renderer.renderImage(atoms, bonds, context.getDocument().getAnnotations(), 1f);
		final float scale = Math.min(1f, Math.min((float) maxWidth / Math.max(1, image.getWidth()),
				(float) maxHeight / Math.max(1, image.getHeight())));
		return scale == 1f ? image
				: image.getScaledInstance(Math.max(1, Math.round(image.getWidth() * scale)),
						Math.max(1, Math.round(image.getHeight() * scale)), Image.SCALE_SMOOTH);
	}
}
