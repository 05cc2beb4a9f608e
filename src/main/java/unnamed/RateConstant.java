/*
 * Estimates a value in N·s/m² from the matched groups: it sums the two coefficientsB entries of
 * every group, feeds them into an exponential at a temperature of 298, and multiplies by the
 * molecular weight.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class RateConstant extends GroupContributionEstimator {

    // N·s/m²
    private static final Unit RATE_UNIT = SI.NEWTON.times(SI.SECOND)
            .divide(SI.METER.pow(2));
    private float temperature = 298;

    private RateConstant(float context) {
        super(RATE_UNIT);
    }

    public RateConstant() {
        this(298);
    }

    @Override
    protected final void compute() {
        float firstSum = 0;
        float secondSum = 0;
        // Each list entry adds once, so a group listed twice counts twice; two C_NR_1 entries give
        // sums 1096.58 and -3.438.
        for (GroupContribution current : (ArrayList<GroupContribution>) groups) {
            firstSum += current.getCoefficientsB()[0];
            secondSum += current.getCoefficientsB()[1];
        }
        // Scales the molecule's value by an exponential of the summed group coefficients
        value = new MolecularWeight(context).getValue()
                * (float) Math.exp((firstSum - 597.82) / this.temperature + secondSum - 11.202);
    }
}
