/*
 * Undoable command that snapshots the arrow's current start, end and head when it is constructed,
 * then writes either the new or the old values into the arrow. Both directions copy into the
 * arrow's own point objects rather than replacing them.
 */
package unnamed;

import java.awt.geom.GeneralPath;

import javax.vecmath.Point2f;

/**
 * Layout step of a reaction clean-up that puts a reaction's arrow from one point to another with a
 * given head; undo puts it back where it was, with its old head.
 */
public final class ArrowItem extends Command
{
	private final ArrowShape arrow;
	private final Point2f start;
	private final Point2f end;
	private final ArrowStyle head;
	private final Point2f oldStart;
	private final Point2f oldEnd;
	private final ArrowStyle oldHead;

	/**
	 * @param path the arrow's line as it is now, before the layout
	 */
	public ArrowItem(final AppContext app, final GeneralPath path, final Point2f start, final ArrowStyle head, final Point2f end, final ArrowShape arrow)
	{
		super(app);
		this.arrow = arrow;
		// The points are copied, so later changes to the caller's points don't alter this command.
		this.start = new Point2f(start);
		this.end = new Point2f(end);
		this.head = head;
		// Taken at construction, so the command must be built before the arrow is moved.
		this.oldStart = new Point2f(arrow.getStart());
		this.oldEnd = new Point2f(arrow.getEnd());
		this.oldHead = arrow.getHead();
	}

	@Override
	public final void redo()
	{
		this.arrow.getStart().set(this.start);
		this.arrow.getEnd().set(this.end);
		this.arrow.setHead(this.head);
	}

	@Override
	public final void undo()
	{
		this.arrow.getStart().set(this.oldStart);
		this.arrow.getEnd().set(this.oldEnd);
		this.arrow.setHead(this.oldHead);
	}

	@Override
	public final String getDescription()
	{
		return "Placed a reaction arrow";
	}
}
