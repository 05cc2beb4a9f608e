package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class GibbsOfFormation extends GroupContributionEstimator {

	/**
	 * Energia reconocida de Gibbs
	 */
	private static final Unit gibbsUnit;

	static {
		gibbsUnit = SI.KILO(SI.JOULE).divide(SI.MOLE);
	}

	/**
	 * Construye una nueva estimacion de Energia de Gibbs de formacion
	 */
	public GibbsOfFormation() {
		super(gibbsUnit);
	}

	@Override
	protected final void compute() {
		// Assigning the constant discards any earlier value. With no groups the result is 53.88.
		// Repeated group entries add once per occurrence.
		value = 53.88f;
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			value += ((GroupContribution) iterator.next()).getGammaB(); // Energia de Gibbs de formacion
	}
}
