/*
 * On mouse release, loads the template entry at the list's selected index, so list rows and
 * template.entries must share one order. Nothing happens when no row is selected.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Loads the template entry that is clicked in a template's list.
 */
final class ListMouseListener extends MouseAdapter {

	private final Template template;

	ListMouseListener(Template template) {
		this.template = template;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		int index = template.list.getSelectedIndex();
		if (index == -1)
			return;
		SplitEntry s = (SplitEntry) template.entries.get(index);
		template.host.loadTemplate(s.title, s.body, true, true);
	}
}
