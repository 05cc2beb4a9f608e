/*
 * The label text is fixed when the header is made, so a new title or type shows only after the
 * editor builds new headers.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title line above a sequence panel: the sequence's name and type. Pressing it focuses the
 * sequence; the popup trigger opens the sequence menu.
 */
public final class SequenceHeaderPanel extends JPanel {

	public SequenceHeaderPanel(final BioDocument document, final AbstractSequencePanel panel) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		BioSequence sequence = panel.getSequence();
		// A null title shows as Untitled, followed by the type's display name in brackets.
		JLabel label = new JLabel((sequence.getTitle() == null ? "Untitled" : sequence.getTitle()) + " (" + sequence.getType().getDisplayName() + ")");
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		add(label);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Focus moves on every press, before any menu opens.
				document.getView().focusPanel(panel);
				// Some platforms give the popup trigger on press and others on release, so both
				// handlers check it.
				if (e.isPopupTrigger())
					document.getTabManager().showPopupMenu(SequenceHeaderPanel.this, e.getPoint());
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					document.getTabManager().showPopupMenu(SequenceHeaderPanel.this, e.getPoint());
			}
		});
	}
}
