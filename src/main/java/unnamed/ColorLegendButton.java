package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Opens the {@link ColorSelectionWindow}.
 */
public final class ColorLegendButton extends ToolbarButton {

    /**
     * Preferred button height.
     */
    private static final int ICON_HEIGHT = 30;

    /**
     * Preferred button width.
     */
    private static final int ICON_WIDTH = 15;

    /**
     * Initializes a new instance of {@link ColorLegendButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this ColorLegendButton.
     */
    public ColorLegendButton(final AppContext m) {
        super(m);

        setUI(new SegmentedButtonUI());
        // Marks this button as the last segment of a segmented group.
        putClientProperty("JButton.segmentHorizontalPosition", "last");
        // 15 wide by 30 high.
        setPreferredSize(new Dimension(ICON_WIDTH, ICON_HEIGHT));
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // There is no icon file. The icon is the stripe painted in paintIcon.
        return null;
    }

    /**
     * Draws a vertical strip of colour bands.
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
        // Seven colour bands, each two rows high, covering rows 3 to 16 (7 × 2 = 14 rows).
        // drawLine includes both ends, so each band spans x 8 to 11, which is 4 pixels.
        g.setColor(Color.RED);
        g.drawLine(8, 3, 11, 3);
        g.drawLine(8, 4, 11, 4);

        g.setColor(Color.ORANGE);
        g.drawLine(8, 5, 11, 5);
        g.drawLine(8, 6, 11, 6);

        g.setColor(Color.YELLOW);
        g.drawLine(8, 7, 11, 7);
        g.drawLine(8, 8, 11, 8);

        g.setColor(Color.GREEN);
        g.drawLine(8, 9, 11, 9);
        g.drawLine(8, 10, 11, 10);

        g.setColor(Color.BLUE);
        g.drawLine(8, 11, 11, 11);
        g.drawLine(8, 12, 11, 12);

        g.setColor(Color.PINK);
        g.drawLine(8, 13, 11, 13);
        g.drawLine(8, 14, 11, 14);

        g.setColor(Color.MAGENTA);
        g.drawLine(8, 15, 11, 15);
        g.drawLine(8, 16, 11, 16);
    }

    /**
     * Opens the color selection window.
     */
    @Override
    public final void onAction() {
        // A new window opens on every click.
        ColorSelectionWindow action = new ColorSelectionWindow(mediator);
        action.open();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Color Selection";
    }

}
