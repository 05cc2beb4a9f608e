/*
 * A combo over four length units that, alongside its Swing selection, keeps a from/to unit pair.
 * Both start as the display unit. commitSelection moves the previous target into the source and
 * takes the new selection as the target. getConverter maps source to target, so a shown number can
 * be re-expressed after a unit switch.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;

/**
 * Combo box of length units (centimetres, inches, millimetres, pixels) that
 * remembers the previously and currently selected unit.
 */
public final class UnitComboBox extends JComboBox {

    private Unit fromUnit;
    private Unit toUnit;
    private final boolean fixed;
    /**
     * Built once in the static block and shared by every instance.
     */
    private static ArrayList units;

    static {

        ArrayList unitList = new ArrayList(5);

        unitList.add(SI.CENTI(SI.METER));
        unitList.add(NonSI.INCH);
        unitList.add(SI.MILLI(SI.METER));
        unitList.add(NonSI.PIXEL);
        units = unitList;
    }

    public UnitComboBox(Unit displayUnits, boolean fixed) {

        super(UnitComboBox.units.toArray());
        setSelectedItem(displayUnits);
        this.fromUnit = displayUnits;
        this.fixed = fixed;
        this.toUnit = displayUnits;
    }

    public final void attachSelectionListener() {

        this.addActionListener(new UnitSelectionAction(this));
    }

    public final UnitConverter getConverter() {

        return fromUnit.getConverterTo(toUnit);
    }

    public final Unit getUnit() {
        return toUnit;
    }

    /**
     * Example: from and to are both centimetres and inch is selected, so getConverter maps
     * centimetres to inches; selecting millimetres next makes it map inches to millimetres.
     */
    public final void commitSelection() {

        fromUnit = toUnit;
        toUnit = (Unit) getSelectedItem();
    }

    public final boolean isFixed() {
        return fixed;
    }
}
