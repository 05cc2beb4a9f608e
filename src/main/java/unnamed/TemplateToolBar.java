package unnamed;

/**
 * Tool bar of the ring and chain templates, and the nanotube and prism builders.
 */
public final class TemplateToolBar extends Container2
{
	public TemplateToolBar(final AppContext app)
	{
		super(0);
		for (final RingType type : RingType.values())
		{
			if (type != RingType.ZIGZAG && type != RingType.ARMCHAIR)
			{
				this.add(new RingTemplateTool(app, null, type));
			}
		}
		final CarbonChainTool chain = new CarbonChainTool(app, null, CarbonChainType.CARBON);
		this.add(new DropdownButton(app, "Carbon Chains", 0, 0, null, chain, chain,
				new CarbonChainTool(app, null, CarbonChainType.FISHER), new CarbonChainTool(app, null, CarbonChainType.RANDOM)));
		this.add(new NanotubeBuilderTool(app, null));
		this.add(new PrismBuilderTool(app, null));
	}
}
