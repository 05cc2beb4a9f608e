package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A MenuAction class that runs a {@link MoleculeAction} on the selection of
 * the current model and records it for undo.
 */
public final class EraseAction extends MenuAction {

    public EraseAction(final Application2 app) {
        super(app, "Delete");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Takes what is selected: the molecules of the picked atoms and bonds, the chains of the
        // picked macromolecule atoms, and the picked measurements, cells and surfaces.
        ArrayList selection = app.getModel().getSelection();
        // with nothing selected there is nothing to take, and no edit to record
        if (selection.isEmpty())
            return;
        ArrayList chainAtoms = new ArrayList();
        ArrayList residueBonds = new ArrayList();
        for (Object o : app.getModel().getLayers())
            for (Object picked : selection)
                if (picked instanceof Atom2 && ((Atom2) picked).isInMacromolecule() && ((Atom2) picked).getChainIndex() == ((Atom2) o).getChainIndex() && !chainAtoms.contains(o))
                    chainAtoms.add(o);
        // a residue bond goes with either of its atoms
        for (Object o : app.getModel().getPalettes())
            if (chainAtoms.contains(((Bond2) o).getStart()) || chainAtoms.contains(((Bond2) o).getEnd()))
                residueBonds.add(o);
        // the ribbons, tubes and ladders go with the last chain
        ArrayList groups = chainAtoms.isEmpty() || chainAtoms.size() < app.getModel().getLayers().size() ? new ArrayList() : app.getModel().getGroups();
        ArrayList bonds = new ArrayList(app.getModel().getBonds());
        bonds.retainAll(selection);
        ArrayList surfaces = new ArrayList(app.getModel().getSurfaces());
        surfaces.retainAll(selection);
        MoleculeAction action = new MoleculeAction(
                app,
                bonds,
                groups,
                selectedMolecules(app),
                surfaces,
                chainAtoms,
                residueBonds);
        // Performed once here, then recorded, so undo can reverse it.
        action.redo();
        app.getModel().getSelection().clear();
        app.getUndoManager().push(
                action,
                true);
        // Refreshed only after the edit is both applied and recorded.
        app.refresh();
    }

    /**
     * The molecules of the document that hold a selected atom or bond.
     */
    public static ArrayList selectedMolecules(final Application2 app) {
        ArrayList molecules = new ArrayList();
        for (Object o : app.getModel().getAtoms())
            for (Object picked : app.getModel().getSelection())
                if ((((Context) o).getAtoms().contains(picked) || ((Context) o).getBonds().contains(picked)) && !molecules.contains(o))
                    molecules.add(o);
        return molecules;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem, final int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * Returns {@code KeyStroke.getKeyStroke(KeyEvent.VK_E,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     * @return {@code KeyStroke.getKeyStroke(KeyEvent.VK_E,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     */
    @Override
    public final KeyStroke getAccelerator() {
        // The platform's menu shortcut modifier plus E.
        return KeyStroke.getKeyStroke(KeyEvent.VK_E,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

}
