/*
 * Enum with a single constant that carries a panel object, which getPanel returns.
 */
package unnamed;

/**
 * Preference pages of the sequence editor; each holds the panel built for it, or null.
 */
public enum ToolFeature {
	ADVANCED;

	private Object panel;

	public final Object getPanel() {
		return panel;
	}
}
