/*
 * Advances a unit combo's from/to pair on every action event, so its converter maps the previous
 * unit to the new one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnitSelectionAction implements ActionListener {

    private UnitComboBox combo;

    UnitSelectionAction(UnitComboBox combo) {
        this.combo = combo;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        combo.commitSelection();
    }
}
