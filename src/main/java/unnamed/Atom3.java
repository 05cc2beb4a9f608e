/*
 * Models one atom: a mutable position, an element symbol, a float charge, a radical count, and the
 * sets of bonds and rings it belongs to. Bond queries walk the bonds set, cast each entry to
 * Bond2, and read its order or its other atom. The implicit hydrogen count looks the symbol up in
 * ElementMap.elements, then feeds the rounded charge and the truncated bond order sum into a
 * per-element threshold table. The free electron count is built on that result. setName, setCharge
 * and setRadicals flag the owning Context as modified when one is set; the other setters leave it
 * untouched.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * An atom with a position, an element name, a charge and bonds.
 */
public abstract class Atom3 extends BaseSequence {

    /**
     * The reference can never be replaced, but Point3f is mutable. getPosition and getCoordinates
     * both return this same object, so writing to its fields moves the atom without flagging the
     * container as modified.
     */
    protected final Point3f position;

    /**
     * Element symbol of this atom.
     */
    protected String name;

    /**
     * A stored value that only getHydrogenCount and setHydrogenCount touch.
     * getExplicitHydrogenCount, getImplicitHydrogenCount and getTotalHydrogenCount never read it,
     * so it can disagree with them. It starts at 0.
     */
    private int hydrogenCount;

    /**
     * Index of the atom, -1 if unset.
     */
    protected int index          = -1;

    /**
     * Fixed implicit hydrogen count, -1 if it is to be computed.
     */
    protected int fixedValence = -1;

    /**
     * Atom charge in positive or negative elementary charges.
     */
    protected float charge;

    /**
     * The number of unpaired electrons on this <code>Atom</code>.
     */
    protected int radicals;

    /**
     * The annotation stored in this <code>Atom</code>, or null.
     */
    protected Annotation annotation;

    /**
     * Bonds of this <code>Atom</code>.
     *
     * @see Bond2
     */
    protected final HashSet bonds = new HashSet();

    /**
     * Rings this atom is part of.
     *
     * @see Ring
     */
    private HashSet rings = new HashSet();

    /**
     * The {@link Context} holding this atom, or null.
     */
    protected Context container;

    /**
     * Constructor. Sets name of <code>Atom</code> to carbon, and its position to (0,0,0).
     */
    public Atom3() {
        // Uses the symbol of Element2.CARBON and a fresh Point3f at the origin. The atom starts
        // with no container, index -1 and fixedValence -1.
        this(Element2.CARBON.getSymbol(), new Point3f());
    }

    /**
     * Constructor. Assigns the parameter <code>name</code> to this <code>Atom</code>,
     * and sets its position to (0,0,0).
     *
     * @param name Atom's name.
     */
    public Atom3(String name) {
        // Each atom gets its own new Point3f, so two atoms built this way never share a position
        // object.
        this(name, new Point3f());
    }

    /**
     * Constructor. Assigns the parameter <code>name</code> and the given position
     * to this <code>Atom</code>.
     *
     * @param name     Atom's name.
     * @param position Atom's position in 3D space.
     */
    public Atom3(String name, Point3f position) {
        // The name is stored without checking it against ElementMap.elements. An unknown symbol is
        // accepted, and getImplicitHydrogenCount and getFreeElectronCount then return 0 for it.
        this.name = name;
        // Stores the caller's point by reference. If the same Point3f is passed to two atoms, they
        // move together.
        this.position = position;
    }
    
    /**
     * Returns the live position object, the same one getCoordinates returns, not a copy.
     */
    @Override
	public Point3f getPosition() {
		return position;
	}

    /**
     * Returns the atom's name.
     *
     * @return Atom's name.
     */
    public final String getName() {
        // Also the key for the ElementMap.elements lookups and for the hydrogen test in
        // getExplicitHydrogenCount.
        return name;
    }

    /**
     * Sets atom's name and marks the container as modified.
     *
     * @param name New atom name.
     */
    public void setName(String name) {
        // Changing the symbol changes which row of the implicit hydrogen table applies. It also
        // changes whether neighbours count this atom as an explicit hydrogen.
        this.name = name;
        // An atom not yet placed in a container can be renamed; then no modified flag is raised.
        if (container != null) {
            container.setModified(true);
        }
    }

    /**
     * Returns atom's 3D spatial coordinates.
     *
     * @return Atom's coordinates.
     */
    public final Point3f getCoordinates() {
        // The same object as getPosition, so a change made through either getter shows in both.
        return position;
    }

    /**
     * Returns a new <code>Point2f</code> with just the X and Y components
     * of this atom's coordinates.
     *
     * @return Atom's coordinates in the form of Point2f.
     * @see #getCoordinates()
     */
    public final Point2f getPosition2D() {
        // Copies x and y at call time and drops z. Later moves of the atom are not reflected in
        // the returned point.
        return new Point2f(position.x, position.y);
    }

    /**
     * Returns the bonds of this <code>Atom</code>.
     *
     * @return Atom's bonds.
     */
    public final HashSet getBonds() {
        // Returns the live set, not a copy. Adding or removing entries changes every bond query
        // here. Every entry must be a Bond2, because each loop casts to it. The HashSet keeps one
        // entry per equal bond.
        return bonds;
    }

    /**
     * Gets the hydrogen count of this <code>Atom</code>.
     *
     * @return n The attached hydrogen count.
     */
    public final int getHydrogenCount() {
        // Returns only what setHydrogenCount stored, never a computed count.
        return hydrogenCount;
    }

    /**
     * Sets the hydrogen count of this <code>Atom</code>.
     *
     * @param hydrogenCount the new value for the hydrogen count
     */
    public final void setHydrogenCount(int hydrogenCount) {
        // Unlike setName or setCharge, this does not flag the container as modified.
        this.hydrogenCount = hydrogenCount;
    }

    /**
     * Returns the charge of this <code>Atom</code>.
     *
     * @return <code>Atom.charge</code>.
     */
    public final float getCharge() {
        // The raw float. getImplicitHydrogenCount and getFreeElectronCount round it with
        // Math.round before use.
        return charge;
    }

    /**
     * Returns the container this atom is part of.
     *
     * @return Container containing the atom.
     */
    public Context getContainer() {
        // Null until setContainer is called with a container.
        return container;
    }
    
    /**
	 * Sets the container that contains this atom.
	 * 
	 * @param container
	 *            The container.
	 */
	public final void setContainer(Context container) {
		// Performs no check and raises no modified flag. The container set here is the one that
		// setName, setCharge and setRadicals later flag.
		this.container = container;
	}

    /**
     * Returns <code>"Atom"</code>.
     *
     * @return <code>"Atom"</code>. Always.
     */
    @Override
    public String getKind() {
        // A constant, independent of the element or the subclass.
        return "Atom";
    }

    /**
     * Are all bonds of this <code>Atom</code> <code>SINGLE</code>?
     *
     * @return <code>true</code> if every bond of this <code>Atom</code> is a single bond.
     */
    public final boolean hasOnlySingleBonds() {
        // A local alias of the bonds set; the loop reads it only.
        HashSet bonds = this.bonds;

        // With no bonds the loop never runs and the method returns true.
        for (Iterator it = bonds.iterator(); it.hasNext(); ) {
            Bond2 bond;
            // Compares by identity against the SINGLE constant. Any other order, even one whose
            // getValue is not above SINGLE's, returns false at the first such bond.
            if ((bond = (Bond2) it.next()).getOrder() != BondOrder.SINGLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Retrieve whether at least one of this <code>Atom</code>'s bonds has a higher order
     * than a single bond.
     *
     * @return <code>true</code> if any bond order of this <code>Atom</code> exceeds the single one.
     */
    public final boolean hasMultipleBond() {
        // A local alias of the bonds set; the loop reads it only.
        HashSet bonds = this.bonds;

        // With no bonds the loop never runs and the method returns false.
        for (Iterator it = bonds.iterator(); it.hasNext(); ) {
            // Compares numeric values, not identities. A bond whose order value is at or below
            // SINGLE's is not counted here, yet it makes hasOnlySingleBonds false, so both methods
            // can return false for the same atom.
            if (((Bond2) it.next()).getOrder().getValue() > BondOrder.SINGLE.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the sum of bond orders of all bonds of <code>this</code> atom.
     *
     * @return the sum of bond orders.
     */
    public final float getBondOrderSum() {
        // An atom without bonds returns 0.0. The callers in this class cast the float total to
        // int, which drops any fraction.
        float sum = 0.0F;

        for (Iterator it = bonds.iterator(); it.hasNext(); ) {
            // Adds each bond's order value once. The set holds each equal bond only once.
            sum += ((Bond2) it.next()).getOrder().getValue();
        }
        return sum;
    }

    /**
     * Gets the total hydrogen count of this <code>Atom</code>, i.e. the sum of <code>getExplicitHydrogenCount()</code>+
     * <code>getImplicitHydrogenCount()</code>.
     *
     * @return hydrogen count of this <code>Atom</code>.
     */
    public final int getTotalHydrogenCount() {
        // Bonds to hydrogen neighbours count in the explicit part and also add to the bond order
        // sum that limits the implicit part. For example, a neutral carbon whose bonds sum to 2,
        // one of them to a hydrogen, gets 4 − 2 = 2 implicit and 1 explicit, so 3 in total.
        return getExplicitHydrogenCount() + getImplicitHydrogenCount();
    }

    /**
     * Gets the explicit hydrogen count of this <code>Atom</code>, i.e. the number of hydrogen atoms
     * this <code>Atom</code> is bonded to.
     *
     * @return hydrogen count of this <code>Atom</code>.
     */
    public final int getExplicitHydrogenCount() {
        // Counts neighbours, not hydrogen atoms in this atom's own state.
        int count = 0;
        for (Iterator it = bonds.iterator(); it.hasNext(); ) {
            Bond2 bond;
            Atom3 atom;
            // A bond adds one when the atom at its other end has a name equal to the hydrogen
            // symbol. Only the name string is tested, so renaming a neighbour changes this count.
            if ((atom = (bond = (Bond2) it.next()).getOtherAtom(this)).name.equals(Element2.HYDROGEN.getSymbol())) {
                count++;
            }
        }
        // 0 for an atom with no bonds or with no hydrogen neighbours.
        return count;
    }

    /**
     * Gets the implicit hydrogen count of this <code>Atom</code>: the <code>fixedValence</code> if set,
     * otherwise the number of hydrogens needed to saturate this atom for its element, charge and
     * bond order sum, reduced by its radicals. Unknown elements and hydrogen have none.
     *
     * @return implicit hydrogen count of this <code>Atom</code>.
     */
    public final int getImplicitHydrogenCount() {
        // Unknown symbols give 0 before fixedValence is consulted, so a fixed value is ignored for
        // a name missing from the map.
        if (!ElementMap.elements.containsKey(name)) {
            return 0;
        }
        // Any value other than -1, including 0, is returned as is. It is not reduced by bonds or
        // radicals, and because this check comes before the hydrogen check, it applies to hydrogen
        // too.
        if (fixedValence != -1) // a fixed value overrides the computation
        {
            return fixedValence;
        }
        // Hydrogen without a fixed value always gets 0, so the table below is only consulted for
        // other elements.
        if (name.equals(Element2.HYDROGEN.getSymbol())) {
            return 0;
        }
        // The int cast truncates the float sum toward zero, so a total of 3.7 is treated as 3 in
        // every threshold test and in the subtraction below.
        int bondSum = (int) getBondOrderSum();
        // The containsKey check above guarantees this lookup finds an entry, and the cast assumes
        // the map stores Element2 values.
        Element2 element = (Element2) ElementMap.elements.get(name);
        // Math.round on a float rounds halves up: 0.5 becomes 1, -0.5 becomes 0, and -1.5 becomes
        // -1. Each inner switch then matches only whole charges.
        int charge = Math.round(this.charge);
        int hydrogenCount;

        // A break up jumps past the reset after the switch and keeps the table value. A plain
        // break exits only the current switch, so control reaches the reset, which makes the final
        // result 0.
        up:
        {
            // The outer switch is keyed on the atomic number from Element2. Each group gives, per
            // rounded charge, one or more rising thresholds. The first threshold at or above
            // bondSum becomes the count from which bondSum and radicals are subtracted.
            switch (element.getAtomicNumber()) {
                // The empty case labels fall through, so every atomic number listed down to the
                // next statement shares this single rule.
                case 1:    // hydrogen and alkali metals

                case 3:
                case 11:
                case 19:
                case 37:
                case 55:
                case 87:
                    // Only the neutral atom with at most one bond unit matches. bondSum 0 gives 1
                    // − 0 = 1 and bondSum 1 gives 0. A charged atom, or bondSum 2, falls out of
                    // the switch and gets 0.
                    if (charge == 0 && bondSum <= 1) {
                        hydrogenCount = 1;
                        break up;
                    }
                    // Exits only the outer switch, so the reset after it sets the count to
                    // bondSum.
                    break;

                case 4:    // alkaline earth metals

                case 12:
                case 20:
                case 38:
                case 56:
                case 88:
                    // Neutral atoms use threshold 2 and charge +1 uses 1. For example, neutral
                    // with bondSum 1 gives 2 − 1 = 1. Any other rounded charge has no case and
                    // yields 0.
                    switch (charge) {
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    // Reached when the charge matched no case or bondSum exceeded its threshold.
                    // Either way the result ends at 0.
                    break;

                case 5:    // boron

                    // Charges -4 to +2 each have a threshold that falls by one per unit of charge.
                    // Charge -2 also has a second step of 5: for bondSum 4, the 3 test fails and 5
                    // − 4 = 1.
                    switch (charge) {
                        case -4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                        case -3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            // Tried only when bondSum is 4 or 5, because the lower threshold
                            // already caught anything up to 3.
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 6:    // carbon

                    // Neutral carbon uses 4. For example, bondSum 3 gives 4 − 3 = 1, while bondSum
                    // 5 exceeds the only threshold and yields 0. The thresholds drop by one per
                    // unit of charge away from -1 in either direction.
                    switch (charge) {
                        case -3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            // Reached only for charge -1 with bondSum 4 or 5. For example, bondSum
                            // 4 gives 5 − 4 = 1.
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 7:    // nitrogen

                    // Neutral nitrogen has thresholds 3 and 5, so bondSum 3 gives 0 and bondSum 4
                    // gives 5 − 4 = 1. Charge +1 uses 4, so bondSum 3 gives 1.
                    switch (charge) {
                        case -2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            // Only neutral nitrogen has this second threshold. A charged atom with
                            // bondSum 4 gets a value only where that charge's own threshold
                            // reaches 4.
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 8:    // oxygen

                    // Neutral oxygen uses 2, so bondSum 1 gives 1 and bondSum 3 gives 0. Charge +1
                    // uses 3 then 5, and the thresholds fall by one per unit of charge above +1.
                    switch (charge) {
                        case -1:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            // Tried only for charge +1 when bondSum is 4 or 5. For example,
                            // bondSum 4 gives 5 − 4 = 1.
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 9:    // fluorine

                    // Neutral fluorine uses 1, so any bond makes the count 0. The threshold rises
                    // with charge up to +2, which has 3 then 5, then falls again through +6.
                    // Negative charges have no case and yield 0.
                    switch (charge) {
                        case 0:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 6:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 13:    // aluminium

                    // Negative charges get stepped ladders: -4 tries 1, 3, 5, 7 and -3 tries 2, 4,
                    // 6. For example, charge -4 with bondSum 4 skips 1 and 3, stops at 5, and
                    // gives 1. Positive charges have single thresholds.
                    switch (charge) {
                        case -4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 14:    // silicon

                    // The same ladder shape as aluminium shifted by one charge unit. -3 tries 1,
                    // 3, 5, 7 and neutral silicon uses 4 alone, so bondSum 2 gives 4 − 2 = 2.
                    switch (charge) {
                        case -3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 15:    // phosphorus

                    // Neutral phosphorus tries 3 then 5: bondSum 3 gives 0, and bondSum 4 gives 5
                    // − 4 = 1. Charge -2 climbs 1, 3, 5, 7 and charge -1 climbs 2, 4, 6.
                    switch (charge) {
                        case -2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 16:    // sulfur

                    // Neutral sulfur tries 2, 4, 6: bondSum 3 fails 2, stops at 4, and gives 1,
                    // while bondSum 7 exceeds every step and yields 0. Charge -1 climbs 1, 3, 5,
                    // 7.
                    switch (charge) {
                        case -1:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 17:    // chlorine

                    // Neutral chlorine climbs 1, 3, 5, 7, so bondSum 2 stops at 3 and gives 1.
                    // Charges +1 and +2 have shorter ladders, and +3 to +6 have single thresholds.
                    // Negative charges yield 0.
                    switch (charge) {
                        case 0:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            break;
                        case 6:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 31:    // gallium

                    // Shares aluminium's table except that charge +1 has no case, so a +1 atom
                    // yields 0 whatever its bonds.
                    switch (charge) {
                        case -4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 32:    // germanium

                    // Shares silicon's ladders except that charge +2 has no case and yields 0.
                    switch (charge) {
                        case -3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 33:    // arsenic

                    // Follows phosphorus for charges -2 to +2 and +4, but charge +3 has no case
                    // and yields 0.
                    switch (charge) {
                        case -2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 34:    // selenium

                    // Follows sulfur for charges -1 to +3 and +5, but charge +4 has no case and
                    // yields 0.
                    switch (charge) {
                        case -1:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 35:    // bromine

                    // Follows chlorine for charges 0 to +4 and +6, but charge +5 has no case and
                    // yields 0.
                    switch (charge) {
                        case 0:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 6:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 49:    // indium

                    // Unlike gallium, charge -1 here tries 2 then 4: bondSum 3 stops at 4 and
                    // gives 1. Charge +1 has no case.
                    switch (charge) {
                        case -4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                // Carries no statement and falls through into the Sn label, so both atomic numbers
                // share the table below.
                case 82:    // Pb

                case 50:    // Sn
                    // Neutral atoms try 2 then 4: bondSum 1 gives 1, and bondSum 3 gives 4 − 3 =
                    // 1. Negative charges have the long ladders, and charge +2 has no case.
                    switch (charge) {
                        case -3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                // Falls through into the Sb label, so both share one table.
                case 83:    // Bi

                case 51:    // Sb
                    // Neutral atoms try 3 then 5, and charge +1 tries 2 then 4. For example, +1
                    // with bondSum 3 gives 1. Charge +3 has no case and yields 0.
                    switch (charge) {
                        case -2:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                // Falls through into the Po label, so both share one table.
                case 52:    // Te

                case 84:    // Po
                    // Neutral atoms try 2, 4, 6 and charge +2 tries 2 then 4. For example, neutral
                    // with bondSum 5 stops at 6 and gives 1. Charge +4 has no case.
                    switch (charge) {
                        case -1:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 5:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                // Falls through into the At label, so both share one table.
                case 53:    // I

                case 85:    // At
                    // Neutral atoms climb 1, 3, 5, 7 like chlorine, and charge +3 tries 2 then 4.
                    // Charge +5 has no case, and negative charges yield 0.
                    switch (charge) {
                        case 0:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case 1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case 2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case 3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 4:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                        case 6:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            break;
                    }
                    break;

                case 81:    // Tl

                    // Only charges -4 to 0 have cases, so any positive thallium yields 0. The
                    // neutral atom tries 1 then 3: bondSum 2 stops at 3 and gives 1.
                    switch (charge) {
                        case -4:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            if (bondSum <= 7) {
                                hydrogenCount = 7;
                                break up;
                            }
                            break;
                        case -3:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            if (bondSum <= 6) {
                                hydrogenCount = 6;
                                break up;
                            }
                            break;
                        case -2:
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            if (bondSum <= 5) {
                                hydrogenCount = 5;
                                break up;
                            }
                            break;
                        case -1:
                            if (bondSum <= 2) {
                                hydrogenCount = 2;
                                break up;
                            }
                            if (bondSum <= 4) {
                                hydrogenCount = 4;
                                break up;
                            }
                            break;
                        case 0:
                            if (bondSum <= 1) {
                                hydrogenCount = 1;
                                break up;
                            }
                            if (bondSum <= 3) {
                                hydrogenCount = 3;
                                break up;
                            }
                            break;
                    }
                    break;

                // Any atomic number not listed above lands here.
                default:    // other elements get no implicit hydrogens

                    // The reset after the switch assigns the same value again, so an unlisted
                    // element ends with bondSum − bondSum = 0 before radicals.
                    hydrogenCount = bondSum;

            }
            // Reached whenever no break up fired: an unlisted element, an unlisted charge, or a
            // bondSum above every threshold. Setting the count to bondSum makes the result 0. It
            // also gives the variable a value on every path, as Java's definite-assignment rule
            // requires before the subtraction.
            hydrogenCount = bondSum;

        } // up

        // Turns the threshold into the hydrogens still missing. For example, neutral carbon with
        // bondSum 2 takes 4 and leaves 2.
        hydrogenCount -= bondSum;
        // Goes through getRadicals, so an override in a subclass changes the result. With the same
        // carbon and one radical, 2 becomes 1.
        hydrogenCount -= getRadicals();
        // Clamps at zero. For example, neutral oxygen with bondSum 2 and one radical gives 2 − 2 −
        // 1 = -1, returned as 0.
        return hydrogenCount < 0 ? 0 : hydrogenCount;
    }

    /**
     * Returns the number of free electrons of this atom's outermost shell, derived from its
     * charge, its bond order sum and its implicit hydrogens.
     *
     * @return Integral number of electrons.
     */
    public final int getFreeElectronCount() {
        // Unknown symbols give 0 before the shell array is read.
        if (!(ElementMap.elements.containsKey(name))) {
            return 0;
        }
        Element2 element;
        // The scan below reads up to seven entries, so the array must either hold at least seven
        // or contain a zero before its end.
        int[] valenceShells = (element = (Element2) ElementMap.elements.get(name)).getShellElectrons();
        int valenceShellElectrons, bondCount;
        // These are shell capacities 2n² for n = 1 to 7 (2·1, 2·4, 2·9, 2·16, 2·25, 2·36, 2·49),
        // one entry for each shell index the scan below can reach.
        int[] valenceShellCapacity = new int[]{2, 8, 18, 32, 50, 72, 98};
        // Defaults to 0, so an array whose first entry is 0 uses the first entry and the first
        // capacity.
        int offset = 0;

        // Stops at the first non-positive entry and keeps the last index of the leading positive
        // run. For example, {2, 8, 5, 0, …} yields 2 and {2, 6, 0, …} yields 1.
        for (int i = 0; i < 7 && valenceShells[i] > 0; i++) {
            offset = i;
        }
        // The outer-shell count minus the rounded charge. A +1 atom loses one electron and a -1
        // atom gains one.
        valenceShellElectrons = -Math.round(charge) + valenceShells[offset];
        // Bonds already include explicit hydrogens through the bond order sum; implicit hydrogens
        // are added here. Both counts are whole numbers, since the sum is truncated by the cast.
        bondCount = (int) getBondOrderSum() + getImplicitHydrogenCount();
        // The variable is reused: from here on it holds the shell's capacity minus two electrons
        // per bond, not an index. For example, capacity 8 with bondCount 2 gives 4.
        offset = valenceShellCapacity[offset] - (bondCount << 1);
        // Only atoms of type Atom4 carry glyphs. For any other atom the capacity-based value
        // stands.
        if (this instanceof Atom4) {
            int chargedOctetCount = 0;

            // Each glyph that is a ChargeSymbol with getType() equal to 1 adds 2. Other glyphs are
            // skipped.
            for (Iterator chargesIterator = ((Atom4) this).getGlyphs().iterator(); chargesIterator.hasNext(); ) {
                AtomGlyph charge;
                if ((charge = (AtomGlyph) chargesIterator.next()) instanceof ChargeSymbol && ((ChargeSymbol) charge).getType() == 1) {
                    chargedOctetCount += 2;
                }
            }
            // When such glyphs exist, their total replaces the capacity-based value entirely
            // instead of adding to it.
            if (chargedOctetCount != 0) {
                offset = chargedOctetCount;
            }
        }
        // For example, shells {2, 6, 0, …}, charge 0 and bondCount 2 give 6 − 2 − 4 = 0. With one
        // matching charge glyph on an Atom4, the result becomes 6 − 2 − 2 = 2. The result can be
        // negative.
        return valenceShellElectrons - bondCount - offset;
    }

    /**
     * Returns the rings this <code>Atom</code> is part of.
     *
     * @return rings.
     */
    public final HashSet getRings() {
        // Returns the live set. The field has no setter, so rings are registered only by adding
        // Ring entries here; the aromaticity checks cast each entry to Ring.
        return rings;
    }

    /**
     * Returns whether this atom is part of an aromatic ring.
     *
     * @return whether at least one aromatic ring is registered to this <code>Atom</code>.
     */
    public final boolean hasAromaticRing() {
        // With no registered rings the loop never runs and the result is false. The first aromatic
        // ring ends the search.
        for (Iterator it = rings.iterator(); it.hasNext(); ) {
            if (((Ring) it.next()).getAromaticity() == Aromaticity.AROMATIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether this atom is part of an anti-aromatic ring.
     *
     * @return whether at least one anti-aromatic ring is registered to this <code>Atom</code>.
     */
    public final boolean hasAntiaromaticRing() {
        // Behaves like hasAromaticRing but matches ANTIAROMATIC. An atom can return true from both
        // if it sits in rings of each kind.
        for (Iterator it = rings.iterator(); it.hasNext(); ) {
            if (((Ring) it.next()).getAromaticity() == Aromaticity.ANTIAROMATIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of this <code>Atom</code>, -1 if unset.
     *
     * @return this <code>Atom</code>'s index.
     */
    public final int getIndex() {
        // Returns whatever setIndex stored, or -1 if it was never called.
        return index;
    }

    /**
     * Sets the <code>Atom</code>'s index.
     *
     * @param n The new atom index.
     */
    public final void setIndex(int n) {
        // Takes any int without checking range or uniqueness, and raises no modified flag.
        index = n;
    }

    /**
     * Sets the charge of this <code>Atom</code> and marks the container as modified.
     *
     * @param charge The new charge.
     */
    public void setCharge(float charge) {
        // Rounding happens only where the charge is used, so 0.4 is stored as is but behaves as 0
        // in the hydrogen table.
        this.charge = charge;
        // Skipped while the atom has no container.
        if (container != null) {
            container.setModified(true);
        }
    }

    /**
     * Sets the number of radicals and marks the container as modified.
     *
     * @param radicals The radicals count.
     */
    public void setRadicals(int radicals) {
        // The new count feeds straight into getImplicitHydrogenCount, which subtracts it from the
        // threshold result.
        this.radicals = radicals;
        if (container != null) {
            container.setModified(true);
        }
    }

    /**
     * Whether the given atom is this one or has the same x and y coordinates.
     *
     * @param atom Other atom to determine positional equality.
     */
    public final boolean isAtSamePosition(Atom3 atom) {
        // An identity shortcut that also covers the case where both atoms share one Point3f.
        if (this == atom) {
            return true;
        }
        // Compares only x and y with exact float equality and ignores z. Two atoms stacked at
        // different depths therefore count as the same position. The argument must not be null
        // here.
        return position.x == atom.position.x && position.y == atom.position.y;
    }

    /**
     * Returns the annotation attached to this atom, or null.
     */
    public final Annotation getAnnotation() {
        // Null unless setAnnotation stored a value.
        return annotation;
    }

    /**
     * Sets the annotation of this atom.
     */
    public final void setAnnotation(Annotation annotation) {
        // Stores the reference as given, null included, and raises no modified flag.
        this.annotation = annotation;
    }

    /**
     * Returns number of single electrons on this atom.
     */
    public int getRadicals() {
        // Not final, unlike most getters here. getImplicitHydrogenCount calls it, so an override
        // changes the hydrogen results.
        return radicals;
    }

    /**
     * Gets the fixedValence attribute of the Atom object
     *
     * @return The fixedValence value
     */
    public final int getFixedValence() {
        // -1 means computed; any other value is what getImplicitHydrogenCount returns for a known
        // element.
        return fixedValence;
    }

    /**
     * Sets the fixed implicit hydrogen count; -1 lets it be computed.
     *
     * @param fixedValence New value of property fixedValence.
     */
    public final void setFixedValence(final int fixedValence) {
        // Setting 0 forces no implicit hydrogens even where the table would give some. This setter
        // does not flag the container.
        this.fixedValence = fixedValence;
    }
}
