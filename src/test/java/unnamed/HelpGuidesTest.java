/*
 * Captures System.err while both Help items run, restores it in a finally block, and fails if the
 * output mentions a file that does not exist. It then opens each PDF from the app folder and looks
 * for known text on its first page.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Help > User Guide and Quick Start Guide open the guides that the app folder ships: the system
 * viewer gets a file that exists (this machine has no viewer, so only a missing file shows in what
 * is printed), and each is a PDF that reads.
 */
public class HelpGuidesTest {

	@Test
	public void bothGuidesOpenFromTheHelpMenu() throws Exception {
		AppContext app = EditorStart.start();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Autoflush makes sure every print reaches the buffer before it is read.
		System.setErr(new PrintStream(printed, true));
		try {
			UiSteps.choose(app, "Help", "User Guide");
			UiSteps.choose(app, "Help", "Quick Start Guide");
			UiSteps.idle();
		} finally {
			System.setErr(err);
		}
		// The captured text is the failure message, so a failure shows what was printed.
		assertFalse(printed.toString(), printed.toString().contains("doesn't exist"));
		PdfReader guide = new PdfReader(new File(Platform.appDir + "docs/UserGuide.pdf").getPath());
		// A known phrase on page 1 shows the file parses as PDF and is the right guide.
		assertTrue(new PdfTextExtractor(guide).getTextFromPage(1).contains("3D viewer"));
		PdfReader quickStart = new PdfReader(new File(Platform.appDir + "docs/quickStartGuide.pdf").getPath());
		assertTrue(new PdfTextExtractor(quickStart).getTextFromPage(1).contains("File > New"));
	}
}
