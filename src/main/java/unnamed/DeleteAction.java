/*
 * The "Delete" menu command, which removes the current selection through the select tool; it has
 * no shortcut or description.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DeleteAction extends MenuAction
{
    public DeleteAction(AppContext m)
    {
        super(m, "Delete");
    }

    public final void perform()
    {
        // The false argument is passed through to deleteSelection, the same call CutCopyAction
        // makes when cutting.
        context.getToolManager().getSelectTool().deleteSelection(false);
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
