/*
 * Bracketed atom-list query: an atom matches when an enabled class flag (any, metal, hetero, ring,
 * halogen) accepts its element, or when its element is one of the listed ones. parseAtomList turns
 * text such as "![C,N,x]" into flags and elements, toString writes them back in a fixed order, and
 * the base class's matches inverts the answer when negated. Elements are found by atom name in the
 * shared element map, so an unknown name only matches through the any case.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

public class AtomListQuery extends SymbolQuery {
    /**
     * Orders listed elements by atomic number, so toString gives the same text whatever order they
     * were added in.
     */
    private static final Comparator ELEMENT_ORDER = new ElementOrderComparator();
    /**
     * getAtomTypes hands out this same list, so callers can change the query through it.
     */
    private final ArrayList atomTypes;
    /**
     * Explicit 'a' flag; isAny is also true with no flags and no elements, so this field alone
     * does not decide the any case.
     */
    private boolean any;
    private boolean ring;
    private boolean hetero;
    private boolean halogen;
    private boolean metal;
    
    public AtomListQuery() {
        super('[');
        this.atomTypes = new ArrayList();
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Atom3)) {
            return false;
        }
        // Checked before the element lookup, so an any query matches even an atom whose name is
        // not in the element map.
        if (this.isAny()) {
            return true;
        }
        final Atom3 atom3 = (Atom3)baseSequence;
        final Element2 element2;
        if ((element2 = (Element2)ElementMap.elements.get(atom3.getName())) == null) {
            return false;
        }
        // The ring flag accepts every element except hydrogen, with no check of ring membership.
        if (this.ring && element2 != Element2.HYDROGEN) {
            return true;
        }
        // Hetero means neither hydrogen nor carbon, e.g. N or O match and C does not.
        if (this.hetero && element2 != Element2.HYDROGEN && element2 != Element2.CARBON) {
            return true;
        }
        if (this.halogen && element2.getCategory() == ElementCategory.HALOGEN) {
            return true;
        }
        if (this.metal && (element2.getCategory() == ElementCategory.TRANSITION_METAL || element2.getCategory() == ElementCategory.OTHER_METAL)) {
            return true;
        }
        // Reached only when no enabled flag accepted the element; with an empty list this is
        // false.
        return this.atomTypes.contains(element2);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.negated) {
            sb.append('!');
        }
        sb.append('[');
        boolean b = false;
        if (this.isAny()) {
            sb.append('a');
            b = true;
        }
        if (this.metal) {
            if (b) {
                sb.append(',');
            }
            sb.append('m');
            b = true;
        }
        if (this.hetero) {
            if (b) {
                sb.append(',');
            }
            sb.append('q');
            b = true;
        }
        if (this.ring) {
            if (b) {
                sb.append(',');
            }
            sb.append('r');
            b = true;
        }
        if (this.halogen) {
            if (b) {
                sb.append(',');
            }
            sb.append('x');
            b = true;
        }
        // Sorts the query's own list in place, so calling toString also reorders what getAtomTypes
        // returns.
        Collections.sort(this.atomTypes, AtomListQuery.ELEMENT_ORDER);
        for (final Element2 element2 : (ArrayList<Element2>)this.atomTypes) {
            if (b) {
                sb.append(',');
            }
            else {
                b = true;
            }
            sb.append(element2.getSymbol());
        }
        sb.append(']');
        return sb.toString();
    }
    
    public final ArrayList getAtomTypes() {
        return this.atomTypes;
    }
    
    public static AtomListQuery parseAtomList(final String s) {
        final AtomListQuery atomListQuery = new AtomListQuery();
        // Any '!' anywhere in the text negates the whole list, e.g. "[!C,N]" reads the same as
        // "![C,N]".
        atomListQuery.setNegated(s.indexOf(33) != -1);
        // After every '!' is dropped, commas, spaces and brackets all separate tokens, e.g.
        // "![C,Cl,x]" yields C, Cl and x.
        final StringTokenizer stringTokenizer = new StringTokenizer(s.replaceAll("!", ""), ", []");
        while (stringTokenizer.hasMoreTokens()) {
            final String nextToken;
            // Only a single lowercase letter is a flag; letters other than a, m, q, r and x fall
            // through the switch and are ignored.
            if ((nextToken = stringTokenizer.nextToken()).length() == 1 && Character.isLowerCase(nextToken.charAt(0))) {
                switch (nextToken.charAt(0)) {
                    case 97: {
                        atomListQuery.any = true;
                        break;
                    }
                    case 109: {
                        atomListQuery.metal = true;
                        break;
                    }
                    case 113: {
                        atomListQuery.hetero = true;
                        break;
                    }
                    case 114: {
                        atomListQuery.ring = true;
                        break;
                    }
                    case 120: {
                        atomListQuery.halogen = true;
                        break;
                    }
                }
            }
            else {
                final Element2 element2;
                // Any other token, including a single uppercase letter, is looked up as an element
                // symbol; unknown symbols are dropped, and a repeated one is added again.
                if ((element2 = (Element2)ElementMap.elements.get(nextToken)) != null) {
                    atomListQuery.atomTypes.add(element2);
                }
            }
        }
        return atomListQuery;
    }
    
    public final boolean isAny() {
        // With no flags and no elements the query counts as any, so parsing "[]" gives a query
        // that matches every atom.
        return (this.atomTypes.isEmpty() && !this.ring && !this.hetero && !this.halogen && !this.metal) || this.any;
    }
    
    public final void setAny(final boolean any) {
        this.any = any;
    }
    
    public final boolean isRing() {
        return this.ring;
    }
    
    public final void setRing(final boolean ring) {
        this.ring = ring;
    }
    
    public final boolean isHetero() {
        return this.hetero;
    }
    
    public final void setHetero(final boolean hetero) {
        this.hetero = hetero;
    }
    
    public final boolean isHalogen() {
        return this.halogen;
    }
    
    public final void setHalogen(final boolean halogen) {
        this.halogen = halogen;
    }
    
    public final boolean isMetal() {
        return this.metal;
    }
    
    public final void setMetal(final boolean metal) {
        this.metal = metal;
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        return parseAtomList(s);
    }
}
