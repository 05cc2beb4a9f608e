/*
 * Holds a fixed angle and weight together with a done flag that callers can change. The list
 * argument of the constructor is not stored.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Define a mutable object that defines a weighted angle preference
 */
public final class AngleTarget {

	private final double angle;
	private final float weight;
	private boolean done = false;
	
	public AngleTarget(double angle, ArrayList angles, float weight) {
		this.angle = angle;
		this.weight = weight;
	}
	
	public final double getAngle() {
		return this.angle;
	}
	
	public final float getWeight() {
		return this.weight;
	}
	
	public final boolean isDone() {
		return done;
	}
	
	public final void setDone(boolean done) {
		this.done = done;
	}
}
