/*
 * Provides the text pane of a PopupEditor and sends keys back to its owner. Escape switches to the
 * select tool, and Enter commits the edit unless the canvas state is a Label. Each key release or
 * typed key has the owner reposition, so the popup follows the size of the text.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;
import javax.swing.KeyStroke;

public final class PopupTextPane extends JTextPane implements KeyListener  {

    private PopupEditor owner;

    public PopupTextPane(final PopupEditor owner) {
        super();
        this.owner = owner;
        this.addKeyListener(this);
        this.setForeground(Color.BLACK);

        //remove enter method from keymap
        if (!(owner.self instanceof StylePopup)) {
            // owner.self is already set because PopupEditor initialises it before it creates this
            // pane. Popups other than StylePopup map Enter to "doNothing", so Enter's default
            // newline action is replaced.
            this.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "doNothing");
        }
    }

    @Override
    public final void keyPressed(final KeyEvent key) {
        if (key.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape ends editing by switching to the select tool; nothing is committed here.
            this.owner.editor.getToolManager().setActiveTool(this.owner.editor.getToolManager().getSelectTool());
        } else if (key.getKeyCode() == KeyEvent.VK_ENTER
                && !(this.owner.editor.getGui().getCanvas().getState().current instanceof Label)) {
            // Enter ends the edit of a one-line popup (an atom, a query, a bracket's text); a
            // label's text takes line breaks.
            key.consume();
            this.owner.editor.getEditController().commitEdit();
        }
    }

    @Override
    public final void keyReleased(final KeyEvent key) {
        this.owner.reposition();
    }

    @Override
    public final void keyTyped(final KeyEvent key) {
        this.owner.reposition();
    }

    //never narrower than the preferred width
    @Override
    public final void setBounds(
            final int x,
            final int y,
            final int width,
            final int height) {
        super.setBounds(x,y,Math.max(getPreferredSize().width,width),height);
    }

    @Override
    public final boolean getScrollableTracksViewportWidth() {
        // Returning false keeps the pane at its own width inside the scroll pane instead of
        // wrapping lines to the viewport.
        return false;
    }
}
