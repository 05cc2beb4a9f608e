/*
 * Creates a ContentHolder for the current context and opens it; the command has no shortcut,
 * description or item customisation.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class GenerateWebComponentAction extends MenuAction
{
    public GenerateWebComponentAction(AppContext m)
    {
        super(m, "Generate Web Component...");
    }

    public final void perform()
    {
        // A new holder is built each time, so nothing carries over between uses.
        ContentHolder papplet = new ContentHolder(context);
        papplet.open();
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
