/*
 * One frame of a spin, run on the Swing event thread. It turns the camera view by speed times the
 * timing fraction about y and x, then redraws.
 */
package unnamed;

final class SpinFrame
	implements Runnable
{
	private SpinTarget target;
	private float fraction;


	SpinFrame(SpinTarget target, float fraction) {
		this.target = target;
		this.fraction = fraction;
	}


	@Override
	public final void run() {
		// rotate on camera matrix
		float xDeg = (float)((target.xSpeed) * fraction);
		float yDeg = (float)((target.ySpeed) * fraction);

		Matrix yRotation = new Matrix(new double[] { Math.cos(yDeg),
				0,
				Math.sin(yDeg),
				0,
				0,
				1,
				0,
				0,
				-Math.sin(yDeg),
				0,
				Math.cos(yDeg),
				0,
				0,
				0,
				0,
				1 }, 4);
		Matrix xRotation = new Matrix(new double[] { 1,
				0,
				0,
				0,
				0,
				Math.cos(xDeg),
				-Math.sin(xDeg),
				0,
				0,
				Math.sin(xDeg),
				Math.cos(xDeg),
				0,
				0,
				0,
				0,
				1 }, 4);

		Camera camera = target.app.getMoleculePanel().getCamera();
		// The new view is Ry times Rx times the old view. The angles go to Math.sin and Math.cos
		// as radians, so speed 0.5 at fraction 0.2 turns 0.1 radian.
		camera.setViewMatrix(yRotation.multiply(xRotation
				.multiply(camera.getViewMatrix())));

		target.app.refresh();
	}
}
