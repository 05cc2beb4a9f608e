package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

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

	@Test
	public void aCheckBoxChangesItsSettingAndReloadShowsTheDefaultAgain() throws Exception {
		boolean before = Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
		CalculationSettingsPanel page = new CalculationSettingsPanel(EditorStart.start());
		CheckOption first = find(page, CheckOption.class);
		first.doClick();
		assertNotEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
		Constants.FAVOR_LARGEST_BASE_NUCLEUS.reset();
		page.reload();
		assertEquals(Constants.FAVOR_LARGEST_BASE_NUCLEUS.value, first.isChecked());
	}

	@Test
	public void cancelPutsBackTheValuesTheDialogOpenedWith() throws Exception {
		OptionsDialog dialog = new OptionsDialog(EditorStart.start(), FileFeature.CALCULATIONS);
		boolean before = Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
		dialog.enableActions();
		dialog.showPage(FileFeature.CALCULATIONS);
		find(FileFeature.CALCULATIONS.getPanel(), CheckOption.class).doClick();
		assertNotEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
		dialog.redoActions();
		assertEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
		dialog.dispose();
	}

	@Test
	public void okSavesTheChangeInThePreferencesFile() throws Exception {
		OptionsDialog dialog = new OptionsDialog(EditorStart.start(), FileFeature.CALCULATIONS);
		dialog.enableActions();
		dialog.showPage(FileFeature.CALCULATIONS);
		boolean changed = !Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
		find(FileFeature.CALCULATIONS.getPanel(), CheckOption.class).doClick();
		dialog.state.changed = true;
		dialog.promptSaveSettings();
		String saved = new String(java.nio.file.Files.readAllBytes(AppFiles.preferencesFile.toPath()));
		assertTrue(saved.contains("name=\"" + Constants.FAVOR_LARGEST_BASE_NUCLEUS.getKey() + "\" value=\"" + changed + "\""));
		Constants.FAVOR_LARGEST_BASE_NUCLEUS.reset();
		dialog.promptSaveSettings();
		dialog.dispose();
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
