package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DocumentResizeTest {

	@Test
	public void resizeAndPageCountEditsApplyAndUndo() throws Exception {
		AppContext app = EditorStart.start();
		int width = Constants.pageWidth.value, height = Constants.pageHeight.value, top = Constants.marginTop.value;
		DocumentResizeEdit resize = new DocumentResizeEdit(app, width, 595, height, 842);
		resize.setMargins(new int[] { 20, 30, 40, 50 });
		resize.apply();
		assertEquals(595, Constants.pageWidth.value);
		assertEquals(50, Constants.marginRight.value);
		resize.undo();
		assertEquals(width, Constants.pageWidth.value);
		assertEquals(top, Constants.marginTop.value);

		PageCountAction pages = new PageCountAction(app, Constants.pageRows.value, Constants.pageColumns.value, 2, 3);
		pages.apply();
		assertEquals(2, Constants.pageRows.value);
		assertEquals(3, Constants.pageColumns.value);
		pages.undo();
		assertEquals(1, Constants.pageRows.value);
		assertEquals(1, Constants.pageColumns.value);
	}
}
