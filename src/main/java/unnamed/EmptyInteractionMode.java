package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * In a sense, this is a mode that emulates no mode. It has no response to the different user input
 * actions, and nothing for the mode to drag.
 */
public final class EmptyInteractionMode extends InteractionMode {

    public EmptyInteractionMode(AppContext app) {
        super(app);
    }

    /**
     * Every hook in this mode is empty, so input reaching it changes nothing and it paints no
     * overlay. A new abstract hook added to InteractionMode must get an empty override here too.
     */
    @Override
    protected final void onEnter() {
        // don't do anything
    }

    @Override
    protected final void onExit() {
        // don't do anything
    }

    @Override
    protected final void onReset() {
        // don't do anything
    }

    @Override
    protected final void onKeyPressed(KeyEvent evt) {
        // don't do anything
    }

    @Override
    protected final void onKeyReleased(KeyEvent evt) {
        // don't do anything
    }

    @Override
    protected final void onMousePressed(MouseEvent evt) {
        // don't do anything
    }

    @Override
    protected final void onMouseReleased(MouseEvent evt) {
        // don't do anything
    }

    @Override
    protected final void onMouseDragged(MouseEvent evt) {
        // don't do anything
    }

    @Override
    protected final void onMouseMoved(MouseEvent evt) {
        // don't do anything
    }

    /**
     * Nothing is drawn, so no preview shows while this mode is active.
     */
    @Override
    protected final void paintOverlay(Graphics2D g2) {
        // don't do anything
    }
}
