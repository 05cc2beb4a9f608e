/*
 * Lets the user give an output size in any unit the combo offers. The fields start with the
 * canvas's current size in the selected unit and are refilled whenever the unit changes.
 * getPixelSize converts the fields back to whole pixels and checks them. A failed check shows a
 * warning dialog over the owner's frame, then throws the message object out of the method
 * unwrapped.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * Converts a width and height given in the selected unit into a pixel size,
 * rejecting zero values and values above 300,000 pixels.
 */
public final class PixelSizePanel extends ConfigPanel {

    private MoleculePanel canvas;
    /**
     * Not fixed, so no UnitSelectionAction is attached; the selected item is read directly each
     * time.
     */
    private final JComboBox unitCombo = new UnitComboBox(NonSI.PIXEL, false);
    private final DoubleField widthField = new DoubleField(6);
    private final DoubleField heightField = new DoubleField(6);

    public PixelSizePanel(MoleculePanel canvas) {
        super(Application2.getInstance());
        this.canvas = canvas;
        widthField.lockInput(true);
        heightField.lockInput(true);
        add(widthField);
        add(new javax.swing.JLabel("x"));
        add(heightField);
        add(unitCombo);
        // Refilling on each selection keeps the numbers showing the same pixel size in the new
        // unit.
        unitCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateFields();
            }
        });
        updateFields();
    }

    public final Dimension getPixelSize() {

        UnitConverter converter = ((Unit) unitCombo.getSelectedItem())
                .getConverterTo(NonSI.PIXEL);
        // Rounding happens before the checks, so a length under half a pixel counts as zero.
        int width = (int) Math.round(converter.convert(widthField.getValue()));
        int height = (int) Math
                .round(converter.convert(heightField.getValue()));

        // The upper bound is checked first, so an oversize value is reported even when the other
        // dimension is zero.
        if ((width > 300000) || (height > 300000)) {

            SimpleMessage message = new SimpleMessage(
                    "The maximum value for width or height is 300,000 pixels.");

            MessageDialog alert = new MessageDialog(MessageType.WARNING,
                    message, this.owner.getWindow().getFrame(), null);

            alert.show();
            // The helper throws before returning; the return type just lets this line read as an
            // exit.
            throw sneakyThrow(message);
        }
        if ((width == 0) || (height == 0)) {

            SimpleMessage message = new SimpleMessage(
                    "Please enter nonzero height and width values.");

            MessageDialog alert = new MessageDialog(MessageType.WARNING,
                    message, this.owner.getWindow().getFrame(), null);

            alert.show();
            throw sneakyThrow(message);
        }
        return new Dimension(width, height);
    }

    @Override
    public final void updateFields() {

        // This runs the opposite way to getPixelSize, from pixels into the selected unit.
        UnitConverter converter = NonSI.PIXEL
                .getConverterTo((Unit) unitCombo.getSelectedItem());

        this.canvas.prepare();
        double width = converter.convert(this.canvas.getWidth());
        this.canvas.prepare();
        double height = converter
                .convert(this.canvas.getHeight());

        widthField.setText(FontUtil.formatter.format(width));
        heightField.setText(FontUtil.formatter.format(height));
    }

    // Rethrows the message without declaring it on the method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // Generics are erased, so the unchecked cast lets any Throwable leave without a throws
        // clause or a wrapper.
        throw (T) thrown;
    }
}
