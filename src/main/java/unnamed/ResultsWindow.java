package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Results window: each selected structure's atom and bond count.
 */
public final class ResultsWindow extends Owner {

	private final JTextArea text = new JTextArea();

	public ResultsWindow(AppContext context) {
		super(context, 220, 160, "Results", "results");
		text.setEditable(false);
		content.setLayout(new BorderLayout());
		content.add(new JScrollPane(text), BorderLayout.CENTER);
	}

	@Override
	public final void refresh() {
		StringBuilder sb = new StringBuilder();
		int i = 1;
		for (Molecule2 m : (ArrayList<Molecule2>) appContext.getSelection().getMolecules())
			sb.append("Structure ").append(i++).append(": ").append(m.getAtoms().size()).append(" atoms, ")
					.append(m.getBonds().size()).append(" bonds\n");
		text.setText(sb.length() == 0 ? "Nothing selected." : sb.toString());
	}
}
