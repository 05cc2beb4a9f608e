package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramStarts.clickToDialog;
import static unnamed.ProgramStarts.menuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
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
		shell = ProgramStarts.startSequence();
	}

	/** Moves the real mouse to the point of the component. */
	private static void point(final Component component, int x, int y) throws Exception {
		if (robot == null)
			robot = new Robot();
		robot.waitForIdle();
		Point at = UiSteps.onEdt(new Callable<Point>() {
			public Point call() {
				return component.getLocationOnScreen();
			}
		});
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
	static void keys(String letters) {
		for (char c : letters.toCharArray()) {
			robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
			robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
		}
		robot.waitForIdle();
	}

	/** Clicks the button or menu item on the event thread and waits for what it does. */
	private static void doClick(final AbstractButton button) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Opens the menu of the window's menu bar with the real mouse and clicks its item. */
	private static void choose(String menu, String item) throws Exception {
		JMenuItem found = menuItem(shell, menu, item);
		click(((JPopupMenu) found.getParent()).getInvoker(), 10, 5);
		for (int tries = 0; tries < 100 && !found.isShowing(); tries++)
			Thread.sleep(50);
		click(found, 10, found.getHeight() / 2);
	}

	/** Presses the dialog's OK button. */
	private static void pressOk(JDialog dialog) {
		for (JButton b : find(dialog, JButton.class))
			if ("OK".equals(b.getText())) {
				b.doClick();
				return;
			}
	}

	/** Sequence > New Sequence... answered in its own fields. */
	private static BioSequence newSequence(final String name, final SequenceType type) throws Exception {
		final JDialog dialog = clickToDialog(menuItem(shell, "Sequence", "New Sequence..."));
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog, JTextField.class).get(0).setText(name);
				find(dialog, SeparatorComboBox.class).get(0).setSelectedItem(type);
				pressOk(dialog);
			}
		});
		ArrayList sequences = shell.getModel().getSequences();
		return (BioSequence) sequences.get(sequences.size() - 1);
	}

	private static BioSequence type(String title, SequenceType type, String residues) throws Exception {
		final BioSequence sequence = new BioSequence(type, residues);
		sequence.setTitle(title);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				shell.getModel().getSequences().add(sequence);
				shell.refresh();
			}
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

	/** Opens a new, empty sequence window through newWindow, which File > New Window calls. */
	private static void newWindow() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				shell.newWindow();
			}
		});
	}

	/** Sequence > Align Sequences, then closes its report; returns the report's text. */
	private static String align() throws Exception {
		final JDialog report = clickToDialog(menuItem(shell, "Sequence", "Align Sequences"));
		String text = find(report, JEditorPane.class).get(0).getText();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				report.setVisible(false);
			}
		});
		UiSteps.idle();
		return text;
	}

	/** Pointing at a residue names it with its mass; the strand bar shows it in its colour. */
	@Test
	public void residueMassesAndColoursAreShown() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		final BioSequence protein = type("pep", SequenceType.PROTEIN, "AW");
		final BioSequence dna = type("gene", SequenceType.DNA, "AT");
		String[] tips = new String[2];
		final BufferedImage[] images = { new BufferedImage(200, 85, BufferedImage.TYPE_INT_RGB), new BufferedImage(200, 85, BufferedImage.TYPE_INT_RGB) };
		for (BioSequence s : new BioSequence[] { protein, dna }) {
			final AbstractSequencePanel panel = panelOf(s);
			point(panel, 10, 40);
			tips[s == protein ? 0 : 1] = UiSteps.onEdt(new Callable<String>() {
				public String call() {
					return panel.getToolTipText();
				}
			});
		}
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < 2; i++) {
					panelOf(i == 0 ? protein : dna).setSize(200, 85);
					panelOf(i == 0 ? protein : dna).paint(images[i].getGraphics());
				}
			}
		});
		assertTrue(tips[0], tips[0].contains("Alanine, 71.03712 Da"));
		assertTrue(tips[1], tips[1].contains("Adenine, 313.2 Da (329.2 Da phosphate-terminated)"));
		assertEquals(new Color(140, 255, 140), new Color(images[0].getRGB(50, 80)));
		assertEquals(new Color(79, 70, 0), new Color(images[0].getRGB(150, 80)));
		assertEquals(new Color(160, 160, 255), new Color(images[1].getRGB(50, 80)));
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
		final JDialog edit = clickToDialog(toolButton(EditSequenceInfoAction.class));
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				find(edit, JTextField.class).get(0).setText("probe");
				pressOk(edit);
			}
		});
		assertEquals("probe", made.getTitle());
		doClick(menuItem(shell, "Edit", "Undo"));
		assertEquals("primer", made.getTitle());
	}

	/**
	 * A click into a new DNA sequence's ruler lets the keyboard type into it (x, no base, only
	 * beeps); a later click puts the caret where it falls, and it stays there while the window
	 * repaints.
	 */
	@Test
	public void typingGoesWhereTheClickPutsTheCaret() throws Exception {
		doClick(menuItem(shell, "File", "New"));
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
		doClick(menuItem(shell, "Edit", "Undo"));
		assertEquals("GATCTACA", gene.getSequenceString());
		doClick(menuItem(shell, "Edit", "Redo"));
		assertEquals("GATTACA", gene.getSequenceString());
	}

	/** The Down key on a new, empty sequence's ruler keeps the caret at its start, and the keys type in from there. */
	@Test
	public void typingAfterTheDownKeyIntoAnEmptySequence() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		robot.keyPress(KeyEvent.VK_DOWN);
		robot.keyRelease(KeyEvent.VK_DOWN);
		keys("gat");
		assertEquals("GAT", gene.getSequenceString());
	}

	/**
	 * The DNA to RNA button adds the RNA of the sequence in focus after it, and the DNA of an RNA;
	 * the RNA to protein button its protein, up to the stop codon; the protein to DNA button the
	 * DNA of the protein, by the standard genetic code (ATG for Met, GCG for Ala).
	 */
	@Test
	public void theButtonsAddTheDerivedSequence() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		keys("atggcctaa");
		click(toolButton(DnaRnaConvertAction.class), 10, 10);
		BioSequence rna = (BioSequence) shell.getModel().getSequences().get(1);
		assertEquals("AUGGCCUAA", rna.getSequenceString());
		click(panelOf(rna), 5, 50);
		click(toolButton(RnaToProteinAction.class), 10, 10);
		BioSequence protein = (BioSequence) shell.getModel().getSequences().get(2);
		assertEquals("MA", protein.getSequenceString());
		click(panelOf(protein), 5, 50);
		click(toolButton(ProteinToDnaAction.class), 10, 10);
		assertEquals("ATGGCG", ((BioSequence) shell.getModel().getSequences().get(3)).getSequenceString());
		click(panelOf(rna), 5, 50);
		click(toolButton(DnaRnaConvertAction.class), 10, 10);
		BioSequence back = (BioSequence) shell.getModel().getSequences().get(2);
		assertEquals(SequenceType.DNA, back.getType());
		assertEquals("ATGGCCTAA", back.getSequenceString());
	}

	/**
	 * The Reverse-Complement button adds the other strand of the sequence in focus right after it,
	 * read 5' to 3', with its title.
	 */
	@Test
	public void theReverseComplementButtonAddsTheOtherStrand() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		newSequence("other", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		keys("aacgtg");
		click(toolButton(ReverseComplementAction.class), 10, 10);
		BioSequence strand = (BioSequence) shell.getModel().getSequences().get(1);
		assertEquals("CACGTT", strand.getSequenceString());
		assertEquals(SequenceType.DNA, strand.getType());
		assertEquals("gene", strand.getTitle());
	}

	/**
	 * The Double-Stranded button shows the complement of the sequence in focus at once, and a base
	 * typed then goes into both strands.
	 */
	@Test
	public void aBaseTypedIntoADoubleStrandedSequenceGoesIntoBothStrands() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		click(panelOf(gene), 5, 50);
		keys("aacg");
		click(toolButton(SelectDoubleStrandedAction.class), 10, 10);
		keys("t");
		assertEquals("AACGT", gene.getSequenceString());
		assertEquals("TTGCA", panelOf(gene).complement.getSequenceString());
	}

	/** In the wrapped view, letters typed into a new, empty RNA sequence go in from its start (t, no RNA base, only beeps). */
	@Test
	public void typingIntoAnEmptySequenceInTheWrappedView() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		click(toolButton(ToggleWrappedAction.class), 15, 15);
		BioSequence messenger = newSequence("messenger", SequenceType.RNA);
		click(panelOf(messenger), 40, 20);
		keys("atug");
		assertEquals("AUG", messenger.getSequenceString());
	}

	/**
	 * In the wrapped view a click on the lower, right part of a residue's letter puts the caret
	 * after that residue, in its own row, and pointing there names it.
	 */
	@Test
	public void aClickInTheWrappedViewLandsOnTheResidueUnderThePointer() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		click(toolButton(ToggleWrappedAction.class), 15, 15);
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		final AbstractSequencePanel grid = panelOf(gene);
		click(grid, 40, 30);
		int columns = (grid.getWidth() - 25) / 20;
		StringBuilder residues = new StringBuilder();
		for (int i = 0; i < columns + 5; i++)
			residues.append('a');
		keys(residues.toString());
		// cell c is drawn from x (c - 1) * 20 + 25, the letters of row r down to about y (r - 1) * line + 30 + line / 2 + 2
		int line = grid.getFontMetrics(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value)).getMaxAscent();
		click(grid, 4 * 20 + 25 + 17, 30 + line / 2 + 2);
		keys("t");
		click(grid, 20 + 25 + 17, 30 + line + line / 2 + 2);
		keys("c");
		assertEquals(5, gene.getSequenceString().indexOf('T'));
		assertEquals(columns + 2, gene.getSequenceString().indexOf('C'));
		point(grid, 5 * 20 + 25 + 17, 30 + line / 2);
		String tip = UiSteps.onEdt(new Callable<String>() {
			public String call() {
				return grid.getToolTipText();
			}
		});
		assertTrue(tip, tip.contains("Thymine") && tip.contains("(6)"));
	}

	/** In the wrapped view Backspace on the second row takes the residue left of the caret, and Undo puts it back in its place. */
	@Test
	public void undoPutsBackAResidueDeletedOnTheSecondRow() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		click(toolButton(ToggleWrappedAction.class), 15, 15);
		BioSequence gene = newSequence("gene", SequenceType.DNA);
		AbstractSequencePanel grid = panelOf(gene);
		click(grid, 40, 30);
		StringBuilder residues = new StringBuilder();
		for (int i = 0; i < (grid.getWidth() - 25) / 20; i++)
			residues.append('a');
		keys(residues + "gct");
		int line = grid.getFontMetrics(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value)).getMaxAscent();
		click(grid, 20 + 25 + 17, 30 + line + line / 2 + 2);
		keys("\b");
		assertEquals(residues.toString().toUpperCase() + "GT", gene.getSequenceString());
		choose("Edit", "Undo");
		assertEquals(residues.toString().toUpperCase() + "GCT", gene.getSequenceString());
	}

	/**
	 * After Edit > Undo or Redo from the opened menu, or the Undo button, the keys type on into the
	 * sequence that had the caret: the second of two on their rulers, and the first in the wrapped
	 * view, whose new grids take the focus as they are made (x, no base, only beeps).
	 */
	@Test
	public void typingGoesOnAfterUndoAndRedo() throws Exception {
		for (boolean wrapped : new boolean[] { false, true }) {
			doClick(menuItem(shell, "File", "New"));
			if (wrapped != shell.getView().getEditor().isWrapped())
				click(toolButton(ToggleWrappedAction.class), 15, 15);
			BioSequence first = newSequence("first", SequenceType.DNA);
			BioSequence second = newSequence("second", SequenceType.DNA);
			BioSequence typed = wrapped ? first : second;
			click(panelOf(typed), 40, 30);
			keys("gaxc");
			assertEquals("GAC", typed.getSequenceString());
			choose("Edit", "Undo");
			keys("t");
			assertEquals("GAT", typed.getSequenceString());
			choose("Edit", "Undo");
			choose("Edit", "Redo");
			keys("c");
			assertEquals("GATC", typed.getSequenceString());
			click(toolButton(UndoAction.class), 10, 10);
			keys("g");
			assertEquals("GATG", typed.getSequenceString());
			assertTrue((wrapped ? second : first).getResidues().isEmpty());
		}
	}

	/** Edit > Undo takes back a typed residue, then the new sequence; one Undo too many does nothing, and Redo brings both back in order. */
	@Test
	public void twoEditsUndoAndRedoInOrder() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		BioSequence probe = newSequence("probe", SequenceType.DNA);
		click(panelOf(probe), 5, 50);
		keys("g");
		for (int i = 0; i < 3; i++)
			doClick(menuItem(shell, "Edit", "Undo"));
		assertTrue(shell.getModel().getSequences().isEmpty());
		doClick(menuItem(shell, "Edit", "Redo"));
		assertEquals(1, shell.getModel().getSequences().size());
		assertTrue(((BioSequence) shell.getModel().getSequences().get(0)).getResidues().isEmpty());
		doClick(menuItem(shell, "Edit", "Redo"));
		assertEquals("G", probe.getSequenceString());
	}

	/** The wrapped button shows the sequences in grids, and again on their rulers. */
	@Test
	public void theWrappedButtonSwitchesBetweenGridAndRuler() throws Exception {
		doClick(menuItem(shell, "File", "New"));
		type("wrapped", SequenceType.DNA, "ACGTACGT");
		doClick(toolButton(ToggleWrappedAction.class));
		assertTrue(shell.getView().getEditor().getPanels().get(0) instanceof SequenceGridPanel);
		doClick(toolButton(ToggleWrappedAction.class));
		assertTrue(shell.getView().getEditor().getPanels().get(0) instanceof SequenceRulerPanel);
	}

	/** Sequence > Align Sequences opens the aligned rows in a new document and reports their conservation. */
	@Test
	public void alignSequencesShowsTheAlignmentAndItsConservation() throws Exception {
		newWindow();
		type("a", SequenceType.DNA, "GATTACA");
		type("b", SequenceType.DNA, "GATCA");
		String text = align();
		assertEquals("Alignment", shell.getView().getFrame().getTitle());
		ArrayList rows = shell.getModel().getSequences();
		assertEquals(2, rows.size());
		BioSequence a = (BioSequence) rows.get(0), b = (BioSequence) rows.get(1);
		assertEquals(a.getResidues().size(), b.getResidues().size());
		assertTrue(text, text.contains("Identical columns: 71.4%"));

		// a row whose gaps start the alignment keeps its leading residues
		newWindow();
		type("c", SequenceType.DNA, "GATTACA");
		type("d", SequenceType.DNA, "TTACA");
		align();
		rows = shell.getModel().getSequences();
		assertEquals("GATTACA", ((BioSequence) rows.get(0)).getSequenceString().replace("_", ""));
		assertEquals("TTACA", ((BioSequence) rows.get(1)).getSequenceString().replace("_", ""));

		// a one-residue row aligned against the two rows joined before it
		newWindow();
		type("e", SequenceType.DNA, "T");
		type("f", SequenceType.DNA, "ACG");
		type("g", SequenceType.DNA, "ACG");
		align();
		rows = shell.getModel().getSequences();
		assertEquals(3, rows.size());
		assertEquals("T__", ((BioSequence) rows.get(0)).getSequenceString());
	}
}
