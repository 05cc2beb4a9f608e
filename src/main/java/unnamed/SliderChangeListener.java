package unnamed;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Event listener for the slider.
 *
 */
final class SliderChangeListener implements ChangeListener {

    /**
     * The slider.
     */
    private JSlider slider;
    /**
     * The label.
     */
    private JLabel label;
    /**
     * The row.
     */
    private SpinRow row;

    /**
     * Creates the listener.
     * @param row
     * @param slider
     * @param label
     */
    SliderChangeListener(SpinRow row, JSlider slider, JLabel label) {
        this.row = row;
        this.slider = slider;
        this.label = label;
    }

    /**
     * Updates the value field and label when the slider moves.
     * @param e
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        // update the value

        int val = slider.getValue();
        // Slider hundredths become the value, so 325 becomes 3.25. The value is written to the
        // field and the label, then the owner refreshes.
        double value = val / 100.0;
        row.valueField.setText(FontUtil.formats.decimalFormat.format(value));
        label.setText(FontUtil.formats.decimalFormat.format(value));
        row.owner.refresh();
    }
}
