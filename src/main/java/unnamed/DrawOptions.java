/*
 * Keeps the current transform in top. Each transform call replaces top with its product with a new
 * matrix, and push and pop save and restore it on a stack.
 */
package unnamed;

import java.util.ArrayDeque;

import javax.vecmath.Vector3f;

/**
 * The model-view matrix stack that renderables draw with: each transform is multiplied onto the top
 * matrix, push and pop save and restore it. The static methods build projection matrices the way
 * glFrustum and glOrtho do.
 */
public final class DrawOptions {
	private final ArrayDeque<Matrix> stack = new ArrayDeque<Matrix>();
	private Matrix top = Matrix.identity(4, 4);

	/**
	 * Needs left != right, bottom != top and near != far; otherwise the float divisions give
	 * infinite or NaN entries.
	 */
	public static Matrix frustum(float left, float right, float bottom, float top, float near, float far) {
		return new Matrix(new double[] {
			2 * near / (right - left), 0, (right + left) / (right - left), 0,
			0, 2 * near / (top - bottom), (top + bottom) / (top - bottom), 0,
			0, 0, -(far + near) / (far - near), -2 * far * near / (far - near),
			0, 0, -1, 0 }, 4);
	}

	/**
	 * For example, ortho(-1, 1, -1, 1, -1, 1) gives the identity with a z entry of -1, so only z
	 * is mirrored.
	 */
	public static Matrix ortho(float left, float right, float bottom, float top, float near, float far) {
		return new Matrix(new double[] {
			2 / (right - left), 0, 0, -(right + left) / (right - left),
			0, 2 / (top - bottom), 0, -(top + bottom) / (top - bottom),
			0, 0, -2 / (far - near), -(far + near) / (far - near),
			0, 0, 0, 1 }, 4);
	}

	public Matrix getTop() {
		return top;
	}

	/**
	 * Only the top matrix is reset; the saved matrices stay on the stack.
	 */
	public void loadIdentity() {
		top = Matrix.identity(4, 4);
	}

	public void push() {
		// top stays the current matrix, and the copy goes onto the stack for pop to restore.
		stack.push(top.copy());
	}

	public void pop() {
		// Each pop needs an earlier push; on an empty stack ArrayDeque.pop throws
		// NoSuchElementException.
		top = stack.pop();
	}

	public void multiply(Matrix m) {
		// The new matrix is multiplied on the right of top.
		top = top.multiply(m);
	}

	public void translate(float x, float y, float z) {
		// A 4x4 translation matrix with x, y and z in the last column.
		multiply(new Matrix(new double[] { 1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1 }, 4));
	}

	/**
	 * Turns by angle radians about the axis (x, y, z).
	 */
	public void rotate(double angle, float x, float y, float z) {
		multiply(Matrix.rotation(new Vector3f(x, y, z), angle));
	}

	public void scale(float x, float y, float z) {
		multiply(new Matrix(new double[] { x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1 }, 4));
	}

	public void scaleUniform(float s) {
		scale(s, s, s);
	}
}
