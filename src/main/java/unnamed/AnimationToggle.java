/*
 * Abstract timing target that starts and stops an endlessly repeating animator on each toggle;
 * subclasses supply the per-tick work, while begin, end and repeat do nothing here.
 */
package unnamed;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public abstract class AnimationToggle implements TimingTarget {

	private Application2 app;
	private final Animator animator;

	/**
	 * The animation runs until toggled off, with timingEvent called on every tick.
	 */
	protected AnimationToggle(Application2 app) {
		this.app = app;
		this.animator = new Animator(Animator.INFINITE, this);
	}

	public final Animator getAnimator() {
		return animator;
	}
	
    public final void toggle() {
        if (animator.isRunning()) {
			animator.stop();
			return;
		}
		if (!animator.isRunning()) {
			// The resolution is milliseconds per tick, so a setting of 50 gives 1000 / 50 = 20 ms
			// between ticks.
			animator.setResolution(1000 / SettingsRegistry.animationResolution.value);
			// Before ticks begin, the panel's current tool is reset; it must be a ViewMouseHandler
			// or the cast fails.
			Application2 application = this.app;
			((ViewMouseHandler) application.getMoleculePanel().getTools().getCurrentTool()).reset();
			animator.start();
		}
    }

	public void begin() {
	}

	public void end() {
	}

	public void repeat() {	}
}
