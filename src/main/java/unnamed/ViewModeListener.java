/*
 * Reacts to the tiles/list switch by swapping the selected category's pane for the chosen mode and
 * loading that category's first entry with the template tool active.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewModeListener implements ActionListener
{
	private TemplatePanel panel;
	
	ViewModeListener(TemplatePanel panel)
	{
		this.panel = panel;
	}
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (panel.categoryBox.getSelectedItem() instanceof Template)
		{
			panel.contentPanel.remove(panel.view);
			
			Template showing = (Template) panel.categoryBox.getSelectedItem();
			panel.view = panel.displayOptions.value == 0 ? showing.getContentPane() :
															   showing.getListPane();
			
			panel.loadTemplate(((SplitEntry) showing.getEntries().get(0)).title, ((SplitEntry) showing.getEntries().get(0)).body, true, true);
			// In list mode the first row is selected too, so the list matches the entry just
			// loaded.
			if (panel.displayOptions.value == 1)
				showing.getList().setSelectedIndex(0);
			
			panel.contentPanel.add(panel.view, panel.layoutConstraints);
			panel.contentPanel.validate();
			panel.preview.fitToCenter();
			panel.contentPanel.repaint();
		}
	}
}
