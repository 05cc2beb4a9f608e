package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class EnthalpyOfFusion extends GroupContributionEstimator {

	/**
	 * Energia reconocida de entalpias
	 */
	private static final Unit enthalpyUnit;

	static {
		enthalpyUnit = SI.KILO(SI.JOULE).divide(SI.MOLE);
	}

	/**
	 * Construye una nueva estimacion de Entalpia de fusion
	 */
	public EnthalpyOfFusion() {
		super(enthalpyUnit);
	}

	@Override
	protected final void compute() {
		// Assigning the constant discards any earlier value. With no groups the result is −0.88.
		// Repeated group entries add once per occurrence.
		value = -0.88f;
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			value += ((GroupContribution) iterator.next()).getWeightB(); // Peso B
	}
}
