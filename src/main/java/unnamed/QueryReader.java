/*
 * Holds a list of parsed queries.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Queries read from the text typed into a query editor, in the order they were typed.
 */
public final class QueryReader
{
	private final ArrayList results;

	public QueryReader(final ArrayList results)
	{
		this.results = results;
	}

	public final ArrayList getResults()
	{
		// Returns the same list that was passed in, not a copy.
		return this.results;
	}
}
