package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;

/**
 * Joback's normal boiling point, Tb = 198 K + the sum of the groups' boiling point increments;
 * the critical temperature is Tb over Joback's ratio.
 */
public final class TemperatureRatio extends GroupContributionEstimator {
	public TemperatureRatio(Context context, ArrayList groups) {
		super(context, SI.KELVIN, groups);
	}

	@Override
	protected final void compute() {
		value = 198f;
		// the group's deltaH holds its Joback boiling point increment (CH3 23.58, CH2 22.88)
		for (Object group : groups)
			value += ((GroupContribution) group).getDeltaH();
	}
}
