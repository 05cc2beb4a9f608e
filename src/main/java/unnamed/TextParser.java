/*
 * Parses and prints query text. At class load the static maps receive one parser per query type,
 * keyed by its getSymbol. parse splits the text on ';' and hands each term to the parser of its
 * symbol character; the resulting QueryGroup is wrapped either in a compiled Annotation or in a
 * QueryReader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The text form of atom and bond queries: terms separated by ';', each a query symbol with its
 * value ("C=-1", "!H=0-2", "[C,N,a]"). atomQueries and bondQueries map each symbol to a query
 * that parses its terms.
 */
public final class TextParser {

	public static final HashMap atomQueries = new HashMap();
	public static final HashMap bondQueries = new HashMap();

	static {
		SymbolQuery[] atom = {new AromaticQuery(), new ChargeQuery(), new ChiralityQuery(), new ConnectionQuery(),
				new DegreeQuery(), new HydrogenCountQuery(), new TotalDegreeQuery(), new SingleBondOnlyQuery(),
				new AtomListQuery()};
		for (SymbolQuery q : atom) {
			// A later query with the same symbol would replace an earlier one.
			atomQueries.put(q.getSymbol(), q);
		}
		SymbolQuery[] bond = {new AromaticBondQuery(), new RingCountQuery(), new StereoQuery(),
				new BondOrderListQuery()};
		for (SymbolQuery q : bond) {
			bondQueries.put(q.getSymbol(), q);
		}
	}

	/** The queries as text, terms joined by "; ". */
	public static String format(ArrayList queries) {
		StringBuilder sb = new StringBuilder();
		for (Object query : queries) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			// Each query contributes its toString, and an empty list gives an empty string.
			sb.append(query);
		}
		return sb.toString();
	}

	/** The atom query of the text, as a compiled annotation. */
	public Annotation parseAtomQuery(String text) {
		return annotation(parse(text, atomQueries));
	}

	public Annotation parseBondQuery(String text) {
		return annotation(parse(text, bondQueries));
	}

	public QueryReader parseAtoms(String text) {
		return new QueryReader(parse(text, atomQueries));
	}

	public QueryReader parseBonds(String text) {
		return new QueryReader(parse(text, bondQueries));
	}

	private static Annotation annotation(QueryGroup queries) {
		Annotation annotation = new Annotation(queries);
		annotation.compile();
		return annotation;
	}

	/** Each term is parsed by the query of its symbol (after any '!'); unknown terms are dropped. */
	private static QueryGroup parse(String text, HashMap parsers) {
		QueryGroup group = new QueryGroup();
		for (String term : text.split(";")) {
			term = term.trim();
			// The '!' is stripped only to find the symbol; the parser still gets the whole term,
			// so "!H=0-2" goes, with its '!', to the query under 'H'.
			String bare = term.replace("!", "");
			if (bare.isEmpty()) {
				continue;
			}
			// The key is a boxed char, so only entries whose getSymbol yields a Character are
			// found; terms with an unknown first character are dropped.
			SymbolQuery parser = (SymbolQuery) parsers.get(bare.charAt(0));
			if (parser != null) {
				group.add(parser.parse(term));
			}
		}
		return group;
	}
}
