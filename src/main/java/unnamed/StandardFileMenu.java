package unnamed;

import gui.twod.Page;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * The 2D editor's File menu. Documents are read and written by the parser of their format: open
 * puts the file's molecules and shapes on a new page, save writes the page back to its file in
 * the format its extension names, export renders the page to an image file.
 */
public final class StandardFileMenu extends FileMenu {
	private final AppContext context;
	private final MenuAction open;
	private final MenuAction save;
	private final MenuAction saveAs;
	private final MenuAction exportImage;
	private final ConvertAction convertAction;
	private final PageSetupAction pageSetupAction;
	private final PrintPreviewAction printPreviewAction;

	public StandardFileMenu(final AppContext context) {
		super(context);
		this.context = context;
		open = new Item("Open...", KeyEvent.VK_O, 0, this::open);
		save = new Item("Save", KeyEvent.VK_S, 0, this::save);
		saveAs = new Item("Save As...", KeyEvent.VK_S, KeyEvent.SHIFT_DOWN_MASK, this::saveAs);
		exportImage = new Item("Export...", KeyEvent.VK_E, 0, this::exportImage);
		convertAction = new ConvertAction(context);
		pageSetupAction = new PageSetupAction(context);
		printPreviewAction = new PrintPreviewAction(context);
		rebuild();
	}

	/**
	 * A menu command of this menu.
	 */
	private final class Item extends MenuAction {
		private final Runnable command;
		private final KeyStroke key;

		Item(final String name, final int key, final int modifiers, final Runnable command) {
			super(StandardFileMenu.this.context, name);
			this.command = command;
			this.key = KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | modifiers);
		}

		@Override
		public final void execute() {
			command.run();
		}

		@Override
		public final KeyStroke getAccelerator() {
			return key;
		}
	}

	@Override
	public final void rebuild() {
		removeAll();
		add(newAction.createMenuItem(0));
		add(open.createMenuItem(0));
		final JMenu recent = new JMenu("Open Recent");
		addRecentFiles(recent, false);
		recent.setEnabled(recent.getItemCount() > 0);
		add(recent);
		addSeparator();
		add(save.createMenuItem(0));
		add(saveAs.createMenuItem(0));
		add(exportImage.createMenuItem(0));
		add(convertAction.createMenuItem(0));
		addSeparator();
		add(pageSetupAction.createMenuItem(0));
		add(printPreviewAction.createMenuItem(0));
		add(printAction.createMenuItem(0));
		addSeparator();
		add(exitAction.createMenuItem(0));
	}

	private void open() {
		final JFileChooser chooser = context.getFileChoosers().getOpenChooser();
		if (chooser.showOpenDialog(context.getGui().getFrame()) == JFileChooser.APPROVE_OPTION) {
			context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
			openFile(chooser.getSelectedFile().getPath(), false);
		}
	}

	/**
	 * Reads the file by the format of its extension, or else of its content, onto a new page,
	 * and lists it first among the recent files. With quiet, failures are not shown.
	 */
	@Override
	public final void openFile(final String path, final boolean quiet) {
		final File file = new File(path);
		Message problem = null;
		if (!file.isFile()) {
			problem = new FileNotFoundMessage(path);
		} else if (file.length() == 0) {
			problem = new EmptyFileMessage(file.getName());
		} else {
			FileFormat2 format = FileFormat2.fromExtension(AppUtils.getExtension(file.getName()));
			if (format == null) {
				format = FileFormat2.fromFile(file);
			}
			final DataParser parser = format == null ? null : format.createParser();
			if (parser == null) {
				final FileNotFoundMessage unsupported = new FileNotFoundMessage(path);
				unsupported.prepare();
				problem = unsupported;
			} else {
				DocumentReader reader = null;
				try {
					reader = new DocumentReader(file);
					parser.read(reader, true);
					context.getGui().getWorkspace().addPage(new Page(context, file.getPath(), file.getName()));
					context.getGui().getWorkspace().setContent(parser.getMolecules(), parser.getShapes());
					parser.initialize(context);
					recentFiles.remove(path);
					recentFiles.add(path);
					rebuild();
				} catch (Message m) {
					problem = m;
				} catch (Exception e) {
					e.printStackTrace();
					problem = reader == null ? new ErrorMessageDetail(e) : reader.getErrorMessage(e);
				}
			}
		}
		if (problem != null && !quiet) {
			new MessageDialog(MessageType.ERROR, problem, context.getGui().getFrame(), null).show();
		}
	}

	private void save() {
		final Page page = context.getGui().getWorkspace().getCurrentPage();
		final FileFormat2 format = page.getLocation() == null ? null
				: FileFormat2.fromExtension(AppUtils.getExtension(page.getLocation()));
		if (format == null) {
			saveAs();
		} else {
			write(new File(page.getLocation()), format);
		}
	}

	private void saveAs() {
		final JFileChooser chooser = context.getFileChoosers().getSaveChooser();
		if (chooser.showSaveDialog(context.getGui().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
		final String ext = ((ExtensionFileFilter) chooser.getFileFilter()).getExtensions()[0];
		final File file = new File(AppUtils.replaceExtension(chooser.getSelectedFile().getPath(), ext));
		if (file.exists() && !confirmOverwrite(file)) {
			return;
		}
		write(file, FileFormat2.fromExtension(ext));
	}

	private boolean confirmOverwrite(final File file) {
		final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Already Exists",
				file.getName() + " already exists, would you like to overwrite it?"), context.getGui().getFrame(), null);
		dialog.show();
		return dialog.getResult() == DialogResult.YES;
	}

	/**
	 * Writes the page's molecules and shapes in the format; the page then stands for that file.
	 */
	private void write(final File file, final FileFormat2 format) {
		if (!EditState.isDefaultEditor()) {
			new MessageDialog(MessageType.WARNING, new TrialRestriction(), context.getGui().getFrame(), null).show();
			return;
		}
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new BufferedOutputStream(new FileOutputStream(file)), "UTF-8"))) {
			format.createParser().write(writer, file.getName(), context.getDocument().getMolecules(),
					context.getDocument().getAnnotations(), new ExportContext());
			final Page page = context.getGui().getWorkspace().getCurrentPage();
			page.setLocation(file.getPath(), file.getName());
			page.setSaved(true);
			recentFiles.remove(file.getPath());
			recentFiles.add(file.getPath());
			rebuild();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(e), context.getGui().getFrame(), null).show();
		}
	}

	/**
	 * Renders the page to an image file of the format that the chosen filter names.
	 */
	private void exportImage() {
		final JFileChooser chooser = context.getFileChoosers().getExportChooser();
		if (chooser.showSaveDialog(context.getGui().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
		FileFormatType type = FileFormatType.PNG;
		for (final FileFormatType t : FileFormatType.getAll()) {
			if (t.getInfo().getDescription().equals(chooser.getFileFilter().getDescription())) {
				type = t;
			}
		}
		final File file = new File(AppUtils.replaceExtension(chooser.getSelectedFile().getPath(), type.getInfo().getExtension()));
		final ImageExporter exporter = type.getExporter();
		if (exporter == null || file.exists() && !confirmOverwrite(file)) {
			return;
		}
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		for (final Object m : context.getDocument().getMolecules()) {
			atoms.addAll(((Context) m).getAtoms());
			bonds.addAll(((Context) m).getBonds());
		}
		try {
			exporter.saveToFile(file, atoms, bonds, context.getDocument().getAnnotations());
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, e instanceof Message ? (Message) e : new ErrorMessageDetail(e),
					context.getGui().getFrame(), null).show();
		}
	}
}
