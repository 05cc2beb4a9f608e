/*
 * Toolbar toggle for tagging with one labelling style, chosen by a character at construction: '1'
 * numbers, 'I' Roman numerals, 'a' letters and the Greek alpha for Greek letters. paintIcon draws
 * a two-item sample of the style as text, createTooltip names it, and onAction sets the shared
 * object tool to mode 3 with this style and a start of 0 before making it active.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

public final class TagTool
        extends ToggleToolbarButton {

    private final char tagStyle;

    public TagTool(final AppContext mediator,
                          final ButtonGroup buttonGroup,
                          final char tagStyle) {

        super(mediator,
                   null);
        this.tagStyle = tagStyle;

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return null;
    }

    /**
     * @see ToggleToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {

        // Each sample is drawn at baseline y 14 with its own x offset, e.g. 3 for "I,II"; a
        // character outside the four cases draws nothing.
        switch (this.tagStyle) {
            case '1': {
                g.drawString("1,2", 0, 14);

                break;
            }
            case 'I': {
                g.drawString("I,II", 3, 14);

                break;
            }
            case 'a': {
                g.drawString("a,b", 1, 14);

                break;
            }
            case '\u03b1': {
                // The Greek sample is built from the GreekTagLabel symbols for alpha and beta,
                // joined by a comma.
                final StringBuilder builder =
                        new StringBuilder();

                builder.append(GreekTagLabel.ALPHA.getSymbol());

                builder.append(',');

                builder.append(GreekTagLabel.BETA.getSymbol());

                g.drawString(builder.toString(),
                             0,
                             14);

                break;
            }
        }
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {

        mediator.getToolManager().getObjectTool().setMode(3);
        mediator.getToolManager().getObjectTool().setTagStyle(this.tagStyle);
        // Tag start is set to 0 on every press, after the mode and style and before activation.
        mediator.getToolManager().getObjectTool().setTagStart(0);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getObjectTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {

        final StringBuilder builder = new StringBuilder(
                "Tag by ");

        // An unmatched character leaves just "Tag by "; e.g. 'I' gives "Tag by Roman Numeral".
        switch (this.tagStyle) {
            case '\u03b1':

                builder.append("Greek Letter");

                break;
            case '1':

                builder.append("Number");

                break;
            case 'a':

                builder.append("Letter");

                break;
            case 'I':

                builder.append("Roman Numeral");

                break;
        }

        return builder.toString();
    }

}
