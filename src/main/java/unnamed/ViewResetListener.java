package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ViewResetListener implements ActionListener {
    /**
     * The containing dialog. Needed to reach other components.
     */
    private OptionsDialog owner;

    /**
     * Constructs a new <code>ViewResetListener</code> for a particular dialog
     * owner.
     */
    ViewResetListener(OptionsDialog owner) {
        this.owner = owner;
    }

    /**
     * It's a straightforward implementation that calls <code>reset()</code> on
     * all views.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Each item's view is reset. An empty document list does nothing. Any item that is not an
        // Atom4 fails the unchecked cast with a ClassCastException.
        for (Atom4 t : (ArrayList<Atom4>) owner.app.getDocument().getAtoms())
            t.getView().reset();
    }
}
