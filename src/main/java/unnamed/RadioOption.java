/*
 * Keeps a BoolParam and a pair of grouped radio buttons in step both ways: a click writes the
 * value, marks the session modified and tells the shell, while update copies the value back onto
 * the buttons. The updating flag keeps update's own selection change from being taken as a user
 * edit.
 */
package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Two radio buttons that edit a true/false setting: the first button stands for true. The setting
 * changes before the action listeners hear of the click.
 */
public class RadioOption extends JPanel implements ItemListener {

	private final BoolParam setting;
	private final ApplicationShell app;
	private final JRadioButton first;
	private final JRadioButton second;
	private boolean updating;

	public RadioOption(BoolParam setting, String firstLabel, String secondLabel) {
		this(null, setting, firstLabel, secondLabel);
	}

	/**
	 * Lays the buttons out with no gaps and shows the current value before the listener is
	 * attached, so building the panel never marks the session as modified.
	 */
	public RadioOption(ApplicationShell app, BoolParam setting, String firstLabel, String secondLabel) {
		super(new FlowLayout(FlowLayout.LEADING, 0, 0));
		this.setting = setting;
		this.app = app;
		setOpaque(false);
		first = new JRadioButton(firstLabel);
		second = new JRadioButton(secondLabel);
		ButtonGroup group = new ButtonGroup();
		group.add(first);
		group.add(second);
		add(first);
		add(second);
		update();
		// Only the first button is watched: in a two-button group every change selects or
		// deselects it, so one event fires per change and isSelected gives the new value.
		first.addItemListener(this);
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (updating)
			return;
		setting.value = first.isSelected();
		SessionState.current.modified = true;
		// With the three-argument constructor app is null, and only the setting and the modified
		// flag change.
		if (app != null)
			app.handleEvent(setting);
	}

	public final void addListener(ActionListener listener) {
		first.addActionListener(listener);
		second.addActionListener(listener);
	}

	/** Shows the setting's value without changing it. */
	final void update() {
		updating = true;
		(setting.value ? first : second).setSelected(true);
		updating = false;
	}
}
