/*
 * Holds a fixed amino-acid substitution table as a map from two-letter keys to integer scores. The
 * map is filled once, when the class loads, by parsing one whitespace-separated row of numbers per
 * symbol. score builds a key from both residues, upper-cased, so lookups ignore case.
 */
package unnamed;

import java.util.HashMap;

/**
 * The BLOSUM62 amino-acid substitution scores (with B, Z and X). score throws
 * NullPointerException for a symbol outside the table, which the aligners score as a gap.
 */
public final class BlosumMatrix {
	private static final HashMap<String, Integer> BLOSUM62 = table("ARNDCQEGHILKMFPSTWYVBZX",
		"4 -1 -2 -2 0 -1 -1 0 -2 -1 -1 -1 -1 -2 -1 1 0 -3 -2 0 -2 -1 0",
		"-1 5 0 -2 -3 1 0 -2 0 -3 -2 2 -1 -3 -2 -1 -1 -3 -2 -3 -1 0 -1",
		"-2 0 6 1 -3 0 0 0 1 -3 -3 0 -2 -3 -2 1 0 -4 -2 -3 3 0 -1",
		"-2 -2 1 6 -3 0 2 -1 -1 -3 -4 -1 -3 -3 -1 0 -1 -4 -3 -3 4 1 -1",
		"0 -3 -3 -3 9 -3 -4 -3 -3 -1 -1 -3 -1 -2 -3 -1 -1 -2 -2 -1 -3 -3 -2",
		"-1 1 0 0 -3 5 2 -2 0 -3 -2 1 0 -3 -1 0 -1 -2 -1 -2 0 3 -1",
		"-1 0 0 2 -4 2 5 -2 0 -3 -3 1 -2 -3 -1 0 -1 -3 -2 -2 1 4 -1",
		"0 -2 0 -1 -3 -2 -2 6 -2 -4 -4 -2 -3 -3 -2 0 -2 -2 -3 -3 -1 -2 -1",
		"-2 0 1 -1 -3 0 0 -2 8 -3 -3 -1 -2 -1 -2 -1 -2 -2 2 -3 0 0 -1",
		"-1 -3 -3 -3 -1 -3 -3 -4 -3 4 2 -3 1 0 -3 -2 -1 -3 -1 3 -3 -3 -1",
		"-1 -2 -3 -4 -1 -2 -3 -4 -3 2 4 -2 2 0 -3 -2 -1 -2 -1 1 -4 -3 -1",
		"-1 2 0 -1 -3 1 1 -2 -1 -3 -2 5 -1 -3 -1 0 -1 -3 -2 -2 0 1 -1",
		"-1 -1 -2 -3 -1 0 -2 -3 -2 1 2 -1 5 0 -2 -1 -1 -1 -1 1 -3 -1 -1",
		"-2 -3 -3 -3 -2 -3 -3 -3 -1 0 0 -3 0 6 -4 -2 -2 1 3 -1 -3 -3 -1",
		"-1 -2 -2 -1 -3 -1 -1 -2 -2 -3 -3 -1 -2 -4 7 -1 -1 -4 -3 -2 -2 -1 -2",
		"1 -1 1 0 -1 0 0 0 -1 -2 -2 0 -1 -2 -1 4 1 -3 -2 -2 0 0 0",
		"0 -1 0 -1 -1 -1 -1 -2 -2 -1 -1 -1 -1 -2 -1 1 5 -2 -2 0 -1 -1 0",
		"-3 -3 -4 -4 -2 -2 -3 -2 -2 -3 -2 -3 -1 1 -4 -3 -2 11 2 -3 -4 -3 -2",
		"-2 -2 -2 -3 -2 -1 -2 -3 2 -1 -1 -2 -1 3 -3 -2 -2 2 7 -1 -3 -2 -1",
		"0 -3 -3 -3 -1 -2 -2 -3 -3 3 1 -2 1 -1 -2 -2 0 -3 -1 4 -3 -2 -1",
		"-2 -1 3 4 -3 0 1 -1 0 -3 -4 0 -3 -3 -2 0 -1 -4 -3 -3 4 1 -1",
		"-1 0 0 1 -3 3 4 -2 0 -3 -3 1 -1 -3 -1 0 -1 -3 -2 -2 1 4 -1",
		"0 -1 -1 -1 -2 -1 -1 -1 -1 -1 -1 -1 -1 -1 -2 0 0 -2 -1 -1 -1 -1 -1");

	/**
	 * Reads a square score table: row i gives the scores of symbols.charAt(i) against each symbol.
	 */
	static HashMap<String, Integer> table(String symbols, String... rows) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < rows.length; i++) {
			String[] values = rows[i].trim().split("\\s+");
			// Columns follow the same symbol string as rows, so key "AR" holds row A, column R (-1
			// here). A row with more numbers than symbols throws StringIndexOutOfBoundsException;
			// one with fewer leaves those pairs unset.
			for (int j = 0; j < values.length; j++)
				map.put("" + symbols.charAt(i) + symbols.charAt(j), Integer.valueOf(values[j]));
		}
		return map;
	}

	/**
	 * The BLOSUM score of a against b; only the 62 table is held, so n is not read.
	 */
	public static int score(int n, char a, char b) {
		// The key is built as in table. A missing entry returns null, and unboxing that null
		// throws the NullPointerException. Example: score(62, 'w', 'W') reads "WW", which is 11.
		return BLOSUM62.get("" + Character.toUpperCase(a) + Character.toUpperCase(b));
	}
}
