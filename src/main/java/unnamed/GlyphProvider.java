package unnamed;

public class GlyphProvider {
}
