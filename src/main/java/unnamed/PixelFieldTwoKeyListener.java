/*
 * Reacts to key releases in the second field. The typed length becomes rounded pixels in the
 * selected unit and is capped at half of Constants.secondLimit. When capped, the field is
 * rewritten with the cap converted back. The result is stored in Constants.valueTwo, committed by
 * the panel, and every field is refreshed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Converts the second field's value to pixels, clamps it to half of the second
 * limit and commits it.
 */
final class PixelFieldTwoKeyListener implements KeyListener {

	private ConverterPanel panel;

	PixelFieldTwoKeyListener(ConverterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {

	}

	@Override
	public final void keyReleased(KeyEvent e) {

		UnitConverter converter = ((Unit) panel.unitCombo.getSelectedItem())
				.getConverterTo(NonSI.PIXEL);

		int value = (int) Math.round(converter.convert(panel.pixelFieldTwo
				.getValue()));

		// Integer division: a limit of 401 caps at 200, so 250 typed pixels become 200.
		if (value > Constants.secondLimit.value / 2) {
			value = Constants.secondLimit.value / 2;
			converter = converter.inverse();
			panel.pixelFieldTwo.setText(Double.toString(converter.convert(value)));
		}

		Constants.valueTwo.value = value;
		panel.commitValue(Constants.valueTwo);
		panel.refreshFields();
	}

	@Override
	public final void keyTyped(KeyEvent e) {

	}
}
