package unnamed;

public class AtomOverlayPlacer {
}
