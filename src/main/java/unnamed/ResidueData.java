/*
 * Holds the citation records and the reference values that AminoAcid and Base constants carry:
 * monoisotopic amino acid residue masses, single-strand nucleotide masses, six amino acid colour
 * schemes and two base colour sets. The static block builds one Reference per source when the
 * class is initialized. initialize then pushes every value into the enum constants through their
 * setters, pairing each with the Reference it came from, and keeps none itself. A flag lets the
 * body run once, so the call from Base's static block and any later call do not rewrite the values
 * set the first time.
 */
package unnamed;

import java.time.Month;

import java.awt.Color;

import javax.measure.Measure;
import javax.measure.unit.AlternateUnit;
import javax.measure.unit.Unit;

/**
 * Holds reference data for residues: masses and colour schemes, each with its source.
 */
public final class ResidueData {

    // SOURCES
    public static final Reference residueMassSource; // http://www.abrf.org/ResearchGroups/MassSpectrometry/EPosters/ms97quiz/residueMasses.html
    /**
     * Every nucleotide mass below cites this source, and every amino acid mass cites
     * residueMassSource. Like rastopSource, both are blank static finals, so the static block must
     * assign each exactly once.
     */
    public static final Reference dnaMassSource; // http://www.lifetechnologies.com/us/en/home/references/ambion-tech-support/rna-tools-and-calculators/dna-and-rna-molecular-weights-and-conversions.html
    /**
     * Public, unlike the five sources after it. It tags the twenty rastop amino acid colours and
     * the primary colours of four bases.
     */
    public static final Reference rastopSource;
    private static Reference residualColourSource;
    private static Reference bioinformaticsBookSource;
    private static Reference cinemaSource;

    /**
     * Used for two schemes: the amino acid drums colours and the secondary colour of every base.
     */
    private static Reference drumsSource;
    private static Reference jmolSource;


    static {
        // Monoisotopic amino acid residue masses and immonium ion masses SOURCE
        residueMassSource = new Reference(ReferenceType.WEBSITE);
        // Each record is built by creating a typed Reference and calling setters on it. Website
        // records keep their address in setSeries, while journal records name the journal through
        // setJournal.
        residueMassSource.setTitle("Monoisotopic amino acid residue masses and immonium ion masses");
        residueMassSource.setSeries("http://www.abrf.org/ResearchGroups/MassSpectrometry/EPosters/ms97quiz/residueMasses.html");
        residueMassSource.setIssue(18);
        residueMassSource.setMonth(Month.JUNE);
        residueMassSource.setYear(2014);

        // DNA and RNA Molecular Weights and Conversions SOURCE
        dnaMassSource = new Reference(ReferenceType.WEBSITE);
        dnaMassSource.setTitle("DNA and RNA Molecular Weights and Conversions");
        dnaMassSource.setSeries("http://www.lifetechnologies.com/us/en/home/references/ambion-tech-support/rna-tools-and-calculators/dna-and-rna-molecular-weights-and-conversions.html");
        dnaMassSource.setYear(2014);

        // RASTOP - Colour Schemes SOURCE
        rastopSource = new Reference(ReferenceType.WEBSITE);
        rastopSource.setTitle("RASTOP - Colour Schemes");
        rastopSource.setSeries("http://rastop-docs.example/help/colour.htm");
        rastopSource.setIssue(26);
        rastopSource.setMonth(Month.JUNE);
        rastopSource.setYear(2014);

        // Residual Colours: a proposal for aminochromography SOURCE
        residualColourSource = new Reference(ReferenceType.JOURNAL_ARTICLE);
        residualColourSource.setTitle("Residual colours: a proposal for aminochromography");
        residualColourSource.setSeries("http://peds.oxfordjournals.org/content/10/7/743.full.pdf");
        residualColourSource.setPageStart(10);
        residualColourSource.setPages(743);
        residualColourSource.setPageEnd(746);
        residualColourSource.setJournal("Protein Engineering");
        residualColourSource.setYear(1997);

        // *A* Lesk book SOURCE
        bioinformaticsBookSource = new Reference(ReferenceType.BOOK);
        bioinformaticsBookSource.setTitle("Introduction to Bioinformatics");
        bioinformaticsBookSource.addAuthor(new Author("Arthur", "Lesk"));
        // Only this record sets a place, and authors are added only here and in cinemaSource.
        bioinformaticsBookSource.setPublisher("Oxford University Press Inc");
        bioinformaticsBookSource.setPlace("New York");
        bioinformaticsBookSource.setYear(2008);

        // CINEMA—a novel Colour Interactive Editor for Multiple Alignments SOURCE
        cinemaSource = new Reference(ReferenceType.JOURNAL_ARTICLE);
        cinemaSource.setTitle("CINEMA—a novel Colour Interactive Editor for Multiple Alignments");
        cinemaSource.setSeries("http://www.sciencedirect.com/science/article/pii/S0378111997006501");
        cinemaSource.addAuthor(new Author("D.J.", "Parry-Smith"));
        cinemaSource.addAuthor(new Author("A.W.R.", "Payne"));
        cinemaSource.addAuthor(new Author("A.D.", "Michie"));
        cinemaSource.addAuthor(new Author("T.K.", "Attwood"));
        cinemaSource.setJournal("Department of Discovery Biology");
        cinemaSource.setIssue(4);
        cinemaSource.setMonth(Month.DECEMBER);
        cinemaSource.setYear(2008);

        // DRUMS SOURCE
        drumsSource = new Reference(ReferenceType.WEBSITE);
        // This record and jmolSource carry only a title and a series, with no date or author.
        drumsSource.setTitle("DRUMS—a novel Colour Interactive Editor for Multiple Alignments");
        drumsSource.setSeries("http://www.umass.edu/molvis/drums/codes.html");

        // JMOL SOURCE
        jmolSource = new Reference(ReferenceType.WEBSITE);
        jmolSource.setTitle("Jmol colors");
        jmolSource.setSeries("http://jmol.sourceforge.net/jscolors/");
    }


    /**
     * The flag is set before any work, so a nested call returns at once. A nested call happens if
     * the first run touches Base before Base is initialized, because Base's static block calls
     * initialize itself; the outer run then carries on and sets Base's values.
     */
    private static boolean initialized = false;
    /**
     * The values end up in the enum constants, not in this class, so readers get them from each
     * constant's getters.
     */
    public static void initialize() {
        if (!initialized) {
            initialized = true;

            // MASSES

            final AlternateUnit dalton = Unit.ONE.alternate("Da");

            /**
             * Monoisotopic residue mass: 71.03712
             */
            final AminoAcid ALANINE = AminoAcid.ALANINE;
            // Each mass becomes a ResidueMass pairing the measure with residueMassSource. The
            // upper-case locals only alias the enum constants, so setMass changes the shared
            // constant that every user of ALANINE sees.
            ALANINE.setMass(new ResidueMass(Measure.valueOf(71.03712, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 57.02147
             */
            final AminoAcid GLYCINE = AminoAcid.GLYCINE;
            GLYCINE.setMass(new ResidueMass(Measure.valueOf(57.02147, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 87.03203
             */
            final AminoAcid SERINE = AminoAcid.SERINE;
            SERINE.setMass(new ResidueMass(Measure.valueOf(87.03203, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 97.05277
             */
            final AminoAcid PROLINE = AminoAcid.PROLINE;
            PROLINE.setMass(new ResidueMass(Measure.valueOf(97.05277, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 99.06842
             */
            final AminoAcid VALINE = AminoAcid.VALINE;
            VALINE.setMass(new ResidueMass(Measure.valueOf(99.06842, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 101.04768
             */
            final AminoAcid THREONINE = AminoAcid.THREONINE;
            THREONINE.setMass(new ResidueMass(Measure.valueOf(101.04768, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 103.03065
             */
            final AminoAcid CYSTEINE = AminoAcid.CYSTEINE;
            CYSTEINE.setMass(new ResidueMass(Measure.valueOf(103.03065, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 113.08407
             */
            final AminoAcid ISOLEUCINE = AminoAcid.ISOLEUCINE;
            // Isoleucine and leucine get the same value, 113.08407, so a mass lookup cannot
            // separate them.
            ISOLEUCINE.setMass(new ResidueMass(Measure.valueOf(113.08407, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 113.08407
             */
            final AminoAcid LEUCINE = AminoAcid.LEUCINE;
            LEUCINE.setMass(new ResidueMass(Measure.valueOf(113.08407, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 114.04293
             */
            final AminoAcid ASPARAGINE = AminoAcid.ASPARAGINE;
            ASPARAGINE.setMass(new ResidueMass(Measure.valueOf(114.04293, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 115.02695
             */
            final AminoAcid ASPARTIC_ACID = AminoAcid.ASPARTIC_ACID;
            ASPARTIC_ACID.setMass(new ResidueMass(Measure.valueOf(115.02695, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 128.05858
             */
            final AminoAcid GLUTAMINE = AminoAcid.GLUTAMINE;
            GLUTAMINE.setMass(new ResidueMass(Measure.valueOf(128.05858, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 128.09497
             */
            final AminoAcid LYSINE = AminoAcid.LYSINE;
            // Lysine's 128.09497 sits only 0.03639 above glutamine's 128.05858, the closest pair
            // of distinct amino acid values set here.
            LYSINE.setMass(new ResidueMass(Measure.valueOf(128.09497, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 129.0426
             */
            final AminoAcid GLUTAMIC_ACID = AminoAcid.GLUTAMIC_ACID;
            GLUTAMIC_ACID.setMass(new ResidueMass(Measure.valueOf(129.04260, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 131.04049
             */
            final AminoAcid METHIONINE = AminoAcid.METHIONINE;
            METHIONINE.setMass(new ResidueMass(Measure.valueOf(131.04049, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 137.05891
             */
            final AminoAcid HISTIDINE = AminoAcid.HISTIDINE;
            HISTIDINE.setMass(new ResidueMass(Measure.valueOf(137.05891, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 147.06842
             */
            final AminoAcid PHENYLALANINE = AminoAcid.PHENYLALANINE;
            PHENYLALANINE.setMass(new ResidueMass(Measure.valueOf(147.06842, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 156.10112
             */
            final AminoAcid ARGININE = AminoAcid.ARGININE;
            ARGININE.setMass(new ResidueMass(Measure.valueOf(156.10112, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 163.06333
             */
            final AminoAcid TYROSINE = AminoAcid.TYROSINE;
            TYROSINE.setMass(new ResidueMass(Measure.valueOf(163.06333, dalton), residueMassSource));
            /**
             * Monoisotopic residue mass: 186.07932
             */
            final AminoAcid TRYPTOPHAN = AminoAcid.TRYPTOPHAN;
            // Tryptophan's 186.07932 is the largest amino acid value set here, and glycine's
            // 57.02147 is the smallest.
            TRYPTOPHAN.setMass(new ResidueMass(Measure.valueOf(186.07932, dalton), residueMassSource));

            // Built the same way as dalton, with the same "Da" symbol, so nucleotide and amino
            // acid masses share one unit label.
            final AlternateUnit g_per_mole = Unit.ONE.alternate("Da");

            /**
             * Single strand residue mass: 313.2 g/mole
             */
            final Base ADENINE_TERMINATED = Base.ADENINE;
            // These locals alias the Base constants: ADENINE_TERMINATED and
            // ADENINE_PHOSPHATE_TERMINATED are both Base.ADENINE. The two calls fill its two
            // separate mass fields, each citing dnaMassSource.
            ADENINE_TERMINATED.setMass(new ResidueMass(Measure.valueOf(313.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 329.2 g/mole
             */
            final Base ADENINE_PHOSPHATE_TERMINATED = Base.ADENINE;
            // Each phosphate-terminated value is the plain mass plus 16.0: adenine 313.2 + 16.0 =
            // 329.2, guanine 329.2 + 16.0 = 345.2, and cytosine 289.2 + 16.0 = 305.2.
            ADENINE_PHOSPHATE_TERMINATED.setPhosphateTerminatedMass(new ResidueMass(Measure.valueOf(329.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 304.2 g/mole
             */
            final Base THIMINE_TERMINATED = Base.THYMINE;
            THIMINE_TERMINATED.setMass(new ResidueMass(Measure.valueOf(304.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 306.2 g/mole
             */
            final Base URACIL_TERMINATED = Base.URACIL;
            // Uracil gets 306.2, which is 2.0 above thymine's 304.2.
            URACIL_TERMINATED.setMass(new ResidueMass(Measure.valueOf(306.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 329.2 g/mole
             */
            final Base GUANINE_TERMINATED = Base.GUANINE;
            // Guanine's plain 329.2 equals adenine's phosphate-terminated value, so these masses
            // alone do not tell the two apart.
            GUANINE_TERMINATED.setMass(new ResidueMass(Measure.valueOf(329.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 345.2 g/mole
             */
            final Base GUANINE_PHOSPHATE_TERMINATED = Base.GUANINE;
            GUANINE_PHOSPHATE_TERMINATED.setPhosphateTerminatedMass(new ResidueMass(Measure.valueOf(345.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 289.2 g/mole
             */
            final Base CYTOSINE_TERMINATED = Base.CYTOSINE;
            CYTOSINE_TERMINATED.setMass(new ResidueMass(Measure.valueOf(289.2, g_per_mole), dnaMassSource));
            /**
             * Single strand residue mass: 305.2 g/mole
             */
            final Base CYTOSINE_PHOSPHATE_TERMINATED = Base.CYTOSINE;
            CYTOSINE_PHOSPHATE_TERMINATED.setPhosphateTerminatedMass(new ResidueMass(Measure.valueOf(305.2, g_per_mole), dnaMassSource));

            // COLOURS

            // RASTOP colours
            AminoAcid.ALANINE.getColours().setRastopColour(new ColourRule(new Color(140, 255, 140), rastopSource));
            // Each colour is a ColourRule pairing an AWT Color, given as red, green and blue from
            // 0 to 255, with its source. Color throws IllegalArgumentException for components
            // outside that range, which would stop initialize and leave the later values unset.
            // Each scheme below writes one colour for each of the twenty amino acids named,
            // through its own setter on the constant's colour holder.
            AminoAcid.GLYCINE.getColours().setRastopColour(new ColourRule(new Color(255, 255, 255), rastopSource));
            AminoAcid.LEUCINE.getColours().setRastopColour(new ColourRule(new Color(69, 94, 69), rastopSource));
            AminoAcid.SERINE.getColours().setRastopColour(new ColourRule(new Color(255, 112, 66), rastopSource));
            AminoAcid.VALINE.getColours().setRastopColour(new ColourRule(new Color(255, 140, 255), rastopSource));
            AminoAcid.THREONINE.getColours().setRastopColour(new ColourRule(new Color(184, 76, 0), rastopSource));
            AminoAcid.LYSINE.getColours().setRastopColour(new ColourRule(new Color(71, 71, 184), rastopSource));
            AminoAcid.ASPARTIC_ACID.getColours().setRastopColour(new ColourRule(new Color(160, 0, 66), rastopSource));
            AminoAcid.ISOLEUCINE.getColours().setRastopColour(new ColourRule(new Color(0, 76, 0), rastopSource));
            AminoAcid.ASPARAGINE.getColours().setRastopColour(new ColourRule(new Color(255, 124, 112), rastopSource));
            AminoAcid.GLUTAMIC_ACID.getColours().setRastopColour(new ColourRule(new Color(102, 0, 0), rastopSource));
            AminoAcid.PROLINE.getColours().setRastopColour(new ColourRule(new Color(82, 82, 82), rastopSource));
            AminoAcid.ARGININE.getColours().setRastopColour(new ColourRule(new Color(0, 0, 124), rastopSource));
            AminoAcid.PHENYLALANINE.getColours().setRastopColour(new ColourRule(new Color(83, 76, 66), rastopSource));
            AminoAcid.GLUTAMINE.getColours().setRastopColour(new ColourRule(new Color(255, 76, 76), rastopSource));
            AminoAcid.TYROSINE.getColours().setRastopColour(new ColourRule(new Color(140, 112, 76), rastopSource));
            AminoAcid.HISTIDINE.getColours().setRastopColour(new ColourRule(new Color(112, 112, 255), rastopSource));
            AminoAcid.CYSTEINE.getColours().setRastopColour(new ColourRule(new Color(255, 255, 112), rastopSource));
            AminoAcid.METHIONINE.getColours().setRastopColour(new ColourRule(new Color(184, 160, 66), rastopSource));
            AminoAcid.TRYPTOPHAN.getColours().setRastopColour(new ColourRule(new Color(79, 70, 0), rastopSource));
            // Adenine, cytosine, thymine and guanine get primary colours cited to rastopSource.
            // Uracil gets none here, so it keeps the default that BaseColours starts with.
            Base.ADENINE.getColours().setPrimaryColour(new ColourRule(new Color(160, 160, 255), rastopSource)); // Prime
            Base.CYTOSINE.getColours().setPrimaryColour(new ColourRule(new Color(255, 140, 75), rastopSource)); // Prime
            Base.THYMINE.getColours().setPrimaryColour(new ColourRule(new Color(160, 255, 160), rastopSource)); // Prime
            Base.GUANINE.getColours().setPrimaryColour(new ColourRule(new Color(255, 112, 112), rastopSource)); // Prime

            // Residual Colours: a proposal for aminochromography SOURCE residualColourSource
            AminoAcid.ASPARAGINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 0, 0), residualColourSource));
            // Asparagine through methionine move from red to green in steps of 51 on one channel:
            // serine is 255,51,0, threonine 255,102,0, and cysteine reaches 255,255,0.
            // Phenylalanine through lysine then continue through cyan and blue in steps of 102,
            // and glutamine ends at 255,0,204.
            AminoAcid.SERINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 51, 0), residualColourSource));
            AminoAcid.THREONINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 102, 0), residualColourSource));
            AminoAcid.GLYCINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 153, 0), residualColourSource));
            AminoAcid.PROLINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 204, 0), residualColourSource));
            AminoAcid.CYSTEINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 255, 0), residualColourSource));
            AminoAcid.ALANINE.getColours().setAminochromographyColour(new ColourRule(new Color(204, 255, 0), residualColourSource));
            AminoAcid.VALINE.getColours().setAminochromographyColour(new ColourRule(new Color(153, 255, 0), residualColourSource));
            AminoAcid.ISOLEUCINE.getColours().setAminochromographyColour(new ColourRule(new Color(102, 255, 0), residualColourSource));
            AminoAcid.LEUCINE.getColours().setAminochromographyColour(new ColourRule(new Color(51, 255, 0), residualColourSource));
            AminoAcid.METHIONINE.getColours().setAminochromographyColour(new ColourRule(new Color(0, 255, 0), residualColourSource));
            AminoAcid.PHENYLALANINE.getColours().setAminochromographyColour(new ColourRule(new Color(0, 255, 102), residualColourSource));
            AminoAcid.TYROSINE.getColours().setAminochromographyColour(new ColourRule(new Color(0, 255, 204), residualColourSource));
            AminoAcid.TRYPTOPHAN.getColours().setAminochromographyColour(new ColourRule(new Color(0, 204, 255), residualColourSource));
            AminoAcid.HISTIDINE.getColours().setAminochromographyColour(new ColourRule(new Color(0, 102, 255), residualColourSource));
            AminoAcid.ARGININE.getColours().setAminochromographyColour(new ColourRule(new Color(0, 0, 255), residualColourSource));
            AminoAcid.LYSINE.getColours().setAminochromographyColour(new ColourRule(new Color(102, 0, 255), residualColourSource));
            AminoAcid.GLUTAMINE.getColours().setAminochromographyColour(new ColourRule(new Color(255, 0, 204), residualColourSource));
            // Glutamic and aspartic acid fall outside that ramp. Their values, 102,0,0 and
            // 160,0,66, are the same as their rastop colours.
            AminoAcid.GLUTAMIC_ACID.getColours().setAminochromographyColour(new ColourRule(new Color(102, 0, 0), residualColourSource));
            AminoAcid.ASPARTIC_ACID.getColours().setAminochromographyColour(new ColourRule(new Color(160, 0, 66), residualColourSource));

            // *A* Lesk book colours
            AminoAcid.ASPARAGINE.getColours().setLeskColour(new ColourRule(new Color(243, 182, 246), bioinformaticsBookSource));
            // This scheme shares colours across groups. 251,178,49 goes to serine, threonine,
            // glycine and alanine, and 104,175,145 to proline, cysteine, isoleucine, leucine,
            // methionine, phenylalanine, tyrosine and tryptophan. 243,182,246 goes to asparagine,
            // histidine and glutamine, 82,95,248 to arginine and lysine, and 254,35,53 to the two
            // acids.
            AminoAcid.SERINE.getColours().setLeskColour(new ColourRule(new Color(251, 178, 49), bioinformaticsBookSource));
            AminoAcid.THREONINE.getColours().setLeskColour(new ColourRule(new Color(251, 178, 49), bioinformaticsBookSource));
            AminoAcid.GLYCINE.getColours().setLeskColour(new ColourRule(new Color(251, 178, 49), bioinformaticsBookSource));
            AminoAcid.PROLINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.CYSTEINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.ALANINE.getColours().setLeskColour(new ColourRule(new Color(251, 178, 49), bioinformaticsBookSource));
            // Valine alone takes 153,255,0, the same value as its aminochromography colour.
            AminoAcid.VALINE.getColours().setLeskColour(new ColourRule(new Color(153, 255, 0), bioinformaticsBookSource));
            AminoAcid.ISOLEUCINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.LEUCINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.METHIONINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.PHENYLALANINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.TYROSINE.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.TRYPTOPHAN.getColours().setLeskColour(new ColourRule(new Color(104, 175, 145), bioinformaticsBookSource));
            AminoAcid.HISTIDINE.getColours().setLeskColour(new ColourRule(new Color(243, 182, 246), bioinformaticsBookSource));
            AminoAcid.ARGININE.getColours().setLeskColour(new ColourRule(new Color(82, 95, 248), bioinformaticsBookSource));
            AminoAcid.LYSINE.getColours().setLeskColour(new ColourRule(new Color(82, 95, 248), bioinformaticsBookSource));
            AminoAcid.GLUTAMINE.getColours().setLeskColour(new ColourRule(new Color(243, 182, 246), bioinformaticsBookSource));
            AminoAcid.GLUTAMIC_ACID.getColours().setLeskColour(new ColourRule(new Color(254, 35, 53), bioinformaticsBookSource));
            AminoAcid.ASPARTIC_ACID.getColours().setLeskColour(new ColourRule(new Color(254, 35, 53), bioinformaticsBookSource));

            // CINEMA
            AminoAcid.ASPARAGINE.getColours().setCinemaColour(new ColourRule(new Color(96, 252, 69), cinemaSource)); // 60fc45
            // Groups here: 96,252,69 for asparagine, serine, threonine and glutamine; 161,121,70
            // for glycine and proline; white for alanine, valine, isoleucine, leucine and
            // methionine; 251,68,254 for the three aromatics; 92,252,252 for histidine, arginine
            // and lysine; and 254,35,53 for the acids. Cysteine stands alone. The trailing hex
            // notes restate the triples, for example 60fc45 is 96,252,69, so edits must keep both
            // in step.
            AminoAcid.SERINE.getColours().setCinemaColour(new ColourRule(new Color(96, 252, 69), cinemaSource)); // 60fc45
            AminoAcid.THREONINE.getColours().setCinemaColour(new ColourRule(new Color(96, 252, 69), cinemaSource)); // 60fc45
            AminoAcid.GLYCINE.getColours().setCinemaColour(new ColourRule(new Color(161, 121, 70), cinemaSource)); // a17946
            AminoAcid.PROLINE.getColours().setCinemaColour(new ColourRule(new Color(161, 121, 70), cinemaSource)); // a17946
            AminoAcid.CYSTEINE.getColours().setCinemaColour(new ColourRule(new Color(254, 253, 60), cinemaSource));
            AminoAcid.ALANINE.getColours().setCinemaColour(new ColourRule(new Color(255, 255, 255), cinemaSource));
            AminoAcid.VALINE.getColours().setCinemaColour(new ColourRule(new Color(255, 255, 255), cinemaSource));
            AminoAcid.ISOLEUCINE.getColours().setCinemaColour(new ColourRule(new Color(255, 255, 255), cinemaSource));
            AminoAcid.LEUCINE.getColours().setCinemaColour(new ColourRule(new Color(255, 255, 255), cinemaSource));
            AminoAcid.METHIONINE.getColours().setCinemaColour(new ColourRule(new Color(255, 255, 255), cinemaSource));
            AminoAcid.PHENYLALANINE.getColours().setCinemaColour(new ColourRule(new Color(251, 68, 254), cinemaSource));
            AminoAcid.TYROSINE.getColours().setCinemaColour(new ColourRule(new Color(251, 68, 254), cinemaSource));
            AminoAcid.TRYPTOPHAN.getColours().setCinemaColour(new ColourRule(new Color(251, 68, 254), cinemaSource));
            AminoAcid.HISTIDINE.getColours().setCinemaColour(new ColourRule(new Color(92, 252, 252), cinemaSource)); // 5cfcfc
            AminoAcid.ARGININE.getColours().setCinemaColour(new ColourRule(new Color(92, 252, 252), cinemaSource)); // 5cfcfc
            AminoAcid.LYSINE.getColours().setCinemaColour(new ColourRule(new Color(92, 252, 252), cinemaSource)); // 5cfcfc
            AminoAcid.GLUTAMINE.getColours().setCinemaColour(new ColourRule(new Color(96, 252, 69), cinemaSource)); // 60fc45
            AminoAcid.GLUTAMIC_ACID.getColours().setCinemaColour(new ColourRule(new Color(254, 35, 53), cinemaSource)); // fe2335
            AminoAcid.ASPARTIC_ACID.getColours().setCinemaColour(new ColourRule(new Color(254, 35, 53), cinemaSource)); // fe2335

            // DRUMS
            AminoAcid.ASPARAGINE.getColours().setDrumsColour(new ColourRule(new Color(51, 102, 255), drumsSource)); // 3366ff
            // Eleven residues from glycine to tryptophan share grey 200,200,200. 51,102,255 goes
            // to asparagine, histidine and lysine, 255,51,255 to serine, threonine, arginine and
            // glutamine, and 221,0,0 to the two acids.
            AminoAcid.SERINE.getColours().setDrumsColour(new ColourRule(new Color(255, 51, 255), drumsSource)); // ff33ff
            AminoAcid.THREONINE.getColours().setDrumsColour(new ColourRule(new Color(255, 51, 255), drumsSource)); // ff33ff
            AminoAcid.GLYCINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.PROLINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.CYSTEINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.ALANINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.VALINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.ISOLEUCINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.LEUCINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.METHIONINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.PHENYLALANINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.TYROSINE.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.TRYPTOPHAN.getColours().setDrumsColour(new ColourRule(new Color(200, 200, 200), drumsSource)); // c8c8c8
            AminoAcid.HISTIDINE.getColours().setDrumsColour(new ColourRule(new Color(51, 102, 255), drumsSource)); // 3366ff
            AminoAcid.ARGININE.getColours().setDrumsColour(new ColourRule(new Color(255, 51, 255), drumsSource)); // ff33ff
            AminoAcid.LYSINE.getColours().setDrumsColour(new ColourRule(new Color(51, 102, 255), drumsSource)); // 3366ff
            AminoAcid.GLUTAMINE.getColours().setDrumsColour(new ColourRule(new Color(255, 51, 255), drumsSource)); // ff33ff
            AminoAcid.GLUTAMIC_ACID.getColours().setDrumsColour(new ColourRule(new Color(221, 0, 0), drumsSource)); // dd0000
            AminoAcid.ASPARTIC_ACID.getColours().setDrumsColour(new ColourRule(new Color(221, 0, 0), drumsSource)); // dd0000

            // Nucleotides
            Base.ADENINE.getColours().setSecondaryColour(new ColourRule(new Color(80, 80, 255), drumsSource)); // 5050ff
            // All five bases get a secondary colour cited to drumsSource, so uracil's secondary is
            // set even though its primary stays at the default.
            Base.CYTOSINE.getColours().setSecondaryColour(new ColourRule(new Color(224, 0, 0), drumsSource)); // e00000
            Base.THYMINE.getColours().setSecondaryColour(new ColourRule(new Color(230, 230, 0), drumsSource)); // e6e600
            Base.GUANINE.getColours().setSecondaryColour(new ColourRule(new Color(0, 192, 0), drumsSource)); // 00c000
            Base.URACIL.getColours().setSecondaryColour(new ColourRule(new Color(204, 153, 0), drumsSource)); // cc9900

            // JMOL.org
            AminoAcid.ASPARAGINE.getColours().setJmolColour(new ColourRule(new Color(0, 220, 220), jmolSource)); // 00dcdc
            // Pairs share values here: asparagine and glutamine, serine and threonine, cysteine
            // and methionine, phenylalanine and tyrosine, arginine and lysine, and the two acids.
            // Valine, isoleucine and leucine form a trio on 15,130,15. Glycine, proline, alanine,
            // tryptophan and histidine each have their own colour.
            AminoAcid.SERINE.getColours().setJmolColour(new ColourRule(new Color(250, 150, 0), jmolSource)); // fa9600
            AminoAcid.THREONINE.getColours().setJmolColour(new ColourRule(new Color(250, 150, 0), jmolSource)); // fa9600
            AminoAcid.GLYCINE.getColours().setJmolColour(new ColourRule(new Color(235, 235, 235), jmolSource)); // ebebeb 
            AminoAcid.PROLINE.getColours().setJmolColour(new ColourRule(new Color(220, 150, 130), jmolSource)); // dc9682
            AminoAcid.CYSTEINE.getColours().setJmolColour(new ColourRule(new Color(230, 230, 0), jmolSource)); // e6e600
            AminoAcid.ALANINE.getColours().setJmolColour(new ColourRule(new Color(200, 200, 200), jmolSource)); // c8c8c8
            AminoAcid.VALINE.getColours().setJmolColour(new ColourRule(new Color(15, 130, 15), jmolSource)); // 0f820f
            AminoAcid.ISOLEUCINE.getColours().setJmolColour(new ColourRule(new Color(15, 130, 15), jmolSource)); // 0f820f
            AminoAcid.LEUCINE.getColours().setJmolColour(new ColourRule(new Color(15, 130, 15), jmolSource)); //0f820f
            AminoAcid.METHIONINE.getColours().setJmolColour(new ColourRule(new Color(230, 230, 0), jmolSource)); // e6e600
            AminoAcid.PHENYLALANINE.getColours().setJmolColour(new ColourRule(new Color(50, 50, 170), jmolSource)); // 3232aa
            AminoAcid.TYROSINE.getColours().setJmolColour(new ColourRule(new Color(50, 50, 170), jmolSource)); // 3232aa
            AminoAcid.TRYPTOPHAN.getColours().setJmolColour(new ColourRule(new Color(180, 90, 180), jmolSource)); // b45ab4
            AminoAcid.HISTIDINE.getColours().setJmolColour(new ColourRule(new Color(130, 130, 210), jmolSource)); // 8282d2
            AminoAcid.ARGININE.getColours().setJmolColour(new ColourRule(new Color(20, 90, 255), jmolSource)); // 145aff
            AminoAcid.LYSINE.getColours().setJmolColour(new ColourRule(new Color(20, 90, 255), jmolSource)); // 145aff
            AminoAcid.GLUTAMINE.getColours().setJmolColour(new ColourRule(new Color(0, 220, 220), jmolSource)); // 00dcdc
            AminoAcid.GLUTAMIC_ACID.getColours().setJmolColour(new ColourRule(new Color(230, 10, 10), jmolSource)); // e60a0a
            // This is the last write, so after it each of the twenty amino acids named here holds
            // a colour in all six schemes and every base holds a secondary colour.
            AminoAcid.ASPARTIC_ACID.getColours().setJmolColour(new ColourRule(new Color(230, 10, 10), jmolSource)); // e60a0a
        }
    }
}
