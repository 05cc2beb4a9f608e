/*
 * Base for two-sequence aligners. A subclass sets alignedA, alignedB and length, then calls
 * computeScores, which fills distance from a DistanceCalculator and similarity from a
 * SimilarityCalculator weighted by the matrix name. The getters return these fields as last set.
 */
package unnamed;

import java.time.Month;

public abstract class PairwiseAlignment {
    /**
     * Only the first input is kept; subclasses read its type when building aligned sequences.
     */
    protected BioSequence seqA;
    protected BioSequence alignedA;
    protected BioSequence alignedB;
    private double distance;
    private double similarity;
    /**
     * Set by subclasses; NeedlemanWunsch stores its final grid score here.
     */
    protected int length;
    private static Reference CITATION;

    public PairwiseAlignment(BioSequence a, BioSequence b) {
        this.seqA = a;
    }

    /**
     * Distance is computed before similarity; both calculators receive the two aligned sequences,
     * so those must be set first.
     */
    public final void computeScores(String matrixName) {
        if (this.alignedA == null || this.alignedB == null) {
            this.distance = -1.0;
        }
        DistanceCalculator distanceCalc = new DistanceCalculator(
                this.alignedA, this.alignedB);
        this.distance = distanceCalc.compute();
        String weightMatrixName=matrixName;
        if (this.alignedA == null || this.alignedB == null) {
            this.similarity = -1.0;
        }
        SimilarityCalculator similarityCalc = new SimilarityCalculator(
                this.alignedA, this.alignedB);
        this.similarity = similarityCalc.compute(weightMatrixName);
    }

    public final double getDistance() {
        return this.distance;
    }

    public final double getSimilarity() {
        return this.similarity;
    }

    public final BioSequence getAlignedA() {
        return this.alignedA;
    }

    public final BioSequence getAlignedB() {
        return this.alignedB;
    }

    public final int getLength() {
        return this.length;
    }

    static {
        // Reference record built once on class load.
        PairwiseAlignment.CITATION = new Reference(
                ReferenceType.JOURNAL_ARTICLE);
        PairwiseAlignment.CITATION
                .setTitle("Quantification of the variation in percentage identity for protein sequence alignments");
        PairwiseAlignment.CITATION.addAuthor(new Author("Geoffery", "Barton"));
        PairwiseAlignment.CITATION.addAuthor(new Author("GPS", "Raghava"));
        PairwiseAlignment.CITATION.setJournal("BMC Bioinformatics");
        PairwiseAlignment.CITATION.setPages(1);
        PairwiseAlignment.CITATION.setPageEnd(4);
        PairwiseAlignment.CITATION.setYear(2006);
        PairwiseAlignment.CITATION.setMonth(Month.SEPTEMBER);
        PairwiseAlignment.CITATION.setIssue(19);
    }
}
