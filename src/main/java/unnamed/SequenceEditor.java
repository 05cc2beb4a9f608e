/*
 * Rebuilding is the only place panels are created. It replaces every header and panel, in model
 * order, and reuses only the focused panel when its kind still matches the view mode. The focused
 * field names the panel that the sequence operations use. setWrapped always leads to a rebuild.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The editing area of the sequence window: a header and a panel for each sequence of the model,
 * the panel a SequenceGridPanel in the wrapped view and a SequenceRulerPanel otherwise. One panel
 * has the focus; the sequence operations act on its sequence.
 */
public final class SequenceEditor extends JPanel {
	private final BioDocument document;
	private final ArrayList<AbstractSequencePanel> panels = new ArrayList<AbstractSequencePanel>();
	private AbstractSequencePanel focused;
	private boolean wrapped;

	public SequenceEditor(BioDocument document) {
		this.document = document;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(java.awt.Color.WHITE);
	}

	/**
	 * Builds the panels anew from the model's sequences, keeping the focus on the same sequence:
	 * its panel stays, with its caret and the keyboard, as after an undo.
	 */
	public void rebuild() {
		BioSequence focusedSequence = focused == null ? null : focused.getSequence();
		// A grid panel matches only the wrapped view. After the mode changes, kept is null, so
		// every panel is made new.
		AbstractSequencePanel kept = focused instanceof SequenceGridPanel == wrapped ? focused : null;
		// Recorded before removeAll, which takes the keyboard focus away.
		boolean typing = kept != null && kept.isFocusOwner();
		AbstractSequencePanel same = null;
		removeAll();
		panels.clear();
		focused = null;
		for (Object o : document.getModel().getSequences()) {
			BioSequence sequence = (BioSequence) o;
			// Only the focused sequence's panel can be reused; every other sequence gets a new
			// panel of the current kind.
			AbstractSequencePanel panel = sequence == focusedSequence && kept != null ? kept
				: wrapped ? new SequenceGridPanel(document, this, sequence) : new SequenceRulerPanel(document, this, sequence);
			panels.add(panel);
			// Each header goes directly above its panel.
			add(new SequenceHeaderPanel(document, panel));
			add(panel);
			if (sequence == focusedSequence)
				same = panel;
		}
		// A new grid panel takes the focus as it is made; the sequence in focus keeps it.
		if (same != null)
			focused = same;
		// If the focused sequence is gone, focus falls back to the first panel; with no sequences
		// it stays null.
		if (focused == null && !panels.isEmpty())
			focused = panels.get(0);
		// After removeAll and the adds, revalidate lays the panels out again and repaint draws
		// them.
		revalidate();
		repaint();
		// Taken out of the window, the panel lost the keyboard; a menu gives it back as it closes.
		if (typing && same == kept)
			kept.requestFocusInWindow();
	}

	/**
	 * Whether the panels show these sequences, in this order.
	 */
	public boolean shows(ArrayList sequences) {
		// Compares by identity and by position, so the same sequences in another order do not
		// match.
		if (sequences.size() != panels.size())
			return false;
		for (int i = 0; i < panels.size(); i++)
			if (panels.get(i).getSequence() != sequences.get(i))
				return false;
		return true;
	}

	public AbstractSequencePanel getFocusedPanel() {
		return focused;
	}

	public AbstractSequencePanel getActivePanel() {
		return focused;
	}

	public void focusPanel(AbstractSequencePanel panel) {
		// The panel is not checked against the list of panels.
		focused = panel;
		repaint();
	}

	/**
	 * Runs each panel's own refresh.
	 */
	public void refreshAll() {
		for (AbstractSequencePanel panel : panels)
			panel.refresh();
	}

	public ArrayList<AbstractSequencePanel> getPanels() {
		// The live list is returned, and the next rebuild replaces its contents.
		return panels;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
		rebuild();
	}
}
