/*
 * Lists the chemical formats, each with a format type, a filter spec and a warning setting of its
 * own. A format can be found by extension or by the markers in its content. createParser maps each
 * constant to a new parser, or to null, and isAvailable is built on that. canSave may ask the user
 * before a format that is not one of the program's own is written.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The chemical formats that documents are opened from, saved to, converted between and copied
 * or pasted as. Each hands out a new parser for one read or write.
 */
public enum FileFormat2 {
	ICL(FormatType.XML, new FilterSpec("Chemical Document", "chemical/x-icl", "icl")),
	IC3(FormatType.XML, new FilterSpec("3D Scene", "chemical/x-ic3", "ic3")),
	CWC_JS(FormatType.TEXT, new FilterSpec("Web Components JSON", "application/json", "json", "js")),
	MOL(FormatType.TEXT, new FilterSpec("MDL MOLFile", "chemical/x-mdl-molfile", "mol")),
	SDF(FormatType.TEXT, new FilterSpec("MDL SDFile", "chemical/x-mdl-sdfile", "sdf", "sd")),
	RXN(FormatType.TEXT, new FilterSpec("MDL RXNFile", "chemical/x-mdl-rxnfile", "rxn")),
	RDF(FormatType.TEXT, new FilterSpec("MDL RDFile", "chemical/x-mdl-rdfile", "rdf")),
	SMILES(FormatType.LINE_NOTATION, new FilterSpec("SMILES", "chemical/x-daylight-smiles", "smi", "smiles")),
	INCHI(FormatType.LINE_NOTATION, new FilterSpec("IUPAC InChI", "chemical/x-inchi", "inchi")),
	SLN(FormatType.LINE_NOTATION, new FilterSpec("Sybyl Line Notation", "chemical/x-sln", "sln")),
	ROSDAL(FormatType.LINE_NOTATION, new FilterSpec("ROSDAL", "chemical/x-rosdal", "rosdal")),
	CDXML(FormatType.XML, new FilterSpec("ChemDraw XML", "chemical/x-cdxml", "cdxml")),
	TGF(FormatType.TEXT, new FilterSpec("ISIS Transportable Graphics", "chemical/x-mdl-tgf", "tgf")),
	XYZ(FormatType.TEXT, new FilterSpec("XYZ File", "chemical/x-xyz", "xyz")),
	CIF(FormatType.TEXT, new FilterSpec("Crystallographic Information File", "chemical/x-cif", "cif")),
	PDB(FormatType.TEXT, new FilterSpec("Protein Data Bank", "chemical/x-pdb", "pdb", "ent")),
	SKC(FormatType.BINARY, new FilterSpec("ISIS Sketch", "chemical/x-mdl-isis", "skc")),
	CDX(FormatType.BINARY, new FilterSpec("ChemDraw Binary", "chemical/x-cdx", "cdx")),
	CML(FormatType.XML, new FilterSpec("Chemical Markup Language", "chemical/x-cml", "cml")),
	MRV(FormatType.XML, new FilterSpec("Marvin Documents", "chemical/x-mrv", "mrv")),
	JCAMP(FormatType.TEXT, new FilterSpec("JCAMP-DX Spectrum", "chemical/x-jcamp-dx", "jdx", "dx"));

	private final FormatType type;
	private final FilterSpec spec;
	/**
	 * Has one BoolParam per format, on by default, keyed by "warn_" plus the spec's extension.
	 * When it is off, canSave does not ask.
	 */
	private final BoolParam compatibilityWarning;

	FileFormat2(final FormatType type, final FilterSpec spec) {
		this.type = type;
		this.spec = spec;
		this.compatibilityWarning = new BoolParam(true, "warn_" + spec.getExtension(), "");
	}

	public static FileFormat2[] getFormats() {
		return values();
	}

	/**
	 * Returns the first match in declaration order, ignoring case. A null extension gives null.
	 */
	public static FileFormat2 fromExtension(final String extension) {
		for (final FileFormat2 format : values()) {
			for (final String ext : format.spec.getExtensions()) {
				if (ext.equalsIgnoreCase(extension)) {
					return format;
				}
			}
		}
		return null;
	}

	/**
	 * The format that the file's content shows, or null.
	 */
	public static FileFormat2 fromFile(final File file) {
		try {
			return detect(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The format that a text's own markers show, or null when none does.
	 */
	public static FileFormat2 detect(final String text) {
		// Tests run in a fixed order and the first match wins. A text with both "$$$$" and "V2000"
		// gives SDF, and an RXN file that contains V2000 blocks gives RXN, because it starts with
		// "$RXN".
		if (text == null) {
			return null;
		}
		final String s = text.trim();
		if (s.isEmpty()) {
			return null;
		}
		// Splits the trimmed text, so leading blank lines do not affect lines[0].
		final String[] lines = s.split("\r?\n");
		if (s.startsWith("VjCD")) {
			return CDX;
		}
		if (s.startsWith("InChI=")) {
			return INCHI;
		}
		if (s.startsWith("$RDFILE")) {
			return RDF;
		}
		if (s.startsWith("$RXN")) {
			return RXN;
		}
		if (s.contains("$$$$")) {
			return SDF;
		}
		// Looks for these markers anywhere in the text, so any text that mentions V2000 is taken
		// as MOL.
		if (s.contains("V2000") || s.contains("V3000")) {
			return MOL;
		}
		// Any text starting with "<" ends in this branch and never gives null. XML that matches no
		// known root falls back to IC3 or ICL.
		if (s.startsWith("<?xml") || s.startsWith("<")) {
			if (s.contains("<CDXML")) {
				return CDXML;
			}
			if (s.contains("<MDocument")) {
				return MRV;
			}
			if (s.contains("<cml") || s.contains("<molecule")) {
				return CML;
			}
			return s.contains("<" + DocumentPart.SCENE_3D.getTag()) ? IC3 : ICL;
		}
		// JSON, also after the "//" comment lines that its writer puts first
		if (s.startsWith("{") || s.startsWith("//") && s.contains("\n{")) {
			return CWC_JS;
		}
		if (s.startsWith("##TITLE")) {
			return JCAMP;
		}
		// Matches a data_ block header at the start or at the start of any later line.
		if (s.startsWith("data_") || s.contains("\ndata_")) {
			return CIF;
		}
		for (final String line : lines) {
			// The record names are fixed-width, which is why "ATOM" carries two trailing spaces.
			if (line.startsWith("ATOM  ") || line.startsWith("HETATM") || line.startsWith("HEADER")) {
				return PDB;
			}
		}
		// A digits-only first line followed by at least two more lines means XYZ. For example,
		// "3\nwater\nO 0 0 0" has three lines and matches.
		if (lines[0].trim().matches("\\d+") && lines.length > 2) {
			return XYZ;
		}
		// Only a single line made entirely of SMILES characters matches. "CCO" gives SMILES, while
		// "c1ccccc1 benzene" fails because of the space and gives null. SLN, ROSDAL, TGF and SKC
		// are never detected from content.
		if (lines.length == 1 && s.matches("[A-Za-z0-9@+\\-\\[\\]\\(\\)=#$%/\\\\.:*]+")) {
			return SMILES;
		}
		return null;
	}

	public final FormatType getType() {
		return type;
	}

	public final FilterSpec getInfo() {
		return spec;
	}

	public final FilterSpec getDescription() {
		return spec;
	}

	public final FilterSpec getDescriptor() {
		return spec;
	}

	public final FilterSpec getMimeInfo() {
		return spec;
	}

	public final BoolParam getCompatibilityWarning() {
		return compatibilityWarning;
	}

	/**
	 * Whether a document may be written in this format: formats other than the own ones keep
	 * only the structures, so with the format's compatibility warning on the user is asked first.
	 */
	public final boolean canSave(final ApplicationShell shell) {
		// The own formats, and any format whose warning is off, can be saved without asking.
		if (this == ICL || this == IC3 || !compatibilityWarning.value) {
			return true;
		}
		// The dialog is parented to the shell's frame. Only a YES answer allows the save.
		final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Format Compatibility",
				spec.getName() + " keeps only the chemical structures; other objects of the document will be lost. Continue?"),
				shell.getWindow().getFrame(), null);
		dialog.show();
		return dialog.getResult() == DialogResult.YES;
	}

	/**
	 * True when this build has a parser for the format.
	 */
	public final boolean isAvailable() {
		// Builds a parser only to test for one. TGF and SKC reach the default branch, so they are
		// the formats reported as unavailable.
		return createParser() != null;
	}

	/**
	 * A new parser for one read or write of this format, or null where none is built in.
	 */
	public final DataParser createParser() {
		final DataParser parser;
		// RXN and RDF share RxnReader, and SMILES and SLN share SmilesFormat.
		switch (this) {
		case ICL: parser = new ImportDocument(); break;
		case IC3: parser = new PdbImportDocument(); break;
		case CWC_JS: parser = new JsonFormatIO(); break;
		case MOL: parser = new MdlctReader(); break;
		case SDF: parser = new SdfParser(); break;
		case RXN: case RDF: parser = new RxnReader(); break;
		case SMILES: case SLN: parser = new SmilesFormat(); break;
		case ROSDAL: parser = new RosdalFormat(); break;
		case INCHI: parser = new InchiFormat(); break;
		case XYZ: parser = new XyzLikeParser(); break;
		case CIF: parser = new CifFile(); break;
		case CDXML: parser = new CdxmlFormat(); break;
		case CDX: parser = new CdxFormat(); break;
		case CML: parser = new CmlFormat(); break;
		case MRV: parser = new MarvinDocumentSettings(); break;
		case PDB: parser = new PdbFormat(); break;
		case JCAMP: parser = new JcampFormat(); break;
		default: return null;
		}
		// Tells each new parser which constant created it, so a class shared by two constants can
		// see which one it was made for.
		parser.setFormat(this);
		return parser;
	}

	@Override
	public final String toString() {
		// Returns the spec's display name, so any list of formats shows readable names.
		return spec.getName();
	}
}
