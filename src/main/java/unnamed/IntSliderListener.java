/*
 * Handles each action event from the unit combo. A non-fixed combo renames the unit label. If
 * pixels are selected, the integer field is refilled from the parameter, in degrees in degree
 * mode. Otherwise the field's current number is run through the combo's converter. That converter
 * maps the unit the combo previously committed to the current one, so the same length is shown in
 * the new unit.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;

/**
 * Reacts to a new unit selection: updates the unit label and converts the
 * integer field's value into the selected unit.
 */
final class IntSliderListener implements ActionListener {

    private UnitComboBox unit;
    private boolean degrees;
    private IntHolder counter;
    private NumericSliderPanel owner;

    IntSliderListener(NumericSliderPanel owner, UnitComboBox unit,
            boolean degrees, IntHolder counter) {

        this.owner = owner;
        this.unit = unit;
        this.degrees = degrees;
        this.counter = counter;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        if (!unit.isFixed()) {
            owner.unitLabel.setText(unit.getUnit().toString());
        }
        if (unit.getUnit() == NonSI.PIXEL) {

            owner.spinnerField
                    .setText(FontUtil.formatter.format(degrees ? Math
                            .toDegrees(counter.value)
                            : (double) counter.value));

        } else {
            owner.spinnerField.setText(FontUtil.formatter.format(unit
                    .getConverter().convert(owner.spinnerField.parseValue())));
        }
    }
}
