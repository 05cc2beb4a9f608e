/*
 * Undoable command that moves an atom glyph's 2D position in place by a fixed dX and dY and
 * subtracts them again on undo; a null glyph makes both no-ops.
 */
package unnamed;

public final class TranslateAttributeCommand extends Command {
    private final float dX;
    private final float dY;
    private final AtomGlyph attribute;

    public TranslateAttributeCommand(AppContext context,
            AtomGlyph attribute, float dX, float dY) {
        super(context);
        this.attribute = attribute;
        this.dX = dX;
        this.dY = dY;
    }

    @Override
    public final void execute() {
        if (this.attribute != null) {
            this.attribute.getPosition2D().x += this.dX;
            this.attribute.getPosition2D().y += this.dY;
        }
    }

    @Override
    public final String getDescription() {
        StringBuilder sb = new StringBuilder(
                "Translated attribute (");
        // Example: dX 3 and dY -2 give "Translated attribute (3.0,-2.0)".
        sb.append(this.dX).append(',').append(this.dY);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void undo() {
        if (this.attribute != null) {
            this.attribute.getPosition2D().x -= this.dX;
            this.attribute.getPosition2D().y -= this.dY;
        }
    }
}
