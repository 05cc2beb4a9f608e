package unnamed;

public class BondOverlayPlacer {
}
