/*
 * Computes a Matrix for a Context on demand. Each resultFor or getResult call clears result and,
 * if an owner is set, runs the subclass compute(), which must store its output in result.
 */
package unnamed;

public abstract class ComputedValue {
	
	protected Context owner;
	protected Matrix result;

	public ComputedValue(final Context context) {
		super();
		setOwner(context);
	}

	public ComputedValue() {}

	public final Matrix resultFor(final Context context) {
		setOwner(context);
		return result;
	}

	private void setOwner(final Context context) {
		owner = context;
		getResult();
	}

	/**
	 * Returns null when there is no owner. compute() has to assign result itself, because the
	 * field is cleared first.
	 */
	public final Matrix getResult() {
		result = null;
		if (owner != null) {
			compute();
		}
		return result;
	}

	protected abstract void compute();
}
