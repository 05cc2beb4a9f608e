/*
 * Holds one template: a type name and a list of titled sections, each a molfile or CML document,
 * read from a file on disk or from a bundled resource. load takes the first line of the text as
 * the type and splits the rest on $$$$ lines into SplitEntry objects. It sorts them by title
 * except for Nucleotides, builds a JList over them, and then calls buildPanel. buildPanel parses
 * each section into a molecule and lays out thumbnails under type-specific headings.
 * KeyNavListener reads the list and entries fields directly and relies on list positions matching
 * entry positions, and serialize writes the same layout back out.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A template that will be shown in the template panel (one to many templates created from a file).
 *
 */
public final class Template implements Comparable
{
	/**
	 * Panel that owns this template; KeyNavListener reaches through it to load the chosen section.
	 */
	final TemplatePanel host;

	private final AppContext context;

	private final String name;
	private String type;
	private File file;
	JList list;
	/**
	 * Raw list of SplitEntry objects. When load builds the list, position i in the list is
	 * position i in entries.
	 */
	ArrayList entries;
	private JComponent contentPane;
	private JComponent listPane;

	/**
	 * Constructor for custom template files loaded from disk.
	 */
	public Template(final AppContext app, final TemplatePanel parent, final File f)
	{
		context = app;
		host = parent;
		file = f;
		name = AppUtils.stripExtension(f.getName());

		// If the file no longer exists, load returns with an empty entry list and leaves type,
		// list and both panes null.
		load();
	}

	/**
	 * Constructor for standard template files contained in resources.
	 */
	public Template(final AppContext app, final TemplatePanel parent, final String name)
	{
		context = app;
		host = parent;
		// The file field stays null, which makes load read the bundled resource named after this
		// template.
		this.name = name;

		load();
	}

	/**
	 * Adds an entry to the template.
	 */
	public final void addEntry(String title, final String molfileContents)
	{
		// Dollar signs are replaced because a line of four of them separates sections when load
		// splits and serialize joins the text.
		if (title.contains("$"))
		{
			title = title.replace("$", "_");
		}
		entries.add(new SplitEntry(title, molfileContents));
		Collections.sort(entries);
	}

	@Override
	public final int compareTo(final Object o)
	{
		if (!(o instanceof Template)) { throw new ClassCastException("A Template object is expected."); }
		// Templates order by type, not by name.
		return type.compareTo(((Template) o).type);
	}

	/**
	 * Loads the template entries into molecules and lays out their thumbnails in the content panel.
	 */
	private void buildPanel()
	{
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridConstraints gbc = new GridConstraints(5);
		int column = 0;
		// One importer is reused for every section; after each read, getMolecules().get(0)
		// supplies that section's molecule.
		final ImportDocument importer = new ImportDocument();
		importer.setQuiet(true);

		if (type.equals("SugarsBase"))
		{
			System.err.println("Creating the sugars template, remove for production build.");
			final StringBuilder sbTemplate = new StringBuilder();
			final String[] sugarNames = new String[]
			{"Allose", "Altrose", "Glucose", "Mannose", "Gulose", "Idose", "Galactose", "Talose",};
			// Build the sugar template in this method.
			for (int i = 0; i < 8; i++)
			{
				// For sugar i every entry is used except entry 1 when i is 4 or more and entry 2
				// when i is below 4. The first four sugars therefore draw on entries 0, 1, 3 and
				// onward, and the last four on entries 0, 2, 3 and onward.
				for (int j = 0; j < entries.size(); j++)
				{
					if ((j == 1 && i > 3) || (j == 2 && i < 4))
					{
						continue;
					}
					final SplitEntry parsedEntry = (SplitEntry) entries.get(j);
					final StringReader potentialMolfile = new StringReader(parsedEntry.body);
					final DocumentReader reader = new DocumentReader(new BufferedReader(potentialMolfile), "Template");
					try
					{
						importer.read(reader, true);
						potentialMolfile.close();
					}
					catch (final Exception e)
					{
						new MessageDialog(MessageType.ERROR, reader.getErrorMessage(e), context.getGui().getFrame(), null).display();
					}
					final Molecule2 m = (Molecule2) importer.getMolecules().get(0);
					final String i1 = Integer.toString(i + 1);
					for (final Atom4 a : (ArrayList<Atom4>) m.getAtoms())
					{
						// An atom whose label holds a comma becomes oxygen when the label contains
						// the sugar's 1-based number and hydrogen otherwise. For Glucose, i is 2,
						// so a label "3,4" gives oxygen and "1,2" gives hydrogen.
						if (a.getLabel().contains(","))
						{
							// We have a non carbon atom with a radical on it.
							if (a.getLabel().contains(i1))
							{
								a.setElement(Element2.OXYGEN.getSymbol());
							}
							else
							{
								a.setElement(Element2.HYDROGEN.getSymbol());
							}
						}
					}

					final ImportDocument exp = new ImportDocument();
					exp.setQuiet(true);
					final StringWriter sw = new StringWriter();
					try
					{
						exp.write(new BufferedWriter(sw), "", m.getAtoms(), m.getBonds(), new ArrayList(0), new ExportContext());
						// Each generated section is an HTML title line, the written molfile and a
						// $$$$ line, the same layout load splits. The combined text goes to a
						// dialog, and no thumbnails are added for this type, so the scroll pane
						// wraps an empty panel.
						sbTemplate.append("<html>" + sugarNames[i] + " <i>" + parsedEntry.title + "</i></html>\n");
						sw.close();
						sbTemplate.append(sw.toString());
						sbTemplate.append("$$$$\n");
					}
					catch (final MetadataParseException e)
					{
						e.printStackTrace();
					}
					catch (final IOException ioe)
					{
						ioe.printStackTrace();
					}
					catch (final ParseFailure e)
					{
						e.printStackTrace();
					}
					catch (final ParseException pe)
					{
						pe.printStackTrace();
					}
				}
			}

			ComponentFactory.showTextDialog("Templates", sbTemplate.toString(), context.getGui().getFrame(), false);
		}
		else
		{
			for (final Iterator it = entries.iterator(); it.hasNext();)
			{
				final SplitEntry parsedEntry = (SplitEntry) it.next();
				final StringReader potentialMolfile = new StringReader(parsedEntry.body);
				final DocumentReader reader = new DocumentReader(new BufferedReader(potentialMolfile), "Template");
				try
				{
					importer.read(reader, true);
					potentialMolfile.close();
				}
				catch (final Exception e)
				{
					new MessageDialog(MessageType.ERROR, reader.getErrorMessage(e), context.getGui().getFrame(), null).display();
				}
				if (type.equals("Amino Acids"))
				{
					// An amino acid title containing bold markup acts as a group heading: a
					// full-width label goes on its own row before that entry's thumbnail.
					if (parsedEntry.title.contains("<b>"))
					{
						final JLabel label = new JLabel(parsedEntry.title);
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
					}
				}
				else if (type.equals("Sugars"))
				{
					if (column == 0)
					{
						// Offset 6 skips the leading <html> tag, so a title such as "<html>Glucose
						// <i>x</i></html>" yields the heading "Glucose" at the start of each row.
						final JLabel label = new JLabel(parsedEntry.title.substring(6, parsedEntry.title.indexOf(' ')));
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
					}
				}
				else if (type.equals("Cycloalkanes"))
				{
					if (column == 0)
					{
						// Keeps the text before the space ahead of <i> and closes the HTML, so
						// "<html>Name <i>x</i></html>" becomes "<html>Name</html>".
						final JLabel label = new JLabel(parsedEntry.title.substring(0, parsedEntry.title.indexOf("<i>") - 1) + "</html>");
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
					}
				}
				else if (type.equals("Nucleotides"))
				{
					// Nucleotides keep file order, so headings sit at fixed positions 0, 5, 10 and
					// 15. Each of the last three starts on a fresh row with the column count
					// reset.
					if (entries.indexOf(parsedEntry) == 0)
					{
						final JLabel label = new JLabel("Bases");
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
					}
					else if (entries.indexOf(parsedEntry) == 5)
					{
						gbc.nextRow();
						final JLabel label = new JLabel("Ribonucleosides");
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
						column = 0;
					}
					else if (entries.indexOf(parsedEntry) == 10)
					{
						gbc.nextRow();
						final JLabel label = new JLabel("Deoxyribonucleosides");
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
						column = 0;
					}
					else if (entries.indexOf(parsedEntry) == 15)
					{
						gbc.nextRow();
						final JLabel label = new JLabel("Other");
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gbc.weighty = 0;
						gbc.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, gbc);
						gbc.nextRow();
						column = 0;
					}

				}
				// The molecule most recently read by the shared importer becomes this entry's
				// thumbnail.
				final TemplateThumbnail thumb = new TemplateThumbnail(parsedEntry, (Molecule2) importer.getMolecules().get(0), host);
				gbc.fill = GridBagConstraints.BOTH;
				panel.add(thumb, gbc);
				// Three thumbnails per row, two for cycloalkanes
				if (column == 2 || (type.equals("Cycloalkanes") && column == 1))
				{
					gbc.nextRow();
					column = 0;
				}
				else
				{
					column++;
					gbc.nextColumn();
				}
			}
		}

		contentPane = new ScrollPane(panel);
	}

	/**
	 * Returns the current template type.
	 * @return type
	 */
	public final String getType()
	{
		return type;
	}

	public final String getName()
	{
		return name;
	}

	public final JList getList()
	{
		return list;
	}

	/**
	 * Gets the entry title of each section, or null if there are no sections.
	 */
	public final String[] getSectionNames()
	{
		if (entries == null || entries.size() == 0)
		{
			return null;
		}
		final String[] result = new String[entries.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = ((SplitEntry) entries.get(i)).title;
		}
		return result;
	}

	public final JComponent getListPane()
	{
		return listPane;
	}

	public final JComponent getContentPane()
	{
		return contentPane;
	}

	/**
	 * Loads this template's contents from the specified file or resource into a
	 * new Molecule, which is displayed as a panel with a list when a template
	 * is selected.
	 */
	public final void load()
	{
		entries = new ArrayList();
		String content = null;
		if (file != null)
		{
			if (!file.exists())
			{
				return;
			}
			try
			{
				content = AppUtils.readFileText(file);
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			final InputStream is = AppUtils.getResourceStream("materials/templates/" + name + ".cdt");
			try
			{
				content = AppUtils.readStreamText(is);
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
		}

		// The first line of the text is the template type; the remainder holds the sections.
		final int delim = content.indexOf('\n');
		type = content.substring(0, delim);
		content = content.substring(delim + 1);
		if (content.length() > 0)
		{
			// Java's split drops trailing empty strings, so a closing $$$$ line adds no empty
			// section, and a last delimiter without its newline is stripped just below. In each
			// section the first line is the title and the rest is the body; for example, "Benzene"
			// followed by a newline and a molfile gives the title "Benzene".
			final String[] panelThumbs = content.split("\\$\\$\\$\\$\n");
			for (final String s : panelThumbs)
			{
				String section = s;
				if (section.endsWith("$$$$"))
				{
					section = section.substring(0, section.length() - 4);
				}
				final int index = section.indexOf('\n');
				entries.add(new SplitEntry(section.substring(0, index), section.substring(index + 1)));
			}
		}
		if (!type.equals("Nucleotides"))
		{
			// Nucleotides keep their file order; everything else is sorted alphabetically.
			Collections.sort(entries);
		}
		// The list is built only after sorting, so a selected index is also an index into entries,
		// which KeyNavListener uses to look up the section.
		list = new ThemedList();
		list.setListData(entries.toArray(new SplitEntry[entries.size()]));
		list.addMouseListener(new ListMouseListener(this));
		list.addKeyListener(new KeyNavListener(this));
		list.setSelectedIndex(0);
		listPane = new ScrollPane(list);
		buildPanel();
	}

	/**
	 * Removes the section at the specified index from this template.
	 */
	public final void removeEntry(final int index)
	{
		entries.remove(index);
	}

	@Override
	public final String toString()
	{
		return type;
	}

	/**
	 * Returns this template's contents as concatenated string.
	 * @return the serialized string
	 */
	public final String serialize()
	{
		// Writes the type line, then for each entry its title line, body and a $$$$ line, which
		// load splits back into the same entries. CML bodies never start with the title, so for
		// them the title line is always written.
		final StringBuilder result = new StringBuilder(type + "\n");
		for (final Iterator iter = entries.iterator(); iter.hasNext();)
		{
			final SplitEntry e = (SplitEntry) iter.next();
			// A molfile body already starts with its title (SplitEntry puts it there as the name line).
			result.append((e.body.startsWith(e.title + "\n") ? "" : e.title + "\n") + e.body + "$$$$\n");
		}
		return result.toString();
	}

	/**
	 * Returns the underlying file, or null if this Template was loaded from internal resources
	 */
	protected final File getFile()
	{
		return file;
	}

	/**
	 * Get entries arraylist
	 * @return the array list of entries
	 */
	protected final ArrayList<SplitEntry> getEntries()
	{
		// Returns the live list, so changes made by callers show up in this template.
		return entries;
	}
}
