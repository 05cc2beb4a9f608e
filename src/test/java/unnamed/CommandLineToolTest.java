package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The headless tool converts a file given on the command line into the format of the output's
 * extension.
 */
public class CommandLineToolTest {

	@Test
	public void convertsAMolFileToXyz() throws Exception {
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
		new CommandLineTool(new String[] { "-convert", input.getPath(), output.getPath() });
		String xyz = Files.readString(output.toPath());
		assertTrue(xyz, xyz.contains("C") && xyz.contains("O"));
	}
}
