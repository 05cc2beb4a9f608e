/*
 * Defines two genetic codes, each a display name plus a table that maps an amino acid to one DNA
 * codon. Each constant is built with an empty map. The first static block indexes the constants by
 * display name, and the second fills both tables with twenty entries each. Both getters return the
 * live maps, so changes made through them affect every later reader.
 */
package unnamed;

import java.util.HashMap;

public enum GeneticCode {

    /**
     * The map created here is this constant's own table, and it stays empty until the second
     * static block runs.
     */
    STANDARD("Standard", new HashMap<AminoAcid,String>()),
    YEAST_MITOCHONDRIAL("Yeast Mitochondiral", new HashMap<AminoAcid,String>());

    // The following allows access to genetic codes by their name:
    private static final HashMap nameIndex;

    static {
        nameIndex = new HashMap();
        for (int i = 0; i < GeneticCode.copyValues().length; i++) {
            // Values are Integer positions in declaration order, so "Standard" maps to 0 and the
            // yeast code to 1. A lookup must use the name exactly as it is passed to the
            // constructor.
            nameIndex.put(GeneticCode.copyValues()[i].name, i);
        }
    }

    // A straightforward way to copy this enumeration's values.
    public static GeneticCode[] copyValues() {
        return values().clone();
    }

    // Name of this genetic code:
    private String name;

    // Associates each amino acid with a codon.
    private HashMap<AminoAcid, String> codonTable;

    // Constructs a new GeneticCode value:
    GeneticCode(String name, HashMap<AminoAcid, String> codonTable) {
        this.name = name;
        this.codonTable = codonTable;
    }

    /**
     * Returns the table itself as a raw HashMap, so callers get Object values and must cast them
     * to String codons.
     */
    public final HashMap getCodonTable() {
        return codonTable;
    }

    /**
     * Returns the index map itself. Callers cast the Object value to Integer and can use it as a
     * position in copyValues() to reach the constant.
     */
    public static HashMap getNameIndex() {
        return nameIndex;
    }

    static {
        // Each amino acid gets one codon, written with T rather than U. The map runs from amino
        // acid to codon, so finding the amino acid for a codon means scanning the values.
        GeneticCode.STANDARD.codonTable.put(AminoAcid.GLYCINE, "GGC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.GLUTAMIC_ACID, "GAA");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.ASPARTIC_ACID, "GAT");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.VALINE, "GTG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.ALANINE, "GCG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.ARGININE, "CGC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.SERINE, "AGC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.LYSINE, "AAA");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.ASPARAGINE, "AAC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.METHIONINE, "ATG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.ISOLEUCINE, "ATT");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.THREONINE, "ACC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.TRYPTOPHAN, "TGG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.CYSTEINE, "TGC");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.TYROSINE, "TAT");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.PHENYLALANINE, "TTT");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.GLUTAMINE, "CAG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.HISTIDINE, "CAT");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.LEUCINE, "CTG");
        GeneticCode.STANDARD.codonTable.put(AminoAcid.PROLINE, "CCG");

        // Matches STANDARD entry for entry except alanine, which maps to GCA here instead of GCG.
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.GLYCINE, "GGC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.GLUTAMIC_ACID, "GAA");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.ASPARTIC_ACID, "GAT");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.VALINE, "GTG");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.ALANINE, "GCA");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.ARGININE, "CGC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.SERINE, "AGC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.LYSINE, "AAA");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.ASPARAGINE, "AAC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.METHIONINE, "ATG");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.ISOLEUCINE, "ATT");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.THREONINE, "ACC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.TRYPTOPHAN, "TGG");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.CYSTEINE, "TGC");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.TYROSINE, "TAT");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.PHENYLALANINE, "TTT");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.GLUTAMINE, "CAG");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.HISTIDINE, "CAT");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.LEUCINE, "CTG");
        GeneticCode.YEAST_MITOCHONDRIAL.codonTable.put(AminoAcid.PROLINE, "CCG");
    }
}
