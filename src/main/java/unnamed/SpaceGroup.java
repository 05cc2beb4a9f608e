/*
 * Builds one SpaceGroup per centring letter once, when the class loads, each holding its non-zero
 * centring translations. The lookup then reads only the first letter of a symbol.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Vector3f;

/**
 * The lattice centring of a space group, from the first letter of its Hermann-Mauguin symbol (P,
 * A, B, C, I, F or R): the fractional translations that copy every atom of the cell. The registry
 * answers for any symbol that starts with one of these letters.
 */
public final class SpaceGroup {
	/**
	 * Declared above the static block so that it exists when add runs, because static initializers
	 * run in text order.
	 */
	private static final HashMap<Character, SpaceGroup> BY_CENTRING = new HashMap<Character, SpaceGroup>();

	static {
		float h = 0.5f, t = 1f / 3, tt = 2f / 3;
		add('P');
		add('A', 0, h, h);
		add('B', h, 0, h);
		add('C', h, h, 0);
		add('I', h, h, h);
		add('F', 0, h, h, h, 0, h, h, h, 0);
		add('R', tt, t, t, t, tt, tt);
	}

	/**
	 * Takes the translations as flat x, y, z triples. P passes none, so its list stays empty,
	 * while F passes nine numbers and gets three vectors.
	 */
	private static void add(char centring, float... t) {
		SpaceGroup group = new SpaceGroup();
		for (int i = 0; i < t.length; i += 3)
			group.translations.add(new Vector3f(t[i], t[i + 1], t[i + 2]));
		BY_CENTRING.put(centring, group);
	}

	public static final HashMap registry = new HashMap() {
		@Override
		public boolean containsKey(Object symbol) {
			return get(symbol) != null;
		}

		@Override
		public Object get(Object symbol) {
			// Apostrophes are dropped and case is ignored. "p 21/c" gives 'P', and "i41/a" gives
			// the single (0.5, 0.5, 0.5) translation. Null, a blank symbol or an unlisted first
			// letter gives null.
			String s = symbol == null ? "" : symbol.toString().replace("'", "").trim();
			return s.isEmpty() ? null : BY_CENTRING.get(Character.toUpperCase(s.charAt(0)));
		}
	};

	private final ArrayList translations = new ArrayList();

	public ArrayList getTranslations() {
		return translations;
	}
}
