package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramStarts.clickToDialog;
import static unnamed.ProgramStarts.menuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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
 * data in the view, naming, typing and deleting with the real mouse and keyboard, undo, the
 * derived sequences' buttons, the wrapped view, and aligning from the menu.
 */
public class SequenceViewTest {
	private static BioDocument shell;
	private static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		shell = (BioDocument) ProgramStarts.start(new BioTupleInfo(), SequenceLauncher::new).getContext();
	}

	/** Moves the real mouse to the point of the component. */
	private static void point(Component component, int x, int y) throws Exception {
		if (robot == null)
			robot = new Robot();
		robot.waitForIdle();
		Point at = UiSteps.onEdt(() -> component.getLocationOnScreen());
		robot.mouseMove(at.x + x, at.y + y);
		robot.waitForIdle();
	}

	/** A press and release of the real mouse at the point of the component. */
	static void click(Component component, int x, int y) throws Exception {
		point(component, x, y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** Types the letters on the real keyboard, into what has the focus. */
	private static void keys(String letters) {
		for (char c : letters.toCharArray()) {
			robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
			robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
		}
		robot.waitForIdle();
	}

	/** Sequence > New Sequence... answered in its own fields. */
	private static BioSequence newSequence(String name, SequenceType type) throws Exception {
		JDialog dialog = clickToDialog(menuItem(shell, "Sequence", "New Sequence..."));
		EventQueue.invokeAndWait(() -> {
			find(dialog, JTextField.class).get(0).setText(name);
			find(dialog, SeparatorComboBox.class).get(0).setSelectedItem(type);
			find(dialog, javax.swing.JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		ArrayList sequences = shell.getModel().getSequences();
		return (BioSequence) sequences.get(sequences.size() - 1);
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
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
		BioSequence protein = type("pep", SequenceType.PROTEIN, "AW");
		BioSequence dna = type("gene", SequenceType.DNA, "AT");
		String[] tips = new String[2];
		BufferedImage image = new BufferedImage(200, 85, BufferedImage.TYPE_INT_RGB);
		for (BioSequence s : new BioSequence[] { protein, dna }) {
			AbstractSequencePanel panel = panelOf(s);
			point(panel, 10, 40);
			tips[s == protein ? 0 : 1] = UiSteps.onEdt(() -> panel.getToolTipText());
		}
		EventQueue.invokeAndWait(() -> {
			panelOf(protein).setSize(200, 85);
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
		BioSequence made = newSequence("primer", SequenceType.RNA);
		assertEquals("primer", made.getTitle());
		assertEquals(SequenceType.RNA, made.getType());

		click(panelOf(made), 5, 50);
		JDialog edit = clickToDialog(toolButton(EditSequenceInfoAction.class));
		EventQueue.invokeAndWait(() -> {
			find(edit, JTextField.class).get(0).setText("probe");
			find(edit, javax.swing.JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		assertEquals("probe", made.getTitle());
		EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Undo").doClick());
		assertEquals("primer", made.getTitle());
	}

	/**
	 * A click into a new DNA sequence's ruler lets the keyboard type into it (x, no base, only
	 * beeps); a later click puts the caret where it falls, and it stays there while the window
	 * repaints.
	 */
	@Test
	public void typingGoesWhereTheClickPutsTheCaret() throws Exception {
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		keys("gatxtaca");
		assertEquals("GATTACA", gene.getSequenceString());
		click(panelOf(gene), 62, 50);
		Thread.sleep(500);
		keys("c");
		assertEquals("GATCTACA", gene.getSequenceString());
		keys("\b");
		assertEquals("GATTACA", gene.getSequenceString());
		EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Undo").doClick());
		assertEquals("GATCTACA", gene.getSequenceString());
		EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Redo").doClick());
		assertEquals("GATTACA", gene.getSequenceString());
	}

	/** The DNA to RNA button adds the RNA of the sequence in focus; the RNA to protein button, its protein. */
	@Test
	public void theButtonsAddTheDerivedSequence() throws Exception {
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		keys("atggcc");
		click(toolButton(DnaRnaConvertAction.class), 10, 10);
		BioSequence rna = (BioSequence) shell.getModel().getSequences().get(1);
		assertEquals("AUGGCC", rna.getSequenceString());
		click(panelOf(rna), 5, 50);
		click(toolButton(RnaToProteinAction.class), 10, 10);
		assertEquals("MA", ((BioSequence) shell.getModel().getSequences().get(2)).getSequenceString());
	}

	/** In the wrapped view, letters typed into a new, empty RNA sequence go in from its start (t, no RNA base, only beeps). */
	@Test
	public void typingIntoAnEmptySequenceInTheWrappedView() throws Exception {
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
		click(toolButton(ToggleWrappedAction.class), 15, 15);
		BioSequence messenger = newSequence("messenger", SequenceType.RNA);
		click(panelOf(messenger), 40, 20);
		keys("atug");
		assertEquals("AUG", messenger.getSequenceString());
	}

	/** Edit > Undo takes back a typed residue, then the new sequence; one Undo too many does nothing, and Redo brings both back in order. */
	@Test
	public void twoEditsUndoAndRedoInOrder() throws Exception {
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
		BioSequence probe = newSequence("probe", SequenceType.DNA);
		click(panelOf(probe), 5, 50);
		keys("g");
		for (int i = 0; i < 3; i++)
			EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Undo").doClick());
		assertTrue(shell.getModel().getSequences().isEmpty());
		EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Redo").doClick());
		assertEquals(1, shell.getModel().getSequences().size());
		assertTrue(((BioSequence) shell.getModel().getSequences().get(0)).getResidues().isEmpty());
		EventQueue.invokeAndWait(() -> menuItem(shell, "Edit", "Redo").doClick());
		assertEquals("G", probe.getSequenceString());
	}

	/** The wrapped button shows the sequences in grids, and again on their rulers. */
	@Test
	public void theWrappedButtonSwitchesBetweenGridAndRuler() throws Exception {
		EventQueue.invokeAndWait(() -> menuItem(shell, "File", "New").doClick());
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
