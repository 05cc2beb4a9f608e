package unnamed;

/**
 * An individual template section. This is what will be in the JList for each
 * template.
 * 
 */
final class SplitEntry implements Comparable
{
	final String title;
	final String body;

	/**
	 * Construct a Section representing a template section. Includes a title and
	 * a CML or molfile payload.
	 * 
	 * @param title the name of the section
	 * @param body the CML or molfile payload
	 */
	public SplitEntry(final String title, final String body)
	{
		// Molfile bodies get the title prepended as their first line, the molfile name line,
		// because load() splits the title off. CML bodies, recognised by "<?xml", are kept
		// unchanged.
		if (body.contains("<?xml"))
		{
			// if this is a CML file
			this.body = body;
		}
		else
		{
			// this is a molfile
			this.body = title + "\n" + body;
		}
		this.title = title;
	}

	/**
	 * Compare two objects by title.
	 * 
	 * @return a negative, zero or positive value depending on how the titles compare
	 */
	@Override
	public final int compareTo(final Object o)
	{
		// Raw Comparable, so any other type is rejected explicitly.
		if (!(o instanceof SplitEntry)) { throw new ClassCastException("A Split object is expected."); }
		return title.compareTo(((SplitEntry) o).title);
	}

	/**
	 * Get the string representation of this entry (Simply the title)
	 * 
	 * @return the title
	 */
	@Override
	public final String toString()
	{
		return title;
	}
}
