package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetQueryAction implements ActionListener {

	private QueryAttributePanel owner;

	SetQueryAction(QueryAttributePanel owner) {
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
		
		SymbolQuery newQuery = owner.createConfiguredQuery();
		// On a parse failure the warning has already been shown, the query of this class stays,
		// and the dialog stays open for correction.
		if(newQuery == null) return;
		// Set replaces, rather than adds to, the first query of this class.
		if(existingQuery != null)
			QueryAttributePanel.queries.remove(existingQuery);
		QueryAttributePanel.queries.add(newQuery);
		owner.self.setHighlighted(true);

		QueryAttributePanel.optionsDialog.setVisible(false);
		owner.self.repaint();
		// the open query popup shows the query set, which its commit then reads
		if(owner.mediator.getEditController().getEditor() != null)
			owner.mediator.getEditController().getEditor().refresh();
		// Marks the document modified.
		owner.mediator.getDocument().getHistory().markDirty();
	}

}
