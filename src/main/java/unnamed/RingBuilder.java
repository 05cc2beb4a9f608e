/*
 * Interface for makers of ring drawings: build turns a centre, a rim point and per-part shade
 * flags into a RingDrawable.
 */
package unnamed;

import javax.vecmath.Point2f;

/**
 * Makes one kind of ring drawing from its centre and a point of its rim; shadeFlags says which of
 * its parts are shaded.
 */
public interface RingBuilder
{
	RingDrawable build(Point2f center, Point2f rim, boolean[] shadeFlags);

	String getName();
}
