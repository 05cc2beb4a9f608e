/*
 * Undo record for a renderable. The constructor copies the target before an edit and
 * captureNewState copies it after; undo and redo pass the target to the matching copy's addChild.
 * Until captureNewState runs, redo does nothing. A non-null target must be a BaseSequence for the
 * copy cast.
 */
package unnamed;

public final class ObjectChangeCommand extends Command
{
    private final Renderable target;
    private final Renderable oldState;
    private Renderable newState;

    public ObjectChangeCommand(final Application2 application, final Renderable target) {
        super(application);
        this.target = target;
        this.oldState = ((this.target == null) ? null : ((Renderable)((BaseSequence)this.target).copy()));
    }

    public final void captureNewState() {
        this.newState = ((this.target == null) ? null : ((Renderable)((BaseSequence)this.target).copy()));
    }

    @Override
    public final void redo() {
        if (this.target != null && this.newState != null) {
            this.newState.addChild(this.target);
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder sb = new StringBuilder("Changed ");
        // Needs a non-null target, unlike redo and undo.
        sb.append(this.target.getLabel().toLowerCase());
        sb.append(" properties");
        return sb.toString();
    }

    @Override
    public final void undo() {
        if (this.target != null && this.oldState != null) {
            this.oldState.addChild(this.target);
        }
    }
}
