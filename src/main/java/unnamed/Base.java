/*
 * Defines the five nucleotide bases, each carrying a name, a one-letter symbol, a colour pair and
 * residue masses. The static block fills the symbol lookup maps, fills the family maps that
 * getFamily reads, builds a citation record and calls ResidueData.initialize. That call writes the
 * masses and colours into the constants through the setters below. All of this runs during class
 * initialization.
 */
package unnamed;

import java.util.HashMap;

/**
 * Nucleotide bases of DNA and RNA.
 */
public enum Base {


    GUANINE("Guanine", "G"),
    ADENINE("Adenine", "A"),
    THYMINE("Thymine", "T"),
    URACIL("Uracil", "U"),
    CYTOSINE("Cytosine", "C");

    public static Base[] copyValues() {
        return values().clone();
    }

    private String name;
    private String symbol;

    private static Reference nomenclatureSource;
    /**
     * These maps are filled from the constants in the static block. bySymbol holds all five: for
     * example "U" maps to URACIL, which rnaBySymbol also has but dnaBySymbol lacks.
     */
    public static final HashMap<String, Base> bySymbol;
    public static final HashMap<String, Base> dnaBySymbol;
    public static final HashMap<String, Base> rnaBySymbol;
    private static HashMap purinesBySymbol;
    private static HashMap pyrimidinesBySymbol;

    /**
     * Each constant creates its own holder when it is constructed, so the holder already exists
     * when ResidueData.initialize writes colours into it from the static block.
     */
    private final BaseColours colours = new BaseColours();
    private ResidueMass mass;
    private ResidueMass phosphateTerminatedMass;

    Base(String name, String symbol) {
        this.name = name;
        this.symbol = symbol;
    }

    public final String getName() {
        return name;
    }

    public final String getSymbol() {
        return symbol;
    }

    /**
     * The single strand residue masses that ResidueData attaches; thymine and uracil have no
     * phosphate-terminated one.
     */
    public final ResidueMass getMass() {
        return mass;
    }

    public final void setMass(ResidueMass mass) {
        this.mass = mass;
    }

    public final ResidueMass getPhosphateTerminatedMass() {
        return phosphateTerminatedMass;
    }

    public final void setPhosphateTerminatedMass(ResidueMass mass) {
        this.phosphateTerminatedMass = mass;
    }

    public final BaseColours getColours() {
        return colours;
    }

    /**
     * Searches each family map by value. The static block puts all five constants into one of the
     * two maps, so the null return is not reached once initialization is done.
     */
    public final BaseFamily getFamily() {
        if (purinesBySymbol.containsValue(this)) {
            return BaseFamily.PURINE;
        } else if (pyrimidinesBySymbol.containsValue(this)) {
            return BaseFamily.PYRIMIDINE;
        }
        return null;
    }

    static {
        bySymbol = new HashMap<>(5);
        dnaBySymbol = new HashMap<>(4);
        rnaBySymbol = new HashMap<>(4);
        purinesBySymbol = new HashMap(2);
        pyrimidinesBySymbol = new HashMap(3);
        // Runs after the constants exist and before the maps are filled. It only sets masses and
        // colours, so it does not depend on the maps.
        ResidueData.initialize();
        for (Base base : Base.copyValues()) {
            if (!base.equals(URACIL)) dnaBySymbol.put(base.symbol, base);
            if (!base.equals(THYMINE)) rnaBySymbol.put(base.symbol, base);
            bySymbol.put(base.symbol, base);
        }
        purinesBySymbol.put(GUANINE.symbol, GUANINE);
        purinesBySymbol.put(ADENINE.symbol, ADENINE);
        pyrimidinesBySymbol.put(CYTOSINE.symbol, CYTOSINE);
        pyrimidinesBySymbol.put(THYMINE.symbol, THYMINE);
        pyrimidinesBySymbol.put(URACIL.symbol, URACIL);
        nomenclatureSource = new Reference(ReferenceType.JOURNAL_ARTICLE);
        nomenclatureSource.addAuthor(new Author("Cornish-Bowden", "Athel"));
        nomenclatureSource.setTitle("Nomenclature for incompletely specified bases in nucleic acid sequences: recommendations 1984");
        nomenclatureSource.setPublisher("Nucleic Acids Resarch");
        nomenclatureSource.setYear(1985);
        nomenclatureSource.setPageStart(13);
        nomenclatureSource.setPages(3021);
        nomenclatureSource.setPageEnd(3030);
    }
}
