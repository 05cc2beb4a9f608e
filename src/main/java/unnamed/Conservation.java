/*
 * Measures conservation of a multiple alignment as two percentages: columns where every row shows
 * the first row's symbol, and columns where every row agrees with the first row in base family or
 * amino acid, ignoring gaps. A subclass sets the alignment list and then calls
 * computeConservation; the column count comes from the first row. Identity and similarity stay at
 * -1.0 until a computation runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Conservation {
    protected final ArrayList sequences;
    /**
     * Aligned rows as BioSequence objects; set by a subclass before computeConservation runs.
     */
    protected ArrayList alignment;
    private double identityPercent = -1.0;
    private double similarityPercent = -1.0;
    private int score = Integer.MIN_VALUE;
    /**
     * These counters are reset at the start of each computeConservation call that has an
     * alignment.
     */
    private int identicalColumns;
    private int similarColumns;

    public Conservation(ArrayList sequences) {
        this.sequences = sequences;
    }

    /**
     * A null or empty alignment sets identity to -1.0 and leaves similarity unchanged. Every row
     * needs at least as many residues as the first, since column i is read from each row.
     */
    public final void computeConservation() {
        if (this.alignment == null || this.alignment.isEmpty()) {
            this.identityPercent = -1.0;
            return;
        }
        this.identicalColumns = 0;
        this.similarColumns = 0;
        // Reset after each failing column so that a mismatch never carries into the next column.
        boolean consistent = true;
        for (int i = 0; i < ((BioSequence)this.alignment.get(0)).getResidues()
                .size(); i++) {
            Residue2 residue = (Residue2)((BioSequence)this.alignment.get(0))
                    .getResidues().get(i);
            for (Iterator j = this.alignment.iterator(); j.hasNext();) {
                BioSequence seq = (BioSequence)j.next();
                if (!residue.getSymbol().equals(
                        ((Residue2)seq.getResidues().get(i)).getSymbol())) {
                    consistent = false;
                    break;
                }
            }
            if (consistent) {
                this.identicalColumns++;
            }
            else {
                consistent = true;
            }
        }
        // Example: 3 identical columns out of 4 gives 3 * 100.0 / 4 = 75.0.
        this.identityPercent = this.identicalColumns * 100.0
                / ((BioSequence)this.alignment.get(0)).getResidues().size();
        if (this.alignment == null || this.alignment.isEmpty()) {
            this.identityPercent = -1.0;
        }
        consistent = true;
        for (int i = 0; i < ((BioSequence)this.alignment.get(0)).getResidues()
                .size(); i++) {
            Residue2 residue = (Residue2)((BioSequence)this.alignment.get(0))
                    .getResidues().get(i);
            for (Iterator j = this.alignment.iterator(); j.hasNext();) {
                BioSequence seq = (BioSequence)j.next();
                // For DNA or RNA, a row breaks the column when its first base's family differs
                // from the first row's; a gap symbol _ on either side is skipped, so a column A,
                // _, A passes.
                if (((BioSequence)this.alignment.get(0)).getType() == SequenceType.DNA
                        || ((BioSequence)this.alignment.get(0)).getType() == SequenceType.RNA) {
                    if (!((Residue2)seq.getResidues().get(i)).getSymbol()
                            .equals("_")
                            && !residue.getSymbol().equals("_")
                            && !((Base)((Residue2)seq.getResidues().get(i))
                                    .getBases().get(0)).getFamily().equals(
                                    ((Base)residue.getBases().get(0))
                                            .getFamily())) {
                        consistent = false;
                        break;
                    }
                }
                else if (((BioSequence)this.alignment.get(0)).getType() == SequenceType.PROTEIN) {
                    // Proteins compare first amino acid symbols instead; other types never clear
                    // the flag, so all their columns count as similar.
                    if (!((Residue2)seq.getResidues().get(i)).getSymbol()
                            .equals("_")
                            && !residue.getSymbol().equals("_")
                            && !((AminoAcid)((Residue2)seq.getResidues().get(i))
                                    .getAminoAcids().get(0)).getSymbol().equals(
                                    ((AminoAcid)residue.getAminoAcids().get(0))
                                            .getSymbol())) {
                        consistent = false;
                        break;
                    }
                }
            }
            if (consistent) {
                this.similarColumns++;
            }
            else {
                consistent = true;
            }
        }
        this.similarityPercent = this.similarColumns * 100.0
                / ((BioSequence)this.alignment.get(0)).getResidues().size();
    }

    public final double getIdentityPercent() {
        return this.identityPercent;
    }

    public final double getSimilarityPercent() {
        return this.similarityPercent;
    }

    public final int getScore() {
        return this.score;
    }

    public final ArrayList getAlignment() {
        return this.alignment;
    }
}
