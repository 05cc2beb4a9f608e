/*
 * Holds three vertex indices, fixed at construction, and a normal that starts as the zero vector.
 */
package unnamed;

import javax.vecmath.Vector3f;

/**
 * One mesh triangle: three vertex indices and its face normal.
 */
public final class Triangle {
	private final int a, b, c;
	/**
	 * getNormal returns this very vector, so callers that change it change the triangle. setNormal
	 * stores the given vector itself.
	 */
	private Vector3f normal = new Vector3f();

	public Triangle(int a, int b, int c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public int getA() {
		return a;
	}

	public int getB() {
		return b;
	}

	public int getC() {
		return c;
	}

	public boolean hasVertex(int index) {
		return a == index || b == index || c == index;
	}

	public Vector3f getNormal() {
		return normal;
	}

	public void setNormal(Vector3f normal) {
		this.normal = normal;
	}
}
