package unnamed;

public class TextParser {
}
