package unnamed;

public class RenderedBond {
}
