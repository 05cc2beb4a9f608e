/*
 * Ring system as a list of rings that also owns its candidate numberings (chains), a separate
 * bridge-chain list and its names. The numbering makers (setSpiroMode, getVonBaeyerSystem,
 * setFusionParent, makeCyclo, makePlainRing, getHeterocycles) fill chains. All but
 * getVonBaeyerSystem do nothing once chains is non-empty, so the first one called decides the
 * numberings. Name setters push names only into chains existing at call time. applyElision can
 * later clear the name and every chain of a saturated system.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A block of rings named together (a ring system of the molecule, or a part of one), with the
 * candidate numberings (chains) found for it and its name.
 */
public class RingSystem extends ArrayList<Ring> {
	private final ArrayList<Chain> chains = new ArrayList<Chain>();
	private final ArrayList<Chain> bridgeChains = new ArrayList<Chain>();
	private final ArrayList<Atom3> linkAtoms = new ArrayList<Atom3>();
	private String name;
	private String stem;
	private String parentName;
	private SpiroCleaner spiroInfo;
	private VonBaeyerSystem vonBaeyer;

	public RingSystem() {
	}

	public RingSystem(ArrayList<Ring> rings) {
		super(rings);
	}

	/**
	 * The atoms of all rings, each once, in ring order.
	 */
	public final ArrayList<Atom3> getAtoms() {
		// Duplicates are dropped by a list scan, so an atom shared by fused rings appears once, at
		// its first ring's position.
		ArrayList<Atom3> atoms = new ArrayList<Atom3>();
		for (Ring ring : this)
			for (Object atom : ring.getAtoms())
				if (!atoms.contains(atom))
					atoms.add((Atom3) atom);
		return atoms;
	}

	/**
	 * The bonds between atoms of the system.
	 */
	public final ArrayList<Bond2> getBonds() {
		ArrayList<Atom3> atoms = getAtoms();
		ArrayList<Bond2> bonds = new ArrayList<Bond2>();
		for (Atom3 atom : atoms)
			for (Object o : atom.getBonds()) {
				Bond2 bond = (Bond2) o;
				// Each bond is seen from both its atoms, hence the duplicate check; a bond between
				// two system atoms counts even if no ring runs through it.
				if (!bonds.contains(bond) && atoms.contains(bond.getOtherAtom(atom)))
					bonds.add(bond);
			}
		return bonds;
	}

	public final boolean containsAtom(Atom3 atom) {
		for (Ring ring : this)
			if (ring.getAtoms().contains(atom))
				return true;
		return false;
	}

	/**
	 * The candidate numberings of the system.
	 */
	public final ArrayList<Chain> getChains() {
		return this.chains;
	}

	/**
	 * Same list as getChains.
	 */
	public final ArrayList getFragments() {
		return this.chains;
	}

	/**
	 * Numberings that enter the system from a substituent bond: those moved out by a trivial
	 * parent name, kept for naming the system as a substituent.
	 */
	public final ArrayList<Chain> getBridgeChains() {
		return this.bridgeChains;
	}

	/**
	 * Same list as getBridgeChains.
	 */
	public final ArrayList getSubstituentFragments() {
		return this.bridgeChains;
	}

	public final ArrayList<Atom3> getLinkAtoms() {
		return this.linkAtoms;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Gives the system a ring name, with the stem that its substituent names use.
	 */
	public final void setName(String name, String stem) {
		this.name = name;
		this.stem = stem;
		// Only chains already present receive the name and stem.
		for (Chain chain : this.chains)
			chain.setParentName(name, stem);
	}

	public final String getStem() {
		return this.stem;
	}

	public final String getParentName() {
		// Falls back to the ring name when no parent name was set.
		return this.parentName != null ? this.parentName : this.name;
	}

	/**
	 * Sets the parent name of the system and of each numbering, keeping the numberings
	 * systematic.
	 */
	public final void setParentName(String parentName, String shortName) {
		this.parentName = parentName;
		// Fills an empty name, so getName is non-null afterwards unless parentName was null.
		if (this.name == null)
			this.name = parentName;
		for (Chain chain : this.chains) {
			chain.setParentName(parentName);
			chain.setShortName(shortName);
		}
	}

	public final void setPrefix(String prefix) {
		for (Chain chain : this.chains)
			chain.setPrefix(prefix);
		// A null prefix still reaches the chains, but only a non-null one fills an empty name.
		if (this.name == null && prefix != null)
			this.name = prefix;
	}

	public final SpiroCleaner getSpiroInfo() {
		// Created on first use and reused on later calls.
		if (this.spiroInfo == null)
			this.spiroInfo = new SpiroCleaner(this);
		return this.spiroInfo;
	}

	/**
	 * Called with the kind of spiro name to be built; numbers the system, if not yet numbered: from the atom
	 * next to the spiro atom of a terminal ring, round that ring to the spiro atom, on round the
	 * next ring, and so on (each ring turning towards its nearest further spiro atom). With
	 * several spiro atoms, the last atom of a ring that returns to its spiro atom links back to
	 * it (AtomPath.getPrev). Parts of several rings are numbered part after part.
	 */
	public final void setSpiroMode(boolean simple, boolean distributive, boolean unlabeled) {
		// Keeps numberings made earlier, whichever maker made them.
		if (!this.chains.isEmpty())
			return;
		ArrayList<Atom3> junctions = new ArrayList<Atom3>();
		for (Object ref : getSpiroInfo().getSpiroAtoms())
			junctions.add(((SpiroAtomRef) ref).getAtom());
		// For a non-simple name one chain is built from each spiro part's first numbering, in part
		// order; parts without numberings add nothing.
		if (!simple) {
			Chain chain = new Chain();
			for (SpiroPart part : (ArrayList<SpiroPart>) getSpiroInfo().getSpiroParts())
				if (!part.getSystem().getChains().isEmpty())
					for (AtomPath path : part.getSystem().getChains().get(0))
						if (!chain.contains(path.getAtom()))
							chain.add(new AtomPath(path.getAtom()));
			this.chains.add(chain);
			return;
		}
		for (Ring ring : this) {
			int count = 0;
			Atom3 junction = null;
			for (Atom3 j : junctions)
				if (ring.getAtoms().contains(j)) {
					count++;
					junction = j;
				}
			// Only terminal rings, holding exactly one spiro atom, start numberings, one per
			// direction; two rings joined at one spiro atom give four chains.
			if (count == 1)
				for (int dir = -1; dir <= 1; dir += 2) {
					Chain chain = new Chain();
					walk(ring, junction, dir, true, chain, junctions, new ArrayList<Ring>());
					this.chains.add(chain);
				}
		}
	}

	/**
	 * Adds the ring's atoms from the one after entry, stepping dir (+1 or -1) through the ring's
	 * atom list; done stops a ring from being entered twice.
	 */
	private void walk(Ring ring, Atom3 entry, int dir, boolean start, Chain chain, ArrayList<Atom3> junctions, ArrayList<Ring> done) {
		done.add(ring);
		ArrayList atoms = ring.getAtoms();
		int n = atoms.size(), j = atoms.indexOf(entry);
		// A start ring takes n steps and ends on its spiro atom; a later ring takes n-1 because
		// its entry is already in the chain. Cyclopentane spiro-joined to cyclohexane gives the
		// spiro atom locant 5, and the hexane's other atoms 6 to 10.
		for (int k = 1; k <= (start ? n : n - 1); k++) {
			// The double modulo keeps the index in 0..n-1 when dir is -1.
			Atom3 atom = (Atom3) atoms.get(((j + k * dir) % n + n) % n);
			chain.add(new AtomPath(atom));
			// A spiro atom descends at once into each unvisited ring through it, depth first,
			// before the rest of this ring.
			if (junctions.contains(atom))
				for (Ring next : this)
					if (!done.contains(next) && next.getAtoms().contains(atom)) {
						ArrayList nextAtoms = next.getAtoms();
						int m = nextAtoms.size(), e = nextAtoms.indexOf(atom), best = 1, nearest = m;
						// Picks the direction reaching another spiro atom in fewer steps; -1 is
						// tried first and wins ties, and with no other spiro atom the walk goes
						// +1.
						for (int d = -1; d <= 1; d += 2)
							for (int step = 1; step < m; step++)
								if (junctions.contains(nextAtoms.get(((e + d * step) % m + m) % m))) {
									if (step < nearest) {
										nearest = step;
										best = d;
									}
									break;
								}
						walk(next, atom, best, false, chain, junctions, done);
					}
		}
		// With more than one spiro atom, once a later ring and the rings entered from it are
		// walked, the chain's last entry points back to this ring's entry atom.
		if (!start && junctions.size() > 1)
			chain.get(chain.size() - 1).setPrev(entry);
	}

	/**
	 * The von Baeyer description of a bridged system; its numberings become the system's chains.
	 */
	public final VonBaeyerSystem getVonBaeyerSystem() {
		// Only the first call builds the description and appends its numberings, even if chains
		// already held others.
		if (this.vonBaeyer == null) {
			this.vonBaeyer = new VonBaeyerSystem(this);
			for (ArrayList<Atom3> numbering : this.vonBaeyer.getNumberings()) {
				Chain chain = new Chain();
				for (Atom3 atom : numbering)
					chain.add(new AtomPath(atom));
				this.chains.add(chain);
			}
		}
		return this.vonBaeyer;
	}

	/**
	 * Called with the ring system that this fused system is named with (null for none); numbers
	 * the system, if not yet numbered: round its periphery from each atom that is not a fusion
	 * atom, in both directions, the interior atoms last.
	 */
	public final void setFusionParent(RingSystem parent, int level) {
		if (!this.chains.isEmpty())
			return;
		ArrayList<Atom3> atoms = getAtoms();
		ArrayList<Atom3> periphery = new ArrayList<Atom3>();
		Atom3 previous = null, current = null;
		// Starts at the first atom lying in one ring only; if every atom is shared, nothing is
		// found and no chains are made.
		for (Atom3 atom : atoms)
			if (ringsWith(atom, null) == 1) {
				current = atom;
				break;
			}
		while (current != null && !periphery.contains(current)) {
			periphery.add(current);
			Atom3 next = null;
			for (Object o : current.getBonds()) {
				Atom3 other = ((Bond2) o).getOtherAtom(current);
				// A periphery bond lies in exactly one ring, so fusion bonds are never followed.
				// An unvisited neighbour is preferred, and the walk stops on returning to a
				// visited atom or finding no neighbour.
				if (other != previous && atoms.contains(other) && ringsWith(current, other) == 1 && (next == null || !periphery.contains(other)))
					next = other;
			}
			previous = current;
			current = next;
		}
		int n = periphery.size();
		// Every non-fusion periphery atom starts two numberings, one per direction; naphthalene's
		// ten-atom periphery with eight such atoms gives 16 chains.
		for (int start = 0; start < n; start++)
			if (ringsWith(periphery.get(start), null) == 1)
				for (int dir = -1; dir <= 1; dir += 2) {
					Chain chain = new Chain();
					for (int i = 0; i < n; i++)
						chain.add(new AtomPath(periphery.get(((start + dir * i) % n + n) % n)));
					// Atoms off the periphery follow in getAtoms order.
					for (Atom3 atom : atoms)
						if (!periphery.contains(atom))
							chain.add(new AtomPath(atom));
					chain.setParentName(getParentName(), this.stem);
					this.chains.add(chain);
				}
	}

	/**
	 * The number of rings of the system holding the atom (and the second atom too, if given).
	 */
	private int ringsWith(Atom3 a, Atom3 b) {
		int count = 0;
		for (Ring ring : this)
			if (ring.getAtoms().contains(a) && (b == null || ring.getAtoms().contains(b)))
				count++;
		return count;
	}

	/**
	 * Lets the numberings of a template-named system be renamed: the templated mark is cleared
	 * with elision or ignored suffixes. A system that is not wholly aromatic keeps the hydrogen
	 * sites of each numbering, before its bonds are reset, for its hydro prefixes
	 * ("1,2,3,4-tetrahydronaphthalene"). A system that matched a mancude template's skeleton while
	 * fully saturated loses the template name and its numberings, so that it is named by the
	 * generic rules ("oxolane", "bicyclo[4.4.0]decane", not "furan", "naphthalene").
	 */
	public final void applyElision(boolean elision, boolean ignoreSuffixes) {
		// Aromatic only if every ring has a non-null aromaticity other than NONE.
		boolean aromatic = true;
		for (Ring ring : this)
			if (ring.getAromaticity() == null || ring.getAromaticity() == Aromaticity.NONE)
				aromatic = false;
		// Any bond with an order value above 1 keeps the name and chains; the work below runs on
		// the first such bond, then returns.
		for (Bond2 bond : getBonds())
			if (bond.getOrder().getValue() > 1.0f) {
				for (Chain chain : this.chains) {
					if (elision || ignoreSuffixes)
						chain.setTemplated(null);
					if (!aromatic)
						chain.keepHydrogenSites();
				}
				return;
			}
		// Reached only when no bond exceeds order 1, including a system with no bonds.
		this.name = null;
		this.stem = null;
		this.chains.clear();
	}

	/**
	 * Every numbering of a single ring: each atom as locant 1, in both directions.
	 */
	private ArrayList<Chain> ringPaths() {
		ArrayList<Chain> paths = new ArrayList<Chain>();
		// Uses only the first ring; a ring of n atoms yields 2n chains, e.g. 12 for a six-ring.
		ArrayList atoms = get(0).getAtoms();
		int n = atoms.size();
		for (int start = 0; start < n; start++)
			for (int dir = -1; dir <= 1; dir += 2) {
				Chain chain = new Chain();
				for (int i = 0; i < n; i++)
					chain.add(new AtomPath((Atom3) atoms.get(((start + dir * i) % n + n) % n)));
				paths.add(chain);
			}
		return paths;
	}

	/**
	 * Numbers a monocycle as a cycloalkane.
	 */
	public final void makeCyclo() {
		if (!this.chains.isEmpty())
			return;
		if (size() == 1) {
			this.chains.addAll(ringPaths());
		} else {
			// With several rings, numbers each spiro part other than this system as a cycloalkane
			// and copies its chains in.
			for (SpiroPart part : (ArrayList<SpiroPart>) getSpiroInfo().getSpiroParts())
				if (part.getSystem() != this) {
					part.getSystem().makeCyclo();
					for (Chain chain : part.getSystem().getChains())
						this.chains.add(new Chain(chain));
				}
		}
		// Runs only when this call made the chains, since the early return skips it.
		for (Chain chain : this.chains)
			chain.setAllowCyclo(true);
	}

	/**
	 * Numbers a ring that is part of a larger block as a plain ring.
	 */
	public final void makePlainRing() {
		if (this.chains.isEmpty() && size() == 1)
			this.chains.addAll(ringPaths());
	}

	/**
	 * The numberings of the single heterocycle, made for Hantzsch-Widman names: the name to come
	 * covers the saturation, so the numberings take no "ene" endings.
	 */
	public final ArrayList getHeterocycles() {
		if (this.chains.isEmpty() && size() == 1)
			for (Chain chain : ringPaths()) {
				// Each chain's name is cleared to null before it is stored.
				chain.setName(null);
				this.chains.add(chain);
			}
		return this.chains;
	}
}
