/*
 * Holds one isotope peak as an immutable pair. The intensity number is wrapped in a dimensionless
 * measure inside an Intensity holder, which getIntensity hands out.
 */
package unnamed;

import javax.measure.Measure;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.Unit;

/**
 * One isotope peak of an element: its mass number and its relative intensity (the most abundant
 * isotope at 100).
 */
public final class PeakEntry {
	private final int atomicNumber;
	private final Intensity intensity;

	public PeakEntry(int atomicNumber, double intensity) {
		this.atomicNumber = atomicNumber;
		// The raw number is given Unit.ONE, so readers get a dimensionless quantity, not a bare
		// double.
		this.intensity = new Intensity(Measure.valueOf(intensity, Unit.ONE));
	}

	public final int getAtomicNumber() {
		return atomicNumber;
	}

	public final Intensity getIntensity() {
		return intensity;
	}

	/**
	 * The measured intensity, or no data.
	 */
	public static final class Intensity {
		private final Measure<Dimensionless> data;

		/**
		 * Package-private, so only code in this package can build an Intensity.
		 */
		Intensity(Measure<Dimensionless> data) {
			this.data = data;
		}

		public final Measure<Dimensionless> getData() {
			return data;
		}
	}
}
