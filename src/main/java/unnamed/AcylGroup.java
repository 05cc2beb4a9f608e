/*
 * Holds a catalogue of acyl groups for naming. Each constant pairs a pattern string, one or more
 * name fragments, an optional list of alternative names, a stem and two flags. Single-carbonyl
 * entries have one % in their pattern, and the diacid entries, whose names end in "di", have two.
 * Four overloaded constructors all feed the six-argument one, which also works out from the first
 * name whether the group counts as an aromatic acid. Callers read the table through protected
 * accessors, and formatStem adapts the stem for capitalization and for dropping a trailing o.
 */
package unnamed;

public enum AcylGroup {
    /**
     * Constants run from short-chain and fatty acids through diacids and unsaturated, aromatic,
     * heterocyclic, hydroxy and oxo acids. The shape of each argument list decides which
     * constructor runs.
     */
    PROPION("CCC(=O)%", new String[]{"propan"}, new String[]{"ethyl"}, "propion", false),
    ACET("CC(=O)%", new String[]{"ethan"}, new String[]{"methyl"}, "acet", false),
    FORM("C(=O)%", new String[]{"methan"}, "form", true),
    BUTYR("CCCC(=O)%", new String[]{"butan"}, new String[]{"propyl"}, "butyr", false),
    ISOBUTYR("CC(C)C(=O)%", new String[]{"2-methylpropan"}, new String[]{"1-methylethyl"}, "isobutyr", true),
    VALER("CCCCC(=O)%", new String[]{"pentan"}, new String[]{"butyl"}, "valer", false),
    ISOVALER("CC(C)CC(=O)%", new String[]{"3-methylbutan"}, new String[]{"2-methylpropyl"}, "isovaler", true),
    PIVAL("CC(C)(C)C(=O)%", new String[]{"2,2-dimethylpropan"}, new String[]{"1,1-dimethylethyl"}, "pival", true, true),
    LAUR("CCCCCCCCCCCC(=O)%", new String[]{"dodecan"}, new String[]{"undecyl"}, "laur", true, true),
    MYRIST("CCCCCCCCCCCCCC(=O)%", new String[]{"tetradecan"}, new String[]{"tridecyl"}, "myrist", true, true),
    PALMIT("CCCCCCCCCCCCCCCC(=O)%", new String[]{"hexadecan"}, new String[]{"pentadecyl"}, "palmit", true, true),
    STEAR("CCCCCCCCCCCCCCCCCC(=O)%", new String[]{"octadecan"}, new String[]{"heptadecyl"}, "stear", true, true),
    /**
     * OXAL starts the diacids. They have no alkyl-style alternative names, so they go through the
     * constructors that take a stem right after the names.
     */
    OXAL("C(=O)%C(=O)%", new String[]{"ethanedi"}, "oxal", true),
    MALON("C(=O)%CC(=O)%", new String[]{"propanedi"}, "malon", false),
    SUCCIN("C(=O)%CCC(=O)%", new String[]{"butanedi"}, "succin", false),
    GLUTAR("C(=O)%CCCC(=O)%", new String[]{"pentanedi"}, "glutar", false),
    ADIP("C(=O)%CCCCC(=O)%", new String[]{"hexanedi"}, "adip", false, true),
    PIMEL("C(=O)%CCCCCC(=O)%", new String[]{"heptanedi"}, "pimel", true, true),
    SUBER("C(=O)%CCCCCCC(=O)%", new String[]{"octanedi"}, "suber", true, true),
    AZELA("C(=O)%CCCCCCCC(=O)%", new String[]{"nonanedi"}, "azela", true, true),
    SEBAC("C(=O)%CCCCCCCCC(=O)%", new String[]{"decanedi"}, "sebac", true, true),
    ACRYL("C=CC(=O)%", new String[]{"2-propen"}, "acryl", false, true),
    PROPIOL("C#CC(=O)%", new String[]{"2-propyn"}, "propiol", false, true),
    METHACRYL("C=C(C)C(=O)%", new String[]{"2-methyl-2-propen"}, "methacryl", false, true),
    /**
     * CROTON and ISOCROTON differ only in the / versus \\ bond direction in the pattern and the E
     * or Z marker in the name. OLE/ELAID, MALE/FUMAR and CITRACON/MESACON are paired the same way.
     */
    CROTON("C/C=C/C(=O)%", new String[]{"(/E~/)-2-buten"}, "croton", false, true),
    ISOCROTON("C/C=C\\C(=O)%", new String[]{"(/Z~/)-2-buten"}, "isocroton", false, true),
    OLE("CCCCCCCC/C=C\\CCCCCCCC(=O)%", new String[]{"(/Z~/)-9-octadecen"}, "ole", false, true),
    ELAID("CCCCCCCC/C=C/CCCCCCCC(=O)%", new String[]{"(/E~/)-9-octadecen"}, "elaid", false, true),
    MALE("C(=O)%/C=C\\C(=O)%", new String[]{"(/Z~/)-2-butenedi"}, "male", false, true),
    FUMAR("C(=O)%/C=C/C(=O)%", new String[]{"(/E~/)-2-butenedi"}, "fumar", false, true),
    CITRACON("C(=O)%/C=C(C)\\C(=O)%", new String[]{"(/Z~/)-2-methyl-2-butenedi"}, "citracon", true, true),
    MESACON("C(=O)%/C=C(C)/C(=O)%", new String[]{"(/E~/)-2-methyl-2-butenedi"}, "mesacon", true, true),
    /**
     * From here most first names end in "carb", which the canonical constructor turns into
     * aromaticAcid true. CAMPHOR counts too, because only that suffix is checked.
     */
    CAMPHOR("C(=O)%C1(C)C(C)(C)C(C(=O)%)CC1", new String[]{"1,2,2-trimethyl-1,3-cyclopentanedicarb"}, "camphor", false, true),
    BENZO("C1=CC=CC=C1C(=O)%", new String[]{"benzenecarb"}, new String[]{"phenyl"}, "benzo", false),
    PHTHAL("C1=CC=CC(C(=O)%)=C1C(=O)%", new String[]{"1,2-benzenedicarb", "/o~/-benzenedicarb"}, "phthal", false, true),
    ISOPHTHAL("C1=CC=C(C(=O)%)C=C1C(=O)%", new String[]{"1,3-benzenedicarb", "/m~/-benzenedicarb"}, "isophthal", false, true),
    TEREPHTHAL("C1=CC(C(=O)%)=CC=C1C(=O)%", new String[]{"1,4-benzenedicarb", "/p~/-benzenedicarb"}, "terephthal", false, true),
    NAPHTHO("C1C=CC(=C2C=1)C=C(C=C2)C(=O)%", new String[]{"naphthalenecarb"}, new String[]{"naphthyl"}, "naphtho", false),
    TOLU("C1=CC=CC(C)=C1C(=O)%", new String[]{"toluenecarb"}, new String[]{"tolyl"}, "tolu", false, true),
    HYDRATROP("C1=CC=CC=C1C(C)C(=O)%", new String[]{"2-phenylpropan"}, "hydratrop", false, true),
    ATROP("C1=CC=CC=C1C(=C)C(=O)%", new String[]{"2-phenyl-2-propen"}, "atrop", false, true),
    CINNAM("C1=CC=CC=C1C=CC(=O)%", new String[]{"3-phenyl-2-propen"}, "cinnam", false, true),
    FURO("O1C=C(C(=O)%)C=C1", new String[]{"furancarb"}, new String[]{"furyl"}, "furo", false),
    THENO("S1C(C(=O)%)=CC=C1", new String[]{"thiophenecarb"}, new String[]{"thienyl"}, "theno", false),
    NICOTIN("N1=CC(C(=O)%)=CC=C1", new String[]{"3-pyridinecarb"}, new String[]{"3-pyridyl"}, "nicotin", false, true),
    ISONICOTIN("N1=CC=C(C(=O)%)C=C1", new String[]{"4-pyridinecarb"}, new String[]{"4-pyridyl"}, "isonicotin", false, true),
    GLYCOL("OCC(=O)%", new String[]{"hydroxyethan"}, "glycol", false, true),
    LACT("CC(O)C(=O)%", new String[]{"2-hydroxypropan"}, "lact", false, true),
    GLYCER("OCC(O)C(=O)%", new String[]{"2,3-dihydroxypropan"}, "glycer", false, true),
    TARTRON("C(=O)%C(O)C(=O)%", new String[]{"hydroxypropanedi"}, "tartron", false, true),
    MAL("C(=O)%CC(O)C(=O)%", new String[]{"2-hydroxybutanedi"}, "mal", false, true),
    TARTAR("C(=O)%C(O)C(O)C(=O)%", new String[]{"2,3-dihydroxybutanedi"}, "tartar", false, true),
    TROP("C1=CC=CC=C1C(CO)C(=O)%", new String[]{"3-hydroxy-2-phenylpropan"}, "trop", false, true),
    BENZIL("C1=CC=CC=C1C(C1=CC=CC=C1)(O)C(=O)%", new String[]{"2-hydroxy-2,2-diphenylethan"}, "benzil", false, true),
    SALICYL("", new String[]{"/o~/-hydroxybenzenecarb", "/1,2~/-hydroxybenzenecarb"}, new String[]{"/o~/-hydroxyphenyl", "/1,2~/-hydroxyphenyl"}, "salicyl", false, true),
    ANIS("", new String[]{"methoxybenzenecarb"}, new String[]{"methoxyphenyl"}, "anis", false, true),
    VANILL("", new String[]{"4-hydroxy-3-methoxybenzenecarb"}, new String[]{"4-hydroxy-3-methoxyphenyl"}, "vanill", false, true),
    VERATR("", new String[]{"3,4-dimethoxybenzenecarb"}, new String[]{"3,4-dimethoxyphenyl"}, "veratr", false, true),
    PIPERONYL("", new String[]{"3,4-methylenedioxybenzenecarb"}, new String[]{"3,4-methylenedioxyphenyl"}, "piperonyl", false, true),
    PROTOCATECHU("", new String[]{"3,4-dihydroxybenzenecarb"}, new String[]{"3,4-dihydroxyphenyl"}, "protocatechu", false, true),
    GALL("", new String[]{"3,4,5-trihydroxybenzenecarb"}, new String[]{"3,4,5-trihydroxy"}, "gall", false, true),
    GLYOXYL("O=CC(=O)%", new String[]{"formylmethan"}, "glyoxal", false, true),
    PYRUV("O=CC(=O)C(=O)%", new String[]{"2-oxopropan"}, "pyruv", false, true),
    ACETOACET("O=CC(=O)CC(=O)%", new String[]{"3-oxobutan"}, "acetoacet", false, true),
    MESOXAL("O=C(O)C(=O)C(=O)%", new String[]{"xxxxxxxxx"}, "mesoxal", false, true),
    OXALACET("O=C(O)C(=O)CC(=O)%", new String[]{"xxxxxxxx"}, "oxalacet", false, true);

    /**
     * Only the first entry decides aromaticAcid, so every constant needs at least one name.
     */
    private final String[] names;
    /**
     * This is null for every constant built through the two constructors that take no alternative
     * names, so callers of getAltNames must handle null.
     */
    private final String[] altNames;
    private final String smarts;
    private final String stem;
    private final boolean preferred;
    private final boolean derivable;
    /**
     * Derived once in the constructor rather than given in the table.
     */
    private final boolean aromaticAcid;

    /**
     * values() is in declaration order, so indexes into this array follow the table above.
     */
    public static AcylGroup[] copyValues() {
        return (AcylGroup[]) values().clone();
    }

    /**
     * Picked for a stem plus one boolean, as in FORM or OXAL. It delegates with null altNames and
     * derivable false.
     */
    private AcylGroup(String smarts, String[] names, String stem, boolean preferred) {
        this(smarts, names, null, stem, preferred, false);
    }

    /**
     * Picked for a stem followed by two booleans, as in ADIP or ACRYL. It delegates with null
     * altNames and derivable set to true.
     */
    private AcylGroup(String smarts, String[] names, String stem, boolean preferred, boolean derivable) {
        this(smarts, names, null, stem, preferred, true);
    }

    /**
     * Picked when alternative names come with only one boolean, as in PROPION or BENZO. derivable
     * is false.
     */
    private AcylGroup(String smarts, String[] names, String[] altNames, String stem, boolean preferred) {
        this(smarts, names, altNames, stem, preferred, false);
    }

    /**
     * This canonical constructor is called directly by entries such as PIVAL and LAUR, which give
     * every argument.
     */
    private AcylGroup(String smarts, String[] names, String[] altNames, String stem, boolean preferred, boolean derivable) {
        this.smarts = smarts;
        this.names = names;
        this.altNames = altNames;
        this.stem = stem;
        this.preferred = preferred;
        this.derivable = derivable;
        // For example, BENZO's "benzenecarb" gives true and ACET's "ethan" gives false.
        this.aromaticAcid = this.names[0].endsWith("carb");
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    protected final String[] getNames() {
        return this.names;
    }

    /**
     * Capitalizes from the raw stem, then trims one trailing lower-case o from the result. For
     * example, BENZO with (true, true) gives "Benzo" and then "Benz", while ACET stays "acet"
     * because it does not end in o.
     */
    protected final String formatStem(boolean capitalize, boolean omitTerminalO) {
        String result = this.stem;
        if (capitalize) {
            StringBuilder b = new StringBuilder();
            b.append(Character.toUpperCase(this.stem.charAt(0)));
            b.append(this.stem.substring(1));
            result = b.toString();
        }

        if (omitTerminalO && result.endsWith("o")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    protected final boolean isPreferred() {
        return this.preferred;
    }

    protected final boolean isDerivable() {
        return this.derivable;
    }

    protected final String getSmarts() {
        return this.smarts;
    }

    protected final boolean isAromaticAcid() {
        return this.aromaticAcid;
    }

    protected final String[] getAltNames() {
        return this.altNames;
    }
}
