/*
 * Plain holder with no logic. Setters keep the object they are given and getters return the live
 * objects, so changes made through a returned list reach the model. Most lists are raw ArrayLists,
 * so their element types are set by the code that fills them.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;

/**
 * The live state of the sequence document on screen. Each SequenceDocument tab keeps a copy and
 * swaps it in and out with loadState and saveState.
 */
public final class SequenceModel {
	private ArrayList selections = new ArrayList();
	private ArrayList sequences = new ArrayList();
	private ArrayList annotations = new ArrayList();
	/**
	 * Three divider values start with these defaults.
	 */
	private Double[] dividers = { Double.MIN_VALUE, -1.0, -1.0 };
	private Point viewOffset = new Point();
	/**
	 * All three start at zero.
	 */
	private int scrollPosition, zoomLevel, activeIndex;
	private ArrayList sequenceBoxes = new ArrayList();
	/**
	 * Stays UNKNOWN until setType is called.
	 */
	private SequenceType type = SequenceType.UNKNOWN;
	private SequenceSettings settings = new SequenceSettings();
	private String name = "";
	private ArrayList notes = new ArrayList();
	private ArrayList markers = new ArrayList();

	/**
	 * The sequences of the document, as BioSequences.
	 */
	public ArrayList<BioSequence> getItems() {
		// Returns the same list as getSequences, typed for callers that want BioSequence elements.
		return sequences;
	}

	public ArrayList getSelections() { return selections; }
	public void setSelections(ArrayList selections) { this.selections = selections; }
	public ArrayList getSequences() { return sequences; }
	public void setSequences(ArrayList sequences) { this.sequences = sequences; }
	public ArrayList getAnnotations() { return annotations; }
	public void setAnnotations(ArrayList annotations) { this.annotations = annotations; }
	public Double[] getDividers() { return dividers; }
	public void setDividers(Double[] dividers) { this.dividers = dividers; }
	public Point getViewOffset() { return viewOffset; }
	public void setViewOffset(Point viewOffset) { this.viewOffset = viewOffset; }
	public int getScrollPosition() { return scrollPosition; }
	public void setScrollPosition(int scrollPosition) { this.scrollPosition = scrollPosition; }
	public int getZoomLevel() { return zoomLevel; }
	public void setZoomLevel(int zoomLevel) { this.zoomLevel = zoomLevel; }
	public int getActiveIndex() { return activeIndex; }
	public void setActiveIndex(int activeIndex) { this.activeIndex = activeIndex; }
	public ArrayList getSequenceBoxes() { return sequenceBoxes; }
	public void setSequenceBoxes(ArrayList sequenceBoxes) { this.sequenceBoxes = sequenceBoxes; }
	public SequenceType getType() { return type; }
	public void setType(SequenceType type) { this.type = type; }
	public SequenceSettings getSettings() { return settings; }
	public void setSettings(SequenceSettings settings) { this.settings = settings; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public ArrayList getNotes() { return notes; }
	public void setNotes(ArrayList notes) { this.notes = notes; }
	public ArrayList getMarkers() { return markers; }
	public void setMarkers(ArrayList markers) { this.markers = markers; }
}
