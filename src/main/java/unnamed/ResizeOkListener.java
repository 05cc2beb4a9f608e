/*
 * Handles Ok in the resize dialog. It reads the page size and the four margins. If any of them
 * differs from the stored constants, it applies a DocumentResizeEdit, pushes it for undo and
 * refreshes the view, then closes the dialog.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeOkListener
    implements ActionListener
{

    ResizeOkListener(ResizeDocumentAction resizedocumentaction, PageSizePanel pagesizepanel, ConverterPanel converterpanel, ModalDialog modaldialog)
    {
        owner = resizedocumentaction;
        pageSize = pagesizepanel;
        margins = converterpanel;
        dialog = modaldialog;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        try {
			if (false) {
				throw (SimpleMessage) null;
			}
			Dimension dimension = pageSize.getPageSize();
			// Margins are indexed top, left, bottom, right, which is the order the comparisons
			// below check them in.
			int ai[] = margins.getMargins();
			// A change to any single value, for example only the left margin, is enough to record
			// an edit; if all six match, the dialog just closes.
			if (dimension.width != Constants.pageWidth.value || dimension.height != Constants.pageHeight.value || ai[0] != Constants.marginTop.value || ai[1] != Constants.marginLeft.value || ai[2] != Constants.marginBottom.value || ai[3] != Constants.marginRight.value)
			{
			    // Only the old and new width and height go to the constructor; the margins are set
			    // separately, before apply.
			    DocumentResizeEdit resizeedit = new DocumentResizeEdit(owner.context, Constants.pageWidth.value, dimension.width, Constants.pageHeight.value, dimension.height);
			    resizeedit.setMargins(ai);
			    resizeedit.apply();
			    owner.context.getUndoManager().push(resizeedit, true);
			    owner.context.refresh();
			}
			// dispose sits inside the try after the edit, so a SimpleMessage thrown earlier leaves
			// the dialog open and only prints the stack trace.
			dialog.dispose();
		} catch (SimpleMessage e) {
			e.printStackTrace();
		}
    }

    private PageSizePanel pageSize;
    private ConverterPanel margins;
    private ModalDialog dialog;
    private ResizeDocumentAction owner;
}
