package unnamed;

public class RenderedScene {
}
