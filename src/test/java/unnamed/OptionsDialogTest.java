package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.Test;

public class OptionsDialogTest {

	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Preferences..., the Calculations page: a check box changes its setting at once, Restore
	 * Defaults shows the default again, and Cancel puts back the value that the dialog opened with.
	 */
	@Test
	public void restoreDefaultsShowsTheDefaultAndCancelPutsBackTheOpeningValue() throws Exception {
		AppContext app = EditorStart.start();
		boolean before = Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
		UiSteps.press(app.getGui().getFrame().getJMenuBar(), "Preferences...");
		Container dialog = UiSteps.dialog("Preferences");
		UiSteps.onEdt(() -> {
			UiSteps.find(dialog, AbstractButton.class, FileFeature.CALCULATIONS.getTitle()).doClick();
			CheckOption first = find(FileFeature.CALCULATIONS.getPanel(), CheckOption.class);
			first.doClick();
			assertNotEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
			UiSteps.find(dialog, AbstractButton.class, "Restore Defaults").doClick();
			assertEquals(Constants.FAVOR_LARGEST_BASE_NUCLEUS.value, first.isChecked());
			first.doClick();
			return null;
		});
		UiSteps.press(dialog, "Cancel");
		UiSteps.closed("Preferences");
		assertEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
	}

	@Test
	public void listenersOfAChoiceReadTheNewValue() {
		IntHolder setting = new IntHolder(0, "test_choice", "t1");
		ChoiceOption choice = new ChoiceOption(setting, new int[] { 0, 5 }, new String[] { "None", "Five" });
		int[] seen = { -1 };
		choice.addListener(e -> seen[0] = setting.value);
		choice.setSelectedIndex(1);
		assertEquals(5, seen[0]);
	}

	@Test
	public void aNumberFieldRefusesText() {
		DoubleField field = new DoubleField(5);
		field.lockInput(true);
		field.setText("12.5");
		field.setText("abc");
		field.setText("-3");
		assertEquals("", field.getText());
		field.setText("7.25");
		assertEquals(7.25, field.getValue(), 0);
	}
}
