/*
 * A mutable pair of two Object slots with several sets of accessors, so one class serves as a hit
 * with its overlay, a name with its value, or a selection's start and end corners; every getter
 * reads first or second directly.
 */
package unnamed;

import java.awt.Point;

/**
 * Two values kept together: a found object and what was found with it, a name and its value, or
 * the two corners of a selection. Each pair of accessors reads the same two slots.
 */
public final class HitResult {

	private Object first;
	private Object second;

	public HitResult(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public void setFirst(Object first) {
		this.first = first;
	}

	public Object getSecond() {
		return second;
	}

	public void setSecond(Object second) {
		this.second = second;
	}

	/** Whether the object equals either value. */
	public boolean matches(Object o) {
		// Uses o's own equals against both slots; a null argument never matches, even when a slot
		// holds null.
		return o != null && (o.equals(first) || o.equals(second));
	}

	public Object getKey() {
		return first;
	}

	public void setKey(Object key) {
		first = key;
	}

	public Object getName() {
		return first;
	}

	public Object getValue() {
		return second;
	}

	public void setValue(Object value) {
		second = value;
	}

	public Object getDrawable() {
		return first;
	}

	public Object getOverlay() {
		return second;
	}

	/** The selection corner where the selection was started. */
	public Point getMarker() {
		// Casts first to Point, so this throws ClassCastException when first holds something else;
		// a null slot returns null.
		return (Point) first;
	}

	public void setMarker(Point marker) {
		first = marker;
	}

	/** The selection corner where the selection ends. */
	public Point getEnd() {
		return (Point) second;
	}

	public void setEnd(Point end) {
		second = end;
	}
}
