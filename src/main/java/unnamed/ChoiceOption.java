/*
 * Binds a JComboBox to an IntHolder or Comment setting through a values array that runs parallel
 * to the labels. Choosing index i writes values[i] into the setting, marks the session modified
 * and notifies the application.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * A drop-down list that edits a setting by choosing one of fixed values, each shown by a label.
 * The setting changes before the action listeners hear of the choice.
 */
public class ChoiceOption extends JComboBox implements ItemListener {

	private final CommandEvent setting;
	/**
	 * Boxed Integers for an IntHolder and Strings for a Comment; the public constructors always
	 * pair them this way, and the casts in itemStateChanged rely on it.
	 */
	private final Object[] values;
	private final ApplicationShell app;
	private boolean updating;

	public ChoiceOption(IntHolder setting, int[] values, String[] labels) {
		this(null, setting, values, labels);
	}

	public ChoiceOption(ApplicationShell app, IntHolder setting, int[] values, String[] labels) {
		this(app, setting, box(values), labels);
	}

	public ChoiceOption(Comment setting, String[] values, String[] labels) {
		this(null, setting, values, labels);
	}

	private ChoiceOption(ApplicationShell app, CommandEvent setting, Object[] values, String[] labels) {
		super(labels);
		this.app = app;
		this.setting = setting;
		this.values = values;
		// Runs before the listener is added, so the first selection marks nothing as modified.
		update();
		addItemListener(this);
	}

	private static Object[] box(int[] values) {
		Object[] boxed = new Object[values.length];
		for (int i = 0; i < values.length; i++)
			boxed[i] = values[i];
		return boxed;
	}

	private Object current() {
		// The int is boxed so that equals can match the Integer values in update.
		return setting instanceof IntHolder ? (Object) ((IntHolder) setting).value : ((Comment) setting).value;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		int i = getSelectedIndex();
		// A change of choice also fires a DESELECTED event for the old item, which is skipped
		// here; i < 0 means nothing is selected.
		if (updating || e.getStateChange() != ItemEvent.SELECTED || i < 0)
			return;
		if (setting instanceof IntHolder)
			((IntHolder) setting).value = (Integer) values[i];
		else
			((Comment) setting).value = (String) values[i];
		SessionState.current.modified = true;
		if (app != null)
			app.handleEvent(setting);
	}

	public final void addListener(ActionListener listener) {
		addActionListener(listener);
	}

	/** Shows the setting's value without changing it. */
	final void update() {
		Object v = current();
		updating = true;
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(v) && getSelectedIndex() != i)
				setSelectedIndex(i);
		updating = false;
	}
}
