/*
 * Turns a SMARTS string into a SmartsQueryMolecule in one left-to-right scan over the shared text
 * and pos fields. read handles atoms, bonds, branches and ring closures. readAtom and
 * readBondExpression each consume one token group and leave pos on the next character. Every atom
 * or bond gets a QueryGroup of matchers and LogicOperator entries in text order. parse restores
 * both fields after every call, whether it returns or throws.
 */
package unnamed;

import java.util.HashMap;

/**
 * Reads SMARTS text into a query molecule of SmartsAtom and SmartsBond, whose conditions are
 * query expressions joined by logic operators. Supported: organic-subset atoms, a, A and *, and
 * bracket atoms with the primitives * a A #n symbol H h D X x R r v + - @ $(...), the operators ! & , ;, the bonds
 * - = # : ~ @ / \ (none written means single or aromatic), branches, ring closures (digits and
 * %nn) and '.'.
 */
public final class SmartsParser {

	private String text;
	/**
	 * Index of the next unread character, which every reader method moves past what it consumed.
	 */
	private int pos;

	/** The query molecule of the SMARTS text; IllegalArgumentException for text it cannot read. */
	public SmartsQueryMolecule parse(String smarts) {
		// a recursive $(...) may parse with this same parser while this parse is under way
		String outerText = text;
		int outerPos = pos;
		try {
			return read(smarts);
		} finally {
			text = outerText;
			pos = outerPos;
		}
	}

	private SmartsQueryMolecule read(String smarts) {
		text = smarts;
		pos = 0;
		SmartsQueryMolecule query = new SmartsQueryMolecule();
		// Maps a ring label to {opening atom, bond expression written at the opening}. The entry
		// is removed when the same label comes again.
		HashMap closures = new HashMap();
		// A stack of branch-opening atoms, so that ')' returns to the atom that stood before the
		// matching '('.
		java.util.ArrayList branches = new java.util.ArrayList();
		SmartsAtom previous = null;
		// The bond expression waiting for the next atom or ring closure; null means none was
		// written.
		QueryGroup bond = null;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '(') {
				branches.add(previous);
				pos++;
			} else if (c == ')') {
				previous = (SmartsAtom) branches.remove(branches.size() - 1);
				pos++;
			} else if (c == '.') {
				previous = null;
				pos++;
			} else if (Character.isDigit(c) || c == '%') {
				// '%' takes the next two characters as the label, so "C%12CC%12" opens and closes
				// label "12". A plain digit is its own label.
				String label = c == '%' ? text.substring(pos + 1, pos + 3) : String.valueOf(c);
				pos += c == '%' ? 3 : 1;
				Object[] open = (Object[]) closures.remove(label);
				if (open == null) {
					closures.put(label, new Object[] {previous, bond});
				} else {
					// A bond written at the closing digit wins, otherwise the one written at the
					// opening is used. With neither, addBond supplies its default.
					QueryGroup ringBond = bond != null ? bond : (QueryGroup) open[1];
					addBond(query, (SmartsAtom) open[0], previous, ringBond);
				}
				bond = null;
			} else if ("-=#:~@/\\!".indexOf(c) >= 0) {
				bond = readBondExpression();
			} else {
				// Any other character is read as an atom. readAtom throws IllegalArgumentException
				// for an organic symbol or bracket primitive it does not know.
				SmartsAtom atom = new SmartsAtom(readAtom());
				atom.setContainer(query);
				query.getAtoms().add(atom);
				if (previous != null) {
					addBond(query, previous, atom, bond);
				}
				previous = atom;
				bond = null;
			}
		}
		// A ring label still open or a branch still unclosed at the end rejects the whole text.
		if (!closures.isEmpty() || !branches.isEmpty()) {
			throw new IllegalArgumentException("Unclosed ring or branch in SMARTS: " + smarts);
		}
		return query;
	}

	private static void addBond(SmartsQueryMolecule query, SmartsAtom a, SmartsAtom b, QueryGroup conditions) {
		if (conditions == null) {
			conditions = new QueryGroup();
			conditions.add(new SingleBondMatcher());
			conditions.add(LogicOperator.OR);
			conditions.add(new AromaticBondMatcher());
		}
		SmartsBond bond = new SmartsBond(a, b, conditions);
		query.getBonds().add(bond);
		bond.registerWithAtoms();
	}

	private QueryGroup readBondExpression() {
		QueryGroup group = new QueryGroup();
		while (pos < text.length()) {
			char c = text.charAt(pos);
			QueryComponent term;
			switch (c) {
				// '/' and '\' become single-bond matchers, and their direction is not kept.
				case '-': case '/': case '\\': term = new AtomTypeMatcher(BondOrder.SINGLE); break;
				case '=': term = new AtomTypeMatcher(BondOrder.DOUBLE); break;
				case '#': term = new AtomTypeMatcher(BondOrder.TRIPLE); break;
				case '~': term = new AtomTypeMatcher(BondOrder.ANY); break;
				case ':': term = new AromaticBondMatcher(); break;
				case '@': term = new HasBondsMatcher(); break;
				// Operators go into the group as entries between terms, in text order; no
				// precedence is applied here.
				case '!': group.add(LogicOperator.NOT); pos++; continue;
				case '&': group.add(LogicOperator.AND_HIGH_PRECEDENCE); pos++; continue;
				case ',': group.add(LogicOperator.OR); pos++; continue;
				case ';': group.add(LogicOperator.AND_LOW_PRECEDENCE); pos++; continue;
				// The first character that is neither a bond nor an operator ends the expression,
				// and pos is left on it.
				default: return group;
			}
			group.add(term);
			pos++;
		}
		return group;
	}

	private QueryGroup readAtom() {
		QueryGroup group = new QueryGroup();
		char c = text.charAt(pos);
		if (c != '[') {
			// organic subset: B C N O P S F Cl Br I, aromatic b c n o p s; a, A or *
			if (c == 'a' || c == 'A') {
				group.add(c == 'a' ? new AromaticAtomExpr() : new AliphaticAtomExpr());
			} else if (c != '*') {
				// Outside brackets only Cl and Br are read as two letters; any other character
				// stands alone.
				String symbol = text.startsWith("Cl", pos) || text.startsWith("Br", pos) ? text.substring(pos, pos + 2) : String.valueOf(c);
				if ("BCNOPSFIClBrbcnops".indexOf(symbol) < 0) {
					throw new IllegalArgumentException("Unknown atom '" + symbol + "' in SMARTS: " + text);
				}
				addSymbol(group, symbol);
				// This moves pos past the symbol's extra letter; the step below moves past its
				// first one.
				pos += symbol.length() - 1;
			}
			pos++;
			return group;
		}
		// end serves only to spot a lone H, as in "[H]", which then means a hydrogen atom rather
		// than a hydrogen count.
		int end = text.indexOf(']', pos);
		pos++;
		boolean first = true;
		while (pos < text.length() && text.charAt(pos) != ']') {
			c = text.charAt(pos);
			if (c == '!' || c == '&' || c == ',' || c == ';') {
				group.add(c == '!' ? LogicOperator.NOT : c == '&' ? LogicOperator.AND_HIGH_PRECEDENCE
						: c == ',' ? LogicOperator.OR : LogicOperator.AND_LOW_PRECEDENCE);
				pos++;
				continue;
			}
			// depth counts parentheses from the '(' after '$', so "$(C(=O)O)" ends at its matching
			// ')' and "C(=O)O" goes to RecursiveSmartsExpr.
			if (c == '$' && text.charAt(pos + 1) == '(') {
				int depth = 0, start = pos + 2;
				do {
					char d = text.charAt(++pos);
					depth += d == '(' ? 1 : d == ')' ? -1 : 0;
				} while (depth > 0);
				group.add(new RecursiveSmartsExpr(text.substring(start, pos)));
				pos++;
				// The earlier end may have pointed at a ']' inside the recursive text, so it is
				// found again after it.
				end = text.indexOf(']', pos);
			} else if (Character.isUpperCase(c) && c != 'H' && c != 'D' && c != 'X' && c != 'R' && c != 'A'
					|| c == 'H' && first && end == pos + 1 || "bcnops".indexOf(c) >= 0) {
				String two = pos + 1 < text.length() ? text.substring(pos, pos + 2) : "";
				// Two letters are used only when the first is upper case and ElementMap.elements
				// has them as a key, and also for "se"; otherwise one letter is used.
				String symbol = Character.isUpperCase(c) && ElementMap.elements.containsKey(two) ? two
						: c == 's' && two.equals("se") ? "se" : String.valueOf(c);
				addSymbol(group, symbol);
				pos += symbol.length();
			} else if (c == 'a' || c == 'A') {
				group.add(c == 'a' ? new AromaticAtomExpr() : new AliphaticAtomExpr());
				pos++;
			} else if (c == '*') {
				// '*' matches any atom, so it adds no term.
				pos++;
				first = false;
				continue;
			} else {
				pos++;
				QueryComponent term;
				switch (c) {
					case '#': term = new ElementExpr(); break;
					case 'H': term = new ValenceMatcher(); break;
					case 'h': term = new HydrogenCountExpr(); break;
					case 'D': term = new DegreeExpr(); break;
					case 'X': term = new ConnectivityExpr(); break;
					case 'x': term = new RingConnectivityExpr(); break;
					case 'R': term = new RingMembershipExpr(); break;
					case 'r': term = new RingSizeMatcher(); break;
					case 'v': term = new ConnectivityMatcher(); break;
					case '@': term = new ChiralityExpr(); break;
					case '+': term = new PositiveChargeExpr(); break;
					case '-': term = new NegativeChargeExpr(); break;
					default: throw new IllegalArgumentException("Unknown primitive '" + c + "' in SMARTS: " + text);
				}
				// A number after a primitive is passed to setPosition, so "D3" gives 3 and "+2"
				// gives 2.
				int n = readNumber();
				if (n >= 0) {
					term.setPosition(n);
				} else if (c == '+' || c == '-') {
					int count = 1;
					while (pos < text.length() && text.charAt(pos) == c) {
						count++;
						pos++;
					}
					term.setPosition(count);
				}
				group.add(term);
			}
			first = false;
		}
		pos++;
		return group;
	}

	private int readNumber() {
		int start = pos;
		while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
			pos++;
		}
		return pos > start ? Integer.parseInt(text.substring(start, pos)) : -1;
	}

	/** An element symbol; in lower case it also asks for an aromatic atom, in upper case an aliphatic one. */
	private static void addSymbol(QueryGroup group, String symbol) {
		// For example, "se" becomes element "Se", joined by AND_HIGH_PRECEDENCE to an aromatic
		// condition.
		boolean aromatic = Character.isLowerCase(symbol.charAt(0));
		String element = Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
		group.add(new AtomSymbolExpr(element));
		// H gets only its symbol, with no aromatic or aliphatic condition.
		if (!element.equals("H")) {
			group.add(LogicOperator.AND_HIGH_PRECEDENCE);
			group.add(aromatic ? new AromaticAtomExpr() : new AliphaticAtomExpr());
		}
	}
}
