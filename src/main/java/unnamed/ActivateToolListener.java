/*
 * Hands the tool manager's current tool back to setActiveTool whenever an action fires, reaching
 * the tool manager through the owning OptionsDialog's app context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateToolListener implements ActionListener {

    /**
     * The containing dialog. Needed to reach other components.
     */
    private OptionsDialog owner;

    ActivateToolListener(OptionsDialog owner) {
        this.owner = owner;
    }

    /**
     * 
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.app.getToolManager().setActiveTool(owner.app.getToolManager().getCurrentTool());
    }

}
