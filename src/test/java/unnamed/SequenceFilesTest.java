/*
 * Exercises the sequence program's files through its real menus, dialogs and clipboard, on one
 * shell started once for the whole class and shared by both tests. Sequences go straight into the
 * shell's model on the event thread, and then Save, the writing step behind it, Import and
 * Copy/Paste act on them. The tests never clear the model between steps, so every count is taken
 * relative to a size read just before. Reading the newest sequences from the end of the list works
 * because an import or a paste appends what it adds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ProgramStarts.clickToDialog;
import static unnamed.ProgramStarts.menuItem;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sequence program's files behind the licence gate, started as ProgramStartTest starts it:
 * the trial restriction on Save, writing each format behind it, importing the files again through
 * the File menu, and copying to the clipboard.
 */
public class SequenceFilesTest {
	/**
	 * Set once by start() and kept for both tests, so sequences added by one test stay visible to
	 * the next unless File > New is clicked.
	 */
	private static BioDocument shell;

	@BeforeClass
	public static void start() throws Exception {
		shell = ProgramStarts.startSequence();
	}

	/**
	 * Runs on the event thread because the model and view belong to Swing; refresh() follows the
	 * add so the view has a panel for the new sequence.
	 */
	private static void type(final String title, final SequenceType type, final String residues) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				BioSequence sequence = new BioSequence(type, residues);
				sequence.setTitle(title);
				shell.getModel().getSequences().add(sequence);
				shell.refresh();
			}
		});
	}

	/** Imports the file through File > Import..., answering its open chooser. */
	private static void importFile(final File file) throws Exception {
		// Only direct children of the dialog's content pane are searched for the chooser.
		JDialog dialog = clickToDialog(menuItem(shell, "File", "Import..."));
		JFileChooser chooser = null;
		for (Component c : dialog.getContentPane().getComponents())
			if (c instanceof JFileChooser)
				chooser = (JFileChooser) c;
		// A final copy, so the anonymous Runnable can capture it.
		final JFileChooser open = chooser;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				open.setSelectedFile(file);
				// Approving the selection acts as the chooser's Open button and starts the import.
				open.approveSelection();
			}
		});
		// Lets the import's events run before the caller reads the model.
		UiSteps.idle();
	}

	/**
	 * Counts back from the end of the list, so back 1 is the newest sequence and 2 the one before
	 * it; returns for example "DNA:ATGGCC".
	 */
	private static String last(int back) {
		ArrayList sequences = shell.getModel().getSequences();
		BioSequence s = (BioSequence) sequences.get(sequences.size() - back);
		return s.getType().name() + ":" + s.getSequenceString();
	}

	/**
	 * File > Save of a document in each format is refused in the trial and writes nothing; the
	 * writing step behind the refusal writes the file, as Save runs it, and File > Import adds its
	 * sequences again. A file whose extension names no format is recognised by its content.
	 */
	@Test
	public void eachFormatIsSavedAndImportedAgain() throws Exception {
		// Two sequences of different types, so every format has to carry both sequences and the
		// type of each.
		type("gene", SequenceType.DNA, "ATGGCC");
		type("pep", SequenceType.PROTEIN, "MAW");
		File dir = Files.createTempDirectory("seqfiles").toFile();
		// Indexed by FileFormat ordinal, so the entries must follow the enum's declaration order;
		// each entry is a fragment the written text must contain.
		String[] expected = {
			"<s title=\"gene\" type=\"DNA\">ATGGCC</s>",
			"<s title=\"gene\" type=\"DNA\">ATGGCC</s>",
			">gene\nATGGCC\n>pep\nMAW\n",
			"ATGGCC\nMAW\n" };
		for (final FileFormat format : FileFormat.values()) {
			final File file = new File(dir, "two." + format.getDescriptor().getExtensions()[0]);
			final SequenceDocument current = (SequenceDocument) shell.getTabManager().getCurrentDocument();
			// The document's location is the path that both Save and the direct write below use.
			current.setLocation(file.getPath());
			final JDialog refused = clickToDialog(menuItem(shell, "File", "Save"));
			assertEquals("Trial Restriction", refused.getTitle());
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					refused.setVisible(false);
				}
			});
			UiSteps.idle();
			// The refused Save must have left no file behind.
			assertFalse(file.exists());
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					// Calls the writing step directly, as Save would run it past the licence
					// check.
					new SaveAsAction(shell).writeFile(current.getLocation(), format, file.getName());
				}
			});
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			assertTrue(format + ": " + text, text.contains(expected[format.ordinal()]));
			int before = shell.getModel().getSequences().size();
			importFile(file);
			// the file holds every sequence of the document, and all are added
			assertEquals(format.name(), 2 * before, shell.getModel().getSequences().size());
			assertEquals("DNA:ATGGCC", last(2));
			assertEquals("PROTEIN:MAW", last(1));
		}
		// plain text has no titles: the sequences are named after the file
		assertEquals("two.seq", ((BioSequence) shell.getModel().getSequences().get(shell.getModel().getSequences().size() - 1)).getTitle());
		// ".dat" is no format's extension, so the import has to tell the format from the content;
		// the U in the residues is what makes the sequence RNA.
		File unnamed = new File(dir, "reads.dat");
		Files.write(unnamed.toPath(), ">r\nAUGGCC\n".getBytes(StandardCharsets.UTF_8));
		importFile(unnamed);
		assertEquals("RNA:AUGGCC", last(1));
	}

	/**
	 * Edit > Copy puts the sequence clicked into on the clipboard as a BTP document, and the Paste
	 * button adds it to the document again.
	 */
	@Test
	public void theCopiedSequenceIsPastedAgain() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				menuItem(shell, "File", "New").doClick();
			}
		});
		type("gene", SequenceType.DNA, "ATGGCC");
		type("copied", SequenceType.DNA, "GATTACA");
		SequenceViewTest.click(shell.getView().getEditor().getPanels().get(1), 5, 50);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				menuItem(shell, "Edit", "Copy").doClick();
			}
		});
		Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		assertTrue(contents.isDataFlavorSupported(ClipboardPasteHandler.btpFlavor));
		String btp = new String(((InputStream) contents.getTransferData(ClipboardPasteHandler.btpFlavor)).readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(btp, btp.contains("<s title=\"copied\" type=\"DNA\">GATTACA</s>"));
		assertFalse(btp.contains("ATGGCC"));
		int before = shell.getModel().getSequences().size();
		javax.swing.JToolBar toolBar = (javax.swing.JToolBar) shell.getView().getContentPanel().getComponent(0);
		for (final Component c : toolBar.getComponents())
			if (c instanceof PasteAction)
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						((PasteAction) c).doClick();
					}
				});
		assertEquals(before + 1, shell.getModel().getSequences().size());
		assertEquals("DNA:GATTACA", last(1));
		assertEquals(before + 1, shell.getView().getEditor().getPanels().size());
	}
}
