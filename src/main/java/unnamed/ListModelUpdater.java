/*
 * Keeps a chooser list showing the section names of the template selected in a combo box, giving
 * the list a fresh model on each selection; a null selection or null section names leave the list
 * empty.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

final class ListModelUpdater implements ActionListener
{
	private JComboBox box;
	private JList list;
	
	ListModelUpdater(TemplatePanel panel, JComboBox box, JList list)
	{
		this.box = box;
		this.list = list;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		Template selected = (Template) box.getSelectedItem();
		if (selected == null)
		{
			list.setModel(new DefaultListModel());
			return;
		}
		DefaultListModel model = new DefaultListModel();
		if (selected.getSectionNames() != null)
			for (String s : selected.getSectionNames())
				model.addElement(s);
		list.setModel(model);
	}
}
