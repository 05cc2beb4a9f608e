/*
 * Lets the user pick a set of chemical document settings from a combo box and apply them to the
 * open document. perform first checks the license flag, then builds a modal dialog with a labelled
 * combo box above a Cancel/Ok row. The Ok button hands the combo box and the dialog to
 * ConformOkListener, which does the applying and the undo bookkeeping. The menu hooks for
 * configuring and updating the item do nothing, and no description is given.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ConformDocumentAction extends MenuAction
{
    public ConformDocumentAction(AppContext m)
    {
        super(m, "Conform Document...");
    }

    public final void perform()
    {
        // When heliumPresent is set, a student-license warning is shown and no dialog is built.
        if (License.heliumPresent)
        {
            (new MessageDialog(MessageType.WARNING, new StudentLicenseRestriction(), context.getGui().getFrame(), null)).display();
            return;
        }
        ModalDialog modaldialog = new ModalDialog(context.getGui().getFrame(), "Conform to Chemical Document Settings");
        JComponent jcomponent = modaldialog.getContentPanel();
        JPanel jpanel = new JPanel(new GridBagLayout());
        GridConstraints gridconstraints = new GridConstraints();
        SeparatorComboBox separatorcombobox = new SeparatorComboBox();
        // The combo box is filled from the StyleManager singleton, so its choices are whatever
        // styles that manager holds when the dialog opens.
        StyleManager.getInstance().populate(separatorcombobox);
        JLabel jlabel = new JLabel("Chemical Document Settings:");
        gridconstraints.anchor = 22;
        jpanel.add(jlabel, gridconstraints);
        GridConstraints gridconstraints1 = gridconstraints.nextColumn();
        gridconstraints1.anchor = 21;
        jpanel.add(separatorcombobox, gridconstraints1);
        jcomponent.add(jpanel, "North");
        JButton jbutton = new JButton("Ok");
        // Making Ok the default button lets Enter confirm the dialog.
        modaldialog.getRootPane().setDefaultButton(jbutton);
        // The listener keeps this action to reach its context, so the chosen item is read only
        // when Ok is pressed and Cancel changes nothing.
        jbutton.addActionListener(new ConformOkListener(this, separatorcombobox, modaldialog));
        jcomponent.add(ComponentFactory.createButtonRow(new Component[] {
            ComponentFactory.createCancelButton(modaldialog, null), jbutton
        }, null), "South");
        // The dialog is shown last, after every component and listener is in place.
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
        return KeyStroke.getKeyStroke(67, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 512);
    }
}
