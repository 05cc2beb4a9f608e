package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CutCopyAction extends MenuAction
{

    public CutCopyAction(AppContext m, boolean cut)
    {
        super(m, cut ? "Cut" : "Copy");
        this.cut = cut;
    }

    public final void perform()
    {
        // An image in focus is copied as an image; otherwise the selection is copied.
        if (context.getGui().getCanvas().getState().current != null && (context.getGui().getCanvas().getState().current instanceof ImageCanvas))
        {
            ActionRegistry.getInstance().copyImage(context, ((ImageCanvas)context.getGui().getCanvas().getState().current).toImage());
        } else
        {
            ActionRegistry.getInstance().copySelection(context);
        }
        // For cut, the selection tool's selection is deleted even when an image was copied.
        if (cut)
        {
            context.getToolManager().getSelectTool().deleteSelection(false);
        }
        context.refresh();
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
        // The shortcut is menu shortcut + X for cut and menu shortcut + C for copy.
        return KeyStroke.getKeyStroke(cut ? KeyEvent.VK_X : KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

    private boolean cut;
}
