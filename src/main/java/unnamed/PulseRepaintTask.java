package unnamed;

/**
 * safe Swing update from AWT-EventThread
 *
 */
final class PulseRepaintTask implements Runnable {

    /**
     * The animator.
     */
    private PulseAnimator animator;

    /**
     * Creates the task.
     * @param animator
     */
    PulseRepaintTask(PulseAnimator animator) {
        this.animator = animator;
    }

    /**
     * Repaints the main panel.
     */
    @Override
    public final void run() {

        // Repaints the main panel so the new scale is drawn.
        animator.panel.getMainPanel().repaint();
    }
}
