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
        this.imageAction = new CutCopyImageAction(m, false);
    }

    public final void perform()
    {
        // An image in focus, the one image that the selection tool holds, is copied as an image;
        // otherwise the selection is copied.
        Scene selection = context.getSelection();
        if (selection.getAtoms().isEmpty() && selection.getShapes().size() == 1 && (selection.getShapes().get(0) instanceof ImageCanvas))
        {
            context.getGui().getCanvas().getState().setCurrent(selection.getShapes().get(0));
            imageAction.perform();
        } else
        {
            ActionRegistry.getInstance().copySelection(context);
        }
        // For cut, the selection tool's selection is deleted even when an image was copied.
        if (cut)
        {
            context.getToolManager().getSelectTool().deleteSelection(false);
        }
        // The toolbar's Paste button follows the clipboard, which now holds the copy.
        context.getToolBars().getEditToolBar().getPasteButton().setEnabled(ActionRegistry.getInstance().getClipboardState(context).hasContent());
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
    private final CutCopyImageAction imageAction;
}
