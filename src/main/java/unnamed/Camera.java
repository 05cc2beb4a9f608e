package unnamed;

import javax.vecmath.Point3f;

/**
 * Camera state: view and projection matrices, eye and target points and viewing parameters
 *
 */
public final class Camera {
	/**
	 * matrix describing the camera position
	 */
	protected Matrix viewMatrix = Matrix.identity(4, 4);
	/**
	 * matrix describing the camera projection
	 */
	private Matrix projectionMatrix;
	/**
	 * point the camera is at
	 */
	protected Point3f eye = new Point3f();
	/**
	 * point the camera looks at
	 */
	protected Point3f target = new Point3f();
	/**
	 * distance from the target
	 */
	private float distance = 10.0F;
	/**
	 * With this default of -5, getScreenScale returns negative values.
	 */
	private float nearPlane = -5.0F;
	/**
	 * field of view in degrees
	 */
	private float fieldOfView = 45.0F;
	private float tilt = 0;
	private float farPlane = 100.0F;

	/**
	 * constructor to create default camera
	 */
	public Camera() {
		this.projectionMatrix = new Matrix(new float[]{0.1F, 0.1F, 1.0F, 0.0F}, 4);
	}

	/**
	 * copy camera values from another
	 * @param other camera to copy
	 */
	public final void copyFrom(Camera other) {
		// The points are new Point3f instances, so the two cameras never share them. The matrices
		// come from copy().
		this.viewMatrix = other.viewMatrix.copy();
		this.eye = new Point3f(other.eye);
		this.target = new Point3f(other.target);
		this.distance = other.distance;
		this.nearPlane = other.nearPlane;
		this.fieldOfView = other.fieldOfView;
		this.tilt = other.tilt;
		this.farPlane = other.farPlane;
		this.projectionMatrix = other.projectionMatrix.copy();
	}

	/**
	 * @return the view matrix
	 */
	public final Matrix getViewMatrix() {
		return this.viewMatrix;
	}

	/**
	 * @param viewMatrix the new view matrix
	 */
	public final void setViewMatrix(Matrix viewMatrix) {
		this.viewMatrix = viewMatrix;
	}

    /**
     * Return screen scale at near plane with respect to z
     * @param z change value
     * @return screen-plane value of z-scale
     */
    public final float getScreenScale(float z) {
        // fov / 360 * π is half the field of view in radians. 45° gives 0.3927 rad, and tan of
        // that is 0.4142.
        double clippingAngle = this.fieldOfView / 360.0F * Math.PI;

        // With the defaults this is 0.4142 * -5 = -2.071, which is then multiplied by z.
        float screenWidth = (float) Math.tan(clippingAngle) * this.nearPlane;

        return screenWidth * z;
    }

	/**
	 * @return the projectionMatrix
	 */
	public final Matrix getProjectionMatrix() {
		return this.projectionMatrix;
	}

	/**
	 * @param projectionMatrix the new projection matrix
	 */
	public final void setProjectionMatrix(Matrix projectionMatrix) {
		this.projectionMatrix = projectionMatrix;
	}

	/**
	 * @return the eye
	 */
	public final Point3f getEye() {
		// This returns the live point, so changes to it move this camera's eye.
		return this.eye;
	}

	/**
	 * @return the distance
	 */
	public final float getDistance() {
		return this.distance;
	}

	/**
	 * @param distance the new distance
	 */
	public final void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * @return the fieldOfView
	 */
	public final float getFieldOfView() {
		return this.fieldOfView;
	}

	/**
	 * @param fieldOfView the new field of view in degrees
	 */
    public final void setFieldOfView(float fieldOfView) {
		this.fieldOfView = fieldOfView;
	}

    public final float getTilt() {
        return tilt;
    }

    public final void setTilt(float tilt) {
        this.tilt = tilt;
    }

	/**
	 * @return the farPlane
	 */
	public final float getFarPlane() {
		return this.farPlane;
	}

	/**
	 * @param farPlane the new far plane
	 */
	public final void setFarPlane(float farPlane) {
		this.farPlane = farPlane;
	}

	/**
	 * Get the nearPlane value.
	 * @return the nearPlane value.
	 */
	public final float getNearPlane() {
		return this.nearPlane;
	}

	/**
	 * Set the nearPlane value.
	 * @param newNearPlane The new nearPlane value.
	 */
	public final void setNearPlane(float newNearPlane) {
		this.nearPlane = newNearPlane;
	}

	/**
	 * @return the target
	 */
	public final Point3f getTarget() {
		return this.target;
	}
}
