/*
 * Turns a molecule graph into a chemical name string, and also parses SMILES and names back into
 * molecules. Static tables of trivial names, ending rewrites, substituent rewrites, ring templates
 * and element data are shared by all instances. initTables fills them once, and the constructor
 * runs it when needed; it must finish before any naming, because the vowel list and the known
 * molecules come from it. nameMolecule first tries whole-molecule matches, then passes itself to
 * an IupacNamer that names ring systems and produces a root name, and finally applies the per-
 * prefix, whole-name ending rewrites, capitalisation and valence warnings. nameSubstituentGroup
 * and the static ring helpers assemble fragment names, sharing per-call state with nameMolecule
 * through instance fields, and names carry '/…~/' and '^…~^' markup that toHtml turns into HTML.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import lombok.SneakyThrows;
import uk.ac.cam.ch.wwmm.opsin.NameToStructure;
import uk.ac.cam.ch.wwmm.opsin.NameToStructureConfig;
import uk.ac.cam.ch.wwmm.opsin.NameToStructureException;
import uk.ac.cam.ch.wwmm.opsin.OpsinResult;
import uk.ac.cam.ch.wwmm.opsin.OpsinResult.OPSIN_RESULT_STATUS;

/**
 * All lookup tables are static and filled once, while the option flags and the per-call naming
 * state live on each instance, so a call to nameMolecule overwrites whatever an earlier call on
 * the same instance left in those fields.
 */
public final class MoleculeNamer {
    /**
     * Becomes true only as the last statement of initTables, so the early return there and the
     * check in the constructor skip the filling step only after every table has been built.
     */
    public static boolean initialised = false;
    public static boolean verbose = false;
    /**
     * Holds the six letters a, e, i, o, u and y as boxed Characters; contains(char) works because
     * the char argument is autoboxed to an equal Character. The list is empty until initTables
     * runs, so every vowel test made before then reports a consonant and no linking letters are
     * adjusted.
     */
    public final static ArrayList vowels = new ArrayList(6);
    /**
     * Pairs of parsed structure and trivial name. nameMolecule tests them in insertion order and
     * returns the first match, so an earlier entry wins whenever two structures match the same
     * molecule.
     */
    private static ArrayList knownMolecules = new ArrayList();
    /**
     * Single and fused ring templates, each built from an atom-mapped pattern, a parent stem and,
     * for some, a second stem and a flag; extra status such as retained is set on the entry just
     * added, so that call must directly follow its add.
     */
    protected final static ArrayList ringTemplates = new ArrayList();
    protected final static ArrayList bridgedRingTemplates = new ArrayList();
    /**
     * Keys are whole names as built up to just before a "yl" ending; nameSubstituentGroup swaps
     * the entire builder for the value, so "1-methyleth" followed by "yl" gives "isopropyl".
     */
    private static HashMap prefixNames = new HashMap();
    /**
     * Whole substituent names mapped to preferred names. A radical fragment whose complete name is
     * a key is returned as the value at once, and the values are also used to recognise long-form
     * names, which skip most bracketing rules.
     */
    private static HashMap substituentNames = new HashMap();
    /**
     * Ordered (ending, replacement) pairs applied to the finished name; only the first ending that
     * matches is replaced, so a longer, more specific ending has to be listed before any shorter
     * ending it contains, as "2,4,6-trinitrobenzenol" is listed before "benzenol".
     */
    private static ArrayList suffixRules = new ArrayList();
    /**
     * Ordered (ending, replacement) pairs applied only to radical fragment names, after the exact
     * substituentNames lookup fails; the first matching ending wins.
     */
    private static ArrayList radicalNames = new ArrayList();
    /**
     * Whole names kept away from suffixRules, so "diphenylamine" is not turned into "dianiline" by
     * the "phenylamine" rule.
     */
    private static ArrayList suffixExceptions = new ArrayList();
    /**
     * Typical valence keyed by element symbol for the 21 main-group elements listed in initTables;
     * any other symbol gives null from get.
     */
    protected final static HashMap elementValences = new HashMap();
    protected final static HashMap elementStems = new HashMap();
    /**
     * One reader shared by every parseSmiles call; initTables gives it options and non-strict mode
     * before parsing its first structure, and parseSmiles relies on those settings being in place.
     */
    private final static SmilesReader nameConverter = new SmilesReader();

    /**
     * The structure being named by the current nameMolecule call; nameSubstituentGroup reads its
     * atom-to-group map, so it is only meaningful once nameMolecule has created it.
     */
    private IupacNamer currentStructure;

    /**
     * Parses through the shared reader, copies its atoms and resolved bonds into a new molecule,
     * and normalises that molecule if it is not already normalised; any exception is printed and
     * null is returned instead of a molecule.
     */
    public static ParsedMolecule parseSmiles(final String smiles) {
        final StringReader sr = new StringReader(smiles);

        try {
            nameConverter.read(new DocumentReader(new BufferedReader(sr), null), true);
            // process runs after read and before the atom and bond lists are copied, so the copied
            // lists are the processed output.
            nameConverter.process();
            sr.close();
            final ParsedMolecule ret = new ParsedMolecule(true);

            for (final ParsedAtom atom : (ArrayList<ParsedAtom>) nameConverter.getAtoms()) {
                ret.getAtoms().add(atom);
            }

            for (final ParsedBond bond : (ArrayList<ParsedBond>) nameConverter.getBonds()) {
                bond.resolve();
                ret.getBonds().add(bond);
            }

            if (!ret.isNormalized()) {
                ret.normalize();
            }

            return ret;
        } catch (final Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Fills every static table in a fixed order. The reader options are set first because the
     * known-molecule entries are parsed through it; the chalcogen variant pass sees only the
     * literal molecules above it, and acyl-derived molecules are added after that pass, so they
     * get no sulfur, selenium or tellurium variants. The flag check makes a second call return at
     * once.
     */
    public static void initTables() {
        if (initialised) return;
        // Must precede the first parseSmiles call below, which reuses this reader for every known
        // structure.
        nameConverter.setOptions(new ParsedMolecule());
        nameConverter.setStrict(false);

        // Order does not matter here; every caller only tests membership.
        vowels.add('a');
        vowels.add('e');
        vowels.add('i');
        vowels.add('o');
        vowels.add('u');
        vowels.add('y');

        elementValences.put(Element2.BORON.getSymbol(), 3);
        elementValences.put(Element2.CARBON.getSymbol(), 4);
        elementValences.put(Element2.SILICON.getSymbol(), 4);
        elementValences.put(Element2.GERMANIUM.getSymbol(), 4);
        elementValences.put(Element2.TIN.getSymbol(), 4);
        elementValences.put(Element2.LEAD.getSymbol(), 4);
        elementValences.put(Element2.NITROGEN.getSymbol(), 3);
        elementValences.put(Element2.PHOSPHORUS.getSymbol(), 3);
        elementValences.put(Element2.ARSENIC.getSymbol(), 3);
        elementValences.put(Element2.ANTIMONY.getSymbol(), 3);
        elementValences.put(Element2.BISMUTH.getSymbol(), 3);
        elementValences.put(Element2.OXYGEN.getSymbol(), 2);
        elementValences.put(Element2.SULFUR.getSymbol(), 2);
        elementValences.put(Element2.SELENIUM.getSymbol(), 2);
        elementValences.put(Element2.TELLURIUM.getSymbol(), 2);
        elementValences.put(Element2.POLONIUM.getSymbol(), 2);
        elementValences.put(Element2.FLUORINE.getSymbol(), 1);
        elementValences.put(Element2.CHLORINE.getSymbol(), 1);
        elementValences.put(Element2.BROMINE.getSymbol(), 1);
        elementValences.put(Element2.IODINE.getSymbol(), 1);
        elementValences.put(Element2.ASTATINE.getSymbol(), 1);

        elementStems.put(Element2.BORON.getSymbol(), "bor");
        elementStems.put(Element2.ALUMINUM.getSymbol(), "alum");
        elementStems.put(Element2.GALLIUM.getSymbol(), "gall");
        elementStems.put(Element2.INDIUM.getSymbol(), "indig");
        elementStems.put(Element2.THALLIUM.getSymbol(), "thall");
        elementStems.put(Element2.SILICON.getSymbol(), "sil");
        elementStems.put(Element2.GERMANIUM.getSymbol(), "germ");
        elementStems.put(Element2.TIN.getSymbol(), "stann");
        elementStems.put(Element2.LEAD.getSymbol(), "plumb");
        elementStems.put(Element2.NITROGEN.getSymbol(), "az");
        elementStems.put(Element2.PHOSPHORUS.getSymbol(), "phosph");
        elementStems.put(Element2.ARSENIC.getSymbol(), "ars");
        elementStems.put(Element2.ANTIMONY.getSymbol(), "stib");
        elementStems.put(Element2.BISMUTH.getSymbol(), "bismuth");
        elementStems.put(Element2.OXYGEN.getSymbol(), "oxid");
        elementStems.put(Element2.SULFUR.getSymbol(), "sulf");
        elementStems.put(Element2.SELENIUM.getSymbol(), "sel");
        elementStems.put(Element2.TELLURIUM.getSymbol(), "tell");
        elementStems.put(Element2.POLONIUM.getSymbol(), "pol");
        elementStems.put(Element2.FLUORINE.getSymbol(), "fluor");
        elementStems.put(Element2.CHLORINE.getSymbol(), "chlor");
        elementStems.put(Element2.BROMINE.getSymbol(), "brom");
        elementStems.put(Element2.IODINE.getSymbol(), "iod");
        elementStems.put(Element2.ASTATINE.getSymbol(), "astat");

        // Each known structure is parsed once here; matching in nameMolecule follows this
        // insertion order, and names may carry markup such as "/tert~/-butyl alcohol", which
        // toHtml renders.
        knownMolecules.add(new HitResult(parseSmiles("[H][H]"), "molecular hydrogen"));
        knownMolecules.add(new HitResult(parseSmiles("O"), "water"));
        knownMolecules.add(new HitResult(parseSmiles("OO"), "hydrogen peroxide"));
        knownMolecules.add(new HitResult(parseSmiles("N"), "ammonia"));
        knownMolecules.add(new HitResult(parseSmiles("C#O"), "carbon monoxide"));
        knownMolecules.add(new HitResult(parseSmiles("O=C=O"), "carbon dioxide"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)C"), "isobutane"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)CC"), "isopentane"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)(C)C"), "neopentane"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)CCC"), "isohexane"));
        knownMolecules.add(new HitResult(parseSmiles("C=C"), "ethylene"));
        knownMolecules.add(new HitResult(parseSmiles("C=C=C"), "allene"));
        knownMolecules.add(new HitResult(parseSmiles("C#C"), "acetylene"));
        knownMolecules.add(new HitResult(parseSmiles("C=CC(C)=C"), "isoprene"));
        knownMolecules.add(new HitResult(parseSmiles("C1C(C2)C(C)(C(=C)C1C2)C"), "camphene"));
        knownMolecules.add(new HitResult(parseSmiles("FC(F)(F)"), "fluoroform"));
        knownMolecules.add(new HitResult(parseSmiles("ClC(Cl)(Cl)"), "chloroform"));
        knownMolecules.add(new HitResult(parseSmiles("BrC(Br)(Br)"), "bromoform"));
        knownMolecules.add(new HitResult(parseSmiles("IC(I)(I)"), "iodoform"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(Cl)Cl"), "phosgene"));
        knownMolecules.add(new HitResult(parseSmiles("S=C(Cl)Cl"), "thiophosgene"));
        knownMolecules.add(new HitResult(parseSmiles("C=CCO"), "allyl alcohol"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)(C)O"), "/tert~/-butyl alcohol"));
        knownMolecules.add(new HitResult(parseSmiles("C1=CC=CC=C1CO"), "benzyl alcohol"));
        knownMolecules.add(new HitResult(parseSmiles("C1=CC=CC=C1CCO"), "phenethyl alcohol"));
        knownMolecules.add(new HitResult(parseSmiles("C1=C(CO)C(O)=CC=C1"), "salicyl alcohol"));
        knownMolecules.add(new HitResult(parseSmiles("OCCO"), "ethylene glycol"));
        knownMolecules.add(new HitResult(parseSmiles("CC(O)CO"), "propylene glycol"));
        knownMolecules.add(new HitResult(parseSmiles("OCC(O)CO"), "glycerol"));
        knownMolecules.add(new HitResult(parseSmiles("C(CO)(CO)(CO)CO"), "pentaerythritol"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)(O)C(O)(C)C"), "pinacol"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)=CCCC(C)=CCO"), "geraniol"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)CCCC(C)CCCC(C)CCCC(C)=CCO"), "phytol"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)OC"), "anisole"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)OCC"), "phenetole"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(ccc1/C=C/C)OC"), "anethole"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(c(O)c1)OC"), "guaiacol"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(c(c1)OC)OC"), "veratrole"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(c(cc1CC=C)OC)O"), "eugenol"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(C)C"), "acetone"));
        knownMolecules.add(new HitResult(parseSmiles("CC(=O)C(=O)C"), "biacetyl"));
        knownMolecules.add(new HitResult(parseSmiles("CC(C)=CCCC(C)=CC=O"), "citral"));
        knownMolecules.add(new HitResult(parseSmiles("c1(C=O)cc(OC)c(cc1)O"), "vanillin"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(cc(c1O1)OC1)C=O"), "piperonal"));
        knownMolecules.add(new HitResult(parseSmiles("O=CC=O"), "glyoxal"));
        knownMolecules.add(new HitResult(parseSmiles("O=CCC(N)C=O"), "aspartaldehyde"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(ccc1)C(CC)=O"), "propiophenone"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)C(C=Cc(ccc1)cc1)=O"), "chalcone"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(ccc1)C(Cc(ccc1)cc1)=O"), "deoxybenzoin"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)C(c(ccc1)cc1)=O"), "benzophenone"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)C(C(=O)c(ccc1)cc1)=O"), "benzil"));
        knownMolecules.add(new HitResult(parseSmiles("C1C=C(OC=1)C(C(=O)C(OC1)=CC=1)=O"), "2,2'-furil"));
        knownMolecules.add(new HitResult(parseSmiles("c1(OC2)cc(ccc1O2)CC=C"), "safrole"));
        knownMolecules.add(new HitResult(parseSmiles("c1(O2)c(OC2)cc(cc1)/C=C/C"), "isosafrole"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)C"), "alanine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)CCN"), "\u03b2-alanine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCCNC(N)=N"), "arginine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CSCCC(N)C(=O)O"), "cystathionine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CSCCC(C)C(=O)O"), "cystine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)CN"), "glycine"));
        knownMolecules.add(new HitResult(parseSmiles("C1NC(=CN=1)CC(C(O)=O)N"), "histidine"));
        knownMolecules.add(new HitResult(parseSmiles("OCCC(N)C(O)=O"), "homoserine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)C(C)CC"), "isoleucine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CSCC(N)C(=O)O"), "lanthionine"));
        knownMolecules.add(new HitResult(parseSmiles("NC(CC(C)C)C(O)=O"), "leucine"));
        knownMolecules.add(new HitResult(parseSmiles("NC(C(O)=O)CCCCN"), "lysine"));
        knownMolecules.add(new HitResult(parseSmiles("OC(C(N)CCSC)=O"), "methionine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCCC"), "norleucine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCC"), "norvaline"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCCN"), "ornithine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(C1CCCN1)O"), "proline"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)CNC"), "sarcosine"));
        knownMolecules.add(new HitResult(parseSmiles("OC(C(N)CO)=O"), "serine"));
        knownMolecules.add(new HitResult(parseSmiles("NC(C(O)=O)C(O)C"), "threonine"));
        knownMolecules.add(new HitResult(parseSmiles("c1(Oc(ccc2O)cc2)ccc(cc1)CC(C(=O)O)N"), "thyronine"));
        knownMolecules.add(new HitResult(parseSmiles("c1(O)ccc(cc1)CC(N)C(O)=O"), "tyrosine"));
        knownMolecules.add(new HitResult(parseSmiles("NC(C(O)=O)C(C)C"), "valine"));
        knownMolecules.add(new HitResult(parseSmiles("SCC(N)C(O)=O"), "cysteine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCS"), "homocysteine"));
        // The two tryptophan SMILES differ only in where the ring double bonds are written, so
        // either drawing of the structure can match this name.
        knownMolecules.add(new HitResult(parseSmiles("N1C=C(C(C=CC2)=C1C=2)CC(N)C(O)=O"), "tryptophan"));
        knownMolecules.add(new HitResult(parseSmiles("N1C=C(C(=CC=C2)C1=C2)CC(N)C(O)=O"), "tryptophan"));
        knownMolecules.add(new HitResult(parseSmiles("OC(CC(N)C(O)=O)=O"), "aspartic acid"));
        knownMolecules.add(new HitResult(parseSmiles("NC(CC(N)C(O)=O)=O"), "asparagine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)C(N)CCC(O)=O"), "glutamic acid"));
        knownMolecules.add(new HitResult(parseSmiles("OC(C(N)CCC(N)=O)=O"), "glutamine"));
        knownMolecules.add(new HitResult(parseSmiles("c1c(C(=O)O)c(ccc1)N"), "anthranilic acid"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(cc1)C(NCC(O)=O)=O"), "hippuric acid"));
        knownMolecules.add(new HitResult(parseSmiles("NC(=O)O"), "carbamic acid"));
        knownMolecules.add(new HitResult(parseSmiles("NC(=O)C(=O)O"), "oxamic acid"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccccc1NC(=O)O"), "carbanilic acid"));
        knownMolecules.add(new HitResult(parseSmiles("C(=O)OO"), "performic acid"));
        knownMolecules.add(new HitResult(parseSmiles("CC(=O)OO"), "peracetic acid"));
        knownMolecules.add(new HitResult(parseSmiles("C1=CC=CC=C1C(=O)OO"), "perbenzoic acid"));
        knownMolecules.add(new HitResult(parseSmiles("N1C(=S)NCC1=O"), "thiohydantoin"));
        knownMolecules.add(new HitResult(parseSmiles("N1C(=S)NCC1=S"), "dithiohydantoin"));
        knownMolecules.add(new HitResult(parseSmiles("N1C(=S)SCC1=O"), "rhodanine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(ccc1S(O)(=O)=O)N"), "sulfanilic acid"));
        knownMolecules.add(new HitResult(parseSmiles("c1c2c(ccc1)c(ccc2S(=O)(O)=O)N"), "naphthionic acid"));
        knownMolecules.add(new HitResult(parseSmiles("NCCS(O)(=O)=O"), "taurine"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccccc1N"), "aniline"));
        knownMolecules.add(new HitResult(parseSmiles("c1cccc(OC)c1N"), "/o~/-anisidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(OC)cc1N"), "/m~/-anisidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(OC)ccc1N"), "/p~/-anisidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cccc(OCC)c1N"), "/o~/-phenetidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(OCC)cc1N"), "/m~/-phenetidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(OCC)ccc1N"), "/p~/-phenetidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cccc(C)c1N"), "/o~/-toluidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1ccc(C)cc1N"), "/m~/-toluidine"));
        knownMolecules.add(new HitResult(parseSmiles("c1cc(C)ccc1N"), "/p~/-toluidine"));
        knownMolecules.add(new HitResult(parseSmiles("O=C(O)CN(CC(=O)O)CCN(CC(=O)O)CC(=O)O"), "ethylenediaminetetraacetic acid"));
        knownMolecules.add(new HitResult(parseSmiles("NC(=O)C(=O)N"), "oxamide"));
        knownMolecules.add(new HitResult(parseSmiles("N(C(=O)C)C(=O)C"), "diacetamide"));
        knownMolecules.add(new HitResult(parseSmiles("N(C(=O)C)(C(=O)C)C(=O)C"), "triacetamide"));
        knownMolecules.add(new HitResult(parseSmiles("N(C(=O)C1=CC=CC=C1)C(=O)C1=CC=CC=C1"), "dibenzamide"));
        knownMolecules.add(new HitResult(parseSmiles("N(C(=O)C1=CC=CC=C1)(C(=O)C1=CC=CC=C1)C(=O)C1=CC=CC=C1"), "tribenzamide"));
        knownMolecules.add(new HitResult(parseSmiles("NC(=O)NC(=O)O"), "allophanic acid"));
        knownMolecules.add(new HitResult(parseSmiles("NC(=O)NCC(=O)O"), "hydantoic acid"));

        // Sulfur, selenium and tellurium analogues of names with a single oxygen
        for (int i = knownMolecules.size() - 1; i >= 0; i--) {
            // The loop runs backwards from the last literal entry and each variant is appended
            // past index i, so new entries are never revisited and get no further variants. For
            // example, acetone gives "thioacetone", "selenoacetone" and "telluroacetone".
            final HitResult entry = (HitResult) knownMolecules.get(i);
            addHalogenVariants((Context) entry.getFirst(), (String) entry.getSecond(), Element2.OXYGEN, Element2.SULFUR, "thio");
            addHalogenVariants((Context) entry.getFirst(), (String) entry.getSecond(), Element2.OXYGEN, Element2.SELENIUM, "seleno");
            addHalogenVariants((Context) entry.getFirst(), (String) entry.getSecond(), Element2.OXYGEN, Element2.TELLURIUM, "telluro");
        }

        // Acyl groups; '%' marks the positions of the acid groups in the SMILES
        for (final AcylGroup acyl : AcylGroup.copyValues()) {
            // Counting the markers gives the number of acid groups; two markers make the halide
            // names plural ("dichloride"). Preferred groups get whole-molecule names for the acid,
            // aldehyde, acyl halides, amide, nitrile, nitrile oxide, oxime, hydrazone and amidine
            // forms.
            final int size = FontUtil.counter.count(acyl.getSmarts(), '%');
            if (acyl.isPreferred()) {
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(O)")), acyl.formatStem(true, false) + "ic acid"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "")), acyl.formatStem(true, true) + "aldehyde"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(F)")), acyl.formatStem(true, true) + "yl " + (size == 2 ? "di" : "") + "fluoride"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(Cl)")), acyl.formatStem(true, true) + "yl " + (size == 2 ? "di" : "") + "chloride"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(Br)")), acyl.formatStem(true, true) + "yl " + (size == 2 ? "di" : "") + "bromide"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(I)")), acyl.formatStem(true, true) + "yl " + (size == 2 ? "di" : "") + "iodide"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("%", "(N)")), acyl.formatStem(true, true) + "amide"));
                // Replacing "=O)%" rewrites the carbonyl and its marker together, so that carbon
                // becomes a nitrile, oxime, hydrazone or amidine carbon instead of gaining a
                // substituent; these forms rely on the pattern containing that exact text.
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("=O)%", "#N)")), acyl.formatStem(true, true) + "onitrile"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("=O)%", "#NO)")), acyl.formatStem(true, true) + "onitrile oxide"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("=O)%", "=NO)")), acyl.formatStem(true, true) + "aldehyde oxime"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("=O)%", "=NN)")), acyl.formatStem(true, true) + "aldehyde hydrazone"));
                knownMolecules.add(new HitResult(parseSmiles(acyl.getSmarts().replace("=O)%", "=N)(N)")), acyl.formatStem(true, true) + "amidine"));
            }
            if (size == 2) {
                // With two markers, replaceFirst swaps only the first '%' (the character has no
                // special regex meaning) and the remaining one becomes "(O)", giving one acid end
                // and one modified end: nothing for "aldehydic acid", "(N)" for "amic acid", an
                // anilino group for "anilic acid".
                knownMolecules.add(new HitResult(parseSmiles((acyl.getSmarts().replaceFirst(Matcher.quoteReplacement("%"), "").replace("%", "(O)"))), acyl.formatStem(true, false) + "aldehydic acid"));
                knownMolecules.add(new HitResult(parseSmiles((acyl.getSmarts().replaceFirst(Matcher.quoteReplacement("%"), "(N)").replace("%", "(O)"))), acyl.formatStem(true, false) + "amic acid"));
                knownMolecules.add(new HitResult(parseSmiles((acyl.getSmarts().replaceFirst(Matcher.quoteReplacement("%"), "(Nc1ccccc1)").replace("%", "(O)"))), acyl.formatStem(true, false) + "anilic acid"));
            }
        }

        // Applied only when the name built before a "yl" ending equals a key exactly, including
        // locants and markup.
        prefixNames.put("1-methyleth", "isoprop");
        prefixNames.put("2-methylprop", "isobut");
        prefixNames.put("1-methylprop", "/sec~/-but");
        prefixNames.put("1,1-dimethyleth", "/tert~/-but");
        prefixNames.put("3-methylbut", "isopent");
        prefixNames.put("2,2-dimethylprop", "neopent");
        prefixNames.put("1,1-dimethylprop", "/tert~/-pent");
        prefixNames.put("4-methylpent", "isohex");
        prefixNames.put("ethen", "vin");
        prefixNames.put("2-propen", "all");
        prefixNames.put("1-methylethen", "isopropen");
        prefixNames.put("phenylmeth", "benz");
        prefixNames.put("diphenylmeth", "benzhydr");
        prefixNames.put("3-phenyl-2-propen", "cinnam");
        prefixNames.put("2-phenyleth", "pheneth");
        prefixNames.put("2-phenylethen", "styr");
        prefixNames.put("triphenylmeth", "trit");
        prefixNames.put("(2-furyl)meth", "furfur");
        prefixNames.put("(2-thienyl)meth", "then");
        prefixNames.put("2-oxoprop", "aceton");
        prefixNames.put("2-oxo-2-phenyleth", "phenac");
        prefixNames.put("benzoylmeth", "phenac");

        // Exact whole-name rewrites for radical substituents; a key matches only when the complete
        // generated substituent name equals it, locants and markup included.
        substituentNames.put("methylidene", "methylene");
        substituentNames.put("1-piperidyl", "piperidino");
        substituentNames.put("4-morpholinyl", "morpholino");
        substituentNames.put("dichloromethylidene", "dichlorocarbene");
        substituentNames.put("methanoylidene", "carbonyl");
        substituentNames.put("carboxymethanoyl", "oxalo");
        substituentNames.put("methoxycarbonylmethanoyl", "methoxalyl");
        substituentNames.put("ethoxycarbonylmethanoyl", "ethoxalyl");
        substituentNames.put("2-aminopropanoyl", "alanyl");
        substituentNames.put("3-aminopropanoyl", "\u03b2-alanyl");
        substituentNames.put("2-amino-5-guanidinopentanoyl", "arginyl");
        substituentNames.put("2-amino-3-(3-amino-3-carboxypropylthio)propanoyl", "cystathionyl");
        substituentNames.put("2-amino-3-{1-[2-(2-amino-3-oxobutylthio)ethyl]-1-carboxyethylthio}propanoyl", "cystyl");
        substituentNames.put("2-aminoethanoyl", "glycyl");
        substituentNames.put("2-amino-3-(3/H~/-imidazol-4-yl)propanoyl", "histidyl");
        substituentNames.put("2-amino-4-hydroxybutanoyl", "homoseryl");
        substituentNames.put("2-amino-3-methylpentanoyl", "isoleucyl");
        substituentNames.put("2-amino-3-(2-amino-2-carboxyethylthio)propanoyl", "lanthionyl");
        substituentNames.put("2-amino-4-methylpentanoyl", "leucyl");
        substituentNames.put("2,6-diaminohexanoyl", "lysyl");
        substituentNames.put("2-amino-4-(methylthio)butanoyl", "methionyl");
        substituentNames.put("2-aminohexanoyl", "norleucyl");
        substituentNames.put("2-aminopentanoyl", "norvalyl");
        substituentNames.put("2,5-diaminopentanoyl", "ornithyl");
        substituentNames.put("(2-pyrrolidinyl)methanoyl", "prolyl");
        substituentNames.put("2-(methylamino)ethanoyl", "sarcosyl");
        substituentNames.put("2-amino-3-hydroxypropanoyl", "seryl");
        substituentNames.put("2-amino-3-hydroxybutanoyl", "threonyl");
        substituentNames.put("2-amino-3-[/p~/-(/p~/-hydroxyphenoxy)phenyl]propanoyl", "thyronyl");
        substituentNames.put("2-amino-3-(/p~/-hydroxyphenyl)propanoyl", "tyrosyl");
        substituentNames.put("2-amino-3-methylbutanoyl", "valyl");
        substituentNames.put("2-amino-3-mercaptopropanoyl", "cysteinyl");
        substituentNames.put("2-amino-4-mercaptobutanoyl", "homocysteinyl");
        substituentNames.put("2-amino-3-(1/H~/-indol-3-yl)propanoyl", "tryptophyl");
        substituentNames.put("2-amino-3-carboxypropanoyl", "\u03b1-aspartyl");
        substituentNames.put("3-amino-3-carboxypropanoyl", "\u03b2-aspartyl");
        substituentNames.put("2-amino-2-carboxyethylcarbamoyl", "asparaginyl");
        substituentNames.put("2-amino-4-carboxybutanoyl", "\u03b1-glutamyl");
        substituentNames.put("4-amino-4-carboxybutanoyl", "\u03b3-glutamyl");
        substituentNames.put("2-amino-4-carbamoylbutanoyl", "glutaminyl");
        substituentNames.put("aminecarbonyl", "carbamoyl");
        substituentNames.put("carbamoylmethanoyl", "oxamoyl");
        substituentNames.put("methanimidoyl", "formimidoyl");
        substituentNames.put("phenylamino", "anilino");
        substituentNames.put("ureidomethanoyl", "allophanoyl");
        substituentNames.put("hydrazinomethanoyl", "carbazoyl");

        // For any alkyl stem s, s + "yloxy" maps to s + "oxy"; with s = "eth", "ethyloxy" becomes
        // "ethoxy". The same pattern covers the oxycarbonyl and O-substituted oxyamino forms.
        for (final AlkylPrefix alkyl : AlkylPrefix.copyValues()) {
            substituentNames.put(alkyl.getStem() + "yloxy", alkyl.getStem() + "oxy");
            substituentNames.put(alkyl.getStem() + "yloxycarbonyl", alkyl.getStem() + "oxycarbonyl");
            substituentNames.put("/O~/-" + alkyl.getStem() + "yloxyamino", alkyl.getStem() + "oxyamino");
        }

        // Walks AcylGroup values from last to first and uses only preferred groups. Because
        // HashMap.put replaces an existing key, a key produced by two groups ends up with the
        // value from the group nearer the start of the list.
        for (int i = AcylGroup.copyValues().length - 1; i >= 0; i--) {
            final AcylGroup acyl = AcylGroup.copyValues()[i];
            if (acyl.isPreferred()) {
                if (acyl.getAltNames() != null) {
                    for (final String name : acyl.getAltNames()) {
                        // An extra "yl" is added only when the stem ends in 'o', so a stem ending
                        // in 'o' yields "...oyloxy" and any other stem yields "...oxy".
                        substituentNames.put(name + "carbonyloxy", acyl.formatStem(false, false) + (acyl.formatStem(false, false).endsWith("o") ? "yl" : "") + "oxy");
                        substituentNames.put(name + "carbonylamino", acyl.formatStem(false, true) + (acyl.isDerivable() ? "o" : "") + "ylamino");
                    }
                }
                // Aromatic acids still receive their carbonyloxy and carbonylamino entries above,
                // but no oyl, imidoyl, hydrazonoyl or hydroximoyl keys.
                if (acyl.isAromaticAcid()) continue;
                for (final String name : acyl.getNames()) {
                    substituentNames.put(name + "oyl", acyl.formatStem(false, false) + (acyl.isDerivable() ? "o" : "") + "yl");
                    substituentNames.put(name + "imidoyl", acyl.formatStem(false, true) + "imidoyl");
                    substituentNames.put(name + "hydrazonoyl", acyl.formatStem(false, true) + "ohydrazonoyl");
                    substituentNames.put(name + "hydroximoyl", acyl.formatStem(false, true) + "ohydroximoyl");
                }
            }
        }

        // Non-preferred acyl groups become ending rewrites rather than whole-molecule names, with
        // separate ending sets for aromatic and other acids. They are appended in reverse
        // AcylGroup order, and since suffixRules stops at the first matching ending, that order
        // decides which group wins on an overlap.
        for (int i = AcylGroup.copyValues().length - 1; i >= 0; i--) {
            final AcylGroup acyl = AcylGroup.copyValues()[i];
            if (acyl.isPreferred()) continue;
            for (final String name : acyl.getNames()) {
                if (acyl.isAromaticAcid()) {
                    suffixRules.add(new HitResult(name + "oxylic acid", acyl.formatStem(false, false) + "ic acid"));
                    suffixRules.add(new HitResult(name + "aldehyde", acyl.formatStem(false, true) + "aldehyde"));
                    suffixRules.add(new HitResult(name + "oxylate", acyl.formatStem(false, false) + "ate"));
                    suffixRules.add(new HitResult(name + "imidic acid", acyl.formatStem(false, false) + "imidic acid"));
                    suffixRules.add(new HitResult(name + "oximidic acid", acyl.formatStem(false, false) + "imidic acid"));
                    suffixRules.add(new HitResult(name + "ohydrazonic acid", acyl.formatStem(false, false) + "hydrazonic acid"));
                    suffixRules.add(new HitResult(name + "ohydroximic acid", acyl.formatStem(false, false) + "hydroximic acid"));
                    suffixRules.add(new HitResult(name + "ohydroxamic acid", acyl.formatStem(false, false) + "hydroxamic acid"));
                    suffixRules.add(new HitResult(name + "onyl flouride", acyl.formatStem(false, true) + "oyl flouride"));
                    suffixRules.add(new HitResult(name + "onyl chloride", acyl.formatStem(false, true) + "oyl chloride"));
                    suffixRules.add(new HitResult(name + "onyl bromide", acyl.formatStem(false, true) + "oyl bromide"));
                    suffixRules.add(new HitResult(name + "onyl iodide", acyl.formatStem(false, true) + "oyl iodide"));
                    suffixRules.add(new HitResult(name + "onyl diflouride", acyl.formatStem(false, true) + "oyl diflouride"));
                    suffixRules.add(new HitResult(name + "onyl dichloride", acyl.formatStem(false, true) + "oyl dichloride"));
                    suffixRules.add(new HitResult(name + "onyl dibromide", acyl.formatStem(false, true) + "oyl dibromide"));
                    suffixRules.add(new HitResult(name + "onyl diiodide", acyl.formatStem(false, true) + "oyl diiodide"));
                    suffixRules.add(new HitResult(name + "oxamide", acyl.formatStem(false, true) + "amide"));
                    suffixRules.add(new HitResult(name + "onitrile", acyl.formatStem(false, true) + "onitrile"));
                    suffixRules.add(new HitResult(name + "onitrile oxide", acyl.formatStem(false, true) + "onitrile oxide"));
                    suffixRules.add(new HitResult(name + "aldehyde oxime", acyl.formatStem(false, true) + "aldehyde oxime"));
                    suffixRules.add(new HitResult(name + "aldehyde hydrazone", acyl.formatStem(false, true) + "aldehyde hydrazone"));
                    suffixRules.add(new HitResult(name + "amidine", acyl.formatStem(false, true) + "amidine"));
                } else {
                    // For a non-aromatic name n, the ending n + "oic acid" becomes the stem plus
                    // "ic acid", n + "al" becomes the stem plus "aldehyde", and so on through the
                    // halides, nitriles and hydrazones.
                    suffixRules.add(new HitResult(name + "oic acid", acyl.formatStem(false, false) + "ic acid"));
                    suffixRules.add(new HitResult(name + "al", acyl.formatStem(false, true) + "aldehyde"));
                    suffixRules.add(new HitResult(name + "oate", acyl.formatStem(false, false) + "ate"));
                    suffixRules.add(new HitResult(name + "imidic acid", acyl.formatStem(false, false) + "imidic acid"));
                    suffixRules.add(new HitResult(name + "ehydrazonic acid", acyl.formatStem(false, false) + "ohydrazonic acid"));
                    suffixRules.add(new HitResult(name + "ehydroximic acid", acyl.formatStem(false, false) + "ohydroximic acid"));
                    suffixRules.add(new HitResult(name + "ehydroxamic acid", acyl.formatStem(false, false) + "ohydroxamic acid"));
                    suffixRules.add(new HitResult(name + "oyl fluoride", acyl.formatStem(false, false) + "yl fluoride"));
                    suffixRules.add(new HitResult(name + "oyl chloride", acyl.formatStem(false, false) + "yl chloride"));
                    suffixRules.add(new HitResult(name + "oyl bromide", acyl.formatStem(false, false) + "yl bromide"));
                    suffixRules.add(new HitResult(name + "oyl iodide", acyl.formatStem(false, false) + "yl iodide"));
                    suffixRules.add(new HitResult(name + "oyl difluoride", acyl.formatStem(false, false) + "yl difluoride"));
                    suffixRules.add(new HitResult(name + "oyl dichloride", acyl.formatStem(false, false) + "yl dichloride"));
                    suffixRules.add(new HitResult(name + "oyl dibromide", acyl.formatStem(false, false) + "yl dibromide"));
                    suffixRules.add(new HitResult(name + "oyl diiodide", acyl.formatStem(false, false) + "yl diiodide"));
                    suffixRules.add(new HitResult(name + "amide", acyl.formatStem(false, false) + "amide"));
                    suffixRules.add(new HitResult(name + "enitrile", acyl.formatStem(false, true) + "onitrile"));
                    suffixRules.add(new HitResult(name + "enitrile oxide", acyl.formatStem(false, true) + "onitrile oxide"));
                    suffixRules.add(new HitResult(name + "al oxime", acyl.formatStem(false, true) + "aldehyde oxime"));
                    suffixRules.add(new HitResult(name + "al hydrazone", acyl.formatStem(false, true) + "aldehyde hydrazone"));
                    suffixRules.add(new HitResult(name + "amidine", acyl.formatStem(false, true) + "amidine"));
                }
            }
        }

        // These fixed rewrites come after all the acyl-derived rules, so an acyl rule whose ending
        // also matches a name is applied first.
        suffixRules.add(new HitResult("methanone", "formaldehyde"));
        suffixRules.add(new HitResult("2,4,6-trinitrobenzenol", "picric acid"));
        suffixRules.add(new HitResult("benzenol", "phenol"));
        suffixRules.add(new HitResult("toluenol", "cresol"));
        suffixRules.add(new HitResult("2-cymenol", "carvacrol"));
        suffixRules.add(new HitResult("3-cymenol", "thymol"));
        suffixRules.add(new HitResult("toluenol", "cresol"));
        suffixRules.add(new HitResult("naphthalenol", "naphthol"));
        suffixRules.add(new HitResult("anthracenol", "anthrol"));
        suffixRules.add(new HitResult("phenanthrenol", "phenanthrol"));
        suffixRules.add(new HitResult("1,2-benzenediol", "pyrocatechol"));
        suffixRules.add(new HitResult("/o~/-benzenediol", "pyrocatechol"));
        suffixRules.add(new HitResult("2,4,6-trinitro-1,3-benzenediol", "styphnic acid"));
        suffixRules.add(new HitResult("1,3-benzenediol", "resorcinol"));
        suffixRules.add(new HitResult("/m~/-benzenediol", "resorcinol"));
        suffixRules.add(new HitResult("1,4-benzenediol", "hydroquinone"));
        suffixRules.add(new HitResult("/p~/-benzenediol", "hydroquinone"));
        suffixRules.add(new HitResult("1,2,3-benzenetriol", "pyrogallol"));
        suffixRules.add(new HitResult("1,3,5-benzenetriol", "phloroglucinol"));
        suffixRules.add(new HitResult("10/H~/-anthracen-9-one", "anthrone"));
        suffixRules.add(new HitResult("10/H~/-phenanthren-9-one", "phenanthrone"));
        suffixRules.add(new HitResult("ethen-1-one", "ketene"));
        // Each amine rule is paired with exceptions for its di- and tri- forms, which are compared
        // against the whole name before any rule is tried.
        suffixRules.add(new HitResult("xylylamine", "xylidine"));
        suffixExceptions.add("dixylylamine");
        suffixExceptions.add("trixylylamine");
        suffixRules.add(new HitResult("phenylamine", "aniline"));
        suffixExceptions.add("diphenylamine");
        suffixExceptions.add("triphenylamine");
        suffixRules.add(new HitResult("aminobenzene", "anilide"));

        // Radical ending rewrites, tried in list order after the exact-name lookup in
        // substituentNames; "thioxomethyl" keeps its parentheses in the replacement.
        radicalNames.add(new HitResult("methanoyl", "carbonyl"));
        radicalNames.add(new HitResult("methanimidoyl", "carboximidoyl"));
        radicalNames.add(new HitResult("methanhydrazonoyl", "carbohydrazonoyl"));
        radicalNames.add(new HitResult("methanhydroximoyl", "carbohydroximoyl"));
        radicalNames.add(new HitResult("thioxomethyl", "(thiocarbonyl)"));
        radicalNames.add(new HitResult("methoxyphenylamino", "anisidino"));
        radicalNames.add(new HitResult("ethoxyphenylamino", "phenetidino"));
        radicalNames.add(new HitResult("tolylamino", "toluidino"));
        radicalNames.add(new HitResult("xylylamino", "xylidino"));

        // Mirrors the alkyl rewrites of substituentNames as ending rules, so they also apply when
        // the alkyloxy part is only the tail of a longer radical name.
        for (final AlkylPrefix alkyl : AlkylPrefix.copyValues()) {
            radicalNames.add(new HitResult(alkyl.getStem() + "yloxy", alkyl.getStem() + "oxy"));
            radicalNames.add(new HitResult(alkyl.getStem() + "yloxycarbonyl", alkyl.getStem() + "oxycarbonyl"));
            radicalNames.add(new HitResult("/O~/-" + alkyl.getStem() + "yloxyamino", alkyl.getStem() + "oxyamino"));
        }

        // Unlike the substituentNames pass, this one takes only non-preferred acyl groups, as the
        // continue for preferred ones shows.
        for (int i = AcylGroup.copyValues().length - 1; i >= 0; i--) {
            final AcylGroup acyl = AcylGroup.copyValues()[i];
            if (acyl.isPreferred()) continue;
            if (acyl.getAltNames() != null) {
                for (final String name : acyl.getAltNames()) {
                    radicalNames.add(new HitResult(name + "carbonyloxy", acyl.formatStem(false, false) + (acyl.formatStem(false, false).endsWith("o") ? "yl" : "") + "oxy"));
                    radicalNames.add(new HitResult(name + "carbonylamino", acyl.formatStem(false, true) + (acyl.isDerivable() ? "o" : "") + "ylamino"));
                }
            }
            if (acyl.isAromaticAcid()) continue;
            for (final String name : acyl.getNames()) {
                radicalNames.add(new HitResult(name + "oyl", acyl.formatStem(false, false) + (acyl.isDerivable() ? "o" : "") + "yl"));
                radicalNames.add(new HitResult(name + "imidoyl", acyl.formatStem(false, true) + "imidoyl"));
                radicalNames.add(new HitResult(name + "hydrazonoyl", acyl.formatStem(false, true) + "ohydrazonoyl"));
                radicalNames.add(new HitResult(name + "hydroximoyl", acyl.formatStem(false, true) + "ohydroximoyl"));
            }
        }

        // Templates are kept in insertion order; setRetained always acts on the entry just added,
        // read back with get(size() - 1), so a flag call placed after a different add would mark
        // the wrong template.
        ringTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:1][c:2][c:3]1", "benzen", "phen", true));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7]c([C:1][C:2]2)c([C:3]2)[c:4]1", "indan", true));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("c1([c:5][c:4]2)[c:6][c:7][c:8]c([C:1][C:2]3)c1c3[c:3]2", "acenaphthen", true));
        ringTemplates.add(new RingTemplate("c1(c(c2c([C:1][C:2]3)c4c3[c:3]3)[c:6]c4[c:5][c:4]3)[c:7][c:8][c:9][c:10]c1[c:11][c:12]2", "cholanthren", true));
        ringTemplates.add(new RingTemplate("c1([c:3][c:4]2)[C:2][C:1]c(c1c1[c:5]2)c([c:10][c:9]2)c([c:6]1)[c:7][c:8]2", "aceanthren", true));
        ringTemplates.add(new RingTemplate("c1([C:4]2)c(c([c:6]3)[C:5]2)c(c([c:10][c:9][c:8]2)c3[c:7]2)[c:1][c:2][c:3]1", "acephenanthren", true));
        ringTemplates.add(new RingTemplate("c1(c([c:7]2)c3[c:8][c:9]4)c(c(c3c(c3c(c5[c:11][c:12]6)[c:14][c:13]6)c4[C:10]5)[c:16][c:15]3)[c:17][c:18]c(c1c([C:5]1)[c:6]2)c([c:1][c:2][c:3]2)c1[c:4]2", "violanthren", true));
        ringTemplates.add(new RingTemplate("c1(c2[c:8]3)c(c([c:13][c:12]4)c([C:9]2)[c:10][c:11]4)[c:14][c:15]c(c1c1[c:7]3)c([c:16][c:17]2)c(c1[c:6][c:5]1)c(c2[C:18]c2[c:1][c:2]3)c1c2[c:4][c:3]3", "isoviolanthren", true));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c(c1[C:4][C:3]1)[C:1][O:2]1", "isochroman", true));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c(c1[C:4][C:3]1)[O:1][C:2]1", "chroman", true));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][C:2][C:3]1", "pyrrolidin", true));
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][C:2]=[C:3]1", "pyrrolin", true));
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][C:2][N:3]1", "imidazolidin", true));
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][C:2]=[N:3]1", "imidazolin", true));
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][N:2][C:3]1", "pyrazolidin", true));
        ringTemplates.add(new RingTemplate("[C:4]1[C:5][N:1][N:2][C:3]=1", "pyrazolin", true));
        ringTemplates.add(new RingTemplate("[C:5]1[C:6][N:1][C:2][C:3][C:4]1", "piperidin", "piperid", true));
        ringTemplates.add(new RingTemplate("[C:5]1[C:6][N:1][C:2][C:3][N:4]1", "piperazin", true));
        ringTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:7]c([N:1][C:2]2)c1[C:3]2", "indolin", true));
        ringTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:7]c([C:1][N:2]2)c1[C:3]2", "isoindolin", true));
        ringTemplates.add(new RingTemplate("[C:5]1[C:6][N:1]([C:7][C:8]2)[C:2][C:3][C:4]12", "quinuclidin", true));
        ringTemplates.add(new RingTemplate("[C:5]1[C:6][O:1][C:2][C:3][N:4]1", "morpholin", true));
        ringTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:7]c([C:1][C:2]2)c1[C:3]=2", "inden"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c([c:1][c:2]2)c([c:5]1)[c:4][c:3]2", "naphthalen", "naphth"));
        ringTemplates.add(new RingTemplate("[C:1]1=[C:2][C:3]=c([c:4][c:5][c:6]2)c1[c:8][c:7]2", "azulen"));
        ringTemplates.add(new RingTemplate("[C:6]1[C:7]=[C:8]c(c=1[c:5][c:4]1)c([C:1]=[C:2]2)c1=[C:3]2", "/as~/-indacen"));
        ringTemplates.add(new RingTemplate("[c:4]1c([C:5]2)c(=[C:7][C:6]=2)[c:8]c([C:1]=[C:2]2)c1=[C:3]2", "/s~/-indacen"));
        ringTemplates.add(new RingTemplate("c1(c2[c:6]3)c([c:3][c:4][c:5]2)[C:2]=[C:1]c1[c:8][c:7]3", "acenaphthylen"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c([C:9]c2[c:1][c:2]3)c([c:5]1)c2[c:4][c:3]3", "fluoren"));
        ringTemplates.add(new RingTemplate("c1([c:6][c:5]2)[c:7][c:8][c:9]c([C:1][C:2]=[C:3]3)c1c3[c:4]2", "phenalen"));
        ringTemplates.add(new RingTemplate("[c:7]1[c:8]c(c([c:5][c:6]1)c1[c:4][c:3]2)[c:9][c:10]c1[c:1][c:2]2", "phenanthren", "phenanthr"));
        ringTemplates.add(new RingTemplate("c1([c:5]2)c([c:8][c:7][c:6]2)[c:9]c([c:1][c:2]2)c([c:10]1)[c:4][c:3]2", "anthracen", "anthr"));
        ringTemplates.add(new RingTemplate("c1(c2[c:1]3)c(c(c2[c:10][c:9]2)[c:7][c:8]2)[c:6][c:5][c:4]c1[c:3][c:2]3", "fluoranthen"));
        ringTemplates.add(new RingTemplate("c1(c23)c(c([c:10][c:9][c:8]4)c([c:7]4)[c:6]3)[c:1][c:2][c:3]c1[C:4]=[C:5]2", "acephenanthrylen"));
        ringTemplates.add(new RingTemplate("c1([C:1]2)c(c3[C:2]=2)c([c:5][c:4][c:3]3)[c:6]c(c1[c:10][c:9]1)[c:7][c:8]1", "aceanthrylen"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c(c([c:9][c:10]2)c([c:12][c:11]2)c2[c:1][c:2]3)c([c:5]1)c2[c:4][c:3]3", "triphenylen"));
        ringTemplates.add(new RingTemplate("c1(c2[c:9]3)c([c:6][c:7][c:8]2)[c:5][c:4]c(c1c([c:1]1)[c:10]3)[c:3][c:2]1", "pyren"));
        ringTemplates.add(new RingTemplate("[c:7]1[c:8][c:9][c:10]c(c1[c:6]1)c([c:11][c:12]c2[c:1][c:2]3)c([c:5]1)c2[c:4][c:3]3", "chrysen"));
        ringTemplates.add(new RingTemplate("[c:1]1[c:2][c:3][c:4]c([c:5]c(c2[c:11]c3[c:10][c:9]4)[c:6]c3[c:7][c:8]4)c1[c:12]2", "naphthacen"));
        ringTemplates.add(new RingTemplate("[c:10]1[c:11]c(c([c:7]2)[c:8][c:9]1)[c:12]c([c:1][c:2][c:3]1)c(c2[c:6][c:5]2)c1[c:4]2", "pleiaden"));
        ringTemplates.add(new RingTemplate("[c:13]1[c:14]c2c([c:1][c:2]3)c([c:4][c:3]3)[c:5][c:6]c2c([c:7][c:8]c2[c:9][c:10]3)c1c2[c:12][c:11]3", "picen"));
        ringTemplates.add(new RingTemplate("c1(c2[c:12]3)c(c([c:6][c:5]4)c(c2[c:1]2)c([c:4]4)[c:3][c:2]2)[c:7][c:8][c:9]c1[c:10][c:11]3", "perylen"));
        ringTemplates.add(new RingTemplate("[c:9]1[c:10][c:11]c([c:12]c(c2[c:6][c:5]3)c(c3[c:4][c:3]3)[c:1][c:2]3)c([c:7]2)[c:8]1", "tetraphen"));
        ringTemplates.add(new RingTemplate("c1(c2[c:3]3)c(c(c2[c:4][c:5]2)[c:7][c:6]2)c(c2c(c4[c:14][c:13]5)c1[c:1][c:2]3)[c:8][c:9][c:10]c2c4[c:11][c:12]5", "rubicen"));
        ringTemplates.add(new RingTemplate("c1([c:2]2)c3c(c4[c:4][c:3]1)c(c1c(c5[c:11][c:12]6)c3c6[c:1]2)c([c:6][c:5]4)[c:7][c:8]c1[c:9][c:10]5", "coronen"));
        ringTemplates.add(new RingTemplate("[c:13]1c2c([c:16][c:15][c:14]1)[c:17]c(c1[c:12]2)c(c2c([c:6]c([c:7][c:8][c:9]3)c4[c:10]3)c1[c:11]4)[c:18]c([c:1][c:2][c:3]1)c([c:4]1)[c:5]2", "trinaphthylen"));
        ringTemplates.add(new RingTemplate("c1([c:12][c:11]2)c3c(c4[c:8]c1[c:9][c:10]2)c(c1c([c:13]3)[c:14]2)c([c:6][c:7]4)[c:5]c(c1c([c:15]2)[c:16]1)c([c:4][c:3][c:2]2)c1[c:1]2", "pyranthren"));
        ringTemplates.add(new RingTemplate("c1([c:14]2)c3c(c4[c:2][c:1]1)c1c([c:4][c:3]4)[c:5][c:6]c(c1c(c3c(c2[c:13][c:12]1)c2c1[c:11]1)c3c2c2[c:10]1)[c:7]c3[c:8][c:9]2", "ovalen"));
        ringTemplates.add(new RingTemplate("[c:2]1[c:3][c:4][c:5][s:1]1", "thiophen", "thien"));
        ringTemplates.add(new RingTemplate("c1([c:6][c:7]2)c([c:9][c:8]2)[S:10]c([c:1][c:2][c:3]2)c([c:4]2)[S:5]1", "thianthren"));
        ringTemplates.add(new RingTemplate("[c:2]1[c:3][c:4][c:5][o:1]1", "furan", "fur"));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[O:1]1[C:2][C:3]=[C:4][C:5]=[C:6]1", "pyran"));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7]c([c:1][o:2]2)c([c:3]2)[c:4]1", "isobenzofuran"));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([O:1][C:2][C:3]2)c1[C:4]=2", "chromen"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c(c1[O:10]c1[c:4][c:3]2)[C:9]c1[c:1][c:2]2", "xanthen"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8][c:9]c([S:10]c(c2[c:4][c:3]3)[c:1][c:2]3)c1[O:5]2", "phenoxathiin"));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("[c:2]1[c:3][c:4][c:5][n:1]1", "pyrrol"));
        ringTemplates.add(new RingTemplate("[c:2]1[n:3][c:4][c:5][n:1]1", "imidazol"));
        ringTemplates.add(new RingTemplate("[n:2]1[c:3][c:4][c:5][n:1]1", "pyrazol"));
        ringTemplates.add(new RingTemplate("[n:2]1[c:3][c:4][c:5][s:1]1", "isothiazol"));
        ringTemplates.add(new RingTemplate("[n:2]1[c:3][c:4][c:5][o:1]1", "isoxazol"));
        ringTemplates.add(new RingTemplate("[c:2]1[c:3][c:4][c:5][c:6][n:1]1", "pyridin", "pyrid"));
        ringTemplates.add(new RingTemplate("[c:2]1[c:3][n:4][c:5][c:6][n:1]1", "pyrazin"));
        ringTemplates.add(new RingTemplate("[c:2]1[n:3][c:4][c:5][c:6][n:1]1", "pyrimidin"));
        ringTemplates.add(new RingTemplate("[n:2]1[c:3][c:4][c:5][c:6][n:1]1", "pyridazin"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c([c:1][c:2]2)[n:4]([c:5]1)[c:3]2", "indolizin"));
        ringTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:7]c(c1[c:3]1)[c:1][n:2]1", "isoindol"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7]c([n:1][c:2]2)c([c:4]1)[c:3]2", "indol"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7]c([n:1][n:2]2)c([c:4]1)[c:3]2", "indazol"));
        ringTemplates.add(new RingTemplate("[n:3]1[c:2][n:1][c:6][c:5]([c:4]1[n:9]1)[n:7][c:8]1", "purin"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8][c:9]c([n:5]1[C:4][C:3]1)=[C:1][C:2]=1", "quinolizin"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([c:1][n:2][c:3]2)c1[c:4]2", "isoquinolin", "isoquinol"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([n:1][c:2][c:3]2)c1[c:4]2", "quinolin", "quinol"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([c:1][n:2][n:3]2)c1[c:4]2", "phthalazin"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([n:1][c:2][c:3]2)c1[n:4]2", "quinoxalin"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([n:1][c:2][n:3]2)c1[c:4]2", "quinazolin"));
        ringTemplates.add(new RingTemplate("[c:5]1[c:6][c:7][c:8]c([n:1][n:2][c:3]2)c1[c:4]2", "cinnolin"));
        ringTemplates.add(new RingTemplate("[n:5]1[c:6][c:7][n:8]c([n:1][c:2][n:3]2)c1[c:4]2", "pteridin"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c([n:9]c2[c:1][c:2]3)c([c:5]1)c2[c:4][c:3]3", "carbazol"));
        ringTemplates.add(new RingTemplate("[c:6]1[c:7][c:8]c([n:9]c2[c:1][n:2]3)c([c:5]1)c2[c:4][c:3]3", "\u03b2-carbolin"));
        ringTemplates.add(new RingTemplate("[c:8]1[c:9][c:10]c(c([c:7]1)[c:6][n:5]1)c([c:1][c:2][c:3]2)c1[c:4]2", "phenanthridin"));
        ringTemplates.add(new RingTemplate("[c:1]1[c:2][c:3][c:4]c(c1[c:9]c1[c:8][c:7]2)[n:10]c1[c:5][c:6]2", "acridin"));
        ringTemplates.add(new RingTemplate("c1([c:4][c:5]2)[n:3][c:2][n:1]c([c:9][c:8][c:7]3)c1c3[c:6]2", "perimidin"));
        ringTemplates.add(new RingTemplate("c1([c:6][c:7]2)c([c:9][c:8]2)[n:10]c([c:1][c:2]2)c([n:5]1)[c:4][c:3]2", "phenazin"));
        ringTemplates.add(new RingTemplate("c1([c:6][c:7]2)c([c:9][c:8]2)[As:10]c([c:1][c:2]2)c([n:5]1)[c:4][c:3]2", "phenarsazin"));
        ringTemplates.add(new RingTemplate("c1([c:6][c:7]2)c([c:9][c:8]2)[n:10]c([c:1][c:2]2)c([s:5]1)[c:4][c:3]2", "phenothiazin"));
        ringTemplates.add(new RingTemplate("[c:4]1[n:5][o:1][n:2][c:3]1", "furazan"));
        ((RingTemplate) ringTemplates.get(ringTemplates.size() - 1)).setRetained(true);
        ringTemplates.add(new RingTemplate("c1([c:6][c:7]2)c([c:9][c:8]2)[n:10]c([c:1][c:2]2)c([o:5]1)[c:4][c:3]2", "phenoxazin"));

        // Bridged and acyclic parent templates use the same add-then-flag pattern, and one entry
        // may get two flags, as urea receives both retained and acyclic status. Some map labels,
        // as in the stilbene pattern, are not plain numbers.
        bridgedRingTemplates.add(new RingTemplate("[C:3]1=[C:4][C:5]([C:1]=[C:2]1)=[C:6]", "fulven", true));
        bridgedRingTemplates.add(new RingTemplate("[c:4]1[c:5][c:6][c:1]([c:2][c:3]1)/[C:a]=[C:b]/[c:1']([c:6'][c:5'][c:4']1)[c:2'][c:3']1", "stilben", true));
        bridgedRingTemplates.add(new RingTemplate("[C:5]1[C:6][C:1]([C:2]([C:3][C:4]1)[C:8]([C:9])[C:10])[C:7]", "/o~/-menth"));
        bridgedRingTemplates.add(new RingTemplate("[C:5]1[C:6][C:1]([C:2][C:3]([C:4]1)[C:8]([C:9])[C:10])[C:7]", "/m~/-menth"));
        bridgedRingTemplates.add(new RingTemplate("[C:5]1[C:6][C:1]([C:2][C:3][C:4]1[C:8]([C:9])[C:10])[C:7]", "/p~/-menth"));
        bridgedRingTemplates.add(new RingTemplate("[C:6]1[C:1]([C:5]1[C:4]1[C:10])([C:2][C:3]1)[C:7]([C:9])[C:8]", "thuj"));
        bridgedRingTemplates.add(new RingTemplate("[C:1]1([C:2][C:3]2[C:10])[C:7]([C:9])([C:6]1[C:5][C:4]2)[C:8]", "car"));
        bridgedRingTemplates.add(new RingTemplate("[C:7]1[C:1]([C:6]2([C:9])[C:8])[C:2]([C:3][C:4][C:5]12)[C:10]", "pin"));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setBridged(true);
        bridgedRingTemplates.add(new RingTemplate("[C:5]1[C:6][C:1]([C:2][C:3]2)([C:7]([C:4]12)([C:9])[C:8])[C:10]", "born"));
        bridgedRingTemplates.add(new RingTemplate("[C:1]1([C:2][C:3]2)[C:7][C:6]1[C:5][C:4]2", "norcar"));
        bridgedRingTemplates.add(new RingTemplate("[C:7]1[C:1]([C:6]2)[C:2][C:3][C:4][C:5]12", "norpin"));
        bridgedRingTemplates.add(new RingTemplate("[C:6]1[C:1]([C:2]2)[C:7][C:4]([C:3]2)[C:5]1", "norborn"));
        bridgedRingTemplates.add(new RingTemplate("c1([c:5][c:6]2)[c:4][c:3][c:2]([o:1]c1[c:8][c:7]2)=O", "coumarin", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        bridgedRingTemplates.add(new RingTemplate("[c:7]1[c:8]c(c2[c:5][c:6]1)[c:1]([o:2][c:3][c:4]2)=O", "isocoumarin", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        bridgedRingTemplates.add(new RingTemplate("c1([c:4]2)c([c:7][c:6][c:5]2)[C:1]([O:2][C:3]1)=O", "phthalide", true));
        bridgedRingTemplates.add(new RingTemplate("[C:5]12[C:6][C:7]([C:10][C:3]3[C:4]2)[C:8][C:1]([C:9]1)[C:2]3", "adamant"));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setBridged(true);
        bridgedRingTemplates.add(new RingTemplate("[C:3]1([C:4]23)[C:8]([C:7]42)[C:1]([C:6]24)[C:2]1[C:5]23", "cub"));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setBridged(true);
        bridgedRingTemplates.add(new RingTemplate("[C:3]12[C:4]([C:5]22)[C:1]([C:2]11)[C:6]21", "prism"));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setBridged(true);
        bridgedRingTemplates.add(new RingTemplate("[n:3]1[c:2][n:1][c:6]([c:5]([c:4]1[n:9]1)[n:7][c:8]1)N", "adenine", true));
        bridgedRingTemplates.add(new RingTemplate("[c:6']1[c:5'][c:4']([c:3'][c:2'][c:1']1[c:1]([c:2][c:3][c:4]1N)[c:6][c:5]1)N", "benzidine", true));
        bridgedRingTemplates.add(new RingTemplate("[N:1]C(=[N:2])[N:3]", "guanidin", "guanidino", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=O)[N:3]", "urea", "ureido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]C([O:2])=[N:3]", "isourea", "isoureido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=S)[N:3]", "thiourea", "thioureido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=[Se])[N:3]", "selenourea", "selenoureido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=[Te])[N:3]", "tellurourea", "telluroureido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=O)[N:3][C:4](=O)[N:5]", "biuret", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][C:2](=O)[N:3][C:4](=O)[N:5][C:6](=O)[N:7]", "triuret", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=O)[N:4]", "semicarbazid", "semicarbazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=O)[N:4][N:5]", "carbonohydrazid", "carbonohydrazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=O)[N:4][N:5]", "carbazon", "carbazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=O)[N:4]=[N:5]", "carbodiazon", "carbodiazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2]C([O:3])=[N:4]", "isosemicarbazid", "isosemicarbazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2]C([O:3])=[N:4][N:5]", "isocarbonohydrazid", "isocarbonohydrazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:3][N:2][C:1](O)=O", "carbazic acid", "2-carboxyhydrazino", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setRetained(true);
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=S)[N:4]", "thiosemicarbazid", "thiosemicarbazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=S)[N:4][N:5]", "thiocarbonohydrazid", "thiocarbonohydrazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=S)[N:4][N:5]", "thiocarbazon", "thiocarbazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=S)[N:4]=[N:5]", "thiocarbodiazon", "thiocarbodiazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=[Se])[N:4]", "selenosemicarbazid", "selenosemicarbazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1][N:2][C:3](=[Se])[N:4][N:5]", "selenocarbonohydrazid", "selenocarbonohydrazido", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=[Se])[N:4][N:5]", "selenocarbazon", "selenocarbazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        bridgedRingTemplates.add(new RingTemplate("[N:1]=[N:2][C:3](=[Se])[N:4]=[N:5]", "selenocarbodiazon", "selenocarbodiazono", true));
        ((RingTemplate) bridgedRingTemplates.get(bridgedRingTemplates.size() - 1)).setAcyclic(true);
        // Set last, after every table is filled; see the check at the top of this method.
        initialised = true;
    }

    /**
     * Field initialisers for the option flags run before this body, and the tables are filled on
     * the first construction only.
     */
    public MoleculeNamer() {
        if (!initialised) {
            initTables();
        }
    }

    /**
     * Counts atoms whose name equals the old element's symbol and returns unless exactly one is
     * found. It then renames the first matching atom in the structure returned by copy(),
     * renormalises that structure and appends it with the prefix written in front of the name,
     * whose first letter is lowercased.
     */
    private static void addHalogenVariants(final Context context, final String name, final Element2 stem, final Element2 ch, final String preFix) {
        int stemCount = 0;
        for (final Atom3 atom : (ArrayList<Atom3>) context.getAtoms()) {
            if (atom.getName().equals(stem.getSymbol())) {
                stemCount++;
            }
        }
        if (stemCount != 1) {
            return;
        }
        // Example: name "acetone" with prefix "thio" gives "thioacetone".
        final HitResult entry = new HitResult(context.copy(), preFix + Character.toLowerCase(name.charAt(0)) + name.substring(1));
        for (final Atom3 atom : (ArrayList<Atom3>) ((Context) entry.getFirst()).getAtoms()) {
            if (atom.getName().equals(stem.getSymbol())) {
                atom.setName(ch.getSymbol());
                break;
            }
        }
        ((Context) entry.getFirst()).normalize();
        knownMolecules.add(entry);
    }

    /**
     * Converts the name markup to HTML. '/' and '^' open italic and superscript, and a '~' right
     * before the next '/' or '^' makes it the closing tag. For example "/tert~/-butyl" becomes
     * "<em>tert</em>-butyl", and "λ^5~^" becomes "&lambda;<sup>5</sup>". Every '/' and '^' is
     * treated as markup.
     */
    public static String toHtml(String s) {
        final ArrayList replacementList = new ArrayList();

        // The '/' pass must come before the "~<" rewrite below, because that rewrite produces
        // "</", whose slash would otherwise be turned into another "<em>".
        replacementList.add(new HitResult("/", "em"));
        replacementList.add(new HitResult("^", "sup"));

        for (final HitResult entry : (ArrayList<HitResult>) replacementList) {
            s = s.replace((CharSequence) entry.getFirst(), "<" + (String) entry.getSecond() + ">");
        }
        // After both tag passes, a marker such as "/tert~/" reads "<em>tert~<em>", and this
        // rewrite turns the second tag into "</em>".
        s = s.replace("~<", "</");

        final ArrayList entityList = new ArrayList();
        entityList.add(new HitResult("\u03b1", "&alpha;"));
        entityList.add(new HitResult("\u03b2", "&beta;"));
        entityList.add(new HitResult("\u03b3", "&gamma;"));
        entityList.add(new HitResult("\u03bb", "&lambda;"));
        entityList.add(new HitResult("\u0394", "&Delta;"));

        for (final HitResult entry : (ArrayList<HitResult>) entityList) {
            s = s.replace((CharSequence) entry.getFirst(), (CharSequence) entry.getSecond());
        }

        return s;
    }

    /**
     * Splits on hyphens, wraps every token that starts with a digit in square brackets and joins
     * all tokens with the hyphens removed, so "2-methylprop" becomes "[2]methylprop".
     * StringTokenizer never returns empty tokens, so "" gives "" and doubled hyphens add nothing.
     */
    public static String bracketLocants(final String s) {
        final StringTokenizer tk = new StringTokenizer(s, "-");
        final StringBuilder ret = new StringBuilder();
        while (tk.hasMoreTokens()) {
            final String token = tk.nextToken();
            if (Character.isDigit(token.charAt(0))) ret.append('[').append(token).append(']');
            else ret.append(token);
        }
        return ret.toString();
    }

    /**
     * Every option is copied from a Constants entry when the instance is created, and nothing in
     * this class assigns these fields afterwards; each field is read under its own name in the
     * methods below.
     */
    private boolean elideLocants = Constants.METHOD_A_FOR_FUNCTIONAL_GROUPS.value;
    private boolean alwaysBracket = Constants.INCLUDE_OBVIOUS_LOCANTS.value;
    private boolean useTrivialNames = Constants.NON_SYSTEMATIC_NAMES.value;
    private boolean slashLocants = Constants.ORTHO_META_PARA.value;
    private boolean allowRadicals = Constants.FAVOR_LARGEST_BASE_NUCLEUS.value;
    private boolean allowSpiro = Constants.PICK_RINGS_OVER_CHAINS.value;
    private boolean outputElision = Constants.PER_NOMENCLATURE.value;
    private boolean capitalise = Constants.CAPITALIZE_FIRST_CHARACTER.value;
    private boolean omitAn = Constants.HANTZSCH_WIDMAN_SYSTEM.value;
    private boolean preferLocantless = Constants.HANTZSCH_ENDING_E.value;
    private boolean ignoreSuffixes = Constants.FORCE_FUNCTIONAL_SUBSTITUENTS.value;
    private boolean stereoOutput = Constants.PLACE_FIRST_SUFFIX_LOCANT.value;
    private boolean ringHeteroAtoms = Constants.SEPARATE_MAIN_FUNCTIONAL_GROUP.value;
    private boolean anhydrousForm = Constants.NITRO_KETONE_COLLAPSE.value;
    private boolean trivialRingNames = Constants.DOUBLE_BOND_STEREOCHEMISTRY.value;
    private boolean keepStereo = Constants.POLYALENE_NAMES.value;
    private boolean ambiguousPrefixes = Constants.BIS_NOMENCLATURE.value;
    private boolean unusualValenceCheck = Constants.APPEND_WARNINGS.value;
    private boolean heteroOnly = Constants.ANNULENE_NAMES.value;
    private boolean acidsOnly = Constants.HYDRIDE_NAMES.value;
    private boolean hydrogenated = Constants.MERGE_RING_ASSEMBLIES.value;
    private boolean mancudeOnly = Constants.FULL_NAMES_RING_ASSEMBLIES.value;
    private boolean noLocantsFlag = Constants.ONLY_PARENTHESIS.value;
    private boolean extendedLocants = Constants.TEMPLATE_OVERRIDES.value;
    private boolean expandedRings = Constants.POLYACENE_NAMES.value;
    private boolean benzeneFusion = Constants.BENZENE_EXCEPTIONS.value;
    private boolean radicalLocants = Constants.POLYAPHENE_NAMES.value;
    private boolean groupSuffix = Constants.AMINE_BASE_NUCLEUS.value;
    private boolean elideStem = Constants.POLYPHENYLENE_NAMES.value;
    private boolean bridgeMarkup = Constants.POLYNAPHTHYLENE_NAMES.value;
    private boolean halogenAbbrev = Constants.POLYHELICENE_NAMES.value;
    private boolean polyAcidNames = Constants.BENZO_FUSING.value;
    private boolean hantzschAllowed = Constants.RADICAL_CHAIN_CONTRACTION.value;
    private boolean hantzschWidman = Constants.HANTZSCH_1979_RULES.value;
    private boolean combinedSuffix = Constants.MERGE_SUBSPIROS.value;

    /**
     * Set through markBuilt and read through isBuilt; nothing else in this class uses it.
     */
    private boolean built = false;
    /**
     * A pair whose first element is a group name and whose second is a Boolean. When the Boolean
     * is false, nameMolecule writes "per" plus that name in front of the root name, and
     * nameSubstituentGroup leaves that group out of the substituent list. nameMolecule clears it
     * on entry.
     */
    private HalogenElision perBond = null;
    /**
     * Holds each warning text at most once; it is cleared before each valence check in
     * nameMolecule.
     */
    private final ArrayList valenceWarnings = new ArrayList();
    /**
     * Halogen stem set through setHalogenPrefix during naming. When present, chain stems are built
     * as multiplier plus halogen instead of meth, eth and so on, so a three-atom chain with
     * "chlor" gives "trichlor". nameMolecule clears it on entry.
     */
    private String halogenPrefix = null;

    /**
     * Rejects a null or atom-free molecule, resets the per-call fields, then tries the known
     * molecules. A trivial match returns at once, skipping ring naming, ending rewrites and
     * valence warnings. Otherwise the IupacNamer names ring systems and generates the root name
     * before the remaining rewrites run.
     */
    public final String nameMolecule(final Context molecule) throws NamingException {
        halogenPrefix = null;
        if (molecule == null || molecule.getAtoms().size() == 0) throw new NamingException("Molecule is " + (molecule == null ? "null" : "empty") + ".");
        perBond = null;
        // perBond and halogenPrefix are read only after generateName returns, so any value set
        // while the root name is built takes effect in the steps below.
        currentStructure = new IupacNamer(molecule, this, false);
        if (this.useTrivialNames) {
            // One matcher built for the molecule is reused against every known structure.
            final StructureMatcher bt = new StructureMatcher(currentStructure.getMolecule());
            for (final HitResult entry : (ArrayList<HitResult>) knownMolecules) {
                if (bt.matches((Context) entry.getFirst())) {
                    if (((String) entry.getSecond()).equals("Citraconic acid")) {
                        for (final Bond2 bond : (ArrayList<Bond2>) currentStructure.getMolecule().getBonds()) {
                            if (bond.getType().getValue() == BondOrder.DOUBLE.getValue() && bond.getStart().getName().equals(Element2.CARBON.getSymbol()) && bond.getEnd().getName().equals(Element2.CARBON.getSymbol()) && (new BondStereo(bond).getConfiguration() == StereoDescriptor.DOUBLE_BOND_CIP_ENTGEGEN)) {
                                return "Mesaconic acid";
                            }
                        }
                    }
                    // The table name is capitalised only when that option is on.
                    final StringBuilder ret = new StringBuilder((String) entry.getSecond());
                    if (capitalise) capitaliseFirst(ret);
                    return ret.toString();
                }
            }
        }
        // Ring systems are named before the whole name is generated; the root name is read only
        // afterwards.
        currentStructure.nameRingSystems();
        currentStructure.generateName();
        final StringBuilder s = new StringBuilder();
        s.append(currentStructure.getRootName().getFullName());

        // The per- prefix is written only for a recorded group whose Boolean is false, and only
        // when no halogen prefix among fluor, chlor, brom and iod is set. Example: with "fluoro"
        // recorded and root "2-methylpropane", the hyphen shows locants are present, so the result
        // is "perfluoro(2-methylpropane)"; a root without a hyphen gets no parentheses.
        if (perBond != null && !(Boolean) perBond.getSecond() && (halogenPrefix == null || (!halogenPrefix.equals("fluor") && !halogenPrefix.equals("chlor") && !halogenPrefix.equals("brom") && !halogenPrefix.equals("iod")))) {
            final StringBuilder perS = new StringBuilder("per");
            perS.append((String) perBond.getFirst());
            boolean isLocanted = false;
            if (s.toString().indexOf('-') != -1) isLocanted = true;
            if (isLocanted) perS.append('(');
            s.insert(0, perS.toString());
            if (isLocanted) s.append(')');
        }

        // Reached when the root name and the per- prefix are both empty.
        if (s.length() == 0) throw new NamingException();

        // Exceptions are compared with the whole name; otherwise the first rule whose key ends the
        // name has that ending replaced. Example: "4-methyl-1,2-benzenediol" loses its
        // "1,2-benzenediol" ending, the key contains a hyphen so the trailing hyphen of
        // "4-methyl-" goes too, and the result is "4-methylpyrocatechol".
        if (this.useTrivialNames) {
            final String shortString = s.toString();
            if (!suffixExceptions.contains(shortString)) {
                for (final HitResult entry : (ArrayList<HitResult>) suffixRules) {
                    if (shortString.endsWith((String) entry.getFirst())) {
                        s.delete(s.length() - ((String) entry.getFirst()).length(), s.length());
                        if (((String) entry.getFirst()).contains("-") && s.length() > 0) if (s.charAt(s.length() - 1) == '-') s.delete(s.length() - 1, s.length());
                        s.append((String) entry.getSecond());
                        break;
                    }
                }
            }
        }
        // Capitalising after the ending rewrites means a replacement such as "phenol" is
        // capitalised as well.
        if (capitalise) capitaliseFirst(s);

        // Only a Molecule2 structure is checked, and only when the option is on; the valence
        // checker marks each atom's valence state, and one " (Unusual valences)" note is appended
        // however many atoms are flagged.
        if (currentStructure.getMolecule() instanceof Molecule2 && unusualValenceCheck) {
            valenceWarnings.clear();
            final Molecule2 m = (Molecule2) currentStructure.getMolecule();
            (new LayoutEngine(m.getAtoms(), m.getBonds())).getValenceChecker().check();
            for (final Atom4 atom : (ArrayList<Atom4>) m.getAtoms()) {
                if (atom.getValenceState().isUnusual() && !valenceWarnings.contains("Unusual valences")) valenceWarnings.add("Unusual valences");
            }
            if (!valenceWarnings.isEmpty()) {
                s.append(" (");
                for (int i = 0; i < valenceWarnings.size(); i++) {
                    if (i > 0) s.append(", ");
                    s.append((String) valenceWarnings.get(i));
                }
                s.append(')');
            }
        }
        return s.toString();
    }

    // Capitalises the first letter that is not part of a locant or italic markup
    private static void capitaliseFirst(final StringBuilder name) throws NamingException {
        // inLocant is set by '/' or '^' and cleared by '~', and the extra i++ after '~' skips the
        // closing mark, so text inside italic or superscript markup is never capitalised;
        // nextIsNumber skips the character right after a digit.
        boolean inLocant = false;
        boolean nextIsNumber = false;
        // Example: in "(/R~/)-2-methylbutane", the R sits inside markup, the hyphen after 2 is
        // skipped, and the first letter reached outside markup is m, giving
        // "(/R~/)-2-Methylbutane".
        for (int i = 0; i < name.length(); i++) {
            final char ch = name.charAt(i);
            if (ch == '/' || ch == '^') inLocant = true;
            if (!inLocant && !nextIsNumber) {
                // Any capital letter other than H ends the scan with the name unchanged.
                if (ch != 'H' && ch >= 'A' && ch <= 'Z') {
                    return;
                }
                if (ch >= 'a' && ch <= 'z') {
                    boolean replace = true;
                    boolean found = false;
                    // Candidate words at the letter are chain multiplier names, functional-group
                    // prefixes and multipliers built by multiplierPrefix for counts 0 to 9; a
                    // match means the letter is capitalised without the hyphen check below.
                    final ArrayList multipliers = new ArrayList(Chain.multiplierNames.values());

                    final FunctionalGroup[] groups = FunctionalGroup.copyValues();
                    for (int j = 0; j < groups.length; j++) {
                        multipliers.add(groups[j].getPrefix());
                    }

                    for (int j = 0; j < 10; j++) {
                        multipliers.add(multiplierPrefix(j, "di"));
                    }

                    for (final String multiplier : (ArrayList<String>) multipliers) {
                        if (name.length() >= i + multiplier.length() && name.substring(i, i + multiplier.length()).equals(multiplier)) {
                            found = true;
                            break;
                        }
                    }

                    // A short word followed by a hyphen is skipped
                    if (!found) {
                        for (int j = 4; j > 0; j--) {
                            if (i + j < name.length() && name.charAt(i + j) == '-') {
                                i += j;
                                replace = false;
                                break;
                            }
                        }
                    }

                    if (replace) {
                        name.replace(i, i + 1, Character.toString(Character.toUpperCase(ch)));
                        return;
                    }
                }
            }

            if (ch == '~') {
                inLocant = false;
                i++;
            }
            nextIsNumber = Character.isDigit(ch);
        }
    }

    /**
     * Builds the name text for one fragment. Despite their names, the list "suffixes" collects the
     * groups written in front of the stem and "prefixes" collects the endings written after it
     * (principal group, unsaturation, radical). Substituents are gathered only when frontParent is
     * true; nameBenzoFusion passes false to get a bare parent name. The order is: substituent
     * text, stereo descriptors, replacement prefixes, lambda markers, stem, unsaturation and
     * radical endings, then trivial-name rewrites.
     */
    protected final String nameSubstituentGroup(final Chain fragment, final boolean frontParent) throws NamingException {
        StringBuilder name = new StringBuilder();
        final ArrayList prefixes = new ArrayList();
        final ArrayList suffixes = new ArrayList();
        boolean suffixAppeared = false;
        // May be null when the first atom has no group in the map; the two switch statements below
        // check for that.
        final FunctionalGroup mainSuffixType = (FunctionalGroup) currentStructure.getAtomGroups().get(((AtomPath) fragment.get(0)).getAtom());

        if (frontParent) {
            for (int i = 0; i < fragment.size(); i++) {
                final AtomPath path = (AtomPath) fragment.get(i);
                for (final Chain frag : (ArrayList<Chain>) path.getChain()) {
                    IupacName prefix = null;
                    final FunctionalGroup fg2 = (FunctionalGroup) currentStructure.getAtomGroups().get(((AtomPath) frag.get(0)).getAtom());
                    final String name2 = frag.getName();
                    boolean completed = false;
                    // On template parents, a chain attached through an oxygen atom turns the acid
                    // parent into its ester name ("carbamic acid" becomes "carbamate") and the
                    // entry is marked complete; once the parent is renamed, later entries are
                    // marked complete as well.
                    if (fragment.getParentName() != null && path.getAtom().getProperties().containsKey("iupac_template")) {
                        if (fragment.getParentName().equals("carbazic acid") && path.getAtom().getName().equals(Element2.OXYGEN.getSymbol())) {
                            fragment.setParentName("carbazate");
                            completed = true;
                        } else if (fragment.getParentName().equals("carbamic acid") && path.getAtom().getName().equals(Element2.OXYGEN.getSymbol())) {
                            fragment.setParentName("carbamate");
                            completed = true;
                        } else if (fragment.getParentName().equals("carbonic acid") && path.getAtom().getName().equals(Element2.OXYGEN.getSymbol())) {
                            fragment.setParentName("carbonate");
                            completed = true;
                        } else if (fragment.getParentName().equals("carbazate") || fragment.getParentName().equals("carbamate") || fragment.getParentName().equals("carbonate")) {
                            completed = true;
                        }
                    }

                    // The four ester kinds, whose entries merge by kind alone and collect the
                    // groups on the other side as children.
                    final ArrayList complex = new ArrayList();
                    complex.add(FunctionalGroup.ESTER);
                    complex.add(FunctionalGroup.THIOESTER_S);
                    complex.add(FunctionalGroup.THIOESTER_O);
                    complex.add(FunctionalGroup.DITHIOESTER);

                    for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                        // An existing entry is reused when its name matches and it sits on the
                        // same element (or both atoms are template atoms), or when both are the
                        // same ester kind. So methyl groups on carbons 2 and 3 share one entry
                        // with locants 2 and 3 and print as "2,3-dimethyl".
                        if ((test.getOwner().getAtom().getName().equals(path.getAtom().getName()) || test.getOwner().getAtom().getProperties().containsKey("iupac_template") && path.getAtom().getProperties().containsKey("iupac_template")) && test.getName().equals(name2) || complex.contains(fg2) && fg2 == test.getFunctionalGroup()) {
                            prefix = test;
                            break;
                        }
                    }

                    if (prefix == null) {
                        prefix = new IupacName(name2, fg2);
                        // The count includes hidden atoms of the attached chain, and an entry is
                        // hidden when the chain has any. Among hidden entries with a group, an
                        // ether whose name lacks "yl" is non-primary; primary entries are
                        // bracketed later when the bracketing option is on.
                        prefix.setCount(frag.size() + frag.getHiddenCount());
                        prefix.setHidden(frag.getHiddenCount() > 0);
                        prefix.setOwner(path);
                        if (prefix.getFunctionalGroup() != null && frag.getHiddenCount() > 0) {
                            boolean primary = true;
                            if (prefix.getFunctionalGroup() == FunctionalGroup.ETHER && !prefix.getName().contains("yl")) {
                                primary = false;
                            }
                            prefix.setPrimary(primary);
                        }
                        suffixes.add(prefix);
                    }
                    // Esters collect the names of the groups on the other side
                    if (complex.contains(prefix.getFunctionalGroup())) {
                        for (final AtomPath member : (Iterable<AtomPath>) frag) {
                            for (final Chain part : (ArrayList<Chain>) member.getChain()) {
                                // Thioester children carry an "/S~/-" or "/O~/-" marker so the two
                                // kinds stay apart; children with equal text share one entry,
                                // which collects this fragment's locants.
                                final StringBuilder part2 = new StringBuilder();
                                if (prefix.getFunctionalGroup() == FunctionalGroup.THIOESTER_S) {
                                    part2.append("/S~/-");
                                } else if (prefix.getFunctionalGroup() == FunctionalGroup.THIOESTER_O) {
                                    part2.append("/O~/-");
                                }
                                part2.append(part.getName());

                                final String name4 = part2.toString();
                                IupacName foundCollection = null;
                                for (final IupacName collection : (ArrayList<IupacName>) prefix.getChildren()) {
                                    if (collection.getName().equals(name4)) {
                                        foundCollection = collection;
                                        break;
                                    }
                                }

                                if (foundCollection == null) {
                                    foundCollection = new IupacName(name4, null);
                                    prefix.getChildren().add(foundCollection);
                                }
                                foundCollection.getGroups().add(fragment.getLocant(path));
                            }
                        }
                    }
                    if (completed) prefix.markComplete(true);
                    // Every attached chain adds this atom's locant, so an entry reused for a
                    // second chain gains a second locant.
                    prefix.getGroups().add(fragment.getLocant(path));
                }
            }
        }

        IupacName methylGroup = null;
        IupacName mainSuffix = null;
        boolean possiblyAmide = false;
        if (!suffixes.isEmpty()) {
            // Only for acyclic fragments with trivial names enabled. The loop notes a "methyl" at
            // the second-to-last position and splits entries at the last position into one ketone
            // and one other group; a second entry of either kind marks the case ambiguous and
            // stops the search.
            if (this.useTrivialNames && ((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty()) {
                final int length = fragment.size();
                boolean ambiguousSuffixes = false;
                IupacName verySpecialSuffix = null;
                IupacName specialSuffix = null;
                IupacName specialPrefix = null;

                for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                    for (final Locant grp : (ArrayList<Locant>) test.getGroups()) {
                        if (grp.getValue() == length - 1 && test.getName().equals("methyl")) {
                            specialPrefix = test;
                            continue;
                        }
                        if (grp.getValue() != length) {
                            continue;
                        }
                        if (test.getFunctionalGroup() == FunctionalGroup.KETONE) {
                            if (verySpecialSuffix == null) {
                                verySpecialSuffix = test;
                                continue;
                            }
                            ambiguousSuffixes = true;
                        } else {
                            if (specialSuffix == null) {
                                specialSuffix = test;
                                continue;
                            }
                            ambiguousSuffixes = true;
                        }
                        break;
                    }
                    if (ambiguousSuffixes) {
                        break;
                    }
                }
                // With one ketone at the end and another terminal group whose name ends in an
                // aromatic acyl alternative name, that ending is swapped for the acyl stem, an
                // optional 'o' and "yl". A one-atom fragment returns that text as the whole name;
                // otherwise the ketone entry is dropped and the group is either renamed (single
                // locant) or split into a new entry for the last position.
                if (!ambiguousSuffixes && verySpecialSuffix != null && verySpecialSuffix.getGroups().size() == 1 && specialSuffix != null) {
                    // The loop condition ends the search after the first match, since the inner
                    // breaks only leave the name loop.
                    for (int i = AcylGroup.copyValues().length - 1; i >= 0 && !possiblyAmide; i--) {
                        final AcylGroup aceticVal = AcylGroup.copyValues()[i];
                        if (aceticVal.getAltNames() != null && aceticVal.isAromaticAcid()) {
                            for (final String aceticTest : aceticVal.getAltNames()) {
                                if (specialSuffix.getName().endsWith(aceticTest)) {
                                    possiblyAmide = true;

                                    final StringBuilder ester = new StringBuilder();
                                    ester.append(specialSuffix.getName().substring(0, specialSuffix.getName().length() - aceticTest.length()));
                                    ester.append(aceticVal.formatStem(false, false));
                                    if (aceticVal.isDerivable()) ester.append('o');
                                    ester.append("yl");

                                    if (fragment.size() == 1) {
                                        return ester.toString();
                                    }

                                    suffixes.remove(verySpecialSuffix);
                                    if (specialSuffix.getGroups().size() == 1) {
                                        ((Locant) specialSuffix.getGroups().get(0)).reset();
                                        specialSuffix.setName(ester.toString());
                                        break;
                                    }
                                    final IupacName ensuing = new IupacName(ester.toString(), null);
                                    ensuing.getGroups().add(fragment.getLocant((Object) fragment.get(fragment.size() - 1)));
                                    specialSuffix.getGroups().remove(specialSuffix.getGroups().size() - 1);
                                    suffixes.add(ensuing);
                                    break;
                                }
                            }
                        }
                    }
                    // A methyl noted at the second-to-last position cancels the shortening:
                    // possiblyAmide is cleared and one methyl locant, or the whole methyl entry,
                    // is removed.
                    if (possiblyAmide && specialPrefix != null) {
                        possiblyAmide = false;
                        if (specialPrefix.getGroups().size() == 1) suffixes.remove(specialPrefix);
                        else specialPrefix.getGroups().remove(specialPrefix.getGroups().size() - 1);
                    }
                }
            }
            if (fragment.getParentName() != null) {
                // For benzene-like parents with the ortho/meta/para option, the radical attachment
                // counts as position 1, and collection stops once more than two positions are
                // seen. With exactly two, every entry is sealed and a descriptor is written
                // instead: positions 1 and 4 differ by 3 and give "/p~/-".
                if ((fragment.getParentName().equals("benzen") || fragment.getParentName().equals("styren") || fragment.getParentName().equals("toluen") || fragment.getParentName().equals("cumen")) && this.slashLocants) {
                    final ArrayList allGroups = new ArrayList(6);
                    if (fragment.getRadicalBond() != null) {
                        allGroups.add(new Locant(1));
                    }

                    for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                        allGroups.addAll(test.getGroups());
                        if (allGroups.size() > 2) {
                            break;
                        }
                    }

                    if (allGroups.size() == 2) {
                        for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                            test.seal(true);
                        }
                        name.append(toGroupString(((Locant) allGroups.get(0)).getValue(), ((Locant) allGroups.get(1)).getValue()));
                    }
                }

                // As a substituent, a cymene fragment is named "phen"; for any other trivial
                // parent, the groups already implied by its name are removed. The loop runs
                // backwards so removal keeps the indexes valid, and methylGroup ends up holding
                // the removed methyl entry nearest the front, which xylene names use for their
                // locants later.
                if (fragment.getRadicalBond() != null && fragment.getParentName().equals("cymen")) {
                    fragment.setParentName("phen");
                } else {
                    // Groups already implied by the trivial parent name are dropped
                    for (int i = suffixes.size() - 1; i >= 0; i--) {
                        final IupacName test = (IupacName) suffixes.get(i);
                        if (test.getName().equals("methyl") && (fragment.getParentName().equals("cymen") || fragment.getParentName().equals("mesitylen") || fragment.getParentName().equals("toluen") || fragment.getParentName().equals("xylen"))) {
                            methylGroup = (IupacName) suffixes.remove(i);
                        } else if (test.getName().equals("vinyl") && fragment.getParentName().equals("styren")) {
                            suffixes.remove(i);
                        } else if (test.getName().equals("isopropyl") && (fragment.getParentName().equals("cumen") || fragment.getParentName().equals("cymen"))) {
                            suffixes.remove(i);
                        }
                    }
                }
            }

            // With ignoreSuffixes on, every group stays a prefix and no ending is chosen. For a
            // radical fragment, a ketone, imine, hydroximidone or hydrazonone at position 1
            // becomes mainSuffix and loses that locant; only the entries scanned before that match
            // are sorted here.
            if (!this.ignoreSuffixes) {
                if (fragment.getRadicalBond() != null) {
                    for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                        Collections.sort(test.getGroups());

                        if (((Locant) test.getGroups().get(0)).getValue() == 1 && (test.getFunctionalGroup() == FunctionalGroup.KETONE || test.getFunctionalGroup() == FunctionalGroup.IMINE || test.getFunctionalGroup() == FunctionalGroup.HYDROXIMIDONE || test.getFunctionalGroup() == FunctionalGroup.HYDRAZONONE)) {
                            mainSuffix = test;
                            break;
                        }
                    }

                    if (mainSuffix != null) {
                        if (mainSuffix.getGroups().size() == 1) suffixes.remove(mainSuffix);
                        else mainSuffix.getGroups().remove(0);
                    }
                } else {
                    IupacName principal = null;
                    for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                        // The candidate with a suffix form and the lowest index in
                        // FunctionalGroup.priorityOrder wins; on a tie the earlier entry is kept
                        // because the comparison is strict.
                        if (test.getFunctionalGroup() != null && test.getFunctionalGroup().getSuffix() != null && (principal == null || FunctionalGroup.priorityOrder.indexOf(test.getFunctionalGroup()) < FunctionalGroup.priorityOrder.indexOf(principal.getFunctionalGroup()))) {
                            principal = test;
                        }
                    }

                    // The winner becomes the ending only when its name is the group's plain prefix
                    // rather than a built-up name, or when it carries ester children.
                    if (principal != null && (principal.getName().equals(principal.getFunctionalGroup().getPrefix()) || !principal.getChildren().isEmpty())) {
                        suffixes.remove(principal);
                        // With both options on, an acyclic chain whose principal group has a
                        // trivial suffix and starts at 1 moves its positions other than 1 and the
                        // chain end to a new prefix entry. Example: a group at 1, 3 and 5 on a
                        // five-atom chain keeps 1 and 5 as the ending, and 3 becomes a prefix;
                        // iterating from the end and inserting at 0 keeps the moved locants in
                        // order.
                        if (ringHeteroAtoms && this.elideLocants && ((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty() && principal.getFunctionalGroup().getTrivialSuffix() != null && ((Locant) principal.getGroups().get(0)).getValue() == 1) {
                            final IupacName postfix = new IupacName(principal.getName(), principal.getFunctionalGroup());
                            for (int i = principal.getGroups().size() - 1; i >= 0; i--) {
                                final Locant grp = (Locant) principal.getGroups().get(i);
                                if (grp.getValue() != 1 && grp.getValue() != fragment.size()) {
                                    postfix.getGroups().add(0, principal.getGroups().remove(i));
                                }
                            }
                            if (!postfix.getGroups().isEmpty()) {
                                suffixes.add(postfix);
                            }
                        }
                        principal.setName(principal.getFunctionalGroup().getSuffix());
                        // The trivial suffix applies when the group sits only at 1, or at exactly
                        // 1 and the chain end. Then every other prefix locant is replaced by an
                        // incremented copy, so a substituent at 2 is written at 3, and
                        // suffixAppeared makes the stem, stereo and unsaturation steps apply the
                        // same shift.
                        if (this.elideLocants && ((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty() && principal.getFunctionalGroup().getTrivialSuffix() != null && (principal.getGroups().size() == 1 && ((Locant) principal.getGroups().get(0)).getValue() == 1 || principal.getGroups().size() == 2 && ((Locant) principal.getGroups().get(0)).getValue() == 1 && ((Locant) principal.getGroups().get(1)).getValue() == fragment.size())) {
                            // The end carbon is absorbed into the suffix, so all other locants shift down
                            suffixAppeared = true;
                            principal.setName(principal.getFunctionalGroup().getTrivialSuffix());
                            for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                                final ArrayList groups = new ArrayList(test.getGroups());
                                test.getGroups().clear();
                                for (final Locant grp : (ArrayList<Locant>) groups) {
                                    final Locant shifted = grp.copy();
                                    shifted.increment();
                                    test.getGroups().add(shifted);
                                }
                            }
                        }
                        prefixes.add(principal);
                    }
                }
            }

            // Entries are sorted in their natural order before any text is written.
            Collections.sort(suffixes);

            if (mainSuffixType != null) {
                switch (mainSuffixType) {
                    case AMINE:
                        // With several amine entries, the one with the largest count moves to the
                        // end (ties go to the later entry, because only a strictly smaller count
                        // is skipped). Every entry except that last one, or every entry on a
                        // radical fragment, gets one "/N~/" per locant, so two locants give
                        // "/N~/,/N~/-".
                        if (suffixes.size() > 1) {
                            IupacName majoritySuffix = null;
                            for (final IupacName suffix : (ArrayList<IupacName>) suffixes) {
                                if (majoritySuffix != null && suffix.getCount() < majoritySuffix.getCount()) {
                                    continue;
                                }
                                majoritySuffix = suffix;
                            }

                            if (majoritySuffix != suffixes.get(suffixes.size() - 1)) {
                                suffixes.remove(majoritySuffix);
                                suffixes.add(majoritySuffix);
                            }

                            for (int t = 0; t < suffixes.size(); t++) {
                                final IupacName suffix = (IupacName) suffixes.get(t);
                                if (fragment.getRadicalBond() != null || mainSuffixType != FunctionalGroup.AMINE || t != suffixes.size() - 1) {
                                    final StringBuilder locants = new StringBuilder("/N~/");
                                    for (int i = 1; i < suffix.getGroups().size(); i++) {
                                        locants.append(",/N~/");
                                    }
                                    locants.append('-');
                                    suffix.setLabel(locants.toString());
                                }
                            }
                        }
                        break;
                    // Hydroxylamine entries are labelled by the element of the atom they hang
                    // from, one label per locant; a single group on oxygen gets "/O~/-".
                    case HYDROXYLAMINE1:
                    case HYDROXYLAMINE2:
                        for (final IupacName suffix : (ArrayList<IupacName>) suffixes) {
                            final StringBuilder locants = new StringBuilder("/");
                            locants.append(suffix.getOwner().getAtom().getName());
                            locants.append("~/");
                            for (int i = 1; i < suffix.getGroups().size(); i++) {
                                locants.append(",/");
                                locants.append(suffix.getOwner().getAtom().getName());
                                locants.append("~/");
                            }
                            locants.append('-');
                            suffix.setLabel(locants.toString());
                        }
                        break;
                    default:
                        break;
                }
            }

            // seperated records whether the previous entry was visible and is passed to
            // toGroupString for the next one.
            boolean seperated = false;
            for (final IupacName suffix : (ArrayList<IupacName>) suffixes) {
                // The recorded per- group is skipped here because nameMolecule writes it as the
                // per- prefix instead.
                if (perBond != null && suffix.getName().equals(perBond.getFirst()) && !(Boolean) perBond.getSecond()) {
                    continue;
                }

                char[] sep = new char[]{'(', ')'};

                // The bracket kind is the first of (), [] and {} absent from the name; if all
                // three occur, the kind after the one found first is used, so '(' first gives '[',
                // '[' first gives '{', '{' first gives '('. Example: "(2-chloroethyl)amino"
                // contains only '(' and is wrapped in square brackets. When noLocantsFlag is set,
                // round brackets are always used.
                if (!noLocantsFlag) {
                    // Pick a bracket type that is not already in the name
                    final int n1 = suffix.getName().indexOf("(");
                    final int n2 = suffix.getName().indexOf("[");
                    final int n3 = suffix.getName().indexOf("{");

                    if (n1 == -1 && n2 == -1 && n3 == -1) {
                        sep = new char[]{'(', ')'};
                    } else if (n1 == -1) {
                        sep = new char[]{'(', ')'};
                    } else if (n2 == -1) {
                        sep = new char[]{'[', ']'};
                    } else if (n3 == -1) {
                        sep = new char[]{'{', '}'};
                    } else {
                        final int lowest = Math.min(Math.min(Math.min(Integer.MAX_VALUE, n1), n2), n3);
                        if (lowest == n1) {
                            sep = new char[]{'[', ']'};
                        } else if (lowest == n2) {
                            sep = new char[]{'{', '}'};
                        } else if (lowest == n3) {
                            sep = new char[]{'(', ')'};
                        }
                    }
                }

                boolean locanted = true;
                // Locants are left out where the position cannot vary. These cases are: a
                // functional parent that is not a hydride; a hydride parent with one single-locant
                // entry (or one "ylidene"); one- and two-atom fragments; a single group on
                // benzene or on a saturated systematic single ring, not a substituent ring; and
                // hidden entries.
                if (fragment.isFunctionalParent()) {
                    if (mainSuffixType.isParentHydride()) {
                        if (fragment.getRadicalBond() == null) {
                            if (suffixes.size() == 1 && suffix.getGroups().size() == 1) {
                                locanted = false;
                            }
                        } else if (suffixes.size() == 1 && suffix.getGroups().size() == 1 && suffix.getName().endsWith("ylidene")) {
                            locanted = false;
                        }
                    } else {
                        locanted = false;
                    }
                } else if (fragment.size() != 1 && (fragment.size() != 2 || !possiblyAmide)) {
                    // The cases in the comment above, traced: "chloroethane" has one entry with
                    // one locant and no ending, so no "1-" is written, while "2-chloroethanol"
                    // keeps its locant because the ending sits in the endings list.
                    if (fragment.getRadicalBond() == null && fragment.size() == 2 && suffixes.size() == 1 && suffix.getGroups().size() == 1 && prefixes.isEmpty()) {
                        locanted = false;
                    } else if (fragment.getRadicalBond() == null && ((AtomPath) fragment.get(0)).getAtom().getRings().size() == 1 && prefixes.isEmpty() && suffixes.size() == 1 && suffix.getGroups().size() == 1 && fragment.getPrefix() == null && fragment.getParentName() != null && (fragment.isSystematic() && !fragment.isMultiRing() && fragment.getMultipleBonds().isEmpty() || fragment.getParentName().equals("benzen"))) {
                        locanted = false;
                    } else if (suffix.isHidden()) {
                        locanted = false;
                    }
                } else {
                    locanted = false;
                }

                boolean bracket = false;
                // A long form is any value of substituentNames or any replacement in radicalNames;
                // long forms ending "oxyamino" are always bracketed, and the others are exempt
                // from the bracketing rules that follow.
                boolean longForm = substituentNames.values().contains(suffix.getName());
                if (!longForm) {
                    for (final HitResult p : (ArrayList<HitResult>) radicalNames) {
                        if (((String) p.getSecond()).equals(suffix.getName())) {
                            longForm = true;
                            break;
                        }
                    }
                }
                if (longForm && suffix.getName().endsWith("oxyamino")) {
                    bracket = true;
                } else if (this.ambiguousPrefixes && !longForm) {
                    if (!fragment.isFunctionalParent()) {
                        if (suffix.isPrimary()) {
                            bracket = true;
                        } else if (suffix.getName().contains("-") && !suffix.getName().equals(FunctionalGroup.ACI_NITRO.getPrefix())) {
                            bracket = true;
                        } else if (suffix.getName().length() > 6 && (suffix.getName().endsWith("methyl") || suffix.getName().endsWith("formyl"))) {
                            bracket = true;
                        }
                    } else if (mainSuffixType == FunctionalGroup.AMINE && suffix.isComplete() && (suffixes.size() > 1 || suffix.getGroups().size() > 1 || suffix.getName().length() > 6 && (suffix.getName().endsWith("methyl") || suffix.getName().endsWith("formyl")))) {
                        bracket = true;
                    } else if (mainSuffixType.isParentHydride() && suffix.getName().contains("-") && !suffix.getName().equals(FunctionalGroup.ACI_NITRO.getPrefix())) {
                        bracket = true;
                    }
                }
                // A name starting with "X_" carries a stereo descriptor X
                if (suffix.getName().charAt(1) == '_') {
                    // The "X_" form comes from the radical step further down, which puts a
                    // double-bond stereo label and an underscore in front of an ylidene name; here
                    // it becomes "(/X~/)-" and the two characters are stripped from the entry
                    // name. The test assumes names of at least two characters.
                    name.append("(/");
                    name.append(suffix.getName().charAt(0));
                    name.append("~/)-");
                    suffix.setName(suffix.getName().substring(2));
                }

                // The entry's locant string is written unless suppressed above or the entry is the
                // per- group, and always when alwaysBracket is on. Without locants, a name
                // starting with markup such as "/tert~/-butyl" still needs a hyphen after
                // preceding text unless it is bracketed.
                if (locanted && (perBond == null || !((String) perBond.getFirst()).equals(suffix.getName())) || this.alwaysBracket) {
                    name.append(suffix.toGroupString(seperated, true));
                } else if (name.length() > 0 && suffix.getName().charAt(0) == '/' && name.charAt(name.length() - 1) != '-' && !bracket) {
                    name.append('-');
                }

                if (bracket) {
                    // A bracketed multiple entry uses bis, tris, tetrakis and so on: "bi" and
                    // "tri" already end in 'i' and take only 's', while "tetr" gains "aki" and
                    // then 's'.
                    if (suffix.getGroups().size() > 1) {
                        name.append(multiplierPrefix(suffix.getGroups().size(), "bi"));
                        final char ender = name.charAt(name.length() - 1);
                        if (ender != 'i') name.append("aki");
                        name.append('s');
                    }
                    name.append(sep[0]);
                } else {
                    // Without brackets, a hyphen separates preceding text from a name that
                    // contains a hyphen or carries an N or element label.
                    if (name.length() > 0 && name.charAt(name.length() - 1) != '-' && (suffix.getName().contains("-") || suffix.getLabel() != null)) {
                        name.append('-');
                    }
                    if (suffix.getLabel() != null) {
                        name.append(suffix.getLabel());
                    }

                    if (suffix.getGroups().size() > 1) {
                        // Plain multipliers take a linking 'a' after a consonant: four entries
                        // give "tetr" plus "a", two give "di" unchanged; a hyphen follows when the
                        // name itself starts with a digit.
                        name.append(multiplierPrefix(suffix.getGroups().size(), "di"));
                        if (!vowels.contains(name.charAt(name.length() - 1))) {
                            name.append('a');
                        }
                        if (Character.isDigit(suffix.getName().charAt(0))) {
                            name.append('-');
                        }
                    }
                }

                name.append(suffix.getName());

                // A hidden entry is written as its own word followed by a space, and the next
                // entry is then treated as not separated.
                if (suffix.isHidden()) {
                    name.append(' ');
                }

                if (bracket) {
                    name.append(sep[1]);
                }

                seperated = !suffix.isHidden();
            }
        }

        // Stereochemistry descriptors
        final StringBuilder invented = new StringBuilder();

        // Stereo locants shift by one when suffixAppeared, matching the substituent shift. Atom
        // descriptors other than "U" are listed, with locants only when more than one atom carries
        // the property (U included in that count); atoms at 2 and 3 with R and S give
        // "(2/R~/,3/S~/)-". Only fragments named with frontParent get atom descriptors.
        int addLocants = 0;
        if (suffixAppeared) addLocants++;
        if (frontParent) {
            int atomsWithStereo = 0;
            for (final AtomPath p : (Iterable<AtomPath>) fragment) {
                if (p.getAtom().getProperties().containsKey("iupac_atomStereo")) {
                    atomsWithStereo++;
                }
            }
            for (int i = 0; i < fragment.size(); i++) {
                final Atom3 atom = ((AtomPath) fragment.get(i)).getAtom();
                if (atom.getProperties().containsKey("iupac_atomStereo") && !((String) atom.getProperties().get("iupac_atomStereo")).equals("U")) {
                    if (invented.length() > 0) {
                        invented.append(',');
                    }

                    if (atomsWithStereo > 1) {
                        final Locant path = fragment.getLocant(atom);
                        for (int p = 0; p < addLocants; p++) {
                            path.increment();
                        }
                        invented.append(path);
                    }

                    invented.append('/');
                    invented.append((String) atom.getProperties().get("iupac_atomStereo"));
                    invented.append("~/");
                }
            }
        }

        // Double-bond descriptors are added when trivialRingNames is on; each locant is a copy
        // shifted the same way, and it is shown only if the fragment has more than one stereo
        // bond.
        if (trivialRingNames) {
            final ArrayList bonds = fragment.getStereoBonds();
            for (final Triple p : (ArrayList<Triple>) bonds) {
                if (((Bond2) p.getThird()).getProperties().containsKey("iupac_bondStereo")) {
                    if (invented.length() > 0) {
                        invented.append(',');
                    }

                    if (bonds.size() > 1) {
                        final Locant path = ((Locant) p.getFirst()).copy();
                        for (int i = 0; i < addLocants; i++) {
                            path.increment();
                        }
                        invented.append(path.toString());
                    }

                    invented.append('/');
                    invented.append((String) ((Bond2) p.getThird()).getProperties().get("iupac_bondStereo"));
                    invented.append("~/");
                }
            }
        }

        if (invented.length() > 0) {
            invented.insert(0, '(');
            invented.append(')');
            invented.append('-');
            name.insert(0, invented.toString());
        }

        // Replacement ("a") prefixes are used when the fragment has no trivial parent or one that
        // allows replacement. Their locants are left out for one replacement at position 1 on a
        // plain chain or benzene, or for one replacement kind on every atom of a ring or named
        // parent; alwaysBracket restores them. A fragment prefix containing '.' turns the locant
        // commas into dots.
        boolean formFull = false;
        boolean mancude = false;
        ArrayList rings;
        if ((fragment.getParentName() == null || fragment.allowsReplacement()) && !(rings = fragment.getReplacements()).isEmpty()) {
            formFull = true;
            mancude = true;

            boolean containsMulti = false;
            if (fragment.getPrefix() != null && fragment.getPrefix().contains(".")) containsMulti = true;

            if (rings.size() == 1 && (fragment.getParentName() == null || fragment.getParentName().equals("benzen"))) {
                final IupacName ring = (IupacName) rings.get(0);
                if (ring.getGroups().size() == 1 && ((Locant) ring.getGroups().get(0)).getValue() == 1) {
                    mancude = false;
                }
            }

            if (rings.size() == 1 && (!((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty() || fragment.getParentName() != null) && ((IupacName) rings.get(0)).getGroups().size() == fragment.size()) {
                mancude = false;
            }

            if (this.alwaysBracket) {
                mancude = true;
            }

            for (final IupacName ring : (ArrayList<IupacName>) rings) {
                if (mancude) {
                    String toAdd = ring.toGroupString(name.length() > 0 && name.charAt(name.length() - 1) != '-', true);
                    if (containsMulti) toAdd = toAdd.replaceAll(",", ".");
                    name.append(toAdd);
                }

                // Multiplied replacements take a linking 'a' after a consonant: four of one kind
                // give "tetr" plus "a" before the replacement name.
                if (ring.getGroups().size() > 1) {
                    name.append(multiplierPrefix(ring.getGroups().size(), "di"));
                    if (!vowels.contains(name.charAt(name.length() - 1))) {
                        name.append('a');
                    }
                }
                name.append(ring.getName());
            }
        }

        // Each atom with a non-standard bonding number adds a lambda marker, with its locant only
        // when the fragment has more than one atom or alwaysBracket is on. Markers are
        // comma-joined and end in a hyphen, so a single six-bonded atom at 1 of a chain gives
        // "1λ^6~^-". Skipped when replacement prefixes were used or the parent already contains λ.
        final StringBuilder stem = new StringBuilder();
        if (!formFull && (fragment.getParentName() == null || !fragment.getParentName().contains("\u03bb"))) {
            boolean seenBonding = false;
            for (final AtomPath path : (Iterable<AtomPath>) fragment) {
                if (path.getAtom().getProperties().containsKey("iupac_nonStandardBondingNumber")) {
                    if (seenBonding) {
                        stem.append(',');
                    } else if (stem.length() != 0 && stem.charAt(name.length() - 1) != '-') {
                        stem.append('-');
                    }
                    if (this.alwaysBracket || fragment.size() > 1) {
                        stem.append(fragment.getLocant(path).toString());
                    }
                    stem.append("\u03bb^");
                    stem.append((String) path.getAtom().getProperties().get("iupac_nonStandardBondingNumber"));
                    stem.append("~^");
                    seenBonding = true;
                }
            }
            if (seenBonding && stem.charAt(stem.length() - 1) != '-') {
                stem.append('-');
            }
        }

        if (fragment.getParentName() != null) {
            if (mainSuffixType != null) {
                // The atom of the radical bond that lies inside this fragment, or null for a
                // non-radical fragment.
                final Atom3 attached = fragment.getRadicalBond() == null ? null : fragment.contains(fragment.getRadicalBond().getStart()) ? fragment.getRadicalBond().getStart() : fragment.getRadicalBond().getEnd();
                // On a substituent fragment, the attachment decides the parent form: a
                // double-bonded amine becomes "imino", a HYDROXYLAMINE2 group not attached through
                // oxygen becomes "oxyamino", ester and amide groups not attached through carbon
                // become "carbonyloxy" and "carbonylamino", and a double-bonded hydrazine becomes
                // "hydrazono".
                switch (mainSuffixType) {
                    case AMINE:
                        if (fragment.getRadicalBond() != null && fragment.getRadicalBond().getType().getValue() == BondOrder.DOUBLE.getValue()) {
                            fragment.setParentName("imino");
                        }
                        break;
                    case HYDROXYLAMINE2:
                        if (attached != null && !attached.getName().equals(Element2.OXYGEN.getSymbol())) {
                            fragment.setParentName("oxyamino");
                        }
                        break;
                    case ESTER:
                        if (attached != null && !attached.getName().equals(Element2.CARBON.getSymbol())) {
                            fragment.setParentName("carbonyloxy");
                        }
                        break;
                    case AMIDE:
                        if (attached != null && !attached.getName().equals(Element2.CARBON.getSymbol())) {
                            fragment.setParentName("carbonylamino");
                        }
                        break;
                    // The azoxy descriptor depends on the attached atom's bond count: two bonds
                    // give "/ONN~/-", any other count "/NNO~/-".
                    case AZOXY:
                        if (attached != null) {
                            final StringBuilder descriptor = new StringBuilder();
                            descriptor.append('/');
                            if (attached.getBonds().size() == 2) {
                                descriptor.append("ONN");
                            } else {
                                descriptor.append("NNO");
                            }
                            descriptor.append("~/-");
                            fragment.setDescriptor(descriptor.toString());
                        }
                        break;
                    case HYDRAZINE:
                        if (fragment.getRadicalBond() != null && fragment.getRadicalBond().getType().getValue() == BondOrder.DOUBLE.getValue()) {
                            fragment.setParentName("hydrazono");
                        }
                        break;
                    default:
                        break;
                }
            }
            // A non-radical xylene with other groups and no fragment prefix writes the locant
            // string of the methyl entry removed earlier before the stem.
            if (fragment.getRadicalBond() == null && fragment.getParentName().equals("xylen") && fragment.getPrefix() == null && (!suffixes.isEmpty() || !prefixes.isEmpty())) {
                stem.append(methylGroup.toGroupString(false, true));
            }
            // With a halogen prefix on a replaceable parent, the stem starts with a multiplier for
            // every atom of the fragment: six atoms and "chlor" give "hexachlora" ahead of the
            // parent name.
            if (halogenPrefix != null && fragment.allowsReplacement()) {
                stem.append(multiplierPrefix(fragment.size(), "di"));
                if (!vowels.contains(stem.charAt(stem.length() - 1))) {
                    stem.append('a');
                }
                stem.append(halogenPrefix);
                stem.append('a');
            }
            // Radical fragments use the short name when one exists, as "tol" for toluene; "xyl" is
            // preceded by its methyl locants.
            if (fragment.getRadicalBond() != null && fragment.getShortName() != null) {
                if (fragment.getShortName().equals("xyl")) {
                    stem.append(methylGroup.toGroupString(false, true));
                }
                stem.append(fragment.getShortName());
            } else {
                stem.append(fragment.getParentName());
            }
        } else {
            // Chain length counts the principal group's positions when suffixAppeared, and one
            // fewer when possiblyAmide. The index 0 entry read here is still the principal group,
            // because the unsaturation and radical endings are only added to that list further
            // down.
            int size = fragment.size();
            if (suffixAppeared) {
                size += ((IupacName) prefixes.get(0)).getGroups().size();
            }
            if (possiblyAmide) {
                size--;
            }
            if (halogenPrefix == null) {
                // Lengths 1 to 4 use the traditional stems; longer chains use multiplierPrefix
                // with "do" for two, so 5 gives "pent", 12 gives "dodec" rather than "didec", and
                // 22 gives "docos".
                switch (size) {
                    case 1:
                        stem.append("meth");
                        break;
                    case 2:
                        stem.append("eth");
                        break;
                    case 3:
                        stem.append("prop");
                        break;
                    case 4:
                        stem.append("but");
                        break;
                    default:
                        stem.append(multiplierPrefix(size, "do"));
                        break;
                }
            } else {
                // With a halogen prefix the chain is written as a count of halogens: three atoms
                // and "chlor" give "trichlor", one atom just "chlor".
                if (size > 1) {
                    stem.append(multiplierPrefix(size, "di"));
                    if (!vowels.contains(stem.charAt(stem.length() - 1))) {
                        stem.append('a');
                    }
                }
                stem.append(halogenPrefix);
            }
            // A fragment whose first atom lies in a ring gets "cyclo" unless a fragment prefix is
            // set, so six ring atoms give "cyclohex".
            if (!((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty() && fragment.getPrefix() == null) {
                stem.insert(0, "cyclo");
            }
        }

        // Unsaturation endings
        if (fragment.getParentName() == null || fragment.isSystematic() || fragment.isReduced()) {
            // Runs for unnamed, systematic or reduced parents. Without multiple bonds, a radical
            // ketone-like ending first gets a sealed "an" entry. Otherwise double and triple bonds
            // go into "en" and "yn" entries, with locants shifted when suffixAppeared; inserting
            // yn and then en at index 0 puts en first, ahead of any principal ending.
            final ArrayList multipleBonds = fragment.getMultipleBonds();
            if (multipleBonds.isEmpty()) {
                if (mainSuffix != null) {
                    final IupacName an = new IupacName("an", null);
                    an.seal(true);
                    prefixes.add(0, an);
                }
            } else {
                final IupacName en = new IupacName("en", null);
                final IupacName yn = new IupacName("yn", null);
                for (final Triple bond : (ArrayList<Triple>) multipleBonds) {
                    final Locant locant = ((Locant) bond.getFirst()).copy();
                    if (suffixAppeared) {
                        locant.increment();
                    }
                    if (((Integer) bond.getSecond()).intValue() == 2) {
                        en.getGroups().add(locant);
                        continue;
                    }
                    if (((Integer) bond.getSecond()).intValue() == 3) {
                        yn.getGroups().add(locant);
                    }
                }
                if (!yn.getGroups().isEmpty()) {
                    prefixes.add(0, yn);
                }
                if (!en.getGroups().isEmpty()) {
                    prefixes.add(0, en);
                }
            }
        }

        // The fragment prefix goes before the stem, joined by a hyphen when the stem contains one
        // and no hyphen is already there; a stem that starts with 's' and contains "spiro" gets no
        // hyphen, and radical xylene fragments skip the prefix entirely.
        if (fragment.getPrefix() != null) {
            boolean needsDash = false;
            if (stem.toString().contains("-") && (!stem.toString().contains("spiro") || stem.charAt(0) != 's') && !fragment.getPrefix().endsWith("-") && (name.length() <= 0 || name.charAt(name.length() - 1) != '-')) {
                needsDash = true;
            }
            if (fragment.getRadicalBond() == null || fragment.getParentName() == null || !fragment.getParentName().equals("xylen")) {
                if (needsDash) {
                    stem.insert(0, '-');
                }
                stem.insert(0, fragment.getPrefix());
            }
        }

        // Radical endings (yl, ylidene, ylidyne)
        if (fragment.getRadicalBond() != null && !fragment.isFunctionalParent()) {
            // Ring radicals take a locant: for unnamed or ring-numbered fragments without
            // replacement prefixes, only when unsaturated and non-systematic, taken from the first
            // atom; otherwise from whichever end of the radical bond the fragment numbers. With no
            // locant the entry is sealed.
            final IupacName radical = new IupacName(null, null);
            if (!((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty()) {
                Locant locant = null;
                if ((fragment.getPrefix() == null && fragment.getParentName() == null || fragment.isRingNumbered()) && !formFull) {
                    if (!fragment.getMultipleBonds().isEmpty() && !fragment.isSystematic()) {
                        locant = fragment.getLocant((Object) fragment.get(0));
                    }
                } else {
                    final Bond2 bond = fragment.getRadicalBond();
                    final Locant startLocant = fragment.getLocant(bond.getStart());
                    final Locant endLocant = fragment.getLocant(bond.getEnd());
                    locant = startLocant == null ? endLocant : startLocant;
                }
                if (locant != null) {
                    radical.getGroups().add(locant);
                }
            }
            if (radical.getGroups().isEmpty()) {
                radical.seal(true);
            }
            // The ending is built as an optional ketone-like part, then "yl" unless the fragment
            // omits it, then a bond-order part: a ketone radical on a double bond gives
            // "oylidene", a plain single bond "yl", a triple bond "ylidyne".
            final StringBuilder ending = new StringBuilder();
            if (mainSuffix != null) {
                switch (mainSuffix.getFunctionalGroup()) {
                    case KETONE:
                        ending.append('o');
                        break;
                    case IMINE:
                        ending.append("imido");
                        break;
                    case HYDROXIMIDONE:
                        ending.append("hydroximo");
                        break;
                    case HYDRAZONONE:
                        ending.append("hydrazono");
                        break;
                    default:
                        break;
                }
            }
            if (!fragment.omitsYl()) {
                ending.append("yl");
            }
            switch ((int) fragment.getRadicalBond().getType().getValue()) {
                case 1:
                    break;
                case 2:
                    if (trivialRingNames && fragment.getRadicalBond().getProperties().containsKey("iupac_bondStereo")) {
                        // The stereo label and underscore go in front of this fragment's text;
                        // when a parent fragment writes this name as an entry, the "X_" check
                        // above turns them into a "(/E~/)-" style descriptor.
                        name.insert(0, (String) fragment.getRadicalBond().getProperties().get("iupac_bondStereo") + "_");
                    }
                    ending.append("idene");
                    break;
                case 3:
                    ending.append("idyne");
                    break;
                default:
                    throw new NamingException("Unable to handle radical bond type of " + fragment.getRadicalBond().getType().name());
            }
            radical.setName(ending.toString());
            prefixes.add(radical);
        }

        // Whether the first ending's locants go in front of the whole name
        boolean frontLocants = false;
        // Needs endings, no fragment prefix, no hyphen in the parent or stem, and stereoOutput on;
        // then the first ending's locants are written before the stem, giving "2-butanol" style
        // names. For "ethanol", the single hydroxyl ending at 1 on an acyclic chain with no
        // substituents has its locant hidden.
        if (!prefixes.isEmpty() && fragment.getPrefix() == null && (fragment.getParentName() == null || !fragment.getParentName().contains("-")) && stem.indexOf("-") == -1 && stereoOutput) {
            frontLocants = true;
            boolean substitutedAtOne = false;
            for (final IupacName test : (ArrayList<IupacName>) suffixes) {
                if (((Locant) test.getGroups().get(0)).getValue() == 1) {
                    substitutedAtOne = true;
                }
            }
            final IupacName first = (IupacName) prefixes.get(0);
            boolean showLocants = true;
            if (!this.alwaysBracket) {
                // allowed is the number of endings up to which locant hiding is considered: one,
                // plus one for a radical fragment, plus one when the first ending is a two-atom
                // unsaturation ending.
                int allowed = 1;
                if (fragment.size() == 1 || fragment.size() == 2 && possiblyAmide) {
                    showLocants = false;
                }
                if (first.getFunctionalGroup() == null && !first.getName().startsWith("yl") && fragment.size() == 2 && !suffixAppeared) {
                    showLocants = false;
                    allowed++;
                }
                if (fragment.getRadicalBond() != null) {
                    allowed++;
                }
                if (prefixes.size() <= allowed) {
                    if (fragment.getRadicalBond() == null) {
                        if (first.getFunctionalGroup() == null) {
                            if (!((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty() && (!mancude || halogenPrefix != null) && first.getGroups().size() == 1 && !fragment.isMultiRing()) {
                                showLocants = false;
                            }
                        } else if (suffixAppeared) {
                            showLocants = false;
                        } else if (first.getGroups().size() == 1 && ((Locant) first.getGroups().get(0)).getValue() == 1 && !((AtomPath) fragment.get(0)).getAtom().getProperties().containsKey("iupac_template")) {
                            if (((AtomPath) fragment.get(0)).getAtom().getRings().isEmpty()) {
                                if (suffixes.isEmpty() || !substitutedAtOne) {
                                    showLocants = false;
                                }
                            } else if (fragment.isSystematic() && !fragment.isMultiRing() || fragment.getParentName().equals("benzen")) {
                                showLocants = false;
                            }
                        }
                    } else if (prefixes.size() <= allowed && fragment.isSystematic() && first.getName().startsWith("yl") && !fragment.isMultiRing()) {
                        showLocants = false;
                    }
                }
            }
            if (showLocants) {
                name.append(first.toGroupString(name.length() > 0 && name.charAt(name.length() - 1) != '-', true));
            }
        }

        // A stem starting with a digit or markup is separated from preceding text by a hyphen.
        if (name.length() > 0 && (Character.isDigit(stem.charAt(0)) || stem.charAt(0) == '/') && name.charAt(name.length() - 1) != '-') {
            name.append('-');
        }
        name.append(stem.toString());
        // "an" is appended for saturated unnamed or systematic parents (radicals excluded when
        // expandedRings is on) and for reduced parents, so "eth" becomes "ethan".
        if (fragment.getMultipleBonds().isEmpty() && ((!expandedRings || fragment.getRadicalBond() == null) && (fragment.getParentName() == null || fragment.isSystematic()) || fragment.isReduced())) {
            name.append("an");
        }

        boolean firstEnding = true;
        boolean seenEn = false;
        for (final IupacName ending : (ArrayList<IupacName>) prefixes) {
            // When the name so far ends in "e]", bracketE is the index of that 'e'; it is deleted
            // before a vowel ending or a vowel multiplier on the first ending, so
            // "spirobi[indene]" followed by "ol" gives "spirobi[inden]ol".
            final int bracketE = firstEnding && name.charAt(name.length() - 1) == ']' && name.charAt(name.length() - 2) == 'e' ? name.length() - 2 : -1;
            // Ester children become leading words: their names, with locants only when there are
            // several children (or more than two with suffixAppeared), each followed by a space,
            // as in "methyl " before the acid-derived name.
            if (!ending.getChildren().isEmpty()) {
                final StringBuilder esterNames = new StringBuilder();
                boolean childLocants = true;
                if (ending.getChildren().size() == 1) {
                    childLocants = false;
                } else if (suffixAppeared && ending.getChildren().size() == 2) {
                    childLocants = false;
                }
                Collections.sort(ending.getChildren());
                for (final IupacName child : (ArrayList<IupacName>) ending.getChildren()) {
                    if (childLocants) {
                        esterNames.append(child.toGroupString(false, true));
                    }
                    if (child.getGroups().size() > 1) {
                        esterNames.append(multiplierPrefix(child.getGroups().size(), "di"));
                        if (!vowels.contains(esterNames.charAt(esterNames.length() - 1))) {
                            esterNames.append('a');
                        }
                    }
                    esterNames.append(child.getName());
                    esterNames.append(' ');
                }
                name.insert(0, esterNames.toString());
            }
            // Group endings get a joining 'e' when there are several locants or the ending starts
            // with a consonant, unless the fragment already ends in 'e', so "butan" gains 'e'
            // before "diol". Other endings with several locants after a consonant take 'e' once an
            // "en" has been seen and 'a' otherwise, so "but" becomes "buta" before "diene".
            if (ending.getFunctionalGroup() != null) {
                if ((ending.getGroups().size() > 1 || !vowels.contains(ending.getName().charAt(0))) && !fragment.hasFinalE()) {
                    name.append('e');
                }
            } else if (ending.getGroups().size() > 1 && !vowels.contains(name.charAt(name.length() - 1)) && bracketE == -1) {
                if (seenEn) {
                    name.append('e');
                } else {
                    name.append('a');
                }
            }
            // Locants of later endings, or of the first one when not moved to the front, are
            // hidden on non-radical fragments for two-atom unsaturation, after a trivial suffix,
            // for a single locant at 1 on a ring-numbered fragment, and where only one position
            // exists.
            if (!firstEnding || !frontLocants) {
                boolean showLocants = true;
                if (!this.alwaysBracket && fragment.getRadicalBond() == null) {
                    if (ending.getFunctionalGroup() == null) {
                        if (fragment.size() == 2 && !suffixAppeared) {
                            showLocants = false;
                        }
                    } else if (suffixAppeared) {
                        showLocants = false;
                    } else if (fragment.isRingNumbered() && ending.getGroups().size() == 1 && ((Locant) ending.getGroups().get(0)).getValue() == 1) {
                        showLocants = false;
                    } else if (fragment.size() == 1 || fragment.size() == 2 && prefixes.size() == 1 && suffixes.isEmpty() && ending.getGroups().size() == 1) {
                        // Only one position is possible, as with the substituent locants above:
                        // "methanol", "ethanol", but "2-chloroethan-1-ol"
                        showLocants = false;
                    }
                }
                if (showLocants) {
                    name.append(ending.toGroupString(true, true));
                }
            }
            boolean closeBracket = false;
            // Several locants on one ending add a multiplier; when bracketing is on and the ending
            // itself starts with that multiplier, "bis(" and ")" wrap it. Otherwise a linking 'a'
            // goes after a consonant unless a group ending starts with a vowel: "tri" plus "ol"
            // gives "triol", "tetr" plus "ol" gives "tetrol", "tetr" plus "en" gives "tetraen".
            if (ending.getGroups().size() > 1) {
                final String multiplier = multiplierPrefix(ending.getGroups().size(), "di");
                if (ambiguousPrefixes && ending.getName().startsWith(multiplier)) {
                    name.append(multiplierPrefix(ending.getGroups().size(), "bi"));
                    final char ender = name.charAt(name.length() - 1);
                    if (ender != 'i') {
                        name.append("ki");
                    }
                    name.append('s');
                    name.append('(');
                    closeBracket = true;
                } else {
                    if (bracketE != -1 && vowels.contains(multiplier.charAt(0))) {
                        name.deleteCharAt(bracketE);
                    }
                    name.append(multiplier);
                    if (name.charAt(name.length() - 1) != 'i' && (ending.getFunctionalGroup() == null || !vowels.contains(ending.getName().charAt(0)))) {
                        name.append('a');
                    }
                }
            } else if (bracketE != -1 && vowels.contains(ending.getName().charAt(0))) {
                name.deleteCharAt(bracketE);
            }
            // Before a "yl" ending, the whole builder is looked up in prefixNames and replaced, so
            // everything written so far, including any leading words, is part of the key.
            if (ending.getName().startsWith("yl")) {
                final String current = name.toString();
                if (useTrivialNames && prefixNames.containsKey(current)) {
                    name = new StringBuilder((String) prefixNames.get(current));
                }
            }
            name.append(ending.getName());
            if (closeBracket) {
                name.append(')');
            }
            // For acid halide endings with several locants, the multiplier is inserted after the
            // last space, so the halide word itself is multiplied, as in "…oyl dichloride".
            if (ending.getGroups().size() > 1 && ending.getFunctionalGroup() != null && (ending.getFunctionalGroup() == FunctionalGroup.ACID_FLUORIDE || ending.getFunctionalGroup() == FunctionalGroup.ACID_CHLORIDE || ending.getFunctionalGroup() == FunctionalGroup.ACID_BROMIDE || ending.getFunctionalGroup() == FunctionalGroup.ACID_IODIDE)) {
                name.insert(name.lastIndexOf(" ") + 1, multiplierPrefix(ending.getGroups().size(), "di"));
            }
            firstEnding = false;
            if (ending.getName().equals("en")) {
                seenEn = true;
            }
        }
        // A final 'e' ends non-radical names whose last ending is not a group ending, unless the
        // fragment or parent already ends in 'e', so "ethan" becomes "ethane".
        if (fragment.getRadicalBond() == null && (prefixes.isEmpty() || ((IupacName) prefixes.get(prefixes.size() - 1)).getFunctionalGroup() == null) && !fragment.hasFinalE() && (fragment.getParentName() == null || !fragment.getParentName().endsWith("e"))) {
            name.append('e');
        }
        // A name containing ')' but no '(' gets '(' at the front.
        if (name.indexOf("(") == -1 && name.indexOf(")") != -1) {
            name.insert(0, '(');
        }
        String s = name.toString();
        // For radicals, an exact substituentNames match returns the mapped name at once; otherwise
        // the first radicalNames ending that matches is replaced, dropping a hyphen left dangling
        // when the ending contains one.
        if (useTrivialNames && fragment.getRadicalBond() != null) {
            if (substituentNames.containsKey(s)) {
                return (String) substituentNames.get(s);
            }
            for (final HitResult entry : (ArrayList<HitResult>) radicalNames) {
                if (s.endsWith((String) entry.getFirst())) {
                    name.delete(name.length() - ((String) entry.getFirst()).length(), name.length());
                    if (((String) entry.getFirst()).contains("-") && name.length() > 0 && name.charAt(name.length() - 1) == '-') {
                        name.delete(name.length() - 1, name.length());
                    }
                    name.append((String) entry.getSecond());
                    s = name.toString();
                    break;
                }
            }
        }
        // "idinone"/"olinone" lose the "in"
        if (anhydrousForm && fragment.getRadicalBond() == null) {
            // With a one-digit locant, "pyrrolidin-2-one" has its characters from length-8 to
            // length-6 removed, giving "pyrrolid-2-one"; "pyrrolidinone" loses those from length-5
            // to length-3, giving "pyrrolidone". Locants of two digits do not match the patterns.
            if (!s.endsWith("idinone") && !s.endsWith("olinone")) {
                if (s.matches("^.*idin-[0-9]-one$") || s.matches("^.*olin-[0-9]-one$")) {
                    name.delete(name.length() - 8, name.length() - 6);
                }
            } else {
                name.delete(name.length() - 5, name.length() - 3);
            }
        }
        return name.toString();
    }

    /**
     * Builds a numeral prefix from units, then tens, hundreds and thousands, joined by 'a' after a
     * consonant; two supplies the word for two ("di", "do" or "bi"). 0 gives "", 1 "hen", 11
     * "undec", 21 "henicos", 35 "pentatriacont", 100 "hect", 1000 "kili", and counts above 9999
     * throw. The vowel tests need initTables to have filled the list.
     */
    public static String multiplierPrefix(final int count, final String two) throws NamingException {
        if (count > 9999) {
            throw new NamingException("Cannot produce a numerical prefix greater than 9999.");
        }
        final StringBuilder prefix = new StringBuilder();
        final int thousands = count / 1000;
        final int hundreds = count % 1000 / 100;
        final int tens = count % 100 / 10;
        final int units = count % 10;
        if (units != 0 && count != 11) {
            switch (units) {
                case 1:
                    prefix.append("hen");
                    break;
                case 2:
                    prefix.append(two);
                    break;
                case 3:
                    prefix.append("tri");
                    break;
                case 4:
                    prefix.append("tetr");
                    break;
                case 5:
                    prefix.append("pent");
                    break;
                case 6:
                    prefix.append("hex");
                    break;
                case 7:
                    prefix.append("hept");
                    break;
                case 8:
                    prefix.append("oct");
                    break;
                case 9:
                    prefix.append("non");
                    break;
                default:
                    break;
            }
        }
        if (tens != 0) {
            if (tens > 2) {
                if (units > 3 && prefix.length() != 0 && !vowels.contains(prefix.charAt(prefix.length() - 1))) {
                    prefix.append('a');
                }
                prefix.append(multiplierPrefix(tens, two.equals("di") ? "do" : two)).append("acont");
            } else {
                if (prefix.length() != 0 && count != 21 && !vowels.contains(prefix.charAt(prefix.length() - 1))) {
                    prefix.append('a');
                }
                if (tens == 1) {
                    if (units == 1) {
                        prefix.append("un");
                    }
                    prefix.append("dec");
                } else if (tens == 2) {
                    if (units < 2) {
                        prefix.append('i');
                    }
                    prefix.append("cos");
                }
            }
        }
        if (hundreds != 0) {
            if (prefix.length() != 0 && !vowels.contains(prefix.charAt(prefix.length() - 1))) {
                prefix.append('a');
            }
            if (hundreds > 1) {
                prefix.append(multiplierPrefix(hundreds, two)).append(hundreds > 3 ? "a" : "").append("ct");
            } else {
                prefix.append("hect");
            }
        }
        if (thousands != 0) {
            if (prefix.length() != 0 && !vowels.contains(prefix.charAt(prefix.length() - 1))) {
                prefix.append('a');
            }
            if (thousands > 1) {
                prefix.append(multiplierPrefix(thousands, two)).append(thousands > 3 ? "a" : "").append("li");
            } else {
                prefix.append("kili");
            }
        }
        return prefix.toString();
    }

    // Ortho/meta/para (or 1,2/1,3/1,4) descriptor for two ring positions
    private String toGroupString(final int first, final int second) {
        // Maps the distance between two positions to o, m or p (or 1,2, 1,3 and 1,4 without the
        // slash option): a difference of 2 or 4 gives meta, 3 gives para, and every other
        // difference, including 1 and 5 around a six-ring, gives ortho. Positions 0 and 3 give
        // "/p~/-".
        final StringBuilder ret = new StringBuilder();
        if (this.slashLocants) {
            ret.append('/');
        }
        String s = this.slashLocants ? "o" : "1,2";
        switch (Math.max(first, second) - Math.min(first, second)) {
            case 2:
            case 4:
                s = this.slashLocants ? "m" : "1,3";
                break;
            case 3:
                s = this.slashLocants ? "p" : "1,4";
                break;
            default:
                break;
        }
        ret.append(s);
        if (this.slashLocants) {
            ret.append("~/");
        }
        ret.append('-');
        return ret.toString();
    }

    // kind 0: methyl, 1: vinyl, 2: isopropyl on an acyclic carbon neighbour
    private static boolean hasTrivialSubstituent(final Atom3 atom, final int kind) {
        // Looks only at acyclic carbon neighbours joined by a single bond. Kind 0 needs a
        // neighbour with one bond; kind 1 a neighbour with two bonds whose other bond is double to
        // a one-bond acyclic carbon; kind 2 a neighbour with three bonds, two of them single to
        // one-bond acyclic carbons.
        for (final Bond2 bond : (HashSet<Bond2>) atom.getBonds()) {
            final Atom3 neighbour = bond.getOther(atom);
            if (bond.getType().getValue() == 1.0F && neighbour.getRings().isEmpty() && neighbour.getName().equals(Element2.CARBON.getSymbol())) {
                if (neighbour.getBonds().size() == 1 && kind == 0) {
                    return true;
                }
                if (neighbour.getBonds().size() == 2 && kind == 1) {
                    for (final Bond2 next : (HashSet<Bond2>) neighbour.getBonds()) {
                        final Atom3 end;
                        if (next != bond && next.getType().getValue() == 2.0F && (end = next.getOther(neighbour)).getRings().isEmpty() && end.getName().equals(Element2.CARBON.getSymbol()) && end.getBonds().size() == 1) {
                            return true;
                        }
                    }
                    // A two-bond neighbour that is not a vinyl is passed over without the
                    // isopropyl test, which needs three bonds anyway.
                    continue;
                }
                if (neighbour.getBonds().size() == 3 && kind == 2) {
                    int methyls = 0;
                    for (final Bond2 next : (HashSet<Bond2>) neighbour.getBonds()) {
                        final Atom3 end;
                        if (next != bond && next.getType().getValue() == 1.0F && (end = next.getOther(neighbour)).getRings().isEmpty() && end.getName().equals(Element2.CARBON.getSymbol()) && end.getBonds().size() == 1) {
                            methyls++;
                        }
                    }
                    if (methyls == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks every acyclic neighbour of the ring atom, not only the substituent that was detected.
     */
    private static void markAbsorbed(final Atom3 atom) {
        for (final Bond2 bond : (HashSet<Bond2>) atom.getBonds()) {
            final Atom3 neighbour = bond.getOther(atom);
            if (neighbour.getRings().isEmpty()) {
                neighbour.getProperties().put("iupac_benzeneAbsorbed", "true");
            }
        }
    }

    /**
     * Only with both options on. Each atom of the first fragment is classed as bearing a methyl,
     * else a vinyl, else an isopropyl, and any non-carbon neighbour outside the ring is noted. The
     * parent becomes toluene (cymene with one isopropyl) for one methyl, xylene for two, styrene
     * for one vinyl, cumene for one isopropyl, or mesitylene for three methyls two positions
     * apart; the o/m/p prefix is set only without heteroatom neighbours.
     */
    public final void applyBenzeneTrivialNames(final RingSystem system) {
        if (useTrivialNames && benzeneFusion) {
            final ArrayList methyls = new ArrayList(6);
            final ArrayList vinyls = new ArrayList(6);
            final ArrayList isopropyls = new ArrayList(6);
            final Chain ring = (Chain) system.getFragments().get(0);
            boolean heteroSubstituted = false;
            for (int i = 0; i < ring.size(); i++) {
                final Atom3 atom = ((AtomPath) ring.get(i)).getAtom();
                for (final Bond2 bond : (HashSet<Bond2>) atom.getBonds()) {
                    final Atom3 other = bond.getOther(atom);
                    if (!other.getName().equals(Element2.CARBON.getSymbol()) && !ring.contains(other)) {
                        heteroSubstituted = true;
                    }
                }
                if (hasTrivialSubstituent(atom, 0)) {
                    methyls.add(Integer.valueOf(i));
                } else if (hasTrivialSubstituent(atom, 1)) {
                    vinyls.add(Integer.valueOf(i));
                } else if (hasTrivialSubstituent(atom, 2)) {
                    isopropyls.add(Integer.valueOf(i));
                }
            }
            boolean toluene = false;
            boolean styrene = false;
            // Cymene also sets the toluene flag, so the fragment filtering below runs for it too.
            if (methyls.size() == 1) {
                toluene = true;
                if (isopropyls.size() == 1) {
                    if (!heteroSubstituted) {
                        system.setPrefix(toGroupString(((Integer) methyls.get(0)).intValue(), ((Integer) isopropyls.get(0)).intValue()));
                        markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(0)).intValue())).getAtom());
                        markAbsorbed(((AtomPath) ring.get(((Integer) isopropyls.get(0)).intValue())).getAtom());
                    }
                    system.setParentName("cymen", null);
                } else {
                    markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(0)).intValue())).getAtom());
                    system.setParentName("toluen", "tol");
                }
            } else if (methyls.size() == 2) {
                if (!heteroSubstituted) {
                    system.setPrefix(toGroupString(((Integer) methyls.get(0)).intValue(), ((Integer) methyls.get(1)).intValue()));
                    markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(0)).intValue())).getAtom());
                    markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(1)).intValue())).getAtom());
                }
                system.setParentName("xylen", "xyl");
            } else if (vinyls.size() == 1) {
                styrene = true;
                markAbsorbed(((AtomPath) ring.get(((Integer) vinyls.get(0)).intValue())).getAtom());
                system.setParentName("styren", null);
            } else if (isopropyls.size() == 1) {
                markAbsorbed(((AtomPath) ring.get(((Integer) isopropyls.get(0)).intValue())).getAtom());
                system.setParentName("cumen", null);
            } else if (methyls.size() == 3 && ((Integer) methyls.get(1)).intValue() - ((Integer) methyls.get(0)).intValue() == 2 && ((Integer) methyls.get(2)).intValue() - ((Integer) methyls.get(1)).intValue() == 2) {
                markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(0)).intValue())).getAtom());
                markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(1)).intValue())).getAtom());
                markAbsorbed(((AtomPath) ring.get(((Integer) methyls.get(2)).intValue())).getAtom());
                system.setParentName("mesitylen", "mesit");
            }
            // For toluene, cymene and styrene, fragments whose first atom lacks the defining group
            // move from the fragment list to the substituent list; the loop runs backwards so
            // removals do not shift indexes still to be visited.
            if (!toluene && !styrene) {
                return;
            }
            for (int i = system.getFragments().size() - 1; i >= 0; i--) {
                final Atom3 atom = ((AtomPath) ((Chain) system.getFragments().get(i)).get(0)).getAtom();
                if (toluene) {
                    if (!hasTrivialSubstituent(atom, 0)) {
                        system.getSubstituentFragments().add(system.getFragments().remove(i));
                    }
                } else if (styrene && !hasTrivialSubstituent(atom, 1)) {
                    system.getSubstituentFragments().add(system.getFragments().remove(i));
                }
            }
        }
    }

    /**
     * Ring size sets the stem: 3 gives "cycloprop", 4 "cyclobut", 6 "cyclohex", 12 "cyclododec".
     * Every fragment is marked cyclic, and the system's parent name is set without a short name.
     */
    public static void nameCycloalkane(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder("cyclo");
        final int size = system.getAtoms().size();
        switch (size) {
            case 3:
                ret.append("prop");
                break;
            case 4:
                ret.append("but");
                break;
            default:
                ret.append(multiplierPrefix(size, "do"));
                break;
        }
        for (final Chain fragment : (ArrayList<Chain>) system.getFragments()) {
            fragment.setCyclic(true);
        }
        system.setParentName(ret.toString(), null);
    }

    /**
     * With named components, builds "spirobi[...]" or "spiroter[...]" from the first part's parent
     * name, bracketed by bracketLocants with an 'e' added if missing, after locant lists taken
     * from the full name. Without names it builds a bracketed descriptor: for a monocyclic system,
     * runs of atoms between junctions separated by dots and then a ring-size stem; otherwise an
     * '&' placeholder that each component fills with its own full name.
     */
    public static void nameSpiro(final RingSystem system, final boolean monocyclic, final boolean named) throws NamingException {
        final Chain fragment = (Chain) system.getFragments().get(0);
        final StringBuilder ret = new StringBuilder();
        if (named) {
            final ArrayList locantLists = new ArrayList();
            // The first part's parent name is cut out of the full name, and each hyphen-separated
            // token that contains a comma and does not start with '[' is kept as a locant list.
            final StringTokenizer tk = new StringTokenizer(fragment.getFullName().replace(((SpiroPart) system.getSpiroInfo().getSpiroParts().get(0)).getSystem().getParentName(), ""), "-");
            while (tk.hasMoreTokens()) {
                final String token = tk.nextToken();
                if (token.indexOf(',') != -1 && token.charAt(0) != '[') {
                    locantLists.add(token);
                }
            }
            boolean first = true;
            // With three parts around one spiro atom, that atom's locant leads and each list drops
            // its first entry, the lists joined by commas; otherwise the lists are joined by
            // colons.
            final boolean singleJunction = system.getSpiroInfo().getSpiroParts().size() == 3 && system.getSpiroInfo().getSpiroAtoms().size() == 1;
            if (singleJunction) {
                first = false;
                ret.append(((Chain) system.getFragments().get(0)).getLocant(((SpiroAtomRef) system.getSpiroInfo().getSpiroAtoms().get(0)).getAtom()).toString());
            }
            for (String token : (ArrayList<String>) locantLists) {
                if (!first) {
                    ret.append(singleJunction ? ',' : ':');
                }
                if (singleJunction) {
                    token = token.substring(token.indexOf(',') + 1);
                }
                ret.append(token);
                first = false;
            }
            ret.append('-');
            if (system.getSpiroInfo().getSpiroAtoms().size() > 1) {
                ret.append(multiplierPrefix(system.getSpiroInfo().getSpiroAtoms().size(), "di"));
            }
            ret.append("spiro");
            ret.append(system.getSpiroInfo().getSpiroParts().size() == 2 ? "bi" : "ter");
            ret.append('[');
            // Example: parent "inden" with two parts gives "spirobi[indene]"; "bi" is used for two
            // parts and "ter" for any other count.
            ret.append(bracketLocants(((SpiroPart) system.getSpiroInfo().getSpiroParts().get(0)).getSystem().getParentName()));
            if (ret.charAt(ret.length() - 1) != 'e') {
                ret.append('e');
            }
            ret.append(']');
        } else {
            if (system.getSpiroInfo().getSpiroAtoms().size() > 1) {
                ret.append(multiplierPrefix(system.getSpiroInfo().getSpiroAtoms().size(), "di"));
                if (!vowels.contains(ret.charAt(ret.length() - 1))) {
                    ret.append('a');
                }
            }
            // Braces replace square brackets when the first component's full name already contains
            // "spiro".
            final boolean nested = !monocyclic && ((Chain) system.getFragments().get(0)).getFullName().contains("spiro");
            ret.append("spiro");
            ret.append(nested ? '{' : '[');
            if (monocyclic) {
                int run = 0;
                for (final AtomPath path : (Iterable<AtomPath>) fragment) {
                    if (system.getSpiroInfo().isJunction(path.getAtom())) {
                        ret.append(Integer.toString(run));
                        ret.append('.');
                        run = 0;
                        continue;
                    }
                    // An atom with a previous link closes a run: its count is written, and in
                    // larger systems a superscript with the locant of the linked atom follows,
                    // then ".0" plus a superscript for each further link in that chain.
                    if (path.getPrev() != null) {
                        run++;
                        ret.append(Integer.toString(run));
                        if (system.getSpiroInfo().getSpiroAtoms().size() > 2 || system.getSpiroInfo().getSpiroParts().size() > 3 || system.getSpiroInfo().getComponentAt(path.getPrev()).getAtoms().size() > 2) {
                            ret.append('^');
                            ret.append(fragment.getLocant(path.getPrev()).toString());
                            ret.append("~^");
                            for (AtomPath linked = (AtomPath) fragment.get(fragment.indexOf(path.getPrev())); linked.getPrev() != null; linked = (AtomPath) fragment.get(fragment.indexOf(linked.getPrev()))) {
                                ret.append(".0^");
                                ret.append(fragment.getLocant(linked.getPrev()).toString());
                                ret.append("~^");
                            }
                        }
                        ret.append('.');
                        run = 0;
                        continue;
                    }
                    run++;
                }
                // A final run of zero would leave a dangling dot, which is removed; a nonzero run
                // is written as the last number.
                if (run == 0) {
                    ret.deleteCharAt(ret.length() - 1);
                } else {
                    ret.append(Integer.toString(run));
                }
            } else {
                // Placeholder for each component's own name
                ret.append('&');
            }
            ret.append(nested ? '}' : ']');
            if (monocyclic) {
                final int size = system.getAtoms().size();
                switch (size) {
                    case 3:
                        ret.append("prop");
                        break;
                    case 4:
                        ret.append("but");
                        break;
                    default:
                        ret.append(multiplierPrefix(size, "do"));
                        break;
                }
            }
        }
        // Without names and with several rings, each component gets its own parent name with the
        // placeholder filled in, and the system's parent name is left unset.
        if (!named && !monocyclic) {
            for (final Chain component : (ArrayList<Chain>) system.getFragments()) {
                component.setParentName(ret.toString().replace("&", component.getFullName()));
            }
            return;
        }
        system.setParentName(ret.toString(), null);
    }

    public static void namePolyalene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // Uses the atom count of the first ring: 4 gives "butalen", 5 "pentalen", 8 "octalen".
        final int size = ((Ring) system.get(0)).getAtoms().size();
        switch (size) {
            case 4:
                ret.append("but");
                break;
            default:
                ret.append(multiplierPrefix(size, ""));
                break;
        }
        ret.append("alen");
        system.setParentName(ret.toString(), null);
    }

    public static void nameAcene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // Ring count plus "acen": 4 rings give "tetracen", 5 give "pentacen".
        ret.append(multiplierPrefix(system.size(), "di"));
        ret.append("acen");
        system.setParentName(ret.toString(), null);
    }

    public static void nameAphene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // Ring count plus "aphen": 5 rings give "pentaphen".
        ret.append(multiplierPrefix(system.size(), "di"));
        ret.append("aphen");
        system.setParentName(ret.toString(), null);
    }

    public static void nameHelicene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // A linking 'a' follows a consonant, so 6 rings give "hexahelicen".
        ret.append(multiplierPrefix(system.size(), "di"));
        if (!vowels.contains(ret.charAt(ret.length() - 1))) {
            ret.append('a');
        }
        ret.append("helicen");
        system.setParentName(ret.toString(), null);
    }

    public static void namePolyphenylene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // Counts one less than the ring total, with "bi" for two: 4 rings give "triphenylen", 3
        // give "biphenylen".
        ret.append(multiplierPrefix(system.size() - 1, "bi"));
        if (!vowels.contains(ret.charAt(ret.length() - 1))) {
            ret.append('a');
        }
        ret.append("phenylen");
        system.setParentName(ret.toString(), null);
    }

    public static void namePolynaphthylene(final RingSystem system) throws NamingException {
        final StringBuilder ret = new StringBuilder();
        // Uses half the ring count, rounded down by integer division: 6 rings give
        // "trinaphthylen".
        ret.append(multiplierPrefix(system.size() / 2, "bi"));
        if (!vowels.contains(ret.charAt(ret.length() - 1))) {
            ret.append('a');
        }
        ret.append("naphthylen");
        system.setParentName(ret.toString(), null);
    }

    public final void nameBenzoFusion(final RingSystem system, final RingSystem attached) throws NamingException {
        // Each fragment gets all its fusion locants joined into one group, then "benz", a linking
        // 'o' before a consonant, and the attached ring's name with digit-led tokens dropped; a
        // systematic name ending "ane" then ends "ine". The system's parent name is set from the
        // first fragment only, while every fragment gets its own.
        for (final Chain fragment : (ArrayList<Chain>) system.getFragments()) {
            final StringBuilder ret = new StringBuilder();
            final ArrayList fusionLocants = fragment.getFusionLocants();
            final IupacName locants = new IupacName(null, null);
            for (final IupacName entry : (ArrayList<IupacName>) fusionLocants) {
                locants.getGroups().addAll(entry.getGroups());
            }
            if (!locants.getGroups().isEmpty()) {
                ret.append(locants.toGroupString(false, false));
            }
            ret.append("benz");
            final Chain other = (Chain) attached.getFragments().get(0);
            final boolean systematic = other.getParentName() == null;
            // A systematic ring is named here with frontParent false, so without substituents; a
            // named ring uses its parent name.
            String otherName = systematic ? nameSubstituentGroup(other, false) : other.getParentName();
            // Example: "2H-pyran" splits into "2H" and "pyran", the digit-led token is dropped,
            // and the result is "benzopyran".
            if (otherName.indexOf('-') != -1) {
                // Locants of the attached ring are dropped
                final StringTokenizer tk = new StringTokenizer(otherName, "-");
                final StringBuilder stripped = new StringBuilder();
                while (tk.hasMoreTokens()) {
                    final String token = tk.nextToken();
                    if (!Character.isDigit(token.charAt(0))) {
                        stripped.append(token);
                    }
                }
                otherName = stripped.toString();
            }
            if (!vowels.contains(otherName.charAt(0))) {
                ret.append('o');
            }
            ret.append(otherName);
            // Example: "oxepane" starts with a vowel so no 'o' is added, giving "benzoxepane",
            // which then becomes "benzoxepine".
            if (systematic && otherName.endsWith("ane")) {
                ret.replace(ret.length() - 3, ret.length(), "ine");
            }
            if (system.getParentName() == null) {
                system.setParentName(ret.toString(), null);
            }
            fragment.setParentName(ret.toString());
        }
    }

    /**
     * Writes the ring count with "bi" for two, a linking 'a' after a consonant, "cyclo" and a
     * bracket holding the two main bridge lengths and the main bridge size, as in
     * "bicyclo[2.2.1]". The result is stored as the system prefix, not as its parent name.
     */
    public static void nameVonBaeyer(final RingSystem system) throws NamingException {
        final VonBaeyerSystem bridges = system.getVonBaeyerSystem();
        final StringBuilder ret = new StringBuilder();
        ret.append(multiplierPrefix(system.size(), "bi"));
        if (!vowels.contains(ret.charAt(ret.length() - 1))) {
            ret.append('a');
        }
        ret.append("cyclo");
        ret.append('[');
        final int[] lengths = bridges.getBridgeLengths();
        ret.append(lengths[0]);
        ret.append('.');
        ret.append(lengths[1]);
        ret.append('.');
        ret.append(bridges.getMainBridge().size());
        // Each secondary bridge list includes its end atoms, so its length is the list size minus
        // 2, and its ends are given as 1-based positions in the main ring, lower first: a
        // three-atom list whose ends sit at indexes 5 and 1 adds ".1^2,6~^".
        for (final ArrayList bridge : (ArrayList<ArrayList>) bridges.getSecondaryBridges()) {
            ret.append('.');
            ret.append(bridge.size() - 2);
            ret.append('^');
            int start = bridges.getMainRing().indexOf(bridge.get(0)) + 1;
            int end = bridges.getMainRing().indexOf(bridge.get(bridge.size() - 1)) + 1;
            if (end < start) {
                final int swap = start;
                start = end;
                end = swap;
            }
            ret.append(start);
            ret.append(',');
            ret.append(end);
            ret.append("~^");
        }
        ret.append(']');
        system.setPrefix(ret.toString());
    }

    /**
     * Names each heterocycle of the system from its replacement prefixes and a stem chosen by ring
     * size, unsaturation and, for six-membered rings, the element found in the first ring.
     * seenHeteroAtoms is true when the first ring contains nitrogen, and it picks the
     * nitrogen-style stems for every ring of the system.
     */
    public final void nameHantzschWidman(final RingSystem system) throws NamingException {
        final ArrayList rings = system.getHeterocycles();
        final boolean seenHeteroAtoms = ((Chain) rings.get(0)).getElements().contains(Element2.NITROGEN);
        final Chain first = (Chain) rings.get(0);
        Element2 found = null;
        // The inner break leaves only the atom loop and the outer loop goes on. So the element
        // latest in Chain.heteroElements order that occurs in the first ring wins, and that
        // element decides the six-membered stem below.
        for (final Element2 el : (ArrayList<Element2>) Chain.heteroElements) {
            for (final AtomPath path : (Iterable<AtomPath>) first) {
                if (path.getAtom().getName().equals(el.getSymbol())) {
                    found = el;
                    break;
                }
            }
        }
        final Element2 heteroAtom = found;
        for (final Chain frag : (ArrayList<Chain>) rings) {
            final ArrayList doubleBonds = frag.getRingDoubleBonds();
            final int doubleBondCount = frag.getRingDoubleBonds().size();
            final boolean unsaturated = doubleBondCount > 0;
            final ArrayList replacements = frag.getReplacements();
            final StringBuilder ringName = new StringBuilder();
            boolean locanted = true;
            // Locants are left out for one replacement kind with a single locant or with one on
            // every ring atom; alwaysBracket restores them.
            if (replacements.size() == 1) {
                if (((IupacName) replacements.get(0)).getGroups().size() == 1) {
                    locanted = false;
                } else if (((IupacName) replacements.get(0)).getGroups().size() == frag.size()) {
                    locanted = false;
                }
            }

            if (this.alwaysBracket) {
                locanted = true;
            }

            // With the option on, a four- or five-membered ring with one double bond is marked
            // with that bond's locant: "Δ^3~^-" when locants are shown, "3-" otherwise.
            if (this.hantzschWidman && doubleBondCount == 1 && (frag.size() == 4 || frag.size() == 5)) {
                final Locant done = (Locant) ((Triple) doubleBonds.get(0)).getFirst();
                if (locanted) {
                    ringName.append("\u0394^");
                    ringName.append(done);
                    ringName.append("~^");
                } else {
                    ringName.append(done);
                }
                ringName.append('-');
            }

            // All replacement locants are sorted per kind and written as one comma list followed
            // by a hyphen.
            if (locanted) {
                boolean isRaised = false;
                for (final IupacName ring : (ArrayList<IupacName>) replacements) {
                    Collections.sort(ring.getGroups());
                    for (final Locant grp : (ArrayList<Locant>) ring.getGroups()) {
                        if (isRaised) {
                            ringName.append(',');
                        }
                        ringName.append(grp.toString());
                        isRaised = true;
                    }
                }
                ringName.append('-');
            }

            // Multiplied kinds take a linking 'a' after a consonant; a single kind starting with
            // 'a' drops a preceding 'a', so "oxa" followed by "aza" becomes "oxaza".
            for (final IupacName ring : (ArrayList<IupacName>) replacements) {
                if (ring.getGroups().size() > 1) {
                    ringName.append(multiplierPrefix(ring.getGroups().size(), "di"));
                    if (!vowels.contains(ringName.charAt(ringName.length() - 1))) {
                        ringName.append('a');
                    }
                } else if (ringName.length() > 0 && ringName.charAt(ringName.length() - 1) == 'a' && ring.getName().charAt(0) == 'a') {
                    ringName.deleteCharAt(ringName.length() - 1);
                }
                ringName.append(ring.getName());
            }

            // Six-membered unsaturated rings under the option use special forms: "phospha" becomes
            // "phosphor", "arsa" becomes "arsen", and "stiba" becomes "antimon" after also
            // dropping an 'a' before it.
            if (unsaturated && frag.size() == 6 && this.hantzschWidman) {
                final String rn = ringName.toString();
                if (rn.endsWith("phospha")) {
                    ringName.deleteCharAt(ringName.length() - 1);
                    ringName.append("or");
                } else if (rn.endsWith("arsa")) {
                    ringName.deleteCharAt(ringName.length() - 1);
                    ringName.append("en");
                } else if (rn.endsWith("stiba")) {
                    ringName.delete(ringName.length() - 5, ringName.length());
                    if (ringName.length() > 0 && ringName.charAt(ringName.length() - 1) == 'a') {
                        ringName.deleteCharAt(ringName.length() - 1);
                    }
                    ringName.append("antimon");
                }
            }

            // A trailing vowel is removed before the stem, so "aza" followed by "ol" gives "azol".
            if (vowels.contains(ringName.charAt(ringName.length() - 1))) {
                ringName.deleteCharAt(ringName.length() - 1);
            }

            // Hantzsch-Widman stems by ring size
            switch (frag.size()) {
                // Nitrogen-style stems apply when seenHeteroAtoms is true; for a five-membered
                // ring they give "ol" when unsaturated, "olin" with one double bond under the
                // option, and "olidin" when saturated.
                case 3:
                    if (seenHeteroAtoms) {
                        ringName.append(unsaturated ? "irin" : "iridin");
                        break;
                    }
                    ringName.append(unsaturated ? "iren" : "iran");
                    break;
                case 4:
                    if (seenHeteroAtoms) {
                        ringName.append(unsaturated ? doubleBondCount == 1 && this.hantzschWidman ? "etin" : "et" : "etidin");
                        break;
                    }
                    ringName.append(unsaturated ? doubleBondCount == 1 && this.hantzschWidman ? "eten" : "et" : "etan");
                    break;
                case 5:
                    if (seenHeteroAtoms) {
                        ringName.append(unsaturated ? doubleBondCount == 1 && this.hantzschWidman ? "olin" : "ol" : "olidin");
                        break;
                    }
                    ringName.append(unsaturated ? doubleBondCount == 1 && this.hantzschWidman ? "olen" : "ol" : "olan");
                    break;
                case 6: {
                    // stemType 0 covers O, S, Se, Te, Bi and Hg, 1 covers N, Si, Ge, Sn and Pb,
                    // and 2 the rest; the option forces 0. Unsaturated rings take "in" for types 0
                    // and 1 and "inin" for 2; saturated rings take "an" for 0 and "inan" for 1 and
                    // 2.
                    int stemType = 2;
                    switch (heteroAtom) {
                        case NITROGEN:
                        case SILICON:
                        case GERMANIUM:
                        case TIN:
                        case LEAD:
                            stemType = 1;
                            break;
                        case OXYGEN:
                        case SULFUR:
                        case SELENIUM:
                        case TELLURIUM:
                        case BISMUTH:
                        case MERCURY:
                            stemType = 0;
                            break;
                        default:
                            break;
                    }

                    if (this.hantzschWidman) {
                        stemType = 0;
                    }

                    if (unsaturated) {
                        switch (stemType) {
                            case 0:
                            case 1:
                                ringName.append("in");
                                break;
                            case 2:
                                ringName.append("inin");
                                break;
                            default:
                                break;
                        }
                        // Unsaturated rings of six to ten atoms get indicated hydrogen only when
                        // preferLocantless is off and the first ring has no nitrogen.
                        frag.setIndicatedHydrogen(!this.preferLocantless && !seenHeteroAtoms);
                        break;
                    }
                    switch (stemType) {
                        case 0:
                            ringName.append("an");
                            break;
                        case 1:
                        case 2:
                            ringName.append("inan");
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 7:
                    if (unsaturated) {
                        ringName.append("epin");
                        frag.setIndicatedHydrogen(!this.preferLocantless && !seenHeteroAtoms);
                        break;
                    }
                    ringName.append("epan");
                    break;
                case 8:
                    if (unsaturated) {
                        ringName.append("ocin");
                        frag.setIndicatedHydrogen(!this.preferLocantless && !seenHeteroAtoms);
                        break;
                    }
                    ringName.append("ocan");
                    break;
                case 9:
                    if (unsaturated) {
                        ringName.append("onin");
                        frag.setIndicatedHydrogen(!this.preferLocantless && !seenHeteroAtoms);
                        break;
                    }
                    ringName.append("onan");
                    break;
                case 10:
                    if (unsaturated) {
                        ringName.append("ecin");
                        frag.setIndicatedHydrogen(!this.preferLocantless && !seenHeteroAtoms);
                        break;
                    }
                    ringName.append("ecan");
                    break;
                default:
                    break;
            }
            // A ring named exactly "borin" becomes "borinan" and loses indicated hydrogen.
            if (ringName.toString().equals("borin")) {
                ringName.append("an");
                frag.setIndicatedHydrogen(false);
            }
            frag.setParentName(ringName.toString());
        }
    }

    @SneakyThrows
    public static Molecule2 parseName(final String s) {
        if (s == null) {
            return null;
        }
        try {
            final NameToStructure instance = NameToStructure.getInstance();
            final NameToStructureConfig config = new NameToStructureConfig();
            config.setInterpretAcidsWithoutTheWordAcid(true);
            config.setAllowRadicals(true);
            config.setOutputRadicalsAsWildCardAtoms(true);
            config.setWarnRatherThanFailOnUninterpretableStereochemistry(true);
            config.setDetailedFailureAnalysis(true);
            final OpsinResult result = instance.parseChemicalName(s, config);
            if (result.getStatus() != OPSIN_RESULT_STATUS.SUCCESS) {
                throw new NameParseException(s, result.getMessage());
            }
            return MoleculeIO.read(result.getSmiles(), FileFormat2.SMILES);
        } catch (final NameToStructureException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isAllowRadicals() {
        return allowRadicals;
    }

    public final boolean isOutputElision() {
        return outputElision;
    }

    public final boolean isOmitAn() {
        return omitAn;
    }

    public final boolean isElideLocants() {
        return elideLocants;
    }

    /**
     * Set while a name is built; nameMolecule clears it at the start of each call and
     * nameSubstituentGroup reads it when writing prefixes.
     */
    protected final void setPerBond(final HalogenElision perBond) {
        this.perBond = perBond;
    }

    /**
     * When true, nameSubstituentGroup keeps every group as a prefix and chooses neither a
     * principal ending nor a radical ketone-like ending.
     */
    public final boolean isIgnoreSuffixes() {
        return ignoreSuffixes;
    }

    public final boolean isAllowSpiro() {
        return allowSpiro;
    }

    protected final HalogenElision getPerBond() {
        return perBond;
    }

    public final boolean isKeepStereo() {
        return keepStereo;
    }

    public final boolean isHeteroOnly() {
        return heteroOnly;
    }

    /**
     * A non-null value switches chain stems to counted halogen stems in nameSubstituentGroup and,
     * for fluor, chlor, brom and iod, suppresses the per- prefix; nameMolecule clears it on entry.
     */
    public final void setHalogenPrefix(final String halogenPrefix) {
        this.halogenPrefix = halogenPrefix;
    }

    public final boolean isAcidsOnly() {
        return acidsOnly;
    }

    public final boolean isHydrogenated() {
        return hydrogenated;
    }

    public final boolean isMancudeOnly() {
        return mancudeOnly;
    }

    /**
     * When true, locants are written even where the naming rules would drop them, and
     * replacement-prefix and ring locants are always shown.
     */
    public final boolean isAlwaysBracket() {
        return alwaysBracket;
    }

    /**
     * Read by nameSubstituentGroup when deciding whether a radical fragment gets the "an" ending.
     */
    public final boolean isExpandedRings() {
        return expandedRings;
    }

    public final boolean isExtendedLocants() {
        return extendedLocants;
    }

    public final boolean isBuilt() {
        return built;
    }

    public final void markBuilt(final boolean built) {
        this.built = true;
    }

    public final boolean isRadicalLocants() {
        return radicalLocants;
    }

    public final boolean isGroupSuffix() {
        return groupSuffix;
    }

    public final boolean isDeoxyPrefixes() {
        return elideStem;
    }

    public final boolean isBridgeMarkup() {
        return bridgeMarkup;
    }

    public final boolean isHalogenAbbrev() {
        return halogenAbbrev;
    }

    public final boolean isPolyAcidNames() {
        return polyAcidNames;
    }

    public final boolean isHantzschAllowed() {
        return hantzschAllowed;
    }

    /**
     * When true, ring naming uses the Δ locant, the one-double-bond stems such as "etin" and
     * "olin", the special six-ring forms and stem type 0.
     */
    public final boolean isHantzschWidman() {
        return hantzschWidman;
    }

    public final boolean isCombinedSuffix() {
        return combinedSuffix;
    }
}
