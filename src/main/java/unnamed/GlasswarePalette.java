/*
 * Shows a dialog of toggle buttons, one per glassware picture. The button clicked is handed to the
 * clip-art tool as its image name, and that tool is then made active. The static fields current
 * and selected are shared by every palette: each new palette becomes current and reselects the
 * button whose action command matches the last choice, so reselectCurrent can apply that choice
 * again later.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Palette of laboratory glassware pictures. The picture chosen is the one the clip-art tool
 * places on the page; the last choice is kept for the next palette.
 */
public final class GlasswarePalette extends JDialog
{
	private static final String[][] ITEMS = {
		{ "beaker", "Beaker" }, { "erlenmeyer_flask", "Erlenmeyer Flask" }, { "round_bottom_flask", "Round Bottom Flask" },
		{ "volumetric_flask", "Volumetric Flask" }, { "test_tube", "Test Tube" }, { "graduated_cylinder", "Graduated Cylinder" },
		{ "funnel", "Funnel" }, { "separatory_funnel", "Separatory Funnel" }, { "condenser", "Condenser" }, { "burette", "Burette" } };

	private static GlasswarePalette current;
	private static JToggleButton selected;

	private final AppContext app;

	public GlasswarePalette(final AppContext app)
	{
		super(app.getGui().getFrame(), "Laboratory Glassware");
		this.app = app;
		// Five columns, with as many rows as the items need.
		final JPanel grid = new JPanel(new GridLayout(0, 5, 2, 2));
		final ButtonGroup group = new ButtonGroup();
		for (final String[] item : ITEMS)
		{
			final URL url = GlasswarePalette.class.getResource("/materials/images/glassware/" + item[0] + ".png");
			// A picture missing from the resources falls back to a button that shows its name as
			// text.
			final JToggleButton button = url == null ? new JToggleButton(item[1]) : new JToggleButton(new ImageIcon(url));
			button.setToolTipText(item[1]);
			button.setActionCommand("glassware/" + item[0]);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(final ActionEvent e)
				{
					choose(button);
				}
			});
			group.add(button);
			grid.add(button);
			// Here selected may still point at a button of an earlier palette. Matching by action
			// command finds its counterpart, which then replaces it, so later calls act on a
			// button that is on screen.
			if (selected != null && selected.getActionCommand().equals(button.getActionCommand()))
			{
				button.setSelected(true);
				selected = button;
			}
		}
		this.setContentPane(grid);
		this.pack();
		this.setLocationRelativeTo(app.getGui().getFrame());
		current = this;
		this.setVisible(true);
	}

	private void choose(final JToggleButton button)
	{
		selected = button;
		this.app.getToolManager().getClipartTool().setImageName(button.getActionCommand());
		this.app.getToolManager().setActiveTool(this.app.getToolManager().getClipartTool());
	}

	/**
	 * Gives the clip-art tool the glassware chosen last, if there is one.
	 */
	public static void reselectCurrent()
	{
		if (current != null && selected != null)
		{
			// Selecting the button within its button group clears the others before the choice is
			// applied again.
			selected.setSelected(true);
			current.choose(selected);
		}
	}
}
