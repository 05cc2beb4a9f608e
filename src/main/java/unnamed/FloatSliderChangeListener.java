/*
 * Turns a slider position into a float parameter value and passes it on. The position is divided
 * by the divisor and stored as radians, as a fraction or unchanged. The text field is refreshed
 * unless a field key listener is driving the slider. The session is then marked modified and the
 * panel applies the value and notifies its listeners.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FloatSliderChangeListener implements ChangeListener {

    private int divisor;
    private boolean degrees;
    private FloatParam numeric;
    private boolean percent;
    private UnitComboBox unit;
    private NumericSliderPanel owner;

    FloatSliderChangeListener(NumericSliderPanel owner, int divisor,
            boolean degrees, FloatParam value, boolean percent,
            UnitComboBox unit) {

        this.owner = owner;
        this.divisor = divisor;
        this.degrees = degrees;
        this.numeric = value;
        this.percent = percent;
        this.unit = unit;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {

        int setting = owner.slider.getValue();

        // When zero is not allowed, position 0 becomes 1, so with divisor 10 the stored value is
        // 0.1 rather than 0.
        if (!owner.allowZero && (setting == 0)) {
            setting = 1;
        }

        float value = (float) setting / divisor;

        if (degrees) {
            numeric.value = (float) Math.toRadians(value);
        } else if (percent) {
            numeric.value = value / 100f;
        } else {
            numeric.value = value;
        }

        if (!owner.updating) {
            // The field shows the value before the radians or percent conversion; with a unit
            // combo, pixels are converted into the selected unit.
            owner.numericField.setText(unit == null
                    ? FontUtil.formatter.format(value)
                    : FontUtil.formatter.format(NonSI.PIXEL.getConverterTo(
                            unit.getUnit()).convert(value)));
        }
        SessionState.current.modified = true;
        owner.applyValue(this.numeric);
        if (owner.notifyOwner && (owner.owner instanceof AppContext)) {
            ((AppContext) owner.owner).refresh();
        }
        owner.notifyChanged();
    }
}
