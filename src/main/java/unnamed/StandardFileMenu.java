/*
 * Builds the 2D editor's File menu from its own actions and those FileMenu provides, and carries
 * out open, save, save as, image export and a PubChem search. Opening picks a route from the
 * file's extension and content, and ends with the workspace opening a Page. Saving always goes
 * through write, which checks the edition and the format, writes the document, then points the
 * current page at the file. Every successful open or save is added to the recent files, and
 * failures end in a MessageDialog rather than a thrown exception.
 */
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
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * The 2D editor's File menu. Documents are read and written by the parser of their format: open
 * puts the file's molecules and shapes on a new page, save writes the page back to its file in
 * the format its extension names, export renders the page to an image file.
 */
public final class StandardFileMenu extends FileMenu {
	private final AppContext context;
	private final MenuAction saveAs;
	private final MenuAction search;
	private final ConvertAction convertAction;
	private final PageSetupAction pageSetupAction;

	public StandardFileMenu(final AppContext context) {
		super(context);
		this.context = context;
		// Each Item's execute runs one command. Both are created before rebuild, which puts them
		// in the menu.
		saveAs = new Item("Save As...", KeyEvent.VK_S, KeyEvent.SHIFT_DOWN_MASK) {
			@Override
			public final void execute() {
				saveAs();
			}
		};
		search = new Item("Search PubChem...", KeyEvent.VK_F, KeyEvent.SHIFT_DOWN_MASK) {
			@Override
			public final void execute() {
				search();
			}
		};
		convertAction = new ConvertAction(context);
		pageSetupAction = new PageSetupAction(context);
		// These three are inherited fields. They must be set before rebuild, because rebuild adds
		// their menu items.
		printPreviewAction = new PrintPreviewAction(context);
		onlineAction = new OnlineAction(this);
		saveDialog = new SaveOnlineAction(context);
		// Called last, once every action it adds exists.
		rebuild();
	}

	/**
	 * A menu command of this menu.
	 */
	private abstract class Item extends MenuAction {
		private final KeyStroke key;

		Item(final String name, final int key, final int modifiers) {
			super(StandardFileMenu.this.context, name);
			// Combines the platform's menu shortcut key with the extra modifiers. Save As is
			// therefore that key plus Shift and S: Ctrl+Shift+S on Windows, Command+Shift+S on
			// macOS.
			this.key = KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | modifiers);
		}

		@Override
		public final KeyStroke getAccelerator() {
			return key;
		}
	}

	@Override
	public final void rebuild() {
		addFileItems(newAction, saveAs);
		add(exportAction.createMenuItem(0));
		add(convertAction.createMenuItem(0));
		add(search.createMenuItem(0));
		addSeparator();
		// the online files of the signed-in account, as the 3D File menu has them
		final boolean online = loadOnlineFiles();
		// The online items are enabled only when the account's files could be loaded.
		saveDialog.setEnabled(online);
		onlineAction.setEnabled(online);
		add(createOnlineFilesMenu());
		add(createRemoveOnlineFilesMenu());
		add(saveDialog.createMenuItem(0));
		add(onlineAction.createMenuItem(0));
		addSeparator();
		add(pageSetupAction.createMenuItem(0));
		add(printPreviewAction.createMenuItem(0));
		add(printAction.createMenuItem(0));
		addSeparator();
		add(closeAction.createMenuItem(0));
		add(exitAction.createMenuItem(0));
	}

	final void open() {
		final JFileChooser chooser = context.getFileChoosers().getOpenChooser();
		if (chooser.showOpenDialog(context.getGui().getFrame()) == JFileChooser.APPROVE_OPTION) {
			context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
			// quiet is false here, so a failure shows a dialog.
			openFile(chooser.getSelectedFile().getPath(), false);
		}
	}

	/**
	 * Reads the file onto a new page, by the format of its extension or else of its content
	 * (an image file gives the document it carries, or the image), and lists it last among the
	 * recent files; a file that is open already becomes the current page. With quiet, failures
	 * are not shown.
	 */
	@Override
	public final void openFile(final String path, final boolean quiet) {
		final File file = new File(path);
		final String ext = AppUtils.getExtension(file.getName());
		final FileFormatType image = FileFormatType.fromExtension(ext);
		final Message problem;
		// A file that is already open is only brought to the front. With no problem, it still
		// counts as opened and is added to the recent files.
		if (context.getGui().getWorkspace().isOpen(file.getPath(), file.getName())) {
			context.getGui().getWorkspace().activate(file.getPath(), file.getName());
			problem = null;
		} else if (!file.isFile()) {
			problem = new FileNotFoundMessage(path);
		} else if (file.length() == 0) {
			problem = new EmptyFileMessage(file.getName());
		} else if (FileFormat2.fromExtension(ext) == null && image != null && image.getExporter() != null) {
			problem = openImage(file, image.getExporter());
		} else {
			problem = openDocument(file);
		}
		// problem is null on every success and set on every failure, so only successes reach the
		// recent files.
		if (problem == null) {
			recentAction.add(path, true);
		} else if (!quiet) {
			new MessageDialog(MessageType.ERROR, problem, context.getGui().getFrame(), null).show();
		}
	}

	private Message openDocument(final File file) {
		FileFormat2 format = FileFormat2.fromExtension(AppUtils.getExtension(file.getName()));
		// An unknown extension falls back to recognizing the format from the file's content.
		if (format == null) {
			format = FileFormat2.fromFile(file);
		}
		final DataParser parser = format == null ? null : format.createParser();
		// No format, or a format without a parser, is reported with the not-found message, which
		// is prepared before it is returned.
		if (parser == null) {
			final FileNotFoundMessage unsupported = new FileNotFoundMessage(file.getPath());
			unsupported.prepare();
			return unsupported;
		}
		DocumentReader reader = null;
		try {
			reader = new DocumentReader(file);
			parser.read(reader, true);
			// The page opens only after the parse has completed, and initialize runs after the
			// molecules are on it.
			context.getGui().getWorkspace().open(new Page(context, file.getPath(), file.getName()), parser.getMolecules(),
					parser.getShapes());
			parser.initialize(context);
			return null;
		} catch (Message m) {
			return m;
		} catch (Exception e) {
			e.printStackTrace();
			return reader == null ? new ErrorMessageDetail(e) : reader.getErrorMessage(e);
		}
	}

	/**
	 * Opens an image file on a new page: the document that the image carries, or else the image.
	 */
	private Message openImage(final File file, final ImageExporter reader) {
		// try-with-resources closes the stream before the page is built, and also when read fails.
		try (java.io.BufferedInputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(file))) {
			reader.read(in, null, file.getName());
		} catch (Message m) {
			return m;
		} catch (Exception e) {
			return new ErrorMessageDetail(e);
		}
		final Page page = new Page(context, file.getPath(), file.getName());
		final ArrayList shapes = new ArrayList();
		// When the image carries a document, its molecules and shapes open. Otherwise the image
		// canvas is the page's only shape and there are no molecules.
		if (reader.getMetadataWriter() != null) {
			context.getGui().getWorkspace().open(page, reader.getMetadataWriter().getMolecules(),
					reader.getMetadataWriter().getShapes());
		} else {
			shapes.add(reader.getImageCanvas());
			context.getGui().getWorkspace().open(page, new ArrayList(0), shapes);
		}
		return null;
	}

	/**
	 * Saves the page to its file in the format of its extension, or asks for a file; 1 when
	 * saved.
	 */
	final int save() {
		final Page page = context.getGui().getWorkspace().getCurrentPage();
		// A page never saved, or one whose extension names no document format, goes to saveAs
		// instead; an opened image file is such a case.
		final FileFormat2 format = page.getLocation() == null ? null
				: FileFormat2.fromExtension(AppUtils.getExtension(page.getLocation()));
		return format == null ? saveAs() : write(new File(page.getLocation()), format);
	}

	private int saveAs() {
		final JFileChooser chooser = context.getFileChoosers().getSaveChooser();
		if (chooser.showSaveDialog(context.getGui().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return 0;
		}
		context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
		// The chosen filter's first extension decides both the file name and the format, whatever
		// extension the user typed.
		final String ext = ((ExtensionFileFilter) chooser.getFileFilter()).getExtensions()[0];
		final File file = new File(AppUtils.replaceExtension(chooser.getSelectedFile().getPath(), ext));
		// Declining the overwrite cancels just as closing the dialog does, returning 0.
		if (file.exists() && !confirmOverwrite(file)) {
			return 0;
		}
		return write(file, FileFormat2.fromExtension(ext));
	}

	private boolean confirmOverwrite(final File file) {
		final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Already Exists",
				file.getName() + " already exists, would you like to overwrite it?"), context.getGui().getFrame(), null);
		dialog.show();
		// Only Yes confirms the overwrite.
		return dialog.getResult() == DialogResult.YES;
	}

	/**
	 * Writes the page's molecules and shapes in the format; the page then stands for that file.
	 */
	private int write(final File file, final FileFormat2 format) {
		// Checked before anything else, so a non-default editor never creates or truncates the
		// file.
		if (!EditState.isDefaultEditor()) {
			new MessageDialog(MessageType.WARNING, new TrialRestriction(), context.getGui().getFrame(), null).show();
			return 0;
		}
		// canSave lets the format refuse the document before the file is opened.
		if (!format.canSave(context)) {
			return 0;
		}
		final DataParser parser = format.createParser();
		// Both streams wrap one FileOutputStream. The writer is closed first, flushing its text
		// into out before out closes.
		try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"))) {
			// a binary format is written as bytes, as conversion writes it
			if (parser instanceof BinaryParser) {
				((BinaryParser) parser).writeStream(out, file.getName(), context.getDocument().getMolecules(),
						context.getDocument().getAnnotations(), null);
			} else {
				parser.write(writer, file.getName(), context.getDocument().getMolecules(),
						context.getDocument().getAnnotations(), new ExportContext());
			}
			// The page takes the new location only after the write has returned, so a failed save
			// leaves its location and saved flag as they were.
			final Page page = context.getGui().getWorkspace().getCurrentPage();
			page.setLocation(file.getPath(), file.getName());
			page.setSaved(true);
			context.getGui().getWorkspace().update();
			recentAction.add(file.getPath(), true);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(e), context.getGui().getFrame(), null).show();
			return 0;
		}
	}

	/**
	 * Searches PubChem for a name, lets the user pick a hit and puts its structure on a new page.
	 */
	private void search() {
		final String query = JOptionPane.showInputDialog(context.getGui().getFrame(), "Compound name:", "Search PubChem",
				JOptionPane.QUESTION_MESSAGE);
		// Cancel gives null, and a blank name is ignored; both end the search with no message.
		if (query == null || query.trim().isEmpty()) {
			return;
		}
		final PubChemProvider provider = new PubChemProvider();
		final SearchPage hits;
		try {
			hits = provider.search(query.trim(), (String) provider.getSearchFields()[0].getValue(), 0, 20);
		} catch (RuntimeException e) {
			// an answer that is no search result (the server's error page) has no elements to read
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ServiceAccessError(provider, query), context.getGui().getFrame(), null).show();
			return;
		}
		// Finding no hits gives a notice, not an error.
		if (hits == null || hits.isEmpty()) {
			JOptionPane.showMessageDialog(context.getGui().getFrame(), "No compound was found for " + query + ".");
			return;
		}
		// Lists the hits with the first one preselected, and shows the total the provider
		// reported.
		final Object hit = JOptionPane.showInputDialog(context.getGui().getFrame(), hits.getTotal() + " found:",
				"Search PubChem", JOptionPane.PLAIN_MESSAGE, null, hits.toArray(), hits.get(0));
		if (hit == null) {
			return;
		}
		try {
			// The page is created, named by the trimmed query, only after the details have
			// arrived, so a failed lookup leaves no empty page. setContent then fills it with the
			// structures and no shapes.
			final CompoundResult result = provider.getCompoundDetails((Compound) hit);
			context.getGui().getWorkspace().create(query.trim(), false);
			context.getGui().getWorkspace().setContent(result.getStructures(), new ArrayList(0));
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ServiceAccessError(provider, query), context.getGui().getFrame(), null).show();
		}
	}

	/**
	 * Renders the page to an image file of the format that the chosen filter names.
	 */
	final void exportImage() {
		final JFileChooser chooser = context.getFileChoosers().getExportChooser();
		if (chooser.showSaveDialog(context.getGui().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		context.getFileChoosers().syncDirectory(chooser.getCurrentDirectory());
		// PNG stays when no format's description equals the filter's description. When several
		// match, the last one wins.
		FileFormatType type = FileFormatType.PNG;
		for (final FileFormatType t : FileFormatType.getAll()) {
			if (t.getInfo().getDescription().equals(chooser.getFileFilter().getDescription())) {
				type = t;
			}
		}
		// The file name always takes the chosen format's extension.
		final File file = new File(AppUtils.replaceExtension(chooser.getSelectedFile().getPath(), type.getInfo().getExtension()));
		final ImageExporter exporter = type.getExporter();
		// A format without an exporter is refused before the overwrite question is asked.
		if (exporter == null) {
			new MessageDialog(MessageType.ERROR, new UnwritableImageError(type), context.getGui().getFrame(), null).show();
			return;
		}
		if (file.exists() && !confirmOverwrite(file)) {
			return;
		}
		// saving as an image is one of the trial's restrictions, as in ExportImageAction
		if (!EditState.isDefaultEditor()) {
			new MessageDialog(MessageType.WARNING, new TrialRestriction(), context.getGui().getFrame(), null).show();
			return;
		}
		// The exporter takes flat atom and bond lists, so all molecules are merged into one list
		// of each.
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
			// A Message thrown by the exporter is shown unchanged.
			new MessageDialog(MessageType.ERROR, e instanceof Message ? (Message) e : new ErrorMessageDetail(e),
					context.getGui().getFrame(), null).show();
		}
	}
}
