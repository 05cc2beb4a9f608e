/*
 * Undoable command that sets every non-single bond in the given list to single order and puts each
 * bond's earlier order back on undo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SaturatedItems extends Command {
	private final ArrayList saturatedList = new ArrayList();
	private final BondOrder[] kinds;

	public SaturatedItems(AppContext app, ArrayList atomList) {
		super(app);
		// A null list gives an empty command whose execute and undo change nothing.
		if (atomList != null) {
			Iterator it = atomList.iterator();
			while (it.hasNext()) {
				DrawableBond obj = (DrawableBond) it.next();
				if (obj.getOrder() != BondOrder.SINGLE) {
					this.saturatedList.add(obj);
				}
			}
		}
		// Orders are recorded at construction, index for index with saturatedList, so undo
		// restores what the bonds had then; a double bond returns to double.
		this.kinds = new BondOrder[this.saturatedList.size()];
		for (int i = 0; i < this.kinds.length; i++) {
			this.kinds[i] = ((DrawableBond) this.saturatedList.get(i)).getOrder();
		}
	}

	@Override
	public final void execute() {
		Iterator it = this.saturatedList.iterator();
		while (it.hasNext()) {
			DrawableBond bond = (DrawableBond) it.next();
			bond.setOrder(BondOrder.SINGLE);
		}
	}

	@Override
	public final String getDescription() {
		return new StringBuilder("Saturated ").append(describeItems(null, this.saturatedList, null, null, null)).toString();
	}

	@Override
	public final void undo() {
		for (int i = 0; i < this.kinds.length; i++) {
			((DrawableBond) this.saturatedList.get(i)).setOrder(this.kinds[i]);
		}
	}

	public final ArrayList getSaturatedList() {
		return this.saturatedList;
	}
}
