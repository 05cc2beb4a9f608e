/*
 * An application-modal, non-resizable dialog whose content pane starts as a GradientPanel it owns;
 * on Windows, Escape also disposes it. Showing or hiding it first runs
 * ComponentFactory.prepareContent on that panel. Showing then packs it, optionally fixes its
 * height to a scaled maximum, and centers it on its owner or the screen unless a location was set
 * earlier. It listens to its own window events and asks WindowHider to schedule a hide whenever it
 * loses activation.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class ModalDialog
        extends JDialog
        implements WindowListener {
    /**
     * -1 means no height limit; setMaxHeight stores a scaled pixel value here.
     */
    private int maxHeight = -1;
    private final GradientPanel contentPanel = new GradientPanel();
    /**
     * Cleared by both setLocation overrides, so a position set by a caller is kept when the dialog
     * is shown.
     */
    private boolean centerOnShow = true;

    public ModalDialog(final String title) {
        super();
        setTitle(title);
        init();
    }

    public ModalDialog(final Window parent) {
        super(parent);
        init();
    }

    public ModalDialog(final Window parent, final String title) {
        super(parent, title);
        init();
    }

    private void init() {
        super.setContentPane(contentPanel);
        addWindowListener(this);
        setResizable(false);

        setModal(true);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if (Platform.isWindows) {
            getRootPane().registerKeyboardAction(new EscapeCloseListener(this),
                                                 KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                                 JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    public final void setVisibleDirect(final boolean b) {
        super.setVisible(b);
    }

    public void setVisible(final boolean b) {
        // Runs for both showing and hiding, before any size is computed.
        ComponentFactory.prepareContent(contentPanel);
        if (b) {
            pack();
            // The second pack applies the fixed height while keeping the width found by the first
            // pack.
            if (maxHeight > 0) {
                setPreferredSize(new Dimension(getWidth(), maxHeight));
                pack();
            }
            if (centerOnShow) {
                centerOnOwner();
            }
        }
        super.setVisible(b);
    }

    public final void centerOnOwner() {
        if (getOwner() != null) {
            final Component o = getOwner();
            // Example: owner at x 100 with width 400 and dialog width 200 gives x = 100 + 200 -
            // 100 = 200. Calling setLocation here also clears centerOnShow, so later showings keep
            // this position.
            setLocation(o.getX() + o.getWidth() / 2 - getWidth() / 2,
                        o.getY() + o.getHeight() / 2 - getHeight() / 2);
        } else {
            ComponentFactory.centerOnScreen(this);
        }
    }

    public final void setMaxHeight(final int value) {
        // Callers pass unscaled pixels; Constants.scale converts them before storing.
        maxHeight = Constants.scale(value);
    }

    public void setContentPane(final Container p) {
        super.setContentPane(p);
    }

    public void setLocation(final Point point) {
        centerOnShow = false;
        super.setLocation(point);
    }

    public void setLocation(final int x, final int y) {
        centerOnShow = false;
        super.setLocation(x, y);
    }

    public void pack() {
        super.pack();
    }

    public final GradientPanel getContentPanel() {
        return contentPanel;
    }

    public void windowActivated(final WindowEvent event) {
    }

    public void windowClosed(final WindowEvent event) {
    }

    public void windowClosing(final WindowEvent event) {
    }

    /**
     * Of all the window events, only loss of activation triggers any action.
     */
    public void windowDeactivated(final WindowEvent event) {
        WindowHider.scheduleHide();
    }

    public void windowDeiconified(final WindowEvent event) {
    }

    public void windowIconified(final WindowEvent event) {
    }

    public void windowOpened(final WindowEvent event) {
    }
}
