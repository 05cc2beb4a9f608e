package unnamed;

/**
 * Prefers the lowest locants for the fusion atoms, those shared by two rings.
 */
final class CarbonLocantRule extends SeniorHeteroatomRule {
	@Override
	protected boolean counts(Atom3 atom) {
		return atom.getRings().size() > 1;
	}
}
