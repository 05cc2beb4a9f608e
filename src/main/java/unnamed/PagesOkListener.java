/*
 * Handles Ok in the number-of-pages dialog. If either spinner differs from the stored page counts,
 * it applies a PageCountAction and pushes it onto the undo stack; in every case it then closes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

final class PagesOkListener
    implements ActionListener
{

    PagesOkListener(NumberOfPagesAction numberofpagesaction, JSpinner jspinner, JSpinner jspinner1, ModalDialog modaldialog)
    {
        owner = numberofpagesaction;
        rowSpinner = jspinner;
        columnSpinner = jspinner1;
        dialog = modaldialog;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        // If both counts match, for example rows 2 and columns 3 left as they were, no edit or
        // undo entry is made and the dialog simply closes.
        if (((Integer)rowSpinner.getValue()).intValue() != Constants.pageRows.value || ((Integer)columnSpinner.getValue()).intValue() != Constants.pageColumns.value)
        {
            // The old counts are taken from the constants before apply runs, and the new ones from
            // the spinners; apply runs before the edit is pushed for undo.
            PageCountAction pagecountaction = new PageCountAction(owner.context, Constants.pageRows.value, Constants.pageColumns.value, (Integer)rowSpinner.getValue(), (Integer)columnSpinner.getValue());
            pagecountaction.apply();
            owner.context.getUndoManager().push(pagecountaction, true);
        }
        dialog.dispose();
    }

    private JSpinner rowSpinner;
    private JSpinner columnSpinner;
    private ModalDialog dialog;
    private NumberOfPagesAction owner;
}
