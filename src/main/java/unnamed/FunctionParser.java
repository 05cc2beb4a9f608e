package unnamed;

public class FunctionParser {
}
