package unnamed;

import java.awt.EventQueue;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * pulse animation for the search panel
 *
 */
final class PulseAnimator implements TimingTarget {

    /**
     * The panel.
     */
    final SearchPanel panel;
    private final Animator animator;

    /**
     * Creates the animator.
     * @param panel
     */
    public PulseAnimator(SearchPanel panel) {
        this.panel = panel;

        // The duration is replaced by 1000 below. A repeat count of -1 repeats without end, and
        // REVERSE makes each second run forward, then backward. Resolution is 100 ms between
        // timing events.
        animator = new Animator(-1, this);
        animator.setResolution(100);
        animator.setEndBehavior(Animator.EndBehavior.HOLD);
        animator.setRepeatCount(-1);
        animator.setDuration(1000);
        animator.setRepeatBehavior(Animator.RepeatBehavior.REVERSE);
        animator.setStartFraction(0);
        animator.setStartDirection(Animator.Direction.FORWARD);
    }

    /**
     * Updates the scale of the panel.
     * @param frac
     */
    public final void timingEvent(float frac) {
        // scale from 1 to .8
        panel.setScale(1 - frac * .2);
        // The repaint is queued after the scale has changed.
        EventQueue.invokeLater(new PulseRepaintTask(this));
    }

    public final void begin() {
    }

    public final void end() {
    }

    public final void repeat() {
    }

    /**
     * Start the pulse
     */
    public final void startPulse() {
        // The animator is started only when it is not already running.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * stop the pulse
     */
    public final void stopPulse() {
        // Scale 1 returns the panel to full size.
        panel.setScale(1);
        animator.stop();
    }
}
