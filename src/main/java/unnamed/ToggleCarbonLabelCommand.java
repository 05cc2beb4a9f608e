/*
 * Undoable command that flips an atom's carbon-label visibility and label mode.
 */
package unnamed;

public final class ToggleCarbonLabelCommand extends Command {
	private final Atom4 label;

	private final boolean hidden;

	@Override
	public final String describe() {
		return new StringBuilder(hidden ? "Hid" : "Shown").
				append(" carbon label").toString();
	}

	@Override
	public final void hide() {
		label.setLabelMode(hidden ? 2 : -1);
		label.setCarbonLabelVisible(hidden);
	}

	@Override
	public final void show() {
		label.setLabelMode(hidden ? -1 : 2);
		label.setCarbonLabelVisible(!hidden);
	}

	public ToggleCarbonLabelCommand(AppContext app, Atom4 label) {
		super(app);
		this.label = label;
		// Holds whether the label was visible at creation: show sets the opposite, for example
		// visible at creation gives mode -1 and hidden, and hide restores mode 2 and visible.
		hidden = label.isCarbonLabelVisible();
	}
}
