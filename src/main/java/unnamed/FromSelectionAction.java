/*
 * Adds or adjusts hydrogens on the selected atoms and keeps the selection in step with the result.
 * perform configures a HydrogenPlacer from the implicitHydrogens and hydrogenMode constants and
 * applies it to the editor. If any atoms changed, it rebuilds the selection from the previous
 * atoms and shapes.
 */
package unnamed;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class FromSelectionAction extends MenuAction
{
    public FromSelectionAction(AppContext m)
    {
        super(m, "From Selection");
    }

    public final void perform()
    {
        HydrogenPlacer hydrogenplacer = new HydrogenPlacer(context.getSelection().getAtoms());
        // Hydrogens are made explicit exactly when the implicit-hydrogen setting is off.
        hydrogenplacer.setExplicitHydrogens(!Constants.implicitHydrogens.value);
        // Mode 1 selects REDUCED and mode 0 selects FULL; any other value leaves the placer's own
        // mode as it is.
        switch (Constants.hydrogenMode.value)
        {
        default:
            break;

        case 1: // '\001'
            hydrogenplacer.setMode(HydrogenMode.REDUCED);
            break;

        case 0: // '\0'
            hydrogenplacer.setMode(HydrogenMode.FULL);
            break;
        }
        hydrogenplacer.refresh();
        hydrogenplacer.applyToEditor(context);
        // When the placer lists no changed atoms, the selection and the view are left untouched.
        if (!hydrogenplacer.getAddedAtoms().isEmpty())
        {
            ArrayList arraylist = new ArrayList(context.getSelection().getAtoms());
            ArrayList arraylist1 = new ArrayList(context.getSelection().getShapes());
            // isAdded tells whether the listed atoms were added or taken away. Added atoms join
            // the selection, and removed ones are dropped so the selection keeps no deleted atoms.
            if (hydrogenplacer.isAdded())
            {
                for (Iterator iterator = hydrogenplacer.getAddedAtoms().iterator(); iterator.hasNext(); arraylist.add((Atom4)iterator.next()));
            } else
            {
                arraylist.removeAll(hydrogenplacer.getAddedAtoms());
            }
            // Shapes are reselected unchanged alongside the updated atom list.
            context.getSelection().select(arraylist, arraylist1);
            context.refresh();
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
        return KeyStroke.getKeyStroke(72, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 64);
    }
}
