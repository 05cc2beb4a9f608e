/*
 * Reacts to a category change by replacing the shown pane with the new category's tile or list
 * pane and, unless suppressSelection is set, loading the entry selected in that category's list
 * with the template tool active.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateSelectionListener implements ActionListener
{
	private TemplatePanel panel;
	
	TemplateSelectionListener(TemplatePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// The separator string is not a Template, so selecting it leaves the pane unchanged.
		if (panel.categoryBox.getSelectedItem() instanceof Template)
		{
			panel.contentPanel.remove(panel.view);
			
			Template showing = (Template) panel.categoryBox.getSelectedItem();
			panel.view = panel.displayOptions.value == 0 ? showing.getContentPane() :
									   									   						   showing.getListPane();
			
			if (!panel.suppressSelection)
				panel.loadTemplate(((SplitEntry) showing.getList().getSelectedValue()).title, ((SplitEntry) showing.getList().getSelectedValue()).body, true, true);
			panel.contentPanel.add(panel.view, panel.layoutConstraints);
			
			panel.contentPanel.validate();
			panel.contentPanel.repaint();
		}
	}
}
