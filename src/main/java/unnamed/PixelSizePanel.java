package unnamed;

import java.awt.Dimension;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * Converts a width and height given in the selected unit into a pixel size,
 * rejecting zero values and values above 300,000 pixels.
 */
public final class PixelSizePanel extends ConfigPanel {

    private Application canvas;

    /**
     * Each side is rounded to whole pixels, so 0.4 pixels counts as zero. The 300,000 check runs
     * first, so an oversized side hides a zero on the other side.
     */
    public final Dimension getPixelSize() {

        // No unit selector or size fields are attached to this panel.
        UnitConverter converter = ((Unit) ((JComboBox) null).getSelectedItem())
                .getConverterTo(NonSI.PIXEL);
        int width = (int) Math.round(converter.convert(((DoubleField) null).getValue()));
        int height = (int) Math
                .round(converter.convert(((DoubleField) null).getValue()));

        if ((width > 300000) || (height > 300000)) {

            TextMessage message = new TextMessage(
                    "The maximum value for width or height is 300,000 pixels.");

            MessageDialog alert = new MessageDialog(MessageType.WARNING,
                    message, this.owner.getWindow().getFrame(), null);

            alert.show();
            // Once the warning is shown, the message itself is thrown unchecked, so a caller never
            // receives a Dimension for rejected input.
            throw sneakyThrow(message);
        }
        if ((width == 0) || (height == 0)) {

            TextMessage message = new TextMessage(
                    "Please enter nonzero height and width values.");

            MessageDialog alert = new MessageDialog(MessageType.WARNING,
                    message, this.owner.getWindow().getFrame(), null);

            alert.show();
            throw sneakyThrow(message);
        }
        return new Dimension(width, height);
    }

    /**
     * Runs in the pixel-to-unit direction, the reverse of getPixelSize. prepare is called before
     * each canvas dimension is read.
     */
    @Override
    public final void updateFields() {

        UnitConverter converter = NonSI.PIXEL
                .getConverterTo((Unit) ((JComboBox) null).getSelectedItem());

        this.canvas.prepare();
        double width = converter.convert(((CanvasView) null).getWidth());
        this.canvas.prepare();
        double height = converter
                .convert(((CanvasView) null).getHeight());

        ((DoubleField) null).setText(FontUtil.formatter.format(width));
        ((DoubleField) null).setText(FontUtil.formatter.format(height));
    }

    // Rethrows the message without declaring it on the method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves without any checked-exception
        // declaration. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
