/*
 * Opens a modal print preview dialog and renders the drawing into it. The drawing comes from the
 * main molecule panel when context is null, and otherwise from the context's document. Print
 * closes the dialog and then sends the same source to PagePrinter, while Close only closes it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the 2D drawing as it will print, with Print and Close.
 */
public final class PrintPreviewAction extends MenuAction {
	public PrintPreviewAction(final ApplicationShell shell) {
		super(shell, "Print Preview...");
	}

	@Override
	public final void execute() {
		// the 3D viewer previews and prints its view as it is on screen
		final JDialog dialog = new JDialog(context == null ? app.getMainWindow() : context.getGui().getFrame(), "Print Preview", true);
		final JButton print = new JButton("Print...");
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is disposed before printing so it does not stay open behind the print
				// dialog.
				dialog.dispose();
				if (context == null)
					PagePrinter.printComponent(app.getMoleculePanel(), app.getMainWindow().getTitle());
				else
					PagePrinter.printDocument(context, context.getGui().getFrame().getTitle());
			}
		});
		final JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		// Close is added before Print in a trailing flow, so Print ends up rightmost.
		buttons.add(close);
		buttons.add(print);
		// The preview is rendered once at up to 600 by 800 pixels and scrolls if it is larger.
		dialog.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(renderPage(600, 800)))), BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	/**
	 * The drawing rendered to fit within the size, never enlarged; an empty drawing gives a blank
	 * image of that size.
	 */
	final Image renderPage(final int maxWidth, final int maxHeight) {
		// Without a context, the size limits are ignored and the panel is painted at its current
		// size.
		if (context == null) {
			// Each size is at least 1, because BufferedImage rejects zero dimensions for a panel
			// not yet laid out.
			final BufferedImage view = new BufferedImage(Math.max(1, app.getMoleculePanel().getWidth()),
					Math.max(1, app.getMoleculePanel().getHeight()), BufferedImage.TYPE_INT_RGB);
			final java.awt.Graphics2D g = view.createGraphics();
			app.getMoleculePanel().paint(g);
			g.dispose();
			return view;
		}
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		// Atoms and bonds of every molecule are pooled, so the whole document renders as one
		// image.
		for (final Object m : context.getDocument().getMolecules()) {
			atoms.addAll(((Context) m).getAtoms());
			bonds.addAll(((Context) m).getBonds());
		}
		final ArrayList shapes = context.getDocument().getAnnotations();
		// Bonds are not checked, since a bond cannot exist without atoms.
		if (atoms.isEmpty() && shapes.isEmpty()) {
			return new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_INT_RGB);
		}
		final BufferedImage image = new PngExporter().renderImage(atoms, bonds, shapes, 1f);
		// The scale is the smaller fit ratio, capped at 1: a 1200 by 400 image with limits of 600
		// by 800 gives min(0.5, 2) = 0.5, so it becomes 600 by 200, while a 300 by 200 image keeps
		// scale 1 and is returned unchanged.
		final float scale = Math.min(1f, Math.min((float) maxWidth / image.getWidth(), (float) maxHeight / image.getHeight()));
		return scale == 1f ? image
				: image.getScaledInstance(Math.max(1, Math.round(image.getWidth() * scale)),
						Math.max(1, Math.round(image.getHeight() * scale)), Image.SCALE_SMOOTH);
	}
}
