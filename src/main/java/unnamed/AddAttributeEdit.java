package unnamed;

/**
 * An undoable addition of an attribute to its ring.
 */

public final class AddAttributeEdit extends Command
{
	private final AtomGlyph attribute;
	
	/**
	 * This defaults to false, so only edits built with the three-argument constructor move the
	 * change counter.
	 */
	private boolean countsAsChange;

	//------------------------------------------------------------------------

	public AddAttributeEdit(AppContext host, AtomGlyph added)
	{
		super(host);

		this.attribute = added;
	}
	
	public AddAttributeEdit(AppContext host, AtomGlyph added, boolean newAttribute)
	{
		super(host);
		
		this.attribute = added;
		// The flag's value is ignored; using this constructor alone makes the edit count as a
		// change.
		this.countsAsChange = true;
	}

	//------------------------------------------------------------------------

	@Override
	public final void apply()
	{
		// sanity check
		
		if (attribute == null || attribute.getRing() == null)
		{
			// Without a ring there is no list to splice into, so the edit does nothing.
			return;
		}
	
		// splice the attribute back in
		
		attribute.getRing().getSecondaryNodes().add(attribute);				

		// increment the change counter if appropriate
		
		if (countsAsChange)
		{
			app.getDocument().getTracker().setCount(app.getDocument().getTracker().getCount() + 1);	
		}
	}

	@Override
	public final String getName()
	{
		return "Added an attribute";
	}

	@Override
	public final void undo()
	{
		// sanity check
		
		if (attribute == null || attribute.getRing() == null)
		{
			return;
		}
	
		// sever the attribute
		
		attribute.getRing().getSecondaryNodes().remove(attribute);				

		// decrement the change counter if appropriate
		
		if (countsAsChange)
		{
			// Clamped at zero, so undoing never drives the count negative.
			app.getDocument().getTracker().setCount(Math.max(0, app.getDocument().getTracker().getCount() - 1));
		}
	}

	//------------------------------------------------------------------------
}
