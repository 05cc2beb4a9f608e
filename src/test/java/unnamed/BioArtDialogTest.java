package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BioArtDialogTest {

	@Test
	public void pickingAPictureArmsTheClipArtToolAndClosingRestoresDrawing() throws Exception {
		AppContext app = EditorStart.start();
		BioArtDialog dialog = new BioArtDialog(app);
		assertTrue(BioArtDialog.allArt.size() > 100);
		ArtItem cat = null;
		for (Object o : BioArtDialog.allArt)
			if (((ArtItem) o).imageName.equals("cat"))
				cat = (ArtItem) o;
		cat.mouseReleased(null);
		assertEquals("cat", app.getToolManager().getClipartTool().getImageName());
		assertSame(app.getToolManager().getClipartTool(), app.getToolManager().getCurrentTool());
		assertTrue(cat.selected);

		dialog.restoreSelection();
		assertSame(app.getToolManager().getLineTool(), app.getToolManager().getCurrentTool());
		dialog.dispose();
	}
}
