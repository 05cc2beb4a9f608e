/*
 * Per-node state for a sampled path. Reference points have no setters and are filled in place
 * through their getters; computeFrame sets a midpoint and an in-plane normal, and computeCurve
 * sets the spline samples. computeFrame must run on a node and its three neighbours before
 * computeCurve reads their mid fields. TubeMesh later sets target and reads the samples.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class PathNode
{
	// Reference points

	private final Point3f prev = new Point3f();
	private final Point3f next = new Point3f();

	private final Point3f left = new Point3f();
	private final Point3f right = new Point3f();
	private final Point3f up = new Point3f();

	// Frame

	private Point3f mid;
	private final Vector3f normal = new Vector3f();

	private Point3f target;

	// Sampled curve points

	private ArrayList samples;
	private final String label;

	public PathNode(String label)
	{
		this.label = label;
	}

	/**
	 * vec1 is normal to the plane of prev, next and the given point. Crossing it with vec2 gives a
	 * normal that lies in that plane and is perpendicular to vec2. Collinear points leave zero
	 * vectors, so normalize is skipped for them.
	 */
	public final void computeFrame(Point3f point3f)
	{
		Vector3f vec2 = new Vector3f(point3f.x - prev.x, point3f.y - prev.y, point3f.z - prev.z);

		Vector3f vec0 = new Vector3f(next.x - prev.x, next.y - prev.y, next.z - prev.z);

		// Perpendicular to both offsets
		Vector3f vec1 = new Vector3f();
		vec1.cross(vec2, vec0);
		normal.cross(vec1, vec2);

		if (vec1.length() != 0)
			vec1.normalize();

		if (normal.length() != 0)
			normal.normalize();

		mid = new Point3f(
			(point3f.x + prev.x) / 2,
			(point3f.y + prev.y) / 2,
			(point3f.z + prev.z) / 2);
	}

	public final void computeCurve(PathNode node_1, PathNode node0, PathNode node1, int baseIndex)
	{
		samples = SplineSampler.samplePoints(node_1.mid,
			node0.mid,
			mid,
			node1.mid,
			baseIndex);
	}

	public final Point3f getPrev()
	{
		return prev;
	}

	public final Point3f getNext()
	{
		return next;
	}

	public final String getLabel()
	{
		return label;
	}

	public final ArrayList getSamples()
	{
		return samples;
	}

	public final Point3f getLeft()
	{
		return left;
	}

	public final Point3f getRight()
	{
		return right;
	}

	public final Point3f getUp()
	{
		return up;
	}

	public final Point3f getTarget()
	{
		return target;
	}

	public final void setTarget(Point3f point3f)
	{
		target = point3f;
	}
}
