/*
 * Converts a molecular file from one format to another when the Convert button is pressed. It
 * first validates the dialog fields, then checks that the input is not open and exists. Next it
 * resolves both formats by display name and parses the input. The parsed molecules, shapes and
 * annotations are written through the output format's parser. The written file is then read back
 * to fill an HTML statistics report in the preview pane. Document settings are serialized before
 * parsing and restored afterwards, so converting does not leave changed settings in the running
 * application.
 */
package unnamed;

import gui.twod.Page;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

final class ConvertButtonListener implements ActionListener {
	
	private ConvertDialog dialog;
	
	ConvertButtonListener(ConvertDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		// Only the default editor may convert; any other state shows a trial-restriction warning
		// and stops.
		if (!EditState.isDefaultEditor())
		{
			new MessageDialog(MessageType.WARNING, new TrialRestriction(),
					dialog.mediator.getGui().getFrame(), null).showDialog();
			return;
		}
		// Checks run in a fixed order (input, then output, then open documents, then existence)
		// and each failure shows one warning and returns before the cursor changes.
		if (dialog.inputField.getText() == null || dialog.inputField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING, new SimpleMessage("Please select an input file."),
					dialog.mediator.getGui().getFrame(), null).showDialog();
			return;
		}
		else if (dialog.outputField.getText() == null || dialog.outputField.getText().length() == 0)
		{
			new MessageDialog(MessageType.WARNING, new SimpleMessage("Please select an output file."),
					dialog.mediator.getGui().getFrame(), null).showDialog();
			return;
		}
		final File f = new File(dialog.inputField.getText());
		// Refuses to convert a file whose path matches an open document's location, so the user
		// must save and close it first.
		for (Page active : dialog.mediator.getGui().getDocuments().getOpenDocuments()) if (active.getLocation()
				!= null && active.getLocation().equals(f.getPath()))
		{
			new MessageDialog(MessageType.WARNING, new SimpleMessage
					("The file you are converting is opened. Please save" +
							" and close the file first."), dialog.mediator.getGui().getFrame(),
							null).showDialog();
			return;
		}
		if (!f.exists())
		{
			new MessageDialog(MessageType.WARNING, new SimpleMessage(
					f.getName()+" does not exist. Please reselect the " +
							"file you want converted."), dialog.mediator.getGui().getFrame(),
							null).showDialog();
			return;
		}
		// The output path's extension is replaced by the one chosen in the extension box; that
		// final path is what the overwrite check examines.
		final File o = new File(AppUtils.replaceExtension(dialog.outputField.getText(), 
				(String)dialog.outputExtensionBox.getSelectedItem()));
		if (o.exists())
		{
			MessageDialog d = new MessageDialog(MessageType.QUESTION_YES_NO,
					new Message("Warning", o.getName()+" already exists, " +
							"would you like to overwrite it?"), dialog.mediator.getGui().getFrame(),
							null);
			d.showDialog();
			// Only an explicit YES overwrites the existing file; any other result aborts.
			if (d.getResult() != DialogResult.YES) return;
		}
		// The frame's current cursor is kept so the dialog's cursor can be reset to it after the
		// wait cursor, on success or failure.
		Cursor cursor = dialog.mediator.getGui().getFrame().getCursor();
		dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DocumentReader reader = null;
		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append("<h1>Conversion Successful</h1>");
			reader = new DocumentReader(f);
			FileFormat2 inputFormat = null;
			FileFormat2 outputFormat = null;
			// Matches the selected display names against each format; the loop stops early once
			// the output is found and the input is either found or the "Unknown" entry, which can
			// never match and leads to the failure message below.
			for (FileFormat2 format2 : FileFormat2.getFormats())
			{
				if (format2.getInfo().getDisplayName().equals(dialog.inputFormatBox.getSelectedItem())) inputFormat = format2;
				if (format2.getInfo().getDisplayName().equals(dialog.outputFormatBox.getSelectedItem())) outputFormat = format2;
				if ((inputFormat != null || ((String)dialog.inputFormatBox.getSelectedItem()).contains("Unknown")) && outputFormat != null) break;
			}
			if (inputFormat == null || outputFormat == null)
			{
				dialog.previewPane.setText(AppUtils.wrapHtml( 
						"<h1>Conversion Failed</h1>" +
						"Unknown format, please select " +
						"a format for the input file."));
				dialog.setCursor(cursor);
				return;
			}
			sb.append("Converted <i>"+inputFormat+"</i> " +
					"to <i>"+outputFormat+"</i><br><br>");
			DataParser parser = inputFormat.createParser();
			FileInputStream stream = null;
			// Binary input is re-read through a buffered byte stream, replacing the reader created
			// from the file above.
			if (inputFormat.getType() == FormatType.BINARY)
			{
				stream = new FileInputStream(f);
				BufferedInputStream is = new BufferedInputStream(stream);
				reader = new DocumentReader(is, f.getPath());
			}
			// Document settings are serialized before parsing so the report can tell whether the
			// input changed them, and so they can be restored afterwards.
			String oldStyle = AppUtils.serializePreferences(Constants.DOCUMENT_SETTINGS, null, null);		
			parser.read(reader, true);
			if (stream != null) stream.close();
			parser.initialize(dialog.mediator);
			DataParser exporter = outputFormat.createParser();
			FileOutputStream s = new FileOutputStream(o);
			BufferedOutputStream os = new BufferedOutputStream(s);
			// Exporters with their own stream writer receive the raw byte stream plus annotations;
			// any other exporter writes text through a buffered writer, and annotations are not
			// passed to it.
			if (exporter instanceof BinaryParser) ((BinaryParser)exporter).writeStream(os, o.getName(), 
					parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
			else if (exporter instanceof MdlskReader) ((MdlskReader)exporter).writeStream(os, o.getName(),
					parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
			else if (exporter instanceof StreamParser) ((StreamParser)exporter).writeStream(os, o.getName(),
					parser.getMolecules(), parser.getShapes(), parser.getAnnotations());
			else
			{
				OutputStreamWriter is2 = new OutputStreamWriter(os);
				BufferedWriter writer = new BufferedWriter(is2);
				exporter.write(writer, o.getName(), 
						parser.getMolecules(), parser.getShapes(), new ExportContext());
				writer.close();
				is2.close();
			}
			os.close();
			s.close();
			stream = null;
			// The written output is parsed again with the exporter, so the statistics describe
			// what actually landed in the file, not what was read from the input.
			if (outputFormat.getType() == FormatType.BINARY)
			{
				stream = new FileInputStream(o);
				BufferedInputStream is = new BufferedInputStream(stream);
				reader = new DocumentReader(is, f.getPath());
			}
			else reader = new DocumentReader(o);
			exporter.read(reader, true);
			if (stream != null) stream.close();
			exporter.initialize(dialog.mediator);
			String newStyle = AppUtils.serializePreferences(Constants.DOCUMENT_SETTINGS, null, null);
			sb.append("<h2>Conversion Statistics</h2><ul>");
			sb.append("<li>Atoms: <b>"+exporter.getAtoms().size()+"</b></li>");
			sb.append("<li>Bonds: <b>"+exporter.getBonds().size()+"</b></li>");
			sb.append("<li>Molecules: <b>"+exporter.getMolecules().size()+"</b></li>");
			sb.append("<li>Shapes: <b>"+exporter.getShapes().size()+"</b></li>");
			sb.append("<li>Annotations: <b>"
					+(exporter.getAnnotations().isEmpty() ?
					"NO" : "YES")+"</b></li>");
			// Reports YES only when the serialized settings after both parses differ from the
			// snapshot taken before.
			sb.append("<li>Document Settings: <b>"+
					(newStyle.equals(oldStyle) ? "NO" : "YES")+"</b></li>");
			sb.append("</ul>");
			sb.append("Location of output file: " +
					"<font style=\"BACKGROUND-COLOR: #DDDDDD\">"+
					o.getPath()+"</font>");
			// Restores the pre-conversion settings and refreshes the mediator so the open
			// documents are not restyled by the converted file.
			AppUtils.loadPreferences(Constants.DOCUMENT_SETTINGS, oldStyle);
			dialog.mediator.refresh();
			dialog.previewPane.setText(AppUtils.wrapHtml(sb.toString()));
			new PreviewUpdater(dialog.previewPane).start();
		}
		catch (FileNotFoundException e1) { e1.printStackTrace(); }
		catch (Exception e2)
		{
			// Any other failure marks the reader as failed and closes it, then shows a failure
			// message in the preview and an error dialog built from the reader's error message.
			try { reader.setFailed(true); reader.close(); }
			catch (IOException e3) { e3.printStackTrace(); }
			dialog.previewPane.setText(AppUtils.wrapHtml
					("<h1>Conversion Failed</h1>" +
							"File could not be read. Verify that the file type " +
							"corresponds to the input file correctly. If this is " +
							"correct, this file may be malformatted."));
			new MessageDialog(MessageType.ERROR, reader.getErrorMessage(e2),
					dialog.mediator.getGui().getFrame(), null).showDialog();
			e2.printStackTrace();
		}
		dialog.setCursor(cursor);
	}
}
