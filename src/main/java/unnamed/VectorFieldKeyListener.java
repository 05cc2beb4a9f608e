/*
 * On each key release, writes the field's value as a float into its vector component and has the
 * panel apply the whole vector.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Copies the edited field's value into the matching vector component and
 * commits the vector.
 */
final class VectorFieldKeyListener implements KeyListener {

    private DoubleField field;
    private VectorEditorPanel owner;

    VectorFieldKeyListener(VectorEditorPanel owner,
            DoubleField field) {

        this.owner = owner;
        this.field = field;
    }

    @Override
    public final void keyPressed(KeyEvent e) {

    }

    @Override
    public final void keyReleased(KeyEvent e) {

        // The component index is the field's position in the owner's list, which matches component
        // order.
        owner.model.values[owner.fields
                .indexOf(field)] = (float) field.getValue();
        owner.applyValue(owner.model);
    }

    @Override
    public final void keyTyped(KeyEvent e) {

    }
}
