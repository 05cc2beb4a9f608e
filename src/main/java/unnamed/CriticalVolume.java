/*
 * Estimates critical volume in cubic centimetres per mole as a constant plus each matched group's
 * occurrence value.
 */
package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class CriticalVolume extends GroupContributionEstimator {

	/**
	 * Unidad reconocida de volumen
	 */
	private static final Unit volumeUnit;
	
	static {
		volumeUnit = SI.CENTIMETER.pow(3).divide(SI.MOLE);
	}

	/**
	 * Construye una nueva estimacion de Volumen critico
	 */
	public CriticalVolume() {
		super(volumeUnit);
	}

	@Override
	protected final void compute() {
		// Assigned rather than added, so no earlier value carries over; with no groups the result
		// stays 17.50.
		value = 17.50f;
		
			for (Iterator iterator = groups.iterator(); iterator.hasNext();)
				value += (float) ((GroupContribution) iterator.next()).getOccurrence(); // Volumen
	}
}
