/*
 * Splits an atom's text into Substituent items, one per token, and always reports itself as not
 * cyclic.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An atom's label split into its items (element symbols and counts, "NH2" gives N, H, 2). The
 * items are read left to right as one chain, so a label never closes a ring of its own: it is
 * not cyclic, whether or not its atom sits in a ring of the drawing.
 */
public final class Valence {

	/**
	 * Matches one uppercase letter with an optional lowercase one, or a run of digits. Other
	 * characters are skipped, so "Cl-" gives only Cl and "CH3+" gives C, H, 3.
	 */
	private static final Pattern ITEM = Pattern.compile("[A-Z][a-z]?|[0-9]+");

	private final ArrayList items = new ArrayList();

	public Valence(Atom4 atom) {
		Matcher m = ITEM.matcher(atom.getText());
		while (m.find()) {
			items.add(new Substituent(m.group()));
		}
	}

	public ArrayList getItems() {
		return items;
	}

	public boolean isCyclic() {
		return false;
	}
}
