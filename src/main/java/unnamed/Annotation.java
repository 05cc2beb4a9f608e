/*
 * Wraps a QueryGroup together with its own GlyphShapes; compile and open both normalize the group,
 * matches hands the target to it, and duplicate builds a new group from its items.
 */
package unnamed;

import java.util.Iterator;

/**
 * The query attached to an atom or bond: its query terms, and the shapes drawn for it.
 */
public final class Annotation {

	private final QueryGroup queries;
	private final GlyphShapes shapes = new GlyphShapes();

	public Annotation(QueryGroup queries) {
		this.queries = queries;
	}

	public QueryGroup getQueries() {
		return queries;
	}

	/**
	 * Returns the same group as getQueries.
	 */
	public QueryGroup getLabels() {
		return queries;
	}

	/** Brings the query terms into their normal order, ready for matching. */
	public void compile() {
		queries.normalize();
	}

	public void open() {
		compile();
	}

	public GlyphShapes getShapes() {
		return shapes;
	}

	/** Whether the atom or bond meets the query. */
	public boolean matches(BaseSequence target) {
		return queries.matches(target);
	}

	/**
	 * Shallow copy: the new group holds the same item objects, and the new annotation gets its own
	 * new GlyphShapes instead of this one's.
	 */
	public Annotation duplicate() {
		QueryGroup copy = new QueryGroup();
		for (Iterator it = queries.iterator(); it.hasNext();) {
			copy.add(it.next());
		}
		return new Annotation(copy);
	}
}
