/*
 * Drives the Preferences dialog through its Calculations page. It records the two settings it
 * touches before opening the dialog, then toggles a check box, restores the defaults, toggles
 * again, types into the radius field and cancels. Finally it checks that both settings are back at
 * the recorded values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.Test;

public class OptionsDialogTest {

	/**
	 * Preferences..., the Calculations page: a check box changes its setting at once, Restore
	 * Defaults shows the default again, a number field takes only the digits and the point of what
	 * is typed (no sign), and Cancel puts back the values that the dialog opened with.
	 */
	@Test
	public void restoreDefaultsShowsTheDefaultANumberFieldRefusesLettersAndCancelPutsBackTheOpeningValues() throws Exception {
		final AppContext app = EditorStart.start();
		// Read before the dialog opens; the last assertions compare against these, showing that
		// Cancel restores the opening values rather than the defaults.
		final boolean before = Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
		final float radius = Constants.RADIUS_MULTIPLIER.value;
		UiSteps.press(app.getGui().getFrame().getJMenuBar(), "Preferences...");
		final Container dialog = UiSteps.dialog("Preferences");
		// The clicks run on the event thread; the number field is handed back so that typing can
		// happen from the test thread.
		final DoubleField field = UiSteps.onEdt(new Callable<DoubleField>() {
			public DoubleField call() {
				UiSteps.find(dialog, AbstractButton.class, FileFeature.CALCULATIONS.getTitle()).doClick();
				final CheckOption first = UiSteps.find(FileFeature.CALCULATIONS.getPanel(), CheckOption.class, null);
				first.doClick();
				assertNotEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
				UiSteps.find(dialog, AbstractButton.class, "Restore Defaults").doClick();
				assertEquals(Constants.FAVOR_LARGEST_BASE_NUCLEUS.value, first.isChecked());
				// Toggled again after Restore Defaults, so that Cancel has a changed value to put
				// back.
				first.doClick();
				return UiSteps.find(FileFeature.CALCULATIONS.getPanel(), DoubleField.class, null);
			}
		});
		// the Radius Multiplier
		UiSteps.typeInto(field, "-2x.5");
		// From "-2x.5" the sign and the letter are dropped, leaving 2.5, which reaches the setting
		// at once, before any OK.
		assertEquals("2.5", field.getText());
		assertEquals(2.5f, Constants.RADIUS_MULTIPLIER.value, 1e-6f);
		UiSteps.press(dialog, "Cancel");
		UiSteps.closed("Preferences");
		assertEquals(before, Constants.FAVOR_LARGEST_BASE_NUCLEUS.value);
		assertEquals(radius, Constants.RADIUS_MULTIPLIER.value, 0f);
	}
}
