/*
 * Toolbar button for the "R" query attribute of an atom, the number of SSSR rings it belongs to.
 * Its icon is the attribute label above a small circle. Committing parses the field text into a
 * new ConnectionQuery, or yields null if parsing fails.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class AtomRingCountQueryPanel extends QueryAttributePanel {

	public AtomRingCountQueryPanel(AppContext mediator) {
		super(mediator, "R", "This attribute defines the total number of rings this atom " +
				"is a member of. (SSSR)");
		// Called after the superclass constructor has stored the "R" label that paintIcon draws.
		refreshIcon();
	}

	@Override
	protected final String getImagePath() {
		return null;
	}

	@Override
	protected final void paintIcon(Graphics2D paintBrush) {
		drawAttributeLabel(paintBrush);

		paintBrush.drawOval(5, 9, 10, 10);
	}

	@Override
	protected final String createTooltip() {
		return "Total Number of Rings";
	}

	@Override
	public final Class getQueryClass() {
		return ConnectionQuery.class;
	}

	@Override
	public final JPanel getInputPanel() {
		return buildInputPanel();
	}

	@Override
	protected final SymbolQuery createQuery() {
		ConnectionQuery query = new ConnectionQuery();
		// parseInput has already shown its warning on failure; returning null tells callers to
		// change nothing.
		if(!parseInput(query))
			query = null;
		return query;
	}

}
