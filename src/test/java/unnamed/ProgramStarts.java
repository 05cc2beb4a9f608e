package unnamed;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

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

	/** Starts the program of the launcher made after the product info is set, as its main method does. */
	static <T extends ApplicationBase> T start(AppInfo info, Supplier<T> newLauncher) throws Exception {
		AppInfo.instance = info;
		T launcher = newLauncher.get();
		ApplicationBase.instance = launcher;
		EventQueue.invokeAndWait(() -> {
			launcher.startServices();
			launcher.initializeModules();
		});
		return launcher;
	}

	/** The item of the sequence window's menu with the text. */
	static JMenuItem menuItem(BioDocument shell, String menu, String item) {
		for (int i = 0; i < shell.getView().getFrame().getJMenuBar().getMenuCount(); i++) {
			JMenu m = shell.getView().getFrame().getJMenuBar().getMenu(i);
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
				if (m.getItem(j) != null && m.getItem(j).getText().equals(item))
					return m.getItem(j);
		}
		throw new AssertionError(menu + " > " + item);
	}

	/** Clicks the button on the event thread and returns the modal dialog that it opens. */
	static JDialog clickToDialog(AbstractButton button) throws Exception {
		EventQueue.invokeLater(button::doClick);
		for (int tries = 0; tries < 200; tries++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
		}
		throw new AssertionError("no dialog from " + button.getText());
	}

	/** Opens the text as a file of the name's format in the viewer, through the loader that the Open action runs. */
	static ProjectState openInViewer(File dir, String name, String text) throws Exception {
		Application2 app = Application2.getInstance();
		File file = new File(dir, name);
		Files.writeString(file.toPath(), text);
		EventQueue.invokeAndWait(() -> {
			try {
				app.getDocumentManager().newDocument(name, false);
				app.getFileIo().load(FileFormat2.fromExtension(AppUtils.getExtension(name)), new DocumentReader(file), true);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return app.getDocumentState();
	}

	/** A helix of eight alanines (CA, C, O each) in each chain, A, B and so on, then one water. */
	static String helixPdb(int chains) {
		StringBuilder pdb = new StringBuilder("HELIX    1   1 ALA A    2  ALA A    5  1\n");
		for (int chain = 0; chain < chains; chain++) {
			for (int i = 1; i <= 8; i++) {
				float x = 3.8f * i, y = (float) Math.sin(i) + 20 * chain, z = (float) Math.cos(i);
				int n = 24 * chain + 3 * i;
				char id = (char) ('A' + chain);
				pdb.append(String.format("ATOM  %5d  CA  ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", n, id, i, x, y, z));
				pdb.append(String.format("ATOM  %5d  C   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", n + 1, id, i, x + 1.5f, y + 0.5f, z));
				pdb.append(String.format("ATOM  %5d  O   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           O\n", n + 2, id, i, x + 1.5f, y + 1.7f, z + 0.3f));
			}
			pdb.append("TER\n");
		}
		pdb.append("HETATM  100  O   HOH W 101      10.000  10.000  10.000  1.00  0.00           O\nEND\n");
		return pdb.toString();
	}
}
