/*
 * Captures a drawable's style before and after an edit so the change can be undone and redone. The
 * constructor copies the target's state, and captureNewState must be called after the edit to copy
 * it again. undo and redo pass the target to the matching copy's accept, and hasSameProperties
 * compares the two copies.
 */
package unnamed;

import java.util.ArrayList;

public final class PropertyChangeCommand extends Command
{
    /** Set once a shape whose properties can be edited exists. */
    public static boolean enabled;

    private final Drawable target;
    private final Drawable oldState;
    private Drawable newState;

    public PropertyChangeCommand(AppContext m, final Drawable target) {
        super(m);
        this.target = target;
        this.oldState = ((this.target == null) ? null : ((Drawable)((BaseSequence)this.target).copy()));
    }

    public final void captureNewState() {
        this.newState = ((this.target == null) ? null : ((Drawable)((BaseSequence)this.target).copy()));
    }

    @Override
    public final void redo() {
        // Until captureNewState has run, redo does nothing.
        if (this.target != null && this.newState != null) {
            this.newState.accept(this.target);
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder sb = new StringBuilder("Changed ");
        // Requires a non-null target, unlike redo and undo.
        sb.append(this.target.getDescription().toLowerCase());
        sb.append(" properties");
        return sb.toString();
    }

    @Override
    public final void undo() {
        if (this.target != null && this.oldState != null) {
            this.oldState.accept(this.target);
        }
    }

    /**
     * Requires both copies to exist. For each old property it checks new properties of the same
     * name and returns false at the first pair whose matches call fails. A name present on only
     * one side is never compared, so two empty lists give true.
     */
    public final boolean hasSameProperties() {
        boolean b = true;
        for (final CommandEvent oldProperty : (ArrayList<CommandEvent>) this.oldState.getStyleProperties()) {
            for (final CommandEvent newProperty : (ArrayList<CommandEvent>) this.newState.getStyleProperties()) {
                if (oldProperty.getName().equals(newProperty.getName()) && !newProperty.matches(oldProperty)) {
                    b = false;
                    break;
                }
            }
            if (b) {
                continue;
            }
            break;
        }
        return b;
    }
}
