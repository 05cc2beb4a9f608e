/*
 * Handles key releases in the first field. The typed length is turned into whole pixels using the
 * selected unit and capped at half of Constants.firstLimit. When capped, the field is rewritten
 * with the cap shown in that unit. The result goes into Constants.valueOne, is committed by the
 * panel, and the fields are refreshed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Converts the first field's value to pixels, clamps it to half of the first
 * limit and commits it.
 */
final class PixelFieldOneKeyListener implements KeyListener {

	private ConverterPanel panel;

	PixelFieldOneKeyListener(ConverterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {

	}

	@Override
	public final void keyReleased(KeyEvent e) {

		UnitConverter converter = ((Unit) panel.unitCombo.getSelectedItem())
				.getConverterTo(NonSI.PIXEL);

		int value = (int) Math.round(converter.convert(panel.pixelFieldOne
				.getValue()));

		// Integer division: a limit of 801 caps at 400, so 450 typed pixels become 400.
		if (value > Constants.firstLimit.value / 2) {
			value = Constants.firstLimit.value / 2;
			converter = converter.inverse();
			panel.pixelFieldOne.setText(Double.toString(converter.convert(value)));
		}

		Constants.valueOne.value = value;
		panel.commitValue(Constants.valueOne);
		panel.refreshFields();
	}

	@Override
	public final void keyTyped(KeyEvent e) {

	}
}
