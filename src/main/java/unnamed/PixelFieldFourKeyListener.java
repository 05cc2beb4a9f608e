/*
 * Handles key releases in the fourth field. The typed length is converted from the combo's unit to
 * whole pixels and capped at half of Constants.secondLimit. When capped, the field is rewritten
 * with the cap in the selected unit. The result is stored in Constants.valueFour, committed
 * through the panel and all fields are refreshed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Converts the fourth field's value to pixels, clamps it to half of the second
 * limit and commits it.
 */
final class PixelFieldFourKeyListener implements KeyListener {

	private ConverterPanel panel;

	PixelFieldFourKeyListener(ConverterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {

	}

	@Override
	public final void keyReleased(KeyEvent e) {

		UnitConverter converter = ((Unit) panel.unitCombo.getSelectedItem())
				.getConverterTo(NonSI.PIXEL);

		int value = (int) Math.round(converter.convert(panel.pixelFieldFour
				.getValue()));

		// Integer division: a limit of 1001 caps at 500, so 600 typed pixels become 500.
		if (value > Constants.secondLimit.value / 2) {
			value = Constants.secondLimit.value / 2;
			converter = converter.inverse();
			panel.pixelFieldFour.setText(Double.toString(converter
					.convert(value)));
		}

		Constants.valueFour.value = value;
		panel.commitValue(Constants.valueFour);
		panel.refreshFields();
	}

	@Override
	public final void keyTyped(KeyEvent e) {

	}
}
