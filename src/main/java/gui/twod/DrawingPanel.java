/*
 * A one-method interface that lets a view show where a document was imported from; CanvasPanel
 * implements it.
 */
package gui.twod;

/**
 * A view that shows the name of the source a document was imported from.
 */
public interface DrawingPanel {
	void setSourceName(String sourceName);
}
