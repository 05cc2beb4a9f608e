/*
 * Copies the image that the canvas state holds as current to the clipboard. When the action is
 * built with cut set, it also removes that image from the document's annotations.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CutCopyImageAction extends MenuAction
{

    public CutCopyImageAction(AppContext m, boolean cut)
    {
        super(m, (cut ? "Cut" : "Copy") + " Image");
        this.cut = cut;
    }

    public final void perform()
    {
        // The current item is cast to ImageCanvas, so it must be an image before perform runs, as
        // CutCopyAction ensures by calling setCurrent first.
        ActionRegistry.getInstance().copyImage(context, ((ImageCanvas)context.getGui().getCanvas().getState().current).toImage());
        if (cut)
        {
            // Removal happens after the copy, so the image is already on the clipboard when it
            // leaves the document.
            context.getDocument().getAnnotations().remove(context.getGui().getCanvas().getState().current);
        }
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

    private boolean cut;
}
