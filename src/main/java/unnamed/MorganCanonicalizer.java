/*
 * Gives each atom of a fragment a rank from its position in a breadth-first order. computeRanks
 * starts from atom degrees and multiplies them by a matrix from CanonOptions until the number of
 * distinct values stops growing, then searches from the unvisited atom with the highest value,
 * queueing neighbours by rankComparator on their truncated values. The fragment and ranks are kept
 * in fields that selectNextAtom and getRanks read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class MorganCanonicalizer {

  private static final CanonOptions options = new CanonOptions(false);

  private static final RankComparator rankComparator = new RankComparator();

  public static final Reference reference;

  public static final Reference figuerasReference;

  private Context fragment;

  /**
   * Indexed like the fragment's atom list; numbering restarts at 1 in each connected part, so
   * atoms in different parts can share a rank.
   */
  private int[] ranks;

  static {
    reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
    reference.addAuthor(new Author("H", "L", "Morgan"));
    reference
            .setTitle("The Generation of a Unique Machine Description for Chemical Structures - A Technique Developed at Chemical Abstracts Service");
    reference.setPublisher("J. Chem. Doc.");
    reference.setYear(1965);
    reference.setPageStart(5);
    reference.setPages(107);
    reference.setPageEnd(113);

    figuerasReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
    figuerasReference.addAuthor(new Author("John", "Figueras"));
    figuerasReference.setTitle("Morgan Revisited");
    figuerasReference.setPublisher("J. Chem. Inf. Comput. Sci.");
    figuerasReference.setYear(1993);
    figuerasReference.setPageStart(33);
    figuerasReference.setPages(717);
    figuerasReference.setPageEnd(718);
  }

  public MorganCanonicalizer() {
    // do nothing
  }

  public MorganCanonicalizer(final Context fragment) {
    computeRanks(fragment);
  }

  @SuppressWarnings("unchecked")
  public final int[] computeRanks(final Context fragment) {
    this.fragment = fragment;

    // A null fragment gives null ranks and an empty one an empty array, both before any matrix
    // work.
    if (this.fragment == null) {
      this.ranks = null;
      return null;
    } else {
      this.ranks = new int[this.fragment.getAtoms().size()];
    }

    if (this.ranks.length == 0) {
      return this.ranks;
    }

    final float[] weights = new float[this.fragment.getAtoms().size()];

    for (int i = 0; i < weights.length; i++) {
      weights[i] = ((Atom3) this.fragment.getAtoms().get(i)).getBonds().size();
    }

    Quaternion q = new Quaternion(weights);
    final Matrix matrix = options.buildMatrix(this.fragment);
    Quaternion temp = new Quaternion(q);
    Quaternion tempStart = q;

    int oldSum = countDistinctValues(tempStart);
    boolean equalSum = true;

    // Example: 1, 2, 1 has 2 distinct values; a product with 3 becomes tempStart, while one with 2
    // or fewer ends the loop unused, so q is the last vector that raised the count.
    do {
      temp = new Quaternion(matrix.multiply(temp));
      final int newSum = countDistinctValues(temp);

      if (newSum > oldSum) {
        oldSum = newSum;
        tempStart = temp;
      } else {
        equalSum = false;
      }
    } while (equalSum);

    q = tempStart;

    // Visited flags live on the atoms and may be left set by other searches, so they are cleared
    // first.
    for (Iterator i = this.fragment.getAtoms().iterator(); i.hasNext();) {
      ((Atom3) i.next()).setVisited(false);
    }

    int startAtom = selectNextAtom(q);

    while (startAtom != -1) {
      // Breadth First Search
      final KeyQueue queue = new KeyQueue();
      queue.offer(this.fragment.getAtoms().get(startAtom));
      ((Atom3) this.fragment.getAtoms().get(startAtom)).setVisited(true);
      int index = 1;

      while (!queue.isEmpty()) {
        final Atom3 atom = (Atom3) queue.remove();
        ranks[fragment.getAtoms().indexOf(atom)] = index++;

        final ArrayList successors = new ArrayList(atom.getBonds().size());

        for (final Iterator i = atom.getBonds().iterator(); i.hasNext();) {
          final Bond2 bond = (Bond2) i.next();
          final Atom3 a = bond.getOther(atom);

          if (!a.isVisited()) {
            a.setVisited(true);
            // The score is the value truncated to int and is set before the neighbour is sorted
            // with rankComparator.
            a.setScore((int) q.get(this.fragment.getAtoms().indexOf(a)));
            successors.add(a);
          }
        }

        Collections.sort(successors, rankComparator);
        Collections.reverse(successors);

        for (final Iterator i = successors.iterator(); i.hasNext();) {
          queue.offer(i.next());
        }
      }

      // Each pass covers one connected part; selectNextAtom returns -1 once every atom is visited.
      startAtom = selectNextAtom(q);
    }

    return this.ranks;
  }

  /**
   * Ties go to the lowest index, because only a strictly greater value replaces max.
   */
  private int selectNextAtom(final Quaternion q) {
    int index = -1;
    double max = Double.NEGATIVE_INFINITY;
    for (int i = 0; i < q.size(); i++) {
      if (!((Atom3) fragment.getAtoms().get(i)).isVisited()) {
        if (q.get(i) > max) {
          max = q.get(i);
          index = i;
        }
      }
    }
    return index;
  }

  /**
   * Values are boxed Doubles compared with equals, so only exactly equal values count once; the
   * cost grows with the square of the size.
   */
  private static int countDistinctValues(final Quaternion a) {
    final ArrayList values = new ArrayList(a.size());
    for (int i = 0; i < a.size(); i++) {
      final double value = a.get(i);

      if (!values.contains(value)) {
        values.add(value);
      }
    }
    return values.size();
  }

  public final int[] getRanks() {
    return this.ranks;
  }
}
