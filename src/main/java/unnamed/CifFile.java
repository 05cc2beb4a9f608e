/*
 * Parses CIF text into atoms and bonds for display and writes atoms and bonds back out as CIF
 * loops. read walks the text once: single tag lines are handed to CifTag parsers that fill the
 * shared UnitCell2, and each loop_ block becomes a CifLoop, kept by the kind of tags it holds. If
 * a chemical-connectivity atom loop was found, atoms and bonds come straight from it; otherwise
 * atom sites are expanded by symmetry, wrapped into the cell, de-duplicated, copied across the
 * repeat grid, converted to Cartesian space, bonded, scaled and given a cell outline. The repeat
 * counts and supercell mode are only read by read, so they must be set before it runs. write
 * numbers the atoms and emits an atom loop and, if there are bonds, a bond loop.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Reads and writes files in the Crystallographic Information File (CIF) format.
 */
public final class CifFile extends DataParser {

    //*******************************************************************//
    // References                                                        //
    //*******************************************************************//

    public static final Reference sampleCifArticle = new Reference(ReferenceType.JOURNAL_ARTICLE);
    static {
        // Static blocks run once when the class loads and fill each shared public reference record
        // through its setters; the record objects themselves are created in the field initialisers
        // just above each block.
        CifFile.sampleCifArticle.addAuthor(new Author("Sydney", "R", "Hall"));
        CifFile.sampleCifArticle.addAuthor(new Author("Frank", "H", "Allen"));
        CifFile.sampleCifArticle.addAuthor(new Author("I.", "David", "Brown"));
        CifFile.sampleCifArticle.setTitle("The Crystallographic Information File (CIF): a New Standard Archive File " +
                                          "for Crystallography");
        CifFile.sampleCifArticle.setPublisher("Acta Cryst.");
        CifFile.sampleCifArticle.setYear(1991);
        CifFile.sampleCifArticle.setPageStart(47);
        CifFile.sampleCifArticle.setPages(655);
        CifFile.sampleCifArticle.setPageEnd(685);
    }

    public static final Reference sampleNistArticle = new Reference(ReferenceType.JOURNAL_ARTICLE);
    static {
        CifFile.sampleNistArticle.addAuthor(new Author("I.", "D", "Brown"));
        CifFile.sampleNistArticle.setTitle("CIF(Crystallographic Information File): A Standard for Crystallographic " +
                                           "Data Interchange");
        CifFile.sampleNistArticle.setPublisher("J. Res. Natl. Inst. Stand. Technol.");
        CifFile.sampleNistArticle.setYear(1996);
        CifFile.sampleNistArticle.setPageStart(101);
        CifFile.sampleNistArticle.setPages(341);
        CifFile.sampleNistArticle.setPageEnd(346);
    }

    public static final Reference sampleBook = new Reference(ReferenceType.BOOK_WITH_EDITORS);
    static {
        CifFile.sampleBook.addEditor(new Author("Sydney", "Hall"));
        CifFile.sampleBook.addEditor(new Author("Brian", "McMahon"));
        CifFile.sampleBook.setTitle("International Tables for Crystallography");
        CifFile.sampleBook.setPageStart(7);
        CifFile.sampleBook.setEdition("Definition and exchange of crystallographic data");
        CifFile.sampleBook.setEditionNumber(1);
        CifFile.sampleBook.setPublisher("Springer");
        CifFile.sampleBook.setPlace("AA Dordrecht");
        CifFile.sampleBook.setYear(2005);
    }

    //***************************************************************//
    // Non-static fields                                             //
    //***************************************************************//

    private UnitCell2 cell = new UnitCell2();
    /**
     * Counts of unit cells along a, b and c. The default of 1 means read makes no translated
     * copies.
     */
    private int repeatA = 1, repeatB = 1, repeatC = 1;
    /**
     * Set when the read builds a supercell from the kept CIF text; the supercell is then centred
     * on the origin.
     */
    private boolean supercellMode;

    //*******************************************************************//
    // DataParser.reset                                              //
    //*******************************************************************//

    /**
     * Resets the unit cell to its default state.
     */
    @Override
    protected final void reset() {
        // Base parser state is reset first; the cell fields are then restored so values parsed
        // from a previous file do not carry into the next read or write.
        super.reset();
        // Cubic cell of edge 1 with right angles, in radians. With these values the
        // fractional-to-Cartesian matrix in read is the identity, up to float rounding of
        // cos(pi/2).
        this.cell.a = this.cell.b = this.cell.c = 1.0f;
        this.cell.alpha = this.cell.beta = this.cell.gamma = (float) (Math.PI / 2);
        // Cleared so that the space group registry lookup during symmetry expansion uses only a
        // group set by a tag of the current file.
        this.cell.spaceGroup = null;
    }

    //*******************************************************************//
    // CifFile.splitTokens                                               //
    //*******************************************************************//

    /**
     * Parse and split a string into tokens, using a regular expression. Empty tokens are discarded.
     *
     * @param input The input string.
     * @param regex The regular expression to use as a delimeter.
     * @return An ArrayList of tokens.
     */
    private static ArrayList splitTokens(final String input, final String regex) {
        // String.split leaves empty strings where two delimiters meet or the input starts with
        // one. For example, "'x, y, z'" split on ",|'|\\s+" gives "", "x", "", "y", "", "z", and
        // the filter below keeps x, y, z.
        final String[] tokens = input.split(regex);
        final ArrayList results = new ArrayList();
        for (String token : tokens) {
            if (token.length() > 0) {
                results.add(token);
            }
        }
        return results;
    }

    //*******************************************************************//
    // CifFile.parseSymmetryOperation                                    //
    //*******************************************************************//

    /**
     * Parse a symmetry operation in the form of a string. This returns a vector, where the x, y and z components
     * represent the coefficients of the x, y and z variables, and the w component is the constant.
     *
     * @param input The input string.
     * @return The resulting vector.
     */
    private static Vector4f parseSymmetryOperation(final String input) {
        // Each of the three axis strings of an operation such as "-x+1/2" is parsed separately
        // into one row of an affine map, so that new = coefX*x + coefY*y + coefZ*z + constant.
        float coefX = 0.0f, coefY = 0.0f, coefZ = 0.0f, constant = 0.0f;
        // indexOf finds only the first occurrence of each letter, so a letter that appears twice
        // counts once.
        final int xIndex = input.indexOf('x');
        final int yIndex = input.indexOf('y');
        final int zIndex = input.indexOf('z');
        if (xIndex != -1) {
            coefX = 1.0f;
            // The sign comes only from the character just before the letter: a letter at the start
            // is +1, one after '+' is +1, and one after any other character is -1. For example,
            // "-x" gives -1 and "1/2+x" gives +1.
            if ((xIndex > 0) && (input.charAt(xIndex - 1) != '+')) {
                coefX = -1.0f;
            }
        }
        if (yIndex != -1) {
            coefY = 1.0f;
            if ((yIndex > 0) && (input.charAt(yIndex - 1) != '+')) {
                coefY = -1.0f;
            }
        }
        if (zIndex != -1) {
            coefZ = 1.0f;
            if ((zIndex > 0) && (input.charAt(zIndex - 1) != '+')) {
                coefZ = -1.0f;
            }
        }
        // Strings of one or two characters, such as "x" or "-y", have no constant, so the scan is
        // skipped and the constant stays 0.
        if (input.length() > 2) {
            char operator = '+';
            for (int i = 0; i < input.length(); i++) {
                final char c = input.charAt(i);
                // The operator changes only to '-' or '/', and only when that sign is followed by
                // a digit or ends the string; a '-' before a letter leaves the operator alone, and
                // '+' never changes it.
                if (((c == '-') || (c == '/')) &&
                        ((i == (input.length() - 1)) || Character.isDigit(input.charAt(i + 1)))) {
                    operator = c;
                }
                // Digits are read one at a time and folded into the constant. Tracing "x-1/2": '-'
                // before '1' sets '-', so the constant becomes -1; '/' before '2' sets '/', so
                // -1/2 gives -0.5. The result is (1, 0, 0, -0.5).
                if (Character.isDigit(c)) {
                    if (operator == '+') {
                        constant += (float) Character.getNumericValue(c);
                    } else if (operator == '-') {
                        constant -= (float) Character.getNumericValue(c);
                    } else if (operator == '/') {
                        constant /= (float) Character.getNumericValue(c);
                    }
                }
            }
        }
        return new Vector4f(coefX, coefY, coefZ, constant);
    }

    //*******************************************************************//
    // DataParser.initialize                                          //
    //*******************************************************************//

    /**
     * Configures the display of the given context for this format.
     *
     * @param context The parent Context.
     */
    @Override
    public final void initialize(final AppContext context) {
        context.refresh();
    }

    //*******************************************************************//
    // DataParser.finish                                        //
    //*******************************************************************//

    /**
     * Prepares the overlay of the given application for this format.
     *
     * @param app The parent Application.
     */
    @Override
    public final void finish(final Application2 app) {
        app.getMoleculePanel().centerView(false);
    }

    //*******************************************************************//
    // DataParser.read                                               //
    //*******************************************************************//

    /**
     * Parse a CIF file.
     *
     * @param reader     The DocumentReader.
     * @param centerView Not used by this parser.
     */
    @Override
    public final void read(final DocumentReader reader, final boolean centerView) throws MetadataParseException {
        try {
            // A null reader fails at once; the catch below rethrows this exception unchanged.
            if (reader == null) throw new MetadataParseException();
            // Reset comes before any line is read so cell values set by tags in this file start
            // from the defaults.
            this.reset();
            this.reader = reader;
            // Each slot holds at most one loop; a later loop of the same kind replaces an earlier
            // one.
            CifLoop symOpTable = null, atomSiteTable = null, chemAtomTable = null, geomBondTable = null, chemBondTable = null;
            while (reader.readLine() != null) {
                String line = reader.currentLine().trim();
                // Blank lines and lines starting with '#' are skipped.
                if ((line.length() > 0) && (line.charAt(0) != '#')) {
                    // For a single tag line, the first token is the tag and the rest of the line,
                    // trimmed, is its value text. Tags missing from CifTag.byTag are ignored, and
                    // known ones write into this.cell.
                    if (line.charAt(0) == '_') {
                        final StringTokenizer st = new StringTokenizer(line);
                        final String tag = st.nextToken();
                        if (CifTag.byTag.containsKey(tag)) {
                            ((CifTag) CifTag.byTag.get(tag)).parse(this, line.substring(tag.length()).trim(), this.cell);
                        }
                    } else if (line.equals("loop_")) {
                        // A loop reads header tag lines and then data rows. It ends at end of
                        // input, a blank line, a line starting with loop_ or _loop, a comment
                        // line, or a tag line after the first data row.
                        final CifLoop loop = new CifLoop();
                        boolean readingData = false;
                        while ((reader.readLine() != null)
                                && ((line = reader.currentLine().trim()).length() != 0)
                                && (!line.startsWith("loop_"))
                                && (!line.startsWith("_loop"))
                                && (line.charAt(0) != '#')) {
                            if (line.charAt(0) == '_') {
                                // A tag line seen after data rows starts the next item rather than
                                // adding a column.
                                if (readingData) {
                                    break;
                                }
                                final StringTokenizer st = new StringTokenizer(line);
                                while (st.hasMoreTokens()) {
                                    // A tag missing from CifTag.byTag is stored as null. parseRow
                                    // still consumes that column's token but gives it to no
                                    // parser, so the columns stay aligned.
                                    loop.getTags().add(CifTag.byTag.get(st.nextToken()));
                                }
                            } else {
                                readingData = true;
                                // Each data line is one row. parseRow later splits it on
                                // whitespace and takes one token per tag, so a row must hold all
                                // its columns on one line.
                                loop.getRows().add(line);
                            }
                        }
                        final String nextLine;
                        // currentLine is the line that ended the loop, or null at end of input.
                        if ((nextLine = reader.currentLine()) == null) {
                            line = "";
                        } else {
                            line = nextLine.trim();
                        }
                        // A tag line that ended the data rows belongs to the next item
                        if (!loop.getRows().isEmpty() && (line.length() > 0) &&
                                ((line.charAt(0) == '_') || line.startsWith("loop_"))) {
                            // The ending line is pushed back only when the loop read at least one
                            // row; if the loop has no rows, the ending line is consumed here.
                            reader.pushBack();
                        }
                        // The checks run in order and the first match wins, so a loop holding both
                        // symmetry and atom site tags is treated as the symmetry table.
                        if (loop.getTags().contains(CifTag.SYMMETRY_EQUIV_POS_AS_XYZ) ||
                                loop.getTags().contains(CifTag.SYMMETRY_GROUP_SYMOP_OPERATION_XYZ)) {
                            symOpTable = loop;
                        } else if (loop.getTags().contains(CifTag.ATOM_SITE_LABEL)) {
                            atomSiteTable = loop;
                        } else if (loop.getTags().contains(CifTag.GEOM_BOND_ATOM_SITE_LABEL_1)) {
                            geomBondTable = loop;
                        } else if (loop.getTags().contains(CifTag.CHEMICAL_CONN_ATOM_TYPE_SYMBOL)) {
                            chemAtomTable = loop;
                        } else if (loop.getTags().contains(CifTag.CHEMICAL_CONN_BOND_ATOM_1)) {
                            chemBondTable = loop;
                        }
                    }
                }
            }
            // With a connectivity atom loop, atoms and bonds are taken from it as written.
            // Symmetry expansion, repeat copies, Cartesian conversion, bond perception, scaling
            // and the outline all belong to the other branch.
            if (chemAtomTable != null) {
                while (chemAtomTable.hasNextRow()) {
                    final Atom3 a = this.factory.createAtom();
                    chemAtomTable.parseRow(this, a);
                    this.addAtom(a);
                }
                if (chemBondTable != null) {
                    while (chemBondTable.hasNextRow()) {
                        // The bond starts without atoms; the row's tags are parsed into it, and
                        // update runs only after that.
                        final Bond2 b = this.factory.createBond((Atom3) null, (Atom3) null);
                        chemBondTable.parseRow(this, b);
                        b.update();
                        this.addBond(b);
                    }
                }
            } else {
                // Atom site coordinates are kept in fractional cell units until the matrix
                // conversion further down.
                if (atomSiteTable != null) {
                    while (atomSiteTable.hasNextRow()) {
                        final Atom3 a = this.factory.createAtom();
                        atomSiteTable.parseRow(this, a);
                        this.addAtom(a);
                    }
                }
                // Symmetry expansion runs only when there is no geometry bond loop; with one, only
                // the listed atom sites and their repeat copies are placed.
                if ((symOpTable != null) && (geomBondTable == null)) {
                    // The last column whose tag is an xyz operation is used. Its text splits into
                    // three tokens, so x, y and z are at xyzIndex, xyzIndex + 1 and xyzIndex + 2.
                    // For example, row "1 'x, y, z'" with tags [id, xyz] gives tokens 1, x, y, z
                    // and xyzIndex 1.
                    int xyzIndex = 0;
                    for (int i = 0; i < symOpTable.getTags().size(); i++) {
                        final CifTag tag = (CifTag) symOpTable.getTags().get(i);
                        if ((tag == CifTag.SYMMETRY_EQUIV_POS_AS_XYZ) ||
                                (tag == CifTag.SYMMETRY_GROUP_SYMOP_OPERATION_XYZ)) {
                            xyzIndex = i;
                        }
                    }
                    final ArrayList newAtoms = new ArrayList();
                    for (int i = 0; i < symOpTable.getRows().size(); i++) {
                        final ArrayList tokens = CifFile.splitTokens((String) symOpTable.getRows().get(i), ",|'|\\s+");
                        final Vector4f vX = CifFile.parseSymmetryOperation((String) tokens.get(xyzIndex));
                        final Vector4f vY = CifFile.parseSymmetryOperation((String) tokens.get(xyzIndex + 1));
                        final Vector4f vZ = CifFile.parseSymmetryOperation((String) tokens.get(xyzIndex + 2));
                        // New atoms are collected in newAtoms and added only after the loops, so
                        // this iteration covers just the atoms read from the atom site loop.
                        for (Atom3 a : (ArrayList<Atom3>) this.getAtoms()) {
                            // Each new coordinate is the dot product of the old position with the
                            // operation's coefficients plus its constant. For example, (0.1, 0.2,
                            // 0.3) under "-x+1/2" gives x = -0.1 + 0.5 = 0.4.
                            float x = (a.getCoordinates().x * vX.x) + (a.getCoordinates().y * vX.y) + (a.getCoordinates().z * vX.z) + vX.w;
                            float y = (a.getCoordinates().x * vY.x) + (a.getCoordinates().y * vY.y) + (a.getCoordinates().z * vY.z) + vY.w;
                            float z = (a.getCoordinates().x * vZ.x) + (a.getCoordinates().y * vZ.y) + (a.getCoordinates().z * vZ.z) + vZ.w;
                            final Atom3 a1 = this.factory.createAtomAt(a.getName(), new Point3f(x, y, z));
                            newAtoms.add(a1);
                            if (a.getProperties().containsKey("cif_id")) {
                                a1.getProperties().put("cif_id", a.getProperties().get("cif_id"));
                                // cif_part records the 1-based symmetry row that produced the
                                // copy; the copy keeps the source atom's cif_id.
                                a1.getProperties().put("cif_part", Integer.toString(i + 1));
                            }
                            // For a space group in the registry, each of its translations adds one
                            // more copy at the transformed position plus that vector, with the
                            // same cif_id and cif_part.
                            if (SpaceGroup.registry.containsKey(this.cell.spaceGroup)) {
                                for (Vector3f v : (ArrayList<Vector3f>) ((SpaceGroup) SpaceGroup.registry.get(this.cell.spaceGroup)).getTranslations()) {
                                    final Atom3 a2 = this.factory.createAtomAt(a.getName(), new Point3f(x + v.x, y + v.y, z + v.z));
                                    newAtoms.add(a2);
                                    if (a.getProperties().containsKey("cif_id")) {
                                        a2.getProperties().put("cif_id", a.getProperties().get("cif_id"));
                                        a2.getProperties().put("cif_part", Integer.toString(i + 1));
                                    }
                                }
                            }
                        }
                    }
                    // Each fractional coordinate is wrapped into [0, 1) by whole steps. For
                    // example, 1.25 becomes 0.25 and -0.1 becomes 0.9.
                    for (Atom3 a : (ArrayList<Atom3>) newAtoms) {
                        while (a.getCoordinates().x >= 1.0f) a.getCoordinates().x -= 1.0f;
                        while (a.getCoordinates().x < 0.0f) a.getCoordinates().x += 1.0f;
                        while (a.getCoordinates().y >= 1.0f) a.getCoordinates().y -= 1.0f;
                        while (a.getCoordinates().y < 0.0f) a.getCoordinates().y += 1.0f;
                        while (a.getCoordinates().z >= 1.0f) a.getCoordinates().z -= 1.0f;
                        while (a.getCoordinates().z < 0.0f) a.getCoordinates().z += 1.0f;
                    }
                    // A generated atom is dropped if it lies within 0.0002 fractional units of an
                    // atom already loaded or of a generated atom kept earlier, so the first one at
                    // a site wins. The identity operation's copies of the original atoms are
                    // removed this way.
                    final ArrayList nonDuplicateAtoms = new ArrayList();
                    for (Atom3 a0 : (ArrayList<Atom3>) newAtoms) {
                        boolean duplicate = false;
                        for (Atom3 a1 : (ArrayList<Atom3>) this.getAtoms()) {
                            if (a1.getCoordinates().distance(a0.getCoordinates()) < 0.0002) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            for (Atom3 a1 : (ArrayList<Atom3>) nonDuplicateAtoms) {
                                if (a1.getCoordinates().distance(a0.getCoordinates()) < 0.0002) {
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate) {
                                nonDuplicateAtoms.add(a0);
                            }
                        }
                    }
                    for (Atom3 a : (ArrayList<Atom3>) nonDuplicateAtoms) {
                        this.addAtom(a);
                    }
                }
                // Every atom present now, including symmetry copies, is copied into each cell of
                // the repeat grid except cell (0, 0, 0), which holds the originals. With repeats
                // 2, 2, 2, each atom gets 7 copies.
                final ArrayList newAtoms = new ArrayList();
                for (int i0 = 0; i0 < this.repeatA; ++i0) {
                    for (int i1 = 0; i1 < this.repeatB; ++i1) {
                        for (int i2 = 0; i2 < this.repeatC; ++i2) {
                            if ((i0 == 0) && (i1 == 0) && (i2 == 0)) {
                                continue;
                            }
                            for (Atom3 a : (ArrayList<Atom3>) this.getAtoms()) {
                                final Atom3 a2 = this.factory.createAtomAt(a.getName(), new Point3f(a.getCoordinates().x + i0, a.getCoordinates().y + i1, a.getCoordinates().z + i2));
                                newAtoms.add(a2);
                                if (a.getProperties().containsKey("cif_id")) {
                                    a2.getProperties().put("cif_id", a.getProperties().get("cif_id"));
                                    // The copy's part is the source part plus the number of
                                    // symmetry rows plus i0 + 10*i1 + 100*i2. For example, part 1
                                    // with 4 symmetry rows in cell (1, 0, 1) gives 1 + 4 + 1 + 100
                                    // = 106.
                                    a2.getProperties().put("cif_part", Integer.toString(Integer.parseInt((String) a.getProperties().get("cif_part")) +
                                                                             (symOpTable != null ? symOpTable.getRows().size() : 0) + i0 + (i1 * 10) + (i2 * 100)));
                                }
                            }
                        }
                    }
                }
                for (Atom3 a : (ArrayList<Atom3>) newAtoms) {
                    this.addAtom(a);
                }
                // These cell terms give the standard matrix from fractional to Cartesian
                // coordinates, with a along x and b in the xy plane. For example, gamma of 120
                // degrees and b = 2 give b = (-1, 1.732, 0). Angles that cannot form a cell make
                // the square root argument negative, which yields NaN.
                final double cosGamma = Math.cos(this.cell.gamma);
                final double sinGamma = Math.sin(this.cell.gamma);
                final double cosBeta = Math.cos(this.cell.beta);
                final double cosAlpha = Math.cos(this.cell.alpha);
                final double val = (cosAlpha - cosGamma * cosBeta) / sinGamma;
                // Converts fractional coordinates to Cartesian coordinates. The values list the cell
                // vectors a, b and c as rows; the transpose makes them the columns.
                final Matrix m = new Matrix(new double[]{this.cell.a, 0.0, 0.0, 0.0,
                                                         this.cell.b * cosGamma, this.cell.b * sinGamma, 0.0, 0.0,
                                                         this.cell.c * cosBeta, this.cell.c * val,
                                                         this.cell.c * Math.sqrt(1.0 - Math.pow(cosBeta, 2.0) - (val * val)),
                                                         0.0, 0.0, 0.0, 0.0, 1.0}, 4).transpose();
                for (Atom3 a : (ArrayList<Atom3>) this.getAtoms()) {
                    // A supercell is moved back by half its cell counts, so it is centred on the
                    // origin and its first cell is the outline box drawn below.
                    if (this.supercellMode) {
                        a.getCoordinates().sub(new Point3f(this.repeatA / 2.0f, this.repeatB / 2.0f, this.repeatC / 2.0f));
                    }
                    // The position is passed with a fourth component of 0, and the new x, y and z
                    // are read from the first three rows of the single-column product.
                    final Matrix v = m.multiply(new Quaternion(new float[]{a.getCoordinates().x, a.getCoordinates().y, a.getCoordinates().z, 0.0f}));
                    a.getCoordinates().set((float) v.get(0, 0), (float) v.get(1, 0), (float) v.get(2, 0));
                }
                // For each bond row, the parsed HitResult is tested against every pair of atoms. A
                // pair gets a bond only when both atoms have the same cif_part and both cif_ids
                // match. The inner loop stops at the first later atom in another part, so it
                // compares only runs of consecutive atoms that share a part.
                if (geomBondTable != null) {
                    while (geomBondTable.hasNextRow()) {
                        final HitResult s = new HitResult(null, null);
                        geomBondTable.parseRow(this, s);
                        final int numAtoms = this.getAtoms().size();
                        for (int i0 = 0; i0 < numAtoms; i0++) {
                            for (int i1 = i0 + 1; i1 < numAtoms; i1++) {
                                final Atom3 a1 = (Atom3) this.getAtoms().get(i0);
                                final Atom3 a2 = (Atom3) this.getAtoms().get(i1);
                                if (((String) a1.getProperties().get("cif_part")).equals((String) a2.getProperties().get("cif_part"))) {
                                    if (s.matches(a1.getProperties().get("cif_id")) &&
                                            s.matches(a2.getProperties().get("cif_id"))) {
                                        this.addBond(this.factory.createBond(a1, a2));
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Without a bond loop, bonds come from a BondPerceiver run over all atoms with
                    // tolerance 1.0, using the unscaled Cartesian coordinates, since scaling
                    // happens afterwards.
                    final BondPerceiver bondPerceiver = new BondPerceiver();
                    bondPerceiver.setTolerance(1.0f);
                    for (Bond2 b : (ArrayList<Bond2>) bondPerceiver.perceive(this.getAtoms())) {
                        this.addBond(b);
                    }
                }
                // Scaling runs after bonding, so bond finding never sees the scaled coordinates.
                if (!this.isScaled()) {
                    final float scale = AppUtils.scaleFactor(false);
                    for (Atom3 a : (ArrayList<Atom3>) this.getAtoms()) a.getCoordinates().scale(scale);
                }
                if (this.factory instanceof IC3Options) {
                    // The outline box is one cell whose fractional origin is minus half the repeat
                    // counts. With repeats 1, 1, 1 that origin is (-0.5, -0.5, -0.5). The eight
                    // corners are the origin, its three axis neighbours, the three face diagonals
                    // and the far corner, each converted with the same matrix as the atoms.
                    final Point3f origin = new Point3f(-this.repeatA / 2.0f, -this.repeatB / 2.0f, -this.repeatC / 2.0f);
                    final ArrayList points = new ArrayList(8);
                    points.add(CifFile.transformPoint(origin.x, origin.y, origin.z, m));
                    points.add(CifFile.transformPoint(origin.x + 1.0f, origin.y, origin.z, m));
                    points.add(CifFile.transformPoint(origin.x, origin.y + 1.0f, origin.z, m));
                    points.add(CifFile.transformPoint(origin.x, origin.y, origin.z + 1.0f, m));
                    points.add(CifFile.transformPoint(origin.x + 1.0f, origin.y + 1.0f, origin.z, m));
                    points.add(CifFile.transformPoint(origin.x + 1.0f, origin.y, origin.z + 1.0f, m));
                    points.add(CifFile.transformPoint(origin.x, origin.y + 1.0f, origin.z + 1.0f, m));
                    points.add(CifFile.transformPoint(origin.x + 1.0f, origin.y + 1.0f, origin.z + 1.0f, m));
                    shapes.add(new UnitCell(points));
                }
            }
            // The reader is closed only after the whole read succeeds.
            reader.close();
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as it is, without being wrapped.
            throw CifFile.sneakyThrow(thrown);
        }
    }

    /**
     * Applies the same fractional-to-Cartesian conversion as read to one point, with a fourth
     * component of 0.
     */
    private static Point3f transformPoint(final float x, final float y, final float z, final Matrix m) {
        final Matrix v = m.multiply(new Quaternion(new float[]{x, y, z, 0.0f}));
        return new Point3f((float) v.get(0, 0), (float) v.get(1, 0), (float) v.get(2, 0));
    }

    //*******************************************************************//
    // DataParser.write                                              //
    //*******************************************************************//

    /**
     * Write the CIF representation of this instance's data to a BufferedWriter. The BufferedWriter is closed upon
     * completion.
     *
     * @param out        The BufferedWriter.
     * @param name       The name of the output.
     * @param atoms      The list of atoms to be written.
     * @param bonds      The list of bonds.
     * @param appContext The calling export context.
     */
    @Override
    public final void write(final BufferedWriter out, final String name,
                               final ArrayList atoms, final ArrayList bonds,
                               final ExportContext appContext) throws IOException, MetadataParseException {
        // Each of the five arguments is required; a null one fails before anything is written.
        if ((out == null) || (name == null) || (atoms == null) ||
                (bonds == null) || (appContext == null)) {
            throw new MetadataParseException(out, name, atoms, bonds, appContext);
        }
        this.reset();
        if (atoms.isEmpty()) {
            // With no atoms, only this comment line is written before the writer is closed.
            out.write("# No content");
        } else {
            // The loops written below come from atomList and bondList, not from the atoms and
            // bonds arguments themselves.
            this.loadAtoms(atoms);
            final CifLoop atomTable = new CifLoop();
            boolean charged = false;
            for (int i = 0; i < atomList.size(); i++) {
                final Atom3 a = (Atom3) this.atomList.get(i);
                // Atoms are numbered from 1 in list order before either loop is written, replacing
                // any cif_id a read left on them.
                a.getProperties().put("cif_id", Integer.toString(i + 1));
                // The charge column is added only if at least one atom has a non-zero charge.
                if (a.getCharge() != 0.0f) {
                    charged = true;
                }
            }
            atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_NUMBER);
            atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_TYPE_SYMBOL);
            atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_X);
            atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_Y);
            atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_Z);
            if (charged) {
                atomTable.getTags().add(CifTag.CHEMICAL_CONN_ATOM_CHARGE);
            }
            // writeLoop writes loop_, one tag per line, one row per item, and then _loop.
            atomTable.writeLoop(out, atomList);
            if (!bondList.isEmpty()) {
                final CifLoop bondTable = new CifLoop();
                bondTable.getTags().add(CifTag.CHEMICAL_CONN_BOND_ATOM_1);
                bondTable.getTags().add(CifTag.CHEMICAL_CONN_BOND_ATOM_2);
                bondTable.getTags().add(CifTag.CHEMICAL_CONN_BOND_TYPE);
                bondTable.writeLoop(out, bondList);
            }
        }
        // The writer is closed on both paths, including the empty one.
        out.close();
    }

    /**
     * Set the number of times to replicate the unit cell in the x direction.
     *
     * @param n The number of times to replicate the unit cell.
     */
    public final void setSupercellMode(final boolean supercellMode) {
        // Takes effect on the next read: atoms are then moved back by half the repeat counts
        // before conversion, centring the supercell on the origin.
        this.supercellMode = supercellMode;
    }

    /**
     * Sets the number of cells along a, used the same way as setRepeatB and setRepeatC.
     */
    public final void setRepeatA(final int n) {
        // Read only by read, so it must be set before reading. Values of 1 or less give no
        // copies along this axis.
        this.repeatA = n;
    }

    /**
     * Set the number of times to replicate the unit cell in the y direction.
     *
     * @param n The number of times to replicate the unit cell.
     */
    public final void setRepeatB(final int n) {
        // Takes effect on the next read. With n = 2 and the other counts at 1, every atom gets one
        // copy shifted by one cell along b.
        this.repeatB = n;
    }

    /**
     * Set the number of times to replicate the unit cell in the z direction.
     *
     * @param n The number of times to replicate the unit cell.
     */
    public final void setRepeatC(final int n) {
        // Each step along c adds 100 to the cif_part of the copies, against 10 per step along b
        // and 1 along a.
        this.repeatC = n;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so a checked exception passes through
        // without being declared. The method never returns normally; its return type only lets
        // callers write throw at the call site.
        throw (T) thrown;
    }
}
