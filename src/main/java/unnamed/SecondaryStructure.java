package unnamed;

public class SecondaryStructure {
}
