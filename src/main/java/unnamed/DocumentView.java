package unnamed;

/**
 * The view of one open document, which knows whether it is saved.
 */
public interface DocumentView {
	void setSaved(boolean saved);
}
