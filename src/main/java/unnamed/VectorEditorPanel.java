/*
 * Builds a grid with one numeric field and one label for each component of a vector parameter.
 * Each field's key listener writes its number back into the vector. updateFields pushes every
 * component into the fields. Fields are added to the list in component order, which the listener
 * relies on to find a field's index.
 */
package unnamed;

import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Edits each component of a vector in its own numeric field, labelled x, y, z
 * and w.
 */
public final class VectorEditorPanel extends ConfigPanel {

    ArrayList fields;
    final VectorParam model;
    private final int layoutKind;

    public VectorEditorPanel(VectorParam property, int style) {

        this.model = property;
        this.layoutKind = 0;
        setLayout(new GridBagLayout());
        this.setBorder(new EmptyBorder(5, 5, 5, 5));

        DoubleField field;
        GridConstraints gbc = new GridConstraints();

        // The list is sized to the vector, so field i edits component i.
        fields = new ArrayList(model.values.length);
        for (int i = 0; i < model.values.length; i++) {

            add((field = new DoubleField(3)),
                    i == 0 ? gbc : gbc.copy());
            field.addKeyListener(new VectorFieldKeyListener(this, field));
            fields.add(field);

            int value = i;
            String label = null;

            // Only layout 0 names components, and only the first four; a fifth or later component
            // gets a label with no text.
            switch (layoutKind) {
            case 0:
            switch (value) {
            case 0:
                label = "x";
                break;
            case 1:
                label = "y";
                break;
            case 2:
                label = "z";
                break;
            case 3:
                label = "w";
                break;
            }
            default:
            }
            add(new JLabel(label), gbc.copy());
        }
        updateFields();
    }

    @Override
    public final void updateFields() {

        // The field count equals the vector length taken at construction.
        for (int i = 0; i < fields.size(); i++) {
            ((DoubleField) fields.get(i))
                    .setText(FontUtil.formatter.format(model.values[i]));
        }
    }
}
