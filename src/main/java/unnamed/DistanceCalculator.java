/*
 * Computes the distance by walking the two residue lists in step and counting compared and
 * differing symbols.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Distance of two aligned sequences: the share of compared columns whose symbols differ, where a
 * column is compared when neither sequence has a gap '_' in it. 0 when no column is compared.
 */
public final class DistanceCalculator {
	private final BioSequence a, b;

	public DistanceCalculator(BioSequence a, BioSequence b) {
		this.a = a;
		this.b = b;
	}

	public double compute() {
		LinkedList<Residue2> ra = a.getResidues(), rb = b.getResidues();
		int compared = 0, different = 0;
		// Only the first min(len) positions count. Example: AC_G against ATTG compares columns 0,
		// 1 and 3, and one of them differs, giving 1/3.
		for (int i = 0; i < Math.min(ra.size(), rb.size()); i++) {
			String x = ra.get(i).getSymbol(), y = rb.get(i).getSymbol();
			if (x.equals("_") || y.equals("_"))
				continue;
			compared++;
			if (!x.equals(y))
				different++;
		}
		return compared == 0 ? 0 : (double) different / compared;
	}
}
