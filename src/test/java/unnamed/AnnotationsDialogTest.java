/*
 * Exercises AnnotationsDialog directly on an Annotations document whose state methods do nothing,
 * finding fields and buttons by walking the component tree. One test types the title, the author
 * and two comments split by New, then checks that Done writes them all to the metadata. The other
 * checks that Cancel leaves the comment list as it was before the dialog opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class AnnotationsDialogTest {

	/**
	 * Collects every descendant of the type in depth-first order; nth relies on this order, so
	 * indexes 0, 1 and 2 follow the dialog's layout.
	 */
	private static void collect(Container c, Class<?> type, ArrayList<Component> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Container)
				collect((Container) child, type, found);
		}
	}

	/**
	 * found.get(n) throws IndexOutOfBoundsException when fewer than n + 1 components of the type
	 * exist.
	 */
	private static <T> T nth(Container c, Class<T> type, int n) {
		ArrayList<Component> found = new ArrayList<>();
		collect(c, type, found);
		return type.cast(found.get(n));
	}

	private static JButton button(Container c, String text) {
		ArrayList<Component> found = new ArrayList<>();
		collect(c, JButton.class, found);
		for (Component b : found)
			if (text.equals(((JButton) b).getText()))
				return (JButton) b;
		// A missing button, matched on exact text, fails with the text as the message.
		throw new AssertionError(text);
	}

	private static Annotations document() {
		// The state hooks are left empty, so only the metadata is involved.
		return new Annotations("Untitled") {
			public void updateTitle() {
			}

			public void loadState() {
			}

			public void saveState() {
			}

			public void setState(Object state) {
			}

			public Object getStateObject() {
				return null;
			}
		};
	}

	@Test
	public void doneStoresTheFieldsAndTheCommentsTyped() {
		Annotations doc = document();
		AnnotationsDialog dialog = new AnnotationsDialog(null, doc);
		nth(dialog, JTextField.class, 0).setText("Aspirin");
		nth(dialog, JTextField.class, 1).setText("A. Chemist");
		// The comment editor is taken as the third JTextArea found.
		JTextArea comment = nth(dialog, JTextArea.class, 2);
		comment.setText("first");
		// New keeps "first" as a comment and starts another one, which "second" then fills, so
		// Done leaves two comments with "second" at index 1.
		button(dialog, "New").doClick();
		comment.setText("second");
		button(dialog, "Done").doClick();

		assertEquals("Aspirin", doc.getMetadata().getTitle());
		assertEquals("A. Chemist", doc.getMetadata().getAuthor());
		assertEquals(2, doc.getMetadata().getComments().size());
		assertEquals("second", ((Comment) doc.getMetadata().getComments().get(1)).getText());
	}

	@Test
	public void cancelPutsTheCommentsBack() {
		Annotations doc = document();
		doc.getMetadata().getComments().add(new Comment("kept", "", false, ""));
		AnnotationsDialog dialog = new AnnotationsDialog(null, doc);
		nth(dialog, JTextArea.class, 2).setText("changed");
		button(dialog, "New").doClick();
		// Cancel discards both the edit and the comment added by New, so only "kept" remains.
		button(dialog, "Cancel").doClick();
		assertEquals(1, doc.getMetadata().getComments().size());
		assertEquals("kept", ((Comment) doc.getMetadata().getComments().get(0)).getText());
	}
}
