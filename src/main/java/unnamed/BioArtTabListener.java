package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

/**
 * The <code>ActionListener</code> for dialog panes selection. It is the action
 * associated with a category button hit, and instructs the setting of the panel
 * corresponding to the content view component.
 * 
 */
final class BioArtTabListener implements ActionListener {

    /**
     * The panel to show.
     */
    private JPanel content;
    /**
     * The current dialog.
     */
    private ModalDialog dialog;
    /**
     * A reference to the originating BioArtDialog. We use this to reach the
     * current view component, and also to fire <code>validate()</code> and
     * <code>repaint()</code>.
     */
    private BioArtDialog bioArt;

    /**
     * Constructs a <code>BioArtTabListener</code> for a
     * <code>BioArtDialog</code> and a <code>JPanel</code>.
     */
    BioArtTabListener(BioArtDialog bioArt, JPanel panel, ModalDialog ri) {
        this.bioArt = bioArt;
        content = panel;
        dialog = ri;
    }

    /**
     * Replaces <code>currentView</code> with a scroll pane holding
     * <code>content</code> and reloads the components.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // The view is replaced only when it is not already this panel.
        if (bioArt.currentView == content)
            return;
        // The dialog passes itself as both arguments, so this removes from and adds to the same
        // container that addCategoryButton used for the first view.
        dialog.remove(bioArt.currentView);
        // A new scroll pane is made on each switch. Adding the panel to it detaches the panel from
        // any earlier pane.
        bioArt.currentView = new ScrollPane(content);
        ((ScrollPane) bioArt.currentView).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        ((ScrollPane) bioArt.currentView).setBorder(null);
        dialog.add(bioArt.currentView, BorderLayout.CENTER);
        if (Platform.isLinux)
            ComponentFactory.applyPlatformStyle(bioArt.currentView);
        // Layout is validated before repainting, so the new view is drawn at its computed size.
        bioArt.validate();
        bioArt.repaint();
    }

}
