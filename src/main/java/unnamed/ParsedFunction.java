package unnamed;

public class ParsedFunction {
}
