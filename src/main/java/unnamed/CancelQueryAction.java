/*
 * Cancel handler that only hides the shared static options dialog, leaving the query group
 * unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelQueryAction implements ActionListener {

	CancelQueryAction(QueryAttributePanel owner) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		QueryAttributePanel.optionsDialog.setVisible(false);
	}

}
