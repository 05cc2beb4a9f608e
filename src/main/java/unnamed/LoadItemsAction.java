/*
 * An undoable record of items loaded into the document, covering four item lists. The constructor
 * copies the four lists exactly as they are when it runs. Undo removes every copied element from
 * the document's lists and redo appends the copies again.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadItemsAction extends Command {

	private ArrayList savedItemsF;
	private final ArrayList savedItemsG;
	private final ArrayList savedItemsI;
	private final ArrayList savedItemsJ;
	private final String itemName;

	public LoadItemsAction(final AppContext context, final String itemName) {
		super(context);
		this.itemName = itemName;
		savedItemsF = new ArrayList(context.getDocument().getItemsF());
		savedItemsG = new ArrayList(context.getDocument().getItemsG());
		savedItemsI = new ArrayList(context.getDocument().getItemsI());
		savedItemsJ = new ArrayList(context.getDocument().getItemsJ());
	}

	@Override
	public final void redo() {
		app.getDocument().getItemsF().addAll(savedItemsF);
		app.getDocument().getItemsG().addAll(savedItemsG);
		app.getDocument().getItemsI().addAll(savedItemsI);
		app.getDocument().getItemsJ().addAll(savedItemsJ);
	}

	@Override
	public final String getDescription() {
		return "Loaded " + itemName;
	}

	@Override
	public final void undo() {
		// removeAll compares with equals, so every occurrence of a copied element is removed,
		// duplicates included.
		app.getDocument().getItemsF().removeAll(savedItemsF);
		app.getDocument().getItemsG().removeAll(savedItemsG);
		app.getDocument().getItemsI().removeAll(savedItemsI);
		app.getDocument().getItemsJ().removeAll(savedItemsJ);
	}

}
