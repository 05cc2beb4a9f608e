package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramStarts.clickToDialog;
import static unnamed.ProgramStarts.menuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sequence window behind the licence gate, started as ProgramStartTest starts it: residue
 * data in the view, naming and typing a sequence, the wrapped view, and aligning from the menu.
 */
public class SequenceViewTest {
	private static BioDocument shell;

	@BeforeClass
	public static void start() throws Exception {
		shell = (BioDocument) ProgramStarts.start(new BioTupleInfo(), SequenceLauncher::new).getContext();
	}

	private static BioSequence type(String title, SequenceType type, String residues) throws Exception {
		BioSequence sequence = new BioSequence(type, residues);
		sequence.setTitle(title);
		EventQueue.invokeAndWait(() -> {
			shell.getModel().getSequences().add(sequence);
			shell.refresh();
		});
		return sequence;
	}

	private static <T> ArrayList<T> find(Container root, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	private static <T extends AbstractButton> T toolButton(Class<T> type) {
		return find(shell.getView().getContentPanel(), type).get(0);
	}

	private static AbstractSequencePanel panelOf(BioSequence sequence) {
		for (AbstractSequencePanel panel : shell.getView().getEditor().getPanels())
			if (panel.getSequence() == sequence)
				return panel;
		throw new AssertionError(sequence.getTitle());
	}

	/** Pointing at a residue names it with its mass; the strand bar shows it in its colour. */
	@Test
	public void residueMassesAndColoursAreShown() throws Exception {
		BioSequence protein = type("pep", SequenceType.PROTEIN, "AW");
		BioSequence dna = type("gene", SequenceType.DNA, "AT");
		String[] tips = new String[2];
		BufferedImage image = new BufferedImage(200, 85, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> {
			for (BioSequence s : new BioSequence[] { protein, dna }) {
				AbstractSequencePanel panel = panelOf(s);
				panel.setSize(200, 85);
				panel.mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 10, 40, 0, false));
				tips[s == protein ? 0 : 1] = panel.getToolTipText();
			}
			panelOf(protein).paint(image.getGraphics());
		});
		assertTrue(tips[0], tips[0].contains("Alanine, 71.03712 Da"));
		assertTrue(tips[1], tips[1].contains("Adenine, 313.2 Da (329.2 Da phosphate-terminated)"));
		assertEquals(new Color(140, 255, 140), new Color(image.getRGB(50, 80)));
		assertEquals(new Color(79, 70, 0), new Color(image.getRGB(150, 80)));
	}

	/**
	 * Sequence > New Sequence... makes a named sequence of the chosen type; the Edit Sequence
	 * Information button renames it, and undo takes the old name back.
	 */
	@Test
	public void aNewSequenceIsNamedTypedAndRenamed() throws Exception {
		JDialog dialog = clickToDialog(menuItem(shell, "Sequence", "New Sequence..."));
		EventQueue.invokeAndWait(() -> {
			find(dialog, JTextField.class).get(0).setText("primer");
			find(dialog, SeparatorComboBox.class).get(0).setSelectedItem(SequenceType.RNA);
			find(dialog, javax.swing.JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		ArrayList sequences = shell.getModel().getSequences();
		BioSequence made = (BioSequence) sequences.get(sequences.size() - 1);
		assertEquals("primer", made.getTitle());
		assertEquals(SequenceType.RNA, made.getType());

		EventQueue.invokeAndWait(() -> shell.getView().focusPanel(panelOf(made)));
		JDialog edit = clickToDialog(toolButton(EditSequenceInfoAction.class));
		EventQueue.invokeAndWait(() -> {
			find(edit, JTextField.class).get(0).setText("probe");
			find(edit, javax.swing.JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		assertEquals("probe", made.getTitle());
		EventQueue.invokeAndWait(() -> shell.getUndoManager().undo());
		assertEquals("primer", made.getTitle());
	}

	/** The wrapped button shows the sequences in grids, and again on their rulers. */
	@Test
	public void theWrappedButtonSwitchesBetweenGridAndRuler() throws Exception {
		type("wrapped", SequenceType.DNA, "ACGTACGT");
		EventQueue.invokeAndWait(() -> toolButton(ToggleWrappedAction.class).doClick());
		assertTrue(shell.getView().getEditor().getPanels().get(0) instanceof SequenceGridPanel);
		EventQueue.invokeAndWait(() -> toolButton(ToggleWrappedAction.class).doClick());
		assertTrue(shell.getView().getEditor().getPanels().get(0) instanceof SequenceRulerPanel);
	}

	/** Sequence > Align Sequences opens the aligned rows in a new document and reports their conservation. */
	@Test
	public void alignSequencesShowsTheAlignmentAndItsConservation() throws Exception {
		EventQueue.invokeAndWait(() -> shell.newWindow());
		type("a", SequenceType.DNA, "GATTACA");
		type("b", SequenceType.DNA, "GATCA");
		JDialog report = clickToDialog(menuItem(shell, "Sequence", "Align Sequences"));
		String text = find(report, JEditorPane.class).get(0).getText();
		EventQueue.invokeAndWait(() -> report.setVisible(false));
		EventQueue.invokeAndWait(() -> {});
		assertEquals("Alignment", shell.getView().getFrame().getTitle());
		ArrayList rows = shell.getModel().getSequences();
		assertEquals(2, rows.size());
		BioSequence a = (BioSequence) rows.get(0), b = (BioSequence) rows.get(1);
		assertEquals(a.getResidues().size(), b.getResidues().size());
		assertTrue(text, text.contains("Identical columns: 71.4%"));
	}
}
