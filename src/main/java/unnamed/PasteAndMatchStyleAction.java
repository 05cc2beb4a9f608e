/*
 * Pastes the clipboard content and then restyles it to match the document. After the paste, the
 * selection's atoms, bonds and shapes go to StyleManager.matchStyle and the view refreshes.
 * updateItem enables the menu item and the toolbar Paste button only while the clipboard has
 * content.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteAndMatchStyleAction extends MenuAction
{
    public PasteAndMatchStyleAction(AppContext m)
    {
        super(m, "Paste and Match Style");
    }

    public final void perform()
    {
        ActionState actionstate = ActionRegistry.getInstance().getClipboardState((ApplicationShell)context);
        // With an empty clipboard nothing happens, not even a refresh.
        if (actionstate.hasContent())
        {
            actionstate.paste(0);
            // The selection is read only after paste(0), so what gets restyled is whatever the
            // selection holds once the paste completes.
            ArrayList arraylist = context.getSelection().getAtoms();
            ArrayList arraylist1 = context.getSelection().getBonds();
            ArrayList arraylist2 = context.getSelection().getShapes();
            StyleManager.matchStyle(context, arraylist, arraylist1, arraylist2, true);
            context.refresh();
        }
    }

    public final void configureItem(JMenuItem jmenuitem)
    {
    }

    public final void updateItem(JMenuItem jmenuitem, int i)
    {
        // Only index 0 updates the enabled state; other indexes leave the item and the button as
        // they are.
        if (i == 0)
        {
            boolean flag = ActionRegistry.getInstance().getClipboardState((ApplicationShell)context).hasContent();
            jmenuitem.setEnabled(flag);
            context.getToolBars().getEditToolBar().getPasteButton().setEnabled(flag);
        }
    }

    public final String getDescription()
    {
        return null;
    }

    public final KeyStroke getAccelerator()
    {
        return KeyStroke.getKeyStroke(KeyEvent.VK_V, (Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 64) | 0x200);
    }
}
