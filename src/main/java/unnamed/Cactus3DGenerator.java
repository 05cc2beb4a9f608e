/*
 * Writes the molecule as SMILES, asks the service for an SDF with 3D coordinates, and copies the
 * first returned structure's atoms and bonds into new options made from the original molecule.
 * Network, status and parse failures all surface as exceptions, and there is no retry.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Client of the NIH Cactus structure service: sends a molecule as SMILES and reads back the
 * structure with generated 3D coordinates (SDF). The service's base URL comes from the system
 * property "cactus.url".
 */
public class Cactus3DGenerator {

	public static String getBaseUrl() {
		return System.getProperty("cactus.url", "https://cactus.nci.nih.gov");
	}

	/**
	 * The molecule with 3D coordinates from the service, which returns it with its hydrogens
	 * (the import asks for them, hydrogens true): the 3D options of the molecule, whose atoms are
	 * 3D atoms in Angstroms.
	 */
	public static MutableIC3Options generate(Molecule2 molecule, boolean hydrogens)
		throws MetadataParseException, ParseFailure, EmptyFileMessage, IOException, ParseException {
		ArrayList molecules = new ArrayList(1);
		molecules.add(molecule);
		StringWriter smiles = new StringWriter();
		FileFormat2.SMILES.createParser().write(new BufferedWriter(smiles), "cactus", molecules, new ArrayList(0), new ExportContext());
		// URLEncoder turns spaces into '+', which is replaced by %20 because the SMILES sits in
		// the path, not the query; trim drops surrounding whitespace such as a line end.
		String url = getBaseUrl() + "/chemical/structure/"
			+ URLEncoder.encode(smiles.toString().trim(), "UTF-8").replace("+", "%20")
			+ "/file?format=sdf&get3d=true";
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// At most 15 s to connect and 30 s between reads, so a stalled service makes the call fail
		// instead of hanging.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		// Any status but 200 fails here with an IOException naming the code, before the body is
		// read.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("The 3D structure service answered " + connection.getResponseCode());
		DataParser parser = FileFormat2.SDF.createParser();
		// 3D options make the reader keep the file's Angstroms and build 3D atoms.
		parser.setOptions(new MutableIC3Options());
		try (InputStream in = connection.getInputStream()) {
			parser.read(new DocumentReader(in, "cactus"), false);
		}
		// An empty answer is an error rather than an empty result, so callers always get at least
		// one structure's atoms.
		if (parser.getMolecules().isEmpty())
			throw new IOException("The 3D structure service returned no structure");
		// Only the first structure is used; any further ones in the answer are ignored.
		Context structure = (Context) ((ArrayList) parser.getMolecules()).get(0);
		MutableIC3Options options = new MutableIC3Options(molecule);
		options.getAtoms().addAll(structure.getAtoms());
		options.getBonds().addAll(structure.getBonds());
		return options;
	}
}
