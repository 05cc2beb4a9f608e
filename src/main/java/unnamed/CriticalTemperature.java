/*
 * Estimates critical temperature in kelvin by dividing a temperature ratio, computed from the same
 * context and groups, by a quadratic in the summed alpha factors.
 */
package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class CriticalTemperature extends GroupContributionEstimator {

	/**
	 * Unidad reconocida de temperatura
	 */
	private static final Unit temperatureUnit;

	static {
		temperatureUnit = SI.KELVIN;
	}

	/**
	 * Construye una nueva estimacion de Temperatura critica
	 */
	public CriticalTemperature() {
		super(temperatureUnit);
	}

	@Override
	protected final void compute() {
		float sum = 0;
			
		for (Iterator iterator = groups.iterator(); iterator.hasNext();)
			sum += ((GroupContribution) iterator.next()).getAlphaFactor(); // Temperatura A
		
		// With no groups the sum is zero, so the ratio value is divided by 0.584.
		value = new TemperatureRatio(context, groups).getValue() * (float) Math.pow(0.584 + 0.965 * sum - Math.pow(sum, 2), -1);
	}
}
