/*
 * Samples cubic curve segments, each from four control points, as Catmull-Rom or uniform B-spline
 * depending on a global setting. sampleLists handles many segments given as four parallel point
 * lists. samplePoints wraps one segment's points in one-element lists and unwraps the single
 * result. The B-spline path shares a static basis matrix, which updateBasis rebuilds only when the
 * segment count changes.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class SplineSampler
{
	private static Matrix basis;
	/**
	 * Starting at -1 makes the first updateBasis call build the basis.
	 */
	private static int cachedSegments = -1;

	private static void updateBasis(int segments)
	{
		if (segments == cachedSegments)
			return;

		int s2 = segments * segments;
		int s3 = segments * segments * segments;

		// Basis = (M / 6) * forward-difference step matrix for the segment count

		Matrix m_1 =
			new Matrix(new float[] {
						  6.f / s3, 		0.f, 	0.f,				  0.f,
						  6.f / s3, 2.f / s2, 		0.f,				  0.f,
						  1.f / s3, 1.f / s2, 1.f / segments,		  0.f,
							   0.f, 		 0.f,		 0.f,		  1.f },
							  4);
		Matrix m = new Matrix(new float[] {
							    -1, 3, -3, 1,
								 3, -6, 3, 0,
								-3, 0, 3, 0,
								 1, 4, 1, 0 },
							   4);
		// Folding the step-size powers into the basis lets bSplineSample get every starting
		// difference from a single multiply per segment.
		basis = m.scale(1.f / 6);
		basis = basis.multiply(m_1);

		cachedSegments = segments;
	}


	private static ArrayList bSplineSample(
		ArrayList points_1,
		ArrayList points0,
		ArrayList points1,
		ArrayList points2,
		int segments)
	{
		ArrayList samples = new ArrayList();

		// The loop count comes from points1, so the other three lists must be at least as long.
		// Each index yields its own list of `segments` points.
		for (int index = 0; index < points1.size(); index++)
		{
			Point3f f_1 = (Point3f) points_1.get(index);
			Point3f f0 = (Point3f) points0.get(index);
			Point3f f1 = (Point3f) points1.get(index);
			Point3f f2 = (Point3f) points2.get(index);

			// Geometry matrix times basis

			Matrix f = new Matrix(new float[] {
						  f_1.x, f_1.y, f_1.z, 1,
						  f0.x, f0.y, f0.z, 1,
						  f1.x, f1.y, f1.z, 1,
						  f2.x, f2.y, f2.z, 1 },
						 4);

			Matrix Gb = f.multiply(basis);

			ArrayList segList = new ArrayList();
			samples.add(segList);

			// Each step adds every column into the one to its right, working right to left. Column
			// 3 therefore advances to the next curve point before it is read, and rows 0-2 divided
			// by row 3 give x, y and z.
			for (int subpoint = 0; subpoint < segments; subpoint++)
			{
				// Forward differencing step
				for (int i = 3; i > 0; i--)
					for (int j = 0; j < 4; j++)
						Gb.getData()[j][i] += Gb.getData()[j][i - 1];

				// Homogenize
				float l = (float) Gb.get(3, 3);
				segList.add(new Point3f((float) (Gb.get(0, 3) / l), (float) (Gb.get(1, 3) / l), (float) (Gb.get(2, 3) / l)));
			}
		}

		return samples;
	}


	private static ArrayList catmullRomSample(
		ArrayList points_1,
		ArrayList points0,
		ArrayList points1,
		ArrayList points2,
		int savedBaseIndex)
	{
		ArrayList segmentList = new ArrayList();

		for (int index = 0; index < points1.size(); index++)
		{
			Point3f f_1 = (Point3f) points_1.get(index);
			Point3f f0 = (Point3f) points0.get(index);
			Point3f f1 = (Point3f) points1.get(index);
			Point3f f2 = (Point3f) points2.get(index);

			// Interpolate
			ArrayList pointList = new ArrayList();
			segmentList.add(pointList);

			// u runs from 0 to (n-1)/n, so the first sample is exactly f0 and f1 is never reached;
			// n=4 gives u = 0, 0.25, 0.5, 0.75. A segment whose f0 is this f1 starts exactly
			// there.
			for (int sampleIdx = 0; sampleIdx < savedBaseIndex; sampleIdx++)
			{
				float u = (float) sampleIdx / savedBaseIndex;
				float p_x =
					0.5f * (2 * f0.x
						+ (f1.x - f_1.x) * u
						+ (2 * f_1.x - 5 * f0.x + 4 * f1.x - f2.x) * u * u
						+ (3 * f0.x - f_1.x - 3 * f1.x + f2.x) * u * u * u);
				float p_y =
					0.5f * (2 * f0.y
						+ (f1.y - f_1.y) * u
						+ (2 * f_1.y - 5 * f0.y + 4 * f1.y - f2.y) * u * u
						+ (3 * f0.y - f_1.y - 3 * f1.y + f2.y) * u * u * u);
				float p_z =
					0.5f * (2 * f0.z
						+ (f1.z - f_1.z) * u
						+ (2 * f_1.z - 5 * f0.z + 4 * f1.z - f2.z) * u * u
						+ (3 * f0.z - f_1.z - 3 * f1.z + f2.z) * u * u * u);
				Point3f p = new Point3f(p_x, p_y, p_z);

				pointList.add(p);
			}
		}

		return segmentList;
	}

	// Samples all segments as lists

	public static ArrayList sampleLists(ArrayList arrayList_1, ArrayList arrayList0, ArrayList arrayList1, ArrayList arrayList2, int savedBaseIndex)
	{
		if (SettingsRegistry.algorithmBackboneCatmullrom.value)
		{
			return catmullRomSample(arrayList_1, arrayList0, arrayList1, arrayList2, savedBaseIndex);
		}
		else
		{
			updateBasis(savedBaseIndex);
			return bSplineSample(arrayList_1, arrayList0, arrayList1, arrayList2, savedBaseIndex);
		}
	}

	// Sample a single segment

	public static ArrayList samplePoints(Point3f point3f_1, Point3f point3f0, Point3f point3f1, Point3f point3f2, int savedBaseIndex)
	{
		ArrayList arrayList_1 = new ArrayList(0);
		arrayList_1.add(point3f_1);
		ArrayList arrayList0 = new ArrayList(0);
		arrayList0.add(point3f0);
		ArrayList arrayList1 = new ArrayList(0);
		arrayList1.add(point3f1);
		ArrayList arrayList2 = new ArrayList(0);
		arrayList2.add(point3f2);

		// Returns the single segment's list of savedBaseIndex points.
		if (SettingsRegistry.algorithmBackboneCatmullrom.value)
		{
			ArrayList list = catmullRomSample(arrayList_1, arrayList0, arrayList1, arrayList2, savedBaseIndex);
			return (ArrayList) list.get(0);
		}
		else
		{
			updateBasis(savedBaseIndex);
			ArrayList list = bSplineSample(arrayList_1, arrayList0, arrayList1, arrayList2, savedBaseIndex);
			return (ArrayList) list.get(0);
		}
	}
}
