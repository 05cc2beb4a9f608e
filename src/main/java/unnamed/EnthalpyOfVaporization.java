package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class EnthalpyOfVaporization extends GroupContributionEstimator {

	/**
	 * Energia reconocida de entalpias
	 */
	private static final Unit enthalpyUnit;

	static {
		enthalpyUnit = SI.KILO(SI.JOULE).divide(SI.MOLE);
	}

	/**
	 * Construye una nueva estimacion de Entalpia de vaporizacion
	 */
	public EnthalpyOfVaporization() {
		super(enthalpyUnit);
	}

	@Override
	protected final void compute() {
		// Assigning the constant discards any earlier value. With no groups the result is 15.30.
		// Repeated group entries add once per occurrence.
		value = 15.30f;
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			value += ((GroupContribution) iterator.next()).getWeightA(); // Peso A
	}
}
