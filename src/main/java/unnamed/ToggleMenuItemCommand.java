/*
 * Undoable command that flips a boolean parameter and a menu item's selected state; either may be
 * null and is then skipped.
 */
package unnamed;

public final class ToggleMenuItemCommand extends Command {
    private final MenuAction flippable;
    private final BoolParam action;

    public ToggleMenuItemCommand(AppContext context, MenuAction flippable,
            BoolParam action) {
        super(context);
        this.flippable = flippable;
        this.action = action;
    }

    @Override
    public final void execute() {
        if (this.action != null) {
            this.action.toggle();
        }
        if (this.flippable != null) {
            this.flippable.setSelected(!this.flippable.isSelected());
        }
    }

    @Override
    public final String getDescription() {
        return "Flipped menu item";
    }

    @Override
    public final void undo() {
        // Flipping twice restores both states, so undo just runs execute again.
        this.execute();
    }
}
