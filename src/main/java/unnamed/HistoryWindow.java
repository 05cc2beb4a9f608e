/*
 * Shows the description of each undoable Command in a scrolling list backed by a DefaultListModel.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The History window: the edits that can be undone, the latest last.
 */
public final class HistoryWindow extends Owner {

	private final DefaultListModel model = new DefaultListModel();

	public HistoryWindow(AppContext context) {
		super(context, 220, 250, "History", "history");
		content.setLayout(new BorderLayout());
		content.add(new JScrollPane(new JList(model)), BorderLayout.CENTER);
	}

	@Override
	public final void refresh() {
		// The list is rebuilt on every refresh, so undone or dropped edits vanish; each stack
		// entry must be a Command or the cast fails.
		model.clear();
		for (Object edit : appContext.getUndoManager().getUndoStack())
			model.addElement(((Command) edit).getDescription());
	}
}
