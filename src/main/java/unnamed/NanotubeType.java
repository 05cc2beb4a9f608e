package unnamed;

/**
 * Kinds of shape built by the shape builder tool.
 */
public final class NanotubeType
{
	public static final int NANOTUBE = 0;
	public static final int PRISM = 1;

	private NanotubeType()
	{
	}
}
