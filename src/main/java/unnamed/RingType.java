/*
 * Enum of the ring tools' templates, each with its ring size.
 */
package unnamed;

/**
 * Ring templates of the ring tools, with their sizes. ZIGZAG and ARMCHAIR are how the hexagons of
 * a tube template run: zigzag (rows of hexagons side by side) or armchair (the same sheet turned a
 * quarter turn).
 */
public enum RingType
{
	ARBITRARY(0), ARBITRARY_CROWN(0), CYCLOPROPANE(3), CYCLOBUTANE(4), CYCLOBUTADIENE(4), CYCLOPENTANE(5), CYCLOPENTADIENE(5), BENZENE(6), CYCLOHEXANE(6), CYCLOHEPTANE(7), CYCLOHEPTATRIENE(7), CYCLOOCTANE(8), ZIGZAG(6), ARMCHAIR(6);

	private final int size;

	RingType(final int size)
	{
		this.size = size;
	}

	/**
	 * Number of ring atoms; 0 for the arbitrary types, whose size is dragged out.
	 */
	public final int getSize()
	{
		return this.size;
	}

	/**
	 * Lower-case name, for example "benzene".
	 */
	public final String getName()
	{
		// Lower-cases the constant name and turns underscores into spaces, so ARBITRARY_CROWN
		// gives "arbitrary crown"; types without an underscore keep a single word.
		return this.name().toLowerCase().replace('_', ' ');
	}
}
