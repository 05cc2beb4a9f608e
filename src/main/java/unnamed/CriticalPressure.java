/*
 * Estimates critical pressure in bar: adds a term linear in atom count, subtracts each group's
 * beta factor, then raises the result to the power minus two.
 */
package unnamed;

import java.util.Iterator;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class CriticalPressure extends GroupContributionEstimator {

	/**
	 * Unidad reconocida de presion
	 */
	private static final Unit pressureUnit;

	static {
		pressureUnit = NonSI.BAR;
	}

	/**
	 * Construye una nueva estimacion de Presion critica
	 */
	public CriticalPressure() {
		super(pressureUnit);
	}

	@Override
	protected final void compute() {
		value += 0.113 + 0.0032 * context.getAtoms().size();
			
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			value -= ((GroupContribution) iterator.next()).getBetaFactor(); // Presion B
		
		// Example: 10 atoms give 0.145; beta factors summing to 0.045 leave 0.1, giving 100 bar.
		value = (float) Math.pow(value, -2);
	}
}
