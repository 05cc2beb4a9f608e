/*
 * Wraps an integer charge as a dimensionless javax.measure Measure in Unit.ONE, so callers read it
 * as a quantity.
 */
package unnamed;

import javax.measure.Measure;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.Unit;

/**
 * One common charge of an element, in elementary charges.
 */
public final class ChargeEntry {
	private final Measure<Dimensionless> charge;

	public ChargeEntry(int charge) {
		this.charge = Measure.valueOf(charge, Unit.ONE);
	}

	public final Measure<Dimensionless> getCharge() {
		return charge;
	}
}
