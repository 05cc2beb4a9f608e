/*
 * Fills the bar with one template tool for each ring type except ZIGZAG and ARMCHAIR, a dropdown
 * holding the plain, Fisher and random carbon chain tools, and the nanotube and prism builders.
 * Every tool joins the group from app.getToolBars(), so selecting one tool deselects the others in
 * that group.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the ring and chain templates, and the nanotube and prism builders.
 */
public final class TemplateToolBar extends Container2
{
	public TemplateToolBar(final AppContext app)
	{
		super(0);
		final ButtonGroup group = app.getToolBars().getGroup();
		for (final RingType type : RingType.values())
		{
			if (type != RingType.ZIGZAG && type != RingType.ARMCHAIR)
			{
				this.addTool(new RingTemplateTool(app, group, type), group);
			}
		}
		final CarbonChainTool chain = new CarbonChainTool(app, null, CarbonChainType.CARBON);
		this.add(new DropdownButton(app, "Carbon Chains", 0, 0, group, chain, chain,
				new CarbonChainTool(app, null, CarbonChainType.FISHER), new CarbonChainTool(app, null, CarbonChainType.RANDOM)));
		this.addTool(new NanotubeBuilderTool(app, group), group);
		this.addTool(new PrismBuilderTool(app, group), group);
	}
}
