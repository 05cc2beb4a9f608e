/*
 * Ties the sequence program together. The constructor builds the undo manager, the window
 * controller and the tab manager in that order, then the undo and redo buttons. Sequence
 * operations read the sequence whose panel has focus, build a derived sequence or change the
 * model, and mark the current tab's document unsaved. They then call refresh, which rebuilds the
 * editor panels only when the model's list differs from what they show. Loading appends to the
 * model, and alignment opens a new document for its rows.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The shell of the sequence program: its window, its workspace model of the open sequence
 * document, the tab manager of the documents, undo, and the sequence operations that its buttons
 * and menus run on the sequence in focus.
 */
public class BioDocument extends ApplicationShell implements ClipboardSource {
	private final SequenceModel model = new SequenceModel();
	private final UndoManager2 undoManager;
	private final WindowController view;
	private final SequenceTabManager tabManager;
	private final ToolButtonGroup toolButtons;

	public BioDocument() {
		// These fields are inherited and are filled before the undo manager is built.
		this.license = new EditState();
		this.fileChoosers = new FileChooserSet();
		this.undoManager = new UndoManager2(this) {
			@Override
			protected Command createState() {
				// Each state is an empty Command subclass bound to this shell, adding nothing to
				// Command.
				return new Command(BioDocument.this) {
				};
			}

			/**
			 * An edit marks the document on screen unsaved, as the viewer's history does.
			 */
			@Override
			public void push(Command state, boolean reset) {
				super.push(state, reset);
				// tabManager is assigned later in this constructor, so push and notifyChanged must
				// not run until it is set.
				tabManager.getCurrentDocument().setSaved(false);
			}

			/**
			 * An undo or a redo is an edit too.
			 */
			@Override
			protected void notifyChanged() {
				// The document is marked unsaved before listeners hear of the change, so they see
				// the new state.
				tabManager.getCurrentDocument().setSaved(false);
				super.notifyChanged();
			}
		};
		this.view = new WindowController(this);
		this.tabManager = new SequenceTabManager(this);
		// The tab manager keeps the window title and the split pane in step with resizes.
		view.getFrame().addComponentListener(tabManager);
		this.toolButtons = new ToolButtonGroup(this) {
			// One undo and one redo button are made once: the tool and popup places both get the
			// same undo object, and the menu place gets the redo one.
			private final ToolbarButton undo = new UndoAction(BioDocument.this), redo = new RedoAction(BioDocument.this);

			@Override
			public ToolbarButton createMenuItem() {
				return redo;
			}

			@Override
			public ToolbarButton createToolItem() {
				return undo;
			}

			@Override
			public ToolbarButton createPopupItem() {
				return undo;
			}
		};
	}

	public final SequenceModel getModel() {
		return model;
	}

	public final SequenceModel getSequences() {
		return model;
	}

	public final WindowController getView() {
		return view;
	}

	public final SequenceTabManager getTabManager() {
		return tabManager;
	}

	@Override
	public final SequenceTabManager getDocumentManager() {
		return tabManager;
	}

	/**
	 * Puts the sequence in focus, or all sequences when none has the focus, on the system
	 * clipboard in the formats that the clipboard preferences choose.
	 */
	public final void copySequences() {
		ArrayList items = new ArrayList();
		if (getActiveSequence() != null)
			items.add(getActiveSequence());
		else
			items.addAll(model.getSequences());
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ClipboardTransfer(this, items), null);
	}

	/**
	 * The shell reads and writes the sequences of its document itself.
	 */
	public final BioDocument getExporter() {
		return this;
	}

	/**
	 * Reads the sequences of a file into the document on screen.
	 */
	public final void load(FileFormat format, DocumentReader reader) throws MetadataParseException {
		FormatHandler handler = format.getHandler();
		handler.read(reader, false);
		// Appends to the sequences already there instead of replacing them; refresh then rebuilds
		// the panels if the list now differs.
		model.getSequences().addAll(handler.getSequences());
		refresh();
	}

	/**
	 * Writes the sequences of the document on screen in the format.
	 */
	public final void export(FileFormat format, java.io.BufferedWriter writer, String name, ExportContext context)
		throws java.io.IOException, java.text.ParseException, ParseFailure {
		format.getHandler().write(writer, name, model.getSequences(), context);
	}

	/**
	 * The file choosers, built on first use with the sequence formats as filters, BTP first.
	 */
	public final FileChooserSet getChooserSet() {
		// The open chooser doubles as the first-use flag: once it is built, later calls return the
		// same set unchanged.
		if (fileChoosers.getOpenChooser() == null) {
			fileChoosers.initChoosers();
			for (javax.swing.JFileChooser chooser : new javax.swing.JFileChooser[] { fileChoosers.getOpenChooser(), fileChoosers.getSaveChooser() }) {
				chooser.resetChoosableFileFilters();
				for (FileFormat format : FileFormat.getFormats())
					chooser.addChoosableFileFilter(new ExtensionFileFilter(format.getDescriptor()));
				// resetChoosableFileFilters leaves only the accept-all filter, at index 0 when it
				// is used, so index 1 or 0 is the first format added.
				chooser.setFileFilter(chooser.getChoosableFileFilters()[chooser.isAcceptAllFileFilterUsed() ? 1 : 0]);
			}
		}
		return fileChoosers;
	}

	@Override
	public final WindowHost getWindow() {
		return view;
	}

	@Override
	public final UndoManager2 getUndoManager() {
		return undoManager;
	}

	@Override
	public final ToolButtonGroup getToolButtons() {
		return toolButtons;
	}

	@Override
	public final EnableableAction getToggleAction() {
		return null;
	}

	/**
	 * True while the document on screen holds no sequence.
	 */
	@Override
	public final Condition getPredicate() {
		return new Condition() {
			@Override
			public boolean test() {
				// The test runs each time the condition is asked, so it follows later additions
				// and removals.
				return model.getSequences().isEmpty();
			}
		};
	}

	/**
	 * Runs after every undo and redo: the panels are rebuilt from the model.
	 */
	@Override
	public final void setUp() {
		// updateLayout rebuilds the panels even when the list is the same; refresh then updates
		// the toolbar.
		updateLayout();
		refresh();
	}

	@Override
	public void tearDown() {
	}

	@Override
	public void handleEvent(CommandEvent event) {
		refresh();
	}

	/**
	 * Closing asks about each document that is not saved, as File > Close does.
	 */
	@Override
	public boolean isCloseAllowed() {
		return tabManager.hasUnsavedChanges();
	}

	public final void updateLayout() {
		view.getEditor().rebuild();
	}

	public final void updateView() {
		updateLayout();
	}

	/**
	 * Rebuilds the panels when the model holds other sequences than they show. Panels that show
	 * the same sequences stay, with their carets: each paints its sequence as it is.
	 */
	public final void refresh() {
		if (!view.getEditor().shows(model.getSequences()))
			view.getEditor().rebuild();
		view.updateToolbar();
	}

	/**
	 * The sequence in focus, or null when there is none.
	 */
	public final BioSequence getActiveSequence() {
		AbstractSequencePanel panel = view.getEditor().getFocusedPanel();
		return panel == null ? null : panel.getSequence();
	}

	/**
	 * Adds a sequence made from the one in focus after it, and focuses nothing new.
	 */
	private void addDerived(BioSequence derived) {
		ArrayList sequences = model.getSequences();
		// The result goes right after the focused sequence, so one at index 2 puts it at 3. A
		// focused sequence missing from the list gives -1, so the result goes to index 0.
		sequences.add(sequences.indexOf(getActiveSequence()) + 1, derived);
		// No Command is pushed here, so the undo manager's own unsaved marking does not run and
		// the flag is set directly.
		tabManager.getCurrentDocument().setSaved(false);
		refresh();
	}

	private static boolean isNucleic(BioSequence s) {
		return s.getType() == SequenceType.DNA || s.getType() == SequenceType.RNA;
	}

	public final void complement() {
		BioSequence s = getActiveSequence();
		// Complement, reverse complement, DNA/RNA and RNA-to-protein take only DNA or RNA, and
		// protein-to-DNA only protein; any other type is ignored without a message.
		if (s != null && isNucleic(s))
			addDerived(new ComplementOperation(s).apply());
	}

	public final void reverse() {
		BioSequence s = getActiveSequence();
		if (s != null)
			addDerived(new ReverseOperation(s).apply());
	}

	public final void reverseComplement() {
		BioSequence s = getActiveSequence();
		if (s != null && isNucleic(s))
			addDerived(new ReverseComplementOperation(s).apply());
	}

	public final void convertDnaRna() {
		BioSequence s = getActiveSequence();
		if (s != null && isNucleic(s))
			addDerived(new DnaRnaOperation(s).apply());
	}

	public final void rnaToProtein() {
		BioSequence s = getActiveSequence();
		if (s != null && isNucleic(s))
			addDerived(new RnaToProteinOperation(s).apply());
	}

	public final void proteinToDna() {
		BioSequence s = getActiveSequence();
		if (s != null && s.getType() == SequenceType.PROTEIN)
			addDerived(new ProteinToDnaOperation(s).apply());
	}

	/**
	 * Shows the nucleic acid in focus with its complementary strand, or alone again.
	 */
	public final void selectDoubleStranded() {
		BioSequence s = getActiveSequence();
		if (s != null && isNucleic(s)) {
			s.setDoubleStranded(!s.isDoubleStranded());
			// refresh would not rebuild here, since the list of sequences is unchanged, so
			// updateLayout forces the rebuild that shows or hides the strand.
			updateLayout();
		}
	}

	public final void removeSequence() {
		BioSequence s = getActiveSequence();
		if (s != null) {
			model.getSequences().remove(s);
			tabManager.getCurrentDocument().setSaved(false);
			refresh();
		}
	}

	public final void editSequenceInfo() {
		// getActiveSequence may be null here, the same value newSequence passes for a new
		// sequence.
		new SequenceDialog(this, getActiveSequence()).setVisible(true);
	}

	public final void toggleWrapped() {
		view.getEditor().setWrapped(!view.getEditor().isWrapped());
	}

	/**
	 * Opens a new, empty sequence document.
	 */
	public final void newWindow() {
		tabManager.newDocument(null, true);
	}

	/**
	 * Closes the document on screen; with the last one closed the program ends.
	 */
	public final void closeWindow() {
		tabManager.close(tabManager.getCurrentDocument());
		// runOnClose is called only after the last document is gone.
		if (tabManager.getOpenDocuments().isEmpty())
			runOnClose(null);
	}

	/**
	 * Cut: the sequence in focus goes to the clipboard and out of the document.
	 */
	public final void commandX() {
		if (getActiveSequence() != null) {
			// The copy happens before removal, while the sequence still has focus and
			// getActiveSequence still returns it.
			copySequences();
			removeSequence();
		}
	}

	/**
	 * Redo.
	 */
	public final void commandY() {
		undoManager.redo();
	}

	/**
	 * Undo.
	 */
	public final void commandZ() {
		undoManager.undo();
	}

	/**
	 * Select all: every sequence of the document is selected.
	 */
	public final void commandA() {
		// The selection is replaced, not extended, so a sequence removed earlier cannot stay
		// selected.
		model.getSelections().clear();
		model.getSelections().addAll(model.getSequences());
		refresh();
	}

	/**
	 * Aligns the enabled sequences of the document (progressive alignment over Needleman-Wunsch
	 * distances) into a new document, and reports the conservation of the alignment.
	 */
	public final void alignSequences() {
		ArrayList sequences = new ArrayList();
		for (Object o : model.getSequences())
			if (((BioSequence) o).isEnabled())
				sequences.add(o);
		// Disabled sequences are left out; with fewer than two enabled ones the method only shows
		// a warning.
		if (sequences.size() < 2) {
			new MessageDialog(MessageType.WARNING, new Message("Align Sequences", "At least two sequences are needed."), view.getFrame(), null).show();
			return;
		}
		// the conservation compares every row by the rule of the first row's type
		for (Object o : sequences)
			if (((BioSequence) o).getType() != ((BioSequence) sequences.get(0)).getType()) {
				new MessageDialog(MessageType.WARNING, new Message("Align Sequences", "The sequences must all be of one type."), view.getFrame(), null).show();
				return;
			}
		ProgressiveAlignment alignment = new ProgressiveAlignment(sequences);
		ArrayList leaves = new ArrayList();
		// The guide tree is nested lists with sequences as leaves; collectLeaves reads them left
		// to right, so [[A, B], C] gives A, B, C.
		collectLeaves(alignment.getTree(), leaves);
		// Rows get their titles by position from the leaves, stopping at the shorter list.
		ArrayList rows = alignment.getAlignment();
		// The rows come in the order of the guide tree's leaves.
		for (int i = 0; i < rows.size() && i < leaves.size(); i++)
			((BioSequence) rows.get(i)).setTitle(((BioSequence) leaves.get(i)).getTitle());
		tabManager.newDocument("Alignment", true);
		model.getSequences().addAll(rows);
		refresh();
		// Both percentages are printed to one decimal place.
		new MessageDialog(MessageType.MESSAGE, new Message("Alignment", String.format("Identical columns: %.1f%%<br>Similar columns: %.1f%%",
			alignment.getIdentityPercent(), alignment.getSimilarityPercent())), view.getFrame(), null).show();
	}

	private static void collectLeaves(Object node, ArrayList leaves) {
		// Any node that is not an ArrayList counts as a leaf, so a null child is kept as a null
		// leaf.
		if (node instanceof ArrayList)
			for (Object child : (ArrayList) node)
				collectLeaves(child, leaves);
		else
			leaves.add(node);
	}

	/**
	 * Asks for the name, type and description of a new sequence.
	 */
	public final void newSequence() {
		new SequenceDialog(this, null).setVisible(true);
	}
}
