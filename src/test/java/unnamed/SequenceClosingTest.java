package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Exit of the sequence program asks about each document that is not saved and has
 * selected sequences, as File > Close does; Yes to one whose save the trial refuses keeps the
 * program open with its documents.
 */
public class SequenceClosingTest {
	private static BioDocument shell;

	@BeforeClass
	public static void start() throws Exception {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
				if (p instanceof RuntimePermission && p.getName().startsWith("exitVM"))
					throw new SecurityException("exit caught");
			}

			@Override
			public void checkPermission(Permission p, Object context) {
				checkPermission(p);
			}
		});
		shell = (BioDocument) ProgramStarts.start(new BioTupleInfo(), new Supplier<SequenceLauncher>() {
			public SequenceLauncher get() {
				return new SequenceLauncher();
			}
		}).getContext();
	}

	@AfterClass
	public static void stop() {
		System.setSecurityManager(null);
	}

	/**
	 * Chooses File > item and answers what it shows: the chooser gets the file, a question Yes
	 * and a message OK. Gives the titles of the messages, or null when the program tried to end.
	 */
	private static List<String> choose(String item, final File file) throws Exception {
		final List<String> titles = new ArrayList<String>();
		boolean exited = ProgramStarts.clickAnswering(ProgramStarts.menuItem(shell, "File", item), new Consumer<Dialog>() {
			public void accept(Dialog dialog) {
				if (!dialog.isShowing())
					return;
				JFileChooser chooser = UiSteps.find(dialog, JFileChooser.class, null);
				if (chooser != null) {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
					return;
				}
				titles.add(dialog.getTitle());
				JOptionPane pane = UiSteps.find(dialog, JOptionPane.class, null);
				pane.setValue(pane.getOptions()[0]);
			}
		});
		return exited ? null : titles;
	}

	@Test
	public void exitKeepsTheProgramOpenWhenTheTrialRefusesTheSave() throws Exception {
		File dir = Files.createTempDirectory("seqclose").toFile();
		List<Object> opened = new ArrayList<Object>();
		for (String name : new String[] { "gene", "peptide" }) {
			File file = new File(dir, name + ".fasta");
			Files.writeString(file.toPath(), ">" + name + "\n" + (opened.isEmpty() ? "ATGGCC" : "MAWK") + "\n");
			// the licence check of the file actions now and then ends the program: the user starts it again
			while (choose("Open...", file) == null)
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						shell.getView().getFrame().setVisible(true);
					}
				});
			opened.add(shell.getTabManager().getCurrentDocument());
			// a document is asked about when it has selected sequences
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					ProgramStarts.menuItem(shell, "Edit", "Select All").doClick();
				}
			});
		}
		assertEquals("[Unsaved Changes, Trial Restriction]", String.valueOf(choose("Exit", null)));
		assertTrue(shell.getView().getFrame().isDisplayable());
		assertTrue(shell.getTabManager().getOpenDocuments().containsAll(opened));
		assertSame(opened.get(1), shell.getTabManager().getCurrentDocument());
		assertEquals("MAWK", ((BioSequence) shell.getModel().getSequences().get(0)).getSequenceString());
	}
}
