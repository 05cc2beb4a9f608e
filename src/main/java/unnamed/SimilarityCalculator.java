/*
 * Walks two sequences column by column and returns the share of gap-free columns that are
 * identical or have a positive substitution score.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Similarity of two aligned sequences: the share of compared columns (no gap '_' in either) whose
 * symbols are identical or score above zero in the named matrix (BLOSUM62, PAM or DNAFull). 0 when
 * no column is compared.
 */
public final class SimilarityCalculator {
	private final BioSequence a, b;

	public SimilarityCalculator(BioSequence a, BioSequence b) {
		this.a = a;
		this.b = b;
	}

	public double compute(String matrixName) {
		LinkedList<Residue2> ra = a.getResidues(), rb = b.getResidues();
		int compared = 0, similar = 0;
		// Only the shorter length is walked. For example, "A_C" against "AGCT" compares columns 1
		// and 3, both identical, which gives 2/2 = 1.0.
		for (int i = 0; i < Math.min(ra.size(), rb.size()); i++) {
			String x = ra.get(i).getSymbol(), y = rb.get(i).getSymbol();
			if (x.equals("_") || y.equals("_"))
				continue;
			compared++;
			// Only the first character of each symbol reaches the matrix.
			if (x.equals(y) || score(matrixName, x.charAt(0), y.charAt(0)) > 0)
				similar++;
		}
		return compared == 0 ? 0 : (double) similar / compared;
	}

	private static int score(String matrixName, char x, char y) {
		try {
			if ("BLOSUM62".equals(matrixName))
				return BlosumMatrix.score(62, x, y);
			if ("PAM".equals(matrixName))
				return PamMatrix.score(250, x, y);
			if ("DNAFull".equals(matrixName))
				return DnaMatrix.score(x, y);
		} catch (NullPointerException e) {
			// a symbol outside the matrix
		}
		// An unknown matrix name, or a NullPointerException from a matrix, gives 0, so then only
		// identical symbols count as similar.
		return 0;
	}
}
