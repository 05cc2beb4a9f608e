/*
 * Serializes the atoms, bonds and shapes to molfile text once, in the constructor, and hands that
 * fixed string to drag and drop or the clipboard as plain text. Later edits to the page do not
 * change what the transfer delivers.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Structure dragged from a template or from the page, handed over as MDL molfile text.
 */
public final class TemplateTransfer implements Transferable
{
	private final String text;

	/**
	 * Transfers the selection of the page.
	 */
	public TemplateTransfer(final AppContext host)
	{
		this(host, host.getSelection().getAtoms(), host.getSelection().getBonds(), host.getSelection().getShapes());
	}

	public TemplateTransfer(final AppContext host, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes)
	{
		final StringWriter writer = new StringWriter();
		try
		{
			final BufferedWriter out = new BufferedWriter(writer);
			// A null shape list is replaced by an empty one before it reaches the writer.
			FileFormat2.MOL.createParser().write(out, "Template", atoms, bonds, shapes == null ? new ArrayList() : shapes, new ExportContext());
			// the writer may have closed it already; closing again does nothing
			out.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		// Read only after out.close has flushed the buffer into writer; after a failure it holds
		// whatever was written before it, possibly nothing.
		this.text = writer.toString();
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.stringFlavor };
	}

	@Override
	public final boolean isDataFlavorSupported(final DataFlavor flavor)
	{
		return DataFlavor.stringFlavor.equals(flavor);
	}

	@Override
	public final Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!this.isDataFlavorSupported(flavor))
		{
			throw new UnsupportedFlavorException(flavor);
		}
		return this.text;
	}
}
