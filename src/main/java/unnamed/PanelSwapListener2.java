/*
 * Switches a ContentHolder's shared content area to show one given component when an action fires.
 * The owner's current content is removed from the panel, and the component is wrapped in a new
 * ScrollPane with no horizontal scroll bar and no border. The wrapper is styled and added back
 * with the same grid constraints, and the panel is then laid out again.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

final class PanelSwapListener2 implements ActionListener {
    
    private JComponent component;
    private JPanel panel;
    private GridConstraints constraints;
    private ContentHolder owner;
    
    PanelSwapListener2(ContentHolder owner, JComponent component, JPanel panel, GridConstraints constraints) {
        
        this.owner = owner;
        this.component = component;
        this.panel = panel;
        this.constraints = constraints;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        
        if (this.owner.content == this.component) return;
        
        this.panel.remove(this.owner.content);
        // owner.content is replaced with the wrapper, so other listeners sharing this owner remove
        // this wrapper on their next swap.
        this.owner.content = new ScrollPane(this.component);
        this.owner.content.setPreferredSize(new Dimension(100, 100));
        ((ScrollPane) this.owner.content).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        ((ScrollPane) this.owner.content).setBorder(null);
        this.panel.add(this.owner.content, this.constraints);
        
        ComponentFactory.applyStyle(this.owner.content);
        
        // After children are removed and added, validate lays out the new child and repaint draws
        // the change.
        this.panel.validate();
        this.panel.repaint();
    }
}
