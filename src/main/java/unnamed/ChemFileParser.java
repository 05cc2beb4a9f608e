package unnamed;

public class ChemFileParser {
}
