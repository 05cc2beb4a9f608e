/*
 * Scores a pair of nucleotide characters by looking up the key made from their normalized symbols
 * in a static table built once by BlosumMatrix.table.
 */
package unnamed;

import java.util.HashMap;

/**
 * The DNAFull nucleotide substitution scores with the IUPAC ambiguity codes (U scores as T).
 * score throws NullPointerException for a symbol outside the table, which the aligners score as
 * a gap.
 */
public final class DnaMatrix {
	private static final HashMap<String, Integer> DNA_FULL = BlosumMatrix.table("ATGCSWRYKMBVHDN",
		"5 -4 -4 -4 -4 1 1 -4 -4 1 -4 -1 -1 -1 -2",
		"-4 5 -4 -4 -4 1 -4 1 1 -4 -1 -4 -1 -1 -2",
		"-4 -4 5 -4 1 -4 1 -4 1 -4 -1 -1 -4 -1 -2",
		"-4 -4 -4 5 1 -4 -4 1 -4 1 -1 -1 -1 -4 -2",
		"-4 -4 1 1 -1 -4 -2 -2 -2 -2 -1 -1 -3 -3 -1",
		"1 1 -4 -4 -4 -1 -2 -2 -2 -2 -3 -3 -1 -1 -1",
		"1 -4 1 -4 -2 -2 -1 -4 -2 -2 -3 -1 -3 -1 -1",
		"-4 1 -4 1 -2 -2 -4 -1 -2 -2 -1 -3 -1 -3 -1",
		"-4 1 1 -4 -2 -2 -2 -2 -1 -4 -1 -3 -3 -1 -1",
		"1 -4 -4 1 -2 -2 -2 -2 -4 -1 -3 -1 -1 -3 -1",
		"-4 -1 -1 -1 -1 -3 -3 -1 -1 -3 -1 -2 -2 -2 -1",
		"-1 -4 -1 -1 -1 -3 -1 -3 -3 -1 -2 -1 -2 -2 -1",
		"-1 -1 -4 -1 -3 -1 -3 -1 -3 -1 -2 -2 -1 -2 -1",
		"-1 -1 -1 -4 -3 -1 -1 -3 -1 -3 -2 -2 -2 -1 -1",
		"-2 -2 -2 -2 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1");

	public static int score(char a, char b) {
		// The key is the two symbols joined in order, and the Integer found is unboxed to int.
		return DNA_FULL.get("" + symbol(a) + symbol(b));
	}

	private static char symbol(char c) {
		// Case does not matter and U maps to T, so score('a', 'u') looks up AT.
		c = Character.toUpperCase(c);
		return c == 'U' ? 'T' : c;
	}
}
