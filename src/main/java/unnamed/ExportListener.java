/*
 * Stores the model given at construction; the no-argument constructor stores null.
 */
package unnamed;

/**
 * Listens to a sequence export on behalf of the model that is exported.
 */
public final class ExportListener {
	private final Object model;

	public ExportListener() {
		this(null);
	}

	public ExportListener(final Object model) {
		this.model = model;
	}
}
