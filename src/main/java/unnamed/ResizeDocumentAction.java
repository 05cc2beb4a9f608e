/*
 * Shows a modal "Resize Document" dialog with a page-size panel stacked above a margins panel in a
 * grid layout, and Cancel and Ok beneath them. Both panels are built from the current context and
 * passed, together with the dialog, to ResizeOkListener. That listener reads them when Ok is
 * pressed and records any change as an undoable resize.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public final class ResizeDocumentAction extends MenuAction
{

    public ResizeDocumentAction(AppContext d)
    {
        super(d, "Resize Document...");
    }

    public final void perform()
    {
        ModalDialog modaldialog = new ModalDialog(context.getGui().getFrame(), "Resize Document");
        JComponent jcomponent = modaldialog.getContentPanel();
        JPanel jpanel = new JPanel(new GridBagLayout());
        jcomponent.add(jpanel, "North");
        GridConstraints gridconstraints = new GridConstraints();
        PageSizePanel pagesizepanel = new PageSizePanel(context);
        pagesizepanel.setBorder(new TitledBorder("Page Size"));
        gridconstraints.fill = 1;
        jpanel.add(pagesizepanel, gridconstraints);
        ConverterPanel converterpanel = new ConverterPanel(context, false);
        // initialize is called right after construction and before the panel is added, so the
        // margins panel is set up before the dialog appears.
        converterpanel.initialize();
        converterpanel.setBorder(new TitledBorder("Margins"));
        // fill is set again on the constraints returned by nextRow, so the margins panel fills its
        // cell just as the page-size panel does.
        gridconstraints = gridconstraints.nextRow();
        gridconstraints.fill = 1;
        jpanel.add(converterpanel, gridconstraints);
        JButton jbutton = new JButton("Ok");
        modaldialog.getRootPane().setDefaultButton(jbutton);
        // Nothing is read from the panels here, so cancelling leaves the document as it is.
        jbutton.addActionListener(new ResizeOkListener(this, pagesizepanel, converterpanel, modaldialog));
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }
}
