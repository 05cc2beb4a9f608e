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
}
