package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Limits the height typed into the height field to ten times the given factor
 * and repaints the preview.
 */
final class ClampingKeyListener implements KeyListener {

    /**
     * The panel whose size, height field and preview this listener reads and updates.
     */
    private PageSizePanel owner;
    private int maxFactor;

    ClampingKeyListener(PageSizePanel owner, int maxFactor) {

        this.owner = owner;
        this.maxFactor = maxFactor;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Re-parsed on every key release, so the stored height always follows the field text.
        owner.size.height = owner.heightField.parseValue();
        // Cap is ten times maxFactor: with maxFactor 50, a typed 700 becomes 500 and the field
        // text is rewritten to 500.
        if (owner.size.height > maxFactor * 10) {
            owner.size.height = maxFactor * 10;
            owner.heightField.setText(Integer.toString(owner.size.height));
        }
        owner.preview.repaint();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
    }
}
