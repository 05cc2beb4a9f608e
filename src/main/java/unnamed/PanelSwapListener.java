package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ScrollPaneConstants;

/**
 * Class <code>PanelSwapListener</code> shows a selected preference page in the
 * content area of the options dialog.
 */
final class PanelSwapListener implements ActionListener {

    /**
     * The containing dialog.
     */
    private SessionState owner;
    /**
     * The page to show in the central content area.
     */
    private PreferencePage content;

    /**
     * Constructs a <code>PanelSwapListener</code> for a parent, and a selected
     * page.
     */
    PanelSwapListener(SessionState dialog, PreferencePage page) {
        owner = dialog;
        content = page;
    }

    /**
     * Replaces the content area with a scroll pane holding the selected page.
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        if (owner.scrollPane == content)
            return;
        // The old pane is removed first; adding to CENTER alone would leave it in the container.
        owner.contentArea.remove(owner.scrollPane);
        // Each switch wraps the page in a new scroll pane. Horizontal scrolling is off, so the
        // page must fit the viewport width.
        owner.scrollPane = new ScrollPane(content);
        ((ScrollPane) owner.scrollPane).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        ((ScrollPane) owner.scrollPane).setBorder(null);
        owner.contentArea.add(owner.scrollPane, BorderLayout.CENTER);
        // The Linux styling is applied once the pane is in the container.
        if (Platform.isLinux)
            ComponentFactory.applyPlatformStyle(owner.scrollPane);
        // Layout is validated before repainting, so the new pane is drawn at its computed size.
        owner.validate();
        owner.repaint();
    }

}
