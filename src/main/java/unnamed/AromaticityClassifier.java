/*
 * Classifies a ring as aromatic, antiaromatic or neither from the orders of its bonds and the
 * bonding of its atoms. assignAromaticity first resets the ring to NONE, so every early return
 * leaves that value in place. A ring whose bonds are all resonance is aromatic at once; otherwise
 * each atom adds a count of electrons, and the even total is tested against the 4n + 2 rule. The
 * public Reference fields are bibliographic records built once at class load, and the
 * classification does not read them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class AromaticityClassifier {

    public static final Reference hueckelPaperI;

    public static final Reference hueckelPaperII;

    public static final Reference randicAromaticity;

    public static final Reference frenkingPerspective;

    public static final Reference lloydAromaticity;

    static {
        // Erich Hückel - Quantentheoretische Beiträge zum Benzolproblem I
        hueckelPaperI = new Reference(ReferenceType.JOURNAL_ARTICLE);
        hueckelPaperI.addAuthor(new Author("Erich", "Hückel"));
        hueckelPaperI
                .setTitle("Quantentheoretische Beiträge zum Benzolproblem. I. Die Elektronenkonfiguration des Benzols und verwandter Verbindungen");
        hueckelPaperI.setPublisher("Z. Phys.");
        hueckelPaperI.setYear(1931);
        hueckelPaperI.setPageStart(70);
        hueckelPaperI.setPages(204);
        hueckelPaperI.setPageEnd(286);

        // Erich Hückel - Quantentheoretische Beiträge zum Benzolproblem II
        hueckelPaperII = new Reference(ReferenceType.JOURNAL_ARTICLE);
        hueckelPaperII.addAuthor(new Author("Erich", "Hückel"));
        hueckelPaperII
                .setTitle("Quantentheoretische Beiträge zum Benzolproblem. II. Quantentheorie der induzierten Polarifäten");
        hueckelPaperII.setPublisher("Z. Phys.");
        hueckelPaperII.setYear(1931);
        hueckelPaperII.setPageStart(72);
        hueckelPaperII.setPages(310);
        hueckelPaperII.setPageEnd(337);

        // Milan Randic - Aromaticity and Conjugation
        randicAromaticity = new Reference(ReferenceType.JOURNAL_ARTICLE);
        randicAromaticity.addAuthor(new Author("Milan", "Randić"));
        randicAromaticity.setTitle("Aromaticity and Conjugation");
        randicAromaticity.setPublisher("J. Am. Chem. Soc.");
        randicAromaticity.setYear(1977);
        randicAromaticity.setPageStart(99);
        randicAromaticity.setPages(444);
        randicAromaticity.setPageEnd(450);

        // Gernot Frenking - Perspective on "Quantentheoretische Beiträge zum
        // Benzolproblem. I. Die Elektronenkonfiguration des Benzols und
        // verwandter Beziehungen"
        frenkingPerspective = new Reference(ReferenceType.JOURNAL_ARTICLE);
        frenkingPerspective.addAuthor(new Author("Gernot", "Frenking"));
        frenkingPerspective
                .setTitle("Perspective on \"Quantentheoretische Beiträge zum Benzolproblem. I. Die Elektronenkonfiguration des Benzols und verwandter Beziehungen\"");
        frenkingPerspective.setPublisher("Theor. Chem. Acc.");
        frenkingPerspective.setYear(2000);
        frenkingPerspective.setPageStart(103);
        frenkingPerspective.setPages(187);
        frenkingPerspective.setPageEnd(189);

        // Douglas Lloyd - What is aromaticity?
        lloydAromaticity = new Reference(ReferenceType.JOURNAL_ARTICLE);
        lloydAromaticity.addAuthor(new Author("Douglas", "Lloyd"));
        lloydAromaticity.setTitle("What is Aromaticity?");
        lloydAromaticity.setPublisher("J. Chem. Inf. Model.");
        lloydAromaticity.setYear(1996);
        lloydAromaticity.setPageStart(36);
        lloydAromaticity.setPages(442);
        lloydAromaticity.setPageEnd(447);
    }

    /**
     * Reads ring.getBonds() and a.getBonds() as HashSet, and b.getRings() and ring.getAtoms() as
     * ArrayList; any other collection type fails these casts with ClassCastException. The ring is
     * changed only through setAromaticity and ends as NONE, AROMATIC or ANTIAROMATIC.
     */
    @SuppressWarnings("unchecked")
    public static void assignAromaticity(final Ring ring) {
        // set default aromaticity
        ring.setAromaticity(Aromaticity.NONE);

        // check if all bonds of the ring are resonance and reject the ring if
        // the last resonance bond lies in no ring made of resonance bonds only
        boolean allResonance = true, reject = false;
        // A resonance bond passes when at least one ring it belongs to has only resonance bonds;
        // HashSet iteration order decides which resonance bond is visited last.
        for (Bond2 b : (HashSet<Bond2>) ring.getBonds()) {
            if (b.getOrder() == BondOrder.RESONANCE) {
                boolean noResonanceRing = true;
                for (Ring r : (ArrayList<Ring>) b.getRings()) {
                    boolean same = true;
                    for (Bond2 bb : (HashSet<Bond2>) r.getBonds()) {
                        if (bb.getOrder() != BondOrder.RESONANCE) {
                            same = false;
                            break;
                        }
                    }
                    if (same) {
                        noResonanceRing = false;
                        break;
                    }
                }
                reject = noResonanceRing;
            } else {
                allResonance = false;
            }
            // Any bond whose order value is below 0.9 stops the method with the ring still NONE,
            // even after earlier bonds passed; a resonance bond is tested here too, after its ring
            // search.
            if (b.getOrder().getValue() < 0.9f) {
                return;
            }
        }
        // a ring made of resonance bonds only is aromatic
        if (allResonance) {
            ring.setAromaticity(Aromaticity.AROMATIC);
            return;
        } else if (reject) {
            return;
        }

        int aromaticElectrons = 0;
        // An unknown element symbol or more than three bonds on any atom leaves the ring NONE.
        for (Atom3 a : (ArrayList<Atom3>) ring.getAtoms()) {
            if (!ElementMap.symbols.containsKey(a.getName())
                    || a.getBonds().size() > 3) {
                return;
            }
            int doubleBonds = 0, singleBonds = 0, resonanceBonds = 0;
            Bond2 remaining = null;
            // Tallies all of the atom's bonds, not only the ring's, by order value; remaining
            // holds the last double bond seen, which is the only one once the doubleBonds > 1 test
            // passes. Bonds of any other order fall into none of the three tallies.
            for (Bond2 b : (HashSet<Bond2>) a.getBonds()) {
                if (b.getOrder().getValue() == BondOrder.DOUBLE.getValue()) {
                    ++doubleBonds;
                    remaining = b;
                } else if (b.getOrder().getValue() == BondOrder.SINGLE
                        .getValue()) {
                    ++singleBonds;
                } else if (b.getOrder().getValue() == BondOrder.RESONANCE
                        .getValue()) {
                    ++resonanceBonds;
                }
            }
            // Two or more double bonds on one atom, of any element, leave the ring NONE.
            if (doubleBonds > 1) {
                return;
            } else if (a.getName().equals(Element2.CARBON.getSymbol())) {
                // A carbon whose bonds are all single, or which has a bond outside the three
                // tallied orders, leaves the ring NONE.
                if (singleBonds == a.getBonds().size()
                        || singleBonds + doubleBonds + resonanceBonds != a
                        .getBonds().size()) {
                    return;
                }
                boolean singleOrDouble = true;
                // Resonance bonds are shared out alternately, first as double, then as single.
                // Example: two resonance bonds and one single become one double and two single, so
                // the carbon adds one electron; three resonance bonds become two double and one
                // single, and add none.
                while (resonanceBonds > 0) {
                    --resonanceBonds;
                    if (singleOrDouble) {
                        ++doubleBonds;
                    } else {
                        ++singleBonds;
                    }
                    singleOrDouble = !singleOrDouble;
                }
                // Since && binds before ||, this accepts one double bond with either one or two
                // single bonds.
                if (singleBonds == 1 && doubleBonds == 1 || singleBonds == 2
                        && doubleBonds == 1) {
                    ++aromaticElectrons;
                }
            } else {
                // A non-carbon atom adds 1 when its one double bond lies in this ring, and 2 when
                // that bond is outside the ring or when it has no double bond.
                aromaticElectrons += doubleBonds == 1 ? ring.getBonds()
                        .contains(remaining) ? 1 : 2 : 2;
            }
        }

        // An odd total is rounded down to even, so 7 becomes 6.
        if (aromaticElectrons % 2 == 1) {
            --aromaticElectrons;
        }

        // Hückel's rule: aromatic for 4n + 2 electrons
        float krs = (aromaticElectrons - 2) / 4f;
        if (krs % 1 == 0) {
            ring.setAromaticity(Aromaticity.AROMATIC);
        } else {
            ring.setAromaticity(Aromaticity.ANTIAROMATIC);
        }
    }
}
