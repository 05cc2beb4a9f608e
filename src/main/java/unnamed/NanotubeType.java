/*
 * Int constants for the tool's build kind; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * What the nanotube tool builds: a flattened tube of hexagons, or a prism.
 */
public final class NanotubeType {
	public static final int NANOTUBE = 0;
	public static final int PRISM = 1;

	private NanotubeType() {
	}
}
