/*
 * Small floating window with one labelled choice control for the document alignment setting;
 * refresh asks the control to show the setting's current value.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/**
 * The Alignment window: where the page sits in the window, left or centered.
 */
public final class AlignmentWindow extends Owner {

	private final ChoiceOption alignment;

	public AlignmentWindow(AppContext context) {
		super(context, 200, 40, "Alignment", "alignment");
		content.setLayout(new FlowLayout(FlowLayout.LEADING));
		// The values -1 and 0 pair in order with the labels Left and Center.
		alignment = new ChoiceOption(context, Constants.DOCUMENT_ALIGNMENT, new int[] { -1, 0 },
				new String[] { "Left", "Center" });
		content.add(new JLabel("Document Alignment"));
		content.add(alignment);
	}

	@Override
	public final void refresh() {
		alignment.update();
	}
}
