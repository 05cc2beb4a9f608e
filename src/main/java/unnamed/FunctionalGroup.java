/*
 * Each constant holds a SMARTS pattern, the count of its leading atoms that belong to the group,
 * and the prefix, suffix and trivial suffix used in names. getTemplate parses the pattern once per
 * constant and marks the atoms past that count for discarding. ordered sorts the groups by
 * template size. The other getters derive parent names, the attachment element and hydride status
 * from these fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Collections;

/**
 * The characteristic groups that systematic names cite as prefixes or suffixes. Each group is
 * found by a SMARTS template whose first atoms are the group's own; the atoms after them only
 * give the context and are dropped from a match. Ring atoms are left to ring names (a lactone
 * is a ring ketone, not an ester). Declaration order is the order of seniority.
 */
public enum FunctionalGroup {
	CARBOXYLIC_ACID("[CX3](=[OX1])[OX2H1]", 3, "carboxy", "carboxylic acid", "oic acid"),
	ESTER("[CX3](=[OX1])[OX2;!R][#6]", 3, "oxycarbonyl", "carboxylate", "oate"),
	THIOESTER_S("[CX3](=[OX1])[SX2;!R][#6]", 3, "sulfanylcarbonyl", "carbothioate", "thioate"),
	THIOESTER_O("[CX3](=[SX1])[OX2;!R][#6]", 3, "oxycarbonothioyl", "carbothioate", "thioate"),
	DITHIOESTER("[CX3](=[SX1])[SX2;!R][#6]", 3, "sulfanylcarbonothioyl", "carbodithioate", "dithioate"),
	ACID_FLUORIDE("[CX3](=[OX1])F", 3, "fluorocarbonyl", "carbonyl fluoride", "oyl fluoride"),
	ACID_CHLORIDE("[CX3](=[OX1])Cl", 3, "chlorocarbonyl", "carbonyl chloride", "oyl chloride"),
	ACID_BROMIDE("[CX3](=[OX1])Br", 3, "bromocarbonyl", "carbonyl bromide", "oyl bromide"),
	ACID_IODIDE("[CX3](=[OX1])I", 3, "iodocarbonyl", "carbonyl iodide", "oyl iodide"),
	AMIDE("[CX3](=[OX1])[NX3;!R]", 3, "carbamoyl", "carboxamide", "amide"),
	NITRILE("[CX2]#[NX1]", 2, "cyano", "carbonitrile", "nitrile"),
	ALDEHYDE("[CX3H1](=[OX1])[#6]", 2, "formyl", "carbaldehyde", "al"),
	KETONE("[OX1]=[#6]", 1, "oxo", "one", null),
	HYDROXIMIDONE("[OX2H1][NX2;!R]=[#6]", 2, "hydroxyimino", "one oxime", null),
	HYDRAZONONE("[NX3H2][NX2;!R]=[#6]", 2, "hydrazinylidene", "one hydrazone", null),
	ALCOHOL("[OX2H1][#6]", 1, "hydroxy", "ol", null),
	THIOL("[SX2H1][#6]", 1, "sulfanyl", "thiol", null),
	HYDROXYLAMINE1("[NX3;!R][OX2H1]", 2, "hydroxyamino", "hydroxylamine", null),
	HYDROXYLAMINE2("[NX3H2][OX2;!R]", 2, "aminooxy", "hydroxylamine", null),
	HYDRAZINE("[NX3;!R][NX3;!R]", 2, "hydrazinyl", "hydrazine", null),
	AMINE("[NX3;!R][#6]", 1, "amino", "amine", null),
	IMINE("[NX2;!R]=[#6]", 1, "imino", "imine", null),
	AZOXY("[NX2;!R]=[NX3+;!R]([OX1-])", 3, "azoxy", null, null),
	NITRO("[NX3+](=[OX1])[OX1-]", 3, "nitro", null, null),
	ACI_NITRO("[NX3+]([OX2H1])([OX1-])=[#6]", 3, "/aci~/-nitro", null, null),
	ETHER("[OX2;!R]([#6])[#6]", 1, "oxy", null, null),
	SULFIDE("[SX2;!R]([#6])[#6]", 1, "sulfanyl", null, null),
	FLUORO("F[#6]", 1, "fluoro", null, null),
	CHLORO("Cl[#6]", 1, "chloro", null, null),
	BROMO("Br[#6]", 1, "bromo", null, null),
	IODO("I[#6]", 1, "iodo", null, null);

	/**
	 * Groups in order of seniority for choosing the parent chain.
	 */
	public static final ArrayList seniority = new ArrayList(Arrays.asList(values()));

	/**
	 * Groups in order of priority for citation as the principal suffix.
	 */
	public static final ArrayList priorityOrder = seniority;

	private final String smarts;
	/**
	 * The number of leading template atoms that are the group's own; ESTER's template has four
	 * atoms, C, O, O and C, and a size of 3, so only its last carbon is context.
	 */
	private final int groupSize;
	private final String prefix;
	private final String suffix;
	/**
	 * Null for KETONE and every group declared after it.
	 */
	private final String trivialSuffix;
	/**
	 * Parsed on first use by getTemplate and then kept for the life of the constant.
	 */
	private SmartsQueryMolecule template;

	FunctionalGroup(String smarts, int groupSize, String prefix, String suffix, String trivialSuffix) {
		this.smarts = smarts;
		this.groupSize = groupSize;
		this.prefix = prefix;
		this.suffix = suffix;
		this.trivialSuffix = trivialSuffix;
	}

	public static FunctionalGroup[] copyValues() {
		return values().clone();
	}

	/**
	 * The groups with the largest templates first, so that a group holding another (an acid
	 * holding a hydroxy group) claims its atoms first.
	 */
	public static ArrayList<FunctionalGroup> ordered() {
		ArrayList<FunctionalGroup> list = new ArrayList<FunctionalGroup>(Arrays.asList(values()));
		Collections.sort(list, new Comparator<FunctionalGroup>() {
			public int compare(FunctionalGroup a, FunctionalGroup b) {
				// Larger templates sort first, and Collections.sort is stable, so equal sizes keep
				// declaration order: ESTER, THIOESTER_S, THIOESTER_O, DITHIOESTER and ACI_NITRO,
				// with four atoms each, come first, and CARBOXYLIC_ACID heads the three-atom
				// groups. Comparing parses any template not yet parsed.
				return b.getTemplate().getAtoms().size() - a.getTemplate().getAtoms().size();
			}
		});
		return list;
	}

	/**
	 * The label of a group chain: the prefix form of the group.
	 */
	public final String getLabel() {
		return this.prefix;
	}

	public final String getPrefix() {
		return this.prefix;
	}

	public final String getSuffix() {
		return this.suffix;
	}

	/**
	 * The suffix that takes in the chain's end carbon ("oic acid" for "carboxylic acid").
	 */
	public final String getTrivialSuffix() {
		return this.trivialSuffix;
	}

	/**
	 * The one-carbon parent that a group holding its own carbon names ("methanoic acid"), or
	 * null for a group without carbon.
	 */
	public final String getParentName() {
		// ALDEHYDE gives "methanal" and AMIDE gives "methanamide"; groups with no trivial suffix,
		// such as KETONE, give null.
		return this.trivialSuffix == null ? null : "methan" + this.trivialSuffix;
	}

	/**
	 * Whether the group is a parent hydride of its own (hydrazine, hydroxylamine) that keeps the
	 * locants of the substituents named on it; an amine labels its substituents "/N~/" instead.
	 */
	public final boolean isParentHydride() {
		// True only for HYDRAZINE and the two hydroxylamines; AMINE and every other group give
		// false.
		return this.suffix != null && (this == HYDRAZINE || this == HYDROXYLAMINE1 || this == HYDROXYLAMINE2);
	}

	/**
	 * The element of the group's first atom, by which a suffix group is bonded to its parent
	 * (the carbon of an ester, not its alkyl oxygen).
	 */
	public final String getAttachmentSymbol() {
		// Takes an optional "[", a capital letter and at most one lower-case letter:
		// "[CX3](=[OX1])..." gives "C", "Cl[#6]" gives "Cl" and "[OX1]=[#6]" gives "O".
		return this.smarts.replaceAll("^\\[?([A-Z][a-z]?).*", "$1");
	}

	/**
	 * The query structure, parsed on first use; its context atoms carry "smarts_discard".
	 */
	public final synchronized SmartsQueryMolecule getTemplate() {
		// Synchronized, so concurrent first calls parse and mark the template only once.
		if (this.template == null) {
			this.template = new SmartsParser().parse(this.smarts);
			// Marks every index from groupSize on, which relies on the parser listing atoms in the
			// order they appear in the pattern.
			for (int i = this.groupSize; i < this.template.getAtoms().size(); i++)
				((Atom3) this.template.getAtoms().get(i)).getProperties().put("smarts_discard", "true");
		}
		return this.template;
	}
}
