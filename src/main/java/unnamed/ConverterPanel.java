/*
 * Shows four margin values in a unit picked from a combo box and lets the user type them. The
 * values live in static Constants fields shared with the rest of the program. initialize copies
 * the document's margins and page size into those fields. refreshFields converts the stored values
 * from pixels into the selected unit for display, and commitValue passes an edit event on only
 * when the panel applies edits at once. Changing the unit only redraws the fields and never
 * changes the stored values.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the four page margins (top, left, bottom, right) in a unit of choice. The values are kept
 * in points in Constants.valueOne to valueFour; top and bottom may take at most half of
 * firstLimit (the page height), left and right half of secondLimit (the page width).
 */
public final class ConverterPanel extends JPanel {

	private final AppContext context;
	private final boolean applyAtOnce;
	/**
	 * Starts on inch; refreshFields casts the selected item to a Unit, so every entry must be a
	 * javax.measure Unit.
	 */
	final JComboBox unitCombo = new UnitComboBox(NonSI.INCH, false);
	final DoubleField pixelFieldOne = new DoubleField(5);
	final DoubleField pixelFieldTwo = new DoubleField(5);
	final DoubleField pixelFieldThree = new DoubleField(5);
	final DoubleField pixelFieldFour = new DoubleField(5);

	/** @param applyAtOnce whether each typed value is handed to the application at once */
	public ConverterPanel(AppContext context, boolean applyAtOnce) {
		super(new GridBagLayout());
		this.context = context;
		this.applyAtOnce = applyAtOnce;
		GridConstraints c = new GridConstraints();
		String[] labels = { "Top", "Left", "Bottom", "Right" };
		DoubleField[] fields = { pixelFieldOne, pixelFieldTwo, pixelFieldThree, pixelFieldFour };
		// Each pass adds a right-aligned label and its field on one row: the first row uses c
		// itself, later rows c.nextRow(), and the field takes c.nextColumn().
		for (int i = 0; i < 4; i++) {
			GridConstraints l = i == 0 ? c : c.nextRow();
			l.anchor = GridBagConstraints.LINE_END;
			add(new JLabel(labels[i]), l);
			fields[i].lockInput(true);
			add(fields[i], c.nextColumn());
		}
		// The unit combo is placed from c.nextRow().nextColumn(), after the fourth row.
		GridConstraints u = c.nextRow().nextColumn();
		add(unitCombo, u);
		pixelFieldOne.addKeyListener(new PixelFieldOneKeyListener(this));
		pixelFieldTwo.addKeyListener(new PixelFieldTwoKeyListener(this));
		pixelFieldThree.addKeyListener(new PixelFieldThreeKeyListener(this));
		pixelFieldFour.addKeyListener(new PixelFieldFourKeyListener(this));
		unitCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A unit change only reformats the shown text; the Constants values stay as they
				// are.
				refreshFields();
			}
		});
	}

	/** Starts from the document's margins and page size. */
	public final void initialize() {
		// The copies must come before refreshFields so the fields show the new values rather than
		// the old ones.
		Constants.valueOne.value = Constants.marginTop.value;
		Constants.valueTwo.value = Constants.marginLeft.value;
		Constants.valueThree.value = Constants.marginBottom.value;
		Constants.valueFour.value = Constants.marginRight.value;
		Constants.firstLimit.value = Constants.pageHeight.value;
		Constants.secondLimit.value = Constants.pageWidth.value;
		refreshFields();
	}

	final void commitValue(CommandEvent value) {
		// When applyAtOnce is false the event goes no further, and the edited values stay only in
		// the Constants fields, where getMargins reads them.
		if (applyAtOnce)
			context.handleEvent(value);
	}

	/** Shows the margins in the chosen unit. */
	final void refreshFields() {
		// Each refresh converts afresh from NonSI.PIXEL, so switching units back and forth never
		// adds rounding to the stored int values.
		javax.measure.converter.UnitConverter toUnit = NonSI.PIXEL.getConverterTo((Unit) unitCombo.getSelectedItem());
		show(pixelFieldOne, toUnit.convert(Constants.valueOne.value));
		show(pixelFieldTwo, toUnit.convert(Constants.valueTwo.value));
		show(pixelFieldThree, toUnit.convert(Constants.valueThree.value));
		show(pixelFieldFour, toUnit.convert(Constants.valueFour.value));
	}

	private static void show(DoubleField field, double value) {
		// Example: a focused field whose getValue() is 1.0000004 and a new value of 1.0 differ by
		// less than 1e-6, so the user's text stays; an unfocused field is always rewritten.
		String text = FontUtil.formatter.format(value);
		// The field being typed in keeps its text while it still means the same value.
		if (!field.isFocusOwner() || Math.abs(field.getValue() - value) > 1e-6)
			field.setText(text);
	}

	/** The margins in points: top, left, bottom, right. */
	public final int[] getMargins() {
		// A fresh array on each call, so callers may change it without touching the Constants
		// fields, which it reads at call time.
		return new int[] { Constants.valueOne.value, Constants.valueTwo.value, Constants.valueThree.value,
				Constants.valueFour.value };
	}
}
