/*
 * Calls reset on the view of every Atom4 in the current document's atom list when its action
 * fires, reaching the document through the options dialog's app context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ViewRefreshListener implements ActionListener {
    private OptionsDialog owner;

    ViewRefreshListener(OptionsDialog owner) {
        this.owner = owner;
    }

    /**
     * Resets the view of every open item.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        for (Atom4 t : (ArrayList<Atom4>) owner.app.getDocument().getAtoms())
            t.getView().reset();
    }
}
