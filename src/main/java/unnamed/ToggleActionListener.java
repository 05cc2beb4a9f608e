/*
 * Routes each action event fired by a ToggleToolbarButton to that button's onAction method;
 * ToggleToolbarButton registers one of these in its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener
{
    private ToggleToolbarButton button;


    ToggleActionListener(ToggleToolbarButton button)
    {
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        this.button.onAction();
    }
}
