/*
 * Base dialog for preference sessions; subclasses supply the recording, reset and keep steps that
 * the buttons and open call in a fixed order. Every session shares one Marks object, so a control
 * only needs the static current to mark the session open now. open blocks until OK, Cancel or
 * closing the window disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A preferences session: a modal dialog of pages (one button each on the left, the chosen page in
 * the middle) with Restore Defaults, Cancel and OK. Opening records the settings as they are
 * (applyChanges, enableActions); Restore Defaults resets them (undoActions), Cancel puts the
 * recorded values back (redoActions) and OK keeps the changes (promptSaveSettings). Any control
 * that changes a setting marks the session modified.
 */
public abstract class SessionState extends JDialog {

	/** Marks of the open session. */
	public static final class Marks {
		/**
		 * Set by controls when they change a setting; open clears it, and Restore Defaults sets
		 * it.
		 */
		public boolean modified;
		/**
		 * Cleared by open; set at OK only if the session was modified.
		 */
		public boolean changed;
	}

	/** The session open now; controls mark it when they change a setting. */
	public static final Marks current = new Marks();

	/**
	 * Always the same object as current, so a write through either is seen by both.
	 */
	protected final Marks state = current;
	protected SettingsChangeAction settingsChange;
	protected ArrayList changedObjects;

	final JPanel contentArea = new JPanel(new BorderLayout());
	/**
	 * The middle area starts with an empty placeholder; showPage puts the chosen page in through
	 * PanelSwapListener.
	 */
	JComponent scrollPane = new JPanel();
	private final OptionItem[] items;
	private final OptionItem initial;

	protected SessionState(Application2 application, ViewFeature initial) {
		// Builds the pages from all ViewFeature values.
		this(ViewFeature.values(), initial);
	}

	protected SessionState(OptionItem[] items, OptionItem initial) {
		// A null owner and application modality block every other window of the program while the
		// dialog is open.
		super((Window) null, "Preferences", ModalityType.APPLICATION_MODAL);
		this.items = items;
		this.initial = initial;
		JPanel list = new EdgeLinePanel(this, new GridLayout(0, 1, 0, 2));
		// Each button shows its item's page; the buttons are stacked in one column, two pixels
		// apart.
		for (final OptionItem item : items) {
			JButton b = new JButton(item.getTitle());
			b.setToolTipText(item.getDescription());
			b.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showPage(item);
				}
			});
			list.add(b);
		}
		JPanel west = new JPanel(new BorderLayout());
		west.add(list, BorderLayout.NORTH);
		contentArea.add(scrollPane, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton defaults = new JButton("Restore Defaults");
		JButton cancel = new JButton("Cancel");
		JButton ok = new JButton("OK");
		defaults.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				restore();
			}
		});
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				accept();
			}
		});
		buttons.add(defaults);
		buttons.add(cancel);
		buttons.add(ok);
		getContentPane().add(west, BorderLayout.WEST);
		getContentPane().add(contentArea, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		// Closing the window is handled like Cancel, so the recorded values are put back.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				cancel();
			}
		});
	}

	/** Shows the page of an item in the middle of the dialog. */
	public final void showPage(OptionItem item) {
		PreferencePage page = item.getPanel();
		// The page is refreshed each time it is shown, so it shows the current values.
		page.refresh();
		// The swap listener is called directly, with a null event.
		new PanelSwapListener(this, page).actionPerformed(null);
	}

	public final void open() {
		// Both marks are cleared before recording, so a mark left from an earlier session does not
		// carry over.
		current.modified = false;
		state.changed = false;
		// Recording must come before enableActions and before the page is shown, so the kept
		// values are the ones from before any change.
		applyChanges();
		enableActions();
		// With no initial item, the first item's page opens.
		showPage(initial != null ? initial : items[0]);
		setSize(new Dimension(880, 600));
		setLocationRelativeTo(null);
		// On this modal dialog the call returns only after the dialog is disposed.
		setVisible(true);
	}

	private void restore() {
		undoActions();
		// A reset to defaults counts as a change even when no control was touched.
		current.modified = true;
		// Every page is refreshed, not only the one shown, so hidden pages also show the defaults.
		for (OptionItem item : items)
			item.getPanel().refresh();
		refreshActions();
	}

	private void cancel() {
		// Values are put back first, then the session is forgotten, shown and kept, in that order.
		redoActions();
		restoreDefaults();
		refreshActions();
		promptSaveSettings();
		dispose();
	}

	private void accept() {
		// Since state and current are the same object and open cleared changed, this sets changed
		// to whether this session was modified.
		state.changed = state.changed || current.modified;
		refreshActions();
		promptSaveSettings();
		dispose();
	}

	/** Records the settings and the state of what they act on, before any change. */
	protected abstract void applyChanges();

	/** Forgets the session's changes. */
	protected abstract void restoreDefaults();

	/** Keeps the settings after the session, saving them where asked. */
	protected abstract void promptSaveSettings();

	/** Keeps the settings' values, to be put back by redoActions. */
	protected abstract void enableActions();

	/** Sets the settings to their defaults and shows them. */
	protected abstract void undoActions();

	/** Puts back the values kept by enableActions and shows them. */
	protected abstract void redoActions();

	/** Shows the settings as they are now. */
	protected abstract void refreshActions();
}
