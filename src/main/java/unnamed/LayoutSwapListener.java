/*
 * Puts one of two slider panels into column 1 of a given row of a GridPanel, choosing the
 * application slider when Constants.applicationScope is true and the canvas slider otherwise. Both
 * sliders are detached first, so only the chosen one ends up in the row.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutSwapListener implements ActionListener {

    private GridPanel panel;
    private int row;
    private NumericSliderPanel nsApp;
    private NumericSliderPanel nsCanvas;

    LayoutSwapListener(OptionsDialog dialog, GridPanel p, int r, NumericSliderPanel a, NumericSliderPanel c) {
        panel = p;
        row = r;
        nsApp = a;
        nsCanvas = c;
    }

    /**
     * Puts one of the two sliders into the given row, depending on the
     * current setting.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The shared constraints are reset before use so values left from earlier adds do not
        // carry into this cell.
        panel.getConstraints().reset();
        panel.getConstraints().gridx = 1;
        panel.getConstraints().gridy = row;
        panel.getConstraints().anchor = GridBagConstraints.LINE_START;
        if (nsApp.getParent() != null)
            nsApp.getParent().remove(nsApp);
        if (nsCanvas.getParent() != null)
            nsCanvas.getParent().remove(nsCanvas);
        if (Constants.applicationScope.value)
            panel.add(nsApp, panel.getConstraints());
        else
            panel.add(nsCanvas, panel.getConstraints());
        // Revalidation is needed after changing children so the grid lays out the newly added
        // slider.
        panel.revalidate();
        panel.repaint();
    }

}
