package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

import org.junit.Test;

public class QueryAttributePanelTest {

	private static JTextField field(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField)
				return (JTextField) child;
			if (child instanceof Container && field((Container) child) != null)
				return field((Container) child);
		}
		return null;
	}

	private static SymbolQuery stored(QueryAttributePanel panel) {
		for (Object q : QueryAttributePanel.queries)
			if (q.getClass() == panel.getQueryClass())
				return (SymbolQuery) q;
		return null;
	}

	@Test
	public void setStoresOneQueryOfThePanelsKindAndRemoveDropsIt() throws Exception {
		QueryAttributePanel panel = new AtomRingCountQueryPanel(EditorStart.start());
		field(panel.getInputPanel()).setText("1-3");
		new SetQueryAction(panel).actionPerformed(null);
		field(panel.getInputPanel()).setText("2");
		new SetQueryAction(panel).actionPerformed(null);
		assertEquals("2", stored(panel).rangesText());
		int kinds = 0;
		for (Object q : QueryAttributePanel.queries)
			if (q.getClass() == panel.getQueryClass())
				kinds++;
		assertEquals(1, kinds);

		new RemoveQueryAction(panel).actionPerformed(null);
		assertEquals(null, stored(panel));
	}
}
