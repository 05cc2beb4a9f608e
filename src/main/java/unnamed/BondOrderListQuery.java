/*
 * Bracketed bond-order list query: a bond matches when its order's numeric value equals that of a
 * listed order, or always when the list is empty or 'a' was given. A static table pairs each order
 * with a one-character code; parseOrderList maps codes to orders through it and toString maps them
 * back, so the table's sequence sets the output order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class BondOrderListQuery extends SymbolQuery {
    /**
     * Pairs of bond order and code character, lowest order first, shared by every instance and
     * filled once in the static block.
     */
    public static final ArrayList bondOrderPairs;
    private final ArrayList orders;
    private boolean any;
    
    public BondOrderListQuery() {
        super('[');
        this.orders = new ArrayList();
    }
    
    /**
     * Returns the argument itself when it appears in the table, and SINGLE otherwise; e.g. DOUBLE
     * gives DOUBLE, while an order missing from the table gives SINGLE.
     */
    public static BondOrder findOrder(final BondOrder bondOrder) {
        for (final HitResult hitResult : (ArrayList<HitResult>)BondOrderListQuery.bondOrderPairs) {
            if (bondOrder == hitResult.getFirst()) {
                return bondOrder;
            }
        }
        return BondOrder.SINGLE;
    }
    
    @Override
    protected final boolean matchesAtom(final BaseSequence baseSequence) {
        if (!(baseSequence instanceof Bond2)) {
            return false;
        }
        if (this.isAny()) {
            return true;
        }
        // Comparison is by numeric value rather than by identity, so any two orders with equal
        // values match each other.
        final float n = ((Bond2)baseSequence).getOrder().getValue();
        for (final BondOrder bondOrder : (ArrayList<BondOrder>)this.orders) {
            if (bondOrder.getValue() == n) {
                return true;
            }
        }
        return false;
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
        // Walks the table rather than the list, so codes come out in table order and a repeated
        // order is written once; e.g. orders DOUBLE, SINGLE print as "[1,2]".
        for (final HitResult hitResult : (ArrayList<HitResult>)BondOrderListQuery.bondOrderPairs) {
            for (final BondOrder bondOrder : (ArrayList<BondOrder>)this.orders) {
                if (hitResult.getFirst() == bondOrder) {
                    if (b) {
                        sb.append(',');
                    }
                    sb.append(hitResult.getSecond());
                    b = true;
                    break;
                }
            }
        }
        sb.append(']');
        return sb.toString();
    }
    
    public final ArrayList getOrders() {
        return this.orders;
    }
    
    public static BondOrderListQuery parseOrderList(final String s) {
        final BondOrderListQuery bondOrderListQuery = new BondOrderListQuery();
        // Any '!' in the text negates the whole query.
        bondOrderListQuery.setNegated(s.indexOf(33) != -1);
        final StringTokenizer stringTokenizer = new StringTokenizer(s.replaceAll("!", ""), ", []");
        while (stringTokenizer.hasMoreTokens()) {
            final String nextToken;
            // Tokens longer than one character are skipped entirely.
            if ((nextToken = stringTokenizer.nextToken()).length() == 1) {
                final char char1;
                // 'a' sets the any flag; the table lookup below still runs but finds no entry for
                // it.
                if ((char1 = nextToken.charAt(0)) == 97) {
                    bondOrderListQuery.any = true;
                }
                final Iterator<HitResult> iterator = BondOrderListQuery.bondOrderPairs.iterator();
                while (iterator.hasNext()) {
                    final HitResult hitResult;
                    // The first table entry with this code wins, and an unknown character adds
                    // nothing; e.g. "[1,r,z]" gives SINGLE and RESONANCE.
                    if (((Character)(hitResult = iterator.next()).getSecond()).charValue() == char1) {
                        bondOrderListQuery.orders.add(hitResult.getFirst());
                        break;
                    }
                }
            }
        }
        return bondOrderListQuery;
    }
    
    public final boolean isAny() {
        // An empty list means any, so "[]", or text with only unknown codes, matches every bond.
        return this.orders.isEmpty() || this.any;
    }
    
    public final void setAny(final boolean any) {
        this.any = any;
    }
    
    @Override
    public final SymbolQuery parse(final String s) {
        return parseOrderList(s);
    }
    
    static {
        (bondOrderPairs = new ArrayList()).add(new HitResult(BondOrder.ZERO, Character.valueOf('0')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.HALF_SINGLE, Character.valueOf('h')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.SINGLE, Character.valueOf('1')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.RESONANCE, Character.valueOf('r')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.DOUBLE, Character.valueOf('2')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.TRIPLE, Character.valueOf('3')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.QUADRUPLE, Character.valueOf('4')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.QUINTUPLE, Character.valueOf('5')));
        BondOrderListQuery.bondOrderPairs.add(new HitResult(BondOrder.SEXTUPLE, Character.valueOf('6')));
    }
}
