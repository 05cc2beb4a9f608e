/*
 * On each key release it moves the slider to match the integer field. The parsed value is
 * converted to pixels when a unit combo is present, multiplied by the multiplier and rounded. The
 * updating flag is raised around the move so that the change listener leaves the field text alone.
 * Example with no combo: 7 typed with multiplier 1 gives position 7.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.unit.NonSI;

/**
 * Moves the slider to match the value typed into the integer field.
 */
final class IntFieldKeyListener implements KeyListener {

    private UnitComboBox unit;
    private int multiplier;
    private NumericSliderPanel owner;

    IntFieldKeyListener(NumericSliderPanel owner, UnitComboBox unit,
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

        owner.updating = true;
        owner.slider.setValue((int) Math
                .round(unit == null
                        ? owner.spinnerField.parseValue() * multiplier
                        : unit
                                .getUnit()
                                .getConverterTo(NonSI.PIXEL)
                                .convert(owner.spinnerField.parseValue())
                                * multiplier));
        owner.updating = false;
    }

    @Override
    public final void keyTyped(KeyEvent e) {

    }
}
