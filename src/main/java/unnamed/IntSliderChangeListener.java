/*
 * Turns a slider position into an int parameter and passes it on. The position is divided by the
 * divisor, stored as radians, as a hundredth or unchanged, and shown in the text field unless a
 * field key listener is moving the slider. Then the session is marked modified and the panel
 * applies the value and notifies its listeners.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class IntSliderChangeListener implements ChangeListener {

    private int divisor;
    private boolean degrees;
    private IntHolder counter;
    private boolean percent;
    private UnitComboBox unit;
    private NumericSliderPanel owner;

    IntSliderChangeListener(NumericSliderPanel owner, int divisor,
            boolean degrees, IntHolder counter, boolean percent,
            UnitComboBox unit) {

        this.owner = owner;
        this.divisor = divisor;
        this.degrees = degrees;
        this.counter = counter;
        this.percent = percent;
        this.unit = unit;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {

        int setting = owner.slider.getValue();

        // When zero is not allowed, position 0 is read as 1.
        if (!owner.allowZero && (setting == 0)) {
            setting = 1;
        }

        // Integer division truncates: position 25 with divisor 10 gives 2.
        int value = setting / divisor;

        if (degrees) {
            counter.value = (int) Math.toRadians(value);
        } else if (percent) {
            counter.value = value / 100;
        } else {
            counter.value = value;
        }

        if (!owner.updating) {
            // The field shows the value before the radians or percent step, converted from pixels
            // into the selected unit when a combo is present.
            owner.spinnerField.setText(unit == null
                    ? FontUtil.formatter.format((double) value)
                    : FontUtil.formatter.format(NonSI.PIXEL.getConverterTo(
                            unit.getUnit()).convert(value)));
        }
        SessionState.current.modified = true;
        owner.applyValue(this.counter);
        if (owner.notifyOwner && (owner.owner instanceof AppContext)) {
            ((AppContext) owner.owner).refresh();
        }
        owner.notifyChanged();
    }
}
