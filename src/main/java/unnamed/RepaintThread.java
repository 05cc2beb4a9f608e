/*
 * Requests a repaint of the splash JWindow from a separate thread; SplashWindow.updateStatus
 * starts one on each status change.
 */
package unnamed;

final class RepaintThread extends Thread
{
    private SplashWindow owner;


    RepaintThread(SplashWindow owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        this.owner.window.repaint();
    }
}
