/*
 * Lays out the convert dialog: a read-only input path with an input-format box, an output path
 * with an output-format box and an extension box, and an HTML preview pane for results. Its fields
 * are package-visible so the separate button and format listeners can read and update them; the
 * Convert button hands the whole dialog to ConvertButtonListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Utility dialog for converting between different molecular file formats.
 */
public final class ConvertDialog extends ModalDialog
{
	final AppContext mediator;
	
	/**
	 * The input field is filled only by the input chooser; the output field holds a path whose
	 * extension is replaced at convert time.
	 */
	final JTextField inputField = new JTextField(25),
					 outputField = new JTextField(25);
	
	final JComboBox inputFormatBox, outputFormatBox, outputExtensionBox;
	
	/**
	 * Shows the HTML success or failure report produced by the convert listener.
	 */
	final JEditorPane previewPane;

	public ConvertDialog(AppContext mediator)
	{
		super(mediator.getGui().getFrame(), "Convert");

		this.mediator = mediator;
		JComponent component = getContentPanel();
		JPanel p = new JPanel(new BorderLayout());
		
		GridConstraints gc = new GridConstraints();
		
		// Disabled so the input path can only come from the file chooser.
		inputField.setEnabled(false);
		
		ArrayList<String> formatNames = new ArrayList<String>(FileFormat2.getFormats().length);
		for (FileFormat2 format : FileFormat2.getFormats()) formatNames.add(format.getInfo().getDisplayName());
		Collections.sort(formatNames, String.CASE_INSENSITIVE_ORDER);
		// "Unknown" is inserted after sorting so it always stays first and is the default choice;
		// the input chooser falls back to index 0 when no format matches the file extension.
		formatNames.add(0, "Unknown");
		inputFormatBox = new JComboBox(formatNames.toArray(new String[formatNames.size()]));
		inputFormatBox.setSelectedIndex(0);
		JButton inputSrc = new JButton("Choose Input");
		inputSrc.addActionListener(new InputButtonListener(this));
		JPanel inputPanel = new JPanel(new GridBagLayout());
		inputPanel.setBorder(new TitledBorder("Input"));
		
		gc.fill = GridBagConstraints.BOTH;
		inputPanel.add(inputField, gc);
		inputPanel.add(inputSrc, gc.nextColumn());
		inputPanel.add(inputFormatBox, gc.nextRow());
		
		outputExtensionBox = new JComboBox();
		formatNames = new ArrayList<String>(FileFormat2.getFormats().length);
		for (FileFormat2 format : FileFormat2.getFormats()) 
		{
			formatNames.add(format.getInfo().getDisplayName());
			// Pre-fills extensions only from the first format in getFormats order, which need not
			// be the first sorted name; OutputFormatListener replaces these items whenever an
			// output format is selected.
			if (outputExtensionBox.getItemCount() == 0) for (String extension : format.getInfo().getExtensions()) outputExtensionBox.addItem(extension);
		}
		Collections.sort(formatNames, String.CASE_INSENSITIVE_ORDER);
		outputFormatBox = new JComboBox(formatNames.toArray(new String[formatNames.size()]));
		outputFormatBox.addActionListener(new OutputFormatListener(this));
		outputFormatBox.setSelectedIndex(0);
		outputExtensionBox.setSelectedIndex(0);
		JButton outputSrc = new JButton("Choose Location");
		outputSrc.addActionListener(new OutputButtonListener(this));
		JPanel outputPanel = new JPanel(new GridBagLayout());
		outputPanel.setBorder(new TitledBorder("Output"));
		gc.reset();
		gc.fill = GridBagConstraints.BOTH;
		outputPanel.add(outputField, gc);
		outputPanel.add(outputSrc, gc.nextColumn());
		outputPanel.add(outputFormatBox, gc.nextRow());
		GridConstraints extensionConstraints = gc.nextColumn();
		extensionConstraints.anchor = GridBagConstraints.LINE_START;
		outputPanel.add(outputExtensionBox, extensionConstraints);
		
		JPanel confirmPanel = new JPanel(new BorderLayout());
		
		JPanel previewPanel = new JPanel();
		previewPanel.setBorder(new TitledBorder("Confirmation"));
		previewPane = new JEditorPane();
		previewPane.setEditorKit(new CssEditorKit());
		previewPane.setFocusable(false);
		previewPane.addHyperlinkListener(new LinkListener());
		previewPane.setEditable(false);
		ScrollPane previewScroll = new ScrollPane(previewPane);
		// Fixed 400 by 100 preferred size keeps long reports scrolling inside the panel instead of
		// enlarging the dialog.
		previewScroll.setPreferredSize(new Dimension(400, 100));
		previewPanel.add(previewScroll);
		
		confirmPanel.add(inputPanel, BorderLayout.NORTH);
		confirmPanel.add(outputPanel, BorderLayout.SOUTH);
		
		p.add(confirmPanel, BorderLayout.NORTH);
		p.add(previewPanel, BorderLayout.SOUTH);
		
		JButton ok = new JButton("Convert");
		ok.addActionListener(new ConvertButtonListener(this));
		getRootPane().setDefaultButton(ok);
		
		component.add(p, BorderLayout.NORTH);
		component.add(ComponentFactory.createButtonPanel(new Component[]{ok}, new Component[]{ComponentFactory.createCloseButton(this, "Close")}),
				BorderLayout.SOUTH);
		
		setVisible(true);
	}
}
