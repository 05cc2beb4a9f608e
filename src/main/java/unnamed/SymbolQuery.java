/*
 * Base for one-symbol query terms: each holds its symbol, a negation flag and a sorted list of
 * inclusive integer ranges. Subclasses decide in matchesAtom whether an atom or bond fits, usually
 * by passing a counted value to matchesValue, and matches inverts that answer when negated. Text
 * comes in through parseTerm, applyParsed and parseRanges, and goes back out through toString and
 * rangesText in the same "!S=1,3-5" form.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class SymbolQuery extends QueryComponent {
    /**
     * Keeps ranges ordered by lower bound, then upper bound.
     */
    private static final Comparator SORTER = new PointComparator();
    private char symbol;
    /**
     * Each point is one inclusive range with x as the low end and y as the high end; a single
     * value v is stored as (v, v).
     */
    private ArrayList ranges;
    protected boolean negated;
    
    public SymbolQuery(final char c) {
        this.ranges = new ArrayList();
        this.symbol = c;
    }
    
    public final char getSymbol() {
        return this.symbol;
    }
    
    // Strips '!' and '=' and the leading symbol; the flag tells whether '!' was present
    protected static HitResult parseTerm(final String s) {
        final boolean b = s.indexOf(33) != -1;
        // E.g. "!H=1-2" gives "1-2" and true; text left empty after stripping makes substring
        // throw.
        return new HitResult(s.replaceAll("!|=", "").substring(1), b);
    }
    
    /**
     * Writes into the query passed in rather than into this one; the subclasses pass the instance
     * they just built. An empty remainder leaves the ranges empty.
     */
    protected final void applyParsed(final SymbolQuery symbolQuery, final String s) {
        final HitResult parseTerm = parseTerm(s);
        symbolQuery.negated = (boolean)parseTerm.getSecond();
        if (((String)parseTerm.getFirst()).length() > 0) {
            symbolQuery.parseRanges((String)parseTerm.getFirst());
        }
    }
    
    public abstract SymbolQuery parse(final String p0);
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.negated) {
            sb.append('!');
        }
        sb.append(this.symbol);
        if (!this.ranges.isEmpty()) {
            sb.append('=');
            sb.append(this.rangesText());
        }
        return sb.toString();
    }
    
    public final void parseRanges(final String s) {
        // Tokens are single values or "from-to" ranges; a leading '-' negates the first bound, "--" the second
        final StringTokenizer stringTokenizer = new StringTokenizer(s, " ,");
        while (stringTokenizer.hasMoreTokens()) {
            final String nextToken = stringTokenizer.nextToken();
            // The '-' in the middle separates the bounds, so negative bounds are read from
            // position: "-3--1" gives (-3,-1) and "2--1" gives (2,-1).
            final int negateFirst = (nextToken.charAt(0) == '-') ? 1 : 0;
            String substring = nextToken;
            if (negateFirst != 0) {
                substring = substring.substring(1);
            }
            final int negateSecond = substring.contains("--") ? 1 : 0;
            if (substring.contains("-")) {
                final StringTokenizer stringTokenizer2 = new StringTokenizer(substring, "-");
                final Point range = new Point(Integer.parseInt(stringTokenizer2.nextToken()) * ((negateFirst != 0) ? -1 : 1), Integer.parseInt(stringTokenizer2.nextToken()) * ((negateSecond != 0) ? -1 : 1));
                // Reversed bounds are swapped, so "5-2" and "2-5" both store (2,5), and (2,-1)
                // becomes (-1,2).
                if (range.y < range.x) {
                    final int y = range.y;
                    range.y = range.x;
                    range.x = y;
                }
                this.ranges.add(range);
            }
            else {
                // A lone value becomes a one-point range, e.g. "-4" gives (-4,-4); a non-number
                // throws NumberFormatException.
                final int parseInt = Integer.parseInt(substring) * ((negateFirst != 0) ? -1 : 1);
                this.ranges.add(new Point(parseInt, parseInt));
            }
        }
        // Ranges from earlier calls are appended to rather than replaced, and this sort orders
        // them all together.
        Collections.sort(this.ranges, SymbolQuery.SORTER);
    }
    
    /**
     * True when n lies inside any range, ends included; with no ranges it is always false, so a
     * term parsed without values never matches before negation.
     */
    protected final boolean matchesValue(final int n) {
        final Iterator<Point> iterator = this.ranges.iterator();
        Point next;
        do {
            if (iterator.hasNext()) {
                next = iterator.next();
                continue;
            }
            return false;
        } while (next.x > n || next.y < n);
        return true;
    }
    
    /**
     * Writes ranges back in the form parseRanges reads, e.g. (-3,-1) and (4,4) give "-3--1,4".
     */
    public final String rangesText() {
        final StringBuilder sb = new StringBuilder();
        final Iterator<Point> iterator = this.ranges.iterator();
        while (iterator.hasNext()) {
            final Point point = iterator.next();
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(point.x);
            if (point.x != point.y) {
                sb.append('-');
                sb.append(point.y);
            }
        }
        return sb.toString();
    }
    
    @Override
    public final void setPosition(final int n) {
        // Replaces all ranges with the single value n.
        this.ranges.clear();
        this.ranges.add(new Point(n, n));
    }
    
    @Override
    public final int defaultPosition() {
        return 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SymbolQuery)) {
            return false;
        }
        final SymbolQuery symbolQuery = (SymbolQuery)o;
        // Two queries are equal when their text forms agree; ranges entered in different orders
        // compare equal once sorted.
        return symbolQuery.negated == this.negated && symbolQuery.symbol == this.symbol && this.toString().equals(symbolQuery.toString());
    }
    
    public final boolean isNegated2() {
        return this.negated;
    }
    
    public final void setNegated(final boolean negated) {
        this.negated = negated;
    }
    
    @Override
    public final boolean matches(final BaseSequence baseSequence) {
        final boolean matchesAtom = this.matchesAtom(baseSequence);
        // Negation wraps the subclass answer, so a negated term also returns true for an object of
        // the wrong kind, such as a bond given to an atom query.
        return this.negated ? (!matchesAtom) : matchesAtom;
    }
    
    protected abstract boolean matchesAtom(final BaseSequence p0);
}
