/*
 * Runs the headless conversion. The constructor checks the licence, the edit state and the
 * arguments, and reports through the console. convert finds the input format from the content,
 * else the extension, and the output format from the extension. It reads with one format's parser
 * and writes the molecules and shapes with the other's, through a byte stream for the
 * stream-writing kinds and a text writer otherwise. Errors thrown there are caught in the
 * constructor and printed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * The headless tool that the launcher runs when the first argument starts with "-". It converts a
 * chemical file into another format, each format taken from the file's extension:
 * <pre>-convert input output</pre>
 * Reports go to the console; the launcher then ends the process. Converting is one of the trial's
 * restrictions, as in the Convert dialog: without a licence the tool refuses with the trial
 * message.
 */
public final class CommandLineTool {

	public CommandLineTool(String[] args) {
		// the licence is read here as the window's start reads it; a failed verification leaves the trial
		try {
			// An ActivationError is ignored, so the checks below decide as without a licence.
			License.verifyLicense();
		} catch (ActivationError e) {
		}
		if (!EditState.isDefaultEditor()) {
			// The trial message has its HTML tags stripped for the console.
			System.err.println(new TrialRestriction().getMessage().replaceAll("<[^>]*>", ""));
		} else if (args.length == 3 && args[0].equals("-convert")) {
			try {
				convert(new File(args[1]), new File(args[2]));
			} catch (Exception e) {
				System.err.println("Conversion failed: " + e);
			}
		} else {
			System.err.println("Usage: -convert <input file> <output file>");
		}
	}

	/**
	 * Takes the text after the last dot: "out.cml" gives "cml", and a name without a dot gives the
	 * whole name.
	 */
	private static String extension(File file) {
		String name = file.getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/**
	 * Reads the input with the parser of its format (from its content, else its extension) and
	 * writes what it holds with the parser of the output's format, as the Convert dialog does.
	 */
	static void convert(File input, File output) throws Exception {
		FileFormat2 inputFormat = FileFormat2.fromFile(input);
		// The content is tried first; the extension is only the fallback.
		if (inputFormat == null)
			inputFormat = FileFormat2.fromExtension(extension(input));
		FileFormat2 outputFormat = FileFormat2.fromExtension(extension(output));
		DataParser parser = inputFormat == null ? null : inputFormat.createParser();
		DataParser exporter = outputFormat == null ? null : outputFormat.createParser();
		// An unknown format on either side stops the conversion; the input is named when both are
		// unknown.
		if (parser == null || exporter == null) {
			System.err.println("Cannot convert: unknown format of " + (parser == null ? input : output).getName());
			return;
		}
		InputStream stream = null;
		DocumentReader reader;
		// Binary input is opened as a buffered byte stream and closed after reading; text input is
		// read from the file itself.
		if (inputFormat.getType() == FormatType.BINARY) {
			stream = new BufferedInputStream(new FileInputStream(input));
			reader = new DocumentReader(stream, input.getPath());
		} else {
			reader = new DocumentReader(input);
		}
		// The merge flag is passed as true.
		parser.read(reader, true);
		if (stream != null)
			stream.close();
		OutputStream os = new BufferedOutputStream(new FileOutputStream(output));
		// Exporters that write bytes get the stream with the annotations; all others get a text
		// writer over it and no annotations.
		if (exporter instanceof BinaryParser)
			((BinaryParser) exporter).writeStream(os, output.getName(), parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
		else if (exporter instanceof MdlskReader)
			((MdlskReader) exporter).writeStream(os, output.getName(), parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
		else if (exporter instanceof StreamParser)
			((StreamParser) exporter).writeStream(os, output.getName(), parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
		else {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
			exporter.write(writer, output.getName(), parser.getMolecules(), parser.getShapes(), new ExportContext());
			// Closing the writer flushes its buffered text through to the file stream.
			writer.close();
		}
		os.close();
		System.out.println("Converted " + inputFormat + " to " + outputFormat + ": " + parser.getMolecules().size()
				+ " molecules, " + parser.getShapes().size() + " shapes written to " + output.getPath());
	}
}
