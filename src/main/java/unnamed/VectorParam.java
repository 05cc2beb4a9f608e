/*
 * A vector-valued setting whose values are read and written directly. Its text form joins them
 * with commas, and reset restores the construction values.
 */
package unnamed;

/**
 * A setting of several decimals, such as an axis; written comma separated.
 */
public class VectorParam extends CommandEvent {

	private final float[] defaultValues;
	public float[] values;

	public VectorParam(float[] values, String key, String alias) {
		super(key, alias);
		// Both arrays are clones, so later changes to the caller's array or to values never reach
		// the defaults.
		this.defaultValues = values.clone();
		this.values = values.clone();
	}

	@Override
	protected String valueToString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++)
			sb.append(i == 0 ? "" : ",").append(values[i]);
		return sb.toString();
	}

	@Override
	protected void valueFromString(String text) {
		String[] parts = text.split(",");
		// Extra parts are ignored and missing ones keep their old values, so "1,2" on three values
		// changes only the first two.
		for (int i = 0; i < parts.length && i < values.length; i++)
			values[i] = Float.parseFloat(parts[i].trim());
	}

	@Override
	public void reset() {
		values = defaultValues.clone();
	}
}
