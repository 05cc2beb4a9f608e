/*
 * A floating window of eight toggle buttons, built on the first refresh and resynced on each later
 * one. Clicking a button makes its tool active in the tool manager. Refresh then marks down the
 * button whose tool is current, and the shared ButtonGroup allows at most one button down.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * The Tools window: a button for each main tool; the active tool's button is down.
 */
public final class ToolsWindow extends Owner {

	private final ButtonGroup group = new ButtonGroup();

	public ToolsWindow(AppContext context) {
		super(context, 160, 200, "Tools", "tools");
		// Two columns, any number of rows, and 2 pixel gaps, so the eight buttons fill four rows.
		content.setLayout(new GridLayout(0, 2, 2, 2));
	}

	/**
	 * This order must match the names array in refresh, because index i pairs a label, a button
	 * and a tool.
	 */
	private ToolManager.Tool[] tools() {
		ToolManager m = appContext.getToolManager();
		return new ToolManager.Tool[] { m.getLineTool(), m.getSelectTool(), m.getLassoTool(), m.getEraseTool(),
				m.getTextMode(), m.getTemplateTool(), m.getBracketTool(), m.getQueryTool() };
	}

	@Override
	public final void refresh() {
		// Buttons are made only once, and later refreshes find them already there and only update
		// selection.
		if (content.getComponentCount() == 0) {
			String[] names = { "Draw", "Select", "Lasso", "Erase", "Text", "Template", "Bracket", "Query" };
			ToolManager.Tool[] tools = tools();
			for (int i = 0; i < names.length; i++) {
				// This final copy lets each listener capture its own tool rather than the loop
				// index.
				final ToolManager.Tool tool = tools[i];
				JToggleButton b = new JToggleButton(names[i]);
				b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						appContext.getToolManager().setActiveTool(tool);
					}
				});
				group.add(b);
				content.add(b);
			}
		}
		ToolManager.Tool[] tools = tools();
		// Child i must be tool i's button, which holds while content contains only these buttons.
		for (int i = 0; i < tools.length; i++)
			((AbstractButton) content.getComponent(i)).setSelected(tools[i] == appContext.getToolManager().getCurrentTool());
	}
}
