/*
 * Base for settings panels: subclasses fill their fields in updateFields and pass committed
 * settings to applyValue, which forwards them to the owner's handleEvent.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * A panel of fields that edit settings. Each committed value is handed to the owning application,
 * which applies it.
 */
public abstract class ConfigPanel extends JPanel {

	protected ApplicationShell owner;

	protected ConfigPanel() {
	}

	protected ConfigPanel(Owner window) {
		this(window.getContext());
	}

	protected ConfigPanel(ApplicationShell owner) {
		this.owner = owner;
	}

	/** Shows the settings' current values in the fields. */
	public abstract void updateFields();

	public final void applyValue(CommandEvent setting) {
		// With the no-argument constructor owner stays null, and applied values are dropped.
		if (owner != null)
			owner.handleEvent(setting);
	}

	/** Tells property listeners of "value" that a value changed. */
	public final void notifyChanged() {
		// The old and new values differ, so listeners are always told.
		firePropertyChange("value", false, true);
	}
}
