package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * section for the spin row that can customize it
 */
final class SpinRow implements Comparable {

    final SettingsPanel2 owner;
    final JComboBox spinCombo;
    private final NumericTextField numberField;
    final DoubleField valueField;
    private final int index;
    /**
     * Spins run from 1/2 to 9/2 in steps of 1/2; toString stores the combo index, not the label.
     */
    private final String[] spinLabels = {"1/2", "1", "3/2", "2", "5/2", "3", "7/2", "4", "9/2"};

    /**
     * Creates a new spin row
     *
     * @param owner SettingsPanel
     * @param index of the row
     */
    public SpinRow(SettingsPanel2 owner, int index) {
        this.owner = owner;
        this.index = index;
        spinCombo = new JComboBox(spinLabels);
        numberField = new NumericTextField(2);
        valueField = new DoubleField(6);
        // Defaults are spin 1/2, number 1 and value 0.
        setValues(0, "1", "0");
    }

    /**
     * add to a row
     *
     * @param holder JPanel to render to
     * @param c GridBagConstraints guides rendering
     */
    public final void addComponents(JPanel holder, GridConstraints c) {
        // Rows are numbered from 1, so index 0 shows as 1.
        holder.add(new JLabel("<html><b>" + (index + 1) + "</b></html>"), c.advance());
        holder.add(spinCombo, c.copy());
        // fill is saved and restored so that the number and value fields keep their preferred size
        // and the caller's constraints come back unchanged.
        int fillHolder = c.fill;
        c.fill = GridBagConstraints.NONE;
        holder.add(numberField, c.copy());
        holder.add(valueField, c.copy());
        c.fill = fillHolder;
    }

    @Override
    public final int compareTo(Object o) {
        if (!(o instanceof SpinRow)) {
            throw new java.lang.ClassCastException("A ParameterContainer object is expected.");
        }
        // o is compared with this, which sorts rows by descending value: 2.0 and 5.0 sort as 5.0,
        // 2.0.
        return (Double.valueOf(((SpinRow) o).valueField.getValue())).compareTo(Double.valueOf(valueField.getValue()));
    }

    public final DoubleField getValueField() {
        return valueField;
    }

    public final NumericTextField getNumberField() {
        return numberField;
    }

    /**
     * test for positive value
     *
     * @return boolean
     */
    public final boolean hasPositiveValues() {

        // True when the number is above 0 and the value is non-zero; a negative value also counts.
        if (numberField.parseValue() > 0 && valueField.getValue() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * add a slider for this row
     *
     * @param holder JPanel to render to
     * @param c constraints guiding the layout
     */
    public final void addSlider(JPanel holder, GridConstraints c) {
        // show a slider
        int val = (int) (valueField.getValue() * 100);
        // Slider units are hundredths, spanning 10 either side of the value; 3.25 gives 325 in the
        // range -675 to 1325. The cast truncates toward zero.
        final JSlider slider = new JSlider(JSlider.HORIZONTAL, val - 1000, val + 1000, val);
        slider.setPreferredSize(new Dimension(400, 40));
        slider.setPaintTrack(true);
        // Major ticks mark every 1.0 and minor ticks every 0.01.
        slider.setMajorTickSpacing(100);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);

        holder.add(new JLabel("<html><b>Spin</b>: " + spinLabels[spinCombo.getSelectedIndex()] + " <b>Number</b>: " + numberField.parseValue() + "</html>"), c);

        GridConstraints c2 = c.copy();
        c2.anchor = GridBagConstraints.LINE_END;
        holder.add(slider, c2);

        final JLabel value = new JLabel(FontUtil.formats.decimalFormat.format(valueField.getValue()));
        value.setPreferredSize(new Dimension(50, 40));
        holder.add(value, c.copy());
        c.advance();

        slider.addChangeListener(new SliderChangeListener(this, slider, value));
    }

    /**
     * set the items in the row
     *
     * @param spinIndex int
     * @param numberVal String
     * @param joinVal String
     */
    public final void setValues(int spinIndex, String numberVal, String joinVal) {
        spinCombo.setSelectedIndex(spinIndex);
        numberField.setText(numberVal);
        valueField.setText(joinVal);
    }

    @Override
    public final String toString() {
        // Format is index:number:value, for example 0:1:0 for the defaults.
        return spinCombo.getSelectedIndex() + ":" + numberField.getText() + ":" + valueField.getText();
    }
}
