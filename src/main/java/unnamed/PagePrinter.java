package unnamed;

import gui.twod.PageItem;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Utility class for printing.
 */
public final class PagePrinter implements Printable {

	/**
	 * The system {@link PrinterJob}.
	 */
	private static PrinterJob printerJob = PrinterJob.getPrinterJob();

	/**
	 * The page format for printing.
	 */
	private static PageFormat pageFormat = printerJob.defaultPage();

	/**
	 * The document to print.
	 */
	private AppContext document;

	/**
	 * The preview to print.
	 */
	private WindowController preview;

	/**
	 * The component to print.
	 */
	private JComponent component;

	/**
	 * Indicates if the current orientation is landscape.
	 */
	public static boolean isLandscape() {
		// Both landscape and reverse landscape count as landscape; every other orientation counts
		// as portrait.
		if (pageFormat.getOrientation() != PageFormat.LANDSCAPE && pageFormat.getOrientation() != PageFormat.REVERSE_LANDSCAPE) {
			return false;
		}
		return true;
	}

	/**
	 * Show the page setup dialog.
	 */
	public static void showPageSetup(ApplicationShell shell) {

		// show dialog
		pageFormat = printerJob.pageDialog( pageFormat);

		// check orientation
		if (Constants.landscapeSetting.value == isLandscape()) {
			// Nothing more happens unless the chosen orientation differs from the stored landscape
			// setting.
			return;
		}
		if ( ! (shell instanceof AppContext)) {
			// Only an AppContext has page dimensions to swap, so other shells stop here.
			return;
		}

		// ask for width / heigth swap
		AppContext context = (AppContext) shell;
		Constants.landscapeSetting.value = isLandscape();
		Constants.landscapeSetting.save();

		// show dialog
		MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Swap Page Dimensions",
				"Would you also like to swap the width and height of the current document?"), context.getGui().getFrame(), null);
		dialog.display();
		if (dialog.getResult() != DialogResult.YES) {
			return;
		}

		// swap page dimensions
		int newHeight = Constants.pageHeight.value;
		// Width and height are swapped through a temporary, so 800 wide by 600 high becomes 600
		// wide by 800 high.
		Constants.pageHeight.value = Constants.pageWidth.value;
		Constants.pageWidth.value = newHeight;
		context.refresh();

		// reset view
		context.refresh();
	}

	/**
	 * Print a document.
	 * 
	 * @param context
	 *            The document to print.
	 */
	public static void printDocument(AppContext context, String documentTitle) {
		// Each instance holds exactly one target, and print checks document, then preview, then
		// component.
		PagePrinter pagePrinter = new PagePrinter(context);
		pagePrinter.doPrint(documentTitle);
	}

	/**
	 * Print a preview.
	 * 
	 * @param preview
	 *            The preview to print.
	 */
	public static void printPreview(WindowController preview, String previewTitle) {
		PagePrinter pagePrinter = new PagePrinter(preview);
		pagePrinter.doPrint(previewTitle);
	}

	/**
	 * Print a {@link JComponent}.
	 */
	public static void printComponent(JComponent component, String componentTitle) {
		PagePrinter pagePrinter = new PagePrinter(component);
		pagePrinter.doPrint(componentTitle);
	}

	/**
	 * Sets the current page orientation to landscape or portrait.
	 */
	public static void setLandscape(boolean isLandscape) {
		if (isLandscape) {
			// This changes the shared static page format, so later page dialogs and print jobs use
			// it.
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
		} else {
			pageFormat.setOrientation(PageFormat.PORTRAIT);
		}
	}

	/**
	 * Constructor.
	 */
	private PagePrinter(AppContext document) {
		this.document = document;
	}

	/**
	 * Constructor.
	 */
	private PagePrinter(WindowController preview) {
		this.preview = preview;
	}

	/**
	 * Constructor.
	 */
	private PagePrinter(JComponent component) {
		this.component = component;
	}

	/**
	 * Implements the {@link Printable} interface.
	 * 
	 * This method is called repeatedly to print out a document. A return value of
	 * <code>Printble.PAGE_EXISTS</code> indicates that the requested page has
	 * been rendered, a value of <code>Printable.NO_SUCH_PAGE</code> indicates
	 * that the requested page does not exist.
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics,
	 *      java.awt.print.PageFormat, int)
	 * @see java.awt.print.Printable#NO_SUCH_PAGE
	 * @see java.awt.print.Printable#PAGE_EXISTS
	 */
	@Override
	public final int print(Graphics g, PageFormat pf, int part) {

		// print document
		if (document != null) {

			// check page exists
			if (part > document.getGui().getCanvas().getPageItems().size()) {
				// Part 0 is drawn without translation, and part n is drawn at page n - 1 of the
				// layout.
				return NO_SUCH_PAGE;
			}

			// cast graphics
			Graphics2D g2D = (Graphics2D) g;

			// adjust mac
			if (Platform.isMac && PagePrinter.isLandscape()) {
				// On Mac in landscape the whole printout is shifted before any drawing, so the
				// clip and fill below move with it.
				g.translate(13, 14);
			}

			// enable fractional metrics
			g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

			// reset clipping
			g.setClip(new Rectangle2D.Float(0, 0, Constants.pageWidth.value, Constants.pageHeight.value));

			// enable anti-aliasing in printing
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			// set background
			g.setColor(Constants.backgroundColor.value);
			// The page is filled with the background colour across the full page size before the
			// content is painted.
			g.fillRect(0, 0, Constants.pageWidth.value, Constants.pageHeight.value);

			// reset clipping
			g.setClip(new Rectangle2D.Float(0, 0, Constants.pageWidth.value, Constants.pageHeight.value));

			// translate to scroll position
			if (part > 0) {
				// Translating by the negative page position moves that page to the origin, so a
				// page at (0, 1100) prints its content from y 1100 at y 0.
				PageItem item = (PageItem) document.getGui().getCanvas().getPageItems().get(part - 1);
				Point pos = item.getOffset();
				g.translate(-pos.x, -pos.y);
			}

			// print document
			ArrayList elements = document.getDocument().getAtoms();
			AppUtils.paintDocument(g2D, elements, document
					.getDocument().getAnnotations());

			return PAGE_EXISTS;

			// print preview
		} else if (preview != null) {

			// check page exists
			if (part > 0) {
				return NO_SUCH_PAGE;
			}

			// cast graphics
			Graphics2D g2D = (Graphics2D) g;

			// adjust mac
			if (Platform.isMac && PagePrinter.isLandscape()) {
				g.translate(10, 10);
			}

			// reset clipping to the whole page (a null clip fails in PostScript print graphics)
			g2D.setClip(new Rectangle2D.Double(0, 0, pf.getWidth(), pf.getHeight()));

			// determine page dimension
			int maxWidth = (int) Math.round(pageFormat.getWidth()) - 100;
			// The image is kept 50 units from each edge, so a page 612 wide gives a maxWidth of
			// 512, drawn at (50, 50).
			int maxHeight = (int) Math.round(pageFormat.getHeight()) - 100;

			// capture preview
			g2D.drawImage(preview.captureImage(maxWidth, maxHeight, false), 50, 50, null);

			return PAGE_EXISTS;

		} else if (component != null) {

			// check page exists
			if (part > 0) {
				return NO_SUCH_PAGE;
			}

			// cast graphics
			Graphics2D g2D = (Graphics2D) g;

			// reset clipping to the whole page (a null clip fails in PostScript print graphics)
			g2D.setClip(new Rectangle2D.Double(0, 0, pf.getWidth(), pf.getHeight()));

			// determine scale factor
			double xScaleFactor = (pageFormat.getWidth() - 100) / component.getWidth();
			double yScaleFactor = (pageFormat.getHeight() - 100) / component.getHeight();
			// The smaller factor keeps the aspect ratio. A 512 by 692 area and a 1024 by 400
			// component give 0.5 and 1.73, so 0.5 is used. A zero width or height gives an
			// infinite factor on that axis, and the other axis then wins.
			double scaleFactor = Math.min(xScaleFactor, yScaleFactor);

			// scale to page size
			g2D.translate(50, 50);
			g2D.scale(scaleFactor, scaleFactor);

			// paint component
			component.setDoubleBuffered(false);
			// Double buffering is switched off so the component paints into the printer graphics
			// rather than an off-screen buffer.
			component.paint(g2D);

			// paint decorator
			if (component instanceof Scalable) {
				((Scalable) component).paintOverlay(g2D);
			}

			// resume double buffering
			component.setDoubleBuffered(true);

			return PAGE_EXISTS;

		}

		// Reached only when no target was set, so nothing prints.
		return NO_SUCH_PAGE;
	}

	/**
	 * Runs the print dialog and print the document.
	 */
	private void doPrint(String printTitle) {

		// set job name
		printerJob.setJobName(AppInfo.instance.getProductName() + " Document: " + printTitle);

		// set printable
		printerJob.setPrintable(this, pageFormat);

		// show dialog
		if (printerJob.printDialog()) {

			// perform druck
			try {
				// The job calls print repeatedly with rising part numbers until it returns
				// NO_SUCH_PAGE.
				printerJob.print();
			} catch (PrinterException e) {
				e.printStackTrace();
			}

		} else {

			// cancel and create new novo
			printerJob.cancel();
			// The job is static and shared, so a cancelled job is replaced before the next print.
			// The page format is kept.
			printerJob = PrinterJob.getPrinterJob();

		}
	}
}
