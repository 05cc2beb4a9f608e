/*
 * Builds the template browser: a preview on top, then a title, a category combo box, a tiles/list
 * switch and the selected category's pane. Built-in categories come from named resources and user
 * categories from .cdt files in the templates directory; both feed the combo box that
 * TemplateSelectionListener and ViewModeListener watch. Picking an entry ends in loadTemplate,
 * which parses its text, marks an anchor atom and gives a copy to the drawing state, while
 * createTemplate, removeTemplate, refreshCategories and saveTemplates keep the user list, the
 * combo box and the files in step.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public final class TemplatePanel extends Owner implements ComponentListener, WindowListener
{
	private final ArrayList<Template> builtinTemplates = new ArrayList<Template>(); // Templates that ship with the product
	private final ArrayList<Template> userTemplates = new ArrayList<Template>(); // Templates that are user additions
	
	/**
	 * Holds the built-in templates, then the string "SEPARATOR" if any user templates exist, then
	 * user templates; listeners check instanceof Template so the separator never loads anything.
	 */
	final SeparatorComboBox categoryBox;
	
	/**
	 * Base constraints from which the header rows and columns are derived with nextRow and
	 * nextColumn; the listeners re-add the swapped pane with it directly.
	 */
	final GridConstraints layoutConstraints;
	
	final SubstitutionPointPanel preview;
	private final JLabel titleLabel;
	// 0 shows the templates as tiles, 1 as a list
	final IntHolder displayOptions = new IntHolder(0, "", "");
	private final ChoiceOption viewSwitcher;
	final JPanel contentPanel;
	private Molecule2 currentTemplate;
	
	/**
	 * The tile or list pane of the selected category now inside contentPanel; every swap removes
	 * it before adding the new one so only one pane is shown.
	 */
	JComponent view;
	
	/**
	 * Position of the anchor atom in currentTemplate's atom list, set by loadTemplate and reset to
	 * 0 by resetSelection.
	 */
	protected int anchorIndex = 0;
	
	/**
	 * Creates the template panel.
	 */
	
	public TemplatePanel(AppContext context)
	{
		super(context, 300, 450, "Templates", "templates");
		addComponentListener(this);
		// Add templates to the catalog
		builtinTemplates.add(new Template(context, this, "AminoAcids"));
		builtinTemplates.add(new Template(context, this, "CyclicTerpenes"));
		builtinTemplates.add(new Template(context, this, "Cycloalkanes"));
		builtinTemplates.add(new Template(context, this, "Fullerenes"));
		builtinTemplates.add(new Template(context, this, "FunctionalGroups"));
		builtinTemplates.add(new Template(context, this, "Sugars"));
		builtinTemplates.add(new Template(context, this, "Nucleotides"));
		builtinTemplates.add(new Template(context, this, "Other"));
		builtinTemplates.add(new Template(context, this, "PlatonicSolids"));
		builtinTemplates.add(new Template(context, this, "RingConformers"));
		builtinTemplates.add(new Template(context, this, "Stereocenters"));
		builtinTemplates.add(new Template(context, this, "Vitamins"));
		
		// The directory is created before listFiles runs; only names ending in .cdt become user
		// templates, sorted by Template's natural order.
		AppUtils.ensureDirectory(AppFiles.templatesDir.getAbsolutePath());
		File[] entries = AppFiles.templatesDir.listFiles();
		for (File file : entries)
			if (file.getName().endsWith(".cdt"))
				userTemplates.add(new Template(context, this, file));
		Collections.sort(userTemplates);
		
		preview = new SubstitutionPointPanel(context, this);
		
		this.content.setLayout(new BorderLayout());
		this.content.add(preview, BorderLayout.NORTH);
		
		contentPanel = new JPanel(new GridBagLayout());
		
		layoutConstraints = new GridConstraints();
		layoutConstraints.setCell(0, 0);
		
		titleLabel = new JLabel();
		layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
		layoutConstraints.weighty = 0.0;
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(titleLabel, layoutConstraints);
		
		categoryBox = new SeparatorComboBox();
		for (Template toAdd : builtinTemplates)
			categoryBox.addItem(toAdd);
		// The separator is added only when user templates exist, so the box never ends in a lone
		// divider.
		if (!userTemplates.isEmpty())
			categoryBox.addItem("SEPARATOR");
		// User templates with null section names stay in userTemplates but are not offered as
		// categories.
		for (Template toAdd : userTemplates)
			if (toAdd.getSectionNames() != null)
				categoryBox.addItem(toAdd);
		// The selection listener is attached only at the end of the constructor, so this first
		// selection loads no template.
		categoryBox.setSelectedIndex(0);
		
		GridConstraints boxConstraints = layoutConstraints.nextRow();
		boxConstraints.weighty = 0.0;
		contentPanel.add(categoryBox, boxConstraints);
		
		viewSwitcher = new ChoiceOption(displayOptions, new int[]{0, 1}, new String[]{"Tiles", "List"});
		viewSwitcher.addActionListener(new ViewModeListener(this));
		GridConstraints switcherConstraints = layoutConstraints.nextColumn();
		switcherConstraints.weighty = 0.0;
		contentPanel.add(viewSwitcher, switcherConstraints);
		
		// Show the first built-in category initially
		view = displayOptions.value == 0 ? builtinTemplates.get(0).getContentPane() :
											  builtinTemplates.get(0).getListPane();
		
		// The pane row spans the full width and fills both ways so the tiles or list take the
		// remaining space.
		GridConstraints viewConstraints = layoutConstraints.nextRow();
		viewConstraints.gridwidth = GridBagConstraints.REMAINDER;
		viewConstraints.fill = GridBagConstraints.BOTH;
		contentPanel.add(view, viewConstraints);
		
		categoryBox.addActionListener(new TemplateSelectionListener(this));
		
		this.content.add(contentPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Creates a user category file whose first line is the given name, with spaces stripped for
	 * the file name: "My Rings" becomes MyRings.cdt holding "My Rings\n". The new Template joins
	 * userTemplates, which is re-sorted, and the separator is added first when it is the first
	 * user template; the template itself is not put into categoryBox here.
	 */
	public final Template createTemplate(String name)
	{
		AppUtils.ensureDirectory(AppFiles.settingsDir.getAbsolutePath());
		AppUtils.ensureDirectory(AppFiles.templatesDir.getAbsolutePath());
		String path = AppFiles.templatesDir.getAbsolutePath() + "/" + name.replaceAll(" ", "") + ".cdt";
		
		try
		{
			FileWriter writer = new FileWriter(path);
			writer.write(name + "\n");
			writer.close();
		}
		catch (IOException e) {e.printStackTrace();}
		
		// A write failure is only printed, and the Template is still built from the path.
		Template created = new Template(appContext, this, new File(path));
		if (userTemplates.isEmpty())
			categoryBox.addItem("SEPARATOR");
		userTemplates.add(created);
		Collections.sort(userTemplates);
		return created;
	}
	
	@Override
	public final void componentHidden(ComponentEvent event) {}
	@Override
	public final void componentMoved(ComponentEvent event) {}
	@Override
	public final void componentResized(ComponentEvent event)
	{
		// Keep panel centered
		preview.fitToCenter();
	}
	@Override
	public final void componentShown(ComponentEvent event) {}
	
	/**
	 * Builds a standalone chooser over the user templates: a combo box of them and a list of the
	 * first one's sections. The returned list holds the scroll pane, the list and the box in that
	 * order, so callers read them by position; ListModelUpdater refills the list when the box
	 * selection changes.
	 */
	public final ArrayList createChooserComponents()
	{
		JList list = new ThemedList();
		DefaultListModel model = new DefaultListModel();
		list.setFixedCellHeight(20);
		JComboBox box = new JComboBox(userTemplates.toArray(new Template[userTemplates.size()]));
		// With no user templates, or when the first has no sections, the list starts empty and the
		// box keeps its default selection.
		if (userTemplates.size() > 0 && userTemplates.get(0).getSectionNames() != null)
		{
			for (String sec : userTemplates.get(0).getSectionNames())
				model.addElement(sec);
			box.setSelectedIndex(0);
		}
		list.setModel(model);
		ScrollPane scroll = new ScrollPane(list);
		scroll.setPreferredSize(new Dimension(300, 250));
		box.addActionListener(new ListModelUpdater(this, box, list));
		ArrayList components = new ArrayList(3);
		components.add(scroll);
		components.add(list);
		components.add(box);
		return components;
	}
	
	/**
	 * Writes each user template's serialized text into the templates directory under the name
	 * AppUtils.replaceExtension gives for the template name and cdt; an IOException on one file is
	 * printed and the loop goes on.
	 */
	public final void saveTemplates()
	{
		for (Template template : userTemplates)
		{
			AppUtils.ensureDirectory(AppFiles.settingsDir.getAbsolutePath());
			AppUtils.ensureDirectory(AppFiles.templatesDir.getAbsolutePath());
			try
			{
				FileWriter writer = new FileWriter(AppFiles.templatesDir.getAbsolutePath() + "/" + AppUtils.replaceExtension(template.getName(), "cdt"));
				writer.write(template.serialize());
				writer.close();
			}
			catch (IOException e) {e.printStackTrace();}
		}
	}
	
	@Override
	public final void refresh() {}
	
	public final ArrayList getUserTemplates() {return userTemplates;}
	
	private String title;
	
	/**
	 * Makes the given template text the active template: the title is stored for getTemplateTitle,
	 * which thumbnails compare to draw their selection border, the text is parsed, and the first
	 * molecule becomes currentTemplate. With showView the template tool is activated, and with
	 * clearTool any edit in progress is also cancelled.
	 */
	public final void loadTemplate(String title, String replace, boolean showView, boolean clearTool)
	{
		this.title = title;
		titleLabel.setText(title);
		ImportDocument import2 = new ImportDocument();
		import2.setQuiet(true);
		
		StringReader reader = new StringReader(replace);
		DocumentReader reader2 = new DocumentReader(new BufferedReader(reader), "Template");
		try
		{
			// Parse errors are shown in an error dialog built from the reader's message instead of
			// being thrown.
			import2.read(reader2, true);
			reader.close();
		}
		catch (Exception e)
		{
			MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, reader2.getErrorMessage(e), appContext.getGui().getFrame(), null);
			messageDialog.display();
		}
		
		currentTemplate = (Molecule2) import2.getMolecules().get(0);
		
		// Find leftmost carbon to use as anchor
		Atom4 anchor = null;
		float highestX = Float.POSITIVE_INFINITY;
		// Picks the carbon with the smallest x, starting from positive infinity so any carbon
		// qualifies; the strict less-than keeps the first on ties, so carbons at x 5, 2 and 2 give
		// the second one listed.
		for (Atom4 a : currentTemplate.getAtoms())
			if (a.getSymbol().equals(Element2.CARBON.getSymbol()) && a.getPosition().x < highestX)
			{
				highestX = a.getPosition().x;
				anchor = a;
				anchorIndex = currentTemplate.getAtoms().indexOf(a);
			}
		
		// Failsafe
		
		if (anchor == null)
		{
			// A molecule without carbon takes its first atom as the anchor.
			anchor = currentTemplate.getAtoms().get(0);
			anchorIndex = 0;
		}
		
		// Do the final assignment
		if (anchor != null)
			anchor.setAnchor(true);
		
		DrawingState donor = appContext.getToolManager().getDrawingState();
		// The anchor is marked before copy(), so the drawing state's template is taken from the
		// marked molecule.
		donor.template = currentTemplate.copy();
		preview.fitToCenter();
		if (showView)
		{
			appContext.getToolManager().setActiveTool(appContext.getToolManager().getTemplateTool());
			if (clearTool)
				appContext.getEditController().cancelEdit();
		}
	}
	
	/**
	 * Removes a user category; if it is selected the box first moves to index 0, which fires the
	 * selection listener and shows the first built-in category. The separator is dropped only when
	 * the file delete succeeds and no user templates remain.
	 */
	public final void removeTemplate(Template template)
	{
		userTemplates.remove(template);
		if (categoryBox.getSelectedItem() == template)
			categoryBox.setSelectedIndex(0);
		categoryBox.removeItem(template);
		if (template.getFile().delete() && userTemplates.isEmpty())
			categoryBox.removeItem("SEPARATOR");
	}
	
	/**
	 * Reloads each user template and reconciles categoryBox: a template with sections missing from
	 * the box is added; one present and selected has its pane rebuilt and its entry reloaded; one
	 * whose sections became null is removed, after switching to the first built-in category if it
	 * was selected.
	 */
	public final void refreshCategories()
	{
		for (Template template : userTemplates)
		{
			template.load();
			boolean exists = false;
			for (int c = 0; c < categoryBox.getItemCount(); ++c)
				if (categoryBox.getItemAt(c) instanceof Template  && ((Template) categoryBox.getItemAt(c)).equals(template))
					exists = true;
			if (!exists && template.getSectionNames() != null)
				categoryBox.addItem(template);
			else
				if (template.getSectionNames() != null && categoryBox.getSelectedItem().equals(template))
				{
					contentPanel.remove(view);
					
					Template showing = (Template) categoryBox.getSelectedItem();
					view = displayOptions.value == 0 ? showing.getContentPane() :
															   showing.getListPane();
					
					loadTemplate(((SplitEntry) template.getList().getSelectedValue()).title,
								 ((SplitEntry) showing.getList().getSelectedValue()).body, false, true);
										
					contentPanel.add(view, layoutConstraints);
					contentPanel.validate();
				}
			
				else
					if (template.getSectionNames() == null)
					{
						if (categoryBox.getSelectedItem().equals(template))
						{
							contentPanel.remove(view);
							
							Template showing = builtinTemplates.get(0);
							view = displayOptions.value == 0 ? showing.getContentPane() :
									   													   showing.getListPane();
							
							loadTemplate(((SplitEntry) showing.getList().getSelectedValue()).title,
										 ((SplitEntry) showing.getList().getSelectedValue()).body, false, true);
											
							contentPanel.add(view, layoutConstraints);
							contentPanel.validate();
						}
						categoryBox.removeItem(template);
					}
		}
	}
	
	/**
	 * Reloads the entry selected in the current category's list without switching tools.
	 */
	public final void reselectCurrent()
	{
		Template tempSelected = (Template) categoryBox.getSelectedItem();
		loadTemplate(((SplitEntry) tempSelected.getList().getSelectedValue()).title,
					 ((SplitEntry) tempSelected.getList().getSelectedValue()).body, false, true);
	}
	
	/**
	 * Loads a RESOURCE ONLY template as a Molecule2 and returns it. The same format is used as in *.cdt template documents.
	 * 
	 * @param category the name of the template resource file, without extension
	 * @param title the title of the template within that file
	 * @param context the app context
	 * @return the template, or null if it couldn't be found
	 */
	
	public static Molecule2 loadResourceTemplate(String category, String title, AppContext context)
	{
		
		InputStream stream = AppUtils.getResourceStream("materials/templates/" + category + ".cdt");
		
		String content = AppUtils.readAsString(stream);
		// Drops the text up to and including the first newline as a header; if nothing follows,
		// null is returned.
		String replace = content.substring(content.indexOf('\n') + 1);
		if (replace.length() > 0)
		{
			// Sections are split on lines holding exactly $$$$, and each section's first line is
			// its title, compared exactly with the requested one.
			String tempSect[] = replace.split("\\$\\$\\$\\$\n");
			
			for (String str : tempSect)
			{
				int nlIndex = str.indexOf('\n');
				String title2 = str.substring(0, nlIndex);
				
				if (title2.equals(title))
				{
					ImportDocument import2 = new ImportDocument();
					import2.setQuiet(true);
		
					StringReader reader = new StringReader(str);
					DocumentReader reader2 = new DocumentReader(new BufferedReader(reader), "Template");
					try
					{
						import2.read(reader2, true);
						reader.close();
					}
					catch (Exception e)
					{
						MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, reader2.getErrorMessage(e), context.getGui().getFrame(), null);
						messageDialog.display();
					}
				
					// The imported atoms and bonds are copied into a new Molecule2, which is
					// returned.
					Molecule2 template = new Molecule2();
					import2.copyTo(template.getAtoms(), template.getBonds());
					return template;
				}
			}
			return null;
		}
		else return null;
	}
	
	public final int getAnchorIndex() {return anchorIndex;}
	
	/**
	 * Makes the first atom of currentTemplate the anchor, clears the flag on all others and
	 * repaints the preview.
	 */
	public final void resetSelection(int index)
	{
		anchorIndex = 0;
		for (int atomIndex = 0; atomIndex < currentTemplate.getAtoms().size(); ++atomIndex)
			currentTemplate.getAtoms().get(atomIndex).setAnchor(atomIndex == 0);
		preview.repaint();
	}
	
	/**
	 * Switches to the built-in category whose type equals category and loads the entry with the
	 * given title, activating the template tool without cancelling the current edit.
	 * suppressSelection is true only while the box selection changes, so the selection listener
	 * swaps the pane without loading the category's selected entry; nothing happens if no category
	 * matches.
	 */
	public final void selectTemplate(String category, String title, boolean open)
	{
		for (Template catalog : builtinTemplates)
			if (catalog.getType().equals(category))
			{
				suppressSelection = true;
				categoryBox.setSelectedItem(catalog);
				suppressSelection = false;
				for (SplitEntry entry : catalog.getEntries())
					if (entry.title.equals(title))
					{
						int sectionIndex = catalog.getEntries().indexOf(entry);
						catalog.getList().setSelectedIndex(sectionIndex);
						loadTemplate(title, catalog.getEntries().get(sectionIndex).body, true, false);
					}
			}
	}
	
	// Set while the category is changed from code, so the selection listener doesn't load a template
	boolean suppressSelection;
	
	public final String getTemplateTitle() {return title;}
	
	/**
	 * An already loaded template with atoms is just re-centred; otherwise the selected entry of
	 * the current category is loaded again.
	 */
	@Override
	public final void windowActivated(WindowEvent event)
	{
		if (currentTemplate != null && !currentTemplate.getAtoms().isEmpty())
			preview.fitToCenter();
		else
			reselectCurrent();
	}
	
	@Override
	public final void onHide() {}
	
	@Override
	public final TemplateTransfer getTransferable()
	{
		return new TemplateTransfer(appContext, currentTemplate.getAtoms(), currentTemplate.getBonds(), null);
	}
	
	protected final Molecule2 getCurrentTemplate() {return currentTemplate;}
	
}
