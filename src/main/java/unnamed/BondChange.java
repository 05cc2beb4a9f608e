/*
 * Records a bond order change as an undoable command. The current order is captured at
 * construction so undo can restore it.
 */
package unnamed;

/**
 * Undo step that gives a bond a new order; undo gives it back its old one.
 */
public final class BondChange extends Command {

	private final Bond2 bond;
	private final BondOrder oldOrder;
	private final BondOrder newOrder;

	public BondChange(AppContext app, Bond2 bond, BondOrder newOrder) {
		super(app);
		this.bond = bond;
		// Read here, so the command must be built before the order changes; built after, undo
		// would restore the new order.
		this.oldOrder = bond.getOrder();
		this.newOrder = newOrder;
	}

	public Bond2 getBond() {
		return bond;
	}

	@Override
	public void redo() {
		bond.setOrder(newOrder);
	}

	@Override
	public void undo() {
		bond.setOrder(oldOrder);
	}

	@Override
	public String getDescription() {
		return "Changed a bond order";
	}
}
