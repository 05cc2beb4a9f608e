/*
 * Runs the converter on a MOL file holding one carbon and one oxygen joined by a single bond, in
 * two ways. The tool's constructor must print a trial refusal to standard error and write nothing.
 * The static convert method, called directly, must then write an XYZ file naming both elements.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The headless tool converts a file given on the command line into the format of the output's
 * extension. Without a licence it refuses, as the Convert dialog does; the conversion behind that
 * check is then run as the tool runs it.
 */
public class CommandLineToolTest {

	@Test
	public void refusesInTheTrialAndConvertsAMolFileToXyz() throws Exception {
		// Sets a default environment only when none exists, so a run after other tests keeps the
		// one they set.
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		File dir = Files.createTempDirectory("convert").toFile();
		File input = new File(dir, "methanol.mol");
		Files.writeString(input.toPath(), "methanol\n  test\n\n"
				+ "  2  1  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.4300    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "  1  2  1  0  0  0  0\nM  END\n");
		File output = new File(dir, "methanol.xyz");
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Standard error goes into a buffer for the refusal check and is always restored in the
		// finally block, so a throwing constructor cannot leave later tests writing into it.
		System.setErr(new PrintStream(console, true));
		try {
			new CommandLineTool(new String[] { "-convert", input.getPath(), output.getPath() });
		} finally {
			System.setErr(err);
		}
		assertTrue(console.toString(), console.toString().startsWith("Trial Restriction: This feature will be enabled"));
		// The file must be absent, which shows that the refusal stopped the conversion.
		assertFalse(output.exists());

		CommandLineTool.convert(input, output);
		String xyz = Files.readString(output.toPath());
		assertTrue(xyz, xyz.contains("C") && xyz.contains("O"));
	}
}
