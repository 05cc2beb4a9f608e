package unnamed;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public abstract class AnimationToggle implements TimingTarget {

	private Application2 app;
	
    /**
     * A running animator is stopped. Otherwise the resolution is set and the active tool is reset
     * before the animator starts.
     */
    public final void toggle() {
        if (((Animator) null).isRunning()) {
			((Animator) null).stop();
			return;
		}
		if (!((Animator) null).isRunning()) {
			((Animator) null).setResolution(1000 / SettingsRegistry.animationResolution.value);
			Application2 application = this.app;
			((ViewMouseHandler) ((ToolRegistry) null).getActive()).reset();
			((Animator) null).start();
		}
    }

	public void begin() {
	}

	public void end() {
	}

	public void repeat() {	}
}
