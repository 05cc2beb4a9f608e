/*
 * Wraps each 3D viewer structure format around its FileFormat2 constant; getFormat hands out that
 * constant's descriptor for file filters.
 */
package unnamed;

/**
 * The file formats of the 3D viewer.
 */
public enum FileFormat3 {
	IC3(FileFormat2.IC3), CWC_JS(FileFormat2.CWC_JS), MOL(FileFormat2.MOL), SDF(FileFormat2.SDF),
	XYZ(FileFormat2.XYZ), CIF(FileFormat2.CIF), PDB(FileFormat2.PDB);

	private final FileFormat2 format;

	FileFormat3(FileFormat2 format) {
		this.format = format;
	}

	public final FilterSpec getFormat() {
		return format.getDescriptor();
	}
}
