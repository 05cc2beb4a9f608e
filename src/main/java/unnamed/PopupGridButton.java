/*
 * A round 25-pixel toolbar button whose popup is an undecorated, non-focusable dialog. The dialog
 * holds up to twelve toggle buttons in a single-column grid. It is built once in the constructor.
 * togglePopup shows it centered under the button or hides it, and repositionPopup moves a visible
 * popup to follow the button.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public final class PopupGridButton
        extends DropdownBase {
    private final JDialog popup;
    /**
     * The non-null buttons, in the order given; filled once in the constructor.
     */
    private final ArrayList items;

    public PopupGridButton(final ApplicationShell shell, final String icon, final String title, final int popupWidth, final int popupHeight, final ToggleToolbarButton... buttons) {
        super(shell, null, null);
        setUI(new ToolbarButtonUI());

        setPreferredSize(new Dimension(25, 25));
        putClientProperty("JButton.shape", new Ellipse2D.Float(0, 0, 25, 25));

        setToolTipText(title);

        // Icons load from /materials/images/<icon>.png on the classpath.
        final ImageIcon buttonIcon = new ImageIcon(PopupGridButton.class.getResource("/materials/images/" + icon + ".png"));
        // At UI scale 1 the icon is used as loaded; any other scale resamples it smoothly to
        // scaled dimensions.
        if (Constants.uiScale.value != 1f) {
            setIcon(new ImageIcon(buttonIcon.getImage().getScaledInstance(Constants.scale(buttonIcon.getIconWidth()),
                                                                          Constants.scale(buttonIcon.getIconHeight()),
                                                                          Image.SCALE_SMOOTH)));
        } else {
            setIcon(buttonIcon);
        }

        items = new ArrayList(12);
        final Container2 container = new PopupGridPanel(this, 0);
        container.setBorder(new EmptyBorder(5, 5, 5, 5));
        container.setLayout(new GridLayout(12, 1));
        // Exactly twelve entries are read, so at least twelve buttons must be passed; a null entry
        // puts an empty label in its row as a gap.
        for (int i = 0; i < 12; i++) {
            final ToggleToolbarButton button = buttons[i];
            if (button != null) {
                items.add(button);
                container.add(button);
            } else {
                container.add(new JLabel());
            }
        }

        popup = new PopupDialog(this, shell.getWindow().getFrame(), title);
        popup.setUndecorated(true);
        popup.setContentPane(container);
        // Because the dialog cannot take focus, opening it leaves keyboard focus in the main
        // window.
        popup.setFocusableWindowState(false);
        // Packed here so its width is known for centering before it is first shown.
        popup.pack();
    }

    @Override
    public final void togglePopup() {
        if (popup.isVisible()) {
            popup.setVisible(false);
        } else {
            final Point p = getLocationOnScreen();
            // Example: a button at x 100 with width 25 and a popup of width 75 gives x = 100 + 12
            // - 37 = 75, with the popup's top at the button's bottom edge.
            popup.setLocation(p.x + getWidth() / 2 - popup.getWidth() / 2,
                              p.y + getHeight());
            popup.setVisible(true);
        }
    }

    public final void repositionPopup() {
        if (popup.isVisible()) {
            final Point p = getLocationOnScreen();
            popup.setLocation(p.x + getWidth() / 2 - popup.getWidth() / 2,
                              p.y + getHeight());
        }
    }

    public final JDialog getPopup() {
        return popup;
    }
}
