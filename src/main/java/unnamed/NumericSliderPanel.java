/*
 * Binds either a float or an int parameter to a slider and a text field, with a unit label or unit
 * combo beside them. Each constructor picks one mode, and initFloat or initInt wires the
 * listeners. Slider moves go through a change listener that divides by the scale, converts degrees
 * or percent, and writes the parameter. Key releases in the field move the slider while the
 * updating flag is raised. Unit-combo events re-express the field text. updateFields pulls the
 * parameter back into both widgets. These fields are package-visible because those listeners read
 * and write them.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Widget providing both a slider and a text field to enter a numeric value
 * within a given range, optionally shown in degrees, percent or a selectable
 * unit.
 */
public final class NumericSliderPanel extends ConfigPanel {

    JSlider slider;
    /**
     * Only the field for the active mode is built, numericField for float and spinnerField for
     * int; the other stays null.
     */
    DoubleField numericField;
    NumericTextField spinnerField;
    /**
     * Null when a fixed unit combo fills the unit column.
     */
    JLabel unitLabel;
    /**
     * Exactly one of these is set, by whichever init method the constructor calls.
     */
    private FloatParam floatValue;
    private IntHolder intValue;
    /**
     * Slider positions per unit of value: scale 10 maps 0.5 to position 5, and the change listener
     * divides by it again.
     */
    private int scale;
    private boolean degrees;
    /**
     * Starts false, so position 0 is stored as 1 until setAllowZero(true) is called. This field is
     * separate from the constructor argument of the same name.
     */
    boolean allowZero;
    /**
     * When true, each slider change also calls refresh on an AppContext owner.
     */
    boolean notifyOwner;
    private boolean percent;
    private UnitComboBox unitCombo;
    /**
     * Raised by the field key listeners while they set the slider, so the change listener does not
     * overwrite the field being typed in.
     */
    boolean updating;

    /**
     * This constructor and the next pass no unit combo on, so their panels always show a unit
     * label.
     */
    public NumericSliderPanel(FloatParam value, int min, int max,
            int tickSpacing, String leftLabel, String rightLabel, int scale,
            UnitComboBox unitCombo, boolean allowZero, boolean allowSet) {

        super();
        initFloat(value, min, max, tickSpacing, leftLabel, rightLabel, scale,
                null, allowZero, allowSet);
    }

    public NumericSliderPanel(Owner owner, FloatParam value, int min, int max,
            int tickSpacing, String leftLabel, String rightLabel, int scale,
            UnitComboBox units, boolean allowZero, boolean allowSet) {

        super(owner);
        initFloat(value, min, max, tickSpacing, leftLabel, rightLabel, scale,
                null, allowZero, allowSet);
    }

    /**
     * The only float constructor that hands its unit combo on to initFloat.
     */
    public NumericSliderPanel(ApplicationShell controller, FloatParam numeric,
            int min, int max, int tickSpacing, String leftLabel,
            String rightLabel, int scale, UnitComboBox unitCombo,
            boolean allowZero, boolean allowSet) {

        super(controller);
        initFloat(numeric, min, max, tickSpacing, leftLabel, rightLabel, scale,
                unitCombo, allowZero, allowSet);
    }

    /**
     * Int panels are always built with scale 1, no unit combo and neither degree nor percent mode.
     */
    public NumericSliderPanel(IntHolder value, int min, int max,
            int tickSpacing, String leftLabel, String rightLabel, int scale,
            UnitComboBox unitCombo, boolean allowZero, boolean allowSet) {

        super();
        initInt(value, min, max, tickSpacing, leftLabel, rightLabel, 1, null,
                false, false);
    }

    public NumericSliderPanel(Owner owner, IntHolder value, int min, int max,
            int tickSpacing, String leftLabel, String rightLabel, int scale,
            UnitComboBox unitCombo, boolean allowZero, boolean allowSet) {

        super(owner);
        initInt(value, min, max, tickSpacing, leftLabel, rightLabel, 1, null, false, false);
    }

    public NumericSliderPanel(ApplicationShell controller, IntHolder value,
            int min, int max, int tickSpacing, String leftLabel,
            String rightLabel, int scale, UnitComboBox unitCombo,
            boolean allowZero, boolean allowSet) {

        super(controller);
        initInt(value, min, max, tickSpacing, leftLabel, rightLabel, 1, null, false, false);
    }

    /**
     * Here allowZero selects degree mode and allowSet percent mode. updateFields runs last because
     * it needs the slider and field to exist.
     */
    private void initFloat(FloatParam value, int min, int max, int tickSpacing,
            String leftLabel, String rightLabel, int scale,
            UnitComboBox unitCombo, boolean allowZero, boolean allowSet) {

        this.floatValue = value;
        this.scale = scale;
        this.degrees = allowZero;
        this.percent = allowSet;
        this.unitCombo = unitCombo;
        if (unitCombo != null) {

            // A fixed combo also gets a UnitSelectionAction, so its from/to units advance with
            // each selection.
            unitCombo.addActionListener(new FloatSliderListener(this,
                    unitCombo, allowZero, value));

            if (unitCombo.isFixed()) {
                unitCombo.attachSelectionListener();
            }
        }
        if ((unitCombo == null) || (!unitCombo.isFixed())) {

            // Degree mode shows the degree sign and percent mode a percent sign; otherwise the
            // symbol depends on whether the owner is an Application2.
            this.unitLabel = new JLabel(allowZero ? Symbols.DEGREE_SIGN.toString()
                    : allowSet ? "%"
                            : this.owner instanceof Application2 ? "\u212b"
                                    : "pixel");
        }
        // Orientation 0 is horizontal. The start position is round(value * scale), raised to min
        // if lower: value 0.5, scale 10 and min 1 give 5, and value 0 gives 1. A position above
        // max makes JSlider throw IllegalArgumentException.
        slider = new JSlider(0, min, max, Math.round(value.value * scale) > min ? Math
                .round(value.value * scale) : min);

        slider.setPaintTrack(true);
        slider.setMajorTickSpacing(tickSpacing);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        // The labels sit at min, at the current value (an asterisk) and at max. The marker key is
        // the value in degrees in degree mode, otherwise value * scale, times 100 in percent mode,
        // then truncated. For example, 0.25 in percent mode with scale 1 lands at 25. A marker at
        // min replaces the left label, and one at max is replaced by the right label put after it.
        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
        labels.put(min, new JLabel(HtmlUtil.wrapHtmlWithSize(leftLabel, 8)));
        labels
                .put(
                        (int) (allowZero ? Math.toDegrees(value.getValue())
                                : value.getValue()
                                        * scale
                                        * (allowSet ? 100 : 1)),
                        new JLabel(
                                new StringBuilder("<html>")
                                        .append("<font size=\"2\" face=\"")
                                        .append(Constants.fontFamily).append(
                                                "\">*</html>").toString()));
        labels.put(max, new JLabel(HtmlUtil.wrapHtmlWithSize(rightLabel, 8)));
        slider.setLabelTable(labels);
        slider.addChangeListener(new FloatSliderChangeListener(this, scale,
                allowZero, value, allowSet, unitCombo));
        numericField = new DoubleField(3);
        numericField.lockInput(true);
        numericField.addKeyListener(new FloatFieldKeyListener(this, unitCombo,
                scale));

        JPanel panel = new JPanel(new GridBagLayout());
        GridConstraints gbc = new GridConstraints();

        if (allowZero) {
            this.slider.setUI(new AngleSliderUI(slider));
        }
        gbc.anchor = GridBagConstraints.LINE_END;
        panel.add(slider, gbc);
        GridConstraints fieldConstraints = gbc.copy();
        fieldConstraints.weightx = 0.0;
        panel.add(numericField, fieldConstraints);
        JComponent unitComponent = ((unitCombo != null) && (unitCombo
                .isFixed())) ? unitCombo : unitLabel;
        GridConstraints unitConstraints = gbc.copy();
        unitConstraints.anchor = GridBagConstraints.LINE_START;
        panel.add(unitComponent, unitConstraints);
        add(panel);
        updateFields();
    }

    private void initInt(IntHolder value, int min, int max, int tickSpacing,
            String leftLabel, String rightLabel, int scale,
            UnitComboBox unitCombo, boolean allowZero, boolean allowSet) {

        this.intValue = value;
        this.scale = scale;
        this.degrees = allowZero;
        this.percent = allowSet;
        if (unitCombo != null) {

            unitCombo.addActionListener(new IntSliderListener(this, unitCombo,
                    allowZero, value));

            if (unitCombo.isFixed()) {
                unitCombo.attachSelectionListener();
            }
        }
        if ((unitCombo == null) || (!unitCombo.isFixed())) {

            this.unitLabel = new JLabel(allowZero ? Symbols.DEGREE_SIGN.toString()
                    : allowSet ? "%" : "pixel");
        }
        // Nothing is clamped here, so value * scale outside min..max makes JSlider throw
        // IllegalArgumentException.
        slider = new JSlider(0, min, max, value.value * scale);

        slider.setPaintTrack(true);
        slider.setMajorTickSpacing(tickSpacing);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);

        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();

        labels.put(min, new JLabel(HtmlUtil.wrapHtmlWithSize(leftLabel, 8)));
        labels.put(
                (int) (allowZero ? Math.toDegrees(value.getValue())
                        : value.getValue()
                                * scale
                                * (allowSet ? 100 : 1)),
                new JLabel(new StringBuilder("<html>")
                        .append(HtmlUtil.getDefaultBodyTag())
                        .append("*</body></html>").toString()));
        labels.put(max, new JLabel(
                HtmlUtil.wrapHtmlWithSize(rightLabel, 8)));
        slider.setLabelTable(labels);
        slider.addChangeListener(new IntSliderChangeListener(this, scale,
                allowZero, value, allowSet, unitCombo));
        spinnerField = new NumericTextField(3);
        spinnerField.lockInput(true);
        spinnerField.addKeyListener(new IntFieldKeyListener(this, unitCombo,
                scale));

        JPanel panel = new JPanel(new GridBagLayout());
        GridConstraints gbc = new GridConstraints();

        gbc.anchor = GridBagConstraints.LINE_END;
        panel.add(slider, gbc);
        GridConstraints fieldConstraints = gbc.copy();
        fieldConstraints.weightx = 0.0;
        panel.add(spinnerField, fieldConstraints);
        JComponent unitComponent = ((unitCombo != null) && (unitCombo
                .isFixed())) ? unitCombo : unitLabel;
        GridConstraints unitConstraints = gbc.copy();
        unitConstraints.anchor = GridBagConstraints.LINE_START;
        panel.add(unitComponent, unitConstraints);
        add(panel);
        updateFields();
    }

    /**
     * Needs unitLabel, which is null when a fixed unit combo is shown.
     */
    public final void setUnitLabel(String text) {

        this.unitLabel.setText(text);
    }

    public final void enableNotify(boolean notifyOwner) {
        this.notifyOwner = true;
    }

    public final void setAllowZero(boolean allowZero) {
        this.allowZero = allowZero;
    }

    @Override
    public final void setEnabled(boolean enabled) {

        // Null checks are needed because only one field exists per mode and the label or combo may
        // be absent.
        super.setEnabled(enabled);
        if (numericField != null) {
            numericField.setEnabled(enabled);
        }
        if (spinnerField != null) {
            spinnerField.setEnabled(enabled);
        }
        slider.setEnabled(enabled);
        if (unitLabel != null) {
            unitLabel.setEnabled(enabled);
        }
        if ((unitCombo != null) && (unitCombo.isFixed())) {
            unitCombo.setEnabled(enabled);
        }
    }

    /**
     * The slider position is degrees, or value * scale with a further factor of 100 in percent
     * mode. The field shows degrees, value * 100 or the raw value, never scaled. Example with
     * scale 10 and value 0.5: slider 5, field 0.5.
     */
    @Override
    public final void updateFields() {

        if (floatValue != null) {

            // A changed position fires the change listener, which writes the value back and marks
            // the session modified; the text set below then replaces what it wrote.
            this.slider
                    .setValue((int) Math
                            .round(degrees ? Math
                                    .toDegrees(floatValue.value)
                                    : floatValue.value
                                            * scale
                                            * (percent ? 100 : 1)));
            this.numericField
                    .setText(FontUtil.formatter.format(degrees ? Math
                            .toDegrees(floatValue.value)
                            : (percent ? ((double) (floatValue.value * 100))
                                    : floatValue.value)));
        } else if (intValue != null) {

            this.slider
                    .setValue((int) Math
                            .round(degrees ? Math
                                    .toDegrees(intValue.value)
                                    : intValue.value
                                            * scale
                                            * (percent ? 100 : 1)));
            this.spinnerField
                    .setText(FontUtil.formatter.format(degrees ? Math
                            .toDegrees(intValue.value)
                            : (percent ? ((double) (intValue.value * 100))
                                    : (double) intValue.value)));
        }
    }
}
