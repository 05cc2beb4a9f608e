package unnamed;

/**
 * Tells whether a molecule is the same structure as a given one (same atoms, same bonds).
 */
public final class StructureMatcher extends CanvasPainter {
	public StructureMatcher(Context molecule) {
		super(molecule);
	}

	public final boolean matches(Context other) {
		return matchesExact(other);
	}
}
