/*
 * Timing target for spinning the model. Each timing event posts a SpinFrame to the event thread,
 * which reads the speeds kept here.
 */
package unnamed;

import java.awt.EventQueue;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * a model to spin on the axis
 */
public final class SpinTarget
	implements TimingTarget
{
	Application2 app;
	float xSpeed;
	float ySpeed;
	private Animator animator;

	SpinTarget(Application2 app) {
		this.app = app;
		this.animator = new Animator(1000, this);
	}


	public final void timingEvent(float fraction) {
		EventQueue.invokeLater(new SpinFrame(this, fraction));
	}


	/**
	 * Starts only when neither this animator nor the panel's own animation is running.
	 */
	public final void start() {
		if (!animator.isRunning()) {
			if (!app.getMoleculePanel().getAnimation().getAnimator().isRunning()) {
				animator.start();
			}
		}
	}


	public final void stop() {
		animator.stop();
	}


	public final void begin() {
	}


	public final void end() {
	}


	public final void repeat() {
	}


	/**
	 * The duration is the inertia setting times 1000, rounded; 2.5 gives 2500. Speeds are stored
	 * at a tenth, so 3 becomes 0.3.
	 */
	public final void setSpeed(float xSpeed, float ySpeed) {
		animator
				.setDuration(Math.round(SettingsRegistry.inertiaDuration.value * 1000));
		this.xSpeed = xSpeed / 10;
		this.ySpeed = ySpeed / 10;
	}
}
