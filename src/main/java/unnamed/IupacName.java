/*
 * Holds one name fragment together with its locants, functional group and flags, and orders
 * fragments for output. toGroupString renders the locant list as a dashed, comma-separated prefix
 * unless the name has been sealed. compareTo puts complete names first. It then compares names
 * with every entry of prefixes and all non-letters removed, and breaks ties by prefix rank or by
 * raw text. Sorting, whether in toGroupString or in an unordered comparison, reorders the stored
 * locant list in place, so later output order can change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class IupacName implements Comparable {
    /**
     * This list is shared and public. normalizeName strips every entry, so adding a prefix here
     * changes how all names compare.
     */
    public static final ArrayList prefixes = new ArrayList();
    private final LocantList groups = new LocantList();
    private final FunctionalGroup functionalGroup;
    private final ArrayList children = new ArrayList();
    private String name;
    private String label;
    private boolean sealed;
    private boolean primary;
    private boolean ordered = true;
    private boolean hidden;
    private boolean complete;
    private int count;
    private AtomPath owner;

    static {
        prefixes.add("/H~/-");
        prefixes.add("/p~/-");
        prefixes.add("/o~/-");
        prefixes.add("/m~/-");
    }

    public IupacName(String name, FunctionalGroup functionalGroup) {
        this.name = name;
        this.functionalGroup = functionalGroup;
    }

    public final ArrayList getGroups() {
        return this.groups;
    }

    public final String getName() {
        return this.name;
    }

    public final FunctionalGroup getFunctionalGroup() {
        return this.functionalGroup;
    }

    /**
     * For example, locants printing as 2 and 4 with prependDash true give "-2,4-". With no
     * locants, or after seal, the result is empty and prependDash has no effect.
     */
    public final String toGroupString(boolean prependDash, boolean sortGroups) {
        if (!this.sealed && !this.groups.isEmpty()) {
            StringBuilder result = new StringBuilder();
            if (prependDash) {
                result.append('-');
            }

            boolean first = false;
            if (sortGroups) {
                // Sorts the stored list itself, so later calls see the sorted order even when
                // sortGroups is false.
                Collections.sort(this.groups);
            }

            // first is still false on the first pass because the update expression sets it only
            // after each pass, so commas go only between entries.
            for (Iterator it = this.groups.iterator(); it.hasNext(); first = true) {
                Locant g = (Locant) it.next();
                if (first) {
                    result.append(',');
                }

                result.append(g);
            }

            result.append('-');
            return result.toString();
        } else {
            return "";
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * replace removes a prefix wherever it occurs, not only at the start. For example,
     * "/o~/-2-methylphenyl" loses its prefix, then its digits and dashes, and becomes
     * "methylphenyl".
     */
    private static String normalizeName(String name) {
        Iterator it = prefixes.iterator();

        while (it.hasNext()) {
            String p = (String) it.next();
            name = name.replace(p, "");
        }

        return name.replaceAll("[^a-zA-Z]", "");
    }

    /**
     * Sets only the flag; from then on toGroupString returns an empty string.
     */
    public final void seal(boolean minimize) {
        this.sealed = true;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append(this.groups);
        b.append('-');
        b.append(this.name);
        b.append(" Functional Group: ");
        b.append(this.functionalGroup);
        return b.toString();
    }

    public final boolean isPrimary() {
        return this.primary;
    }

    public final void setPrimary(boolean primary) {
        this.primary = primary;
    }

    protected final ArrayList getChildren() {
        return this.children;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final AtomPath getOwner() {
        return this.owner;
    }

    public final void setOwner(AtomPath owner) {
        this.owner = owner;
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final void markComplete(boolean minimize) {
        this.complete = true;
    }

    @Override
    public final int compareTo(Object o) {
        IupacName g2 = (IupacName) o;
        IupacName g1 = this;

        int res;
        String name1;
        String name2;

        // Complete names sort before incomplete ones whatever their text.
        if (g1.complete != g2.complete) {
            if (!g1.complete) {
                res = 1;
            } else {
                res = -1;
            }
        } else {
            // Unordered names compare by locants only. Both lists, including the argument's, are
            // sorted in place first.
            if (!g1.ordered) {
                Collections.sort(g1.groups);
                Collections.sort(g2.groups);
                return g1.groups.compare(g2.groups);
            }

            name1 = normalizeName(g1.name);
            name2 = normalizeName(g2.name);
            if (name1.equals(name2)) {
                // ortho, meta and para prefixes sort in that order
                int aromatic1 = -1;
                int aromatic2 = -1;
                if (g1.name.startsWith("/o~/-")) {
                    aromatic1 = 1;
                } else if (g1.name.startsWith("/m~/-")) {
                    aromatic1 = 2;
                } else if (g1.name.startsWith("/p~/-")) {
                    aromatic1 = 3;
                }

                if (g2.name.startsWith("/o~/-")) {
                    aromatic2 = 1;
                } else if (g2.name.startsWith("/m~/-")) {
                    aromatic2 = 2;
                } else if (g2.name.startsWith("/p~/-")) {
                    aromatic2 = 3;
                }

                // When both names carry a prefix, its rank from 1 to 3 decides. Otherwise the raw
                // names compare: "/o~/-tolyl" against "tolyl" is decided by '/' sorting before
                // 't'.
                if (aromatic1 != -1 && aromatic2 != -1) {
                    return Integer.valueOf(aromatic1).compareTo(Integer.valueOf(aromatic2));
                } else {
                    return g1.name.compareTo(g2.name);
                }
            }

            res = name1.compareTo(name2);
        }

        return res;
    }
}
