/*
 * Remove handler that deletes the first query whose class equals the owner's query class from the
 * shared group. It then hides the dialog and clears the owner's highlight. Finally it refreshes
 * any open editor and marks the document history dirty.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveQueryAction implements ActionListener {

	private QueryAttributePanel owner;

	RemoveQueryAction(QueryAttributePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object existingQuery = null;
		for(Object query : QueryAttributePanel.queries) {
			if(query.getClass() == owner.getQueryClass()) {
				existingQuery = query;
				break;
			}
		}

		// When no matching query exists, the group is left alone, but the dialog is still hidden
		// and the history is still marked dirty.
		if(existingQuery != null)
			QueryAttributePanel.queries.remove(existingQuery);
		

		QueryAttributePanel.optionsDialog.setVisible(false);
		owner.self.setHighlighted(false);
		owner.self.repaint();
		// the open query popup shows what is left, which its commit then reads
		if(owner.mediator.getEditController().getEditor() != null)
			owner.mediator.getEditController().getEditor().refresh();
		owner.mediator.getDocument().getHistory().markDirty();
	}

}
