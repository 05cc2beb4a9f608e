/*
 * Reacts to key releases in the third field. Its value is converted from the combo's unit to
 * rounded pixels and capped at half of Constants.firstLimit. When capped, the field is rewritten
 * with the cap converted back to that unit. The result is stored in Constants.valueThree,
 * committed through the panel, and the fields are refreshed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Converts the third field's value to pixels, clamps it to half of the first
 * limit and commits it.
 */
final class PixelFieldThreeKeyListener implements KeyListener {

	private ConverterPanel panel;

	PixelFieldThreeKeyListener(ConverterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent e) {

	}

	@Override
	public final void keyReleased(KeyEvent e) {

		UnitConverter converter = ((Unit) panel.unitCombo.getSelectedItem())
				.getConverterTo(NonSI.PIXEL);

		int value = (int) Math.round(converter.convert(panel.pixelFieldThree
				.getValue()));

		// The cap uses integer division: a limit of 601 allows at most 300 pixels.
		if (value > Constants.firstLimit.value / 2) {
			value = Constants.firstLimit.value / 2;
			converter = converter.inverse();
			panel.pixelFieldThree.setText(Double
					.toString(converter.convert(value)));
		}

		Constants.valueThree.value = value;
		panel.commitValue(Constants.valueThree);
		panel.refreshFields();
	}

	@Override
	public final void keyTyped(KeyEvent e) {

	}
}
