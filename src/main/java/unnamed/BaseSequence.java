/*
 * Gives every document object an id, a property map, an index and working fields for graph walks
 * and ranking. Its copy, description and position methods call each other in a ring through next.
 * A subclass therefore overrides one name per group and the other names reach it. The hops counter
 * stops a ring that no subclass breaks.
 */
package unnamed;

import java.util.HashMap;

import javax.vecmath.Point3f;

/**
 * Base of the objects a document holds: atoms, bonds, rings, molecules, sequences and scene
 * objects. It keeps an id, a map of named properties and the flags that graph walks set.
 * <p>
 * The classes name some operations differently (a copy is copy, duplicate, copyElement,
 * copyAsFragment or copyAsObject; a description is getKind, describe, getDescription or
 * getTypeName; a position is getPosition, getPoint3f or getPoint3d). Each name here hands on to
 * the next name of its group until a subclass's own version answers; with none, the result is null.
 */
public abstract class BaseSequence {

	/**
	 * One counter shared by all subclasses supplies every new id.
	 */
	private static int nextId;

	/** Unique at creation; a copy takes its original's id, so copies can be matched up again. */
	protected int id = nextId++;

	/** Named values attached to this object. */
	protected HashMap properties = new HashMap();

	private int position = -1;
	private boolean visited;
	private int score;
	/**
	 * Depth of nested next calls on this object. It is raised before each call and lowered in a
	 * finally block, so an exception leaves it at its old value.
	 */
	private int hops;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public HashMap getProperties() {
		return properties;
	}

	/** The object's place in its document's list, -1 if unset. */
	public int getIndex() {
		return position;
	}

	public void setIndex(int index) {
		position = index;
	}

	/** Mark set and read by graph walks; callers clear it before a walk. */
	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	/** The visited mark as the layout passes read it: the atom has its position. */
	public boolean isPlaced() {
		// Shares the visited field, so clearing the walk marks also clears this.
		return visited;
	}

	/** Working number of ranking and matching passes. */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** A new point of the kind this object's coordinates use. */
	public Point3f createPoint() {
		return new Point3f();
	}

	public BaseSequence copy() {
		return (BaseSequence) next(0);
	}

	public BaseSequence duplicate() {
		return (BaseSequence) next(1);
	}

	public BaseSequence copyElement() {
		return (BaseSequence) next(2);
	}

	public BaseSequence copyAsFragment() {
		return (BaseSequence) next(3);
	}

	public BaseSequence copyAsObject() {
		return (BaseSequence) next(4);
	}

	public String getKind() {
		return (String) next(5);
	}

	public String describe() {
		return (String) next(6);
	}

	public String getDescription() {
		return (String) next(7);
	}

	public String getTypeName() {
		return (String) next(8);
	}

	/** The position; a point of the subclass's kind (a shape's is its first corner). */
	public Object getPosition() {
		return next(9);
	}

	public Point3f getPoint3f() {
		return (Point3f) next(10);
	}

	public Point3f getPoint3d() {
		return (Point3f) next(11);
	}

	/**
	 * With no override, copy calls duplicate, copyElement, copyAsFragment, copyAsObject and then
	 * copy again while hops climbs from 1 to 6. The next call sees 6 and returns null, which every
	 * caller passes back. A subclass that overrides copy ends the copy ring at its own copy.
	 */
	private Object next(int from) {
		if (hops > 5) {
			return null;
		}
		hops++;
		try {
			switch (from) {
				case 0: return duplicate();
				case 1: return copyElement();
				case 2: return copyAsFragment();
				case 3: return copyAsObject();
				case 4: return copy();
				case 5: return describe();
				case 6: return getDescription();
				case 7: return getTypeName();
				case 8: return getKind();
				case 9: return getPoint3f();
				case 10: return getPoint3d();
				// Case 11, reached from getPoint3d, closes the position ring back at getPosition.
				default: return getPosition();
			}
		} finally {
			hops--;
		}
	}
}
