/*
 * Basic Swing slider UI whose thumb also shows the slider's current value followed by a degree
 * sign.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider look for angles: the thumb carries the angle it stands at, in degrees.
 */
public class AngleSliderUI extends BasicSliderUI {

	public AngleSliderUI(JSlider slider) {
		super(slider);
	}

	@Override
	public void paintThumb(Graphics g) {
		super.paintThumb(g);
		// The text is dark grey while enabled and grey when disabled; y - 1 puts the baseline one
		// pixel above the thumb's top edge.
		g.setColor(slider.isEnabled() ? java.awt.Color.DARK_GRAY : java.awt.Color.GRAY);
		g.drawString(slider.getValue() + "\u00b0", thumbRect.x, thumbRect.y - 1);
	}
}
