/*
 * Binds a JCheckBox to a BoolParam. User changes write the value, mark the session modified and
 * notify the application, while update() pulls the value back without any of those effects.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * A check box that edits a true/false setting. With an application given, the application is told
 * of each change so that it shows the new value at once. The setting changes before the action
 * listeners hear of the click, so they read the new value.
 */
public class CheckOption extends JCheckBox implements ItemListener {

	private final BoolParam setting;
	private final ApplicationShell app;
	/**
	 * True while update() sets the box, so the item event that this fires is ignored.
	 */
	private boolean updating;

	public CheckOption(BoolParam setting, String label) {
		this(null, setting, label);
	}

	public CheckOption(ApplicationShell app, BoolParam setting, String label) {
		super(label, setting.value);
		this.setting = setting;
		this.app = app;
		setOpaque(false);
		addItemListener(this);
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (updating)
			return;
		setting.value = isSelected();
		SessionState.current.modified = true;
		if (app != null)
			app.handleEvent(setting);
	}

	public final boolean isChecked() {
		return isSelected();
	}

	public final void setChecked(boolean checked) {
		// setSelected fires an item event only when the state changes, and that event also marks
		// the session modified; the value is set again afterwards for the case where nothing
		// changed.
		setSelected(checked);
		setting.value = checked;
	}

	public final void addListener(ActionListener listener) {
		addActionListener(listener);
	}

	/** Shows the setting's value without changing it. */
	final void update() {
		updating = true;
		setSelected(setting.value);
		updating = false;
	}
}
