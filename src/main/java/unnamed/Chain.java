/*
 * Holds one candidate naming path as an ordered list of AtomPath steps, with the flags and name
 * parts found for it. A step's locant comes from its place among the steps that share its edge
 * offset. The bond, hydrogen-site and replacement lists are all built on each call, by scanning
 * the atoms' bonds against those locants. Hydrogen sites are read live from the bonds until
 * keepHydrogenSites freezes them as atoms, which must happen before the bonds are reset.
 * getParentName then spells the frozen sites as hydro prefixes and indicated hydrogen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A candidate parent or substituent of a systematic name: the ordered path of atoms whose
 * positions give the locants, with the branches hanging on each step and the name parts found
 * for it.
 */
public class Chain extends ArrayList<AtomPath> {
	/**
	 * Heteroatoms in ascending seniority for ring names: a later element outranks an earlier one.
	 */
	public static final ArrayList heteroElements = new ArrayList();

	/**
	 * Multiplying prefixes by count.
	 */
	public static final HashMap multiplierNames = new HashMap();

	/**
	 * Replacement ("a") prefixes of the skeletal heteroatoms, by element symbol.
	 */
	private static final HashMap replacementPrefixes = new HashMap();

	static {
		// The list index is the seniority, with Hg lowest and O highest; each symbol is looked up
		// in ElementMap.bySymbol, so the entries are element objects, not strings.
		for (String symbol : new String[] { "Hg", "B", "Pb", "Sn", "Ge", "Si", "Bi", "Sb", "As", "P", "N", "Te", "Se", "S", "O" })
			heteroElements.add(ElementMap.bySymbol.get(symbol));
		// Entry i is stored under count i + 2, so 2 gives di and 10 gives deca; a count of 1 or
		// above 10 has no entry, and get returns null.
		String[] multipliers = { "di", "tri", "tetra", "penta", "hexa", "hepta", "octa", "nona", "deca" };
		for (int i = 0; i < multipliers.length; i++)
			multiplierNames.put(Integer.valueOf(i + 2), multipliers[i]);
		// Flat pairs of element symbol and prefix, read two at a time below; the keys are symbols,
		// to match the atom names that getReplacements compares with.
		String[] prefixes = { "O", "oxa", "S", "thia", "Se", "selena", "Te", "tellura", "N", "aza", "P", "phospha", "As", "arsa",
				"Sb", "stiba", "Bi", "bisma", "Si", "sila", "Ge", "germa", "Sn", "stanna", "Pb", "plumba", "B", "bora", "Hg", "mercura" };
		for (int i = 0; i < prefixes.length; i += 2)
			replacementPrefixes.put(prefixes[i], prefixes[i + 1]);
	}

	/**
	 * The bond to the parent for a substituent, null for the parent; copy() carries it over, but
	 * the copy constructor does not.
	 */
	private Bond2 branchBond;
	private String fullName;
	private String parentName;
	private String shortName;
	private String prefix;
	private String descriptor;
	/**
	 * Null when never set; isSystematic counts only Boolean.TRUE, so null and FALSE act alike.
	 */
	private Boolean templated;
	private boolean expanded;
	private boolean group;
	private boolean heterocycle;
	private boolean hydroLocants;
	private boolean allowCyclo;
	private boolean benzeneAbsorbing;
	private boolean cyclic;
	private boolean indicatedHydrogen;
	/**
	 * Starts true; setName clears it, and setParentName with a short name sets it true only when
	 * the parent name is null.
	 */
	private boolean systematic = true;
	private boolean finalE;
	/**
	 * Null until keepHydrogenSites runs; from then on getHydrogenSites answers from this atom list
	 * instead of from the current bonds.
	 */
	private ArrayList<Atom3> hydrogenAtoms;
	private final ArrayList fusionLocants = new ArrayList();

	public Chain() {
	}

	/**
	 * A one-atom path.
	 */
	public Chain(Atom3 atom) {
		add(new AtomPath(atom));
	}

	/**
	 * A copy of the path whose steps are copied, so that their edges can change apart.
	 */
	public Chain(Chain chain) {
		// A step without an edge gets a new PathEdge here, so every step of the copy has an edge
		// even where the source's step had none.
		for (AtomPath path : chain) {
			AtomPath copy = path.copy();
			if (copy.getEdge() == null)
				copy.setEdge(new PathEdge());
			add(copy);
		}
		// fullName, descriptor, branchBond, expanded, benzeneAbsorbing, indicatedHydrogen and
		// fusionLocants are not carried over. hydrogenAtoms is the same list object, but
		// keepHydrogenSites assigns a new list rather than editing it, so keeping sites on one
		// chain leaves the other's list as it was.
		this.finalE = chain.finalE;
		this.parentName = chain.parentName;
		this.shortName = chain.shortName;
		this.prefix = chain.prefix;
		this.templated = chain.templated;
		this.group = chain.group;
		this.heterocycle = chain.heterocycle;
		this.hydroLocants = chain.hydroLocants;
		this.hydrogenAtoms = chain.hydrogenAtoms;
		this.allowCyclo = chain.allowCyclo;
		this.cyclic = chain.cyclic;
		this.systematic = chain.systematic;
	}

	/**
	 * A copy sharing the atoms and the name parts, with no branches and not yet expanded.
	 */
	public final Chain copy() {
		Chain c = new Chain(this);
		c.branchBond = this.branchBond;
		return c;
	}

	public final boolean contains(Atom3 atom) {
		return indexOf(atom) != -1;
	}

	/**
	 * Matches by identity, first step first, so an atom that is on the path twice gives its lower
	 * index.
	 */
	public final int indexOf(Atom3 atom) {
		for (int i = 0; i < size(); i++)
			if (get(i).getAtom() == atom)
				return i;
		return -1;
	}

	public final ArrayList<Atom3> getAtoms() {
		ArrayList<Atom3> atoms = new ArrayList<Atom3>(size());
		for (AtomPath path : this)
			atoms.add(path.getAtom());
		return atoms;
	}

	/**
	 * The locant of a step: its place among the steps of the same ring system, primed once for
	 * each offset of its edge. Null for an atom not on the path.
	 */
	public final Locant getLocant(Object step) {
		// An Atom3 is found by identity through indexOf(Atom3); any other step goes to
		// ArrayList.indexOf, which matches by equals.
		int index = step instanceof Atom3 ? indexOf((Atom3) step) : indexOf(step);
		if (index == -1)
			return null;
		int offset = offset(get(index));
		// Counts the steps up to and including this one that share its offset. For offsets
		// 0,0,1,0,1, the step at index 4 has offset 1 and is the second such step, which gives
		// Locant(2, 1).
		int number = 0;
		for (int i = 0; i <= index; i++)
			if (offset(get(i)) == offset)
				number++;
		return new Locant(number, offset);
	}

	public final Locant getLocant(Atom3 atom) {
		return getLocant((Object) atom);
	}

	public final Locant getLocant(AtomPath path) {
		return getLocant((Object) path);
	}

	private static int offset(AtomPath path) {
		// A step with no edge counts as offset 0, that is, unprimed.
		return path.getEdge() == null ? 0 : path.getEdge().getOffset();
	}

	private Bond2 bondBetween(Atom3 a, Atom3 b) {
		// Returns the first of a's bonds that also has b, or null when the two atoms are not
		// bonded.
		for (Object o : a.getBonds()) {
			Bond2 bond = (Bond2) o;
			if (bond.hasAtom(b))
				return bond;
		}
		return null;
	}

	/**
	 * Each bond along the path, closing bond of a ring included, as (locant of the step it
	 * leaves, order as Integer, bond); then each bond between two steps further apart, as the
	 * bond between the main bridgeheads of a fused bicycle, under a compound locant ("1(6)").
	 */
	public final ArrayList getStereoBonds() {
		ArrayList bonds = new ArrayList();
		for (int i = 0; i < size(); i++) {
			// The last step's bond leads back to the first. With fewer than three steps, that pair
			// is already bond 0-1 or is the atom itself, so it is skipped, and a two-step path
			// lists its bond only once.
			boolean closing = i == size() - 1;
			if (closing && size() < 3)
				break;
			Bond2 bond = bondBetween(get(i).getAtom(), get(closing ? 0 : i + 1).getAtom());
			if (bond != null)
				bonds.add(new Triple(getLocant(get(i)), Integer.valueOf((int) bond.getOrder().getValue()), bond));
		}
		for (int i = 0; i < size(); i++)
			for (int j = i + 2; j < size() - (i == 0 ? 1 : 0); j++) {
				Bond2 bond = bondBetween(get(i).getAtom(), get(j).getAtom());
				if (bond != null)
					bonds.add(new Triple(new Locant(getLocant(get(i)), getLocant(get(j))), Integer.valueOf((int) bond.getOrder().getValue()), bond));
			}
		return bonds;
	}

	/**
	 * The double and triple bonds along the path.
	 */
	public final ArrayList getMultipleBonds() {
		ArrayList bonds = new ArrayList();
		// Filters on the order held as the Triple's second value, so the cross-path bonds from
		// getStereoBonds are included as well.
		for (Object o : getStereoBonds())
			if (((Integer) ((Triple) o).getSecond()).intValue() > 1)
				bonds.add(o);
		return bonds;
	}

	public final ArrayList getDoubleBonds() {
		ArrayList bonds = new ArrayList();
		for (Object o : getStereoBonds())
			if (((Integer) ((Triple) o).getSecond()).intValue() == 2)
				bonds.add(o);
		return bonds;
	}

	public final ArrayList getRingDoubleBonds() {
		return getDoubleBonds();
	}

	/**
	 * Locants of ring atoms that carry hydrogen and no multiple bond: the positions that need
	 * indicated or added hydrogen in a ring that has double bonds. Once kept, the sites kept.
	 */
	public final ArrayList getHydrogenSites() {
		ArrayList sites = new ArrayList();
		// Without kept atoms, nothing is found for an empty path, for a path whose first atom is
		// in no ring, or for one with no double bond; only the first atom's rings are looked at.
		if (this.hydrogenAtoms == null && (isEmpty() || get(0).getAtom().getRings().isEmpty() || getDoubleBonds().isEmpty()))
			return sites;
		for (AtomPath path : this)
			if (this.hydrogenAtoms == null ? path.getAtom().hasOnlySingleBonds() && path.getAtom().getTotalHydrogenCount() > 0
					: this.hydrogenAtoms.contains(path.getAtom()))
				sites.add(getLocant(path));
		return sites;
	}

	/**
	 * The hydrogen sites kept, which the name shows; none when not kept.
	 */
	public final ArrayList getNamedHydrogenSites() {
		// Either way a new list is returned, which getParentName shortens without touching stored
		// state.
		return this.hydrogenAtoms == null ? new ArrayList() : getHydrogenSites();
	}

	/**
	 * Keeps the hydrogen sites of a named ring as its bonds stand, before they are reset to
	 * single, so that its name shows them.
	 */
	public final void keepHydrogenSites() {
		// Read before the field is replaced, so the sites come from the live bond rule; they are
		// then stored as atoms, not as locants.
		ArrayList sites = getHydrogenSites();
		this.hydrogenAtoms = new ArrayList<Atom3>();
		for (AtomPath path : this)
			if (sites.contains(getLocant(path)))
				this.hydrogenAtoms.add(path.getAtom());
	}

	/**
	 * The replacement prefixes ("oxa", "aza") of the heteroatoms on the path, one entry per
	 * element with all its locants.
	 */
	public final ArrayList getReplacements() {
		ArrayList names = new ArrayList();
		// A chain marked as a heterocycle never gets replacement prefixes, so isModified counts
		// only its prefix.
		if (this.heterocycle)
			return names;
		for (Object e : heteroElements) {
			Element2 element = (Element2) e;
			IupacName entry = null;
			for (AtomPath path : this)
				if (path.getAtom().getName().equals(element.getSymbol())) {
					// One entry per element, created at its first atom and inserted at the front.
					// Since heteroElements runs from junior to senior, the result runs senior
					// first: a path with N and O gives oxa before aza. The entry's groups gather
					// that element's locants in path order.
					if (entry == null)
						names.add(0, entry = new IupacName((String) replacementPrefixes.get(element.getSymbol()), null));
					entry.getGroups().add(getLocant(path));
				}
		}
		return names;
	}

	/**
	 * The elements on the path.
	 */
	public final ArrayList getElements() {
		ArrayList elements = new ArrayList();
		for (AtomPath path : this) {
			Object element = ElementMap.bySymbol.get(path.getAtom().getName());
			if (!elements.contains(element))
				elements.add(element);
		}
		return elements;
	}

	/**
	 * The number of rings that the path's atoms lie in.
	 */
	public final int getRingCount() {
		HashSet rings = new HashSet();
		for (AtomPath path : this)
			rings.addAll(path.getAtom().getRings());
		return rings.size();
	}

	public final Bond2 getBranchBond() {
		return this.branchBond;
	}

	public final void setBranchBond(Bond2 bond) {
		this.branchBond = bond;
	}

	/**
	 * The bond by which a substituent hangs on its parent, or null for the parent itself.
	 */
	public final Bond2 getRadicalBond() {
		return this.branchBond;
	}

	/**
	 * The name built for the chain, else the name it was given.
	 */
	public final String getName() {
		return this.fullName != null ? this.fullName : this.parentName;
	}

	/**
	 * Names the chain as a whole (a group, an annulene, a named part): the name is its parent
	 * name, taken as it is.
	 */
	public final void setName(String name) {
		// A name given this way makes the chain non-systematic, which only templated = TRUE can
		// override in isSystematic.
		this.parentName = name;
		this.systematic = false;
	}

	public final String getFullName() {
		return this.fullName;
	}

	public final void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * The parent name, after its descriptor ("/NNO~/-azoxy") and, for the hydrogen sites kept, its
	 * hydro prefixes and indicated hydrogen ("3,4-dihydro-2/H~/-pyran"). Added hydrogen comes in
	 * pairs, so of an odd number of sites the lowest is the indicated hydrogen, written when it is
	 * set.
	 */
	public final String getParentName() {
		if (this.parentName == null)
			return null;
		// The descriptor is joined directly, with no hyphen.
		String name = this.descriptor == null ? this.parentName : this.descriptor + this.parentName;
		ArrayList sites = getNamedHydrogenSites();
		// Once the odd site is removed the count is even, so the hydro count is at least 2 and the
		// multiplier lookup starts at di. For sites 2, 3 and 4 with indicated hydrogen set, this
		// gives 3,4-dihydro-2/H~/- before the name; with it unset, site 2 is left out of the name.
		if (sites.size() % 2 == 1) {
			Object indicated = sites.remove(0);
			if (this.indicatedHydrogen)
				name = indicated + "/H~/-" + name;
		}
		if (!sites.isEmpty()) {
			StringBuilder hydro = new StringBuilder();
			for (Object site : sites)
				hydro.append(hydro.length() == 0 ? "" : ",").append(site);
			// A hyphen goes before the rest only when the rest begins with a digit, that is, with
			// the indicated-hydrogen locant.
			name = hydro + "-" + multiplierNames.get(Integer.valueOf(sites.size())) + "hydro" + (Character.isDigit(name.charAt(0)) ? "-" : "") + name;
		}
		return name;
	}

	public final void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public final void setParentName(String parentName, String shortName) {
		this.parentName = parentName;
		this.shortName = shortName;
		// Unlike setParentName(String), this also decides systematic: true only when no parent
		// name is given.
		this.systematic = parentName == null;
	}

	/**
	 * The short stem of a retained ring name used for substituents ("phen" for benzene).
	 */
	public final String getShortName() {
		return this.shortName;
	}

	public final void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public final String getSuffix() {
		return this.shortName;
	}

	public final String getPrefix() {
		return this.prefix;
	}

	public final void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * The prefix of a ring named by its size, as the parts of a spiro system are.
	 */
	public final String getRingPrefix() {
		return "cyclo";
	}

	public final void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public final boolean isExpanded() {
		return this.expanded;
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public final void setGroup(boolean group) {
		this.group = group;
	}

	/**
	 * A chain made from a functional group's atoms, named after the group.
	 */
	public final boolean isFunctionalParent() {
		return this.group;
	}

	public final void setHeterocycle(boolean heterocycle) {
		this.heterocycle = heterocycle;
	}

	public final boolean hasHydroLocants() {
		return this.hydroLocants;
	}

	public final void setHydroLocants(boolean hydroLocants) {
		this.hydroLocants = hydroLocants;
	}

	/**
	 * Whether the chain is a saturated ring named by rule (a cycloalkane) or a ring that needs
	 * hydro locants.
	 */
	public final boolean isHydrogenated() {
		// Also true for a systematic named chain whose first atom is in a ring, even when it has
		// no hydrogen sites.
		return isReduced() || !getNamedHydrogenSites().isEmpty() || this.parentName != null && this.systematic && !isEmpty() && !get(0).getAtom().getRings().isEmpty();
	}

	/**
	 * Whether a named ring carries added hydrogen at some of its positions.
	 */
	public final boolean isReduced() {
		// Needs both the hydroLocants flag and at least one site, live or kept.
		return this.hydroLocants && !getHydrogenSites().isEmpty();
	}

	public final void setAllowCyclo(boolean allowCyclo) {
		this.allowCyclo = allowCyclo;
	}

	/**
	 * Whether replacement prefixes may be spelled on a named parent.
	 */
	public final boolean allowsReplacement() {
		return this.allowCyclo;
	}

	public final void setTemplated(Boolean templated) {
		this.templated = templated;
	}

	public final void setBenzeneAbsorbing(boolean benzeneAbsorbing) {
		this.benzeneAbsorbing = benzeneAbsorbing;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public final void setIndicatedHydrogen(boolean indicatedHydrogen) {
		this.indicatedHydrogen = indicatedHydrogen;
	}

	/**
	 * Whether the parent is named by rule rather than by a retained name; a skeleton named by a
	 * bridged template ("norborn") is named like a hydride, with "ane".
	 */
	public final boolean isSystematic() {
		// templated = TRUE makes the chain systematic even after setName has cleared the flag.
		return this.systematic || Boolean.TRUE.equals(this.templated);
	}

	public final boolean isModified() {
		return this.prefix != null || !getReplacements().isEmpty();
	}

	public final boolean isMultiRing() {
		return getRingCount() > 1;
	}

	/**
	 * A named ring parent is numbered by its own ring numbering.
	 */
	public final boolean isRingNumbered() {
		return this.parentName != null && !isEmpty() && !get(0).getAtom().getRings().isEmpty();
	}

	/**
	 * Whether the parent name is complete without a final "e": it ends in one, it is a retained
	 * name written without one ("furan", "chroman"), or an assembly named like a substituent
	 * ("biphenyl").
	 */
	public final boolean hasFinalE() {
		// The finalE flag alone is enough; otherwise the ending of the parent name decides, such
		// as the yl of biphenyl or a closing parenthesis.
		return this.finalE || this.parentName != null && (this.parentName.endsWith("e") || this.parentName.endsWith("yl") || this.parentName.endsWith(")"));
	}

	public final void setFinalE(boolean finalE) {
		this.finalE = finalE;
	}

	/**
	 * A parent whose substituent stem is already a substituent name ("ureido", "guanidino")
	 * takes no "yl".
	 */
	public final boolean omitsYl() {
		// Tested on the last letter of the short name only; with no short name the answer is
		// false.
		return this.shortName != null && this.shortName.endsWith("o");
	}

	/**
	 * Atoms named with the chain but not on its path.
	 */
	public final int getHiddenCount() {
		return 0;
	}

	public final ArrayList getFusionLocants() {
		return this.fusionLocants;
	}
}
