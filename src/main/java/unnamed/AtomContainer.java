package unnamed;

public class AtomContainer {
}
