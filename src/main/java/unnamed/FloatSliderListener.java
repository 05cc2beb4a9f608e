/*
 * Runs on each action event from the unit combo. A non-fixed combo's unit label is renamed to the
 * unit. The numeric field is then refilled: for pixels it comes straight from the parameter, shown
 * in degrees in degree mode. For any other unit, the field's current number is converted with the
 * combo's converter. That converter maps the unit recorded by the combo's last commitSelection to
 * the current one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;

/**
 * Reacts to a new unit selection: updates the unit label and converts the
 * numeric field's value into the selected unit.
 */
final class FloatSliderListener implements ActionListener {

    private UnitComboBox unit;
    private boolean degrees;
    private FloatParam numeric;
    private NumericSliderPanel owner;

    FloatSliderListener(NumericSliderPanel owner, UnitComboBox unit,
            boolean degrees, FloatParam value) {

        this.owner = owner;
        this.unit = unit;
        this.degrees = degrees;
        this.numeric = value;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        if (!unit.isFixed()) {
            owner.unitLabel.setText(unit.getUnit().toString());
        }
        if (unit.getUnit() == NonSI.PIXEL) {

            owner.numericField
                    .setText(FontUtil.formatter.format(degrees ? Math
                            .toDegrees(numeric.value)
                            : numeric.value));

        } else {
            owner.numericField.setText(FontUtil.formatter.format(unit
                    .getConverter().convert(owner.numericField.getValue())));
        }
    }
}
