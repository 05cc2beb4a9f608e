/*
 * Opens the templates widget and clicks its first thumbnail, so the panel holds a template with
 * atoms, then hides the widget. It draws a line on a cleared page and selects it, chooses Save as
 * Template..., and confirms the Trial dialog that this opens.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import org.junit.Test;

/**
 * The templates window places a template from a click on its picture; Edit > Save as Template...
 * stays closed in the trial.
 */
public class TemplatePanelTest extends EditorInput {

	@Test
	public void aTemplateIsTakenUpFromTheWindowAndSavingOneIsRefusedInTheTrial() throws Exception {
		final TemplatePanel panel = app.getWidgets().getSequenceWindow();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				UiSteps.toggleWidget("Templates");
				// find returns the first TemplateThumbnail in the panel, searching depth first.
				EditorStart.click(UiSteps.find(panel.getContentPane(), TemplateThumbnail.class, null));
				assertNotNull(panel.getCurrentTemplate());
				assertTrue(panel.getCurrentTemplate().getAtoms().size() > 0);
				UiSteps.toggleWidget("Templates");
				press("Clear Current Document");
				press("Line");
				drag(100, 100, 130, 100);
				press("Lasso Tool/Transform Content");
				// The lasso encloses the line from (100, 100) to (130, 100), so the page has a
				// selection when the menu item runs.
				drag(90, 90, 140, 110);
			}
		});
		// Chosen later on the event thread, so this thread is free to press OK in the modal
		// dialog.
		UiSteps.choose(app, "Edit", "Save as Template...");
		UiSteps.press(UiSteps.dialog("Trial"), "OK");
		UiSteps.closed("Trial");
	}
}
