/*
 * Builds a multiple alignment by aligning every ordered pair of input sequences, filling a
 * distance matrix from those pairwise distances, and handing it to a TreeBuilder that produces the
 * guide tree and the combined alignment. The constructor then runs the inherited conservation
 * measures on that alignment.
 */
package unnamed;

import java.time.Month;

import java.util.ArrayList;

public final class ProgressiveAlignment extends Conservation {
    public static final Reference CITATION;
    /**
     * Passed to the tree builder before any entry is filled; all entries are set before build is
     * called.
     */
    private final double[][] distances;
    private NeedlemanWunsch alignment2;
    private final TreeBuilder tree;

    public ProgressiveAlignment(ArrayList sequences) {
        super(sequences);
        this.distances = new double[sequences.size()][sequences.size()];
        this.tree = new TreeBuilder(sequences, this.distances);
        for (int i = 0; i < this.distances.length; i++) {
            for (int j = 0; j < this.distances[0].length; j++) {
                // Each ordered pair is aligned, including (i, j) and (j, i) separately and a
                // sequence with itself; the diagonal is then forced to 0.0.
                this.alignment2 = new NeedlemanWunsch(
                        (BioSequence)this.sequences.get(i),
                        (BioSequence)this.sequences.get(j));
                if (i == j) {
                    this.distances[i][j] = 0.0;
                }
                else {
                    this.distances[i][j] = this.alignment2.getDistance();
                }
            }
        }
        // The alignment is only available after build, and computeConservation needs it set.
        this.tree.build();
        this.alignment = this.tree.getAlignment();
        super.computeConservation();
    }

    public final ArrayList getTree() {
        return this.tree.getTree();
    }

    static {
        CITATION = new Reference(ReferenceType.JOURNAL_ARTICLE);
        CITATION
                .setTitle("CLUSTAL W: improving the sensitivity of progressive multiple sequence alignment through sequence weighting, position-specific gap penalties and weight matrix choice.");
        CITATION
                .setSeries(
                        "http://www.ncbi.nlm.nih.gov/pmc/articles/PMC308517/pdf/nar00046-0131.pdf");
        CITATION.addAuthor(new Author("J.D.", "Thompson"));
        CITATION.addAuthor(new Author("D.G.", "Higgins"));
        CITATION.setPublisher("Nucleic Acids Res");
        CITATION.setPageStart(22);
        CITATION.setIssue(11);
        CITATION.setMonth(Month.NOVEMBER);
        CITATION.setYear(1994);
        CITATION.addAuthor(new Author("T.J.", "Gibson"));
    }

    public static String getName() {
        return "Progressive Alignment";
    }
}
