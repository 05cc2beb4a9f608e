/*
 * Keeps a slider in step with typing. On each key release it reads the numeric field and converts
 * that value to pixels when a unit combo is given. It then multiplies by the multiplier and rounds
 * to set the slider position.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.unit.NonSI;

/**
 * Moves the slider to match the value typed into the numeric field.
 */
final class FloatFieldKeyListener implements KeyListener {

    private UnitComboBox unit;
    private int multiplier;
    private NumericSliderPanel owner;

    FloatFieldKeyListener(NumericSliderPanel owner, UnitComboBox unit,
            int multiplier) {

        this.owner = owner;
        this.unit = unit;
        this.multiplier = multiplier;
    }

    @Override
    public final void keyPressed(KeyEvent e) {

    }

    @Override
    public final void keyReleased(KeyEvent e) {

        // The flag tells the slider's change listener not to rewrite the field the user is typing
        // in.
        owner.updating = true;
        // Example with no unit combo: 2.5 typed with multiplier 10 gives slider position 25.
        owner.slider.setValue((int) Math
                .round(unit == null
                        ? owner.numericField.getValue() * multiplier
                        : unit
                                .getUnit()
                                .getConverterTo(NonSI.PIXEL)
                                .convert(owner.numericField.getValue())
                                * multiplier));
        owner.updating = false;
    }

    @Override
    public final void keyTyped(KeyEvent e) {

    }
}
