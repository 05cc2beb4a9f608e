/*
 * A JScrollPane whose scroll bars move 16 pixels per wheel or arrow step on both axes.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the program's panels: scrolls by a readable step with the mouse wheel.
 */
public class ScrollPane extends JScrollPane {

	public ScrollPane(Component view) {
		super(view);
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}
}
