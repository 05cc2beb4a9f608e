/*
 * Drives both programs for the tests as a user would. It sets the product info and the application
 * instance, then runs the launcher's service and module steps on the event thread. Menu items are
 * clicked later on the event thread while the test thread polls the open windows for dialogs to
 * answer. A security manager, installed once, turns the licence check's exit into a
 * SecurityException, so a choice that ended the program can be told apart and repeated after the
 * window is shown again. helixPdb builds small PDB text for the files that openInViewer writes and
 * opens.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Test helper: starts the sequence program or the 3D viewer behind the licence gate, with the
 * steps LaunchRunnable runs after checkLicense (startServices, then the modules of the startup
 * sequence), and opens files in the viewer.
 */
final class ProgramStarts {

	private ProgramStarts() {
	}

	/** Starts the sequence program, as its main method does, and gives its window's shell. */
	static BioDocument startSequence() throws Exception {
		// The product info is set before the launcher is constructed on the next line; startViewer
		// keeps the same order.
		AppInfo.instance = new BioTupleInfo();
		// The launcher's context is the shell of the sequence window, so this cast holds only for
		// this program.
		return (BioDocument) start(new SequenceLauncher()).getContext();
	}

	/** Starts the 3D viewer, as its main method does. */
	static ViewerLauncher startViewer() throws Exception {
		AppInfo.instance = new CwcApp();
		return start(new ViewerLauncher());
	}

	/** Starts the program of the launcher, made after the product info is set. */
	private static <T extends ApplicationBase> T start(final T launcher) throws Exception {
		// The launcher is registered as the application instance before its steps run, so any read
		// of ApplicationBase.instance during those steps finds this launcher.
		ApplicationBase.instance = launcher;
		// invokeAndWait runs services before modules on the event thread and returns only once
		// both are done, so the caller gets a launcher whose windows exist; a failure there
		// arrives wrapped in an InvocationTargetException.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				launcher.startServices();
				launcher.initializeModules();
			}
		});
		return launcher;
	}

	/** The item of the sequence window's menu with the text. */
	static JMenuItem menuItem(BioDocument shell, String menu, String item) {
		for (int i = 0; i < shell.getView().getFrame().getJMenuBar().getMenuCount(); i++) {
			JMenu m = shell.getView().getFrame().getJMenuBar().getMenu(i);
			// The loop condition skips every item of a menu whose text differs; a null item is a
			// separator and is passed over.
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
				if (m.getItem(j) != null && m.getItem(j).getText().equals(item))
					return m.getItem(j);
		}
		throw new AssertionError(menu + " > " + item);
	}

	/** Clicks the button on the event thread and returns the modal dialog that it opens. */
	static JDialog clickToDialog(final AbstractButton button) throws Exception {
		// invokeLater is used here because a modal dialog blocks doClick until it closes, and
		// waiting for the click would hang the test thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		// Polls every 50 ms for at most 200 tries, about ten seconds, and returns the first
		// showing dialog, which can also be one that was already open before the click.
		for (int tries = 0; tries < 200; tries++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
		}
		throw new AssertionError("no dialog from " + button.getText());
	}

	/** Writes the text as a file of the name in the folder and opens it in the viewer with File > Open..., as a user does. */
	static ProjectState openInViewer(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		// Files.writeString writes UTF-8 and replaces any existing file of that name.
		Files.writeString(file.toPath(), text);
		return openInViewer(file);
	}

	/** Opens the file in the viewer with File > Open..., as a user does, and gives its scene. */
	static ProjectState openInViewer(File file) throws Exception {
		java.util.List<String> titles = chooseInViewer("Open...", file);
		// Titles are recorded for every dialog except the file chooser, so a clean open gives an
		// empty list and anything else fails.
		if (!titles.isEmpty())
			throw new AssertionError("File > Open... showed " + titles);
		// The scene is read only after clickAnswering has seen the click return, so the open has
		// already finished on the event thread.
		return Application2.getInstance().getDocumentState();
	}

	/** A helix of eight alanines (CA, C, O each) in each chain, A, B and so on, then one water. */
	static String helixPdb(int chains) {
		// The single HELIX record covers residues 2 to 5 of chain A, whatever the number of
		// chains.
		StringBuilder pdb = new StringBuilder("HELIX    1   1 ALA A    2  ALA A    5  1\n");
		for (int chain = 0; chain < chains; chain++) {
			for (int i = 1; i <= 8; i++) {
				// Residues sit 3.8 apart along x on a sine and cosine curve, and each chain is
				// shifted 20 along y; for example, chain 1, residue 1 has y = sin(1) + 20 ≈ 20.84.
				float x = 3.8f * i, y = (float) Math.sin(i) + 20 * chain, z = (float) Math.cos(i);
				// Serials step 3 per residue and 24 per chain (eight residues of three atoms):
				// chain 0, residue 1 uses 3, 4 and 5, and chain 1, residue 1 uses 27, 28 and 29.
				int n = 24 * chain + 3 * i;
				char id = (char) ('A' + chain);
				pdb.append(String.format("ATOM  %5d  CA  ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", n, id, i, x, y, z));
				pdb.append(String.format("ATOM  %5d  C   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", n + 1, id, i, x + 1.5f, y + 0.5f, z));
				pdb.append(String.format("ATOM  %5d  O   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           O\n", n + 2, id, i, x + 1.5f, y + 1.7f, z + 0.3f));
			}
			pdb.append("TER\n");
		}
		// After every chain, one water in chain W follows and then END closes the text.
		pdb.append("HETATM  100  O   HOH W 101      10.000  10.000  10.000  1.00  0.00           O\nEND\n");
		return pdb.toString();
	}

	/** Catches the program's exit, which the licence check's message ends with, as a SecurityException. */
	static void catchExit() {
		// The manager is installed only when none is present, so repeated calls keep the first
		// one.
		if (System.getSecurityManager() == null)
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(java.security.Permission p) {
					// Only exit permissions are refused and every other check returns normally.
					// The exception leaves System.exit and reaches the code that called it, which
					// is the click in clickAnswering.
					if (p instanceof RuntimePermission && p.getName().startsWith("exitVM"))
						throw new SecurityException("exit caught");
				}

				@Override
				public void checkPermission(java.security.Permission p, Object context) {
					// The context form goes through the same check, so an exit checked with a
					// context is caught as well.
					checkPermission(p);
				}
			});
	}

	/**
	 * Chooses File > item in the viewer as a user does and answers what it shows: its file
	 * chooser gets the file under the filter of its extension, a question gets its first answer
	 * (Yes), a message is closed. The file actions run the periodic licence check, which now and
	 * then finds no licence, shows its message and ends the program: the exit is caught, the
	 * window shown again and the choice repeated. Gives the titles of the messages of the choice
	 * that got through.
	 */
	static java.util.List<String> chooseInViewer(String item, final File file) throws Exception {
		// The manager is installed before the first click, because that click may already meet the
		// check that exits.
		catchExit();
		final Application2 app = Application2.getInstance();
		JMenuItem menuItem = null;
		// The last item with the text is kept; null entries are separators and are skipped.
		for (int i = 0; i < app.getMainMenu().getFileMenu2().getItemCount(); i++)
			if (app.getMainMenu().getFileMenu2().getItem(i) != null && item.equals(app.getMainMenu().getFileMenu2().getItem(i).getText()))
				menuItem = app.getMainMenu().getFileMenu2().getItem(i);
		if (menuItem == null)
			throw new AssertionError("File > " + item);
		// Each attempt starts a fresh titles list, so only the attempt that got through is
		// returned.
		for (int tries = 0; tries < 30; tries++) {
			final java.util.List<String> titles = new java.util.ArrayList<String>();
			if (!clickAnswering(menuItem, new java.util.function.Consumer<java.awt.Dialog>() {
				public void accept(java.awt.Dialog dialog) {
					answer(dialog, file, titles);
				}
			}))
				return titles;
			// An exit is accepted only right after the licence message, whose title starts with
			// Activate; any other exit fails the test.
			if (titles.isEmpty() || !titles.get(titles.size() - 1).startsWith("Activate"))
				throw new AssertionError("the program ended after " + titles);
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					app.getMainWindow().setVisible(true);
				}
			});
		}
		throw new AssertionError("the licence check never let File > " + item + " through");
	}

	private static void answer(java.awt.Dialog dialog, File file, java.util.List<String> titles) {
		// The dialog may close between the poll and this call on the event thread; a closed dialog
		// is left alone.
		if (!dialog.isShowing())
			return;
		javax.swing.JFileChooser chooser = UiSteps.find(dialog, javax.swing.JFileChooser.class, null);
		if (chooser != null) {
			// Filters without extensions are skipped, so index 0 is always present; the last
			// filter whose first extension matches the file's is kept, and with no match the
			// chooser keeps its filter.
			for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters())
				if (f instanceof ExtensionFileFilter && ((ExtensionFileFilter) f).getExtensions().length > 0
						&& ((ExtensionFileFilter) f).getExtensions()[0].equals(AppUtils.getExtension(file.getName())))
					chooser.setFileFilter(f);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return;
		}
		// Every dialog other than a chooser has its title recorded, in the order shown.
		titles.add(dialog.getTitle());
		javax.swing.JOptionPane pane = UiSteps.find(dialog, javax.swing.JOptionPane.class, null);
		// The first Yes or OK option becomes the pane's value, which closes its dialog; a pane
		// with neither stays open and is met again by the next poll.
		for (Object option : pane.getOptions())
			if ("Yes".equals(option) || "OK".equals(option)) {
				pane.setValue(option);
				return;
			}
	}

	/**
	 * Saves the viewer's document as the file with File > Save As..., which the trial refuses
	 * without writing, then writes it with the step behind that refusal, the Save As action's writer.
	 */
	static void saveInViewer(final File file) throws Exception {
		java.util.List<String> titles = chooseInViewer("Save As...", file);
		// The refusal has to be the last message and no file may exist yet; the failure message
		// lists the titles and says whether a file appeared.
		if (titles.isEmpty() || !titles.get(titles.size() - 1).equals("Trial Restriction") || file.exists())
			throw new AssertionError("File > Save As... showed " + titles + (file.exists() ? " and wrote the file" : ""));
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// On the event thread, the File menu's Save As item writes the file in the format
				// picked by its extension.
				Application2.getInstance().getMainMenu().getFileMenu2().getItemT()
					.writeFile(file.getPath(), FileFormat2.fromExtension(AppUtils.getExtension(file.getName())), file.getName());
			}
		});
	}

	/**
	 * Clicks the menu item later on the event thread and has each dialog that shows answered
	 * there until the click returns. Gives whether the program tried to end (the exit caught by
	 * the test's security manager).
	 */
	static boolean clickAnswering(final JMenuItem item, final java.util.function.Consumer<java.awt.Dialog> answer) throws Exception {
		// Both flags are atomic because the event thread sets them and the test thread reads them.
		final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean(), exited = new java.util.concurrent.atomic.AtomicBoolean();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// A SecurityException from the click is the caught exit; done is set after it in
				// either case, so the wait loop always ends once the click returns.
				try {
					item.doClick();
				} catch (SecurityException caught) {
					exited.set(true);
				}
				done.set(true);
			}
		});
		// While the click is blocked in modal dialogs, each showing dialog is answered on the
		// event thread every 50 ms, which can run because a modal dialog keeps dispatching events;
		// the loop ends only when the click has returned.
		while (!done.get()) {
			Thread.sleep(50);
			for (final Window w : Window.getWindows())
				if (w instanceof java.awt.Dialog && w.isShowing())
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							answer.accept((java.awt.Dialog) w);
						}
					});
		}
		return exited.get();
	}
}
