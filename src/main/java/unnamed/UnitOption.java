/*
 * An immutable page size whose toString gives its name, so a list or combo box shows that name.
 */
package unnamed;

/**
 * A named page size, in points.
 */
public final class UnitOption {

	private final String name;
	private final int width;
	private final int height;

	/**
	 * Width and height are stored as given, with no checks.
	 */
	public UnitOption(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	@Override
	public final String toString() {
		return name;
	}
}
