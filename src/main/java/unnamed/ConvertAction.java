/*
 * Opens the conversion dialog, unless the heliumPresent license flag is set, in which case a
 * student-license warning is shown instead. Its accelerator is the platform menu shortcut key with
 * the period key.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ConvertAction extends MenuAction
{
    public ConvertAction(AppContext d)
    {
        super(d, "Convert...");
    }

    public final void perform()
    {
        if (License.heliumPresent)
        {
            (new MessageDialog(MessageType.WARNING, new StudentLicenseRestriction(), context.getGui().getFrame(), null)).display();
            return;
        } else
        {
            // Constructing ConvertDialog with the context is all perform does here; no reference
            // to it is kept.
            new ConvertDialog(context);
            return;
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }
}
