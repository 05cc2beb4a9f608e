package unnamed;

/**
 * The <code>Enum</code> which represents modes available to the user
 * for molecular analysis utilities.
 */
public enum AnalysisMode {

	MASS_FRAGMENTATION("Mass Fragmentation"), 
	SYNTHESIS("Synthesis"), 
	RETROSYNTHESIS("Retrosynthesis");

	private final String label;

	public static AnalysisMode[] getValues() {
		// Each caller gets its own array and can modify it freely.
		return (AnalysisMode[]) values().clone();
	}

	AnalysisMode(String label) {
		this.label = label;
	}

	/**
	 * The label is the display text.
	 */
	@Override
	public final String toString() {
		return label;
	}

}
