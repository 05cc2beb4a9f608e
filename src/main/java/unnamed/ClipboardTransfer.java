package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Provides clipboard transfer functionality.
 */
public final class ClipboardTransfer implements Transferable {

	/**
	 * The data flavors.
	 */
	private final DataFlavor[] flavors;

	/**
	 * The selection.
	 */
	private final ArrayList items = new ArrayList();

	/**
	 * The clipboard source.
	 */
	private final ClipboardSource source;

	/**
	 * The text to transfer.
	 */
	private String text;

	/**
	 * Constructor.
	 */
	public ClipboardTransfer(ClipboardSource source, ArrayList items) {

		// set source
		this.source = source;

		// sanity check
		if (source == null) {
			// With no source, no flavors are offered and the items list stays empty.
			flavors = new DataFlavor[0];
			return;
		}

		// add selection
		this.items.addAll(items);

		// set flavors
		ArrayList flavorList = new ArrayList();

		// add btp
		if (Preferences.clipboardBtp.value) {
			// The btp flavor depends only on its preference, not on export permission or an empty
			// selection.
			flavorList.add(ClipboardPasteHandler.btpFlavor);
		}

		// add fasta
		if (EditState.isDefaultEditor() && !License.heliumPresent && Preferences.clipboardFasta.value && !items.isEmpty()) {
			flavorList.add(ClipboardPasteHandler.fastaFlavor);
		}

		// add text
		if (EditState.isDefaultEditor() && !License.heliumPresent && Preferences.clipboardText.value && !items.isEmpty()) {

			// set text copy format
			if (SettingsRegistry.clipboardText.value) {
				// The text is still written below when this setting is off, but no text flavor is
				// offered.
				flavorList.add(ClipboardPasteHandler.unicodeTextFlavor);
				flavorList.add(ClipboardPasteHandler.plainTextFlavor);
			}

			// get handler
			FileFormat format = FileFormat.lookup(SettingsRegistry.textCopyType.value);
			if (format == null) {
				// An unknown text copy type falls back to plain text.
				format = FileFormat.PLAIN;
			}
			FormatHandler handler = format.getHandler();

			// create writer
			StringWriter textWriter = new StringWriter();

			// write text
			try {
				// The text is produced once at construction. If writing fails, text stays null
				// while any text flavors already added remain listed.
				handler.write(new BufferedWriter(textWriter), "Copied to System Clipboard", items, new ExportContext());
				this.text = textWriter.toString();
				textWriter.close();

			} catch (MetadataParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (ParseFailure e) {
				e.printStackTrace();
			}
		}

		// create flavor array
		flavors = (DataFlavor[]) flavorList.toArray(new DataFlavor[flavorList.size()]);
	}

	/**
	 * Constructor.
	 */
	public ClipboardTransfer(ClipboardSource source, String text) {

		// set source
		this.source = source;

		// sanity check
		if (text == null) {
			// A null text leaves the transfer with no flavors.
			flavors = new DataFlavor[0];
			return;
		}

		// add selection
		this.text = text;

		// set flavors
		flavors = new DataFlavor[2];
		flavors[0] = ClipboardPasteHandler.unicodeTextFlavor;
		flavors[1] = ClipboardPasteHandler.plainTextFlavor;
	}

	/**
	 * Returns the data for a given flavor.
	 */
	@Override
	public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {

		// check text flavor
		if (flavor.match(ClipboardPasteHandler.unicodeTextFlavor) || flavor.match(ClipboardPasteHandler.plainTextFlavor)) {

			try {
				return new StringSelection(text).getTransferData(flavor);
			} catch (IOException e) {
				e.printStackTrace();
				throw new UnsupportedFlavorException(flavor);
			}

			// check btp and fasta flavor
		} else if (flavor.match(ClipboardPasteHandler.btpFlavor) || flavor.match(ClipboardPasteHandler.fastaFlavor)) {

			// create byte array
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// write as selected format
			try {

				// deduce file format
				FileFormat format = FileFormat.BTP;
				for (FileFormat fileFormat : FileFormat.getFormats()) {
					if (flavor.getMimeType().startsWith(fileFormat.getMimeInfo().getMimeType())) {
						// The last matching format wins, and BTP is used when none matches. The
						// match is a prefix test on the MIME type.
						format = fileFormat;
					}
				}

				// get handler
				FormatHandler handler = format.getHandler();

				// create writer
				OutputStreamWriter writerStream = new OutputStreamWriter(stream, "UTF-8");
				BufferedWriter writer = new BufferedWriter(writerStream);

				// do write
				// The export context comes from the source's active document.
				handler.write(writer, "Copied to System Clipboard", items, ((SequenceDocument) source.getDocumentManager().getCurrentDocument()).createHistory());

				// close streams
				writer.close();
				writerStream.close();
				stream.close();

				// return stream
				return new ByteArrayInputStream(stream.toByteArray());

			} catch (MetadataParseException e) {
				e.printStackTrace();
				throw new UnsupportedFlavorException(flavor);
			} catch (IOException e1) {
				e1.printStackTrace();
				throw new UnsupportedFlavorException(flavor);
			} catch (ParseException e) {
				e.printStackTrace();
				throw new UnsupportedFlavorException(flavor);
			} catch (ParseFailure e) {
				e.printStackTrace();
				throw new UnsupportedFlavorException(flavor);
			}

		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * Returns all data flavors.
	 */
	@Override
	public final DataFlavor[] getTransferDataFlavors() {
		// The same array instance is returned on every call.
		return flavors;
	}

	/**
	 * Checks if a data flavor is supported.
	 */
	@Override
	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor dataFlavor : flavors) {
			if (dataFlavor.match(flavor)) {
				return true;
			}
		}
		return false;
	}
}
