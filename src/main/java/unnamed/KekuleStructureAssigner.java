/*
 * Turns the resonance bonds of a fragment into a pattern of single and double bonds. assignKekule
 * works on a copy: collectFragments drops atoms that cannot take part and splits what remains into
 * connected pieces, placeDoubleBonds repeatedly picks a bond, makes it double or leaves it single,
 * and removes what it settled, and the new orders are then carried back to the original bonds
 * through a copy-to-original map. When selectedAtoms is given, only bonds whose originals are in
 * that list are considered, and new orders are recorded as BondChange objects in changes instead
 * of being written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class KekuleStructureAssigner {

    public static final Reference reference;

    private Context fragment;

    /**
     * Optional filter; when non-null, assignKekule records changes instead of setting orders, and
     * the list is checked against the original bonds.
     */
    private ArrayList selectedAtoms;

    /**
     * Replaced by a new list in assignKekule only when selectedAtoms is non-null; a fresh instance
     * holds null.
     */
    private ArrayList changes;

    /**
     * Passed to each BondChange; only the three-argument constructor sets it.
     */
    private AppContext molecule;

    static {
        reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        reference.addAuthor(new Author("Simon", "K", "Kearsley"));
        reference
                .setTitle("A Quick Robust Method for Assigning a Kekulé Structure");
        reference.setPublisher("Computers Chem.");
        reference.setYear(1993);
        reference.setPageStart(17);
        reference.setPages(1);
        reference.setPageEnd(10);
    }

    public KekuleStructureAssigner() {
    }

    public KekuleStructureAssigner(final AppContext molecule,
            final Context fragment, final ArrayList selectedAtoms) {
        this.molecule = molecule;
        this.fragment = fragment;
        this.selectedAtoms = selectedAtoms;
    }

    /**
     * With only a fragment, assignKekule writes the new orders straight onto the fragment's bonds.
     */
    public KekuleStructureAssigner(final Context structure) {
        this.fragment = structure;
    }

    public final void setFragment(final Context fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the whole pass: copy, prune, place, then write back or record. Calling it again
     * rebuilds changes from scratch when selectedAtoms is set.
     */
    @SuppressWarnings("unchecked")
    public final void assignKekule() {
        // A null or empty fragment returns before changes is replaced, so getChanges still gives
        // an earlier run's list, or null.
        if (this.fragment == null || this.fragment.isEmpty()) {
            return;
        } else if (selectedAtoms != null) {
            changes = new ArrayList();
        }

        // clone each bond, and pair each clone with its corresponding ref
        final HashMap pairs = new HashMap(fragment.getBonds().size());
        // The pairing by index relies on copy() listing its bonds in the same order as the
        // fragment; the map is keyed by copy bond and yields the original.
        final Context structure = this.fragment.copy();

        for (int i = 0; i < fragment.getBonds().size(); i++) {
            pairs.put(structure.getBonds().get(i), fragment.getBonds().get(i));
        }

        // collect the subfragments that contain at least two atoms
        final ArrayList fragments = collectFragments(structure, pairs);

        // An empty result means nothing is written or recorded; changes then stays an empty list
        // when selectedAtoms is set.
        if (fragments.isEmpty()) {
            return;
        }

        // calculate Kekulé structure for each subfragment
        for (final Iterator it = fragments.iterator(); it.hasNext();) {
            placeDoubleBonds((Context) it.next());
        }

        // re-assign
        for (final Iterator it = pairs.entrySet().iterator(); it.hasNext();) {
            final Map.Entry pair = (Map.Entry) it.next();
            if (((Bond2) pair.getKey()).getOrder() == ((Bond2) pair.getValue())
                    .getOrder()) {
                continue;
            } else if (this.selectedAtoms != null) {
                if (this.selectedAtoms.contains(pair.getValue())) {
                    changes
                            .add(new BondChange(this.molecule,
                                    (Bond2) pair.getValue(), ((Bond2) pair
                                            .getKey()).getOrder()));
                }
            } else {
                ((Bond2) pair.getValue()).setOrder(((Bond2) pair.getKey())
                        .getOrder());
            }
        }
    }

    /**
     * Settles bond orders in one connected piece until at most one atom remains, or until the
     * piece splits, in which case each component is handled by a recursive call. Each round either
     * walks in from an atom with exactly one bond, preferring carbon, or, when there is none,
     * picks a bond by a fixed priority and decides its order by counting atoms. Atoms and bonds
     * are removed from structure as they are settled.
     */
    private void placeDoubleBonds(final Context structure) {
        while (structure.getAtoms().size() > 1) {
            Atom3 criticalAtom = null;

            // Stops at the first carbon with one bond; a non-carbon one is kept only until a
            // carbon is found. Each other atom visited is scored with the sum of its neighbours'
            // bond counts, so an atom bonded to atoms with 2 and 3 bonds scores 5. With no
            // one-bond atom the pass runs to the end, so every atom is scored for the bond choice
            // below.
            for (final Iterator i = structure.getAtoms().iterator(); i
                    .hasNext();) {
                final Atom3 atom = (Atom3) i.next();

                if (atom.getBonds().size() == 1) {
                    final boolean carbon = atom.getName().equals(
                            Element2.CARBON.getSymbol());

                    if (criticalAtom == null || carbon) {
                        criticalAtom = atom;
                    }

                    if (carbon) {
                        break;
                    }
                } else {
                    atom.setScore(0);
                    for (final Iterator j = atom.getBonds().iterator(); j
                            .hasNext();) {
                        final Bond2 bond = (Bond2) j.next();
                        atom
                                .setScore(atom.getScore()
                                        + bond.getOther(atom).getBonds()
                                        .size());
                    }
                }
            }

            if (criticalAtom != null) {
                // The atom's only bond becomes double and the atom is removed. A target reporting
                // two bonds is removed with all of them and the walk ends; a target reporting one
                // bond is removed with that bond, which stays single, and the walk resumes at the
                // atom beyond it, so a chain alternates double and single.
                Atom3 source = criticalAtom;
                while (source.getBonds().size() == 1) {
                    final Bond2 bond = (Bond2) source.getBonds().iterator()
                            .next();
                    final Atom3 target = bond.getOther(source);

                    ((Bond2) bond).setOrder(BondOrder.DOUBLE);
                    structure.getBonds().remove(bond);
                    structure.getAtoms().remove(source);

                    if (target.getBonds().size() == 2) {
                        structure.getBonds().removeAll(
                                new ArrayList(target.getBonds()));
                        structure.getAtoms().remove(target);
                        break;
                    } else if (target.getBonds().size() == 1) {
                        source = (Atom3) ((Bond2) target.getBonds().iterator()
                                .next()).getOther(target);
                        structure.getBonds().remove(
                                target.getBonds().iterator().next());
                        structure.getAtoms().remove(target);
                    }
                }
            } else {
                Bond2 selectedBond = null;
                structure.refresh();

                for (final Iterator i = structure.getBonds().iterator(); i
                        .hasNext();) {
                    // A bond's score is the sum of its two atoms' scores from the first pass.
                    final Bond2 b = (Bond2) i.next();
                    b.setScore(b.getFirstAtom().getScore()
                            + b.getSecondAtom().getScore());
                }

                // Priority, first match wins: a bond in no ring whose two atoms have 5 bonds
                // together, then one in no ring with 6, then the lowest-scored bond with 6 whether
                // in a ring or not, then the first bond of any atom with three bonds, then the
                // first carbon–carbon bond, and last the first bond in the list. In the third
                // search a later bond wins only on a strictly lower score.
                for (final Iterator i = structure.getBonds().iterator(); i
                        .hasNext();) {
                    final Bond2 b = (Bond2) i.next();
                    if (!b.getRings().isEmpty()
                            || b.getFirstAtom().getBonds().size()
                                    + b.getSecondAtom().getBonds().size() != 5) {
                        continue;
                    } else {
                        selectedBond = b;
                        break;
                    }
                }

                if (selectedBond == null) {
                    for (final Iterator i = structure.getBonds().iterator(); i
                            .hasNext();) {
                        final Bond2 b = (Bond2) i.next();
                        if (!b.getRings().isEmpty()
                                || b.getFirstAtom().getBonds().size()
                                        + b.getSecondAtom().getBonds().size() != 6) {
                            continue;
                        } else {
                            selectedBond = b;
                            break;
                        }
                    }
                }

                if (selectedBond == null) {
                    for (final Iterator i = structure.getBonds().iterator(); i
                            .hasNext();) {
                        final Bond2 b = (Bond2) i.next();
                        if (b.getFirstAtom().getBonds().size()
                                + b.getSecondAtom().getBonds().size() != 6) {
                            continue;
                        } else if (selectedBond == null
                                || b.getScore() < selectedBond.getScore()) {
                            selectedBond = b;
                        }
                    }
                }

                if (selectedBond == null) {
                    for (final Iterator i = structure.getAtoms().iterator(); i
                            .hasNext();) {
                        final Atom3 atom = (Atom3) i.next();
                        if (atom.getBonds().size() == 3) {
                            selectedBond = (Bond2) atom.getBonds().iterator().next();
                            break;
                        } else {
                            continue;
                        }
                    }
                }

                if (selectedBond == null) {
                    for (final Iterator i = structure.getBonds().iterator(); i
                            .hasNext();) {
                        final Bond2 b = (Bond2) i.next();
                        if (b.getFirstAtom().getName().equals(
                                Element2.CARBON.getSymbol())
                                && b.getSecondAtom().getName().equals(
                                        Element2.CARBON.getSymbol())) {
                            selectedBond = b;
                            break;
                        }
                    }
                    if (selectedBond == null) {
                        selectedBond = (Bond2) structure.getBonds().get(0);
                    }
                }

                // The bond leaves the piece before its order is decided; if it is not made double
                // it stays out with the SINGLE order collectFragments gave it.
                structure.getBonds().remove(selectedBond);

                boolean oddNumberOfDoubleBonds = false;

                // Removing the bond split the graph. A breadth-first search from the first atom
                // counts one side, and the other side is this piece's atom count minus that. An
                // odd count on either side makes the bond double.
                if (structure.hasComponents()) {
                    int flagged = 0;

                    // Visited flags are cleared on every atom first, because earlier searches
                    // leave them set.
                    for (final Iterator i = structure.getAtoms().iterator(); i
                            .hasNext();) {
                        ((Atom3) i.next()).setVisited(false);
                    }

                    final Atom3 selectedAtom = (Atom3) structure.getAtoms().get(0);
                    final KeyQueue queue = new KeyQueue();

                    queue.offer(selectedAtom);
                    selectedAtom.setVisited(true);

                    while (!queue.isEmpty()) {
                        final Atom3 atom = (Atom3) queue.remove();
                        ++flagged;

                        for (final Iterator i = atom.getBonds().iterator(); i
                                .hasNext();) {
                            final Atom3 suc = ((Bond2) i.next()).getOther(atom);
                            if (!suc.isVisited()) {
                                queue.offer(suc);
                                suc.setVisited(true);
                            }
                        }
                    }

                    // Example: a piece of 6 atoms split 3 and 3 gives flagged 3, so the bond
                    // becomes double; a split of 2 and 4 leaves it single.
                    oddNumberOfDoubleBonds = flagged % 2 == 1
                            || (structure.getAtoms().size() - flagged) % 2 == 1;
                } else {
                    // With no split, the bond becomes double only when the piece has an odd atom
                    // count, such as 5.
                    oddNumberOfDoubleBonds = structure.getAtoms().size() % 2 == 1;
                }

                // A double bond settles both of its atoms, so they and all their other bonds leave
                // the piece, and those other bonds stay SINGLE.
                if (oddNumberOfDoubleBonds) {
                    selectedBond.setOrder(BondOrder.DOUBLE);
                    structure.getBonds().removeAll(
                            new ArrayList(selectedBond.getFirstAtom().getBonds()));
                    structure.getBonds().removeAll(
                            new ArrayList(selectedBond.getSecondAtom().getBonds()));
                    structure.getAtoms().remove(selectedBond.getFirstAtom());
                    structure.getAtoms().remove(selectedBond.getSecondAtom());
                }
            }

            // A piece that is now split is finished by one recursive call per component; otherwise
            // the next round works on the same, smaller piece.
            if (structure.hasComponents()) {
                for (final Iterator i = structure.getComponents().iterator(); i
                        .hasNext();) {
                    this.placeDoubleBonds((Context) i.next());
                }
                return;
            } else {
                continue;
            }
        }
    }

    /**
     * Prepares the copy for placement and returns its connected pieces that have more than one
     * atom, or an empty list. lewis is true only when every bond is SINGLE; then all single bonds
     * are candidates, and otherwise only resonance bonds are, reset to SINGLE.
     */
    private ArrayList collectFragments(final Context structure,
            final HashMap pairs) {
        structure.refresh();

        boolean lewis = true;
        ArrayList oldBonds = new ArrayList(structure.getBonds().size());

        for (final Iterator i = structure.getBonds().iterator(); i.hasNext();) {
            final Bond2 bond = (Bond2) i.next();
            if (bond.getOrder() != BondOrder.RESONANCE) {
                oldBonds.add(bond);
            }
            if (bond.getOrder() != BondOrder.SINGLE) {
                lewis = false;
            }
        }

        final ArrayList remainingBonds = new ArrayList();

        for (final Iterator i = structure.getAtoms().iterator(); i.hasNext();) {
            final Atom3 atom = (Atom3) i.next();
            boolean multipleBond = false;

            for (final Iterator j = atom.getBonds().iterator(); j.hasNext();) {
                final Bond2 bond = (Bond2) j.next();
                if (bond.getOrder() != BondOrder.SINGLE
                        && bond.getOrder() != BondOrder.RESONANCE) {
                    multipleBond = true;
                    break;
                }
            }

            // An atom is excluded when it has any of: more than three bonds; a bond other than
            // single or resonance; an unknown symbol; AppUtils.getLowestCharge of its name equal
            // to its bond count and fixed hydrogens (the NH of [nH]); or, when every bond is
            // single, no implicit hydrogens. Its resonance bonds become SINGLE and all its bonds
            // are dropped.
            if (atom.getBonds().size() > 3 || multipleBond
                    || !ElementMap.symbols.containsKey(atom.getName())
                    || AppUtils.getLowestCharge(atom.getName())
                            - atom.getBonds().size() - Math.max(atom.getFixedValence(), 0) == 0
                    || lewis && atom.getImplicitHydrogenCount() == 0) {
                // Resonance bonds touching an excluded atom become SINGLE on the copy as well as
                // leaving the candidates.
                for (final Iterator j = atom.getBonds().iterator(); j.hasNext();) {
                    final Bond2 bond = (Bond2) j.next();

                    if (bond.getOrder() == BondOrder.RESONANCE) {
                        ((Bond2) bond).setOrder(BondOrder.SINGLE);
                    }

                    remainingBonds.add(bond);
                }
            }
        }

        if (!remainingBonds.isEmpty()) {
            structure.getBonds().removeAll(remainingBonds);
        }

        // When any bond is not single, only resonance bonds stay, and all start as SINGLE so
        // placeDoubleBonds has only to mark doubles.
        if (!lewis) {
            structure.getBonds().removeAll(oldBonds);

            for (final Iterator i = structure.getBonds().iterator(); i.hasNext();) {
                final Bond2 bond = (Bond2) i.next();
                bond.setOrder(BondOrder.SINGLE);
            }
        }

        if (this.selectedAtoms != null) {
            // Counts down so that remove(i) does not shift the indices still to be visited; pairs
            // turns each copy bond into its original for the membership test.
            for (int i = structure.getBonds().size() - 1; i >= 0; i--) {
                if (!this.selectedAtoms.contains(pairs.get(structure.getBonds()
                        .get(i)))) {
                    structure.getBonds().remove(i);
                }
            }
        }

        final ArrayList fragments = new ArrayList();

        // Pieces of a single atom are dropped, since they have no bond to set.
        if (structure.hasComponents()) {
            for (final Iterator i = structure.getComponents().iterator(); i
                    .hasNext();) {
                final Context temp = (Context) i.next();
                if (temp.getAtoms().size() > 1) {
                    fragments.add(temp);
                }
            }
        } else if (structure.getAtoms().size() > 1) {
            fragments.add(structure);
        }

        return fragments;
    }

    /**
     * Null unless assignKekule has run on a non-empty fragment with selectedAtoms set.
     */
    public final ArrayList getChanges() {
        return this.changes;
    }
}
