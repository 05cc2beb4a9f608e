/*
 * Fills the panel with three tools per orbital type, all in the toolbar's shared button group, so
 * only one can be selected at a time.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Side panel of the orbitals: each orbital open, with alternate lobes solid, and with them shaded.
 */
public final class StylePanel extends Container2
{
	public StylePanel(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		for (final OrbitalType type : OrbitalType.values())
		{
			final boolean[] alternate = new boolean[type.getLobes()];
			// Marks every even lobe, so 4 lobes give true, false, true, false. The first tool gets
			// an all-false array instead.
			for (int lobe = 0; lobe < alternate.length; lobe += 2)
			{
				alternate[lobe] = true;
			}
			this.addTool(new RingStyleTool(app, group, type, false, new boolean[type.getLobes()]), group);
			this.addTool(new RingStyleTool(app, group, type, false, alternate), group);
			this.addTool(new RingStyleTool(app, group, type, true, alternate), group);
		}
	}
}
