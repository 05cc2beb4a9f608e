/*
 * The base of the sequence editor's panels. Subclasses paint through paintSequence and move the
 * caret through selectIndex, while this class sets up size, focus and mouse handling and builds a
 * complementary strand on request. A press, or a call to select, makes the panel the editor's
 * focused one. The selection methods return null and only repaint by default, for subclasses that
 * keep a selection to override.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * A panel that shows and edits one sequence of the sequence editor: it paints through
 * paintSequence, listens to its own mouse, and keeps the complementary strand once
 * createComplement has run.
 */
public abstract class AbstractSequencePanel extends JPanel implements MouseListener, MouseMotionListener {
	protected final BioDocument document;
	protected final SequenceEditor editor;
	protected final BioSequence sequence;
	/**
	 * The complementary strand of a double-stranded nucleic acid, or null.
	 */
	protected BioSequence complement;

	public AbstractSequencePanel(BioDocument document, SequenceEditor editor, BioSequence sequence, int height) {
		this.document = document;
		this.editor = editor;
		this.sequence = sequence;
		setBackground(java.awt.Color.WHITE);
		// A width of 1 lets the layout stretch the panel; only the height is fixed.
		setPreferredSize(new Dimension(1, height));
		setMinimumSize(new Dimension(1, height));
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	protected abstract void paintSequence(Graphics2D g);

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The sequence is painted over the background that super fills in.
		paintSequence((Graphics2D) g);
	}

	/**
	 * Makes this the editor's focused panel, so typing goes to its sequence.
	 */
	protected final void initSelection() {
		editor.focusPanel(this);
	}

	public final BioSequence getSequence() {
		return sequence;
	}

	/**
	 * Builds the complementary strand of the sequence: A pairs with T (U in RNA), G with C.
	 */
	protected final void createComplement() {
		StringBuilder text = new StringBuilder();
		boolean rna = sequence.getType() == SequenceType.RNA;
		for (Residue2 residue : sequence.getResidues()) {
			// Symbols are compared as strings, and anything other than A, T, U, G or C (lower case
			// included) is copied unchanged; for example, ATGN gives TACN for DNA and UACN for
			// RNA.
			switch (residue.getSymbol()) {
				case "A": text.append(rna ? 'U' : 'T'); break;
				case "T":
				case "U": text.append('A'); break;
				case "G": text.append('C'); break;
				case "C": text.append('G'); break;
				default: text.append(residue.getSymbol()); break;
			}
		}
		// The complement runs in the same order as the strand, not reversed, and has the same
		// sequence type.
		complement = new BioSequence(sequence.getType(), text.toString());
	}

	/**
	 * Puts the caret at residue slot index (0 to the residue count); false when index is outside.
	 */
	public abstract boolean selectIndex(int index);

	public final void select(int index) {
		// The result of selectIndex is ignored, so the panel is focused even when index was
		// outside the range.
		selectIndex(index);
		editor.focusPanel(this);
	}

	/**
	 * The caret and the other end of the selection, or null when the panel keeps no such point.
	 */
	public Point getSelection() {
		return null;
	}

	/**
	 * The first and last selected residue indices, or null when the panel keeps no range.
	 */
	public Point selectionRange() {
		// Defaults to getSelection, so a subclass that overrides only getSelection gets both.
		return getSelection();
	}

	public void onSelectionChanged() {
		repaint();
	}

	public void refresh() {
		repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * A press gives the panel the keyboard focus and makes it the editor's focused panel.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		requestFocusInWindow();
		initSelection();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
