/*
 * Lists the document's annotations by type name in a scrolling list. refresh clears the model and
 * refills it from the document each time, so the window keeps nothing between refreshes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The Layers window: the objects drawn on the page, from back to front.
 */
public final class LayersWindow extends Owner {

	private final DefaultListModel model = new DefaultListModel();

	public LayersWindow(AppContext context) {
		super(context, 220, 250, "Layers", "layers");
		content.setLayout(new BorderLayout());
		content.add(new JScrollPane(new JList(model)), BorderLayout.CENTER);
	}

	@Override
	public final void refresh() {
		model.clear();
		for (Annotation2 a : (ArrayList<Annotation2>) appContext.getDocument().getAnnotations())
			model.addElement(a.getTypeName());
	}
}
