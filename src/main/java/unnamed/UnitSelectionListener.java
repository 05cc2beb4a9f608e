package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When a preset is selected, disables the width/height fields and fills them
 * with the preset's size. Selecting a plain string entry enables the fields
 * again for custom input.
 */
final class UnitSelectionListener implements ActionListener {

    private PageSizePanel owner;

    UnitSelectionListener(PageSizePanel owner) {

        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // A String entry means custom size: both fields become editable and presetActive is
        // cleared, while size keeps its last values.
        if (owner.unitCombo.getSelectedItem() instanceof String) {
            owner.widthField.setEnabled(true);
            owner.heightField.setEnabled(true);
            owner.presetActive = false;
        } else {

            // Every entry that is not a String is cast to UnitOption, so any other type here would
            // fail the cast.
            UnitOption selected = (UnitOption) owner.unitCombo
                    .getSelectedItem();

            owner.widthField.setEnabled(false);
            owner.heightField.setEnabled(false);
            owner.presetActive = true;
            // Stored size and field text are set together, so the repaint below draws the preset's
            // dimensions.
            owner.size.width = selected.getWidth();
            owner.widthField.setText(Integer.toString(owner.size.width));
            owner.size.height = selected.getHeight();
            owner.heightField.setText(Integer.toString(owner.size.height));
            owner.preview.repaint();
        }
    }
}
