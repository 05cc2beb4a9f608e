/*
 * Holds a unit, the current structure and a float value that subclasses fill in compute.
 * setMolecule is the only entry point that triggers compute, and the two flags decide whether it
 * runs and whether the value restarts at zero.
 */
package unnamed;

import javax.measure.unit.Unit;

/**
 * A molecular property estimated from a structure: setMolecule hands in the structure and
 * computes the value, in the estimator's unit.
 */
public abstract class PropertyEstimator {
	protected final Unit unit;
	protected Context context;
	protected float value;

	/**
	 * Whether a new structure handed in is taken up and computed.
	 */
	protected boolean recordingEnabled;

	/**
	 * Whether the value is a sum that starts from zero for each structure.
	 */
	protected boolean summationEnabled;

	public PropertyEstimator(Unit unit) {
		this.unit = unit;
		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initializers.
		enableFlags();
	}

	/**
	 * Sets the flags that the estimate works with.
	 */
	protected void enableFlags() {
		recordingEnabled = true;
	}

	/**
	 * Computes the value for the current structure.
	 */
	protected abstract void compute();

	/**
	 * Hands in a structure and computes its value; null clears the structure and keeps the last
	 * value.
	 */
	public void setMolecule(Context context) {
		// When recording is off, the call is ignored entirely, even with null, and the old
		// structure is kept.
		if (!recordingEnabled)
			return;
		this.context = context;
		if (context == null)
			return;
		if (summationEnabled)
			value = 0;
		compute();
	}

	public final Context getMolecule() {
		return context;
	}

	public final float getValue() {
		return value;
	}

	public final Unit getUnit() {
		return unit;
	}
}
