/*
 * Shows a modal dialog where the user sets how many rows and columns of pages the document has.
 * perform builds two spinners seeded from pageRows and pageColumns and puts them in a titled
 * panel. Ok is wired to PagesOkListener, which compares the values and records any change, and
 * Cancel comes from ComponentFactory.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public final class NumberOfPagesAction extends MenuAction
{

    public NumberOfPagesAction(AppContext d)
    {
        super(d, "Number of Pages...");
    }

    public final void perform()
    {
        ModalDialog modaldialog = new ModalDialog(context.getGui().getFrame(), "Number of Pages");
        JComponent jcomponent = modaldialog.getContentPanel();
        JPanel jpanel = new JPanel();
        jpanel.setBorder(new TitledBorder("Pages"));
        jpanel.add(new JLabel("Row Count:"));
        // Each spinner allows 1 to 20 in steps of 1. SpinnerNumberModel rejects a starting value
        // outside those bounds with IllegalArgumentException, so the stored counts must stay in
        // that range.
        JSpinner jspinner = new JSpinner(new SpinnerNumberModel(Constants.pageRows.value, 1, 20, 1));
        jpanel.add(jspinner);
        jpanel.add(new JLabel("Column Count:"));
        JSpinner jspinner1 = new JSpinner(new SpinnerNumberModel(Constants.pageColumns.value, 1, 20, 1));
        jpanel.add(jspinner1);
        jcomponent.add(jpanel, "Center");
        JButton jbutton = new JButton("Ok");
        modaldialog.getRootPane().setDefaultButton(jbutton);
        // The listener gets both spinners and the dialog; their values are read only when Ok is
        // pressed, so Cancel changes nothing.
        jbutton.addActionListener(new PagesOkListener(this, jspinner, jspinner1, modaldialog));
        jcomponent.add(ComponentFactory.createButtonRow(new Component[] {
            ComponentFactory.createCancelButton(modaldialog, null), jbutton
        }, null), "South");
        modaldialog.setVisible(true);
    }

    public final void configureItem(JMenuItem jmenuitem)
    {
    }

    public final void updateItem(JMenuItem jmenuitem, int i)
    {
    }

    public final String getDescription()
    {
        return null;
    }

    public final KeyStroke getAccelerator()
    {
        return null;
    }
}
