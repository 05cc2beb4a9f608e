package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the fusion atoms, those shared by two rings.
 */
final class CarbonLocantRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				LocantList l = new LocantList();
				for (AtomPath p : c)
					if (p.getAtom().getRings().size() > 1)
						l.add(c.getLocant(p));
				return l;
			}
		});
	}
}
