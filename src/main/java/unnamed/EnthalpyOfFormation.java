package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class EnthalpyOfFormation extends GroupContributionEstimator {

	/**
	 * Energia reconocida de entalpias
	 */
	private static final Unit enthalpyUnit;

	static {
		enthalpyUnit = SI.KILO(SI.JOULE).divide(SI.MOLE);
	}

	/**
	 * Construye una nueva estimacion de Entalpia de formacion
	 */
	public EnthalpyOfFormation() {
		super(enthalpyUnit);
	}

	@Override
	protected final void compute() {
		// Assigning the constant discards any earlier value. With no groups the result is 68.29.
		// Each repeated group entry adds once per occurrence.
		value = 68.29f;
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			value += ((GroupContribution) iterator.next()).getGammaA(); // Entalpia de formacion
	}
}
