/*
 * Parent menu entry "Copy As", whose own perform does nothing. Its constructor adds one
 * CopyAsAction per offered format as a sub-action.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CopyAsMenuAction extends MenuAction
{
    public CopyAsMenuAction(AppContext d)
    {
        super(d, "Copy As");
        // Each entry is a CopyAsAction bound to one format: SMILES, CWC_JS, INCHI, MOL and SLN. Of
        // these, only the SMILES entry also supplies a shortcut.
        addSubAction(new CopyAsAction(d, (FileFormat2)FileFormat2.SMILES));
        addSubAction(new CopyAsAction(d, (FileFormat2)FileFormat2.CWC_JS));
        addSubAction(new CopyAsAction(d, (FileFormat2)FileFormat2.INCHI));
        addSubAction(new CopyAsAction(d, (FileFormat2)FileFormat2.MOL));
        addSubAction(new CopyAsAction(d, (FileFormat2)FileFormat2.SLN));
    }

    public final void perform()
    {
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
