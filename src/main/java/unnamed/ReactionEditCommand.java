/*
 * Undoable edit that swaps a reaction arrow's reactant and product lists between a before snapshot
 * and an after snapshot. The constructor copies all four lists into fresh ArrayLists, so later
 * changes to the caller's lists do not alter what undo and redo restore. The copies are shallow,
 * so the element objects themselves are shared.
 */
package unnamed;

import java.util.ArrayList;

public final class ReactionEditCommand extends Command {

	private final ArrowShape reaction;
	private final ArrayList originalReactants;
	private final ArrayList editedReactants;
	private final ArrayList originalProducts;
	private final ArrayList editedProducts;
	private final boolean implied;

	/**
	 * A null original list is stored as empty, so undo then clears that side of the reaction. The
	 * edited lists must not be null, because addAll on null throws NullPointerException.
	 */
	public ReactionEditCommand(AppContext ac, ArrowShape reaction,
			ArrayList originalReactants, ArrayList originalProducts,
			ArrayList editedReactants, ArrayList editedProducts, boolean implied) {
		super(ac);
		this.originalReactants = new ArrayList();
		this.editedReactants = new ArrayList();
		this.originalProducts = new ArrayList();
		this.editedProducts = new ArrayList();
		this.reaction = reaction;
		if (originalReactants != null) this.originalReactants.addAll(originalReactants);
		this.editedReactants.addAll(editedReactants);
		if (originalProducts != null) this.originalProducts.addAll(originalProducts);
		this.editedProducts.addAll(editedProducts);
		this.implied = implied;
	}

	@Override
	public final void redo() {
		// A null reaction makes redo and undo no-ops; otherwise each list is cleared and then
		// refilled from the stored copy, so repeating undo or redo gives the same result.
		if (reaction != null) {
			reaction.getReactants().clear();
			reaction.getReactants().addAll(editedReactants);
			reaction.getProducts().clear();
			reaction.getProducts().addAll(editedProducts);
		}
	}

	@Override
	public final String getDescription() {
		// The implied flag picks the label shown for this command.
		return implied ? "Built implied reaction" : "Edited reaction";
	}

	@Override
	public final void undo() {
		if (reaction != null) {
			reaction.getReactants().clear();
			reaction.getReactants().addAll(originalReactants);
			reaction.getProducts().clear();
			reaction.getProducts().addAll(originalProducts);
		}
	}

}
