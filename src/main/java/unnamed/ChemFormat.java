package unnamed;

public class ChemFormat {
}
