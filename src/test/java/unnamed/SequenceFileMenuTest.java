/*
 * Drives the sequence program's File menu through one shell started once for the class. Printing
 * is captured into a byte buffer, and the licence check's exit is caught by a security manager
 * that is removed at the end. choose clicks an item through clickAnswering and answers each
 * dialog: a file chooser gets the file and the format's filter, and other dialogs are recorded by
 * title and answered from the answers queue or else with their first option. When the click ends
 * in the caught exit, the window is shown again and the choice repeated. Tests share the shell, so
 * they count tabs relative to what is already open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Open, Save As, Export, Print and Exit from the sequence program's File menu, behind the licence
 * gate.
 * The file actions run the periodic licence check, which now and then finds no licence, shows
 * its message and ends the program: a security manager catches that exit, and the user starts
 * again and repeats the choice until the check lets it through.
 */
public class SequenceFileMenuTest {
	/**
	 * Holds what printing writes, through UiSteps.printInto; the print test reads it as
	 * PostScript.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static BioDocument shell;
	/** The buttons that the next dialogs are answered with, in turn; then the first of each. */
	private static final List<String> answers = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		UiSteps.printInto(printed);
		ProgramStarts.catchExit();
		shell = ProgramStarts.startSequence();
	}

	@AfterClass
	public static void stop() {
		// Removing the manager when the class ends lets later classes exit normally again.
		System.setSecurityManager(null);
	}

	/** The item of the File menu, or of one of its submenus, with the text. */
	private static JMenuItem menuItem(String text) {
		// Menu 0 of the bar is taken as the File menu.
		JMenuItem item = menuItem(shell.getView().getFrame().getJMenuBar().getMenu(0), text);
		if (item == null)
			throw new AssertionError("File > " + text);
		return item;
	}

	private static JMenuItem menuItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			// Submenus are searched depth first, and an item whose own text matches is returned
			// before its children; this is how Open Recent and its entries are found.
			JMenuItem item = menu.getItem(i), found = item instanceof JMenu ? menuItem((JMenu) item, text) : null;
			if (item != null && text.equals(item.getText()))
				return item;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Chooses File > item as a user does and answers what it shows: its file chooser gets the
	 * file under the format's filter, a question gets Yes, a message is closed. When the licence
	 * check ends the program, it is started again and the choice repeated. Gives the titles of
	 * the messages of the choice that got through.
	 */
	private static List<String> choose(String item, final File file, final FileFormat format) throws Exception {
		// Each attempt records titles afresh, and 30 attempts are allowed before the test fails.
		for (int tries = 0; tries < 30; tries++) {
			final List<String> titles = new ArrayList<String>();
			if (!ProgramStarts.clickAnswering(menuItem(item), new Consumer<Dialog>() {
				public void accept(Dialog dialog) {
					answer(dialog, file, format, titles);
				}
			}))
				return titles;
			// The exit must follow the licence message and leave the frame undisplayable, that is
			// disposed, before it is shown again.
			assertTrue(titles.toString(), titles.get(titles.size() - 1).startsWith("Activate"));
			assertFalse(shell.getView().getFrame().isDisplayable());
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					shell.getView().getFrame().setVisible(true);
				}
			});
		}
		throw new AssertionError("the licence check never let File > " + item + " through");
	}

	private static void answer(Dialog dialog, File file, FileFormat format, List<String> titles) {
		if (!dialog.isShowing())
			return;
		JFileChooser chooser = find(dialog, JFileChooser.class);
		if (chooser != null) {
			for (FileFilter filter : chooser.getChoosableFileFilters())
				if (filter instanceof ExtensionFileFilter
						&& ((ExtensionFileFilter) filter).getExtensions()[0].equals(format.getDescriptor().getExtensions()[0]))
					chooser.setFileFilter(filter);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return;
		}
		titles.add(dialog.getTitle());
		// Queued answers are used in turn, one per recorded dialog, and matched by button text;
		// once the queue is empty, a pane's first option is chosen.
		if (!answers.isEmpty()) {
			UiSteps.find(dialog, JButton.class, answers.remove(0)).doClick();
			return;
		}
		JOptionPane pane = find(dialog, JOptionPane.class);
		pane.setValue(pane.getOptions()[0]);
	}

	private static <T> T find(Container in, Class<T> type) {
		// Searches the children depth first and returns the first component of the type; the
		// container itself is never tested.
		for (Component c : in.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static List<String> sequences() {
		List<String> list = new ArrayList<String>();
		// Each sequence is listed as TYPE:residues, for example DNA:ATGGCC, in model order.
		for (Object o : shell.getModel().getSequences())
			list.add(((BioSequence) o).getType().name() + ":" + ((BioSequence) o).getSequenceString());
		return list;
	}

	/**
	 * Save As in each format is refused in the trial once its chooser is answered, and writes
	 * nothing; the writing step behind the refusal writes the file, and File > Open reads it back
	 * into a tab of its own, with its sequences and types. Export keeps to the same restriction.
	 */
	@Test
	public void saveAsIsRefusedAndTheWrittenFileOpensInItsOwnTab() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// New opens a fresh document, so the two sequences added next go into it and not
				// into a document left by another test.
				menuItem("New").doClick();
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				shell.getModel().getSequences().add(new BioSequence(SequenceType.DNA, "ATGGCC"));
				shell.getModel().getSequences().add(new BioSequence(SequenceType.PROTEIN, "MAW"));
				shell.refresh();
			}
		});
		File dir = Files.createTempDirectory("seqsaveas").toFile();
		for (final FileFormat format : FileFormat.values()) {
			final File file = new File(dir, "two." + format.getDescriptor().getExtensions()[0]);
			// BTP and SLQ show no compatibility warning; every other format warns first, so FASTA
			// gives [Format Compatibility, Trial Restriction].
			assertEquals(format == FileFormat.BTP || format == FileFormat.SLQ ? "[Trial Restriction]" : "[Format Compatibility, Trial Restriction]",
				choose("Save As...", new File(dir, "two"), format).toString());
			// The refusal writes nothing, so the writer below is what creates the file.
			assertFalse(file.exists());
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					new SaveAsAction(shell).writeFile(file.getPath(), format, file.getName());
				}
			});
			int tabs = shell.getTabManager().getOpenDocuments().size();
			assertEquals("[]", choose("Open...", file, format).toString());
			SequenceDocument opened = (SequenceDocument) shell.getTabManager().getCurrentDocument();
			assertEquals(tabs + 1, shell.getTabManager().getOpenDocuments().size());
			assertEquals(file.getName(), opened.getTitle());
			assertEquals(file.getPath(), opened.getLocation());
			// The opened document's state object is the format it was read in.
			assertEquals(format, opened.getStateObject());
			assertEquals("[DNA:ATGGCC, PROTEIN:MAW]", sequences().toString());
		}
		// Export gets the same two messages and leaves no kept.fasta behind.
		assertEquals("[Format Compatibility, Trial Restriction]", choose("Export...", new File(dir, "kept"), FileFormat.FASTA).toString());
		assertFalse(new File(dir, "kept.fasta").exists());
	}

	/** Save As onto the opened file itself, with Yes to the overwrite question, keeps its document open when the trial refuses the save. */
	@Test
	public void saveAsOverItsOwnFileKeepsTheDocument() throws Exception {
		File dir = Files.createTempDirectory("seqsaveown").toFile();
		File gene = new File(dir, "gene.fasta");
		Files.write(gene.toPath(), ">gene\nATGGCC\n".getBytes());
		choose("Open...", gene, FileFormat.FASTA);
		int tabs = shell.getTabManager().getOpenDocuments().size();
		// Saving onto the open file adds the overwrite question between the two messages, and its
		// first option, Yes, is taken.
		assertEquals("[Format Compatibility, Already Exists, Trial Restriction]",
			choose("Save As...", new File(dir, "gene"), FileFormat.FASTA).toString());
		// The refused save leaves the tab count and the current document's location unchanged.
		assertEquals(tabs, shell.getTabManager().getOpenDocuments().size());
		assertEquals(gene.getPath(), ((SequenceDocument) shell.getTabManager().getCurrentDocument()).getLocation());
		assertEquals("[DNA:ATGGCC]", sequences().toString());
	}

	/** Files opened through File > Open are listed under Open Recent, newest first, and open again from there into a new tab. */
	@Test
	public void openRecentListsOpenedFilesAndReopensThem() throws Exception {
		File dir = Files.createTempDirectory("seqrecent").toFile();
		File first = new File(dir, "first.fasta"), second = new File(dir, "second.fasta");
		Files.write(first.toPath(), ">first\nATGGCC\n".getBytes());
		Files.write(second.toPath(), ">second\nMAWK\n".getBytes());
		choose("Open...", first, FileFormat.FASTA);
		choose("Open...", second, FileFormat.FASTA);
		JMenu recent = (JMenu) menuItem("Open Recent");
		// Each entry reads the name, two spaces, then the folder in brackets, with the newest at
		// item 0.
		assertEquals("second.fasta  [" + dir + "]", recent.getItem(0).getText());
		assertEquals("first.fasta  [" + dir + "]", recent.getItem(1).getText());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The current tab, second.fasta, is closed so that reopening it has to make a new
				// tab instead of switching to an open one.
				shell.getTabManager().remove(shell.getTabManager().getCurrentDocument());
			}
		});
		int tabs = shell.getTabManager().getOpenDocuments().size();
		// The recent entry's text is passed as the item, and menuItem finds it inside the Open
		// Recent submenu.
		assertEquals("[]", choose("second.fasta  [" + dir + "]", second, FileFormat.FASTA).toString());
		SequenceDocument opened = (SequenceDocument) shell.getTabManager().getCurrentDocument();
		assertEquals(tabs + 1, shell.getTabManager().getOpenDocuments().size());
		assertEquals(second.getPath(), opened.getLocation());
		assertEquals("[PROTEIN:MAWK]", sequences().toString());
	}

	/** Opening a file that is open already shows its document again: its name and its own sequences, in place of the other's. */
	@Test
	public void openingAnOpenFileAgainShowsItsDocument() throws Exception {
		File dir = Files.createTempDirectory("seqswitch").toFile();
		File gene = new File(dir, "gene.fasta"), peptide = new File(dir, "peptide.fasta");
		Files.write(gene.toPath(), ">gene\nATGGCC\n".getBytes());
		Files.write(peptide.toPath(), ">peptide\nMAWK\n".getBytes());
		choose("Open...", gene, FileFormat.FASTA);
		choose("Open...", peptide, FileFormat.FASTA);
		int tabs = shell.getTabManager().getOpenDocuments().size();
		// peptide is opened twice in a row, so choosing the document already shown must also keep
		// the tab count.
		for (File file : new File[] { gene, peptide, peptide }) {
			choose("Open...", file, FileFormat.FASTA);
			assertEquals(tabs, shell.getTabManager().getOpenDocuments().size());
			assertEquals(file.getName(), shell.getView().getFrame().getTitle());
			assertEquals(file == gene ? "[DNA:ATGGCC]" : "[PROTEIN:MAWK]", sequences().toString());
			assertEquals(file == gene ? "ATGGCC" : "MAWK", shell.getView().getEditor().getPanels().get(0).getSequence().getSequenceString());
		}
	}

	/**
	 * File > Exit asks about each document typed into since it was opened, newest first, and about
	 * no other: Cancel keeps the program and its documents, No closes one unsaved, and Yes to one
	 * whose save the trial refuses keeps the program open with it.
	 */
	@Test
	public void exitAsksAboutEachEditedDocument() throws Exception {
		File dir = Files.createTempDirectory("seqclose").toFile();
		List<Object> opened = new ArrayList<Object>();
		for (String name : new String[] { "gene.fasta", "peptide.txt", "kept.fasta" }) {
			File file = new File(dir, name);
			Files.writeString(file.toPath(), name.equals("peptide.txt") ? "MAWK\n" : ">" + name + "\nATGGCC\n>tail\nGG\n");
			choose("Open...", file, name.endsWith("txt") ? FileFormat.PLAIN : FileFormat.FASTA);
			opened.add(shell.getTabManager().getCurrentDocument());
			// kept.fasta is opened but never typed into.
			if (name.equals("kept.fasta"))
				break;
			// a click after the last residue, and keys typed there
			List<AbstractSequencePanel> panels = shell.getView().getEditor().getPanels();
			SequenceViewTest.click(panels.get(panels.size() - 1), 400, 50);
			// gene.fasta's last sequence, GG, gets tt, which later shows as GGTT; peptide.txt gets
			// a.
			SequenceViewTest.keys(name.equals("gene.fasta") ? "tt" : "a");
		}
		answers.add("Cancel");
		// Exit asks newest first, so Cancel on the peptide question stops it with a single title
		// recorded.
		assertEquals("[Unsaved Changes]", choose("Exit", null, null).toString());
		assertTrue(shell.getTabManager().getOpenDocuments().containsAll(opened.subList(0, 2)));
		// The unedited kept.fasta is closed even though Exit was cancelled.
		assertFalse(shell.getTabManager().getOpenDocuments().contains(opened.get(2)));
		answers.add("No");
		// No for peptide.txt closes it unsaved; the gene question then takes the first option,
		// Yes, and the trial refuses that save.
		assertEquals("[Unsaved Changes, Unsaved Changes, Trial Restriction]", choose("Exit", null, null).toString());
		// The refused save keeps the frame displayable, with the gene document current.
		assertTrue(shell.getView().getFrame().isDisplayable());
		assertFalse(shell.getTabManager().getOpenDocuments().contains(opened.get(1)));
		assertSame(opened.get(0), shell.getTabManager().getCurrentDocument());
		assertEquals("[DNA:ATGGCC, DNA:GGTT]", sequences().toString());
	}

	/** Print prints the image of the sequence window on one page. */
	@Test
	public void printWritesOnePage() throws Exception {
		final JMenuItem print = menuItem("Print...");
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				print.doClick();
			}
		});
		UiSteps.press(UiSteps.dialog("Print"), "Print");
		UiSteps.closed("Print");
		// ISO-8859-1 maps each printed byte to one character, so the PostScript text is read
		// unchanged.
		String postScript = printed.toString("ISO-8859-1");
		assertTrue(postScript.startsWith("%!PS"));
		// the page holds the window's image and is shown
		String page = postScript.substring(postScript.indexOf("%%Page: 1"));
		assertTrue(page.contains("image") && page.contains("showpage"));
		// A second page marker would mean the image ran onto another page.
		assertFalse(page.contains("%%Page: 2"));
	}
}
