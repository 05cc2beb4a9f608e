/*
 * Holds one search hit keyed by an integer cid that never changes. Name, formula and weight are
 * text that can be filled in after construction, as a search provider does once summary data
 * arrives. toString turns whatever values are present into a small HTML label.
 */
package unnamed;

/**
 * The compound object that encapsulates the cid, name, formula and molecular
 * weight for a single compound.
 */
public final class Compound {

	private final int cid;
	private String name;
	private String formula;
	private String molecularWeight;

	public Compound(int cid) {
		this.cid = cid;
	}

	public Compound(int cid, String name, String formula, String molecularWeight) {
		this(cid);
		this.name = name;
		this.formula = formula;
		this.molecularWeight = molecularWeight;
	}

	public final int getCid() {
		return cid;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setFormula(String formula) {
		this.formula = formula;
	}

	public final void setMolecularWeight(String molecularWeight) {
		this.molecularWeight = molecularWeight;
	}

	@Override
	public final String toString() {
		// The formula goes through Registry.formatFormula before the whole label is wrapped at
		// size 10. A name or weight that was never set concatenates as the text "null".
		return AppUtils.wrapHtmlWithSize(name + " (<b>" + Registry.formatFormula(formula) + "</b>) [<i>" + molecularWeight + "</i> amu]", 10);
	}
}
