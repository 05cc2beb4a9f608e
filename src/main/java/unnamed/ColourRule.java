package unnamed;

public class ColourRule {
}
