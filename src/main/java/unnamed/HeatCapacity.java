package unnamed;

import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class HeatCapacity extends GroupContributionEstimator {

	/**
	 * Unidad reconocida de capacidad calorifica
	 */
	private static final Unit capacityUnit;

	static {
		capacityUnit = SI.JOULE.divide(SI.MOLE).divide(SI.KELVIN);
	}

	/**
	 * Temperatura en grados kelvin
	 */
	private float referenceTemperature;

	/**
	 * Construye una nueva estimacion de Capacidad calorifica con referencia externa.
	 * @param value temperatura en grados kelvin
	 */
	private HeatCapacity(float value) {
		// This constructor is private, so outside callers always get 298 K.
		super(capacityUnit);
		referenceTemperature = value;
	}

	/**
	 * Construye una nueva estimacion de Capacidad calorifica a temperatura estandar (298 K).
	 */
	public HeatCapacity() {
		this(298f);
	}

	@Override
	protected final void compute() {
		float sumA = 0, sumB = 0, sumC = 0, sumD = 0;
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			GroupContribution group = (GroupContribution) iterator.next();

			// Each group must supply at least four coefficients, otherwise an
			// ArrayIndexOutOfBoundsException is thrown.
			sumA += group.getCoefficientsA()[0]; // Constante A de Cp A + B.T + C.T^2 + D.T^3
			sumB += group.getCoefficientsA()[1]; // Constante B de Cp
			sumC += group.getCoefficientsA()[2]; // Constante C de Cp
			sumD += group.getCoefficientsA()[3]; // Constante D de Cp
		}

		// Cp = (ΣA − 37.93) + (ΣB + 0.21)T + (ΣC − 3.91e-4)T² + (ΣD + 2.06e-7)T³. With no groups
		// at 298 K: −37.93 + 62.58 − 34.72 + 5.45 ≈ −4.62.
		value = sumA + (-37.93f) + (sumB + 0.21f) * referenceTemperature + (sumC + (-3.91e-4f)) * (float) Math.pow(referenceTemperature, 2) + (sumD + 2.06e-7f) * (float) Math.pow(referenceTemperature, 3);
	}
}
