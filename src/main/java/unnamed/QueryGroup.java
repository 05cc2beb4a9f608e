/*
 * Holds a query expression as a list of QueryComponent terms, nested QueryGroup objects and
 * LogicOperator tokens. normalize turns a flat token list into a tree. NOT tokens wrap the next
 * term in a negated group, AND_HIGH_PRECEDENCE tokens are dropped, and the list is then split on
 * AND_LOW_PRECEDENCE, or else on OR. matches evaluates that tree against an atom or bond. A
 * conjunctive group needs every member to match and a disjunctive group needs any one; a negated
 * group inverts the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class QueryGroup extends ArrayList {
    private boolean negated = false;
    /**
     * True means all members must match. useOr, or regrouping on OR, sets it false.
     */
    private boolean conjunctive = true;

    /**
     * Stops at the first failing member when conjunctive, or the first matching one when
     * disjunctive. Elements that are neither a group nor a component, such as leftover operator
     * tokens, are skipped. Before negation, an empty group gives true when conjunctive and false
     * when disjunctive.
     */
    public final boolean matches(BaseSequence a) {
        boolean res;
        label49: {
            Iterator it;
            Object q;
            if (this.conjunctive) {
                it = this.iterator();

                while(true) {
                    if (!it.hasNext()) {
                        res = true;
                        break label49;
                    }

                    q = it.next();
                    if (q instanceof QueryGroup) {
                        if (!((QueryGroup)q).matches(a)) {
                            res = false;
                            break;
                        }
                    } else if (q instanceof QueryComponent && !((QueryComponent)q).matches(a)) {
                        res = false;
                        break;
                    }
                }
            } else {
                it = this.iterator();

                while(true) {
                    if (!it.hasNext()) {
                        res = false;
                        break label49;
                    }

                    q = it.next();
                    if (q instanceof QueryGroup) {
                        if (((QueryGroup)q).matches(a)) {
                            res = true;
                            break;
                        }
                    } else if (q instanceof QueryComponent && ((QueryComponent)q).matches(a)) {
                        res = true;
                        break;
                    }
                }
            }
        }

        boolean r = res;
        if (this.negated) {
            if (!r) {
                return true;
            }
        } else {
            return r;
        }

        return false;
    }

    public final void normalize() {
        Object r;
        int i;
        Object t;
        // Walks backwards so that removing or inserting at index i leaves the indexes below i, not
        // yet visited, unchanged.
        for(i = this.size() - 1; i >= 0; --i) {
            t = this.get(i);
            // NOT must be followed by a QueryComponent. If that component is itself marked
            // negated, the element after it is pulled into the same negated group.
            if (t == LogicOperator.NOT) {
                QueryGroup g = new QueryGroup();
                t = (QueryComponent)this.remove(i + 1);
                g.add(t);
                if (((QueryComponent)t).isNegated()) {
                    g.add(this.remove(i + 1));
                }

                this.remove(i);
                g.negated = true;
                this.add(i, g);
            } else if (t == LogicOperator.AND_HIGH_PRECEDENCE) {
                this.remove(i);
            }
        }

        r = null;
        // AND_LOW_PRECEDENCE binds loosest, so it is split first, and any OR inside each part is
        // handled by the recursive regroup.
        if (this.contains(LogicOperator.AND_LOW_PRECEDENCE)) {
            r = this.regroup(this, LogicOperator.AND_LOW_PRECEDENCE);
        } else if (this.contains(LogicOperator.OR)) {
            r = this.regroup(this, LogicOperator.OR);
        }

        // Only a grouped result replaces the contents, and its conjunctive flag is carried over.
        if (r != null && r instanceof QueryGroup) {
            this.clear();
            QueryGroup grouped = (QueryGroup)r;
            this.addAll(grouped);
            this.conjunctive = grouped.conjunctive;
        }
    }

    // splits the list at each occurrence of the operator into sub-groups
    private Object regroup(QueryGroup g, LogicOperator o) {
        // For example, [a, OR, b, AND_LOW_PRECEDENCE, c] split on AND_LOW_PRECEDENCE gives [a, OR,
        // b] and [c]. [c] collapses to c, and [a, OR, b] is regrouped on OR into a disjunctive
        // [a|b], so the result is [[a|b]&c].
        QueryGroup r = new QueryGroup();
        if (o == LogicOperator.OR) {
            r.conjunctive = false;
        }

        QueryGroup tm = new QueryGroup();
        for (Object q : g) {
            if (q == o) {
                r.add(tm);
                tm = new QueryGroup();
                continue;
            }
            tm.add(q);
        }

        if (!tm.isEmpty()) {
            r.add(tm);
        }

        // Cleans up each part from the end. A single non-negated part collapses to its element,
        // and a part containing OR recurses. A multi-element part is spliced into its parent only
        // when both are conjunctive, so [a, b, AND_LOW_PRECEDENCE, c] becomes [a&b&c], while under
        // OR [a, b] stays a subgroup.
        for(int i = r.size() - 1; i >= 0; --i) {
            tm = (QueryGroup)r.get(i);
            if (tm.size() == 1 && !tm.negated) {
                r.remove(i);
                r.add(i, tm.get(0));
            } else if (tm.contains(LogicOperator.OR)) {
                r.remove(i);
                r.add(i, this.regroup(tm, LogicOperator.OR));
            } else if (tm.conjunctive && r.conjunctive) {
                r.remove(i);

                for(int j = tm.size() - 1; j >= 0; --j) {
                    r.add(i, tm.get(j));
                }
            }
        }

        // A single part is returned unwrapped and may be a component rather than a group, in which
        // case normalize leaves its own list as it is.
        if (r.size() == 1) {
            return r.get(0);
        } else {
            return r;
        }
    }

    public final void useOr() {
        this.conjunctive = false;
    }

    /**
     * Returns null when the list is empty or ends in a group or an operator token.
     */
    public final QueryComponent getLastComponent() {
        return !this.isEmpty() && this.get(this.size() - 1) instanceof QueryComponent ? (QueryComponent)this.get(this.size() - 1) : null;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        if (this.negated) {
            b.append('!');
        }

        b.append('[');

        for(int i = 0; i < this.size(); ++i) {
            if (i != 0) {
                if (this.conjunctive) {
                    b.append('&');
                } else {
                    b.append('|');
                }
            }

            b.append(this.get(i));
        }

        b.append(']');
        return b.toString();
    }

}
