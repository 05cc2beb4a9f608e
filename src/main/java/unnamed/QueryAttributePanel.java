/*
 * Base toolbar button for one query attribute. Pressing it fills a single shared options dialog
 * with a description, a value field and Set, Remove, NOT and Cancel controls, and places the
 * dialog just above the button. All panels share one static QueryGroup, where each lookup takes
 * the first entry whose class exactly equals getQueryClass(); the Set handler replaces that entry
 * and the Remove handler deletes it. Subclasses supply the query class, the input panel and
 * createQuery, which fills a query from the field through parseInput. createConfiguredQuery then
 * applies the NOT box.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class QueryAttributePanel extends ToolbarButton {

	/**
	 * One group shared by every panel, so a query set from one button is seen by all others.
	 */
	public final static QueryGroup queries;
	private final static Font labelFont = Constants.baseFont.deriveFont(Font.BOLD);
	private final static Color titleColor = new Color(42, 23, 255);
	private final String attributeName;
	private final JLabel descriptionLabel;
	private final JButton setButton = new JButton("Set");
	private final JButton removeButton = new JButton("Remove");
	private final JButton cancelButton = new JButton("Cancel");
	private final JCheckBox notCheckBox = new JCheckBox("NOT");
	private final JPanel buttonPanel = ComponentFactory.createButtonPanel(new Component[]{
			removeButton, setButton}, new Component[] { notCheckBox, cancelButton},
			Color.RED);
	private JTextField valueField;
	private JPanel inputPanel;
	/**
	 * Set by the Set and Remove handlers; while true, paintComponent draws a grey box over the
	 * button.
	 */
	boolean highlighted = false;
	final QueryAttributePanel self = this;

	static {
		queries = new QueryGroup();
	}

	public QueryAttributePanel(AppContext mediator, String variable, String description) {
		super(mediator);
		attributeName = variable;
		descriptionLabel = new JLabel("<html><table width=300><td>" + description + "</td></table></html>");

		// Only the first panel constructed creates the dialog; every later panel reuses it, and
		// its owner stays that first panel.
		if(optionsDialog == null) {
			optionsDialog = new QueryOptionsDialog(this, mediator.getWindow().getFrame(), "Query Options");
			optionsDialog.setUndecorated(true);
		}

		setButton.addActionListener(new SetQueryAction(this));
		removeButton.addActionListener(new RemoveQueryAction(this));
		cancelButton.addActionListener(new CancelQueryAction(this));
	}

	protected final void drawAttributeLabel(Graphics2D paintBrush) {
		paintBrush.setFont(labelFont);
		Dimension textSize = FontUtil.TextMetrics.measure(paintBrush, attributeName, labelFont);
		// Centres the label in a 20-pixel-wide icon: a label 8 pixels wide starts at x = 10 - 4 =
		// 6.
		double textDisplacement = 10 - textSize.getWidth() / 2;
		paintBrush.drawString(attributeName, (int) Math.round(textDisplacement), 8);
		paintBrush.setStroke(new BasicStroke(1));
		// The colour is changed after the label is drawn, so only the shapes that paintIcon draws
		// next use titleColor.
		paintBrush.setColor(titleColor);
	}

	@Override
	public final void onAction() {
		
		// A fresh content pane is built on each press because the dialog is shared and must show
		// this panel's description and fields.
		JPanel panel = new QueryPanelUnderline(this);
		optionsDialog.setContentPane(panel);

		panel.setLayout(new BorderLayout());
		panel.add(descriptionLabel, BorderLayout.NORTH);
		panel.add(getInputPanel(), BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		optionsDialog.pack();
		Point location = getLocationOnScreen();
		// Centres the dialog over the button with a one-pixel gap above it: a button at x=200 with
		// width 20 and a 300-wide dialog gives x = 200 + 10 - 150 = 60.
		optionsDialog.setLocation(location.x + getWidth() / 2 - optionsDialog.getWidth() / 2, 
									location.y - optionsDialog.getHeight() - 1);

		SymbolQuery existingQuery = null;
		// Exact class equality is used, so a query that is a subclass of getQueryClass() does not
		// match.
		for(Object query : queries) {
			if (query.getClass() == getQueryClass()) {
				existingQuery = (SymbolQuery) query;
				break;
			}
		}

		// Remove is offered only when a query of this class exists and the panel is not a
		// LockedQueryPanel or PermanentQueryPanel.
		removeButton.setEnabled((existingQuery != null && !(this instanceof LockedQueryPanel) && !(this instanceof PermanentQueryPanel)));
		notCheckBox.setSelected(existingQuery != null && existingQuery.isNegated2());
		optionsDialog.repaint();
		optionsDialog.setVisible(true);
	}

	public abstract Class getQueryClass();
	protected abstract SymbolQuery createQuery();

	public final SymbolQuery createConfiguredQuery() {
		SymbolQuery returnValue = createQuery();
		// createQuery returns null when the input could not be parsed
		if(returnValue != null && notCheckBox.isSelected())
			returnValue.setNegated(true);
		return returnValue;
	}

	public abstract JPanel getInputPanel();

	/**
	 * The controls are built on the first call only, and the same panel is reused later; the field
	 * text is refreshed on every call.
	 */
	protected final JPanel buildInputPanel() {
		if(inputPanel == null) {
			inputPanel = new JPanel(new GridBagLayout());
			GridConstraints c = new GridConstraints();

			c.gridwidth = GridBagConstraints.REMAINDER;
			inputPanel.add(new JLabel("<html><table width=300><tr><td>Enter a value or range for this query attribute." +
					" For instance:<br><br><center><strong>2</strong> or <strong>1-3</strong> or " +
					"<strong>-1,1</strong> or <strong>1,3-4</strong></center></td></tr></table></html>"), c);
			JLabel variableLabel = new JLabel(attributeName + "=");
			GridConstraints labelConstraints = c.nextLabel();
			labelConstraints.anchor = GridBagConstraints.LINE_END;
			inputPanel.add(variableLabel, labelConstraints);
			valueField = new JTextField(20);
			GridConstraints fieldConstraints = c.nextField();
			fieldConstraints.anchor = GridBagConstraints.LINE_START;
			inputPanel.add(valueField, fieldConstraints);
		}

		SymbolQuery existingQuery = null;
		Class queryClass = getQueryClass();
		for(Object query : queries) {
			if(query.getClass() == queryClass) {
				existingQuery = (SymbolQuery) query;
				break;
			}
		}

		// The field is prefilled with the existing query's ranges, or cleared, so stale text from
		// an earlier opening does not remain.
		if(existingQuery != null)
			valueField.setText(existingQuery.rangesText());
		else
			valueField.setText("");

		return inputPanel;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Only a highlighted button gets the translucent grey fill and lighter border inside a
		// one-pixel margin.
		if(!highlighted) return;

		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1));
		g.setColor(new Color(100, 100, 100, 50));
		g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
		g.setColor(new Color(180, 180, 180));
		g.drawRect(1, 1, getWidth() - 2, getHeight() - 2);
	}

	public final void setHighlighted(boolean value) {
		highlighted = value;
	}

	/**
	 * valueField exists only after buildInputPanel has run. Input that is empty after trimming, or
	 * that makes parseRanges throw any exception, shows a warning and returns false.
	 */
	protected final boolean parseInput(SymbolQuery modifyingQuery) {
		String input = valueField.getText().trim();

		if(input.length() == 0) {
			new MessageDialog(MessageType.WARNING,
					new Message("Query Warning", "Please input a value for this query attribute variable."), 
					mediator.getGui().getFrame(), null).show();
			return false;
		} else {
			try {
				modifyingQuery.parseRanges(input);
				return true;
			} catch(Exception ex) {
				new MessageDialog(MessageType.WARNING,
							   new Message("Query Warning", "Unable to parse this input range. "
				   			   + "Please correct the values and try again."), 
				   			   mediator.getGui().getFrame(), null).show();
				return false;
			}
		}
	}
	/**
	 * One dialog instance serves all panels; it is created by the first constructor.
	 */
	public static JDialog optionsDialog;
}
