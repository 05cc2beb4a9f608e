/*
 * Builds display geometry for the dihedral angle of four atoms: an arc around the second-to-third
 * bond that sweeps the signed angle, an arrow head at its end, and a label with the angle in
 * degrees. rebuild computes everything from the current atom positions and passes it to
 * setMeasurement. The constructor and every setter call rebuild, so the shape follows each change.
 * If any atom is null, rebuild does nothing and the previous geometry stays.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class TorsionMeasurement extends Measurement
{
	private Atom2 firstAtom  = null;
	private Atom2 secondAtom = null;
	private Atom2 thirdAtom  = null;
	private Atom2 fourthAtom = null;

	public TorsionMeasurement(Atom2 firstAtom, Atom2 secondAtom, Atom2 thirdAtom, Atom2 fourthAtom)
	{
		this.firstAtom  = firstAtom;
		this.secondAtom = secondAtom;
		this.thirdAtom  = thirdAtom;
		this.fourthAtom = fourthAtom;
		rebuild();
	}

	@Override
	protected final void rebuild()
	{
		if (firstAtom != null && secondAtom != null && thirdAtom != null && fourthAtom != null) {
			// The arc radius is half the shorter of the bonds from the second atom; bonds of 1.5
			// and 1.0 give 0.5.
			float radius = Math.min(secondAtom.getPosition().distance(firstAtom.getPosition()), secondAtom.getPosition().distance(thirdAtom.getPosition())) / 2.0f;

			Vector3f ab = new Vector3f(
					secondAtom.getPosition().x - firstAtom.getPosition().x,
					secondAtom.getPosition().y - firstAtom.getPosition().y,
					secondAtom.getPosition().z - firstAtom.getPosition().z);

			Vector3f bc = new Vector3f(
					thirdAtom.getPosition().x - secondAtom.getPosition().x,
					thirdAtom.getPosition().y - secondAtom.getPosition().y,
					thirdAtom.getPosition().z - secondAtom.getPosition().z);

			Vector3f cd = new Vector3f(
					fourthAtom.getPosition().x - thirdAtom.getPosition().x,
					fourthAtom.getPosition().y - thirdAtom.getPosition().y,
					fourthAtom.getPosition().z - thirdAtom.getPosition().z);

			// Signed dihedral angle between the planes (a, b, c) and (b, c, d)

			Vector3f  n1 = new Vector3f();  n1.cross(ab, bc);
			Vector3f  n2 = new Vector3f();  n2.cross(bc, cd);
			ab.scale(bc.length());

			// Scaling ab by |bc| makes atan2(|bc|·ab·n2, n1·n2) the signed torsion in (-π, π]
			// without normalising the normals.
			float angle = (float) Math.atan2(ab.dot(n2), n1.dot(n2));

			// m1 and m2 form an orthonormal pair perpendicular to bc; m1 lies in the plane of the
			// first three atoms, and the arc turns from m1 towards m2.
			Vector3f m1 = new Vector3f();  m1.cross(n1, bc);  m1.normalize();
			Vector3f m2 = new Vector3f();  m2.cross(bc, m1);  m2.normalize();

			Vector3f axis = new Vector3f(bc);
			axis.normalize();
			axis.scale(radius);

			// The arc is centred on the second atom, shifted along the bond towards the third by
			// the radius.
			Point3f center = new Point3f(secondAtom.getPosition());
			center.add(axis);

			Vector3f start = new Vector3f();

			ArrayList vertices = new ArrayList(3 * 11);
			ArrayList normals  = new ArrayList(3 * 11);
			ArrayList indices  = new ArrayList(2 * 12);
			int i, k;

			for (i = 0; i <= 10; i++) {
				// Eleven points split the angle into ten equal steps; 60 degrees gives 6-degree
				// steps.
				float alpha = angle * i / 10;

				Vector3f vm1 = new Vector3f(m1);
				vm1.scale((float) Math.cos(alpha));

				Vector3f vm2 = new Vector3f(m2);
				vm2.scale((float) Math.sin(alpha));

				Vector3f p = new Vector3f(vm1);
				p.add(vm2);
				p.normalize();
				p.scale(radius);

				if (i == 0) {
					start = p;
				}

				vertices.add(Float.valueOf(center.x + p.x));
				vertices.add(Float.valueOf(center.y + p.y));
				vertices.add(Float.valueOf(center.z + p.z));

				for (k = 0; k < 3; k++) {
					normals.add(Float.valueOf(0.0f));
				}

				// The pairs (0,1) through (9,10) draw the arc as ten line segments.
				if (i < 10) {
					indices.add(Integer.valueOf(i));
					indices.add(Integer.valueOf(i + 1));
				}
			}

			// Arrow head near the end of the arc

			Vector3f t = new Vector3f(bc);
			t.normalize();
			t.scale(0.0625f);

			{
				// The arrow base sits 2·asin(0.125) ≈ 0.251 rad back from the arc end, stepping
				// against the angle's sign so it stays on the arc.
				float alpha = (float) (angle - 2 * Math.asin(0.125) * Math.signum(angle));

				Vector3f vm1 = new Vector3f(m1);
				vm1.scale((float) Math.cos(alpha));

				Vector3f vm2 = new Vector3f(m2);
				vm2.scale((float) Math.sin(alpha));

				Vector3f p = new Vector3f(vm1);
				p.add(vm2);
				p.normalize();
				p.scale(radius);

				// The two barb points, offset by ±0.0625 along the bond axis, become vertices 11
				// and 12.
				vertices.add(Float.valueOf(center.x + t.x + p.x));
				vertices.add(Float.valueOf(center.y + t.y + p.y));
				vertices.add(Float.valueOf(center.z + t.z + p.z));

				vertices.add(Float.valueOf(center.x - t.x + p.x));
				vertices.add(Float.valueOf(center.y - t.y + p.y));
				vertices.add(Float.valueOf(center.z - t.z + p.z));
			}

			for (i = 0; i < 6; i++) {
				normals.add(Float.valueOf(0.0f));
			}

			// Both barbs start at vertex 10, the end of the arc.
			indices.add(Integer.valueOf(10)); indices.add(Integer.valueOf(11));
			indices.add(Integer.valueOf(10)); indices.add(Integer.valueOf(12));

			// The label sits outward from the arc start, 0.3 beyond the radius.
			start.normalize();
			start.scale(radius + 0.3f);

			center.add(start);

			setMeasurement(vertices, normals, indices, center, FontUtil.formats.decimalFormat.format(GeometryUtil.toDegrees(angle, true, true)) + Symbols.DEGREE_SIGN.getText());
		}
	}

	@Override
	public final String getLabel()
	{
		return "Torsion Measurement";
	}

	public final Atom2 getFirstAtom()
	{
		return firstAtom;
	}

	public final Atom2 getSecondAtom()
	{
		return secondAtom;
	}

	public final Atom2 getThirdAtom()
	{
		return thirdAtom;
	}

	public final Atom2 getFourthAtom()
	{
		return fourthAtom;
	}

	public final void setFirstAtom(Atom2 firstAtom)
	{
		this.firstAtom = firstAtom;
		rebuild();
	}

	public final void setSecondAtom(Atom2 secondAtom)
	{
		this.secondAtom = secondAtom;
		rebuild();
	}

	public final void setThirdAtom(Atom2 thirdAtom)
	{
		this.thirdAtom = thirdAtom;
		rebuild();
	}

	public final void setFourthAtom(Atom2 fourthAtom)
	{
		this.fourthAtom = fourthAtom;
		rebuild();
	}
}
