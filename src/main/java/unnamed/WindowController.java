/*
 * Builds and holds the main window of the sequence editor around one BioDocument. The constructor
 * lays out a toolbar of sequence actions, a menu bar, and a split pane with the SequenceEditor on
 * top, then hands the close button over to the document. The inner EditActions, DocumentActions
 * and ViewOptions classes are non-static so they can reach the document, the editor and the undo
 * and redo buttons of the enclosing window. Other code uses the getters, refreshes the undo and
 * redo buttons with updateToolbar, and can paint the content into a scaled image with
 * captureImage.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * The main window of the sequence program: a tool bar with the sequence buttons, a menu bar, and
 * the sequence editor in a split pane. It is the shell's window host and view.
 */
public final class WindowController extends WindowHost {
	private final BioDocument document;
	private final JFrame frame = new JFrame();
	private final JPanel contentPanel = new JPanel(new BorderLayout());
	private final SequenceEditor editor;
	private final JSplitPane splitPane;
	private final EditActions editActions;
	private final DocumentActions documentActions;
	private final ToolbarButton undoButton, redoButton;
	private final AlternateFileMenu fileMenu;

	/**
	 * The window's edit actions: paste, and undo and redo ("history").
	 */
	public final class EditActions {
		private final MenuAction pasteAction = new MenuAction(document, "Paste") {
			@Override
			public void perform() {
				// The clipboard's most faithful form is pasted, and the new sequences shown.
				ActionRegistry.getInstance().getClipboardState(document).paste(0);
				document.refresh();
			}
		};

		public MenuAction getPasteAction() {
			return pasteAction;
		}

		/**
		 * Returns this same object, which serves as both the paste holder and the history holder.
		 */
		public EditActions getHistoryActions() {
			return this;
		}

		/**
		 * Enables or disables the undo and redo buttons together.
		 */
		public void setEnabled(boolean enabled) {
			// The buttons are assigned in the constructor after editActions is built, so this must
			// not run before the constructor has made them.
			undoButton.setEnabled(enabled);
			redoButton.setEnabled(enabled);
		}
	}

	/**
	 * The window's document actions: saving and the view options.
	 */
	public final class DocumentActions {
		private final SaveAction saveAction = new SaveAction(document);
		private final ViewOptions viewOptions = new ViewOptions();

		public SaveAction getSaveAction() {
			return saveAction;
		}

		public ViewOptions getViewOptions() {
			return viewOptions;
		}
	}

	/**
	 * The view options of a document; its state is whether the sequences show wrapped.
	 */
	public final class ViewOptions {
		public Object getState() {
			return Boolean.valueOf(editor.isWrapped());
		}

		public void setState(Object state) {
			// Anything but Boolean.TRUE, null included, turns wrapping off.
			editor.setWrapped(Boolean.TRUE.equals(state));
		}
	}

	public WindowController(BioDocument document) {
		this.document = document;
		// The actions are built once the document is set, so that they hold it.
		this.editActions = new EditActions();
		this.documentActions = new DocumentActions();
		this.editor = new SequenceEditor(document);
		JToolBar toolBar = new JToolBar();
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		toolBar.setFloatable(false);
		// The undo and redo buttons are assigned to fields as they go into the toolbar, so that
		// updateToolbar and EditActions.setEnabled can switch them later.
		toolBar.add(undoButton = new UndoAction(document));
		toolBar.add(redoButton = new RedoAction(document));
		toolBar.add(new PasteAction(document));
		toolBar.addSeparator();
		toolBar.add(new EditSequenceInfoAction(document));
		toolBar.add(new RemoveSequenceAction(document));
		toolBar.add(new ToggleWrappedAction(document));
		toolBar.add(new SelectDoubleStrandedAction(document));
		toolBar.addSeparator();
		toolBar.add(new ComplementAction(document));
		toolBar.add(new ReverseAction(document));
		toolBar.add(new ReverseComplementAction(document));
		toolBar.add(new DnaRnaConvertAction(document));
		toolBar.add(new RnaToProteinAction(document));
		toolBar.add(new ProteinToDnaAction(document));
		// The editor sits scrolled in the top part of the split; the empty panel fills the lower
		// part.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editor), new JPanel());
		// A resize weight of 1 gives all extra height to the editor side when the window grows.
		splitPane.setResizeWeight(1);
		contentPanel.add(toolBar, BorderLayout.NORTH);
		contentPanel.add(splitPane, BorderLayout.CENTER);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu = new AlternateFileMenu(document));
		JMenu edit = new JMenu("Edit");
		edit.add(new ZCommandAction(document).createMenuItem(0));
		edit.add(new YCommandAction(document).createMenuItem(0));
		edit.addSeparator();
		edit.add(new XCommandAction(document).createMenuItem(0));
		edit.add(new MenuAction(document, "Copy") {
			@Override
			public void perform() {
				WindowController.this.document.copySequences();
			}
		}.createMenuItem(0));
		edit.add(editActions.getPasteAction().createMenuItem(0));
		edit.add(new ACommandAction(document).createMenuItem(0));
		menuBar.add(edit);
		JMenu sequence = new JMenu("Sequence");
		sequence.add(new MenuAction(document, "New Sequence...") {
			@Override
			public void perform() {
				WindowController.this.document.newSequence();
			}
		}.createMenuItem(0));
		sequence.add(new MenuAction(document, "Align Sequences") {
			@Override
			public void perform() {
				WindowController.this.document.alignSequences();
			}
		}.createMenuItem(0));
		menuBar.add(sequence);
		JMenu view = new JMenu("View");
		view.add(new MenuAction(document, "Wrapped View") {
			@Override
			public void perform() {
				WindowController.this.document.toggleWrapped();
			}
		}.createMenuItem(0));
		view.add(new PreferencesAction(document).createMenuItem(0));
		menuBar.add(view);
		frame.setJMenuBar(menuBar);
		frame.setContentPane(contentPanel);
		// Closing the frame does nothing by itself; the listener below hands the decision to the
		// document's runOnClose.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				WindowController.this.document.runOnClose(null);
			}
		});
		frame.setSize(900, 600);
	}

	@Override
	public JFrame getFrame() {
		return frame;
	}

	@Override
	public gui.twod.CanvasPanel getCanvas() {
		// This window has no 2D canvas and no side bar, so these host methods return null.
		return null;
	}

	@Override
	public JPanel getPanel() {
		return contentPanel;
	}

	@Override
	public MainMenuBar getSideBar() {
		return null;
	}

	/**
	 * The window's content painted into an image that fits within the given size.
	 */
	public java.awt.Image captureImage(int maxWidth, int maxHeight, boolean transparent) {
		// Math.max(1, ...) keeps both sizes at least 1 before the panel is laid out, so the scale
		// and the image size stay defined.
		int w = Math.max(1, contentPanel.getWidth()), h = Math.max(1, contentPanel.getHeight());
		// The scale is capped at 1, so the image is only ever shrunk. A panel of 800 by 400 with
		// limits of 400 by 400 gives min(1, 0.5, 1) = 0.5 and a 400 by 200 image.
		double scale = Math.min(1, Math.min((double) maxWidth / w, (double) maxHeight / h));
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)),
			transparent ? java.awt.image.BufferedImage.TYPE_INT_ARGB : java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.scale(scale, scale);
		// Painting goes through the scaled graphics, so the whole panel lands in the smaller
		// image.
		contentPanel.paint(g);
		g.dispose();
		return image;
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	public SequenceEditor getEditor() {
		return editor;
	}

	public AlternateFileMenu getFileMenu() {
		return fileMenu;
	}

	public EditActions getEditActions() {
		return editActions;
	}

	public DocumentActions getDocumentActions() {
		return documentActions;
	}

	/**
	 * The headers and sequence panels of the editor.
	 */
	public Component[] getComponents() {
		return editor.getComponents();
	}

	public void focusPanel(AbstractSequencePanel panel) {
		editor.focusPanel(panel);
	}

	/**
	 * Enables undo and redo as far as the document's stacks allow.
	 */
	public void updateToolbar() {
		// Undo is enabled only when the undo stack holds at least two entries; redo is enabled
		// whenever the redo stack has any.
		undoButton.setEnabled(document.getUndoManager().getUndoStack().size() > 1);
		redoButton.setEnabled(!document.getUndoManager().getRedoStack().isEmpty());
	}

	public void addSequenceMenuItems(JPopupMenu menu) {
		menu.add(new SequenceMenu(document).createMenuItem(1));
	}

	public void addPanelMenuItems(JPopupMenu menu) {
		// The panel's popup menu also offers paste, ahead of the sequence menu.
		menu.add(editActions.getPasteAction().createMenuItem(1));
		menu.add(new SequenceMenu(document).createMenuItem(1));
	}
}
