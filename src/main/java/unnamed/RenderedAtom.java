package unnamed;

public class RenderedAtom {
}
