/*
 * Opens the Preferences dialog from the menu, finds it by polling the open windows, and walks the
 * Drawing, Files, Clipboard and Calculations pages, flipping one setting on each. After pressing
 * OK it reads the preferences file for the new values. At the end the four settings are reset and
 * saved again, so neither memory nor the file keeps this test's changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.UiSteps.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * Edit > Preferences: each page shows from its button, a change on it applies to its setting at
 * once, a number out of a slider's range is held to the range, and OK saves the changes in the
 * preferences file.
 */
public class PreferencePagesTest {

	/**
	 * Set once the dialog is found showing; show depends on it.
	 */
	private static OptionsDialog dialog;

	/** Presses the page's button and gives the page that the dialog shows then. */
	private static Component show(String title) {
		find(dialog.getContentPane(), AbstractButton.class, title).doClick();
		// The page that is shown is read back from the dialog's scroll pane viewport.
		return ((JScrollPane) dialog.scrollPane).getViewport().getView();
	}

	private static boolean saved(CommandEvent setting, Object value) throws Exception {
		// Matches the raw text name="key" value="value", so the value's string form must equal the
		// stored one, for example false or 50.
		return new String(Files.readAllBytes(AppFiles.preferencesFile.toPath()))
				.contains("name=\"" + setting.getKey() + "\" value=\"" + value + "\"");
	}

	@Test
	public void eachPageShowsAppliesItsChangesAndOkSavesThem() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		final AbstractButton item = find(app.getGui().getFrame().getJMenuBar(), AbstractButton.class, "Preferences...");
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
		// Polls every 100 ms, up to 100 times (about ten seconds), for a showing OptionsDialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof OptionsDialog)
					dialog = (OptionsDialog) w;
		}
		// Values taken before any change, so each later check can expect the opposite.
		final boolean drawingMode = Constants.DRAWING_MODE.value;
		final boolean plainText = Constants.PLAIN_TEXT_FORMAT.value;
		final boolean autosave = Constants.AUTOSAVE_ENABLED.value;
		NumericSliderPanel hover = UiSteps.onEdt(new Callable<NumericSliderPanel>() {
			public NumericSliderPanel call() {
				Component drawing = show("Drawing");
				assertTrue(drawing instanceof DrawingSettingsPanel);
				// Clicks whichever radio button is not current: Control when drawing mode is on,
				// otherwise Quick.
				find((Container) drawing, JRadioButton.class, drawingMode ? "Control" : "Quick").doClick();
				assertNotEquals(drawingMode, Constants.DRAWING_MODE.value);
				return find((Container) drawing, NumericSliderPanel.class, null);
			}
		});
		// the hover distance slider runs from 0 to 50: a typed 500 is held at 50
		UiSteps.typeInto(hover.spinnerField, "500");
		assertEquals(50, Constants.HOVER_DISTANCE.value);
		// invokeAndWait returns only after every page step and OK have run on the event thread.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				Component files = show("Files");
				assertTrue(files instanceof FormatOptionsPanel);
				find((Container) files, CheckOption.class, null).doClick();
				assertNotEquals(autosave, Constants.AUTOSAVE_ENABLED.value);

				Component clipboard = show("Clipboard");
				assertTrue(clipboard instanceof ClipboardSettingsPanel);
				find((Container) clipboard, CheckOption.class, null).doClick();
				assertNotEquals(plainText, Constants.PLAIN_TEXT_FORMAT.value);

				// The Calculations page is the very panel instance that FileFeature holds.
				assertSame(FileFeature.CALCULATIONS.getPanel(), show("Calculations"));
				find(dialog.getContentPane(), AbstractButton.class, "OK").doClick();
			}
		});
		assertTrue(!dialog.isShowing());
		// OK has written the file; each changed value must appear in it.
		assertTrue(saved(Constants.DRAWING_MODE, !drawingMode));
		assertTrue(saved(Constants.HOVER_DISTANCE, 50));
		assertTrue(saved(Constants.AUTOSAVE_ENABLED, !autosave));
		assertTrue(saved(Constants.PLAIN_TEXT_FORMAT, !plainText));
		for (CommandEvent c : new CommandEvent[] { Constants.DRAWING_MODE, Constants.HOVER_DISTANCE, Constants.AUTOSAVE_ENABLED,
				Constants.PLAIN_TEXT_FORMAT })
			c.reset();
		new PreferencesStore(app).savePreferences(true);
	}
}
