/*
 * Describes one named ring template: its SMILES, names and flags, a lazily parsed structure, and
 * how matches become numbered chains. The constructor records the SMILES and scans it for aromatic
 * atoms. getStructure parses it on first call, and createChains sorts the parsed atoms by map
 * number, building one Chain per match in that order. setAcyclic must precede the first
 * getStructure call, since the acyclic mark is applied only while parsing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A ring system with a retained name ("naphthalen", "pyridin"), given as SMILES whose atom map
 * numbers hold the ring's own numbering. A match of the structure in a molecule gives a numbered
 * parent chain.
 */
public final class RingTemplate {
	private final String smiles;
	private final String name;
	private final String suffix;
	private final boolean natural;
	private final boolean aromatic;
	/**
	 * Null until getStructure parses smiles; then cached.
	 */
	private ParsedMolecule structure;
	/**
	 * Passed to each chain through setFinalE in createChains.
	 */
	private boolean retained;
	private boolean acyclic;
	private boolean bridged;

	/**
	 * @param smiles the structure, numbered by atom maps
	 * @param name the parent name
	 * @param suffix the stem for substituent names, or null to use the name
	 * @param natural whether only an exact match (element and bond order) names the system;
	 *            otherwise any match of the skeleton does and the system may still be named
	 *            systematically
	 */
	public RingTemplate(String smiles, String name, String suffix, boolean natural) {
		this.smiles = smiles;
		this.name = name;
		this.suffix = suffix;
		this.natural = natural;
		// Strips each bracketed symbol starting with an upper-case letter, so [Cs] or [Co] don't
		// count, then looks for any lower-case c, n, o, p or s. c1ccccc1 and [nH] give true,
		// C1CCOC1 false.
		this.aromatic = smiles.replaceAll("\\[[A-Z][a-z]?", "[").matches(".*[cnops].*");
	}

	public RingTemplate(String smiles, String name, boolean natural) {
		this(smiles, name, null, natural);
	}

	public RingTemplate(String smiles, String name, String suffix) {
		this(smiles, name, suffix, false);
	}

	public RingTemplate(String smiles, String name) {
		this(smiles, name, null, false);
	}

	public final String getName() {
		return this.name;
	}

	public final String getSuffix() {
		return this.suffix;
	}

	public final boolean isNatural() {
		return this.natural;
	}

	/**
	 * Whether the SMILES holds aromatic atoms, so that aromatic bonds must be marked in the
	 * molecule before a match.
	 */
	public final boolean isAromatic() {
		return this.aromatic;
	}

	/**
	 * The structure, parsed on first use. The atoms of an acyclic parent (the urea family) carry
	 * "iupac_acyclic", so that they only match atoms outside rings.
	 */
	public final Context getStructure() {
		if (this.structure == null) {
			this.structure = MoleculeNamer.parseSmiles(this.smiles);
			// The mark goes into each atom's properties map at parse time only.
			if (this.acyclic)
				for (Object atom : this.structure.getAtoms())
					((Atom3) atom).getProperties().put("iupac_acyclic", "true");
		}
		return this.structure;
	}

	public final void setRetained(boolean retained) {
		this.retained = retained;
	}

	public final void setAcyclic(boolean acyclic) {
		this.acyclic = acyclic;
	}

	public final void setBridged(boolean bridged) {
		this.bridged = bridged;
	}

	/**
	 * A template that names only a component of a fusion name, never a whole ring block.
	 */
	public final boolean isComponent() {
		// True exactly when the last setBridged call passed true.
		return this.bridged;
	}

	/**
	 * Turns matches (maps of template atom to molecule atom) into parent chains numbered by the
	 * template's atom maps; the unnumbered template atoms (fusion atoms, or atoms the retained
	 * name takes in, such as the oxygen of urea) follow in template order.
	 */
	public final ArrayList<Chain> createChains(ArrayList matches) {
		ArrayList<ParsedAtom> order = new ArrayList<ParsedAtom>();
		for (Object atom : getStructure().getAtoms())
			order.add((ParsedAtom) atom);
		Collections.sort(order, new Comparator<ParsedAtom>() {
			public int compare(ParsedAtom a, ParsedAtom b) {
				// Mapped atoms sort by compareMapNumber; an unmapped atom sorts after a mapped one
				// (0 - 1 = -1), and two unmapped atoms compare equal, so the stable sort keeps
				// their template order.
				return a.getMapNumber() == null || b.getMapNumber() == null
						? (a.getMapNumber() == null ? 1 : 0) - (b.getMapNumber() == null ? 1 : 0) : a.compareMapNumber(b);
			}
		});
		ArrayList<Chain> chains = new ArrayList<Chain>();
		for (Object o : matches) {
			HashMap match = (HashMap) o;
			Chain chain = new Chain();
			for (ParsedAtom key : order) {
				// The same template order serves every match, so locant k means the same template
				// atom in each chain.
				AtomPath path = new AtomPath((Atom3) match.get(key));
				path.setEdge(new PathEdge());
				// The edge offset carries the template atom's prime count.
				path.getEdge().setOffset(key.getPrimes());
				chain.add(path);
			}
			// A null suffix is passed on as null.
			chain.setParentName(this.name, this.suffix);
			// the template's name already covers its heteroatoms
			chain.setHeterocycle(true);
			chain.setFinalE(this.retained);
			// a retained name shows the indicated hydrogen of its form ("2/H~/-pyran")
			chain.setIndicatedHydrogen(true);
			chains.add(chain);
		}
		return chains;
	}
}
