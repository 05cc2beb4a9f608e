/*
 * Globally aligns two sequences by dynamic programming. The constructor turns each sequence into a
 * symbol string with a leading _ and fills the first row and column of a score grid with gap
 * penalties. Then align fills every cell, records which move won, and walks those moves back from
 * the last cell to build both aligned sequences. Scoring settings come from the nucleic or protein
 * preferences according to the first sequence's type. The final cell's score is stored in length,
 * and computeScores in the superclass then derives distance and similarity.
 */
package unnamed;

import java.time.Month;

import java.util.LinkedList;

public final class NeedlemanWunsch extends PairwiseAlignment {
    public static final Reference CITATION;
    /**
     * Symbols of the first sequence behind a leading _, so index i matches grid row i; seqB does
     * the same for columns.
     */
    private String seqA2;
    private String seqB;// residues
    /**
     * Grid of best scores, one row and one column larger than the strings; align uses rows 0 to
     * seqA2.length() - 1 and columns 0 to seqB.length() - 1.
     */
    private final int[][] scores;
    // 1 = diagonal, 2 = gap in the first sequence, 3 = gap in the second sequence
    private final int[][] traceback;
    /**
     * When true, a gap next to a cell reached by the same kind of gap costs gapExtend rather than
     * gapOpen.
     */
    private boolean affineGap;
    private String matrixName;
    private int scoreMatch;
    private int scoreMismatch;
    private int gapOpen;
    private int gapExtend;

    public NeedlemanWunsch(BioSequence a, BioSequence b) {
        super(a.copySequence(), b.copySequence());
        this.seqA2 = new String();
        this.seqB = new String();
        // The type of the first sequence alone picks the preference set.
        if (a.getType() == SequenceType.RNA
                || a.getType() == SequenceType.DNA) {
            this.affineGap = Preferences.nucleicNeedlemanWunschAffine.value;
            this.matrixName = Preferences.nucleicNeedlemanWunschMatrix.value;
            this.scoreMatch = Preferences.nucleicNeedlemanWunschMatch.value;
            this.scoreMismatch =
                              Preferences.nucleicNeedlemanWunschMismatch.value;
            this.gapOpen = Preferences.nucleicNeedlemanWunschOpen.value;
            this.gapExtend = Preferences.nucleicNeedlemanWunschExtend.value;
        }
        else if (a.getType() == SequenceType.PROTEIN) {
            this.affineGap = Preferences.proteinNeedlemanWunschAffine.value;
            this.matrixName =
                            Preferences.proteinNeedlemanWunschMatrix.value;
            this.scoreMatch =
                               Preferences.proteinNeedlemanWunschMatch.value;
            this.scoreMismatch =
                               Preferences.proteinNeedlemanWunschMismatch.value;
            this.gapOpen = Preferences.proteinNeedlemanWunschOpen.value;
            this.gapExtend = Preferences.proteinNeedlemanWunschExtend.value;
        }
        this.seqA2 += '_';
        for (Residue2 residue : (LinkedList<Residue2>) a.getResidues()) {
            this.seqA2 += residue.getSymbol();
        }
        this.seqB += '_';
        for (Residue2 residue : (LinkedList<Residue2>) b.getResidues()) {
            this.seqB += residue.getSymbol();
        }
        this.scores = new int[this.seqA2.length() + 1][this.seqB.length() + 1];
        this.traceback = new int[this.seqA2.length() + 1][this.seqB.length()
                + 1];
        for (int i = 0; i < this.seqA2.length(); i++) {
            for (int j = 0; j < this.seqB.length(); j++) {
                this.traceback[i][j] = 0;
            }
        }
        // The edges hold the cost of leading gaps: with gapOpen -10 and gapExtend -1, column 0
        // reads 0, -10, -11, -12, and row 0 reads the same way; these edge cells keep traceback 0.
        this.scores[1][0] = this.gapOpen;
        this.scores[0][1] = this.gapOpen;
        for (int i = 2; i <= this.seqA2.length(); i++) {
            this.scores[i][0] = this.scores[i - 1][0] + this.gapExtend;
        }
        for (int i = 2; i < this.seqB.length(); i++) {
            this.scores[0][i] = this.scores[0][i - 1] + this.gapExtend;
        }
        this.align();
    }

    private void align() {
        // Rows and columns start at 1 because index 0 is the leading _ and the edge cells already
        // hold gap costs.
        for (int i = 1; i < this.seqA2.length(); i++) {
            for (int j = 1; j < this.seqB.length(); j++) {
                // The pair score comes from the named matrix for the two characters and is used
                // for both match and mismatch; a NullPointerException from the lookup falls back
                // to gapOpen.
                if (this.matrixName.equals("BLOSUM62")) {
                    try {
                        this.scoreMatch = BlosumMatrix.score(62, this.seqA2
                                .charAt(i), this.seqB.charAt(j));
                        this.scoreMismatch = BlosumMatrix.score(62, this.seqA2
                                .charAt(i), this.seqB.charAt(j));
                    }
                    catch (NullPointerException e) {
                        this.scoreMatch = this.gapOpen;
                        this.scoreMismatch = this.gapOpen;
                    }
                }
                else if (this.matrixName.equals("DNAFull")) {
                    try {
                        this.scoreMatch = DnaMatrix.score(this.seqA2
                                .charAt(i), this.seqB.charAt(j));
                        this.scoreMismatch = DnaMatrix.score(this.seqA2
                                .charAt(i), this.seqB.charAt(j));
                    }
                    catch (NullPointerException e) {
                        this.scoreMatch = this.gapOpen;
                        this.scoreMismatch = this.gapOpen;
                    }
                }
                else if (this.matrixName.equals("PAM")) {
                    try {
                        this.scoreMatch = PamMatrix.score(62, this.seqA2
                                .charAt(i), this.seqB.charAt(j));
                        this.scoreMismatch = PamMatrix.score(62,
                                this.seqA2.charAt(i), this.seqB.charAt(j));
                    }
                    catch (NullPointerException e) {
                        this.scoreMatch = this.gapOpen;
                        this.scoreMismatch = this.gapOpen;
                    }
                }
                else {
                    // Any other matrix name stops align before the traceback, so no aligned
                    // sequences or scores are produced.
                    return;
                }
                int verticalGap;
                int horizontalGap;
                // In affine mode, a horizontal move after a cell whose traceback is 2 extends that
                // gap, and a vertical move after traceback 3 extends its gap; any other
                // predecessor opens a new gap.
                if (this.affineGap) {
                    if (this.traceback[i][j - 1] == 2) {
                        horizontalGap = this.scores[i][j - 1] + this.gapExtend;
                    }
                    else {
                        horizontalGap = this.scores[i][j - 1] + this.gapOpen;
                    }
                    if (this.traceback[i - 1][j] == 3) {
                        verticalGap = this.scores[i - 1][j] + this.gapExtend;
                    }
                    else {
                        verticalGap = this.scores[i - 1][j] + this.gapOpen;
                    }
                }
                else {
                    horizontalGap = this.scores[i][j - 1] + this.gapOpen;
                    verticalGap = this.scores[i - 1][j] + this.gapOpen;
                }
                int diagonal;
                if (this.seqA2.charAt(i) == this.seqB.charAt(j)) {
                    diagonal = this.scores[i - 1][j - 1] + this.scoreMatch;
                }
                else {
                    diagonal = this.scores[i - 1][j - 1] + this.scoreMismatch;
                }
                this.scores[i][j] = Math.max(horizontalGap, Math.max(
                        verticalGap, diagonal));
                // Ties go to diagonal first, then horizontal, then vertical; for example, diagonal
                // -3, horizontal -3 and vertical -5 store -3 with traceback 1.
                if (Math.max(horizontalGap, Math.max(verticalGap, diagonal)) == diagonal) {
                    this.traceback[i][j] = 1;
                }
                else if (Math.max(horizontalGap, Math
                        .max(verticalGap, diagonal)) == horizontalGap) {
                    this.traceback[i][j] = 2;
                }
                else if (Math.max(horizontalGap, Math
                        .max(verticalGap, diagonal)) == verticalGap) {
                    this.traceback[i][j] = 3;
                }
                else {
                    this.traceback[i][j] = 0;
                }
            }
        }
        // The traceback starts at the last symbol of each sequence and appends characters in
        // reverse. At edge cells with traceback 0 it steps left on row 0 and up elsewhere, so the
        // walk always ends by taking (0, 0) as a pair of _ and moving j to -1.
        int i = this.seqA2.length() - 1;
        int j = this.seqB.length() - 1;
        String firstBio = "";
        String secondBio = "";
        do {
            if (this.traceback[i][j] == 1) {
                firstBio += this.seqA2.charAt(i);
                secondBio += this.seqB.charAt(j);
                i--;
                j--;
            }
            else if (this.traceback[i][j] == 3) {
                firstBio += this.seqA2.charAt(i);
                secondBio += '_';
                i--;
            }
            else if (this.traceback[i][j] == 2) {
                firstBio += '_';
                secondBio += this.seqB.charAt(j);
                j--;
            }
            else if (this.traceback[i][j] == 0) {
                if (i == 0) {
                    firstBio += '_';
                    secondBio += this.seqB.charAt(j);
                    j--;
                }
                else {
                    firstBio += this.seqA2.charAt(i);
                    secondBio += '_';
                    i--;
                }
            }
        }
        while (i >= 0 && j >= 0);
        // Reversing puts that final _ pair first, and substring(1) drops it; for inputs AC and C
        // with a match chosen for C, the reversed strings are _AC and __C, giving AC and _C.
        String outputA = new StringBuilder(firstBio).reverse()
                .substring(1).toString();
        String outputB = new StringBuilder(secondBio).reverse()
                .substring(1).toString();
        this.alignedA = new BioSequence(this.seqA.getType(), outputA);
        this.alignedB = new BioSequence(this.seqA.getType(), outputB);
        // The bottom-right used cell holds the total alignment score, stored in the inherited
        // length field.
        this.length = this.scores[this.seqA2.length() - 1][this.seqB.length()
                - 1];
        // Must follow the assignments above, since computeScores reads alignedA and alignedB.
        super.computeScores(this.matrixName);
    }

    static {
        // Reference record for the method, built once when the class loads.
        CITATION = new Reference(ReferenceType.JOURNAL_ARTICLE);
        CITATION
                .setTitle("A General Method Applicable to the Search for Similarities in the Amino Acid Sequence of Two Proteins");
        CITATION.addAuthor(new Author("Saul", "Needleman"));
        CITATION.addAuthor(new Author("Christian", "Wunsch"));
        CITATION.setPublisher("J. Mol. Biol.");
        CITATION.setPages(443);
        CITATION.setPageEnd(453);
        CITATION.setEditionNumber(48);
        CITATION.setYear(1969);
        CITATION.setMonth(Month.JULY);
        CITATION.setIssue(21);
    }

    public static String getName() {
        return "Needleman-Wunsch";
    }
}
