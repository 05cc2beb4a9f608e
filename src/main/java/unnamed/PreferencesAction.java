/*
 * Opens the preferences window that suits the current shell. A BioDocument shell gets its bio
 * preferences dialog. Otherwise the application's usesGraphicsPreferences flag decides between the
 * options dialog and the graphics settings window.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PreferencesAction extends MenuAction
{
    public PreferencesAction(ApplicationShell applicationshell)
    {
        super(applicationshell, "Preferences");
    }

    public final void perform()
    {
        // The BioDocument check comes first, so such shells never reach the application-wide
        // choice.
        if (getShell() instanceof BioDocument)
        {
            (new BioPreferencesDialog((BioDocument)getShell())).open();
            return;
        }
        // When graphics preferences are not used, the options dialog is opened on the AppContext
        // singleton.
        if (!Application2.getInstance().usesGraphicsPreferences())
        {
            Application2.getInstance();
            (new OptionsDialog(AppContext.getInstance())).open();
        } else
        {
            (new GraphicsSettingsAction(Application2.getInstance())).open();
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }
}
