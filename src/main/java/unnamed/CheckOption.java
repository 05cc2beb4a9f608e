package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box that edits a true/false setting. With an application given, the application is told
 * of each change so that it shows the new value at once.
 */
public class CheckOption extends JCheckBox implements ActionListener {

	private final BoolParam setting;
	private final ApplicationShell app;

	public CheckOption(BoolParam setting, String label) {
		this(null, setting, label);
	}

	public CheckOption(ApplicationShell app, BoolParam setting, String label) {
		super(label, setting.value);
		this.setting = setting;
		this.app = app;
		setOpaque(false);
		addActionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		setting.value = isSelected();
		SessionState.current.modified = true;
		if (app != null)
			app.handleEvent(setting);
	}

	public final boolean isChecked() {
		return isSelected();
	}

	public final void setChecked(boolean checked) {
		setSelected(checked);
		setting.value = checked;
	}

	public final void addListener(ActionListener listener) {
		addActionListener(listener);
	}

	final void update() {
		setSelected(setting.value);
	}
}
